package app.connection.ui;

import androidx.fragment.app.FragmentManager;

public final class ShowListenPickerAction implements e7.l_2 {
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
        int groupPosition = ((Integer) verbindung).intValue();

        String tag = WahlListeDetailsFragment.TAG;
        f7.k_2.e(owner, "this$0");
        WahlListeDetailsFragment fragment = WahlListeDetailsFragment.Factory.newInstance(group, position, groupPosition);
        FragmentManager parentFragmentManager = owner.getParentFragmentManager();
        f7.k_2.d(parentFragmentManager, "getParentFragmentManager(...)");
        O0.r_2.V(parentFragmentManager, fragment, WahlListeDetailsFragment.TAG);
        return R6.r_2.a;
    }
}
