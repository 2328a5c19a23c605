/*
 * Empty interface with a shared anonymous implementation in its instance constant and an empty
 * nested Marker class; none of them declares behaviour.
 */
package app.markers;

public interface Markers {
    Markers instance = new Markers() {};

    final class Marker {

    }
}
