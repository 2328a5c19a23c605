/*
 * Exposes dismissal of a bottom sheet dialog to accessibility services, tied to dialog.cancelable.
 * The node advertises ACTION_DISMISS only when cancelable, and performing that action cancels the
 * dialog.
 */
package app.sheet;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import accessibility.NodeInfoCompat;
import viewcompat.AccessibilityDelegateBase;

public final class DialogAccessibilityDelegate extends AccessibilityDelegateBase {

	public final BottomSheetDialog dialog;

	public DialogAccessibilityDelegate(BottomSheetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
		// Default node info is filled in first, so the dismiss action is added on top of it.
		originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
		if (dialog.cancelable) {
			info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
			info.nodeInfo.setDismissable(true);
		} else {
			info.nodeInfo.setDismissable(false);
		}
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		if (action == AccessibilityNodeInfo.ACTION_DISMISS && dialog.cancelable) {
			dialog.cancel();
			return true;
		}
		// Other actions, and dismiss on a non-cancelable dialog, go to the base handling.
		return super.performAccessibilityAction(host, action, args);
	}
}
