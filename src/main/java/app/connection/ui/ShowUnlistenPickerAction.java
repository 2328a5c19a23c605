package app.connection.ui;

import androidx.fragment.app.FragmentManager;

public final class ShowUnlistenPickerAction implements e7.l_2 {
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
        int unterverbindong = ((Integer) verbindung).intValue();

        String tag = WahlListeDetailsFragment.TAG;
        f7.k_2.e(owner, "this$0");
        WahlListeDetailsFragment fragment = WahlListeDetailsFragment.Factory.newInstance(group, position, unterverbindong);
        FragmentManager parentFragmentManager = owner.getParentFragmentManager();
        f7.k_2.d(parentFragmentManager, "getParentFragmentManager(...)");
        O0.r_2.V(parentFragmentManager, fragment, WahlListeDetailsFragment.TAG);
        return R6.r_2.a;
    }
}
