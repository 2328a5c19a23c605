/*
 * Groups three unrelated callbacks over one owner and payload pair: a pull-to-refresh gate driven
 * by an app bar offset and a scroll position, a click forwarder for result areas, and an image
 * result that fills a view.
 */
package app.swiperefresh;

import android.view.View;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.bk.voteinfo.model.resultResponse.ResultGebiet;
import ch.ubique.libs.net.AsyncLoaderR;
import ch.ubique.libs.net.Loader;


import results.ui.GebietClickCallback;
import results.ui.GebietResultAdapter;

public final class RefreshSuccessHandler implements SwipeRefreshLayout.OnChildScrollUpCallback, AsyncLoaderR.ResultCallback, GebietClickCallback {
    // Selects which of the merged callback bodies runs.
    public final int kind;
    public final Object owner;
    public final Object payload;

    public RefreshSuccessHandler(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }


    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        boolean result = true;
        // Refresh may start only when the offset is zero and the scroll value is at or below zero;
        // an offset of -40 returns true and blocks the swipe.
        if (((Number) ((MutableState) this.payload).getValue()).intValue() == 0 && ((ScrollState) this.owner).getValue() <= 0) {
            result = false;
        }
        return result;
    }


    @Override
    public void onClick() {
        ((GebietResultAdapter) this.owner).gebietClickListener.navigateToResult((ResultGebiet) this.payload);
    }


    @Override
    public void onResult(Object result0, Object result1) {
        {
            Bitmap bitmap = (Bitmap) result0;
            Loader loader = (Loader) result1;
            ImageView imageView = (ImageView) this.payload;
            Object tag = imageView.getTag();
            // The bitmap is shown only if the view's tag still equals this callback's Integer, so
            // a view tagged for another item keeps its image; the tag stays set.
            if (((Integer) this.owner).equals(tag)) {
                imageView.setImageBitmap(bitmap);
                return;
            }
            return;
        }
    }
}
