/*
 * Sets a view's four bounds through the platform setLeftTopRightBottom method. After the first
 * NoSuchMethodError, the static flag is cleared and this call and all later ones leave the bounds
 * unchanged, with no fallback.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsImpl extends ViewMatrixImpl {

    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        if (useSetLeftTopRightBottom) {
            try {
                LeftTopRightBottomApi.setLeftTopRightBottom(v, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                useSetLeftTopRightBottom = false;
            }
        }
    }

    public static final class LeftTopRightBottomApi {

        public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
            v.setLeftTopRightBottom(left, top, right, bottom);
        }
    }

    public static boolean useSetLeftTopRightBottom = true;
}
