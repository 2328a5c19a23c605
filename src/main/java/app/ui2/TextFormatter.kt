package app.ui2

import android.content.Context
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import localization.localize
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of the backend ("20240609", or "2024-06-09") as the screens show them, and texts in the app's language.
 */
object TextFormatter {
    /** The backend's voting-day format; [dateFormat] writes it back. */
    @JvmField
    val primaryParser: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.ROOT)

    @JvmField
    val fallbackParser: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

    @JvmField
    val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.ROOT)

    @JvmField
    val outputFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)

    private val yearFormat: DateFormat = SimpleDateFormat("yyyy", Locale.ROOT)

    /** The time of a backend date, null when it is no date. */
    @JvmStatic
    fun parseDate(date: String): Long? {
        for (parser in listOf(fallbackParser, primaryParser)) {
            try {
                return parser.parse(date)?.time
            } catch (e: ParseException) {
                // try the next format
            }
        }
        return null
    }

    /** A date as a headline ("9. Juni 2024" in German); other text as it is. */
    @JvmStatic
    fun formatHeadlineDate(context: Context, date: String): String {
        val time = parseDate(date) ?: return date
        val locale = context.resources.configuration.locales[0]
        return DateFormat.getDateInstance(DateFormat.LONG, locale).format(Date(time))
    }

    @JvmStatic
    fun formatText(context: Context, text: String): CharSequence = formatHeadlineDate(context, text)

    /** The year label of the archive's fast scroller. */
    @JvmStatic
    fun formatArchivScrolling(date: String): String = parseDate(date)?.let { yearFormat.format(Date(it)) } ?: date

    @JvmStatic
    fun format(context: Context, texts: List<LocalizedString>): String = localize(context, texts)
}
