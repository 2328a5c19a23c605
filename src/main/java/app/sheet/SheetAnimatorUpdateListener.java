/*
 * Feeds each animated float from the animator into the bottom sheet's shape drawable as its
 * interpolation, then redraws. When the sheet has no shape drawable, nothing happens.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.ShapeDrawable;

public final class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final BottomSheetBehavior sheet;

	public SheetAnimatorUpdateListener(BottomSheetBehavior bottomSheet) {
		sheet = bottomSheet;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		var value = (float) animation.getAnimatedValue();
		ShapeDrawable drawable = sheet.materialShapeDrawable;
		if (drawable != null) {
			ShapeDrawable.State state = drawable.drawableState;
			// Unchanged values are skipped, which avoids marking the path dirty and redrawing for
			// nothing.
			if (state.interpolation != value) {
				state.interpolation = value;
				drawable.pathDirty = true;
				drawable.invalidateSelf();
			}
		}
	}
}
