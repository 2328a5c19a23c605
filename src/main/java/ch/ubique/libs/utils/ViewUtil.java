package ch.ubique.libs.utils;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A collection of easy to use static view utility methods
 */
public class ViewUtil {

	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	/**
	 * Search the given view hierarchy upwards for a parent {@link View} of type {@code targetClass} recursively.
	 *
	 * @param v       the view for which to find a parent
	 * @param <P>     the type of the parent
	 * @param targetClass the class of the parent
	 * @return the parent or {@code null} if none of type {@code P} was found
	 */
	public static <P extends View> P findParentOfType(View v, Class<P> targetClass) {
		View parent = v.getParent() instanceof View ? (View) v.getParent() : null;
		if (parent == null) {
			return null;
		} else if (targetClass.isInstance(v.getParent())) {
			return (P) v.getParent();
		}
		return findParentOfType(parent, targetClass);
	}

	/**
	 * Iterate over all children of a view group applying a specific function
	 *
	 * @param v       the view to iterate over
	 * @param fn the instance of ViewCallback with the function to apply
	 */
	public static void foreachChild(ViewGroup v, ViewCallback fn) {
		for (int i = 0; i < v.getChildCount(); i++) {
			fn.apply(v.getChildAt(i));
		}
	}

	/**
	 * Generate a value suitable for use in {@link View#setId(int)}.
	 * This value will not collide with ID values generated at build time by aapt for R.id.
	 *
	 * @return a generated ID value
	 */
	public static int generateViewId() {
		for (; ; ) {
			final int result = sNextGeneratedId.get();
			// aapt-generated IDs have the high byte nonzero; clamp to the range under that.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}

	/**
	 * Tries to get the position X of the view relative to a parent
	 *
	 * @param view   the View
	 * @param parent the Parent
	 * @return the view X position relative to parent
	 */
	public static int getPositionXInParent(final View view, final View parent) {
		if (view == parent || view == null) {
			return 0;
		} else {
			final int posX = view.getLeft();
			return posX + getPositionXInParent(view.getParent() instanceof View ? (View) view.getParent() : null, parent);
		}
	}

	/**
	 * Tries to get the position Y of the view relative to a parent
	 *
	 * @param view   the View
	 * @param parent the Parent
	 * @return the view Y position relative to parent
	 */
	public static int getPositionYInParent(final View view, final View parent) {
		if (view == parent || view == null) {
			return 0;
		} else {
			final int posY = view.getTop();
			return posY + getPositionYInParent(view.getParent() instanceof View ? (View) view.getParent() : null, parent);
		}
	}

	private static String getViewNullMsg(Class<? extends View> targetClass) {
		return "The view requires the root layout to be a " + targetClass.getSimpleName() + " but is null \uD83D\uDE22";
	}

	private static String getViewTypeMsg(Class<? extends View> targetClass) {
		return "The view requires the root layout to be a " + targetClass.getSimpleName() + ", k? Thx bye.";
	}

	/**
	 * Get weight of layout parameters of a {@link View} in a {@link LinearLayout}
	 *
	 * @param v {@link View} of which its weight is read.
	 * @return the layout parameters weight
	 */
	public static float getWeight(View v) {
		return ((LinearLayout.LayoutParams) v.getLayoutParams()).weight;
	}

	public static boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	public static boolean isVisibleRecursive(View root) {
		while (root.getVisibility() == View.VISIBLE) {
			if (!(root.getParent() instanceof View)) {
				return true;
			}
			root = (View) root.getParent();
		}
		return false;
	}

	/**
	 * Removes a View from its parents view hierarchy.
	 * This method will do nothing if the view is not
	 * part of the view hierarchy.
	 *
	 * @param v the view to remove from its parent
	 */
	public static void remove(View v) {
		if (v != null && v.getParent() != null) {
			ViewGroup parent = (ViewGroup) v.getParent();
			parent.removeView(v);
		}
	}

	/**
	 * Verify that the given view is not {@code null} and is an implementation of the specified type.
	 *
	 * @param root        the view to be examined
	 * @param targetClass the type to check the view against
	 */
	public static void requireViewType(View root, Class<? extends View> targetClass) {
		if (root == null) {
			throw new NullPointerException(getViewNullMsg(targetClass));
		} else if (!targetClass.isInstance(root)) {
			throw new IllegalArgumentException(getViewTypeMsg(targetClass));
		}
	}

	/**
	 * Verify that the given view is not {@code null} and is of the specified type.
	 *
	 * @param root the view to be examined
	 * @param target the type to check the view against
	 */
	public static void requireViewTypeExact(View root, Class<? extends View> target) {
		if (root == null) {
			throw new NullPointerException(getViewNullMsg(target));
		} else if (!target.equals(root.getClass())) {
			throw new IllegalArgumentException(getViewTypeMsg(target));
		}
	}

	/**
	 * Reverse the order of the children of a given {@link ViewGroup}
	 *
	 * @param layout the {@link ViewGroup} of which the children view order is reversed
	 */
	public static void reverseViews(ViewGroup layout) {
		List<View> children = new ArrayList<>();

		for (int i = 0; i < layout.getChildCount(); i++) {
			children.add(layout.getChildAt(i));
		}

		layout.removeAllViews();

		for (int i = children.size() - 1; i >= 0; i--) {
			layout.addView(children.get(i));
		}
	}

	public static void setBackground(View v, Drawable background) {
		v.setBackground(background);
	}

	public static void setEnabledRecursive(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup viewgroup = (ViewGroup) view;
			for (int i = 0; i < viewgroup.getChildCount(); i++) {
				setEnabledRecursive(viewgroup.getChildAt(i), enabled);
			}
		}
	}

	public static void setHeight(View v, int height) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = height;
		v.setLayoutParams(params);
	}

