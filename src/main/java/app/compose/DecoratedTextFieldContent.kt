/*
 * Wraps the bare editing area from BasicTextField in Material's outlined decoration. The
 * decoration adds an optional placeholder, an optional leading icon, the animated clear icon and
 * the outline. The same value, interactionSource, colors and enabled and isError flags go to both
 * the decoration box and the border. As a result, the slots and the outline react to one focus and
 * error state.
 */
package app.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * OutlinedTextFieldDecorationBox is marked experimental, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DecoratedTextFieldContent(
    placeholder: String?,
    leadingIconRes: Int?,
    value: String,
    enabled: Boolean,
    visualTransformation: VisualTransformation,
    interactionSource: MutableInteractionSource,
    isError: Boolean,
    colors: TextFieldColors,
    showClearIcon: Boolean,
    onValueChanged: (String) -> Unit,
    shape: RoundedCornerShape,
    innerTextField: @Composable () -> Unit,
) {
    // singleLine and visualTransformation must match the ones the BasicTextField uses, because the
    // decoration box lays out its slots from them. A null placeholder or leadingIconRes gives a
    // null slot, so no space is reserved for it. The trailing slot is always given, and the clear
    // icon decides its own visibility while sharing the typing callback. Zero vertical padding
    // keeps the text inside the 40dp field height.
    TextFieldDefaults.OutlinedTextFieldDecorationBox(
        value = value,
        innerTextField = innerTextField,
        enabled = enabled,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        isError = isError,
        label = null,
        placeholder = placeholder?.let { text -> @Composable { Text(text) } },
        leadingIcon = leadingIconRes?.let { iconRes -> @Composable { IconResourceContent(iconRes) } },
        trailingIcon = {
            AnimatedClearIconSlot(
                enabled = showClearIcon,
                text = value,
                onValueChanged = onValueChanged,
            )
        },
        colors = colors,
        contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
        border = {
            OutlinedTextFieldBody(
                enabled = enabled,
                isError = isError,
                interactionSource = interactionSource,
                colors = colors,
                shape = shape,
            )
        },
    )
}
