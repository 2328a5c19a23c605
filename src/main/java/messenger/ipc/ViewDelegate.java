/*
 * Each method casts the two slots to the types its matching constructor stored, so it works only
 * on an instance built that way and otherwise throws ClassCastException. apply pairs an RpcClient
 * with a request bundle, and the view-matrix methods pair a float scratch matrix with an int pair.
 * The emoji methods pair an EditText with its EmojiEditHelper, and inset handling pairs a
 * ViewPager with a Rect. updateNode and hasPendingItems use two NodeSets, and getIntrinsicSize
 * uses a node with a state holder.
 */
package messenger.ipc;

import runtime.ComposeUtils;
import runtime.StateFactory;
import runtime.StateHolder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import collections.NodeTree;

import emoji.EmojiEditHelper;
import emoji.EmojiInputConnectionWrapper;
import emoji.EmojiKeyListenerWrapper;
import emoji.EmojiWatcher;

import geometry.MatrixConversions;

import graphics.Matrices;
import graphics.ViewMatrixCalculator;

import insets.InsetsListener;
import insets.ViewInsets;
import insets.WindowInsetsWrapper;

import layout.MeasureBlock;

import nodes.NodeSet;

import res.Styleables;

import tasks.AsyncResult;
import tasks.ResultTransform;

import transforms.MatrixOps;

import util.Guards;

/** Two-slot holder whose slots mean different things depending on the constructor used. */
public final class ViewDelegate implements ResultTransform, InsetsListener, ViewMatrixCalculator {
	public final Object target;
	public final Object state;

	public ViewDelegate(RpcClient rpcClient, Bundle bundle) {
		this.target = rpcClient;
		this.state = bundle;
	}

	/**
	 * Recurses to the topmost view first, so offsets are multiplied in outermost-first. Each view
	 * adds its negated scroll, then its position, then any non-identity view matrix. For example,
	 * a root at window location (0, 50) with a child at left 10, top 20, scrolled down 5, gives a
	 * translation of (10, 65).
	 */
	public final void accumulateOffsets(View view, float[] transform) {
		ViewParent parent = view.getParent();
		Object obj = this.target;
		// Only the topmost view, whose parent is not a View, is placed by its window location, and
		// every other view uses its left and top within its parent.
		if (parent instanceof View) {
			accumulateOffsets((View) parent, transform);
			float[] step = (float[]) obj;
			MatrixOps.reset(step);
			MatrixOps.translate(step, -(float) view.getScrollX(), -(float) view.getScrollY());
			Matrices.multiply(transform, step);
			MatrixOps.reset(step);
			MatrixOps.translate(step, view.getLeft(), view.getTop());
			Matrices.multiply(transform, step);
		} else {
			int[] location = (int[]) this.state;
			view.getLocationInWindow(location);
			float[] step = (float[]) obj;
			MatrixOps.reset(step);
			MatrixOps.translate(step, -(float) view.getScrollX(), -(float) view.getScrollY());
			Matrices.multiply(transform, step);
			MatrixOps.reset(step);
			MatrixOps.translate(step, location[0], location[1]);
			Matrices.multiply(transform, step);
		}
		Matrix matrix = view.getMatrix();
		if (!matrix.isIdentity()) {
			MatrixConversions.fromAndroidMatrix(matrix, (float[]) obj);
			Matrices.multiply(transform, (float[]) obj);
		}
	}

	@Override // graphics.ViewMatrixCalculator
	public final void computeViewMatrix(View view, float[] transform) {
		// The reset is required because accumulateOffsets only multiplies into the array, so old
		// contents would be compounded.
		MatrixOps.reset(transform);
		accumulateOffsets(view, transform);
	}

	@Override // tasks.ResultTransform
	public final Object apply(AsyncResult result) {
		AsyncResult retried;
		RpcClient rpcClient = (RpcClient) this.target;
		rpcClient.getClass();
		if (!result.isSuccessful()) {
			return result;
		}
		Bundle bundle = (Bundle) result.getResult();
		if (bundle == null || !bundle.containsKey("google.messenger")) {
			return result;
		}
		// A result carrying the messenger marker is sent again and mapped once more.
		retried = rpcClient.sendRequest((Bundle) this.state).mapOnSuccess(DirectExecutor.instance, MessengerBundleMapper.instance);
		return retried;
	}

