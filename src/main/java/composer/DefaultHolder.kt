/*
 * Stateless ScopeMarker singleton passed as receiver when slot items render.
 */
package composer

object DefaultHolder : ScopeMarker
