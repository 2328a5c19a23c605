/*
 * One class serves three callback interfaces, with kind and the owner and argument pair deciding
 * what each call does. Chapter selection forwards the chapter list and the chosen index to one of
 * two detail fragments. Tab configuration titles a results tab from the adapter's view type. A
 * load error prints the exception and registers a wait-for-PDF action for the failed component on
 * the fragment's component list adapter.
 */
package dorderex;

import app.komponent.ChapterAdapter;
import app.komponent.KomponentAdapter;
import app.komponent.PdfCallbackViewModel;
import app.komponent.VoteDetailFragment;

import app.mitabex.results.ResultateMajorzwahlHostFragment;

import backgroundtasks.PreResultLoadTask;

import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse;
import ch.ubique.libs.net.AsyncLoaderR;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

import results.ui.VorlageDetailFragment;

public final class CallbackAdapter implements ChapterAdapter.OnItemSelectedListener, AsyncLoaderR.ErrorCallback, TabLayoutMediator.TabConfigurationStrategy {

    // Selects which callback body runs for owner and argument.
    public final int kind;
    /**
     * A fragment for the selection and error callbacks, a TabAdapter for tab configuration.
     */
    public final Object owner;
    /**
     * The chapter list, the failed KomponentResponse or the host fragment, matching owner.
     */
    public final Object argument;

    public CallbackAdapter(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onItemSelected(int i) {
        // Only kind 1 goes to VoteDetailFragment; every other kind expects a VorlageDetailFragment
        // owner and argument, or the cast fails.
        switch (kind) {
            case 1:
                ((VoteDetailFragment) owner).showChapter((ArrayList) argument, i);
                break;

            default:
                ((VorlageDetailFragment) owner).showKapitel((ArrayList) argument, i);
                break;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        // Tab configuration ignores kind, so any instance used here must hold the adapter as owner
        // and the host fragment as argument.
        ResultateMajorzwahlHostFragment.TabAdapter tabAdapter = (ResultateMajorzwahlHostFragment.TabAdapter) owner;
        ResultateMajorzwahlHostFragment fragment = (ResultateMajorzwahlHostFragment) argument;
        int itemViewType = tabAdapter.getItemViewType(i);
        ResultateMajorzwahlHostFragment.TabType resultateTab = ResultateMajorzwahlHostFragment.TabType.RESULTATE;
        String title;
        // View types 0, 1 and 2 each take their own string resource; for example type 1 gets the
        // second title.
        if (itemViewType == 0) {
            title = fragment.getString(2131951711);
        } else if (itemViewType == 1) {
            title = fragment.getString(2131952113);
        } else {
            // Any other view type throws, so a new tab type needs its own branch here.
            if (itemViewType != 2) {
                throw new IllegalArgumentException(
                        "No title for unknown viewpager tab type in ResultateMajorzwahlHostFragment: " + itemViewType);
            }
            title = fragment.getString(2131952155);
        }
        tab.setText(title);
    }

    @Override
    public void onError(Exception exception) {
        switch (kind) {
            case 2:
                VoteDetailFragment voteDetailFragment = (VoteDetailFragment) owner;
                KomponentResponse component = (KomponentResponse) argument;
                // Kind 2 resets the shared view model's callback to null before handling the
                // error; the default branch does not.
                voteDetailFragment.getSharedViewModel().getCallback().setValue(null);
                exception.printStackTrace();
                KomponentAdapter adapter = voteDetailFragment.komponentListAdapter;
                if (adapter != null) {
                    // The action opens the component through the fragment; the component's entry
                    // is then dropped from the fragment's loaders.
                    adapter.waitForPdf(component, () -> voteDetailFragment.openKomponent(component));
                    voteDetailFragment.getLoaders().remove(component);
                    return;
                }
                // An unset adapter throws the Kotlin uninitialized-property exception, so the
                // following throw is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                throw null;

            default:
                VorlageDetailFragment vorlageDetailFragment = (VorlageDetailFragment) owner;
                KomponentResponse response = (KomponentResponse) argument;
                Objects.requireNonNull(vorlageDetailFragment);
                exception.printStackTrace();
                KomponentAdapter komponentAdapter = vorlageDetailFragment.komponentListAdapter;
                if (komponentAdapter != null) {
                    // Kind 4 of PreResultLoadTask calls loadKomponentPdf on this fragment with the
                    // same response.
                    komponentAdapter.waitForPdf(response, new PreResultLoadTask(
                            vorlageDetailFragment, 4, response));
                    vorlageDetailFragment.getLoaders().remove(response);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                throw null;
        }
    }


}
