package app.canton.map;

import compose.ComposeUtils;
import compose.Composer;

import core.UnitValue;

import functions.Action2;

/**
 * `difference` is passed unchanged to SeatDifference. `changed` gets bit 0 set before the flags
 * are recomputed.
 */
public final class IndexLambda implements Action2 {
    public final int difference;
    public final int changed;

    public IndexLambda(int i, int i2) {
        this.difference = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ResultsContent.SeatDifference(this.difference, composer, ComposeUtils.changedFlags(this.changed | 1));
        return UnitValue.INSTANCE;
    }
}
