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
import androidx.compose.material.OutlinedTextField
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

import components.lazyListScrollbar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import localization.localize

import resource.ResourceState

import theme.bodyTextStyle
import theme.dividerColor
import theme.emphasized
import theme.itemBackgroundColor
import theme.surfaceColor

import renlalin.WahlGang

@Composable
fun RenlalinLazyList(
    renlalinGroups: List<RenlalinGroup>,
    searchQuery: String,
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
        item {
            Text(
                text = searchQuery,
                modifier = Modifier.padding(20.dp),
                style = bodyTextStyle()
            )
        }
        itemsIndexed(renlalinGroups) { groupIndex, group ->
            group.renlalin.forEachIndexed { index, kandidierender ->
                Box(modifier = Modifier.clickable { onExpand(groupIndex, index) }) {
                    RenlalinRow(kandidierender)
                }
            }
        }
    }
}


@Composable
fun WahlRenlalinPersonenContent(
    filterWahlgaenge: List<RenlalinGroup>,
    searchQuery: String?
) {
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val lazyListState = rememberLazyListState()

    // hide the keyboard while the list is being scrolled
    if (lazyListState.isScrollInProgress) {
        LocalSoftwareKeyboardController.current?.hide()
    }

    val updateFilteredWahlgangList: MutableState<String> =
        remember { mutableStateOf("") }

    val filteredWahlgaenge by produceState(
        filterWahlgaenge,
        filterWahlgaenge,
        updateFilteredWahlgangList.value
    ) {
        withContext(Dispatchers.Default, RenlalinFilter(this, filterWahlgaenge, updateFilteredWahlgangList))
    }

    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier
            .lazyListScrollbar(lazyListState)
            .nestedScroll(nestedScrollConnection),
        state = lazyListState
    ) {
        searchQuery?.let { prosa ->
            item {
                Text(
                    text = prosa,
                    modifier = Modifier.padding(20.dp),
                    style = bodyTextStyle()
                )
            }
        }
        item {
            OutlinedTextField(
                value = updateFilteredWahlgangList.value,
                onValueChange = { updateFilteredWahlgangList.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
            )
        }
        filteredWahlgaenge.forEach { wahlgang ->
            items(wahlgang.renlalin) { kandidierender ->
                RenlalinRow(kandidierender)
            }
        }
    }
}
@Composable
fun WahlgangKapitelInfo(
    wahlgangKapitelInfoState: State<ResourceState<WahlKapitelInfo>>,
    wahlGang: WahlGang,
) {
    Column {
        val wahlgangKapitelInfo = wahlgangKapitelInfoState.value
        if (wahlgangKapitelInfo is ResourceState.Success) {
            InfoSection(wahlgangKapitelInfo.data, wahlGang)
        }
    }
}

@Composable
fun InfoSection(infoKapitel: WahlKapitelInfo, wahlgang: WahlGang) {
    val context = LocalContext.current

    val resolvedProsaList: String? = infoKapitel.erlaeuterung?.let { list ->
        localize(context, list)
    }

    if (infoKapitel.isLink) {
        val surfaceModifier = Modifier
            .clickable { openInfoKapitel(context, infoKapitel) }
            .padding(30.dp)

        Row(modifier = surfaceModifier) {
            val resolvedDetailLink: String? = infoKapitel.titel?.let { list ->
                localize(LocalContext.current, list)
            }
            Text(
                text = resolvedDetailLink ?: "",
                style = bodyTextStyle()
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(painter = painterResource(2131165406), contentDescription = null)
        }
        if (resolvedProsaList != null) {
            Text(
                text = resolvedProsaList,
                modifier = Modifier.padding(20.dp),
                style = bodyTextStyle()
            )
        }
    } else if (infoKapitel.wahlgaenge.isEmpty()) {
        // nothing to show
    } else if (infoKapitel.wahlgaenge.all { it.renlalin.isEmpty() }) {
        WahlRenlalinPersonenContent(infoKapitel.wahlgaenge, resolvedProsaList)
    } else {
        val isExpandedMutableStateInfoSection = remember { mutableStateOf(true) }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = surfaceColor(),
            elevation = 4.dp
        ) {
            Row(
                modifier = Modifier
                    .clickable {
                        isExpandedMutableStateInfoSection.value = !isExpandedMutableStateInfoSection.value
                    }
                    .padding(20.dp)
            ) {
                Spacer(modifier = Modifier.weight(1f))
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

        AnimatedContent(
            targetState = isExpandedMutableStateInfoSection.value,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "content"
        ) { isExpanded ->
            if (isExpanded) {
                WahlRenlalinPersonenContent(infoKapitel.wahlgaenge, resolvedProsaList)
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
                .background(itemBackgroundColor())
                .padding(20.dp)
        ) {
            Row {
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Row {
                        Text(
                            text = wahlkandidierende.name,
                            modifier = Modifier.weight(weight = 1f),
                            style = bodyTextStyle().emphasized()
                        )
                        wahlkandidierende.zusatz?.let { wahlty ->
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(text = wahlty, style = bodyTextStyle())
                        }
                    }
                    Row {
                        val gemeindeName = wahlkandidierende.gemeinde?.name

                        val gemList = listOfNotNull(wahlkandidierende.beschreibung, gemeindeName)

                        if (gemList.isNotEmpty()) {
                            Text(text = gemList.joinToString(), style = bodyTextStyle())
                        }

                        Spacer(modifier = Modifier.weight(weight = 1f))

                        if (wahlkandidierende.hasZusatzbestimmungen) {
                            Spacer(modifier = Modifier.width(10.dp))

                            Text(
                                text = stringResource(R.string.ZUSATZBESTIMMUNGEN_ZUM_NACHWEIS_DER_WAEHLBARKEIT),
                                style = bodyTextStyle()
                            )
                        }
                    }
                    wahlkandidierende.bemerkung?.let {
                        Text(text = it, style = bodyTextStyle())
                    }
                }
            }
        }
        Divider(color = dividerColor())
    }
}
