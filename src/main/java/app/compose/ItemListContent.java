package app.compose;

import M.F0_2;
import M.j_2;

import R6.r_2;

import Z.g_2;

import e7.l_2;
import e7.p_2;

import f7.k_2;

import java.util.List;

public final class ItemListContent implements p_2 {
    public final List items;
    public final g_2 modifier;
    public final int selectedIndex;
    public final l_2 onButtonSelected;
    public final int changedFlags;

    public ItemListContent(List items, g_2 modifier, int selectedIndex,
                           l_2 onButtonSelected, int changedFlags) {
        this.items = items;
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.onButtonSelected = onButtonSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int updatedChanged = F0_2.q(changedFlags | 1);
        List items = this.items;
        k_2.e(items, "$items");
        l_2 onButtonSelected = this.onButtonSelected;
        k_2.e(onButtonSelected, "$onButtonSelected");
        SegmentedButtonRowKt.SegmentedButtonRow(items, modifier, selectedIndex, onButtonSelected, (j_2) composer, updatedChanged);
        return r_2.a;
    }
}
