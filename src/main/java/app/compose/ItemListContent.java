/*
 * Two-argument function that re-renders a segmented button row from captured arguments. invoke
 * ignores the incoming changed value, derives new flags from the stored changedFlags, and calls
 * SegmentedButtonRow with the given Composer.
 */
package app.compose;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemListContent implements Function2 {
    public final List items;
    public final Modifier modifier;
    public final int selectedIndex;
    public final Function1 onButtonSelected;
    public final int changedFlags;

    public ItemListContent(List items, Modifier modifier, int selectedIndex,
                           Function1 onButtonSelected, int changedFlags) {
        this.items = items;
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.onButtonSelected = onButtonSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The low bit is forced on before updateChangedFlags, so a stored 0 is passed as 1 and a
        // stored 6 as 7.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        List items = this.items;
        // items and onButtonSelected must be non-null, or checkNotNullParameter throws. modifier
        // and selectedIndex are forwarded unchecked.
        Intrinsics.checkNotNullParameter(items, "$items");
        Function1 onButtonSelected = this.onButtonSelected;
        Intrinsics.checkNotNullParameter(onButtonSelected, "$onButtonSelected");
        SegmentedButtonRowKt.SegmentedButtonRow(items, modifier, selectedIndex, onButtonSelected, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
