/*
 * Draws one row for a ZugehoerigeWahl: its localized gruppenElementTitel on the left, a fixed gap,
 * and a chevron icon on the right. The row itself sets up no click handling; any interaction must
 * come from where it is placed.
 */
package app.mitabex.results

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import localization.localize
import theme.bodyStyle
import theme.emphasized
import theme.secondaryTextColor

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.majorzwahl.ZugehoerigeWahl

class ZugehoerigeWahlContent(private val zugehoerigeWahl: ZugehoerigeWahl) {
    @Composable
    operator fun invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 30.dp),
        ) {
            // The weight gives the title column all remaining width, so the chevron stays pinned
            // to the row's end however long the title is.
            Column(
                modifier = Modifier.weight(1.0f),
            ) {
                // localize resolves gruppenElementTitel with the current Android context before it
                // is displayed.
                Text(
                    text = localize(
                        LocalContext.current,
                        zugehoerigeWahl.gruppenElementTitel,
                    ),
                    style = bodyStyle().emphasized(),
                )
            }

            Spacer(modifier = Modifier.width(10.dp))

            // A null contentDescription means accessibility services skip the chevron as
            // decorative.
            Icon(
                painter = painterResource(R.drawable.more_chevron),
                contentDescription = null,
                tint = secondaryTextColor(),
            )
        }
    }
}
