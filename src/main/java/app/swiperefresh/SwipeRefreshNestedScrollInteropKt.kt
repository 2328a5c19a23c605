/*
 * Searches a View tree down through children or up through parents for the first view of a given
 * class. A ScrollState version of the swipe-refresh wiring uses these searches. It reports the app
 * bar offset into shared state through OffsetChangedListener. It then sets a RefreshSuccessHandler
 * as the SwipeRefreshLayout's child-scroll-up callback, renewing it on each change.
 */
package app.swiperefresh

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import androidx.compose.foundation.ScrollState
import kotlin.reflect.KClass

/**
 * The reified type parameter lets callers write the type alone, without passing a KClass.
 */
internal inline fun <reified T : View> View.findChildInstance(): T? = findChildInstance(T::class)

/**
 * Searches depth-first, in child order, and checks the receiver itself before any children. It
 * returns the first match, or null if no view in the subtree matches.
 */
fun <T : View> View.findChildInstance(clazz: KClass<T>): T? =
    when {
        clazz.isInstance(this) -> this as T
        this is ViewGroup -> children
            .firstNotNullOfOrNull { it.findChildInstance(clazz) }
        else -> null
    }

internal inline fun <reified T : View> View.findParentInstance(): T? = findParentInstance(T::class)

/**
 * Checks the receiver itself first, then walks up the parents. It returns null once a parent is
 * not a ViewGroup, as at the top of the tree.
 */
fun <T : View> View.findParentInstance(clazz: KClass<T>): T? =
    when {
        clazz.isInstance(this) -> this as T
        else -> (parent as? ViewGroup)?.findParentInstance(clazz)
    }

/**
 * The wiring matches the LazyListState version, but keys the effect on a ScrollState and uses
 * OffsetChangedListener and RefreshSuccessHandler.
 */
fun Modifier.swipeRefreshNestedScrollInterop(
    scrollState: ScrollState,
): Modifier = composed {
    val nestedScrollView = LocalView.current
    val swipeRefreshLayout = remember(nestedScrollView) {
        nestedScrollView.findParentInstance<SwipeRefreshLayout>()
    }
    val coordinatorLayout = remember(swipeRefreshLayout) {
        swipeRefreshLayout?.findParentInstance<CoordinatorLayout>()
    }
    val appBarLayout = remember(coordinatorLayout) {
        coordinatorLayout?.findChildInstance<AppBarLayout>()
    }
    val totalScrollDistanceHolder = remember { mutableStateOf(0) }
    if (appBarLayout != null) {
        val offsetChangedListener = remember { OffsetChangedListener(totalScrollDistanceHolder) }
        // Keyed on the app bar and the listener, so a new app bar drops the old registration
        // before adding the new one.
        DisposableEffect(appBarLayout, offsetChangedListener) {
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
            onDispose { appBarLayout.removeOnOffsetChangedListener(offsetChangedListener) }
        }
    }

    val totalScrollDistance = totalScrollDistanceHolder.value

    // Re-runs when the tracked offset changes, putting in place a fresh handler with the current
    // scroll state.
    LaunchedEffect(scrollState, totalScrollDistance) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnChildScrollUpCallback(
                RefreshSuccessHandler(
                    scrollState, 0, totalScrollDistanceHolder
                )
            )
        }
    }
    this
}
