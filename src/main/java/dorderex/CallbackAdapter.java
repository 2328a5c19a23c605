package dorderex;

import compose.ComposeGroupEnder;

import components.ComponentDefinition;
import components.ComponentLookup;
import components.InstanceFactory;
import components.LoadTask;

import tasks.PendingTask;
import tasks.TaskContinuation;

import android.content.Context;
import android.os.Trace;

import app.komponent.ChapterAdapter;
import app.komponent.KomponentAdapter;
import app.komponent.PdfCallbackViewModel;
import app.komponent.VoteDetailFragment;

import app.mitabex.results.ResultateMajorzwahlHostFragment;

import backgroundtasks.PreResultLoadTask;

import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse;
import ch.ubique.libs.net.AsyncLoaderR;

import com.google.android.material.tabs.TabLayout;

import kotlinjvm.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

import messaging.PendingRequests;

import results.ui.VorlageDetailFragment;

import scheduling.UploadRunner;

import sync.Guard;

import versions.LibraryVersionInfo;
import versions.VersionComponents;

/**
 * One object serves several callback interfaces. Where an interface has more than one body, kind
 * picks it, and owner and argument are cast to the types that body expects.
 */
public final class CallbackAdapter implements InstanceFactory, ChapterAdapter.OnItemSelectedListener, AsyncLoaderR.ErrorCallback, com.google.android.material.tabs.d_2.b_2, TaskContinuation, Guard.GuardedBlock {

    // Selects which callback body runs for owner and argument.
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * A wrong owner or argument type for the chosen kind only fails with ClassCastException when
     * the callback runs.
     */
    public CallbackAdapter(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onItemSelected(int i) {
        // Kind 1 treats owner as a VoteDetailFragment. Every other kind treats it as a
        // VorlageDetailFragment.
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
    public Object evictCacheEntry(PendingTask result) {
        // The two-argument constructor sets these up: owner is the request key and argument is the
        // PendingRequests.
        PendingRequests pendingRequests = (PendingRequests) argument;
        String key = (String) owner;
        // Removal happens while holding pendingRequests. The result goes on unchanged, so later
        // steps still receive it.
        synchronized (pendingRequests) {
            pendingRequests.requests.remove(key);
            return result;
        }
    }

    @Override
    public Object submitList() {
        ((UploadRunner) owner).eventStore.handleAll((Iterable) argument);
        return null;
    }

    @Override
    public void h(TabLayout.g_2 tab, int i) {
        ResultateMajorzwahlHostFragment.TabAdapter tabAdapter = (ResultateMajorzwahlHostFragment.TabAdapter) owner;
        ResultateMajorzwahlHostFragment fragment = (ResultateMajorzwahlHostFragment) argument;
        int itemViewType = tabAdapter.getItemViewType(i);
        ResultateMajorzwahlHostFragment.TabType resultateTab = ResultateMajorzwahlHostFragment.TabType.RESULTATE;
        String title;
        // Only tab view types 0, 1 and 2 have a title. Any other type throws.
        if (itemViewType == 0) {
            title = fragment.getString(2131951711);
        } else if (itemViewType == 1) {
            title = fragment.getString(2131952113);
        } else {
            if (itemViewType != 2) {
                throw new IllegalArgumentException(ComposeGroupEnder.concat(itemViewType,
                        "No title for unknown viewpager tab type in ResultateMajorzwahlHostFragment: "));
            }
            title = fragment.getString(2131952155);
        }
        tab.b(title);
    }

    @Override
    public Object runTraced(ComponentLookup lookup) {
        // Kind 0 runs a component's factory inside a trace section named after the component.
        // Other kinds build a LibraryVersionInfo from the owner name and a value read from the
        // Context.
        switch (kind) {
            case 0:
                String name = (String) owner;
                ComponentDefinition component = (ComponentDefinition) argument;
                try {
                    Trace.beginSection(name);
                    return component.factory.runTraced(lookup);
                } finally {
                    Trace.endSection();
                }

            default:
                return new LibraryVersionInfo((String) owner,
                        ((VersionComponents.VersionReader) argument).read(lookup.get(Context.class)));
        }
    }

    @Override
    public void onError(Exception exception) {
        // Kind 2 handles a failed PDF load for VoteDetailFragment. Every other kind handles it for
        // VorlageDetailFragment.
        switch (kind) {
            case 2:
                VoteDetailFragment voteDetailFragment = (VoteDetailFragment) owner;
                KomponentResponse component = (KomponentResponse) argument;
                ((PdfCallbackViewModel) voteDetailFragment.pdfViewModel.getValue()).loadingState.setValue(null);
                exception.printStackTrace();
                KomponentAdapter adapter = voteDetailFragment.komponentAdapter;
                if (adapter != null) {
                    // Registers a retry task for this component, then drops the failed loader.
                    adapter.waitForPdf(component, new LoadTask(voteDetailFragment, 8, component));
                    voteDetailFragment.loaders.remove(component);
                    return;
                }
                // Reached only while the adapter is still unset.
                Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                throw null;

            default:
                VorlageDetailFragment vorlageDetailFragment = (VorlageDetailFragment) owner;
                KomponentResponse response = (KomponentResponse) argument;
                Objects.requireNonNull(vorlageDetailFragment);
                exception.printStackTrace();
                KomponentAdapter komponentAdapter = vorlageDetailFragment.komponentAdapter;
                if (komponentAdapter != null) {
                    komponentAdapter.waitForPdf(response, new PreResultLoadTask(
                            vorlageDetailFragment, 4, response));
                    vorlageDetailFragment.loaders.remove(response);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                throw null;
        }
    }

    /**
     * Fixes kind 6 for the evictCacheEntry use. The parameters come in the order argument then
     * owner, the reverse of the main constructor.
     */
    public CallbackAdapter(PendingRequests argument, String owner) {
        this.kind = 6;
        this.argument = argument;
        this.owner = owner;
    }

}
