/*
 * Renders a full-width row of equally wide buttons, one per label, on a rounded surface
 * background. The button at selectedIndex gets the accent background and bold white text. The
 * others stay transparent over the surface with secondary text, and the colors animate when the
 * selection moves. The row keeps no selection state: each click handler is built from the button's
 * index and onButtonSelected, and the highlight moves only when the caller passes a new
 * selectedIndex. An index outside items leaves every button plain, and an empty list draws an
 * empty row.
 */
package app.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.accentColor
import theme.secondaryTextColor
import theme.surfaceColor

@Composable
fun SegmentedButtonRow(
    items: List<String>,
    modifier: Modifier,
    selectedIndex: Int,
    onButtonSelected: (Int) -> Unit,
) {
    // Shared by the row background and the outer corners of the end segments, so their curves line
    // up.
    val cornerRadius = 5.dp
    Column(modifier = modifier) {
        // IntrinsicSize.Min sizes the row to its buttons' minimum intrinsic height, so the surface
        // background spans just the button strip.
        Row(
            modifier =
            Modifier.height(IntrinsicSize.Min).then(
                Modifier
                    .fillMaxWidth()
                    .background(surfaceColor(), RoundedCornerShape(cornerRadius))
                    .align(Alignment.CenterHorizontally),
            ),
        ) {
            // Animation state is stored by position in this loop, so if items change order, a
            // running color animation stays with the index rather than the label.
            items.forEachIndexed { index, item ->
                val isSelected = selectedIndex == index
                val textColor by animateColorAsState(
                    targetValue =
                    if (isSelected) {
                        Color.White
                    } else {
                        secondaryTextColor()
                    },
                    label = "text",
                )
                val backgroundColor by animateColorAsState(
                    targetValue =
                    if (isSelected) {
                        accentColor()
                    } else {
                        Color.Transparent
                    },
                    label = "background",
                )

                // With a single item, isFirst and isLast are both true, so all four corners are
                // rounded. With three items, index 1 keeps square corners. Start and end follow
                // the layout direction.
                val isFirst = index == 0
                val isLast = index == items.lastIndex
                // Only the outer corners of the first and last segment are rounded.
                val roundedShape =
                    RoundedCornerShape(
                        topStart = if (isFirst) cornerRadius else 0.dp,
                        topEnd = if (isLast) cornerRadius else 0.dp,
                        bottomEnd = if (isLast) cornerRadius else 0.dp,
                        bottomStart = if (isFirst) cornerRadius else 0.dp,
                    )

                // weight(1f) splits the width equally. Null elevation and zero padding keep the
                // segments flat, with the label centered in the 30dp height. The animated
                // backgroundColor replaces the default button color.
                Button(
                    onClick = ButtonSelectAction(index, onButtonSelected) as () -> Unit,
                    modifier = Modifier.weight(1f).height(30.dp),
                    elevation = null,
                    shape = roundedShape,
                    colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
                    contentPadding = PaddingValues(0.dp),
                    content = {
                        Text(
                            text = item,
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                    },
                )
            }
        }
    }
}
