/*
 * Holds one shared composable lambda for a lazy list item. It draws a padded column with
 * everything centered horizontally: a description icon, a 15 dp gap, and centered description text
 * from resources. Because the lambda is an object property, every caller reuses the same instance.
 */
package renlalin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R

object ItemContentHolder {

    val content:(@Composable LazyItemScope.() -> Unit) = {

        Column(modifier = Modifier.padding(20.dp),horizontalAlignment = Alignment.CenterHorizontally) {

            // A null content description marks the icon as decorative for accessibility services.
            Image(painter= painterResource(id = R.drawable.leaves_description_24dp), null)
            Spacer(Modifier.height(15.dp))
            Text(stringResource(id = R.string.beschreibung_renlalin), textAlign = TextAlign.Center, style=MaterialTheme.typography.bodyMedium)
        }
    }
}
