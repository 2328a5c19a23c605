/*
 * Draws one party entry as a row: a small colored dot, then the party's localized name in an
 * emphasized style. The dot appears only when the party metadata carries a color, which parseColor
 * turns into a value for Compose's Color. The 5dp spacer is always added, so a party without a
 * color still gets a gap before its name. The Context is only used to localize the name.
 */
package app.election.results

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import common.parseColor
import localization.localize
import theme.emphasized
import theme.smallStyle

class PartyItemContent(val partyMetadata: ParteiMetadatenResponse, val context: Context) {

    @Composable
    operator fun invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val colorValue = partyMetadata.farbe
            // A null color leaves out the dot but not the spacer below it.
            if (colorValue != null) {
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(color = Color(parseColor(colorValue)), shape = CircleShape),
                )
            }
            Spacer(Modifier.width(5.dp))
            Text(
                text = localize(context, partyMetadata.name),
                fontSize = 18.sp,
                style = smallStyle().emphasized()
            )
        }
    }
}
