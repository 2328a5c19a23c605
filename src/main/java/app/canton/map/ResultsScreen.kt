/*
 * Renders the cantons tab of election results with Compose. ResultsScreen shows a retry button for
 * a stale state and otherwise hands the state to ResultsContent. ResultsContent picks a layout
 * from the loaded content variant. Party-percentage cards go through ListSection, ResultCard and
 * PartyResults. Candidate cards go through GroupSection and CandidateResult. Both card kinds share
 * ResultHeader. Card clicks travel back through a ResultsListener, which ResultsScreen turns into
 * the canton id. Each section lists favourite cantons first under a heading, then the remaining
 * cantons.
 */
package app.canton.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult
import ch.bk.voteinfo.model.wahlen.result.PersonenWahlStatus
import ch.bk.voteinfo.model.wahlen.result.WahlgangStatus
import app.resource.ResourceState
import app.scroll.verticalScrollbar
import app.ui.modifier.sideBorder
import app.wahlresultate.HeaderData
import app.wahlresultate.KantonResult
import app.wahlresultate.KantonResultWithCandidates
import app.wahlresultate.ResultsContent
import localization.localize
import theme.backgroundColor
import theme.badgeColor
import theme.bodyStyle
import theme.bold
import theme.dividerColor
import theme.highlightColor
import theme.muted
import theme.smallStyle
import theme.titleStyle

@Composable
fun ResultCard(res: KantonResult, onTitleClick: ResultsListener) {
    // Cantons with status KEINE get no click handler, and their header shows no arrow, so they
    // cannot be opened.
    val enabledTitle = res.resultatStatus != WahlKantonResultat.KEINE
    val clickModifier = Modifier.clickable { onTitleClick.onResultClick(res) }

    // The clickable modifier comes before the padding, so the tap target also covers the padded
    // area.
    Column(
        modifier = (if (!enabledTitle) Modifier else clickModifier)
            .fillMaxWidth()
            .padding(start = 30.dp, end = 15.dp)
    ) {
        ResultHeader(
            res,
            enabledTitle
        )
        Spacer(modifier = Modifier.height(10.dp))
        // AUSGEZAEHLT shows the party list with percentage set to true. HOCHRECHNUNG adds a bold
        // label and passes false. Every other status shows only the no-results text.
        when (res.resultatStatus) {
            WahlKantonResultat.AUSGEZAEHLT -> {
                PartyResults(res.parteien, true)
            }
            WahlKantonResultat.HOCHRECHNUNG -> {
                Column {
                    Text(
                        text = stringResource(R.string.Hochrechnung),
                        modifier = Modifier.padding(vertical = 5.dp),
                        style = bodyStyle().bold()
                    )
                    PartyResults(res.parteien, false)
                }
            }
            else -> {
                Text(
                    text = stringResource(R.string.Keine_Resultate),
                    modifier = Modifier.padding(top = 20.dp),
                    style = bodyStyle()
                )
            }
        }

        // A zero-height spacer with 20dp top padding leaves a 20dp gap before the divider that
        // follows each card.
        Spacer(modifier = Modifier.padding(top = 20.dp))
    }
}

@Composable
fun PartyResults(parties: List<ParteiPercentageResult>, percentage: Boolean) {
    Column {
        val context = LocalContext.current
        // One column per party, in list order; an empty list renders an empty column.
        for (party in parties) {
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp)) {
                Text(text = localize(context, party.parteiName), style = bodyStyle().bold())
                Spacer(modifier = Modifier.height(5.dp))
                // The second argument is always the inverse of the last one. Counted results pass
                // false, true, true, and projections pass true, true, false.
                PartyResultBar(party, !percentage, true, percentage)
            }
        }
    }
}

