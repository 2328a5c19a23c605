/*
 * Routes one Composer call to one of three composables chosen by kind: FilterScreen.ToggleRow for
 * 0, ZuegehoerigeWahlSection for 1, and KandidatDetailSection.CandidateCard for any other value.
 * The value and callback fields are untyped and each branch casts them, so the pair supplied at
 * construction must match the kind. The second invoke argument is ignored. Each branch sets bit 0
 * on the stored flags and passes them through updateChangedFlags.
 */
package app.election.results;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import app.mitabex.results.ZuegehoerigeWahlSectionKt;

import ch.bk.voteinfo.model.majorzwahl.KandidatMajorzwahl;

import java.util.List;

import ui.candidate.KandidatDetailSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shared composable lambda; {@code kind} selects which content is composed.
 */
public final class ComposeLambdaDispatcher implements Function2 {
    public final int kind;
    public final Object value;
    /**
     * Despite the field name, this holds a Function1 for kind 0, a Function0 for kind 1, and a
     * List for any other kind. value likewise switches between a MutableState and a
     * KandidatMajorzwahl.
     */
    public final Object callback;
    public final int changedFlags;

    public ComposeLambdaDispatcher(int changedFlags, int kind, Object value, Object callback) {
        this.kind = kind;
        this.value = value;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (kind) {
            case 0: {
                FilterScreen.ToggleRow((MutableState)value, (Function1)callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                ZuegehoerigeWahlSectionKt.ZuegehoerigeWahlSection((MutableState)value, (Function0)callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                KandidatDetailSection.CandidateCard((KandidatMajorzwahl)value, (List)callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
