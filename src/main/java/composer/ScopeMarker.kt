/*
 * Memberless marker interface; DefaultHolder is its shown implementation.
 */
package composer

interface ScopeMarker
