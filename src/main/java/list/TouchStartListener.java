/*
 * Starts a drag as soon as a finger goes down on a view. The owning FavoriteList's itemTouchHelper
 * receives the holder this listener was built with.
 */
package list;

import android.view.MotionEvent;
import android.view.View;

import ch.ubique.libs.view.recycler.BasicViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TouchStartListener implements View.OnTouchListener {
    public final BasicViewHolder viewHolder;
    public final FavoriteList owner;
    public TouchStartListener(FavoriteList favoriteList, BasicViewHolder basicViewHolder) {
        this.owner = favoriteList;
        this.viewHolder = basicViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        FavoriteList favoriteList = owner;
        Intrinsics.checkNotNullParameter(favoriteList, "this$0");
        BasicViewHolder holder = viewHolder;
        Intrinsics.checkNotNullParameter(holder, "$viewHolder");
        // 0 is MotionEvent.ACTION_DOWN, so only the first touch starts the drag and moves do not
        // restart it.
        if (motionEvent.getActionMasked() == 0) {
            favoriteList.itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
