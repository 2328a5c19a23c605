package app.results.ui;

import B0.a_2;
import M.Composer;
import M.F0_2;
import M.MutableState;
import M.h0_2;
import app.compose.ToggleButton;
import Z.g_2;
import e7.Function1;
import e7.Function2;
import f7.Intrinsics;
import R6.Unit;

public final class DispatchLambda implements Function2 {
    public final int flags;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchLambda(Object first, Object second, Object third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override // e7.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                Integer changed = (Integer) obj2;
                changed.getClass();
                MutableState hochrechnungsCantons = (MutableState) this.first;
                Intrinsics.e(hochrechnungsCantons, "$hochrechnungsCantons");
                MutableState wahlbeteiligung = (MutableState) this.second;
                Intrinsics.e(wahlbeteiligung, "$wahlbeteiligung");
                MutableState filter = (MutableState) this.third;
                Intrinsics.e(filter, "$filter");
                MutableState results = (MutableState) this.fourth;
                Intrinsics.e(results, "$results");
                int updatedFlags = F0_2.q(this.flags | 1);
                ResultsScreen.ResultsCard((h0_2) hochrechnungsCantons, (h0_2) wahlbeteiligung, (h0_2) filter, (h0_2) results, composer, updatedFlags);
                return Unit.a;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                a_2 toggleState = (a_2) this.second;
                Intrinsics.e(toggleState, "$toggleState");
                String label = (String) this.third;
                Intrinsics.e(label, "$label");
                Function1 onClick = (Function1) this.fourth;
                Intrinsics.e(onClick, "$onClick");
                int updatedFlags = F0_2.q(this.flags | 1);
                ToggleButton.c((g_2) this.first, toggleState, label, onClick, composer, updatedFlags);
                return Unit.a;
            }
        }
    }
}
