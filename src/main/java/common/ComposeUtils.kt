/*
 * Gathers standalone helpers for Compose UI, text input, font metadata, database cursors and view
 * backgrounds; apart from the two mutable companion fields on ComposeUtils, the helpers share no
 * state. The composable helpers wrap their work in composer group calls (g/E, J/U) that must stay
 * paired. The two render helpers also attach a lambda to the scope returned by Y() so the composer
 * can call them again. The text helpers read the string from A_2.a and the selection bounds from
 * A_2.b through z_2.e and z_2.d.
 */
package common

import A.k0_2
import A.w0_2

import B5.h_2

import B8.I_2
import B8.K_2
import B8.N_2
import B8.n_2

import C0.z_2

import D.d0_2

import D6.i

import H7.d_2

import I0.A_2

import K.p_2
import K.q_2

import O0.r_2

import S6.o_2

import U7.f_2

import W.l_2

import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.ExtractedText

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.function.s_2

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.TreeMap

import l8.n0_2

import w8.j_2
import w8.m_2

import y8.D_2
import y8.S_2
import y8.s0_2

/**
 * Behaviour depends on kind: construct gives a TreeMap for 7 and an ArrayDeque for any other
 * value, and toString gives the fixed text only for 2; a and d do not look at their inputs.
 */
open class ComposeUtils(val kind: Int) : K_2, i<Any>, X4.a_2 {

    override fun a(source: N_2): B8.f_2 {
        val start: I_2 = I_2.START
        return B8.h_2()
    }

    override fun d(input: X4.i): Any? {
        return null
    }


    override fun construct(): Any {
        return when (kind) {
            7 -> TreeMap<Any, Any>()
            else -> ArrayDeque<Any>()
        }
    }

