/*
 * Passes one visible line's bounds, given as left, top, right and bottom, to
 * CursorAnchorInfo.Builder.addVisibleLineBounds.
 */
package app.frame;

import android.view.inputmethod.CursorAnchorInfo;

public final class CursorAnchorHelper {

  public static void addLineBounds(
          final CursorAnchorInfo.Builder builder,
          final float left,
          final float top,
          final float right,
          final float bottom) {
    builder.addVisibleLineBounds(left, top, right, bottom);
  }
}
