package app.komponent

/**
 * The kind of a ballot information component, as named by the component's `typV2` or `typ`.
 */
enum class KomponentType(val value: String) {
    TITLE("title"),
    TEXT("text"),
    IMAGE("image"),
    LINK("link"),
    VECTOR("vector"),
    LIST("list"),
    DISCLAIMER("disclaimer"),
    PAROLE("parole"),
    YOUTUBE("youtube"),
    VOTE("vote"),
    PDF("pdf"),
    KANDIDAT("kandidat");

    companion object {
        /** typV2 is matched first; typ only when typV2 names no type. Null when neither does. */
        @JvmStatic
        fun valueOf(typ: String?, typV2: String?): KomponentType? =
            entries.firstOrNull { it.value == typV2 } ?: entries.firstOrNull { it.value == typ }
    }
}
