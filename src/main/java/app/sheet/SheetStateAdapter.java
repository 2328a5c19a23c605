/*
 * Implements ViewHelper.SheetCallback by holding a bottom sheet behavior and an enabled flag, both
 * fixed at construction.
 */
package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewutil.ViewHelper;

public final class SheetStateAdapter implements ViewHelper.SheetCallback {

	public final BottomSheetBehavior sheet;
	public final boolean enabled;

	public SheetStateAdapter(
			BottomSheetBehavior bottomSheet,
			boolean enabled
	) {
		this.sheet = bottomSheet;
		this.enabled = enabled;
	}
}
