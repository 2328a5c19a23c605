package app.election.results;

import M.F0_2;
import M.h0_2;
import M.j_2;

import app.mitabex.results.ZuegehoerigeWahlCallback;
import app.mitabex.results.ZuegehoerigeWahlSection;

import ch.bk.voteinfo.model.majorzwahl.KandidatMajorzwahl;

import java.util.List;

import kandidaten.KandidatDetailSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shared composable lambda; {@code kind} selects which content is composed.
 */
public final class ComposeLambdaDispatcher implements Function2 {
    public final int kind;
    public final Object value;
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
        j_2 composer = (j_2) p1;
        switch (kind) {
            case 0: {
                FilterScreen.ToggleRow((h0_2)value, (SearchTextChangedAction)callback, composer, F0_2.q(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                ZuegehoerigeWahlSection.Content((h0_2)value, (ZuegehoerigeWahlCallback)callback, composer, F0_2.q(changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                KandidatDetailSection.Content((KandidatMajorzwahl)value, (List)callback, composer, F0_2.q(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
