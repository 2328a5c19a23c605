/*
 * Moves the details list's scroll target to the first connected-list row and then runs the given
 * scroll callback. The target index is computed from the current candidate count each time the
 * action runs, so it follows changes to the details object it holds.
 */
package app.connection.ui;

public final class ScrollToListenAction implements kotlin.jvm.functions.Function0 {
    public final WahlListeDetails details;
    public final kotlin.jvm.functions.Function0 onScrollToListenClicked;
    public final androidx.compose.runtime.MutableState scrollToIndex;

    @Override
    public final Object invoke() {
        WahlListeDetails details = this.details;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(details, "$details");

        kotlin.jvm.functions.Function0 onScrollToListenVerbindungClicked = this.onScrollToListenClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onScrollToListenVerbindungClicked, "$onScrollToListenVerbindungClicked");

        // With four candidates the target is 6: the header is at 0, candidates fill 1 to 4, and
        // the section header is at 5.
        androidx.compose.runtime.MutableState scrollToIndex = this.scrollToIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scrollToIndex, "$scrollToIndex$delegate");

        // Scroll target is the first item after the header, the candidates and the section header
        scrollToIndex.setValue(details.getRenlalin().size() + 2);
        // The index is written before the callback runs, so the new target is already stored when
        // the callback is invoked.
        onScrollToListenVerbindungClicked.invoke();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * scrollToIndex is shared state; this action only writes it, and other code reads it.
     */
    public ScrollToListenAction(WahlListeDetails details, kotlin.jvm.functions.Function0 onScrollToListenClicked, androidx.compose.runtime.MutableState scrollToIndex) {
        this.details = details;
        this.onScrollToListenClicked = onScrollToListenClicked;
        this.scrollToIndex = scrollToIndex;
    }
}
