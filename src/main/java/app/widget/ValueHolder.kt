/*
 * Implements several unrelated callbacks in one class, and each method casts source to the type
 * its role needs. Only the methods that match the constructor used can run without a
 * ClassCastException. The secondary constructors fix kind and build source: an application
 * meta-data Bundle (13), a WeakHashMap (4), a Base64-decoded Parcel (12), a list of mapped v.F_2
 * objects (11), or an empty Int list that add and takeMax share as a max-heap (5).
 * onApplyWindowInsets is the only method that reads kind, with 8 selecting its toolbar branch.
 */
package app.widget

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.widget.FrameLayout
import ch.ubique.libs.utils.BundleBuilder
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.io.IOException
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.Callable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import n.h0_2
import p1.V_2
import w.S_2

/**
 * Shared holder whose behaviour is selected by [kind]; [source] is the object that kind works on.
 */
class ValueHolder : E2.m_2, X4.a_2<Any?, Any?>, Z8.f_2<Any?>, p1.t_2, v.s_2, z6.h_2 {
    /**
     * Each secondary constructor sets kind. Only onApplyWindowInsets reads it, where 8 picks the
     * toolbar branch and every other value picks the delegate branch.
     */
    @JvmField
    val kind: Int

    /**
     * Every method casts this to its own expected type, so calling a method that doesn't match the
     * constructed source throws.
     */
    @JvmField
    val source: Any?

    constructor(kind: Int, source: Any?) {
        this.kind = kind
        this.source = source
    }

    /**
     * Calls fragment.k() first. When neither flag is set, it navigates with both numbers plus
     * showToolbar. Otherwise it navigates to a different destination with a BundleBuilder bundle.
     */
    override fun Q(geoLevelNumber: Int, geoLevelLevel: Int, archived: Boolean, archiveRequested: Boolean) {
        val fragment = source as G2.e_2
        fragment.k()
        if (!archived && !archiveRequested) {
            val view = fragment.requireView()
            Q1.F_2.b(view).m(
                2131296311,
                l1.c_2.a(
                    "geoLevelNummer" to geoLevelNumber,
                    "geoLevelLevel" to geoLevelLevel,
                    "showToolbar" to true
                ),
                null
            )
        } else {
            val view = fragment.requireView()
            val navController = Q1.F_2.b(view)
            // On this path, geoLevelLevel is stored under archiveNumberOfItems.
            val bundle = BundleBuilder().putInt("archiveGeoLvelNumber", geoLevelNumber)
                .putInt("archiveNumberOfItems", geoLevelLevel)
                .build()
            navController.m(2131296310, bundle, null)
        }
    }

    /**
     * Returns null rather than false when the key is absent, so an unset flag can be told apart
     * from a disabled one.
     */
    override fun a(): Boolean? {
        val bundle = source as Bundle
        return if (bundle.containsKey("firebase_sessions_enabled")) bundle.getBoolean("firebase_sessions_enabled") else null
    }

    /**
     * Resumes source with Result.failure(e). g() is the matching success path.
     */
    override fun b(call: Z8.d_2<Any?>, e: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (source as y8.g_2<Any?>).resumeWith(Result.failure(e))
    }

