/*
 * Builds a single-line outlined text input on BasicTextField whose text is owned by the caller:
 * value is shown as given, and both typing and the clear icon report new text through
 * onValueChanged. decorationBox passes the bare editing area to DecoratedTextFieldContent, which
 * adds the placeholder, leading icon, clear icon and outline. The shape, colors and
 * interactionSource made here go to both the field and its decoration. Because of that, the
 * background, cursor and border share one palette and one focus state.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.MaterialTheme
import app.canton.map.SwitchedFunction
import theme.bodyStyle
import theme.dividerColor
import theme.surfaceColor

@Composable
fun StyledTextField(
    modifier: Modifier,
    value: String,
    onValueChanged: (String) -> Unit,
    enabled: Boolean = true,
    isError: Boolean = false,
    placeholder: String?,
    leadingIconRes: Int?,
    showClearIcon: Boolean = true,
    maxLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // Used for both the background here and the outline, so both have the same 10dp corners.
    val shape = RoundedCornerShape(10.dp)
    // Focused and unfocused borders share dividerColor, so focus alone does not change the
    // outline; isError switches it to the theme's error color.
    val colors =
        TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.Black,
            backgroundColor = surfaceColor(),
            errorCursorColor = MaterialTheme.colors.error,
            focusedBorderColor = dividerColor(),
            unfocusedBorderColor = dividerColor(),
            errorBorderColor = MaterialTheme.colors.error,
        )
    // current can be null where no soft keyboard controller is available; it is passed on
    // unchanged.
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one interaction source across recompositions; a fresh one each time would
    // lose the focus state that the border reads.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier comes first, so its padding sits outside the background. The
    // background and cursor colors are read once per composition from colors, by enabled and by
    // isError respectively.
    BasicTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier =
        modifier
            .background(colors.backgroundColor(enabled).value, shape)
            .fillMaxWidth()
            .height(40.dp),
        enabled = enabled,
        readOnly = false,
        textStyle = bodyStyle(),
        keyboardOptions =
        KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
        ),
        // Every IME action just hides the keyboard.
        keyboardActions = KeyboardActions(onAny = SwitchedFunction(5, keyboardController) as KeyboardActionScope.() -> Unit),
        singleLine = true,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { innerTextField ->
            DecoratedTextFieldContent(
                placeholder = placeholder,
                leadingIconRes = leadingIconRes,
                value = value,
                enabled = enabled,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                colors = colors,
                showClearIcon = showClearIcon,
                onValueChanged = onValueChanged,
                shape = shape,
                innerTextField = innerTextField,
            )
        },
    )
}
