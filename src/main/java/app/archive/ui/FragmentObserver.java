/*
 * LiveData observer whose handling depends on kind. Kind 0 casts each value to LoadState and hands
 * it to an ArchiveGemeindeFragment's showScreenState. Any other kind forwards the raw value
 * unchanged to a StateObserver target.
 */
package app.archive.ui;

import androidx.lifecycle.Observer;

import app.screen.base.BaseScreenFragment;
import app.screen.base.LoadState;

import ch.bk.voteinfo.archiv.ArchiveGemeindeFragment;

import observers.StateObserver;

public final class FragmentObserver implements Observer {
    public final int kind;
    public final Object target;

    public FragmentObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LoadState loadState = (LoadState) obj;
                BaseScreenFragment fragment = (ArchiveGemeindeFragment) this.target;
                fragment.showScreenState(loadState);
                return;
            default:
                ((StateObserver) this.target).accept(obj);
                return;
        }
    }
}
