package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import accessibility.ViewActionListener;

public final class StateSetAction implements ViewActionListener {

	public final BottomSheetBehavior sheet;
	public final int state;

	public StateSetAction(BottomSheetBehavior sheet, int state) {
		this.sheet = sheet;
		this.state = state;
	}

	@Override
	public boolean onPerformAction(View host) {
		sheet.setState(state);
		// Always reports the action as performed.
		return true;
	}
}
