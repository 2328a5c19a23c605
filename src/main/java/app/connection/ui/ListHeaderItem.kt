package app.connection.ui

import H0.v_2
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.AppTypography
import localization.localize

/**
 * Zeigt einen Listenkopf an.
 */
@Composable
internal fun LazyItemScope.ListHeaderItem(
    details: WahlListeDetails,
    context: Context,
) {
    val titleName: String = details.name.localize(context)

    Text(
        text = titleName,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 15.dp),
        style = AppTypography.title.copy(
            fontWeight = v_2.w,
            fontSize = 28.sp,
            lineHeight = 36.sp,
        ),
    )
}
