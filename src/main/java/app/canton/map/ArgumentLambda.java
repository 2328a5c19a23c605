package app.canton.map;

import compose.ComposeUtils;
import compose.Composer;

import core.UnitValue;

import functions.Action2;

public final class ArgumentLambda implements Action2 {
    public final int changed;

    public ArgumentLambda(int i) {
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Setting bit 0 on the stored flags before recomputing them is what each of these lambdas
        // passes on. The Integer argument is only unboxed, and null throws.
        ResultsContent.EmptyResults(ComposeUtils.changedFlags(this.changed | 1), (Composer) obj);
        return UnitValue.INSTANCE;
    }
}
