/*
 * Holds a FrameLayout root with a zoomable TouchImageView and a circular progress indicator. There
 * is no bind method, so callers look up the views themselves and pass them to the constructor.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ortiz.touchview.TouchImageView;

public final class ImageViewerBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final TouchImageView imageView;
    public final CircularProgressIndicator progress;

    public ImageViewerBinding(
            FrameLayout rootView,
            TouchImageView imageView,
            CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progress = progress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
