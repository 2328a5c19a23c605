/*
 * Thin static wrappers, each making a single framework call: reading the top-left rounded corner,
 * constructing a translation request builder, marking a job as expedited, setting ContentInfo
 * flags, and clearing a view's render effect.
 */
package app.sheet;

import android.app.job.JobInfo;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public final class ApiHelper {

	public static RoundedCorner getTopLeftRoundedCorner(WindowInsets insets) {
		return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
	}

	public static ViewTranslationRequest.Builder createTranslationRequestBuilder(AutofillId id, long virtualChildId) {
		return new ViewTranslationRequest.Builder(id, virtualChildId);
	}

	public static void setExpedited(JobInfo.Builder builder) {
		builder.setExpedited(true);
	}

	public static void setContentFlags(ContentInfo.Builder builder, int flags) {
		builder.setFlags(flags);
	}

	public static void clearRenderEffect(View view) {
		// Passing null removes whatever render effect the view currently has.
		view.setRenderEffect(null);
	}
}
