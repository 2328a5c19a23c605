/*
 * Connects callbacks from the archive municipality list to its ArchiveGemeindeFragment. A clicked
 * vote item opens VorlagenActivity with an intent built from the clicked response. A fast-scroll
 * gesture hides the keyboard.
 */
package app.archive.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import ch.bk.voteinfo.archiv.ArchiveGemeindeFragment;
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse;
import ch.bk.voteinfo.view.FastScroller;
import ch.bk.voteinfo.vorlagen.VorlagenActivity;

import app.listener.VorlageClickListener;

public final class ArchiveFragmentCallbacks implements FastScroller.OnFastScrollListener, VorlageClickListener {
    public final ArchiveGemeindeFragment fragment;

    public ArchiveFragmentCallbacks(ArchiveGemeindeFragment archiveGemeindeFragment) {
        this.fragment = archiveGemeindeFragment;
    }

    @Override // app.listener.VorlageClickListener
    public void onVorlageClicked(VorlageResponse vorlageResponse) {
        Fragment archiveGemeindeFragment = this.fragment;
        int defaultZero = VorlagenActivity.DEFAULT_ZERO;
        // requireContext throws IllegalStateException when the fragment is not attached, so clicks
        // must arrive while it is attached.
        Context context = archiveGemeindeFragment.requireContext();
        archiveGemeindeFragment.startActivity(VorlagenActivity.IntentFactory.INSTANCE.createIntentFromResponse(context, vorlageResponse));
    }

    @Override // ch.bk.voteinfo.view.FastScroller.OnFastScrollListener
    public void onFastScroll() {
        ArchiveGemeindeFragment archiveGemeindeFragment = this.fragment;
        // Runs on every fast-scroll callback, so the keyboard is dismissed as soon as the user
        // drags the scroller.
        archiveGemeindeFragment.hideKeyboard();
    }
}
