/*
 * Empty interface whose instance constant holds a single shared anonymous implementation with no
 * behaviour.
 */
package app.markers;

public interface Placeholder {
    Placeholder instance = new Placeholder() {};
}
