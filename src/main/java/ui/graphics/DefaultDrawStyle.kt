package ui.graphics

/**
 * Shared draw style instance without stroke parameters.
 */
internal object DefaultDrawStyle : DrawStyle()