@Composable
fun ResultHeader(header: HeaderData, enabled: Boolean) {
    Row(
        modifier = Modifier.padding(top = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so it has no content description. It is drawn inside a 1dp
        // border with 1dp of inner padding.
        Image(
            painter = painterResource(header.iconRes()),
            contentDescription = null,
            modifier = Modifier.border(1.dp, dividerColor()).padding(1.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        // The title takes all the width left over, which pushes the badge and the arrow to the end
        // of the row.
        Text(text = header.title(), modifier = Modifier.weight(1f), style = bodyStyle().bold())
        Spacer(modifier = Modifier.width(10.dp))

        // Only a count of exactly 1 uses the singular string. Any other count, zero included,
        // replaces the {COUNT} placeholder, so a count of 3 puts "3" in its place.
        val typeString = if (header.count() == 1) {
            stringResource(R.string.AssemblaWahl_single)
        } else {
            stringResource(R.string.AssemblaWahl_count).replace(
                "{COUNT}",
                header.count().toString()
            )
        }

        Text(
            text = typeString,
            modifier = Modifier
                .background(badgeColor(), RoundedCornerShape(5))
                .padding(horizontal = 4.dp, vertical = 2.dp),
            style = smallStyle()
        )

        // A disabled header gets a 30dp spacer, which equals the 10dp spacer plus the 20dp arrow.
        // Badges therefore line up between enabled and disabled rows.
        if (enabled) {
            Spacer(modifier = Modifier.width(10.dp))
            Image(
                painter = painterResource(id = R.drawable.arrow_forward_ios),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        } else {
            Spacer(modifier = Modifier.width(30.dp))
        }
    }
}

@Composable
fun ResultsContent(viewState: State<ResourceState<ResultsContent>>, onTitleClick: ResultsListener) {
    // The interop connection passes nested scroll events to a surrounding View-based scrolling
    // parent.
    Column(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
        val value = viewState.value
        // Only a SuccessState draws anything; every other state leaves this column empty.
        if (value is ResourceState.SuccessState) {
            when (val content = value.data) {
                is ResultsContent.EmptyContent -> EmptyResults()
                is ResultsContent.SplitContent ->
                    ListSection(content, onTitleClick)
                is ResultsContent.ListContent ->
                    GroupSection(content, onTitleClick)
            }
        }
    }
}

@Composable
fun ListSection(splitContent: ResultsContent.SplitContent, onTitleClick: ResultsListener) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .verticalScrollbar(scrollState)
            .background(backgroundColor())
    ) {
        // The favourites heading and cards appear only when at least one favourite canton exists.
        if (splitContent.favouritesKantone.isNotEmpty()) {
            Text(
                text = stringResource(R.string.Kantonsdaten),
                modifier = Modifier.padding(30.dp),
                style = titleStyle()
            )
            for (res in splitContent.favouritesKantone) {
                ResultCard(res, onTitleClick)
                Divider(color = dividerColor())
            }
        }

        val another = splitContent.otherKantone
        // The second heading appears only when both lists have entries, so without favourites the
        // other cantons are listed with no heading.
        if (splitContent.favouritesKantone.isNotEmpty() && another.isNotEmpty()) {
            Text(
                text = stringResource(R.string.Dependances),
                modifier = Modifier.padding(30.dp),
                style = titleStyle()
            )
        }

        // Every card is followed by a divider, including the last one.
        for (res in another) {
            ResultCard(res, onTitleClick)
            Divider(color = dividerColor())
        }
    }
}

@Composable
fun CandidateResult(res: KantonResultWithCandidates, onTitleClick: ResultsListener) {
    // A projection is treated as preliminary; the card then gets a label and a highlighted side
    // border.
    val preliminaryResults = res.resultatStatus == WahlKantonResultat.HOCHRECHNUNG
    val enableTitle = res.resultatStatus != WahlKantonResultat.KEINE

    // There are three outcomes. HOCHRECHNUNG is clickable with the side border. AUSGEZAEHLT is
    // clickable only. KEINE falls back to a plain Modifier with no click and no border.
    var cardModifier: Modifier = Modifier.clickable { onTitleClick.onResultClick(res) }
    val highlight = Modifier.sideBorder(highlightColor(), 10.dp)
    if (enableTitle && preliminaryResults) {
        cardModifier = cardModifier.then(highlight)
    } else if (!enableTitle) {
        cardModifier = Modifier
    }

    // Unlike ResultCard, no end padding is applied here.
    Column(
        modifier = cardModifier.fillMaxWidth().padding(start = 30.dp)
    ) {
        ResultHeader(
            res,
            enableTitle
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Counted results and projections share one branch; only the preliminary label separates
        // them.
        when (res.resultatStatus) {
            WahlKantonResultat.AUSGEZAEHLT,
            WahlKantonResultat.HOCHRECHNUNG -> {
                if (preliminaryResults) {
                    Text(
                        text = stringResource(R.string.Hochrechnung),
                        modifier = Modifier.padding(vertical = 10.dp),
                        style = smallStyle().bold()
                    )
                }
                // Only candidates with status GEWAEHLT are listed, surname first, in the order
                // they appear in beziehungr.
                val contestWinners = res.beziehungr.filter{ it.status == PersonenWahlStatus.GEWAEHLT }
                for (winner in contestWinners) {
                    Text(
                        text = "${winner.nachname} ${winner.vorname}",
                        modifier = Modifier.padding(vertical = 5.dp),
                        style = bodyStyle()
                    )
                }
                // The seat notes appear only when another ballot is needed. No winners shows
                // NichtZuBesetzen. For example, 1 winner for 2 seats in sitzeTotal shows
                // NochZuVergeben. As many winners as seats shows neither note.
                if (res.wahlgangStatus == WahlgangStatus.BRAUCHT_WEITEREN_WAHLGANG) {
                    if (contestWinners.isEmpty()) {
                        Text(text = stringResource(R.string.NichtZuBesetzen), style = smallStyle().muted())
                    } else if (contestWinners.size < res.sitzeTotal) {
                        Text(text = stringResource(R.string.NochZuVergeben), style = smallStyle().muted())
                    }
                }
            }
            else -> {
                // Any status other than counted or projected shows the muted no-results text.
                Text(text = stringResource(R.string.Keine_Resultate), style = smallStyle().muted())
            }
        }

        Spacer(modifier = Modifier.padding(top = 20.dp))
    }
}

@Composable
fun GroupSection(content: ResultsContent.ListContent, onTitleClick: ResultsListener) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .verticalScrollbar(scrollState)
            .background(backgroundColor())
    ) {
        // Favourites use candidate cards here, with the same heading and divider pattern as
        // ListSection.
        if (content.favouritesKantone.isNotEmpty()) {
            Text(
                text = stringResource(R.string.Kantonsdaten),
                modifier = Modifier.padding(30.dp),
                style = titleStyle()
            )
            for (res in content.favouritesKantone) {
                CandidateResult(res, onTitleClick)
                Divider(color = dividerColor())
            }
        }

        val another = content.otherKantone
        // The secondary header is shown even when the primary list is empty
        Text(
            text = stringResource(R.string.Dependances),
            modifier = Modifier.padding(30.dp),
            style = titleStyle()
        )

        // The other cantons follow that heading even when this list is empty, in which case only
        // the heading shows.
        for (res in another) {
            CandidateResult(res, onTitleClick)
            Divider(color = dividerColor())
        }
    }
}

/**
 * As a fun interface, it can be created from a lambda, as ResultsScreen does.
 */
fun interface ResultsListener {
    /**
     * The argument is the card's result, typed as HeaderData; ResultCard passes a KantonResult and
     * CandidateResult passes a KantonResultWithCandidates.
     */
    fun onResultClick(res: HeaderData)
}

/** The cantons tab: the cantons' results, or a retry button when loading failed. */
@Composable
fun ResultsScreen(viewState: State<ResourceState<ResultsContent>>, onRetry: () -> Unit, onKantonClicked: (Int) -> Unit) {
    // A stale state replaces the whole tab with a retry button; no cached results are drawn
    // alongside it.
    if (viewState.value is ResourceState.StaleState) {
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    } else {
        // The listener reduces the clicked result to its id before calling onKantonClicked.
        ResultsContent(viewState, ResultsListener { onKantonClicked(it.id) })
    }
}