	/**
	 * Sets the layout gravity of the given view.
	 *
	 * @param v       the view on which to set the layout gravity.
	 * @param gravity the gravity to set.
	 * @see android.view.Gravity
	 */
	public static void setLayoutGravity(View v, int gravity) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) lp).gravity = gravity;
		} else if (lp instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) lp).gravity = gravity;
		} else {
			throw new IllegalArgumentException();
		}
		v.setLayoutParams(lp);
	}

	public static void setMarginBottom(View v, int bottom) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		params.bottomMargin = bottom;
		v.setLayoutParams(params);
	}

	public static void setMarginLeft(View v, int left) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		params.leftMargin = left;
		v.setLayoutParams(params);
	}

	public static void setMarginRight(View v, int right) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		params.rightMargin = right;
		v.setLayoutParams(params);
	}

	public static void setMarginTop(View v, int top) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		params.topMargin = top;
		v.setLayoutParams(params);
	}

	public static void setMargins(View v, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		v.setLayoutParams(params);
	}

	/**
	 * Set the size of the given view
	 *
	 * @param v      the view on which to set the size
	 * @param width  the width to set
	 * @param height the height to set
	 */
	public static void setSize(View v, int width, int height) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = width;
		params.height = height;
		v.setLayoutParams(params);
	}

	public static void setVisible(View view, boolean visible) {
		view.setVisibility(visibility(visible));
	}

	/**
	 * Set the weight of a {@link View} in a {@link LinearLayout}
	 *
	 * @param v      {@link View} of which its weight is set.
	 * @param weight the weight to set
	 */
	public static void setWeight(View v, float weight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.weight = weight;
		v.setLayoutParams(params);
	}

	public static void setWidth(View v, int width) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = width;
		v.setLayoutParams(params);
	}

	public static int visibility(boolean isVisible) {
		return isVisible ? View.VISIBLE : View.GONE;
	}


	/**
	 * Wait until a view is laid out and has its final size, at most 1234 milliseconds.
	 * Call this only from a background thread, otherwise an IllegalStateException is thrown
	 *
	 * @param v           the view to check
	 * @throws InterruptedException if there was a problem during the wait
	 */
	public static void waitUntilViewLayouted(View v) throws InterruptedException {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Cannot call this on main thread. Use OnLayoutChangeListener instead.");
		}
		final CountDownLatch waiter = new CountDownLatch(1);
		v.post(new Runnable() {
			@Override
			public void run() {
				v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
						v.removeOnLayoutChangeListener(this);
						waiter.countDown();
					}
				});
				v.requestLayout();
			}
		});

		waiter.await(1234, TimeUnit.MILLISECONDS);
	}

	/**
	 * Callback interface to be invoked when iterating over all the children of a view group
	 * @see ViewUtil#foreachChild(ViewGroup, ViewCallback)
	 */
	public interface ViewCallback {
		/**
		 * Function to apply to all the children of a view group
		 * Usage: Define it and pass it to ViewUtil.foreachChild(ViewGroup, ViewCallback)
		 *
		 * @param v The child view
		 */
		void apply(View v);
	}

	/**
	 * Callback interface to be invoked when iterating over all the children of a view group
	 * (includes position as parameter)
	 * @see ViewUtil#foreachChild(ViewGroup, ViewChildCallback)
	 */
	public interface ViewChildCallback {
		/**
		 * Function to apply to all the children of a view group
		 * Usage: Define it and pass it to ViewUtil.foreachChild(ViewGroup, ViewChildCallback)
		 *
		 * @param v The child view
		 * @param i The index of the child, starting from zero
		 */
		void apply(View v, int i);
	}

	/**
	 * Iterate over all the children of a view group applying a specific function
	 * (includes position as parameter)
	 *
	 * @param v the view to iterate over
	 * @param fn the instance of ViewChildCallback with the function to apply
	 */
	public static void foreachChild(ViewGroup v, ViewChildCallback fn) {
		for (int i = 0; i < v.getChildCount(); i++) {
			fn.apply(v.getChildAt(i), i);
		}
	}

}
