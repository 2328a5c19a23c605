/*
 * Composable picker row for one canton: the coat of arms at 24 dp, the name taking the remaining
 * width, and a check mark in the accent colour only when selected. The whole padded row is
 * clickable and calls onClick, and @file:JvmName sets the class name Java callers use.
 */
@file:JvmName("CantonItem")

package cantons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.kantone.AreaInformation
import theme.accentColor
import theme.bodyStyle

/** A canton of the canton picker: coat of arms, name, and a check mark when it is the [selected] one. */
@Composable
fun CantonRow(canton: AreaInformation, selected: Boolean, onClick: () -> Unit) {
    // Both the image identifier and the area name are resolved against this composition's context.
    val context = LocalContext.current
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(canton.getImageIdentifier(context)), null, Modifier.size(24.dp))
        Spacer(Modifier.width(10.dp))
        // weight(1f) makes the name absorb the free space, which keeps the check mark at the end
        // of the row.
        Text(canton.getAreaName(context), Modifier.weight(1f), style = bodyStyle())
        if (selected) {
            Icon(Icons.Filled.Check, null, tint = accentColor())
        }
    }
}
