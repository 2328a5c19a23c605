/*
 * Opens a new details fragment for a sub-list connection when a row is clicked. It follows the
 * same steps as ShowListenPickerAction: the stored group and position plus the clicked Integer
 * build the fragment.
 */
package app.connection.ui;

import androidx.fragment.app.FragmentManager;

import app.navigation.FragmentNavigation;

public final class ShowUnlistenPickerAction implements kotlin.jvm.functions.Function1 {
    public final int group;
    public final int position;
    public final WahlListeDetailsFragment owner;

    public ShowUnlistenPickerAction(int group, int position, WahlListeDetailsFragment owner) {
        this.group = group;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object verbindung) {
        // A non-Integer argument makes this cast throw; the value becomes the third argument of
        // newInstance.
        int unterverbindong = ((Integer) verbindung).intValue();

        String tag = WahlListeDetailsFragment.TAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        WahlListeDetailsFragment fragment = WahlListeDetailsFragment.Factory.newInstance(group, position, unterverbindong);
        // The new fragment is shown through the owner's parent fragment manager under the same TAG
        // as the owner.
        FragmentManager parentFragmentManager = owner.getParentFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
        FragmentNavigation.show(parentFragmentManager, fragment, WahlListeDetailsFragment.TAG);
        return kotlin.Unit.INSTANCE;
    }
}
