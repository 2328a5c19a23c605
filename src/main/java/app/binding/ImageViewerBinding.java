package app.binding;

import android.widget.FrameLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ortiz.touchview.TouchImageView;

public final class ImageViewerBinding implements j2.a_2 {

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

}
