package app.canton.map;

import compose.ComposeUtils;
import compose.Composer;

import core.UnitValue;

import functions.Action0;
import functions.Action2;

import internal.NullChecks;

public final class SwitzerlandClickLambda implements Action2 {
    public final int seatCount;
    public final Action0 onSwitzerlandClicked;
    public final int changed;

    public SwitzerlandClickLambda(int i, SwitchedSupplier switchedSupplier, int i2) {
        this.seatCount = i;
        this.onSwitzerlandClicked = switchedSupplier;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored callback must be non-null and must be a SwitchedSupplier, or the cast below
        // fails.
        NullChecks.requireParam(this.onSwitzerlandClicked, "$onSwitzerlandClicked");
        ResultsContent.SeatSummary(this.seatCount, (SwitchedSupplier) this.onSwitzerlandClicked, composer, ComposeUtils.changedFlags(this.changed | 1));
        return UnitValue.INSTANCE;
    }
}
