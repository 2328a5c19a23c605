package app.canton.map;

import androidx.fragment.app.FragmentManager;

import app.connection.ui.WahlListeDetailsFragment;

import compose.ComposeUtils;
import compose.Composer;

import core.UnitValue;

import extensions.FragmentHelpers;

import functions.Action2;

import internal.NullChecks;

import java.util.List;

import renlalin.ChapterInformationFragment;

/**
 * The constructor sets `kind`. Kind 0 renders the seat results list, and `value` holds the changed
 * flags. Kind 1 opens a list-details dialog, and `value` is the first factory argument.
 */
public final class PartyListLambda implements Action2 {
    public final int kind;
    public final Object target;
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
                NullChecks.requireParam(obj3, "$parteien");
                ResultsContent.SeatResultsList((List) obj3, composer, ComposeUtils.changedFlags(i | 1));
                return UnitValue.INSTANCE;
            default:
                // In kind 1 both arguments are Integers passed on to the factory, and a null
                // throws on unboxing.
                int intValue = ((Integer) obj).intValue();
                int intValue2 = ((Integer) obj2).intValue();
                ChapterInformationFragment chapterInformationFragment = (ChapterInformationFragment) obj3;
                NullChecks.requireParam(chapterInformationFragment, "this$0");
                WahlListeDetailsFragment newInstance = WahlListeDetailsFragment.Factory.newInstance(i, intValue, intValue2);
                FragmentManager parentFragmentManager = chapterInformationFragment.getParentFragmentManager();
                NullChecks.requireValue(parentFragmentManager, "getParentFragmentManager(...)");
                // The dialog is shown on the parent fragment manager, not on this fragment's own
                // manager.
                FragmentHelpers.showDialog(parentFragmentManager, newInstance, WahlListeDetailsFragment.TAG);
                return UnitValue.INSTANCE;
        }
    }

    public PartyListLambda(int i, ChapterInformationFragment chapterInformationFragment) {
        this.kind = 1;
        this.value = i;
        this.target = chapterInformationFragment;
    }
}
