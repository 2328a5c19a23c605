/*
 * Draws a header row for one WahlGang in a lazy list. The localized title sits at the start and
 * the formatted election date at the end, both vertically centered. Text is localized through the
 * stored Context, which is also passed to the date formatter.
 */
package renlalin

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.TextFormatter
import localization.localize
import theme.bodyStyle
import theme.muted
import theme.titleStyle

class WahlHeaderItem(
    private val wahlGang: WahlGang,
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = localize(context, wahlGang.titel),
                style = titleStyle()
            )
            // With weight 1f the spacer takes all the remaining width, pushing the date to the
            // row's end. Modifier.weight is available here because this lambda runs in RowScope.
            Spacer(Modifier.weight(1f))
            Text(
                text = TextFormatter.formatHeadlineDate(context, wahlGang.wahltag),
                style = bodyStyle().muted()
            )
        }
    }
}
