package deferred

/**
 * A step that is carried out later, when asked for.
 */
fun interface PendingWork {
    fun perform()
}
