package app.ui2

/**
 * The app's languages; each stands for its stored language code.
 */
enum class LanguageCode(private val code: String) {
    DE("de"),
    FR("fr"),
    IT("it"),
    RM("rm");

    override fun toString() = code
}
