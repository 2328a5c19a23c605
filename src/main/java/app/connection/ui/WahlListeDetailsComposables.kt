/*
 * Draws a party list's details screen in Compose. DetailsScreen puts a bar with a back arrow above
 * the content and renders DetailsContent only when the state is a success holding data.
 * DetailsContent lays out one lazy column: the header, the candidates, then the list connections
 * and the sub-list connections, each section only when not empty. It floats a button over the
 * column that leads to the connections. WahlListeItem is the shared row for a connected list and
 * reports the list's id on a click.
 */
@file:JvmName("WahlListeDetailsComposables")

package app.connection.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceState
import ch.bk.voteinfo.R
import localization.localize
import theme.bodyStyle
import theme.dividerColor
import theme.emphasized
import theme.titleStyle

/**
 * A party list's details: back arrow over the list's name, candidates and connections (lists and sub-lists).
 */
@Composable
fun DetailsScreen(
    state: State<ResourceState<WahlListeDetails?>>,
    onBackArrowClick: () -> Unit,
    isLoadingFlow: State<Boolean>,
    onUnterlistenTabClick: () -> Unit,
    onItemClick: (Int) -> Unit,
    onConnectionInfoClick: () -> Unit,
    onUnlistenPickerClick: (Int) -> Unit,
    onStimmenUebertragenClick: () -> Unit,
) {
    // Loading, error and empty success states show only the bar, because the content needs
    // non-null data.
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = onBackArrowClick) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        (state.value as? ResourceState.SuccessState)?.data?.let { details ->
            DetailsContent(
                details, isLoadingFlow, onUnterlistenTabClick, onItemClick, onConnectionInfoClick,
                onUnlistenPickerClick, onStimmenUebertragenClick,
            )
        }
    }
}

/**
 * The list's name, its candidates and its connections; the button scrolls to the connections.
 */
@Composable
fun DetailsContent(
    details: WahlListeDetails,
    didScrollToListenVerbindung: State<Boolean>,
    onListenVerbindungInfoClicked: () -> Unit,
    onListenVerbindungClicked: (Int) -> Unit,
    onUnterlistenVerbindungInfoClicked: () -> Unit,
    onUnterlistenVerbindungClicked: (Int) -> Unit,
    onScrollToListenVerbindungClicked: () -> Unit,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Starts at 0, the header item, and is shared with the button's action.
    val scrollToIndex = remember { mutableIntStateOf(0) }
    // Keyed on the flag, so the scroll starts each time the flag changes to true. If the flag
    // changes mid-scroll, the running coroutine is cancelled.
    LaunchedEffect(didScrollToListenVerbindung.value) {
        if (didScrollToListenVerbindung.value) scrollToItemCoroutine(listState, scrollToIndex)
    }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(state = listState) {
            // Item order fixes the indices: the header is 0 and the candidates start at 1. With 3
            // candidates, for example, the connections header is index 4.
            item { ListHeaderItem(details, context) }
            items(details.renlalin) { CandidateItemBlock(it) }
            if (details.listenVerbindungen.isNotEmpty()) {
                item { ListSectionHeader(onListenVerbindungInfoClicked) }
                items(details.listenVerbindungen) { WahlListeItemsBlock(it, onListenVerbindungClicked) }
            }
            if (details.unterlistenVerbindungen.isNotEmpty()) {
                item { UnterlistenSectionHeader(onUnterlistenVerbindungInfoClicked) }
                items(details.unterlistenVerbindungen) { UnterlistenItemBlock(it, onUnterlistenVerbindungClicked) }
            }
        }
        // The button appears only when there are list connections. It is drawn after the list
        // inside the Box, so it sits on top, at the bottom centre.
        if (details.listenVerbindungen.isNotEmpty()) {
            // The suppression covers the unchecked cast of the action object to onClick's function
            // type.
            @Suppress("UNCHECKED_CAST")
            Button(
                onClick = ScrollToListenAction(details, onScrollToListenVerbindungClicked, scrollToIndex) as () -> Unit,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
                content = ComposableSingletons.ButtonTextLambdaInstance,
            )
        }
    }
}

/** "Sub-list connections" header with its info button. */
@Composable
internal fun LazyItemScope.UnterlistenSectionHeader(onClick: () -> Unit) {
    // The title takes the remaining width through weight, so the info button stays at the row's
    // end.
    Row(Modifier.fillMaxWidth().padding(start = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.title_sub_list), Modifier.weight(1f).padding(vertical = 15.dp), style = titleStyle())
        IconButton(onClick = onClick, content = ComposableSingletons.ScreenIcon2LambdaInstance)
    }
}

/** One connected sub-list. */
@Composable
internal fun LazyItemScope.UnterlistenItemBlock(liste: WahlListe, onClick: (Int) -> Unit) {
    // Uses the same row as a list connection, so both sections look and react alike.
    WahlListeItem(liste, onClick)
}

/** A party list: its number and name; a click passes on its id. */
@Composable
fun WahlListeItem(liste: WahlListe, onItemClick: (Int) -> Unit) {
    val context = LocalContext.current
    // The whole column, divider included, is the click target, and it passes the list's id rather
    // than its position.
    Column(Modifier.fillMaxWidth().clickable { onItemClick(liste.id) }) {
        Row(Modifier.padding(20.dp)) {
            Text(localize(context, liste.listNumber), style = bodyStyle().emphasized())
            Spacer(Modifier.width(10.dp))
            Text(localize(context, liste.listName), style = bodyStyle())
        }
        Divider(color = dividerColor())
    }
}