    override fun toString(): String {
        return when (kind) {
            2 -> ("SharingStarted.Eagerly")
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        @JvmField
        var context: Context? = null
    }
}

/**
 * Bit 0x4 of defaults turns on prefix stripping and lower-casing, and bit 0x8 discards addPrefix.
 * An extra prefix takes priority over stripping, and a name that is rejected along the way yields
 * null.
 */
fun toPropertyName(methodName: f_2, prefix: String, addPrefix: String?, defaults: Int): f_2? {
    val removePrefix: Boolean = defaults and 0x4 != 0
    val extraPrefix: String? = if (defaults and 0x8 != 0) null else addPrefix

    if (methodName.c) {
        return null
    }

    val name: String = methodName.f()

    if (!j_2.b0(name, prefix, false) || name.length == prefix.length) {
        return null
    }

    val nextChar: Char = name[prefix.length]
    // '{' is the character after 'z', so this rejects a lowercase ASCII letter after the prefix:
    // with prefix "get", "getter" returns null but "getName" goes on.
    if ('a' <= nextChar && nextChar < '{') {
        return null
    }

    if (extraPrefix != null) {
        return f_2.i(extraPrefix + m_2.s0(prefix, name))
    }

    if (!removePrefix) {
        return methodName
    }

    var base_name: String = m_2.s0(prefix, name)
    if (base_name.isNotEmpty() && Z4.i.z(0, base_name)) {
        // firstLower is at least 2 here because z held at 0 and 1, so splitIndex is at least 1. If
        // z holds at 0..2 and fails at 3, splitIndex is 2: chars 0..1 pass through M and the tail
        // keeps char 2 unchanged.
        if (base_name.length != 1 && Z4.i.z(1, base_name)) {
            // A leading run of capitals is lower-cased, except the one that starts the next word.
            val firstLower: Int? = base_name.indices.firstOrNull { !Z4.i.z(it, base_name) }
            if (firstLower != null) {
                val splitIndex: Int = firstLower - 1
                val head = base_name.substring(0, splitIndex)
                val lowerHead = Z4.i.M(head)
                val tail = base_name.substring(splitIndex)
                base_name = lowerHead + tail
            } else {
                base_name = Z4.i.M(base_name)
            }
        } else {
            val first: Char = base_name[0]
            // '[' is the character after 'Z', so only an ASCII capital first letter is lowered.
            if ('A' <= first && first < '[') {
                base_name = Character.toLowerCase(first) + base_name.substring(1)
            }
        }
    }
    // The derived name is returned only if f_2.k accepts it; otherwise the result is null.
    return if (f_2.k(base_name)) f_2.i(base_name) else null
}

@Throws(IOException::class)
fun readFontMetadata(buffer: MappedByteBuffer): G1.b_2 {
    // duplicate() gives an independent position and byte order, so the caller's buffer is not
    // moved. Reading starts big-endian: skip 4 bytes, read an unsigned 16-bit table count, then
    // skip 6, which places the first 16-byte directory record at byte 12 when the buffer starts at
    // 0.
    val byteBuffer: ByteBuffer = buffer.duplicate()
    byteBuffer.order(ByteOrder.BIG_ENDIAN)
    byteBuffer.position(byteBuffer.position() + 4)
    val numTables: Int =
        byteBuffer.getShort().toInt() and 0xffff
    // More than 100 tables is rejected before the directory is walked.
    if (numTables > 100) {
        throw IOException("Cannot read metadata.")
    }

    byteBuffer.position(byteBuffer.position() + 6)
    var tableOffset = -1L
    for (index in 0 until numTables) {
        val tag: Int = byteBuffer.getInt()
        // Each record is read as tag, 4 skipped bytes, an unsigned 32-bit offset and 4 more
        // skipped bytes. Only the first record with the matching tag is used.
        byteBuffer.position(byteBuffer.position() + 4)
        val offset = byteBuffer.getInt().toLong() and 0xffffffffL

        byteBuffer.position(byteBuffer.position() + 4)
        // 'meta' table
        if (1835365473 == tag) {
            tableOffset = offset
            break
        }
    }

    if (tableOffset != -1L) {
        val currentPosition = byteBuffer.position()
        // Moving by tableOffset minus the current position lands on absolute position tableOffset.
        // From there, 12 bytes are skipped before the unsigned map count.
        val metaOffset = (tableOffset - currentPosition.toLong()).toInt()
        byteBuffer.position(byteBuffer.position() + metaOffset)
        byteBuffer.position(byteBuffer.position() + 12)
        val mapCount: Long = byteBuffer.getInt().toLong() and 0xffffffffL
        for (i in 0 until mapCount) {
            val tag = byteBuffer.getInt()
            val dataOffset: Long = byteBuffer.getInt().toLong() and 0xffffffffL
            // The third int of each 12-byte map record is read and discarded, which keeps the
            // records aligned.
            byteBuffer.getInt()
            // 'Emji' or 'emji' entry
            if (1164798569 == tag || 1701669481 == tag) {
                // dataOffset is relative to the start of the table.
                val absoluteOffset = (dataOffset + tableOffset).toInt()
                byteBuffer.position(absoluteOffset)
                val metaData = G1.b_2()
                // The rest is read little-endian. The first int at the block gives the distance to
                // rootOffset, c is rootOffset minus the int stored there, and d is the short at c.
                // The returned object keeps this little-endian duplicate.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val startOffset: Int = byteBuffer.getInt(byteBuffer.position())
                val rootOffset = byteBuffer.position() + startOffset
                metaData.b = byteBuffer
                metaData.a = rootOffset
                metaData.c = rootOffset - byteBuffer.getInt(rootOffset)
                metaData.d = metaData.b.getShort(metaData.c).toInt()
                return metaData
            }
        }
    }
    // Reached when no table matched, the count was zero, or no map entry had either tag.
    throw IOException("Cannot read metadata.")
}

fun rememberSaveable2(
    inputs: Array<Any?>,
    saver: n_2?,
    init: e7.a_2,
    composer: M.j_2,
    changed: Int,
    defaults: Int
): Any? {
    var activeSaver = saver
    // Bit 2 of defaults replaces saver with l_2.a_5. The key is composer.B() written in base 36,
    // and registry may be null.
    if (defaults and 2 != 0) {
        activeSaver = l_2.a_5
    }
    val key = composer.B().toString(36)
    val typedSaver = activeSaver as n_2
    val registry = composer.f(W.k_2.a_5) as W.i?
    var holder = composer.h()
    val empty = M.j_2.a_2.a
    // On first use composer.h() returns the empty marker. The holder is then built from the
    // registry's stored value mapped through saver.c, or from init if nothing was restored, and
    // stored with composer.x.
    if (holder == empty) {
        val restored = registry?.d(key)
        val restoredValue = if (restored != null) (typedSaver.c as e7.l_2).invoke(restored) else null
        holder = W.b_2(typedSaver, registry, key, restoredValue ?: init.invoke(), inputs)
        composer.x(holder)
    }

    val saveableHolder = holder as W.b_2<*>
    var value: Any? = null
    // The held value is reused only when inputs match holder.r element by element; otherwise init
    // runs again.
    if (Arrays.equals(inputs, saveableHolder.r)) {
        value = saveableHolder.l
    }
    if (value == null) {
        value = init.invoke()
    }
    val changedAny: Boolean = composer.m(saveableHolder) or
        ((changed and 0x70 xor 0x30) > 32 && composer.m(typedSaver)) or
        composer.m(registry) or
        composer.I(key) or
        composer.m(value) or
        composer.m(inputs)
    var effect = composer.h()
    // The effect object is rebuilt when any input differs or none is stored yet, and it is passed
    // to composer.A on every pass.
    if (changedAny || effect == empty) {
        effect = W.a_2(saveableHolder, typedSaver, registry, key, value, inputs)
        composer.x(effect)
    }

    val update = effect as e7.a_2
    M.K_2.a
    composer.A(update)
    return value
}

fun createAnnotationsResolver(context: H7.f_2, annotationsOwner: L7.d_2): d_2 {
    return d_2(context, annotationsOwner, false)
}

fun updateBackground(view: View) {
    val background: Drawable? = view.background
    // Backgrounds of any other type are left alone.
    if (background is B5.f_2) {
        updateParentOffset(view, background)
    }
}

fun updateParentOffset(view: View, background: B5.f_2) {
    var parent: ViewParent?
    val b1: p5.a_2? = background.b.b

    // The offset is the sum of p1.H_2.d_2.i over each ancestor that is a View, stopping at the
    // first parent that is not a View. o() is called only when the sum differs from the stored m,
    // so repeated calls on an unchanged hierarchy do no work.
    if (b1 != null && b1.a) {
        parent = view.parent
        var verticalOffset = 0.0F
        while (parent is View) {
            val parentView = parent as View
            p1.H_2.a
            verticalOffset += p1.H_2.d_2.i(parentView)
            parent = parent.parent
        }

        val b2 = background.b
        if (b2.m != verticalOffset) {
            b2.m = verticalOffset
            background.o()
        }
    }
}

fun createWithOptions(
    usage: n0_2,
    nodeVisitor: Boolean,
    reuseNodeConverter: Boolean,
    excludedClasses: y7.i?,
    defaults: Int
): J7.a_2 {
    // Bits 1, 2 and 4 of defaults force nodeVisitor to false, reuseNodeConverter to false and
    // excludedClasses to null.
    val nodeVisitor: Boolean =
        if (defaults and 1 != 0) {
            false
        } else {
            nodeVisitor
        }
    val reuseNodeConverter: Boolean =
        if (defaults and 2 != 0) {
            false
        } else {
            reuseNodeConverter
        }
    val excludedClasses: y7.i? =
        if (defaults and 4 != 0) {
            null
        } else {
            excludedClasses
        }
    return J7.a_2(
        usage,
        reuseNodeConverter,
        nodeVisitor,
        if (excludedClasses != null) k0_2.K(excludedClasses) else null,
        34
    )
}

fun toExtractedText(value: A_2): ExtractedText {
    val text = ExtractedText()
    // The whole text is reported: startOffset 0, partialStartOffset -1 and partialEndOffset equal
    // to the length. flags 1 is ExtractedText.FLAG_SINGLE_LINE, set only when m_2.d0 does not
    // report a '\n'.
    val charSequence = value.a.b
    text.text = charSequence
    text.startOffset = 0
    text.partialEndOffset = charSequence.length
    text.partialStartOffset = -1
    val j = value.b
    text.selectionStart = z_2.e(j)
    text.selectionEnd = z_2.d(j)
    text.flags = if (m_2.d0(value.a.b, '\n')) 0 else 1
    return text
}

fun toPackedPair(packed: Long): Long {
    // For example, 0x0000000500000003 splits into high 5 and low 3 before they go to r_2.d.
    val high = (packed shr 32).toInt()
    val low = (packed and 0xffffffffL).toInt()
    return r_2.d(high, low)
}

fun toUnitDouble(value: Long): Double {
    // ushr leaves at most 53 bits, which a Double holds exactly, and the low 11 bits are added
    // back. An all-ones value therefore becomes about 2^64 instead of -1.0.
    return (value ushr 11).toDouble() * 2048 + (value and 2047L)
}

fun packTwoInts(high: Int, low: Int): Long {
    // Masking low stops sign extension: high 1 and low -1 give 0x00000001FFFFFFFF.
    return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
}

fun renderComposable(content: U.a_2, composer: M.j_2, changed: Int) {
    val restartComposer = composer.u(-1322912246)
    // When changed has no 0xE bits, dirty gets 4 if m reports content as changed and 2 if not. For
    // example, changed 0 with unchanged content gives dirty 2, and 2 and 0xB is 2, so the body is
    // skipped through e() when z() allows it.
    val dirty: Int = if ((changed and 0xE) == 0) {
        (if (restartComposer.m(content)) 4 else 2) or changed
    } else {
        changed
    }
    if ((dirty and 0xB) == 2 && restartComposer.z()) {
        restartComposer.e()
    } else {
        content.invoke(restartComposer, dirty and 0xE)
    }
    val scope = restartComposer.Y()

    if (scope != null) {
        // The scope keeps the original changed, not dirty, for later calls.
        scope.d = d0_2(content, changed, 1)
    }
}

fun renderThemedContent(content: U.a_2, composer: M.j_2, changed: Int) {
    val restartComposer = composer.u(130650924)
    val dirty: Int = if ((changed and 0xE) == 0) {
        (if (restartComposer.m(content)) 4 else 2) or changed
    } else {
        changed
    }
    if ((dirty and 0xB) == 2 && restartComposer.z()) {
        restartComposer.e()
    } else {
        restartComposer.J(-1731316777)
        val primary = O2.a_2.k(restartComposer)
        restartComposer.J(-330667344)
        val baseColor = O2.a_2.b
        // The same base colour is passed for both light and dark, so pickByUiMode returns it
        // either way.
        val themedColor = pickByUiMode(baseColor, baseColor, restartComposer)
        restartComposer.U(false)
        val colors = q_2.c(
            primary,
            themedColor,
            O2.a_2.a(restartComposer),
            O2.a_2.i(restartComposer),
            O2.a_2.c(restartComposer),
            O2.a_2.f(restartComposer),
            4032
        )
        restartComposer.U(false)
        // dirty shl 9 and 0x1C00 moves the content bits up to the w0_2.g argument slot. Dirty 4
        // becomes 0x800, and with 0x1b0 added the mask is 0x9b0.
        w0_2.g(colors, O2.d_2.b, O2.b_2.a, content, restartComposer, dirty shl 9 and 0x1C00 or 0x1b0)
    }
    val scope = restartComposer.Y()

    if (scope != null) {
        scope.d = O2.c_2(changed, 0, content)
    }
}

/**
 * Binary search over the first vector.i items of vector.b, ordered by ascending D.d_2.a. It
 * returns the exact match or the last key below index that is followed by a larger key. Keys
 * [0,5,10] with index 7 give 1; with index 12 they give 2; an empty vector gives 0.
 */
fun indexOfKey(index: Int, vector: O.a_2): Int {
    var left = 0
    var right = vector.i - 1

    while (left < right) {
        val mid = left + (right - left) / 2
        val items = vector.b
        val midKey = (items[mid] as D.d_2).a

        if (midKey == index) {
            left = mid
            break
        } else if (midKey < index) {
            if (index < (items[mid + 1] as D.d_2).a) {
                left = mid
                break
            }
            left = mid + 1
        } else {
            right = mid - 1
        }
    }

    return left
}

fun ofNonEmpty(vararg fns: e7.l_2): U6.a_2 {
    // An empty call throws IllegalArgumentException.
    require(fns.isNotEmpty())
    return U6.a_2(0, fns)
}

fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
    // The identity check also covers both values being null; otherwise null sorts before any
    // non-null value.
    if (a === b) {
        return 0
    }
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }
    return a.compareTo(b)
}

