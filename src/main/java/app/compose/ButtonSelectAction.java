/*
 * No-argument callback that reports a fixed button index. Invoking it passes index, boxed as an
 * Integer, to onButtonSelected and returns Unit.
 */
package app.compose;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonSelectAction implements Function0 {
    public final int index;
    public final Function1 onButtonSelected;

    public ButtonSelectAction(int index, Function1 onButtonSelected) {
        this.onButtonSelected = onButtonSelected;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Function1 onButtonSelected = this.onButtonSelected;
        Intrinsics.checkNotNullParameter(onButtonSelected, "$onButtonSelected");
        // For example, built with index 2, every call invokes onButtonSelected with 2.
        onButtonSelected.invoke(Integer.valueOf(index));
        return Unit.INSTANCE;
    }
}
