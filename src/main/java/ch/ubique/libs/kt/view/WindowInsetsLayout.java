package ch.ubique.libs.kt.view;

import android.content.Context;
import android.util.AttributeSet;

import ch.ubique.libs.view.WindowInsetsMultiplexerLayout;

/**
 * The Kotlin library's name of the layout that hands the window insets to every child.
 */
public class WindowInsetsLayout extends WindowInsetsMultiplexerLayout {
	public WindowInsetsLayout(Context context) {
		super(context);
	}

	public WindowInsetsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowInsetsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
