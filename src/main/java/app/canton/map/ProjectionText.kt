/*
 * Shows the localized projection notice. The current and previous values are each rounded to one
 * decimal and substituted into the {NOW} and {LAST} placeholders of the string resource.
 */
package app.canton.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R
import kotlin.math.roundToInt
import theme.smallStyle

@Composable
fun ProjectionText(now: Double, last: Double, isElectoralProcess: Boolean = true) {
    // Text is centred by default and start-aligned when isElectoralProcess is false.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 10.dp),
        horizontalArrangement = if (isElectoralProcess) Arrangement.Center else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rounding works through an integer of tenths. For example, 12.345 becomes 123.45, rounds
        // to 123 and ends as 12.3. A NaN input makes roundToInt throw.
        val roundedNow = (now * 10).roundToInt() / 10.0
        val roundedLast = (last * 10).roundToInt() / 10.0

        val projectText = stringResource(R.string.projection_legal)

        // Each placeholder is replaced by plain string substitution. If a placeholder is absent
        // from the resource, that value simply does not appear.
        Text(
            projectText
                .replace("{NOW}", roundedNow.toString())
                .replace("{LAST}", roundedLast.toString()),
            textAlign = TextAlign.Center,
            style = smallStyle()
        )
    }
}
