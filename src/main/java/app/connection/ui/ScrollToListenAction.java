package app.connection.ui;

public final class ScrollToListenAction implements e7.a_2 {
    public final WahlListeDetails details;
    public final e7.a_2 onScrollToListenClicked;
    public final M.h0_2 scrollToIndex;

    @Override
    public final Object invoke() {
        WahlListeDetails details = this.details;
        f7.k_2.e(details, "$details");

        e7.a_2 onScrollToListenVerbindungClicked = this.onScrollToListenClicked;
        f7.k_2.e(onScrollToListenVerbindungClicked, "$onScrollToListenVerbindungClicked");

        M.h0_2 scrollToIndex = this.scrollToIndex;
        f7.k_2.e(scrollToIndex, "$scrollToIndex$delegate");

        // Scroll target is the first item after the header, the candidates and the section header
        scrollToIndex.setValue(details.renlalin.size() + 2);
        onScrollToListenVerbindungClicked.invoke();
        return R6.r_2.a;
    }

    public ScrollToListenAction(WahlListeDetails details, UnsubscribeAction onScrollToListenClicked, M.h0_2 scrollToIndex) {
        this.details = details;
        this.onScrollToListenClicked = onScrollToListenClicked;
        this.scrollToIndex = scrollToIndex;
    }
}
