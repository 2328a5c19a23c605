/*
 * Builds checkbox-style toggle chips. Chip makes a whole rounded row toggleable and draws a
 * checkbox beside caller content, LabeledChip supplies a text label as that content, and IconChip
 * does the same with a three-state checkbox. In each chip the row owns the click and the checkbox
 * only shows state, so a tap anywhere in the chip toggles it. Callers hold the selected or
 * tri-state value and must pass the new value back for the chip to change.
 */
@file:JvmName("ToggleButton")

package app.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.accentColor
import theme.bodyStyle
import theme.secondaryTextColor
import theme.themed

@Composable
fun Chip(
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
  selected: Boolean,
  enabled: Boolean = true,
  onClick: (Boolean) -> Unit)
{
      // Clip comes before toggleable so the press indication stays inside the rounded shape, and
      // padding comes after so the tappable area includes the padding.
      Row ( modifier = modifier.clip(RoundedCornerShape(5.dp))
        .toggleable(value = selected, enabled = enabled, role = Role.Checkbox, onValueChange = onClick)
        .padding(5.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // onCheckedChange is null so the checkbox takes no input itself, and the row's toggleable
        // calls onClick with the negation of selected.
        Checkbox(
          checked = selected,
          onCheckedChange = null,
          modifier = Modifier.size(24.dp),
          enabled = enabled,
          colors = CheckboxDefaults.colors(
            checkedColor = accentColor(),
            uncheckedColor = secondaryTextColor(),
            checkmarkColor = Color.White,
            disabledColor = secondaryTextColor()
          )
        )
        Spacer(Modifier.width(10.dp))
        content()
      }
}

@Composable
fun LabeledChip(
  modifier: Modifier = Modifier,
  label: String,
  selected: Boolean,
  enabled: Boolean = true,
  onClick: (Boolean) -> Unit)
{
  // The label uses plain bodyStyle, unlike IconChip's themed style.
  Chip(modifier=modifier, content = {
    Text(text = label, fontSize = 18.sp, textAlign = TextAlign.Center, style = bodyStyle())
  }, selected=selected, enabled=enabled, onClick=onClick)
}

@Composable
fun IconChip( modifier: Modifier,
              icon: ToggleableState,
              label: String,
              onClick: (ToggleableState) -> Unit)
{
  // The remembered click lambda reports the current state, not the next one, so the caller decides
  // which state follows.
  Row (modifier = modifier.clip(RoundedCornerShape(5.dp))
      .triStateToggleable(
        state = icon,
        enabled = true,
        role = Role.Checkbox,
        onClick = remember(icon, onClick) { { onClick(icon) } }
      )
      .padding(5.dp),
    verticalAlignment = Alignment.CenterVertically){
    TriStateCheckbox(
      state = icon,
      onClick = null,
      modifier = Modifier.size(24.dp),
      colors = CheckboxDefaults.colors(
        checkedColor = accentColor(),
        uncheckedColor = secondaryTextColor(),
        checkmarkColor = Color.White
      )
    )
    Spacer(Modifier.width(10.dp))
    Text(text = label, fontSize = 18.sp, textAlign = TextAlign.Center,
      style = bodyStyle().themed())
  }
}
