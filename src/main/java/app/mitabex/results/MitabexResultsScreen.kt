/*
 * Composes the results list: a title, then one tappable row per area in the resultatMajorzwahl,
 * each followed by a divider. ResultsContent reads the response state and emits nothing while the
 * response or its resultatMajorzwahl is null. Otherwise it hands each area to
 * GebietResultItemContent together with its counted flag and a text colour chosen from that flag.
 * The column scrolls vertically, draws a scrollbar and takes part in the nested scrolling of the
 * surrounding View hierarchy.
 */
package app.mitabex.results

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.majorzwahl.MajorzwahlGebiet
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import app.scroll.verticalScrollbar
import theme.badgeColor
import theme.bodyStyle
import theme.dividerColor
import theme.emphasized
import theme.primaryTextColor
import theme.secondaryTextColor
import theme.titleStyle
import theme.withColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ResultsContent(
    responseState: State<VorlageResponse?>,
    onGebietClick: (MajorzwahlGebiet) -> Unit
) {

    // Bridges Compose nested scrolling to the enclosing Views. It is placed before verticalScroll
    // in the modifier chain so that it acts as the nested-scroll parent of the column's own
    // scrolling.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val scrollState = rememberScrollState()

    val responseValue = responseState.value
    // This return comes before the Column, so a missing response or resultatMajorzwahl leaves the
    // screen fully empty, without even the title.
    val resultatMajorzwahl = responseValue?.resultatMajorzwahl ?: return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection)
            .verticalScroll(scrollState)
            .verticalScrollbar(scrollState)
    ) {
        val headline = stringResource(R.string.wahl_resultate)
        val titleStyle = titleStyle()
        Text(
            headline,
            Modifier.padding(20.dp),
            style = titleStyle
        )

        // A null at either gebiete level leaves only the title, and areas are drawn in list order.
        resultatMajorzwahl.gebiete?.gebiete?.forEach { gebiet ->

            val isCounted = gebiet.resultat.isAusgezaehlt
            // Counted areas get the primary text colour and uncounted ones the secondary colour,
            // so uncounted rows read as inactive.
            val textColor = isCounted.let {
                if (it) primaryTextColor() else secondaryTextColor()
            }

            // Only counted areas can be opened
            Surface(
                onClick = { onGebietClick(gebiet) },
                enabled = isCounted
            ) {
                // Passes the counted flag along so the row can show either the badge or the
                // trailing icon.
                GebietResultItemContent(
                    isCounted,
                    gebiet, textColor
                )
            }
            Divider(
                color = dividerColor()
            )
        }
    }
}

/**
 * Lays out one area row. The name fills the width left over, and beneath it sits a not-counted
 * badge, or at the end a counted icon; exactly one of the two appears, depending on isCounted.
 */
@Composable
private fun GebietResultItemContent(
    isCounted: Boolean,
    gebiet: MajorzwahlGebiet,
    textColor: Color
) {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width not taken by the trailing spacer and icon, so
        // long names wrap instead of pushing the icon off screen.
        Column(Modifier.weight(1f)) {
            Text(
                gebiet.geoLevelname,
                style = bodyStyle().emphasized().withColor(textColor)
            )
            // Badge marking an area that is not yet counted
            if (!isCounted) {
                Spacer(Modifier.height(10.dp))
                val badgeColor = badgeColor()
                Row(
                    modifier = Modifier
                        .background(badgeColor, RoundedCornerShape(21))
                        .padding(horizontal = 10.dp, vertical = 1.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(5.dp))
                    Text(
                        stringResource(R.string.nicht_ausgezaehlt),
                        style = bodyStyle().withColor(primaryTextColor()).emphasized()
                    )
                }
            }
        }
        // The 10 dp gap is always present, even in uncounted rows where no icon follows it.
        Spacer(Modifier.width(10.dp))
        if (isCounted) {
            // Decorative icon with no content description; it takes the secondary colour
            // regardless of the row's text colour.
            Icon(
                painterResource(R.drawable.ic_counted),
                null,
                tint = secondaryTextColor()
            )
        }
    }
}
