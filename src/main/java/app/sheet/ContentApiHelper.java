/*
 * Static helpers: an empty method, a lookup of the top-right rounded corner in window insets, and
 * a ContentInfo.Builder constructed from clip data and a source.
 */
package app.sheet;

import android.content.ClipData;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class ContentApiHelper {

	public static void doNothing() {
		// intentionally empty
	}

	public static RoundedCorner getTopRightRoundedCorner(WindowInsets insets) {
		return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
	}

	public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
		return new ContentInfo.Builder(clip, source);
	}
}
