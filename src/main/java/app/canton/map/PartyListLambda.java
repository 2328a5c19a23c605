/*
 * Two Function2 callbacks in one class, chosen by which constructor ran. Kind 0 redraws
 * ResultsContent.SeatResultsList for a stored party list; kind 1 takes two integers and opens a
 * list-details fragment through the stored ChapterInformationFragment.
 */
package app.canton.map;

import androidx.fragment.app.FragmentManager;

import app.connection.ui.WahlListeDetailsFragment;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import app.navigation.FragmentNavigation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import renlalin.ChapterInformationFragment;

public final class PartyListLambda implements Function2 {
    /**
     * 0 from the list constructor, 1 from the fragment constructor; invoke's default branch
     * handles 1.
     */
    public final int kind;
    public final Object target;
    /**
     * In kind 0 these are the Compose changed flags; in kind 1 it is the first argument to
     * WahlListeDetailsFragment.Factory.newInstance.
     */
    public final int value;

    public PartyListLambda(List list, int i) {
        this.kind = 0;
        this.target = list;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.target;
        int i = this.value;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(obj3, "$parteien");
                // Bit 0 is ORed into the stored flags before updateChangedFlags, and the second
                // argument's value is ignored.
                ResultsContent.SeatResultsList((List) obj3, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            default:
                int intValue = ((Integer) obj).intValue();
                int intValue2 = ((Integer) obj2).intValue();
                ChapterInformationFragment chapterInformationFragment = (ChapterInformationFragment) obj3;
                Intrinsics.checkNotNullParameter(chapterInformationFragment, "this$0");
                // Combines the stored value with both integer arguments, in that order, to build
                // the details fragment.
                WahlListeDetailsFragment newInstance = WahlListeDetailsFragment.Factory.newInstance(i, intValue, intValue2);
                FragmentManager parentFragmentManager = chapterInformationFragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
                // Shown through the chapter fragment's parent fragment manager under
                // WahlListeDetailsFragment.TAG.
                FragmentNavigation.show(parentFragmentManager, newInstance, WahlListeDetailsFragment.TAG);
                return Unit.INSTANCE;
        }
    }

    public PartyListLambda(int i, ChapterInformationFragment chapterInformationFragment) {
        this.kind = 1;
        this.value = i;
        this.target = chapterInformationFragment;
    }
}
