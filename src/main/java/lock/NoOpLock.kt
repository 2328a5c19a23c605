/*
 * Lockable whose lock and unlock calls do nothing and return at once.
 */
package lock

object NoOpLock : Lockable {
    
    override fun lock() {}
    
    override fun unlock() {}
}
