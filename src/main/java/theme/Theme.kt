package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's Compose theme: Material colours in a light and a dark set, and the text styles and colours the screens
 * name. Every screen wraps its content in [AppTheme].
 */
private val LightColors = lightColors(
    primary = Color(0xFFD8232A),
    primaryVariant = Color(0xFFA8151B),
    secondary = Color(0xFFD8232A),
    background = Color(0xFFF4F4F4),
    surface = Color.White,
)

private val DarkColors = darkColors(
    primary = Color(0xFFFF5A5F),
    primaryVariant = Color(0xFFD8232A),
    secondary = Color(0xFFFF5A5F),
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = if (isSystemInDarkTheme()) DarkColors else LightColors, content = content)
}

/** [light] in the light theme, [dark] in the dark one. */
@Composable
fun themedColor(light: Color, dark: Color): Color = if (isSystemInDarkTheme()) dark else light

@Composable
fun bodyStyle(): TextStyle = MaterialTheme.typography.body1

@Composable
fun titleStyle(): TextStyle = MaterialTheme.typography.h6

@Composable
fun smallStyle(): TextStyle = MaterialTheme.typography.caption

fun TextStyle.bold(): TextStyle = copy(fontWeight = FontWeight.Bold)

fun TextStyle.emphasized(): TextStyle = copy(fontWeight = FontWeight.SemiBold)

fun TextStyle.withColor(color: Color): TextStyle = copy(color = color)

@Composable
fun TextStyle.highlighted(): TextStyle = withColor(accentColor())

@Composable
fun TextStyle.muted(): TextStyle = withColor(secondaryTextColor())

@Composable
fun TextStyle.themed(): TextStyle = withColor(primaryTextColor())

@Composable
fun accentColor(): Color = MaterialTheme.colors.primary

@Composable
fun backgroundColor(): Color = MaterialTheme.colors.background

@Composable
fun surfaceColor(): Color = MaterialTheme.colors.surface

@Composable
fun dividerColor(): Color = themedColor(Color(0xFFDDDDDD), Color(0xFF3A3A3A))

@Composable
fun primaryTextColor(): Color = MaterialTheme.colors.onSurface

@Composable
fun secondaryTextColor(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)

/** Background of small count badges. */
@Composable
fun badgeColor(): Color = themedColor(Color(0xFFE6E6E6), Color(0xFF444444))

/** Marks projected results and results that are checked by hand. */
@Composable
fun highlightColor(): Color = themedColor(Color(0xFFF5A623), Color(0xFFC77C00))
