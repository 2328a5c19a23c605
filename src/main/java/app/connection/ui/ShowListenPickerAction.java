/*
 * Opens a new details fragment for a connected list when a row is clicked. The fragment's group
 * and position fixed at construction are combined with the clicked Integer argument.
 */
package app.connection.ui;

import androidx.fragment.app.FragmentManager;

import app.navigation.FragmentNavigation;

public final class ShowListenPickerAction implements kotlin.jvm.functions.Function1 {
    public final int group;
    public final int position;
    public final WahlListeDetailsFragment owner;

    public ShowListenPickerAction(int group, int position, WahlListeDetailsFragment owner) {
        this.group = group;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object verbindung) {
        // The argument must be a boxed Integer or the cast throws; it becomes the third value
        // given to newInstance.
        int groupPosition = ((Integer) verbindung).intValue();

        String tag = WahlListeDetailsFragment.TAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        WahlListeDetailsFragment fragment = WahlListeDetailsFragment.Factory.newInstance(group, position, groupPosition);
        // The owner's parent fragment manager is used, so the new fragment goes to the same
        // manager that holds the owner, under the shared TAG.
        FragmentManager parentFragmentManager = owner.getParentFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
        FragmentNavigation.show(parentFragmentManager, fragment, WahlListeDetailsFragment.TAG);
        return kotlin.Unit.INSTANCE;
    }
}
