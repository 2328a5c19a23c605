package app.sheet;

import android.view.View;

import java.util.List;

import anim.AnimationMath;
import viewcompat.InsetsAnimationCompat;
import viewcompat.InsetsCompat;

public final class ImeInsetsTranslator extends InsetsAnimationCompat.Callback {

	public final int[] location = new int[2];
	public final View view;
	public int insetsHeight;
	public int translation;

	public ImeInsetsTranslator(View view) {
		this.view = view;
	}

	@Override
	public InsetsCompat onProgress(InsetsCompat windowInsets, List<InsetsAnimationCompat> runningAnimations) {
		for (var animation : runningAnimations) {
			// 8 is the IME inset type
			if ((animation.impl.getTypeMask() & 8) != 0) {
				// Eases from translation to 0 as the fraction goes from 0 to 1; translation 300 at
				// fraction 0.5 gives 150.
				var offset = AnimationMath.lerp(translation, 0, animation.impl.getInterpolatedFraction());
				view.setTranslationY(offset);
				// Only the first IME animation is followed.
				break;
			}
		}
		// Insets are passed on unchanged.
		return windowInsets;
	}
}