/**
 * Source 100x50 with strides 200 and 200 gives ratios 2.0 and 4.0. Ordinal 0 returns 4.0, ordinal
 * 1 returns 2.0, and any other ordinal throws J6.c_2.
 */
fun computeScale(srcWidth: Int, srcHeight: Int, srcStride: Int, dstStride: Int, scale: W3.f_2): Double {
    val widthScale = srcStride.toDouble() / srcWidth
    val heightScale = dstStride.toDouble() / srcHeight
    val result = when (scale.ordinal) {
        0 -> Math.max(widthScale, heightScale)
        1 -> Math.min(widthScale, heightScale)
        else -> throw J6.c_2()
    }
    return result
}

fun pickByTheme(lightBrightness: Float, darkBrightness: Float, composer: M.j_2): Float {
    composer.g(-1528360391)
    val contentColor = (composer.f(K.s_2.a_5) as s_2).a
    val luminance = n0.c_2.P(contentColor)
    // At luminance exactly 0.5 both branches pick darkBrightness. Otherwise p_2.f() decides
    // whether light or dark content colours lead to darkBrightness.
    val result = if ((composer.f(q_2.a_5) as p_2).f()) {
        !(luminance > 0.5)
    } else {
        !(luminance < 0.5)
    }
    val selectedBrightness = if (result) darkBrightness else lightBrightness
    composer.E()
    return selectedBrightness
}

