package app.canton.map;

import cantons.CantonClickCallback;
import cantons.CantonItem;

import ch.bk.voteinfo.kantone.AreaInformation;
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult;

import compose.ComposeUtils;
import compose.Composer;

import core.FunctionType;
import core.UnitValue;

import functions.Action0;
import functions.Action1;
import functions.Action2;

import internal.NullChecks;

/**
 * Kind 0 renders a party percentage row, and its callback must be a SwitchedConsumer. Kind 1
 * renders a canton row, and its callback must be a CantonClickCallback. Each constructor fixes its
 * kind, so the casts in invoke match what was stored.
 */
public final class PartyResultLambda2 implements Action2 {
    public final int kind;
    public final Object item;
    public final boolean selected;
    public final FunctionType callback;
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
                NullChecks.requireParam(parteiPercentageResult, "$parteiResultat");
                Action1 onParteiClicked = (Action1) this.callback;
                NullChecks.requireParam(onParteiClicked, "$onParteiClicked");
                ResultsContent.PercentageResultItem(this.selected, parteiPercentageResult, (SwitchedConsumer) onParteiClicked, composer, ComposeUtils.changedFlags(this.changed | 1));
                return UnitValue.INSTANCE;
            default:
                AreaInformation areaInformation = (AreaInformation) this.item;
                NullChecks.requireParam(areaInformation, "$canton");
                Action0 onClick = (Action0) this.callback;
                NullChecks.requireParam(onClick, "$onClick");
                CantonItem.CantonRow(areaInformation, this.selected, (CantonClickCallback) onClick, composer, ComposeUtils.changedFlags(this.changed | 1));
                return UnitValue.INSTANCE;
        }
    }

    public PartyResultLambda2(AreaInformation areaInformation, boolean z, CantonClickCallback clickCallback, int i) {
        this.kind = 1;
        this.item = areaInformation;
        this.selected = z;
        this.callback = clickCallback;
        this.changed = i;
    }
}
