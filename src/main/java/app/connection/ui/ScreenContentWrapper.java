/*
 * Captures the arguments of one DetailsScreen call and repeats that call each time it is invoked
 * with a Composer. Beside the details callbacks it carries the list state and the back callback.
 * invoke reads the composer from its first argument and null-checks every captured value in field
 * order. It casts each one back to the concrete type the constructor received and forwards the
 * stored changed flags with bit 1 ORed in. Because nothing is rebuilt, every replay hands
 * DetailsScreen the very same state holders and callback objects.
 */
package app.connection.ui;

import app.canton.map.SwitchedSupplier;

public final class ScreenContentWrapper implements kotlin.jvm.functions.Function2 {
    /**
     * listState and didScrollToListen are declared as State but always arrive as MutableState
     * through the constructor, which the casts in invoke rely on.
     */
    public final androidx.compose.runtime.State listState;
    public final kotlin.jvm.functions.Function0 onBackClicked;
    public final androidx.compose.runtime.State didScrollToListen;
    public final kotlin.jvm.functions.Function0 onListenInfoClicked;
    public final kotlin.jvm.functions.Function1 onListenClicked;
    public final kotlin.jvm.functions.Function0 onUnlistenInfoClicked;
    public final kotlin.jvm.functions.Function1 onUnlistenClicked;
    public final kotlin.jvm.functions.Function0 onScrollToListenClicked;
    /**
     * These are the flags of the original composable call. They are kept for every replay, and the
     * int argument of invoke is ignored.
     */
    public final int intValue;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fails if the first argument is not a Composer, and the second must be a boxed
        // Integer.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();

        androidx.compose.runtime.State listState = this.listState;
        // A null captured value stops the call here with an exception naming that variable, before
        // DetailsScreen runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listState, "$listState");

        kotlin.jvm.functions.Function0 onBackClicked = this.onBackClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBackClicked, "$onBackClicked");

        androidx.compose.runtime.State didScrollToListenVerbindung = this.didScrollToListen;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(didScrollToListenVerbindung, "$didScrollToListenVerbindung");

        kotlin.jvm.functions.Function0 onListenVerbindungInfoClicked = this.onListenInfoClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onListenVerbindungInfoClicked, "$onListenVerbindungInfoClicked");

        kotlin.jvm.functions.Function1 onListenVerbindungClicked = this.onListenClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onListenVerbindungClicked, "$onListenVerbindungClicked");

        kotlin.jvm.functions.Function0 onUnterlistenVerbindungInfoClicked = this.onUnlistenInfoClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onUnterlistenVerbindungInfoClicked, "$onUnterlistenVerbindungInfoClicked");

        kotlin.jvm.functions.Function1 onUnterlistenVerbindungClicked = this.onUnlistenClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onUnterlistenVerbindungClicked, "$onUnterlistenVerbindungClicked");

        kotlin.jvm.functions.Function0 onScrollToListenVerbindungClicked = this.onScrollToListenClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onScrollToListenVerbindungClicked, "$onScrollToListenVerbindungClicked");

        // The lowest bit is forced on before updateChangedFlags; stored flags of 4 become 5.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(intValue | 1);
        // onBackClicked is cast to SwitchedSupplier, the type the constructor accepted for it. The
        // other casts mirror the constructor's parameter types in the same order.
        WahlListeDetailsComposables.DetailsScreen((androidx.compose.runtime.MutableState) listState, (SwitchedSupplier) onBackClicked, (androidx.compose.runtime.MutableState) didScrollToListenVerbindung, (UnsubscribeAction) onListenVerbindungInfoClicked, (ShowListenPickerAction) onListenVerbindungClicked, (ConnectionInfoAction) onUnterlistenVerbindungInfoClicked, (ShowUnlistenPickerAction) onUnterlistenVerbindungClicked, (UnsubscribeAction) onScrollToListenVerbindungClicked, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }

    public ScreenContentWrapper(androidx.compose.runtime.MutableState listState, SwitchedSupplier onBackClicked, androidx.compose.runtime.MutableState didScrollToListen, UnsubscribeAction onListenInfoClicked, ShowListenPickerAction onListenClicked, ConnectionInfoAction onUnlistenInfoClicked, ShowUnlistenPickerAction onUnlistenClicked, UnsubscribeAction onScrollToListenClicked, int changed) {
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
