package app.connection.ui;

public final class DetailsScreenWrapper implements e7.p_2 {
    public final WahlListeDetails details;
    public final M.e1_2 didScrollToListen;
    public final e7.a_2 onListenVerbindungInfoClicked;
    public final e7.l_2 onListenVerbindungClicked;
    public final e7.a_2 onUnterlistenVerbindungInfoClicked;
    public final e7.l_2 onUnterlistenVerbindungClicked;
    public final e7.a_2 onScrollToListenVerbindungClicked;
    public final int intValue;

    public DetailsScreenWrapper(WahlListeDetails details, M.h0_2 didScrollToListen, UnsubscribeAction onListenVerbindungInfoClicked, ShowListenPickerAction onListenVerbindungClicked, ConnectionInfoAction onUnterlistenVerbindungInfoClicked, ShowUnlistenPickerAction onUnterlistenVerbindungClicked, UnsubscribeAction onScrollToListenVerbindungClicked, int changed) {
        this.details = details;
        this.didScrollToListen = didScrollToListen;
        this.onListenVerbindungInfoClicked = onListenVerbindungInfoClicked;
        this.onListenVerbindungClicked = onListenVerbindungClicked;
        this.onUnterlistenVerbindungInfoClicked = onUnterlistenVerbindungInfoClicked;
        this.onUnterlistenVerbindungClicked = onUnterlistenVerbindungClicked;
        this.onScrollToListenVerbindungClicked = onScrollToListenVerbindungClicked;
        this.intValue = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.j_2 composer = (M.j_2) obj;
        ((Integer) obj2).intValue();
        WahlListeDetails details = this.details;
        f7.k_2.e(details, "$details");

        M.e1_2 didScrollToListenVerbindung = this.didScrollToListen;
        f7.k_2.e(didScrollToListenVerbindung, "$didScrollToListenVerbindung");

        e7.a_2 onListenVerbindungInfoClicked = this.onListenVerbindungInfoClicked;
        f7.k_2.e(onListenVerbindungInfoClicked, "$onListenVerbindungInfoClicked");

        e7.l_2 onListenVerbindungClicked = this.onListenVerbindungClicked;
        f7.k_2.e(onListenVerbindungClicked, "$onListenVerbindungClicked");

        e7.a_2 onUnterlistenVerbindungInfoClicked = this.onUnterlistenVerbindungInfoClicked;
        f7.k_2.e(onUnterlistenVerbindungInfoClicked, "$onUnterlistenVerbindungInfoClicked");

        e7.l_2 onUnterlistenVerbindungClicked = this.onUnterlistenVerbindungClicked;
        f7.k_2.e(onUnterlistenVerbindungClicked, "$onUnterlistenVerbindungClicked");

        e7.a_2 onScrollToListenVerbindungClicked = this.onScrollToListenVerbindungClicked;
        f7.k_2.e(onScrollToListenVerbindungClicked, "$onScrollToListenVerbindungClicked");

        int changedFlags = M.F0_2.q(intValue | 1);
        WahlListeDetailsComposables.DetailsContent(details, (M.h0_2) didScrollToListenVerbindung, (UnsubscribeAction) onListenVerbindungInfoClicked, (ShowListenPickerAction) onListenVerbindungClicked, (ConnectionInfoAction) onUnterlistenVerbindungInfoClicked, (ShowUnlistenPickerAction) onUnterlistenVerbindungClicked, (UnsubscribeAction) onScrollToListenVerbindungClicked, composer, changedFlags);
        return R6.r_2.a;
    }
}
