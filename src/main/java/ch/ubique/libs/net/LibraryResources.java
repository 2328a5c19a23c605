/*
 * Holds no members; the private constructor blocks creating instances.
 */
package ch.ubique.libs.net;

public final class LibraryResources {
    private LibraryResources() {
        // not instantiable
    }

}
