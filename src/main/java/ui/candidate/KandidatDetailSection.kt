/*
 * Draws one candidate as a padded two-row card followed by a divider. The top row shows the name,
 * which takes the free width, beside the formatted vote count. Below it, the left column holds the
 * optional birth-year/occupation/residence line and the matched party with its colour dot. The
 * right column, end-aligned, holds the optional localized info text and, for elected candidates, a
 * tinted "elected" badge. Each optional piece and its trailing spacer are emitted together, so
 * absent data leaves no stray gap.
 */
@file:JvmName("KandidatDetailSection")

package ui.candidate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.majorzwahl.KandidatMajorzwahl
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import ch.bk.voteinfo.model.wahlen.result.PersonenWahlStatus

import app.ui2.formatVoteCount
import common.parseColor
import localization.localize
import theme.accentColor
import theme.bodyStyle
import theme.dividerColor
import theme.emphasized
import theme.muted

@Composable
fun CandidateCard(
    kandidat: KandidatMajorzwahl,
    parteien: List<ParteiMetadatenResponse>
) {
    val context = LocalContext.current
    val detailStyle = bodyStyle().emphasized()

    Column(modifier = Modifier.padding(20.dp)) {
        Row {
            // The weight lets the name take all width left over after the vote count and the 10dp
            // gap.
            Text(
                kandidat.fullName(context),
                modifier = Modifier.weight(1f),
                style = detailStyle
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The vote count is converted to Float before it is formatted.
            Text(
                text = formatVoteCount(kandidat.anzahlStimmen.toFloat()),
                style = bodyStyle()
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Row {
            Column(modifier = Modifier.weight(1f)) {
                // Both null and blank results skip the text and its 15dp spacer.
                kandidat
                    .jahrgangBerufWohnort(context)
                    ?.takeUnless { it.isNullOrBlank() }
                    ?.let { jahrgangBerufWohnort ->
                        Text(jahrgangBerufWohnort, style = bodyStyle())
                        Spacer(modifier = Modifier.height(15.dp))
                    }

                // The party is matched by exact `id`, and the first match wins. A candidate
                // without `parteiId` matches nothing, so the party row is omitted.
                val kandidatPartei = parteien.firstOrNull { partei ->
                    val prefix = kandidat.parteiId ?: return@firstOrNull false
                    partei.id == prefix
                }
                if (kandidatPartei != null) {
                    Row {
                        // Without a colour, both the 12dp dot and its 5dp gap are left out, and
                        // the name starts flush.
                        kandidatPartei.farbe?.let { farbe ->
                            Spacer(
                                modifier = Modifier
                                    .size(12.dp)
                                    .background(
                                        Color(parseColor(farbe)),
                                        shape = CircleShape
                                    )
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                        Text(localize(context, kandidatPartei.name), style = bodyStyle())
                    }
                }
            }

            Spacer(modifier = Modifier.width(10.dp))
            Column(horizontalAlignment = Alignment.End) {
                // The blank check runs on the localized string, so an info value that localizes to
                // blank shows nothing and adds no spacer.
                kandidat
                    .info
                    ?.let { info -> localize(context, info) }
                    ?.takeUnless { it.isBlank() }
                    ?.let { infoText ->
                        Text(
                            infoText,
                            style = bodyStyle().muted()
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }

                // The badge appears only for `GEWAEHLT`; every other status leaves the right
                // column without it.
                if (kandidat.status == PersonenWahlStatus.GEWAEHLT) {
                    val verticalAlignment = Alignment.CenterVertically
                    val greenColor = accentColor()
                    // The background fill is the accent colour at 10% alpha, and the padding
                    // follows the background, so the fill extends under the padding.
                    val modifier = Modifier
                        .background(
                            greenColor.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(21.dp)
                        )
                    Row(
                        modifier = modifier.padding(start = 5.dp, end = 10.dp),
                        verticalAlignment = verticalAlignment
                    ) {
                        // The icon has no content description because the status text next to it
                        // carries the meaning.
                        Icon(
                            painter = painterResource(R.drawable.ic_check_16),
                            contentDescription = null,
                            tint = greenColor
                        )

                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = stringResource(R.string.result_status_gewaehlt),
                            style = bodyStyle().emphasized().copy(color = greenColor)
                        )
                    }
                }
            }
        }
    }

    // The divider is emitted after the Column, so the Column's 20dp padding does not apply to it.
    Divider(color = dividerColor())
}