fun createStrategy(kind: Int): k0_2 {
    // Any kind other than 1 gives h_2.
    return when (kind) {
        0 -> h_2()
        1 -> B5.d_2()
        else -> h_2()
    }
}

fun isZero(i: Int): Boolean = i == 0

fun equalInts(i1: Int, i2: Int): Boolean = i1 == i2

fun unsavableMessage(value: Any?): String {
    return ("$value cannot be saved using the current SaveableStateRegistry. The default " +
            "implementation only supports types which can be stored inside the Bundle. " +
            "Please consider implementing a custom Saver for this class and pass it " +
            "to rememberSaveable().")
}

fun getColumnIndexCompat(cursor: Cursor, columnName: String): Int {
    var index = cursor.getColumnIndex(columnName)
    if (index >= 0) {
        return index
    }

    index = cursor.getColumnIndex("`$columnName`")
    if (index >= 0) {
        return index
    }

    // The suffix search runs only on SDK 25 and below with a non-empty name. The length check
    // leaves room for the dot and at least one more character, and indexOfFirst gives -1 when no
    // name passes.
    if (Build.VERSION.SDK_INT > 25) {
        index = -1
    } else if (columnName.isEmpty()) {
        index = -1
    } else {
        // Older platforms may report columns qualified with a table name.
        val columnNames = cursor.getColumnNames()
        val columnSuffix = ".$columnName"
        val quotedColumnSuffix = ".$columnName`"
        index = columnNames.indexOfFirst {
            it.length >= columnName.length + 2 &&
                    (
                        j_2.T(it, columnSuffix, false) ||
                        (it[0] == '`' && j_2.T(it, quotedColumnSuffix, false))
                    )
        }
    }

    if (index >= 0) {
        return index
    }

    // If listing the columns fails, the message says "unknown".
    var availableColumns = "unknown"
    try {
        val columnNames = cursor.getColumnNames()
        availableColumns = o_2.z(columnNames, null, null, null, null, 63)
    } catch (ignored: Exception) {
    }
    throw IllegalArgumentException("column '$columnName' does not exist. " +
        "Available columns: $availableColumns")
}

