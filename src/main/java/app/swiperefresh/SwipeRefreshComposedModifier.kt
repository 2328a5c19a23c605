/*
 * Ties the nearest SwipeRefreshLayout above the hosting View to a LazyListState. It looks for that
 * layout's CoordinatorLayout ancestor and the first AppBarLayout inside it. The app bar offset is
 * fed into a shared Int state through AppBarOffsetListener. Each time that state changes, a new
 * LoadErrorHandler built from the list state and the holder is set as the layout's child-scroll-up
 * callback.
 */
package app.swiperefresh

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Connects the nearest parent [SwipeRefreshLayout] with the given [scrollableState].
 */
fun Modifier.swipeRefreshNestedScrollInterop(
    scrollableState: LazyListState,
): Modifier = composed {
    val nestedScrollView = LocalView.current
    // Each lookup is remembered against the result before it. A missing view yields null, which
    // then passes down the chain.
    val swipeRefreshLayout = remember(nestedScrollView) {
        nestedScrollView.findParentInstance<SwipeRefreshLayout>()
    }
    val coordinatorLayout = remember(swipeRefreshLayout) {
        swipeRefreshLayout?.findParentInstance<CoordinatorLayout>()
    }
    val appBarLayout = remember(coordinatorLayout) {
        coordinatorLayout?.findChildInstance<AppBarLayout>()
    }
    // The listener and the handler are both given this one holder.
    val totalScrollDistanceHolder = remember { mutableStateOf(0) }
    if (appBarLayout != null) {
        val offsetListener = remember { AppBarOffsetListener(totalScrollDistanceHolder) }
        // The listener is removed on dispose or when a key changes, so it is never registered
        // twice.
        DisposableEffect(appBarLayout, offsetListener) {
            appBarLayout.addOnOffsetChangedListener(offsetListener)
            onDispose { appBarLayout.removeOnOffsetChangedListener(offsetListener) }
        }
    }

    // Reading the value here makes changes recompose this code, which restarts the LaunchedEffect
    // below.
    val totalScrollDistance = totalScrollDistanceHolder.value

    LaunchedEffect(scrollableState, totalScrollDistance) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnChildScrollUpCallback(
                LoadErrorHandler(
                    scrollableState, 0, totalScrollDistanceHolder
                )
            )
        }
    }
    // The receiver is returned unchanged: the modifier only runs effects and adds no layout or
    // drawing.
    this
}
