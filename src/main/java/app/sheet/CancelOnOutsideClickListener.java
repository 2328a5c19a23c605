/*
 * Cancels a cancelable, showing bottom sheet dialog when the outside area is clicked. Whether
 * outside touches cancel is read from the theme once and then cached on the dialog.
 */
package app.sheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CancelOnOutsideClickListener implements View.OnClickListener {

	public final BottomSheetDialog dialog;

	public CancelOnOutsideClickListener(BottomSheetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.cancelable && dialog.isShowing()) {
			if (!dialog.canceledOnTouchOutsideSet) {
				// The attribute defaults to true when the theme lacks it. The TypedArray must be
				// recycled after reading.
				TypedArray a = dialog.getContext().obtainStyledAttributes(
						new int[] { android.R.attr.windowCloseOnTouchOutside }
				);
				dialog.canceledOnTouchOutside = a.getBoolean(0, true);
				a.recycle();
				dialog.canceledOnTouchOutsideSet = true;
			}
			if (dialog.canceledOnTouchOutside) {
				dialog.cancel();
			}
		}
	}
}
