/*
 * Compose callbacks that redraw one list row, either a party's percentage result or a canton
 * entry. Each holds the row's data item, selection state, click callback and the caller's changed
 * flags, and invoke forwards them to the matching composable with bit 0 of the flags set. The
 * integer argument from Compose is only cast and checked for null; its value is not used.
 */
package app.canton.map;

import cantons.CantonItem;

import ch.bk.voteinfo.kantone.AreaInformation;
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 renders a party percentage row, and its callback must be a SwitchedConsumer. Kind 1
 * renders a canton row, and its callback must be a Function0. Each constructor fixes its
 * kind, so the casts in invoke match what was stored.
 */
public final class PartyResultLambda2 implements Function2 {
    public final int kind;
    public final Object item;
    /**
     * Passed through as the row's selected state, first for party rows and second for canton rows,
     * matching each composable's parameter order.
     */
    public final boolean selected;
    public final Function callback;
    /**
     * Compose changed flags from the caller; invoke ORs in bit 0 before updateChangedFlags.
     */
    public final int changed;

    public PartyResultLambda2(boolean z, ParteiPercentageResult parteiPercentageResult, SwitchedConsumer switchedConsumer, int i) {
        this.kind = 0;
        this.selected = z;
        this.item = parteiPercentageResult;
        this.callback = switchedConsumer;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                ParteiPercentageResult parteiPercentageResult = (ParteiPercentageResult) this.item;
                Intrinsics.checkNotNullParameter(parteiPercentageResult, "$parteiResultat");
                // Cast first to Function1 and then to SwitchedConsumer for the call, so the stored
                // callback must be both.
                Function1 onParteiClicked = (Function1) this.callback;
                Intrinsics.checkNotNullParameter(onParteiClicked, "$onParteiClicked");
                ResultsContent.PercentageResultItem(this.selected, parteiPercentageResult, (SwitchedConsumer) onParteiClicked, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                AreaInformation areaInformation = (AreaInformation) this.item;
                Intrinsics.checkNotNullParameter(areaInformation, "$canton");
                Function0 onClick = (Function0) this.callback;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                CantonItem.CantonRow(areaInformation, this.selected, (Function0) onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public PartyResultLambda2(AreaInformation areaInformation, boolean z, Function0 clickCallback, int i) {
        this.kind = 1;
        this.item = areaInformation;
        this.selected = z;
        this.callback = clickCallback;
        this.changed = i;
    }
}
