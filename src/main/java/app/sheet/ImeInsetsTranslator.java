/*
 * Moves a view vertically while the IME inset animation runs. Each progress step interpolates from
 * the stored translation to 0, and DISPATCH_MODE_STOP keeps the callback from reaching child
 * views.
 */
package app.sheet;

import android.view.View;

import java.util.List;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

public final class ImeInsetsTranslator extends WindowInsetsAnimationCompat.Callback {

	public final int[] location = new int[2];
	public final View view;
	public int insetsHeight;
	public int translation;

	public ImeInsetsTranslator(View view) {
		super(DISPATCH_MODE_STOP);
		this.view = view;
	}

	@Override
	public WindowInsetsCompat onProgress(WindowInsetsCompat windowInsets, List<WindowInsetsAnimationCompat> runningAnimations) {
		for (var animation : runningAnimations) {
			// 8 is the IME inset type
			if ((animation.getTypeMask() & 8) != 0) {
				// Example: translation 300 at fraction 0.25 gives 225, reaching 0 at the end of
				// the animation.
				var offset = AnimationUtils.lerp(translation, 0, animation.getInterpolatedFraction());
				view.setTranslationY(offset);
				break;
			}
		}
		return windowInsets;
	}
}
