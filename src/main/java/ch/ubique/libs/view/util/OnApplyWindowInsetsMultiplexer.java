package ch.ubique.libs.view.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * Hands the window insets of a view group to every child, so that no child consumes them for its siblings.
 */
public class OnApplyWindowInsetsMultiplexer implements View.OnApplyWindowInsetsListener {

	public static void applyToView(View view) {
		view.setOnApplyWindowInsetsListener(new OnApplyWindowInsetsMultiplexer());
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				group.getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
			}
		}
		return insets;
	}
}
