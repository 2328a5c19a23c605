/*
 * Fills a lazy column with the details screen's rows in a fixed order. It adds one header row,
 * then one row per candidate. Then, only when the list is non-empty, it adds a section header
 * followed by one row per connected list, and the same pair for sub-list connections. Each row's
 * content object captures the data it shows and, for section headers and connection rows, the
 * matching click callback stored here. Row positions therefore depend on the candidate count and
 * on which sections are present, and the index that ScrollToListenAction sets assumes this order.
 */
package app.connection.ui;

import android.content.Context;

import renlalin.WahlKandidierender;

import java.util.List;

public final class DetailsLazyColumnContent implements e7.l_2 {
    public final WahlListeDetails details;
    /**
     * The Listen pair of callbacks serves the connected-list section and the Unlisten pair serves
     * the sub-list section; each pair is an info callback for the header and a click callback for
     * each row.
     */
    public final kotlin.jvm.functions.Function0 onListenInfoClicked;
    public final kotlin.jvm.functions.Function1 onListenClicked;
    public final kotlin.jvm.functions.Function0 onUnlistenInfoClicked;
    public final kotlin.jvm.functions.Function1 onUnlistenClicked;
    public final Context context;

    @Override
    public final Object invoke(Object obj) {
        B.F_2 lazyListScope = (B.F_2) obj;
        f7.k_2.e(lazyListScope, "$this$LazyColumn");

        WahlListeDetails details = this.details;
        f7.k_2.e(details, "$details");

        kotlin.jvm.functions.Function0 onListenVerbindungInfoClicked = this.onListenInfoClicked;
        f7.k_2.e(onListenVerbindungInfoClicked, "$onListenVerbindungInfoClicked");

        kotlin.jvm.functions.Function1 onListenVerbindungClicked = this.onListenClicked;
        f7.k_2.e(onListenVerbindungClicked, "$onListenVerbindungClicked");

        kotlin.jvm.functions.Function0 onUnterlistenVerbindungInfoClicked = this.onUnlistenInfoClicked;
        f7.k_2.e(onUnterlistenVerbindungInfoClicked, "$onUnterlistenVerbindungInfoClicked");

        kotlin.jvm.functions.Function1 onUnterlistenVerbindungClicked = this.onUnlistenClicked;
        f7.k_2.e(onUnterlistenVerbindungClicked, "$onUnterlistenVerbindungClicked");

        Context context = this.context;
        f7.k_2.e(context, "$context");


        // The header always comes first at index 0, so candidates start at index 1.
        lazyListScope.a(null, null, new U.a_2(1284311116, true, new ListHeaderItem(details, context)));

        // Candidates keep the iteration order of details.renlalin; with three candidates they fill
        // indices 1 to 3.
        for (final WahlKandidierender candidate : details.renlalin) {
            lazyListScope.a(null, null, new U.a_2(1188377712, true, new CandidateItemBlock(candidate)));
        }


        final List<WahlListe> listenVerbindungen = details.listenVerbindungen;

        // An empty list skips both its section header and its rows, so no empty section is shown.
        // With three candidates the header sits at index 4 and its first row at index 5, which is
        // the candidate count plus two.
        if (!listenVerbindungen.isEmpty()) {
            // The cast matches because the constructor accepts only an UnsubscribeAction for this
            // field, and the field is final.
            lazyListScope.a(null, null, new U.a_2(-2084936467, true, new ListSectionHeader(
                            (UnsubscribeAction) onListenVerbindungInfoClicked))
            );

            for (final WahlListe verbindung : listenVerbindungen) {
                lazyListScope.a(null, null, new U.a_2(662889003, true, new WahlListeItemsBlock(
                                verbindung,
                                (ShowListenPickerAction) onListenVerbindungClicked))
                );
            }
        }

        final List<WahlListe> unterlistenVerbindungen = details.unterlistenVerbindungen;

        // When there are no connected lists, this section moves up to the positions right after
        // the candidates.
        if (!unterlistenVerbindungen.isEmpty()) {
            lazyListScope.a(null, null, new U.a_2(1980315333, true, new UnterlistenSectionHeader(
                            (ConnectionInfoAction) onUnterlistenVerbindungInfoClicked))
            );

            for (final WahlListe verbindung : unterlistenVerbindungen) {
                // Each row gets its own connection together with the same shared click callback.
                lazyListScope.a(null, null, new U.a_2(-1496100793, true, new UnterlistenItemBlock(
                                verbindung,
                                (ShowUnlistenPickerAction) onUnterlistenVerbindungClicked))
                );
            }
        }

        return R6.r_2.a;
    }

    public DetailsLazyColumnContent(WahlListeDetails details, UnsubscribeAction onListenInfoClicked, ShowListenPickerAction onListenClicked, ConnectionInfoAction onUnlistenInfoClicked, ShowUnlistenPickerAction onUnlistenClicked, Context context) {
        this.details = details;
        this.onListenInfoClicked = onListenInfoClicked;
        this.onListenClicked = onListenClicked;
        this.onUnlistenInfoClicked = onUnlistenInfoClicked;
        this.onUnlistenClicked = onUnlistenClicked;
        this.context = context;
    }
}
