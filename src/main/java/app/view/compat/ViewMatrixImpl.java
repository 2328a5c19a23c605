/*
 * Applies a view's global or local transformation to a matrix through platform methods. Each
 * direction has its own static flag, which is cleared on its first NoSuchMethodError; after that,
 * calls in that direction leave the matrix untouched.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixImpl extends ViewAlphaImpl {

    @SuppressLint("NewApi")
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (useTransformToGlobal) {
            try {
                // The view's transformation is applied to the matrix passed in, so the caller's
                // Matrix is modified in place.
                MatrixApi.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError e) {
                useTransformToGlobal = false;
            }
        }

    }

    @SuppressLint("NewApi")
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (useTransformToLocal) {
            try {
                MatrixApi.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError e) {
                useTransformToLocal = false;
            }
        }

    }

    public static final class MatrixApi {

        public static void transformMatrixToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        public static void transformMatrixToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }

        public static void setAnimationMatrix(View view, Matrix matrix) {
            view.setAnimationMatrix(matrix);
        }
    }

    /**
     * The two flags are separate, so failing in one direction does not disable the other.
     */
    public static boolean useTransformToGlobal = true;
    public static boolean useTransformToLocal = true;
}