fun getDisabledContentAlpha(composer: M.j_2): Float {
    val alpha: Float
    composer.g(621183615)
    // Both themes get 0.38. In the other alpha helpers, the first argument is used when
    // pickByTheme's test is false.
    val updatedAlpha = pickByTheme(0.38f, 0.38f, composer)
    composer.E()
    alpha = updatedAlpha
    return alpha
}

fun getHighContentAlpha(composer: M.j_2): Float {
    val alpha: Float
    composer.g(629162431)
    alpha = pickByTheme(1.0f, 0.87f, composer)
    composer.E()
    return alpha
}

fun getAdjustedLineIndex(layout: Layout, offset: Int, shouldClamp: Boolean): Int {
    // An empty text returns 0 from the first check.
    if (offset <= 0) return 0
    if (offset >= layout.getText().length) return layout.getLineCount() - 1

    val line = layout.getLineForOffset(offset)
    val lineStart = layout.getLineStart(line)
    val lineEnd = layout.getLineEnd(line)

    if (lineStart != offset && lineEnd != offset) return line

    if (lineStart == offset) {
        return if (shouldClamp) line - 1 else line
    } else {
        return if (shouldClamp) line else line + 1
    }
}

fun getMediumContentAlpha(composer: M.j_2): Float {
    val alpha: Float
    composer.g(1999054879)
    alpha = pickByTheme(0.74f, 0.6f, composer)
    composer.E()
    return alpha
}

