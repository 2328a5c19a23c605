package app.connection.ui;

import app.canton.map.SwitchedSupplier;

public final class ScreenContentWrapper implements e7.p_2 {
    public final M.e1_2 listState;
    public final e7.a_2 onBackClicked;
    public final M.e1_2 didScrollToListen;
    public final e7.a_2 onListenInfoClicked;
    public final e7.l_2 onListenClicked;
    public final e7.a_2 onUnlistenInfoClicked;
    public final e7.l_2 onUnlistenClicked;
    public final e7.a_2 onScrollToListenClicked;
    public final int intValue;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.j_2 composer = (M.j_2) obj;
        ((Integer) obj2).intValue();

        M.e1_2 listState = this.listState;
        f7.k_2.e(listState, "$listState");

        e7.a_2 onBackClicked = this.onBackClicked;
        f7.k_2.e(onBackClicked, "$onBackClicked");

        M.e1_2 didScrollToListenVerbindung = this.didScrollToListen;
        f7.k_2.e(didScrollToListenVerbindung, "$didScrollToListenVerbindung");

        e7.a_2 onListenVerbindungInfoClicked = this.onListenInfoClicked;
        f7.k_2.e(onListenVerbindungInfoClicked, "$onListenVerbindungInfoClicked");

        e7.l_2 onListenVerbindungClicked = this.onListenClicked;
        f7.k_2.e(onListenVerbindungClicked, "$onListenVerbindungClicked");

        e7.a_2 onUnterlistenVerbindungInfoClicked = this.onUnlistenInfoClicked;
        f7.k_2.e(onUnterlistenVerbindungInfoClicked, "$onUnterlistenVerbindungInfoClicked");

        e7.l_2 onUnterlistenVerbindungClicked = this.onUnlistenClicked;
        f7.k_2.e(onUnterlistenVerbindungClicked, "$onUnterlistenVerbindungClicked");

        e7.a_2 onScrollToListenVerbindungClicked = this.onScrollToListenClicked;
        f7.k_2.e(onScrollToListenVerbindungClicked, "$onScrollToListenVerbindungClicked");

        int changedFlags = M.F0_2.q(intValue | 1);
        WahlListeDetailsComposables.DetailsScreen((M.h0_2) listState, (SwitchedSupplier) onBackClicked, (M.h0_2) didScrollToListenVerbindung, (UnsubscribeAction) onListenVerbindungInfoClicked, (ShowListenPickerAction) onListenVerbindungClicked, (ConnectionInfoAction) onUnterlistenVerbindungInfoClicked, (ShowUnlistenPickerAction) onUnterlistenVerbindungClicked, (UnsubscribeAction) onScrollToListenVerbindungClicked, composer, changedFlags);
        return R6.r_2.a;
    }

    public ScreenContentWrapper(M.h0_2 listState, SwitchedSupplier onBackClicked, M.h0_2 didScrollToListen, UnsubscribeAction onListenInfoClicked, ShowListenPickerAction onListenClicked, ConnectionInfoAction onUnlistenInfoClicked, ShowUnlistenPickerAction onUnlistenClicked, UnsubscribeAction onScrollToListenClicked, int changed) {
        this.listState = listState;
        this.onBackClicked = onBackClicked;
        this.didScrollToListen = didScrollToListen;
        this.onListenInfoClicked = onListenInfoClicked;
        this.onListenClicked = onListenClicked;
        this.onUnlistenInfoClicked = onUnlistenInfoClicked;
        this.onUnlistenClicked = onUnlistenClicked;
        this.onScrollToListenClicked = onScrollToListenClicked;
        this.intValue = changed;
    }
}
