/*
 * Builds the Compose screens for an election chapter. InfoSection picks a layout from the
 * chapter's data: a tappable link row that opens a URL, a flat candidate list filtered in the
 * background, or a collapsible header whose body is switched by a segment toggle.
 * WahlgangKapitelInfo renders InfoSection only once the resource has loaded. The search text lives
 * in a MutableState that the search field item writes and produceState reads as a key, so each
 * edit reruns the filter. RenlalinLazyList renders each group as a header followed by one item per
 * list.
 */
package renlalin

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.brivivia.model.WahlRenlalinKapitel
import app.scroll.lazyListScrollbar
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ch.bk.voteinfo.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import localization.localize

import app.resource.ResourceState

import theme.bodyStyle
import theme.dividerColor
import theme.emphasized
import theme.surfaceColor

import renlalin.WahlGang

/**
 * Lays out an optional hint row first, then for each group a header item and one item per entry of
 * group.listen; groupIndex is passed to each list item.
 */
@Composable
fun RenlalinLazyList(
    renlalinGroups: List<WahlGang>,
    searchQuery: String?,
    onExpand: (Int, Int) -> Unit
) {
    val lazyListState = rememberLazyListState()
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier
            .lazyListScrollbar(lazyListState)
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = lazyListState
    ) {
        searchQuery?.let { prosa -> item { HintTextItem(prosa)(this) } }
        renlalinGroups.forEachIndexed { groupIndex, group ->
            item { WahlHeaderItem(group, context)(this) }
            // The list item reports its callback as (listId, round), and onExpand receives the two
            // values in the order (round, listId).
            items(group.listen) { liste ->
                WahlPersonenItem(liste, { listId, round -> onExpand(round, listId) }, groupIndex)(this)
            }
        }
    }
}


@Composable
fun WahlRenlalinPersonenContent(
    filterWahlgaenge: List<WahlGang>,
    searchQuery: String?
) {
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val lazyListState = rememberLazyListState()

    // hide the keyboard while the list is being scrolled
    if (lazyListState.isScrollInProgress) {
        LocalSoftwareKeyboardController.current?.hide()
    }

    // Holds the search text; SearchFieldItem receives this state and writes into it, and its value
    // is a key of produceState below, so each change restarts the filter.
    val updateFilteredWahlgangList: MutableState<String> =
        remember { mutableStateOf("") }

    // Starts as the unfiltered input, so the list is filled before the first filter run finishes;
    // the producer is cancelled and relaunched whenever filterWahlgaenge or the search text
    // changes.
    val filteredWahlgaenge by produceState(
        filterWahlgaenge,
        filterWahlgaenge,
        updateFilteredWahlgangList.value
    ) {
        // RenlalinFilter, built from the producer scope and the search state, is the block run on
        // Dispatchers.Default, keeping that work off the main thread.
        withContext(Dispatchers.Default, RenlalinFilter(this, filterWahlgaenge, updateFilteredWahlgangList))
    }

    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier
            .lazyListScrollbar(lazyListState)
            .nestedScroll(nestedScrollConnection),
        state = lazyListState
    ) {
        searchQuery?.let { prosa -> item { HintTextItem(prosa)(this) } }
        item { SearchFieldItem(updateFilteredWahlgangList)(this) }
        // all() is also true for an empty list, so the fixed item from ItemContentHolder appears
        // both when no Wahlgang is left and when every remaining one has no candidates.
        if (filteredWahlgaenge.all { it.renlalin.isEmpty() }) {
            item(content = ItemContentHolder.content)
        }
        // Candidates of every Wahlgang are flattened into one run of items with no per-Wahlgang
        // header.
        filteredWahlgaenge.forEach { wahlgang ->
            items(wahlgang.renlalin) { kandidierender ->
                CandidateItem(kandidierender)(this)
            }
        }
    }
}
/**
 * Renders nothing until the state is a SuccessState; loading and error states leave the Column
 * empty, and each new state value recomposes it.
 */
@Composable
fun WahlgangKapitelInfo(
    infos: State<ResourceState<WahlRenlalinKapitel>>,
    onOpenResult: (Int, Int) -> Unit,
) {
    Column {
        val wahlgangKapitelInfo = infos.value
        if (wahlgangKapitelInfo is ResourceState.SuccessState) {
            InfoSection(wahlgangKapitelInfo.data, onOpenResult)
        }
    }
}