    /**
     * Uses the same rule as a(): the value is read only when the key is present, and otherwise
     * null is returned.
     */
    override fun c(): Double? {
        val bundle = source as Bundle
        return if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            bundle.getDouble("firebase_sessions_sampling_rate")
        } else {
            null
        }
    }

    /**
     * Runs source as a Callable on the calling thread and returns its result. Any exception it
     * throws propagates to the caller.
     */
    override fun d(task: X4.i<Any?>): Any? {
        return (source as Callable<*>).call()
    }

    override suspend fun e() {
    }

    /**
     * Reads the stored int as whole seconds, so 30 becomes a 30-second Duration. An absent key
     * gives null.
     */
    override fun f(): Duration? {
        val bundle = source as Bundle
        return if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            bundle.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
        } else {
            null
        }
    }

    /**
     * Resumes source with Result.success(response), the counterpart of b().
     */
    override fun g(call: Z8.d_2<Any?>, response: Z8.A_2<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (source as y8.g_2<Any?>).resumeWith(Result.success(response))
    }

    /**
     * Casts the element to v.F_2, which matches the list built by the kind-11 constructor.
     */
    override fun get(i: Int): v.D_2 {
        return (source as ArrayList<*>)[i] as v.F_2
    }

    /** Pushes [value] onto the max-heap unless it is already at the top or the end. */
    fun add(value: Int) {
        @Suppress("UNCHECKED_CAST")
        val heap = source as MutableList<Int>
        // Only the root and the last slot are checked, so an equal value deeper in the heap is
        // still added. takeMax later pops every copy of the maximum.
        if (heap.isNotEmpty() && (heap[0] == value || heap[heap.size - 1] == value)) {
            return
        }
        var index = heap.size
        heap.add(value)
        // Moves smaller parents down one level at a time instead of swapping, and writes value
        // only once, at its final slot after the loop.
        while (index > 0) {
            // For index > 0 this equals (index - 1) / 2. For example, index 4 gives 5 ushr 1 = 2,
            // minus 1, which is parent 1.
            val parent = ((index + 1) ushr 1) - 1
            val parentValue = heap[parent]
            if (value <= parentValue) {
                break
            }
            heap[index] = parentValue
            index = parent
        }
        heap[index] = value
    }

    /**
     * Estimates the distance to item index. One item size is the integer average of each item's
     * e() plus layout e(). That size is multiplied by the gap from g(), then offset clamped to one
     * item size is added and h() subtracted. Example: sizes 100 and 120 average 110, plus layout
     * e() of 10 gives 120. With index 5 and g() at 2, that is 360. An offset of -30 then gives
     * 330, and h() of 20 leaves 310.
     */
    fun calculateDistance(index: Int, offset: Int): Float {
        val state = source as H_2
        val layoutInfo = state.i()
        val items = layoutInfo.c()
        var totalSize = 0
        for (position in 0 until items.size) {
            totalSize += items[position].e()
        }
        // This is integer division by the visible item count, so an empty list throws
        // ArithmeticException here.
        val averageSize = totalSize / items.size
        val itemSize = layoutInfo.e() + averageSize
        val indexDelta = index - state.g()
        val clamped = Math.min(Math.abs(offset), itemSize)
        return (itemSize * indexDelta).toFloat() + (if (offset < 0) clamped * -1 else clamped) - state.h()
    }

    fun readUnitValue(): Long {
        val parcel = source as Parcel
        // Byte 1 maps to 1L shl 32 and byte 2 to 2L shl 32. Every other byte maps to 0.
        val type = when (parcel.readByte().toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        // When the type is 0, O0.o_2.c is returned and no float is read from the parcel.
        if (O0.p_2.a(type, 0L)) {
            return O0.o_2.c
        }
        return L5.b_2.A(parcel.readFloat(), type)
    }

    /**
     * The IOException is caught and ignored, so on failure the method returns whatever text
     * reached the StringWriter before the error.
     */
    fun toJson(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = source as h6.d_2
            val jsonWriter = h6.e_2(writer, config.a, config.b, config.c, config.d)
            jsonWriter.h(value)
            jsonWriter.j()
            jsonWriter.b.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    /**
     * Returns g() of the source directly.
     */
    fun firstVisibleIndex(): Int {
        return (source as H_2).g()
    }

    fun firstVisibleOffset(): Int {
        return (source as H_2).h()
    }

    fun itemCount(): Int {
        return (source as H_2).i().d()
    }

    fun lastVisibleIndex(): Int {
        // Returns 0 both when nothing is visible and when item 0 is the last visible item.
        return (source as H_2).i().c().lastOrNull()?.index ?: 0
    }

    override fun onApplyWindowInsets(view: View, insets: V_2): V_2 {
        var result: V_2? = insets
        val target = source
        when (kind) {
            8 -> {
                // When the layout does not fit system windows, null is stored instead of the
                // insets. requestLayout runs only when the stored value actually changes.
                val layout = target as CollapsingToolbarLayout
                if (!layout.fitsSystemWindows) {
                    result = null
                }
                if (!Objects.equals(layout.P, result)) {
                    layout.P = result
                    layout.requestLayout()
                }
                return insets.a.c()
            }
            else -> {
                // originalTop is kept so the result can be rebuilt only if top is zeroed further
                // down. Otherwise the incoming insets are returned unchanged.
                val originalTop = insets.d()
                val delegate = target as h.g_2
                var top = insets.d()
                val statusGuardShown: Boolean
                val actionModeView = delegate.K
                // Guard handling needs delegate.K with margin layout params. Without them,
                // statusGuardShown stays false and only the visibility step at the end runs.
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = delegate.K.layoutParams as ViewGroup.MarginLayoutParams
                    var layoutChanged = true
                    val guardVisible: Boolean
                    if (delegate.K.isShown) {
                        // Both rects are allocated together on first use and reused on later
                        // calls.
                        if (delegate.s0 == null) {
                            delegate.s0 = Rect()
                            delegate.t0 = Rect()
                        }
                        val insetsRect = delegate.s0
                        val localRect = delegate.t0
                        // Uses b(), d(), c() and a() as left, top, right and bottom, the same
                        // argument order passed to insets.f at the end.
                        insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a())
                        val contentGroup = delegate.Q
                        // From API 29 this goes through h0_2.a_2.a. Older versions call
                        // computeFitSystemWindows through reflection on the content group, writing
                        // into the same two rects.
                        if (Build.VERSION.SDK_INT >= 29) {
                            h0_2.a_2.a(contentGroup, insetsRect, localRect)
                        } else {
                            // Looked up once through reflection on older platforms.
                            if (!h0_2.a) {
                                h0_2.a = true
                                try {
                                    val lookedUp = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows",
                                        Rect::class.java,
                                        Rect::class.java
                                    )
                                    h0_2.b = lookedUp
                                    if (!lookedUp.isAccessible) {
                                        h0_2.b.isAccessible = true
                                    }
                                } catch (e: NoSuchMethodException) {
                                }
                            }
                            val method = h0_2.b
                            // When no method was found, or the call throws, insetsRect keeps the
                            // values set from the insets above.
                            if (method != null) {
                                try {
                                    method.invoke(contentGroup, insetsRect, localRect)
                                } catch (e: Exception) {
                                }
                            }
                        }
                        val rectTop = insetsRect.top
                        val rectLeft = insetsRect.left
                        val rectRight = insetsRect.right
                        // The left and right insets of delegate.Q fall back to 0 when no root
                        // insets are available.
                        val rootInsets = p1.H_2.e_2.a(delegate.Q)
                        val leftInset = if (rootInsets == null) 0 else rootInsets.b()
                        val rightInset = if (rootInsets == null) 0 else rootInsets.c()
                        val marginsChanged: Boolean
                        // Copies the rect's top, left and right into K's margins. marginsChanged
                        // records whether K's layout params need reassigning.
                        if (layoutParams.topMargin == rectTop && layoutParams.leftMargin == rectLeft &&
                            layoutParams.rightMargin == rectRight
                        ) {
                            marginsChanged = false
                        } else {
                            layoutParams.topMargin = rectTop
                            layoutParams.leftMargin = rectLeft
                            layoutParams.rightMargin = rectRight
                            marginsChanged = true
                        }
                        val context = delegate.z
                        // A guard view is created only when the top is positive and none exists
                        // yet. It starts GONE, spans the parent's width and is topMargin tall. In
                        // every other case, an existing guard is resized to topMargin and the root
                        // side insets, even when the top is 0.
                        if (rectTop > 0 && delegate.S == null) {
                            val newGuard = View(context)
                            delegate.S = newGuard
                            newGuard.visibility = 8
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = leftInset
                            params.rightMargin = rightInset
                            delegate.Q.addView(delegate.S, -1, params)
                        } else {
                            val existingGuard = delegate.S
                            if (existingGuard != null) {
                                val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin || guardParams.leftMargin != leftInset ||
                                    guardParams.rightMargin != rightInset
                                ) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = leftInset
                                    guardParams.rightMargin = rightInset
                                    delegate.S.layoutParams = guardParams
                                }
                            }
                        }
                        val guard = delegate.S
                        guardVisible = guard != null
                        // The colour is refreshed only while the guard is not VISIBLE. Bit 0x2000
                        // of the window's system UI visibility picks between the two colours.
                        if (guardVisible && guard.visibility != 0) {
                            val statusGuard = delegate.S
                            statusGuard.setBackgroundColor(
                                if ((statusGuard.windowSystemUiVisibility and 0x2000) != 0) {
                                    e1.a_2.b_2.a(context, 2131034118)
                                } else {
                                    e1.a_2.b_2.a(context, 2131034117)
                                }
                            )
                        }
                        // Unless delegate.X is set, having a guard zeroes top, so the returned
                        // insets carry no top inset.
                        if (!delegate.X && guardVisible) {
                            top = 0
                        }
                        layoutChanged = marginsChanged
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        guardVisible = false
                    } else {
                        guardVisible = false
                        layoutChanged = false
                    }
                    if (layoutChanged) {
                        delegate.K.layoutParams = layoutParams
                    }
                    statusGuardShown = guardVisible
                } else {
                    statusGuardShown = false
                }
                // Visibility is applied after all branches. The guard is VISIBLE only when the
                // shown branch found one, and GONE otherwise, including when K is missing.
                val guard = delegate.S
                if (guard != null) {
                    guard.visibility = if (!statusGuardShown) 8 else 0
                }
                // When top was zeroed, the insets are rebuilt with the new top through f.
                // Otherwise result is passed on, which in this branch is still the original
                // insets.
                return p1.H_2.i(
                    view,
                    if (originalTop != top) insets.f(insets.b(), top, insets.c(), insets.a()) else result
                )
            }
        }
    }

    /**
     * Returns 0 when index is not among the visible items, which looks the same as a real offset
     * of 0.
     */
    fun visibleItemOffset(index: Int): Int {
        val item = (source as H_2).i().c().firstOrNull { it.index == index }
        return item?.f() ?: 0
    }

    /**
     * Compares each weak reference's referent with connection and removes only the first match.
     * Returning straight after removeAt keeps the loop within the size read at the start.
     */
    fun removeConnection(connection: I0.w_2) {
        val service = source as I0.C_2
        val size = service.i.size
        for (index in 0 until size) {
            if ((service.i[index] as WeakReference<*>).get() == connection) {
                service.i.removeAt(index)
                return
            }
        }
    }

    /**
     * Passes the list unchanged to the function held in e.
     */
    fun sendEditCommands(list: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        ((source as I0.C_2).e as (Any?) -> Any?).invoke(list)
    }

    /**
     * Wraps action in I0.p_2 before handing it to f.
     */
    fun sendImeAction(action: Int) {
        (source as I0.C_2).f.invoke(I0.p_2(action))
    }

    /**
     * Forwards the event to the BaseInputConnection held in j.value.
     */
    fun sendKeyEvent(event: KeyEvent) {
        ((source as I0.C_2).j.value as BaseInputConnection).sendKeyEvent(event)
    }

    /**
     * Under the lock on controller.c, stores the four options. When immediate is set, it also sets
     * e and calls a() only if j is non-null. monitor is written last, still inside the lock.
     */
    fun updateCursorRequest(
        immediate: Boolean,
        monitor: Boolean,
        firstOption: Boolean,
        secondOption: Boolean,
        thirdOption: Boolean,
        fourthOption: Boolean
    ) {
        val controller = (source as I0.C_2).l
        synchronized(controller.c) {
            controller.f = firstOption
            controller.g = secondOption
            controller.h = thirdOption
            controller.i = fourthOption
            if (immediate) {
                controller.e = true
                if (controller.j != null) {
                    controller.a()
                }
            }
            controller.d = monitor
        }
    }

    /**
     * Delegates to e with S_2.Default and suspends until it returns.
     */
    suspend fun scroll(block: suspend Any?.() -> Unit) {
        (source as H_2).e(S_2.Default, block)
    }

    /**
     * Sets the position to index and offset and clears its e. It then resets the prefetch fields:
     * the list is cleared, b is reset and c is set to -1. Finally it calls n.b() when n is set.
     */
    fun snapToItem(index: Int, offset: Int) {
        val state = source as H_2
        val position = state.c
        position.a(index, offset)
        position.e = null
        val prefetch = state.q
        prefetch.a.clear()
        prefetch.b = D.z_2.a_2.a
        prefetch.c = -1
        val remeasurement = state.n
        if (remeasurement != null) {
            remeasurement.b()
        }
    }

    /** Removes and returns the largest value, dropping any duplicates of it. */
    fun takeMax(): Int {
        @Suppress("UNCHECKED_CAST")
        val heap = source as MutableList<Int>
        // An empty heap is reported through M.n_2.c before heap[0] is read.
        if (heap.size <= 0) {
            M.n_2.c("Set is empty")
        }
        val max = heap[0]
        // Pops repeatedly so that every copy of the maximum leaves the heap. Example: [5,5,3]
        // becomes [5,3] after the first pop and sift-down, then [3] after the second, and 5 is
        // returned.
        while (heap.isNotEmpty() && heap[0] == max) {
            // Moves the last element to the root before removing the tail. With a single element,
            // this empties the list and ends the loop.
            heap[0] = heap.last()
            heap.removeAt(heap.size - 1)
            val size = heap.size
            val half = heap.size ushr 1
            var index = 0
            // Children of i are 2i+1 and 2i+2. Staying below size ushr 1 guarantees the left child
            // exists, while the right child is checked against size.
            while (index < half) {
                val current = heap[index]
                val right = (index + 1) * 2
                val left = right - 1
                val leftValue = heap[left]
                if (right < size) {
                    val rightValue = heap[right]
                    // The right child is used only when it is strictly greater than the left. The
                    // larger child is swapped in only when it exceeds current, and otherwise the
                    // sift stops.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            heap[index] = rightValue
                            heap[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                if (leftValue <= current) {
                    break
                }
                heap[index] = leftValue
                heap[left] = current
                index = left
            }
        }
        return max
    }

    constructor(context: Context) {
        kind = 13
        // Falls back to Bundle.EMPTY when the app has no meta-data, so a(), c() and f() then
        // return null.
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        source = metaData ?: Bundle.EMPTY
    }

    constructor() {
        kind = 4
        source = WeakHashMap<Any?, Any?>()
    }

    constructor(encoded: String) {
        kind = 12
        val parcel = Parcel.obtain()
        source = parcel
        // Decodes with default Base64 flags, and the Parcel is rewound to position 0 so
        // readUnitValue reads from the start.
        val bytes = Base64.decode(encoded, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
    }

    constructor(vector: v.r_2, angleOffset: Float, initRotation: Float) {
        kind = 11
        // Creates one v.F_2 per index from 0 until vector.b(), each built from the same two floats
        // and vector.a(index). get() reads these back.
        source = (0 until vector.b()).map { v.F_2(angleOffset, initRotation, vector.a(it)) }
    }

    constructor(ignored: Int) {
        kind = 5
        // Starts as the empty list that add and takeMax use as a max-heap with the largest value
        // at index 0.
        source = ArrayList<Int>()
    }
}
