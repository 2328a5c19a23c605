/*
 * Draws one area result as an entry in a lazy list, with three rows of text and icons inside a
 * padded column and a divider below it. The class keeps the result and an Android Context and
 * reads them only when it is invoked as a composable. The same `hochrechnung` flag does two
 * things: it picks the container modifier and adds a label at the end of the last row. Each row
 * uses weights and spacers to push its trailing text to the right edge.
 */
package app.results.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.modifier.sideBorder
import common.parseColor
import localization.localize
import theme.bodyStyle
import theme.bold
import theme.dividerColor
import theme.highlightColor
import ch.bk.voteinfo.R
import java.text.DecimalFormat

class AreaResultItem(val areaResult: AreaResult, val context: Context) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Results that need a manual check get a highlighted background
            val containerModifier = if (areaResult.hochrechnung) {
                // The `sideBorder` modifier comes before `padding(20.dp)`, so it is applied to the
                // whole padded box and not only to the content inside it.
                Modifier.sideBorder(highlightColor(), 10.dp)
            } else {
                Modifier
            }
            Column(
                modifier = containerModifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row {
                    Text(
                        text = areaResult.name,
                        modifier = Modifier.weight(1f, true),
                        style = bodyStyle().bold(),
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // When `stimmen` is null, the text shows "-". Otherwise the count is cut to an
                    // Int and grouped in threes with the default locale's separator. For example,
                    // 1234567 becomes "1,234,567" in an English locale, and that text replaces
                    // "{NUMBER}" in the votes string.
                    val numberText = areaResult.stimmen?.let { voteCount ->
                        val formatted = DecimalFormat("###,###,###,###,###").format(voteCount.toInt())
                        stringResource(R.string.general_votes).replace("{NUMBER}", formatted)
                    }
                    Text(
                        text = numberText ?: "-",
                        style = bodyStyle(),
                    )
                }

                Spacer(modifier = Modifier.height(5.dp))
                // Status
                Row {
                    // Null parts are dropped, and the rest are joined with ", ". For example, 1975
                    // and a `beruf` become "1975, <beruf>". If both are null, the text is empty.
                    Text(
                        text = listOfNotNull(areaResult.jahrgang?.toString(), areaResult.beruf).joinToString(),
                        modifier = Modifier.weight(1f, true),
                        style = bodyStyle(),
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = stringResource(
                            if (areaResult.elected && areaResult.bisher) {
                                R.string.arearesult_status_goodandfinal
                            } else if (areaResult.elected && !areaResult.bisher) {
                                R.string.arearesult_status_good
                            } else {
                                R.string.arearesult_status_final
                            }
                        ),
                        style = bodyStyle().bold(),
                    )
                }

                Spacer(modifier = Modifier.height(5.dp))

                // When `party` is null, this row shows no dot, no party name and neither of its
                // spacers, so it starts with the area image. The coloured dot also needs `farbe`.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Party
                    areaResult.party?.let { party ->
                        party.farbe?.let { farbe ->
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .background(Color(parseColor(farbe)), CircleShape)
                            )
                        }
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = localize(context, party.name),
                            style = bodyStyle(),
                        )

                        Spacer(modifier = Modifier.width(10.dp))
                    }

                    // AreaName
                    Image(
                        painter = painterResource(areaResult.area.getImageIdentifier(context)),
                        contentDescription = null,
                        modifier = Modifier.border(1.dp, dividerColor()).padding(1.dp),
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = areaResult.area.getAreaName(context),
                        style = bodyStyle(),
                    )

                    // Manual check
                    if (areaResult.hochrechnung) {
                        // The weighted spacer takes the rest of the row's width, which puts the
                        // manual-check label at the right end.
                        Spacer(Modifier.weight(1f, true))
                        Text(
                            text = stringResource(R.string.arearesult_status_manualcheck),
                            style = bodyStyle().bold(),
                        )
                    }
                }
            }
            // The divider sits outside the padded inner column, so the 20dp padding does not
            // narrow it.
            Divider(color = dividerColor())
        }
    }
}
