package app.compose;

import R6.r_2;

import e7.a_2;
import e7.l_2;

import f7.k_2;

public final class ButtonSelectAction implements a_2 {
    public final int index;
    public final l_2 onButtonSelected;

    public ButtonSelectAction(int index, l_2 onButtonSelected) {
        this.onButtonSelected = onButtonSelected;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        l_2 onButtonSelected = this.onButtonSelected;
        k_2.e(onButtonSelected, "$onButtonSelected");
        onButtonSelected.invoke(Integer.valueOf(index));
        return r_2.a;
    }
}
