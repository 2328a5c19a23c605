/*
 * Reports the displayed Jahrgang range to onJahrgangFilterChanged, reading both bounds from the
 * two MutableStates each time it is invoked rather than when it is created.
 */
package app.election.results;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class JahrgangFilterAction implements Function0 {
    public final Function2 onJahrgangFilterChanged;
    public final MutableState displayMin;
    public final MutableState displayMax;

    public JahrgangFilterAction(Function2 onJahrgangFilterChanged, MutableState displayMin, MutableState displayMax) {
        this.onJahrgangFilterChanged = onJahrgangFilterChanged;
        this.displayMin = displayMin;
        this.displayMax = displayMax;
    }

    @Override
    public final Object invoke() {
        Function2 onJahrgangFilterChanged = this.onJahrgangFilterChanged;
        // Each state holds a Number, which is truncated to int and then widened to float, so a
        // stored 1985 arrives as 1985.0f. The min is always the first argument and the max the
        // second.
        onJahrgangFilterChanged.invoke((float) ((Number)this.displayMin.getValue()).intValue(), (float) ((Number)this.displayMax.getValue()).intValue());
        return Unit.INSTANCE;
    }
}
