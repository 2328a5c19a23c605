package tabs

/**
 * One tab of the bottom tab bar: the navigation destination it opens, its title and icon.
 */
class TabItem(@JvmField val id: Int, @JvmField val title: String, @JvmField val iconResId: Int)
