/*
 * Accessibility command that moves a bottom sheet to a fixed state chosen at construction. It
 * always reports the action as handled, whatever the arguments.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class StateSetAction implements AccessibilityViewCommand {

	public final BottomSheetBehavior sheet;
	public final int state;

	public StateSetAction(BottomSheetBehavior sheet, int state) {
		this.sheet = sheet;
		this.state = state;
	}

	@Override
	public boolean perform(View host, AccessibilityViewCommand.CommandArguments arguments) {
		sheet.setState(state);
		return true;
	}
}