@Composable
fun InfoSection(infoKapitel: WahlRenlalinKapitel, onListeClicked: (Int, Int) -> Unit) {
    val context = LocalContext.current

    // Localized once and reused by the link, flat-list and collapsible branches; null means no
    // disclaimer text is shown.
    val resolvedProsaList: String? = infoKapitel.disclaimer?.let { list ->
        localize(context, list)
    }

    // Branch order matters: a link wins over any Wahlgang data, and the flat list is chosen only
    // when no Wahlgang has lists; for example two Wahlgaenge where one has a list go to the
    // collapsible branch.
    if (infoKapitel.hasLink) {
        val surfaceModifier = Modifier
            .clickable { openInfoKapitel(context, infoKapitel) }
            .padding(30.dp)

        Row(modifier = surfaceModifier) {
            val resolvedDetailLink: String? = infoKapitel.linkText?.let { list ->
                localize(LocalContext.current, list)
            }
            Text(
                text = resolvedDetailLink ?: "",
                style = bodyStyle()
            )
            // The weighted spacer pushes the image to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Image(painter = painterResource(2131165406), contentDescription = null)
        }
        if (resolvedProsaList != null) {
            Text(
                text = resolvedProsaList,
                modifier = Modifier.padding(20.dp),
                style = bodyStyle()
            )
        }
    } else if (infoKapitel.wahlgaenge.isEmpty()) {
        // nothing to show
    } else if (infoKapitel.wahlgaenge.all { it.listen.isEmpty() }) {
        // The disclaimer goes into the searchQuery slot, so it shows as the hint row above the
        // search field.
        WahlRenlalinPersonenContent(infoKapitel.wahlgaenge, resolvedProsaList)
    } else {
        // The body opens expanded; showCandidates is written by ToggleSegmentsContent and passed
        // to WahlContentSwitch, and both survive recomposition through remember.
        val isExpandedMutableStateInfoSection = remember { mutableStateOf(true) }
        val showCandidates = remember { mutableStateOf(true) }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = surfaceColor(),
            elevation = 4.dp
        ) {
            Row(
                modifier = Modifier
                    .clickable {
                        // Tapping the header row flips the expanded state, which also swaps the
                        // arrow icon below.
                        isExpandedMutableStateInfoSection.value = !isExpandedMutableStateInfoSection.value
                    }
                    .padding(20.dp)
            ) {
                Box(modifier = Modifier.weight(1f)) { ToggleSegmentsContent(showCandidates)() }
                Icon(
                    imageVector = if (isExpandedMutableStateInfoSection.value) {
                        Icons.Filled.KeyboardArrowUp
                    } else {
                        Icons.Filled.KeyboardArrowDown
                    },
                    contentDescription = null
                )
            }
        }

        // Cross-fades between the two states; when collapsed the lambda emits nothing, so the body
        // fades out.
        AnimatedContent(
            targetState = isExpandedMutableStateInfoSection.value,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "content"
        ) { isExpanded ->
            if (isExpanded) {
                WahlContentSwitch(infoKapitel, resolvedProsaList, onListeClicked)(this, showCandidates.value)
            }
        }
    }
}

@Composable
fun RenlalinRow(
    wahlkandidierende: WahlKandidierender
) {
    Column {
        Column(
            modifier = Modifier
                .background(surfaceColor())
                .padding(20.dp)
        ) {
            Row {
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Row {
                        Text(
                            text = wahlkandidierende.fullName,
                            modifier = Modifier.weight(weight = 1f),
                            style = bodyStyle().emphasized()
                        )
                        // The list number is shown only when present, after a 10 dp gap.
                        wahlkandidierende.listNumber?.let { wahlty ->
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(text = wahlty, style = bodyStyle())
                        }
                    }
                    Row {
                        val gemeindeName = wahlkandidierende.wohnort?.name

                        // Missing year, profession or place are dropped before joining with the
                        // default ", " separator; for example 1980, null and a place name give
                        // "1980, " followed by the place, and all three null hide the line.
                        val gemList = listOfNotNull(wahlkandidierende.yearOfBirth?.toString(), wahlkandidierende.profession, gemeindeName)

                        if (gemList.isNotEmpty()) {
                            Text(text = gemList.joinToString(), style = bodyStyle())
                        }

                        Spacer(modifier = Modifier.weight(weight = 1f))

                    }
                }
            }
        }
        Divider(color = dividerColor())
    }
}

/** Opens the chapter's link in the browser. */
fun openInfoKapitel(context: Context, info: WahlRenlalinKapitel) {
    // Does nothing when linkUrl is null; otherwise sends an ACTION_VIEW intent for the parsed URI.
    info.linkUrl?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
}
