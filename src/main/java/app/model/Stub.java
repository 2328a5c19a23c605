/*
 * An empty final class that has no members and no behavior.
 */
package app.model;

public final class Stub {
}
