/*
 * Draws one party's result row. A track holds a bar whose length follows the party's percentage.
 * The bar is split into solid seats and, when projection display is on, striped projected seats.
 * Room can be kept on the right for an optional seat-difference badge and the seat total.
 */
package app.canton.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.modifier.stripedBackground
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult
import common.parseColor
import theme.bodyStyle
import theme.bold
import theme.primaryTextColor

/**
 * Party result bar.
 */
@Composable
fun PartyResultBar(
    partei: ParteiPercentageResult,
    displayHochrechnung: Boolean,
    showNumbers: Boolean,
    showDiff: Boolean
) {
    // A missing colour string falls back to Color.Unspecified instead of being parsed.
    val color = partei.farbe?.let { Color(parseColor(it)) } ?: Color.Unspecified
    // This total is the denominator for both segment weights. For example, 3 seats plus 2
    // projected gives 5, so the weights are 0.6 and 0.4. Without projection it equals anzahlSitze,
    // so the solid segment gets weight 1.
    val value =
        if (displayHochrechnung) partei.anzahlSitze + partei.hochrechnungAnzahlSitze else partei.anzahlSitze
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The track narrows from 80% to 70% of the row whenever any trailing number or badge is
        // shown, leaving them the remaining width.
        Box(
            modifier = Modifier.fillMaxWidth(if (showNumbers || showDiff) 0.7f else 0.8f)
        ) {
            // The percentage is used directly as a fraction of the track width, so it is expected
            // to lie between 0 and 1.
            Row(
                Modifier
                    .fillMaxWidth(partei.percentage.toFloat())
                    .height(15.dp)
            ) {
                // This guard means value is positive whenever a weight is computed, so no segment
                // gets a zero or non-finite weight. With no seats and no projection the bar stays
                // empty.
                if (partei.anzahlSitze > 0) Box(modifier = Modifier
                    .weight(partei.anzahlSitze.toFloat() / value)
                    .fillMaxHeight()
                    .background(color))
                // The projected segment is drawn only if projection display is on and at least one
                // projected seat exists.
                if (displayHochrechnung && partei.hochrechnungAnzahlSitze > 0) {
                    Box(modifier = Modifier
                        .weight(partei.hochrechnungAnzahlSitze.toFloat() / value)
                        .fillMaxHeight()
                        .stripedBackground(color))
                }
            }
        }
        if (showNumbers || showDiff) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer pushes the badge and number to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                if (showDiff) {
                    // A null difference shows no badge at all. A zero difference shows the draw
                    // icon with empty text.
                    partei.sitzDifferenz?.let { diffInt ->
                        val (imageText, imageRes) = when {
                            diffInt > 0 -> "+$diffInt" to R.drawable.ic_seat_gain
                            diffInt < 0 -> "$diffInt" to R.drawable.ic_seat_loss
                            else -> "" to R.drawable.ic_seat_draw
                        }

                        Text(imageText, color = primaryTextColor(), style = bodyStyle())
                        Image(
                            painterResource(imageRes),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 15.dp)
                        )
                    }
                }
                // The displayed count includes projected seats when displayHochrechnung is true.
                if (showNumbers) Text("$value", style = bodyStyle().bold())
            }
        }
    }
}
