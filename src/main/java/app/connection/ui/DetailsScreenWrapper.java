/*
 * Holds the arguments of one DetailsContent call and replays that call when invoked with a
 * Composer. invoke takes the composer from its first argument and checks each captured value for
 * null. It casts the state and callbacks back to the concrete types that DetailsContent expects.
 * It then passes the stored changed flags with the lowest bit set. The same captured objects are
 * passed on each replay, so the callbacks and scroll state stay the same instances.
 */
package app.connection.ui;

public final class DetailsScreenWrapper implements kotlin.jvm.functions.Function2 {
    public final WahlListeDetails details;
    public final androidx.compose.runtime.State didScrollToListen;
    public final kotlin.jvm.functions.Function0 onListenVerbindungInfoClicked;
    public final kotlin.jvm.functions.Function1 onListenVerbindungClicked;
    public final kotlin.jvm.functions.Function0 onUnterlistenVerbindungInfoClicked;
    public final kotlin.jvm.functions.Function1 onUnterlistenVerbindungClicked;
    public final kotlin.jvm.functions.Function0 onScrollToListenVerbindungClicked;
    /**
     * These are the changed flags from the original call. They are reused on each replay instead
     * of the int that invoke receives.
     */
    public final int intValue;

    public DetailsScreenWrapper(WahlListeDetails details, androidx.compose.runtime.MutableState didScrollToListen, UnsubscribeAction onListenVerbindungInfoClicked, ShowListenPickerAction onListenVerbindungClicked, ConnectionInfoAction onUnterlistenVerbindungInfoClicked, ShowUnlistenPickerAction onUnterlistenVerbindungClicked, UnsubscribeAction onScrollToListenVerbindungClicked, int changed) {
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
        // The second argument must be a boxed Integer or the cast throws; its value is unboxed but
        // not used.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        WahlListeDetails details = this.details;
        // The captured values are checked one by one. The first null one throws, and the message
        // names that captured variable.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(details, "$details");

        androidx.compose.runtime.State didScrollToListenVerbindung = this.didScrollToListen;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(didScrollToListenVerbindung, "$didScrollToListenVerbindung");

        kotlin.jvm.functions.Function0 onListenVerbindungInfoClicked = this.onListenVerbindungInfoClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onListenVerbindungInfoClicked, "$onListenVerbindungInfoClicked");

        kotlin.jvm.functions.Function1 onListenVerbindungClicked = this.onListenVerbindungClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onListenVerbindungClicked, "$onListenVerbindungClicked");

        kotlin.jvm.functions.Function0 onUnterlistenVerbindungInfoClicked = this.onUnterlistenVerbindungInfoClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onUnterlistenVerbindungInfoClicked, "$onUnterlistenVerbindungInfoClicked");

        kotlin.jvm.functions.Function1 onUnterlistenVerbindungClicked = this.onUnterlistenVerbindungClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onUnterlistenVerbindungClicked, "$onUnterlistenVerbindungClicked");

        kotlin.jvm.functions.Function0 onScrollToListenVerbindungClicked = this.onScrollToListenVerbindungClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onScrollToListenVerbindungClicked, "$onScrollToListenVerbindungClicked");

        // ORing 1 sets the lowest flag bit before updateChangedFlags adjusts the flags. For
        // example, stored flags of 6 become 7, and 7 stays 7.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(intValue | 1);
        // The casts match the constructor's parameter types. didScrollToListen is kept in a State
        // field but was passed in as a MutableState, so casting it back holds.
        WahlListeDetailsComposables.DetailsContent(details, (androidx.compose.runtime.MutableState) didScrollToListenVerbindung, (UnsubscribeAction) onListenVerbindungInfoClicked, (ShowListenPickerAction) onListenVerbindungClicked, (ConnectionInfoAction) onUnterlistenVerbindungInfoClicked, (ShowUnlistenPickerAction) onUnterlistenVerbindungClicked, (UnsubscribeAction) onScrollToListenVerbindungClicked, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
