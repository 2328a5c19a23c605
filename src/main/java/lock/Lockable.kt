/*
 * Declares a lock and unlock contract with no return values.
 */
package lock

public interface Lockable {
    public fun lock()
    public fun unlock()
}
