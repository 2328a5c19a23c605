/*
 * Shows the name of a WahlListeDetails as a bold, full-width title item in a lazy list. The list
 * of LocalizedString is first reduced to one String through the given Context, then drawn with the
 * theme's title style.
 */
package app.connection.ui

import androidx.compose.ui.text.font.FontWeight
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.titleStyle
import localization.localize

/**
 * Zeigt einen Listenkopf an.
 */
@Composable
internal fun LazyItemScope.ListHeaderItem(
    details: WahlListeDetails,
    context: Context,
) {
    // localize runs on every recomposition because the result is not remembered, so a changed
    // Context yields a new title.
    val titleName: String = localize(context, details.name)

    // Only weight, size and line height are overridden on a copy of titleStyle(), so every other
    // text attribute still comes from the theme.
    Text(
        text = titleName,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 15.dp),
        style = titleStyle().copy(
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            lineHeight = 36.sp,
        ),
    )
}
