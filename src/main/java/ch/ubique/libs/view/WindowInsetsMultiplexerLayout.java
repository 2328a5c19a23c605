package ch.ubique.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ch.ubique.libs.view.util.OnApplyWindowInsetsMultiplexer;

/**
 * A view used as a transparent parent handling the insets. The original {@link android.view.View} will be fitted into the {@link WindowInsetsMultiplexerLayout}
 */
public class WindowInsetsMultiplexerLayout extends FrameLayout {
	public WindowInsetsMultiplexerLayout(Context context) {
		this(context, null);
	}

	public WindowInsetsMultiplexerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WindowInsetsMultiplexerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		OnApplyWindowInsetsMultiplexer.applyToView(this);
	}
}
