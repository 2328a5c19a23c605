/*
 * Passes one Composer and changed-flags pair on to one of four composables, chosen by caseIndex,
 * together with up to three captured values and the stored changed flags. Each branch null-checks
 * its captured values under their own names, casts them to the types its target expects, and
 * returns Unit.INSTANCE. Every branch forwards updateChangedFlags(changed | 1) rather than the
 * flags passed in, which is how Compose re-runs a composable with its earlier arguments.
 */
package app.canton.map;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.election.results.FilterScreen;
import renlalin.WahlRenlalinScreenKt;
import app.mitabex.results.ResultsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.List;
import java.util.Map;

// Shared composable callback; caseIndex selects which captured call is made.
public final class ComposableActionLambda implements Function2 {
    /**
     * Values 0 to 2 pick a specific composable; any other value runs the RenlalinLazyList branch.
     */
    public final int caseIndex;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    /**
     * Flags from the original call; each invoke ORs in 1 to set the lowest bit before
     * updateChangedFlags rewrites the value for the re-call.
     */
    public final int changed;

    /**
     * General constructor: caseIndex comes last, after the changed flags, and the caller must
     * match the captured types to that case.
     */
    public ComposableActionLambda(Object captured1, Object captured2, Object captured3, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int caseIndex = this.caseIndex;
        Composer composer = (Composer) composerValue;
        Integer changedInt = (Integer) changedValue;
        switch (caseIndex) {
            case 0:
                {
                    // Calling getClass or intValue on the passed flags only throws if they are
                    // null; their value is never used.
                    changedInt.getClass();
                    MapStateHolder.MapData data = (MapStateHolder.MapData) this.captured1;
                    Intrinsics.checkNotNullParameter(data, "$data");
                    Function0 onSwitzerlandClicked = (Function0) this.captured2;
                    Intrinsics.checkNotNullParameter(onSwitzerlandClicked, "$onSwitzerlandClicked");
                    Function1 onParteiClicked = (Function1) captured3;
                    Intrinsics.checkNotNullParameter(onParteiClicked, "$onParteiClicked");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // The captured Function0 and Function1 are cast to SwitchedSupplier and
                    // SwitchedConsumer, so the caller must pass objects of those types or the call
                    // fails with ClassCastException.
                    ResultsContent.AllocationContent(data, (SwitchedSupplier) onSwitzerlandClicked, (SwitchedConsumer) onParteiClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    changedInt.intValue();
                    List histogram = (List) this.captured1;
                    Intrinsics.checkNotNullParameter(histogram, "$histogram");
                    IntRange fullRange = (IntRange) this.captured2;
                    Intrinsics.checkNotNullParameter(fullRange, "$fullRange");
                    IntRange selectionRange = (IntRange) captured3;
                    Intrinsics.checkNotNullParameter(selectionRange, "$selectionRange");
                    FilterScreen.YearMarkers(histogram, fullRange, selectionRange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    changedInt.getClass();
                    // The scope is only null-checked here and is read again from captured1 for the
                    // call below.
                    Intrinsics.checkNotNullParameter((ColumnScope) this.captured1, "$this_MajorzwahlenResultMap");
                    Map mapData = (Map) this.captured2;
                    Intrinsics.checkNotNullParameter(mapData, "$mapData");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // captured3 is cast to Long without a null check, so a null region id is
                    // passed through to showRegionResults.
                    ResultsScreenKt.showRegionResults((ColumnScope) this.captured1, mapData, (Long) captured3, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    changedInt.intValue();
                    List wahlgaenge = (List) this.captured1;
                    Intrinsics.checkNotNullParameter(wahlgaenge, "$wahlgaenge");
                    Function2 onListeClicked = (Function2) captured3;
                    Intrinsics.checkNotNullParameter(onListeClicked, "$onListeClicked");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // captured2 goes in as a String with no null check, unlike the list and the
                    // callback.
                    WahlRenlalinScreenKt.RenlalinLazyList(wahlgaenge, (String) this.captured2, onListeClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Case-2 shortcut: caseIndex is fixed at 2 and the scope is always
     * ColumnScopeInstance.INSTANCE, so callers supply only the map data, the region id and the
     * flags.
     */
    public ComposableActionLambda(Map mapData, Long regionId, int changed) {
        this.caseIndex = 2;
        ColumnScopeInstance scope = ColumnScopeInstance.INSTANCE;
        this.captured1 = scope;
        this.captured2 = mapData;
        this.captured3 = regionId;
        this.changed = changed;
    }
}