	/**
	 * A null connection stays null, and an existing EmojiInputConnectionWrapper is returned as is,
	 * so it is not wrapped twice. Any other connection is wrapped around the helper's EditText.
	 */
	public final EmojiInputConnectionWrapper createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
		EmojiEditHelper helper = (EmojiEditHelper) this.state;
		if (inputConnection == null) {
			helper.getClass();
			inputConnection = null;
		} else {
			EmojiEditHelper.Delegate delegate = helper.delegate;
			delegate.getClass();
			if (!(inputConnection instanceof EmojiInputConnectionWrapper)) {
				inputConnection = new EmojiInputConnectionWrapper(delegate.editText, inputConnection, editorInfo);
			}
		}
		return (EmojiInputConnectionWrapper) inputConnection;
	}

	/**
	 * A missing measure block is an error here, not a default size.
	 */
	public final MeasureBlock getIntrinsicSize() {
		MeasureBlock measureBlock = (MeasureBlock) ((StateHolder) this.state).getValue();
		if (measureBlock != null) {
			return measureBlock;
		}
		throw new IllegalStateException("Intrinsic size is queried but there is no measure policy in place.".toString());
	}

	/**
	 * True when either node set is non-empty.
	 */
	public final boolean hasPendingItems() {
		return !(((NodeTree) ((NodeSet) this.state).items).isEmpty() && ((NodeTree) ((NodeSet) this.target).items).isEmpty());
	}

	@Override // insets.InsetsListener
	public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
		WindowInsetsWrapper applied = ViewInsets.applyInsets(view, insets);
		if (applied.impl.isConsumed()) {
			return applied;
		}
		int left = applied.getLeft();
		Object obj = this.target;
		Rect rect = (Rect) obj;
		rect.left = left;
		rect.top = applied.getTop();
		rect.right = applied.getRight();
		rect.bottom = applied.getBottom();
		ViewPager viewPager = (ViewPager) this.state;
		int childCount = viewPager.getChildCount();
		// Each child receives the same applied insets, not the running minimum.
		for (int i = 0; i < childCount; i++) {
			WindowInsetsWrapper childInsets = ViewInsets.dispatchInsets(viewPager.getChildAt(i), applied);
			rect.left = Math.min(childInsets.getLeft(), rect.left);
			rect.top = Math.min(childInsets.getTop(), rect.top);
			rect.right = Math.min(childInsets.getRight(), rect.right);
			rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
		}
		return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
	}

	/**
	 * Number key listeners and existing emoji wrappers come back unchanged, and null stays null.
	 * Any other listener is wrapped once.
	 */
	public final KeyListener wrapKeyListener(KeyListener keyListener) {
		if (!(keyListener instanceof NumberKeyListener)) {
			((EmojiEditHelper) this.state).delegate.getClass();
			if (!(keyListener instanceof EmojiKeyListenerWrapper)) {
				if (keyListener == null) {
					return null;
				}
				if (!(keyListener instanceof NumberKeyListener)) {
					return new EmojiKeyListenerWrapper(keyListener);
				}
			}
		}
		return keyListener;
	}

	/**
	 * Adding always goes to the first set. A removal that finds no node there adds the node to the
	 * second set instead.
	 */
	public final void updateNode(androidx.compose.ui.node.e_2 node, boolean toTarget) {
		NodeSet primary = (NodeSet) this.target;
		if (toTarget) {
			primary.add(node);
		} else if (!primary.remove(node)) {
			((NodeSet) this.state).add(node);
		}
	}

	public ViewDelegate() {
		this.target = new NodeSet(1);
		this.state = new NodeSet(1);
	}

	/**
	 * The caller's array is overwritten at every step of accumulateOffsets, and the int pair
	 * receives window coordinates.
	 */
	public ViewDelegate(float[] scratch) {
		this.target = scratch;
		this.state = new int[2];
	}

	public ViewDelegate(androidx.compose.ui.node.e_2 node) {
		this.target = node;
		this.state = StateFactory.create(null, ComposeUtils.defaultPolicy);
	}

	public ViewDelegate(EditText editText) {
		this.target = editText;
		this.state = new EmojiEditHelper(editText);
	}

	/**
	 * The Rect is reused as scratch by every onApplyWindowInsets call, so calls must not overlap.
	 */
	public ViewDelegate(ViewPager viewPager) {
		this.state = viewPager;
		this.target = new Rect();
	}

	/**
	 * Emoji stays enabled when the attribute is absent. The TypedArray is recycled in finally
	 * before setEmojiEnabled runs.
	 */
	public final void readEmojiAttributes(AttributeSet attributeSet, int defStyleAttr) {
		Context context = ((EditText) this.target).getContext();
		TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.textView, defStyleAttr, 0);
		boolean enabled = true;
		try {
			if (attributes.hasValue(14)) {
				enabled = attributes.getBoolean(14, true);
			}
		} finally {
			attributes.recycle();
		}
		setEmojiEnabled(enabled);
	}

	/**
	 * Does nothing when the flag already matches. Otherwise any pending init callback is first
	 * removed from EmojiCompat under its init write lock, and then the flag is stored. Enabling
	 * also reprocesses the current text at the present load state.
	 */
	public final void setEmojiEnabled(boolean enabled) {
		EmojiWatcher watcher = ((EmojiEditHelper) this.state).delegate.watcher;
		if (watcher.enabled != enabled) {
			if (watcher.initCallback != null) {
				EmojiCompat emojiCompat = EmojiCompat.get();
				EmojiWatcher.Callback callback = watcher.initCallback;
				emojiCompat.getClass();
				Guards.requireNonNull(callback, "initCallback cannot be null");
				ReentrantReadWriteLock lock = emojiCompat.mInitLock;
				lock.writeLock().lock();
				try {
					emojiCompat.mInitCallbacks.remove(callback);
				} finally {
					lock.writeLock().unlock();
				}
			}
			watcher.enabled = enabled;
			if (enabled) {
				EmojiWatcher.processText(watcher.editText, EmojiCompat.get().getLoadState());
			}
		}
	}
}