fun getSelectedText(value: A_2): C0.b_2 {
    val text = value.a
    val start = z_2.e(value.b)
    val end = z_2.d(value.b)
    return text.subSequence(start, end)
}

fun getTextAfter(value: A_2, offset: Int): C0.b_2 {
    val endIndex = z_2.d(value.b)
    val maxIndex = value.a.b.length
    // With length 10, selection end 8 and offset 5, the result covers 8 to 10.
    return value.a.subSequence(endIndex, Math.min(endIndex + offset, maxIndex))
}

fun getTextBefore(value: A_2, offset: Int): C0.b_2 {
    val start = z_2.e(value.b)
    // The start is floored at 0, so a large offset returns everything before the selection.
    return value.a.subSequence(Math.max(0, start - offset), start)
}

fun lerp(start: Float, stop: Float, alpha: Float): Float {
    // alpha is not clamped: (10, 20, 0.25) gives 12.5 and alpha 2 gives 30.
    return (1 - alpha) * start + alpha * stop
}

fun lerpInt(start: Int, stop: Int, alpha: Float): Int {
    val interpolated = (stop - start).toDouble() * alpha
    // start is added after h7.a_2.a is applied to the scaled difference.
    return h7.a_2.a(interpolated) + start
}

fun pickByUiMode(lightColor: Long, darkColor: Long, composer: M.j_2): Long {
    composer.g(576316529)
    val configuration = composer.f(AndroidCompositionLocals_androidKt.a_5) as Configuration
    // Night mode selects the dark color.
    val uiModeType = configuration.uiMode and 48
    val resultColor = if (uiModeType == 32) darkColor else lightColor
    composer.E()
    return resultColor
}

fun createDataStore(fileName: String, handler: B1.a_2?): C1.c_2 {
    val dispatcher = S_2.c
    val job = s0_2.a()
    // The scope context combines dispatcher S_2.c with a new job from s0_2.a().
    val scope = D_2.a(V6.f_2.a_2.a_3.d(dispatcher, job))
    val producer = C1.a_2.b
    return C1.c_2(fileName, handler, producer, scope)
}
