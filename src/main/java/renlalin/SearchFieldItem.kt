/*
 * Shows a styled text field as a lazy-list item, bound to a shared MutableState<String>. The field
 * displays the state's current text and has a localized search placeholder and a leading icon.
 */
package renlalin

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.canton.map.CallbackLambda
import ch.bk.voteinfo.R
import app.compose.StyledTextField

class SearchFieldItem(
    private val state: MutableState<String>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        @Suppress("UNCHECKED_CAST")
        StyledTextField(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            value = state.value,
            onValueChanged = remember { CallbackLambda(7, state) } as (String) -> Unit,
            placeholder = stringResource(R.string.search),
            leadingIconRes = 2131165428,
        )
    }
}
