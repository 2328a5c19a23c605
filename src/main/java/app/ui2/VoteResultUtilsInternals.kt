// Split from VoteResultUtilsKt.kt: copies of library internals (kotlin-reflect type descriptors, Compose nested
// scroll, colour and hint helpers) under scrambled names. Nothing calls them; the file stays out of the build.
package app.ui2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

import app.colors.BarColor

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.ResultBalken
import ch.bk.voteinfo.model.vorlagenResponse.ResultatKomponente
import ch.bk.voteinfo.model.vorlagenResponse.ResultatResponse
import ch.bk.voteinfo.view.ResultPercentageView

import java.text.DecimalFormat
import java.text.NumberFormat

import kotlin.math.pow

/**
 * Picks the first upper bound whose W0().x() casts to v7.e_2 and whose h() is neither INTERFACE
 * nor ANNOTATION_CLASS. Bounds that fail the cast are skipped. If no bound qualifies, it falls
 * back to the first bound, and first() throws NoSuchElementException on an empty list.
 */
fun getClassUpperBound(typeParameter: v7.X_2): l8.C_2 {
    val bestSuitableBound = typeParameter.upperBounds.firstOrNull { upperBound ->
        val classDescriptor = upperBound.W0().x() as? v7.e_2 ?: return@firstOrNull false
        classDescriptor.h() != v7.f_2.INTERFACE && classDescriptor.h() != v7.f_2.ANNOTATION_CLASS
    }
    return bestSuitableBound ?: typeParameter.upperBounds.first()
}

/**
 * True when some upper bound contains typeParameter.q().W0(), as checked by
 * containsTypeConstructor with visited passed on. When typeConstructor is given, that same bound's
 * own W0() must also equal it. The null defaults mean no constructor filter and no visited set.
 */
fun hasRecursiveUpperBound(typeParameter: v7.X_2, typeConstructor: l8.a0_2? = null, visited: Set<v7.X_2>? = null) = typeParameter.upperBounds.any {
    containsTypeConstructor(it, typeParameter.q().W0(), visited) && (typeConstructor == null || it.W0() == typeConstructor)
}

/**
 * Takes the parameter list from either accepted descriptor kind and maps each parameter through
 * n(). It then hands that list, the upper bounds and b8.b_2.e(typeParameter) to buildBoundType.
 * Any other descriptor kind throws IllegalArgumentException.
 */
fun createStarProjection(typeParameter: v7.X_2): l8.C_2 =
    when (val descriptor = typeParameter.g_5()) {
        is v7.i -> {
            val parameters = descriptor.n().parameters
            buildBoundType(
                parameters.mapTo(ArrayList<l8.a0_2>(parameters.size)) { it.n() },
                typeParameter.upperBounds,
                b8.b_2.e(typeParameter)
            )
        }
        is v7.u_2 -> {
            val parameters = descriptor.B()
            buildBoundType(
                parameters.mapTo(ArrayList<l8.a0_2>(parameters.size)) { it.n() },
                typeParameter.upperBounds,
                b8.b_2.e(typeParameter)
            )
        }
        else ->
            throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
    }

/**
 * A null result from j(3, …) falls back to builtIns.m(). upperBounds.first() throws when the list
 * is empty.
 */
fun buildBoundType(list: ArrayList<l8.a0_2>, upperBounds: List<l8.C_2>, builtIns: s7.j_2): l8.C_2 =
    l8.m0_2.e(l8.Q_2(list)).j(3, upperBounds.first()) ?: builtIns.m()

/**
 * Recursive, with one nested call per level. The set keeps every type constructor seen along that
 * chain, so meeting one again returns null and breaks cycles. A null from any inner call
 * propagates up as null.
 */
fun approximateType(type: o8.g_2, set: HashSet<Any?>): o8.g_2? {
    val context = m8.n_2.a
    val typeConstructor = context.b(type)
    if (!set.add(typeConstructor)) {
        return null
    }

    val typeParameter = m8.b_2.a_2.q(typeConstructor)
    // A type-parameter constructor is replaced by the approximation of the upper bound that
    // getClassUpperBound prefers.
    if (typeParameter != null) {
        if (typeParameter !is v7.X_2) {
            throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $typeParameter, ${typeParameter::class}")
        }

        val upperBound = getClassUpperBound(typeParameter)

        val approximatedUpperBound = approximateType(upperBound, set) ?: return null
        val nullableUpperBound = m8.b_2.a_2.B(context.b(upperBound)) ||
            (upperBound is o8.h_2 && m8.b_2.a_2.H(upperBound))

        // If the approximation is an o8.h_2 passing H, type passes G and nullableUpperBound holds,
        // the result is n0 of the raw upper bound. Otherwise, if the approximation fails G and
        // type passes m0, the result is n0 of the approximation. In every other case the
        // approximation is returned as it is.
        return if (approximatedUpperBound is o8.h_2 && m8.b_2.a_2.H(approximatedUpperBound) && m8.b_2.a_2.G(type) && nullableUpperBound)
            context.n0(upperBound)
        else if (!m8.b_2.a_2.G(approximatedUpperBound) && context.m0(type))
            context.n0(approximatedUpperBound)
        else
            approximatedUpperBound
    }

    // A constructor that fails B ends the recursion and returns type untouched.
    if (!m8.b_2.a_2.B(typeConstructor)) {
        return type
    }
    if (type !is l8.C_2) {
        throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $type, ${type::class}")
    }
    // X7.j_2.f gives the next type to approximate. A null from it, or from the recursive call,
    // makes the whole result null.
    val underlyingType = X7.j_2.f(type) ?: return null
    val approximatedType = approximateType(underlyingType, set) ?: return null

    // When type passes G, type itself is kept if the approximation already passes G, or is an
    // o8.h_2 passing H; otherwise n0 of the approximation is returned. When type fails G, the
    // approximation is returned directly.
    return if (m8.b_2.a_2.G(type))
        if (m8.b_2.a_2.G(approximatedType) || (approximatedType is o8.h_2 && m8.b_2.a_2.H(approximatedType))) type
        else context.n0(approximatedType)
    else approximatedType
}

/**
 * Check if the given type is or contains (via type arguments) the given the type constructor.
 */
fun containsTypeConstructor(type: l8.C_2, typeConstructor: l8.a0_2, set: Set<v7.X_2>?): Boolean {
    // A direct match returns before any type argument is examined.
    if (type.W0() == typeConstructor) return true

    val descriptor = type.W0().x()
    // Parameters are known only when the descriptor casts to v7.i. Without them, every argument
    // skips the visited test.
    val parameters = (descriptor as? v7.i)?.A()

    // Depth-first search that stops at the first hit. An argument is followed only if its
    // parameter is unknown, no set is given, or the parameter is absent from the set, and only if
    // its d() is false. For example, with two arguments whose first parameter is in the set, only
    // the second argument is searched.
    return type.U0().withIndex().any { indexedValue ->
        val typeParameter = parameters?.getOrNull(indexedValue.index)
        (typeParameter == null || set == null || typeParameter !in set) && !indexedValue.value.d() &&
            containsTypeConstructor(indexedValue.value.a(), typeConstructor, set)
    }
}

/**
 * Returns true if the color is not transparent black and its relative luminance
 * (the Y component of its XYZ value) is above 0.5.
 */
fun isLightColor(@ColorInt color: Int): Boolean {
    // Only the value 0 skips the computation. Other colours with zero alpha, such as 0x00FFFFFF,
    // are still measured by their RGB channels and can return true.
    if (color != 0) {
        // The three-slot buffer is fetched from the shared slot; on first use it is created and
        // stored there so later calls reuse it.
        val tempArray = g1.d_2.a
        var outXyz = tempArray.get() as DoubleArray?
        if (outXyz == null) {
            outXyz = DoubleArray(3)
            tempArray.set(outXyz)
        }
        val r = Color.red(color).toDouble()
        val g = Color.green(color).toDouble()
        val b = Color.blue(color).toDouble()

        require(outXyz.size == 3) { "outXyz must have a length of 3." }

        // Each channel is scaled to 0..1 and linearised with the sRGB curve: values below 0.04045
        // are divided by 12.92, others become ((v + 0.055) / 1.055)^2.4.
        var vr = r / 255
        vr = if (vr < 0.04045) vr / 12.92 else ((vr + 0.055) / 1.055).pow(2.4)
        var vg = g / 255
        vg = if (vg < 0.04045) vg / 12.92 else ((vg + 0.055) / 1.055).pow(2.4)
        var vb = b / 255
        vb = if (vb < 0.04045) vb / 12.92 else ((vb + 0.055) / 1.055).pow(2.4)

        outXyz[0] = (0.4124 * vr + 0.3576 * vg + 0.1805 * vb) * 100
        // Only Y decides the result. For white, each linear channel is 1, so Y = 100 and 1 > 0.5
        // gives true. For grey 128, each channel is about 0.216, so Y ≈ 21.6 and the result is
        // false.
        outXyz[1] = (0.2126 * vr + 0.7152 * vg + 0.0722 * vb) * 100
        outXyz[2] = (0.0193 * vr + 0.1192 * vg + 0.9505 * vb) * 100
        if (outXyz[1] / 100 > 0.5) {
            return true
        }
    }
    return false
}

/**
 * A null from x5.b_2.a yields defaultValue. Otherwise a non-zero resourceId is resolved through
 * e1.a_2.b_2.a, and resourceId 0 returns the raw data.
 */
fun getThemeAttrOrDefault(context: Context, index: Int, @ColorInt defaultValue: Int): Int {
    return x5.b_2.a(context, index)?.let {
        val resourceId: Int = it.resourceId
        return if (resourceId != 0) {
            e1.a_2.b_2.a(context, resourceId)
        } else {
            it.data
        }
    } ?: defaultValue
}

/**
 * Looks through only one level of l8.w_2: it checks d1() of that wrapper and nothing deeper.
 */
fun l8.C_2.isErrorType(): Boolean {
    val unwrapped = Z0()
    return unwrapped is n8.f_2 || (unwrapped is l8.w_2 && unwrapped.d1() is n8.f_2)
}

fun isClassInBuiltInSet(classDescriptor: v7.e_2): Boolean =
    X7.h_2.l(classDescriptor) && b8.b_2.f(classDescriptor)?.f() in s7.c_2.a

fun isSubtypeOf(subType: l8.C_2, superType: l8.C_2): Boolean = m8.d_2.a.d(subType, superType)

/**
 * Draws the overlay color, with its alpha scaled by [overlayAlpha], on top of the background color.
 */
fun layerColors(backgroundColor: Int, overlayColor: Int, overlayAlpha: Float): Int =
    g1.d_2.b(g1.d_2.d(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)), backgroundColor)

/**
 * Uses the hint of the nearest parent that provides one when the editor has no hint of its own.
 */
fun applyParentHint(connection: InputConnection?, info: EditorInfo, view: View) {
    // Does nothing when connection is null or the editor already has a hint. The walk stops at the
    // first parent that is not a View, such as the hierarchy's root. The first n.i0_2 ancestor
    // ends the search, whatever its a() returns.
    if (connection != null && info.hintText == null) {
        var parent: ViewParent? = view.parent
        while (parent is View) {
            if (parent is n.i0_2) {
                info.hintText = parent.a()
                return
            }
            parent = parent.parent
        }
    }
}

@Composable
fun rememberForCurrentView(): v0.k0_2 {
    val view = LocalView.current
    // Keyed on view, so a new v0.k0_2 is built only when LocalView changes; otherwise the same
    // instance survives recomposition.
    return remember(view) { v0.k0_2(view) }
}

fun replaceAnnotations(type: l8.C_2, newAnnotations: w7.f_2): l8.C_2 {
    // Returns the same object only when both annotation sets are empty. Otherwise the type is
    // always rebuilt through Z0().c1.
    if (type.r().isEmpty() && newAnnotations.isEmpty()) {
        return type
    }
    return type.Z0().c1(Z.a_2.Q(type.V0(), newAnnotations))
}

/**
 * For l8.w_2, the bounds c and i are rewritten separately and then recombined by l8.D_2.c. A type
 * is rewritten only when its constructor has parameters and a non-null x(); each parameter becomes
 * l8.P_2(it). Any other unwrapped kind throws J6.c_2.
 */
fun l8.C_2.replaceArgumentsWithStarProjections(): l8.q0_2 {
    val unwrapped = Z0()
    val result: l8.q0_2 = when (unwrapped) {
        is l8.w_2 -> {
            var lowerBound = unwrapped.c
            if (!lowerBound.W0().parameters.isEmpty() && lowerBound.W0().x() != null) {
                val newArguments = lowerBound.W0().parameters.map { l8.P_2(it) }
                lowerBound = l8.k0_2.d(lowerBound, newArguments, null, 2)
            }
            var upperBound = unwrapped.i
            if (!upperBound.W0().parameters.isEmpty() && upperBound.W0().x() != null) {
                val newArguments = upperBound.W0().parameters.map { l8.P_2(it) }
                upperBound = l8.k0_2.d(upperBound, newArguments, null, 2)
            }
            l8.D_2.c(lowerBound, upperBound)
        }
        is l8.J_2 -> {
            if (!unwrapped.W0().parameters.isEmpty() && unwrapped.W0().x() != null) {
                val newArguments = unwrapped.W0().parameters.map { l8.P_2(it) }
                l8.k0_2.d(unwrapped, newArguments, null, 2)
            } else {
                unwrapped
            }
        }
        else -> throw J6.c_2()
    }
    return n0.c_2.H(result, unwrapped)
}

fun strictEqualSimpleTypes(context: o8.m_2, first: o8.h_2, second: o8.h_2): Boolean {
    if (context.W(first) != context.W(second) || context.b0(first) != context.b0(second) ||
        (context.f(first) == null) != (context.f(second) == null) ||
        !context.z(context.K(first), context.K(second))
    ) {
        return false
    }
    if (context.g(first, second)) {
        return true
    }
    for (index in 0 until context.W(first)) {
        val firstArgument = context.P(first, index)
        val secondArgument = context.P(second, index)
        if (context.k0(firstArgument) != context.k0(secondArgument)) {
            return false
        }
        if (!context.k0(firstArgument)) {
            if (context.I(firstArgument) != context.I(secondArgument)) {
                return false
            }
            if (!strictEqualTypes(context, context.F(firstArgument), context.F(secondArgument))) {
                return false
            }
        }
    }
    return true
}

/**
 * An identity hit returns at once. Two simple types compare directly, and two flexible ones must
 * match at both their q and p ends. A simple type paired with a flexible one, or any other mix, is
 * false.
 */
fun strictEqualTypes(context: o8.m_2, first: o8.g_2, second: o8.g_2): Boolean {
    if (first === second) {
        return true
    }
    val firstSimple = context.g0(first)
    val secondSimple = context.g0(second)
    if (firstSimple != null && secondSimple != null) {
        return strictEqualSimpleTypes(context, firstSimple, secondSimple)
    }
    val firstFlexible = context.e0(first)
    val secondFlexible = context.e0(second)
    if (firstFlexible != null && secondFlexible != null) {
        return strictEqualSimpleTypes(context, context.q(firstFlexible), context.q(secondFlexible)) &&
            strictEqualSimpleTypes(context, context.p(firstFlexible), context.p(secondFlexible))
    }
    return false
}

/**
 * Returns bit 1 when the x component has a magnitude of at least 0.5 and bit 2 for the y component.
 */
fun scrollAxesOf(offset: Long): Int {
    // Components 0.4 and -3 give x 0 and y 2, so 2. Components -0.5 and 0 give 1.
    var axes = if (Math.abs(e0.c_2.d(offset)) >= 0.5f) 1 else 0
    if (Math.abs(e0.c_2.e(offset)) >= 0.5f) {
        axes = axes or 2
    }
    return axes
}

/**
 * Each axis negates its consumed amount and combines it with the available component. It uses
 * l7.j_2.R when that component is zero or more and P when it is negative; Z4.i.b packs the two
 * results.
 */
fun consumedOffset(consumed: IntArray, available: Long): Long =
    Z4.i.b(
        if (e0.c_2.d(available) >= 0.0f) l7.j_2.R(consumed[0] * -1.0f, e0.c_2.d(available))
        else l7.j_2.P(consumed[0] * -1.0f, e0.c_2.d(available)),
        if (e0.c_2.e(available) >= 0.0f) l7.j_2.R(consumed[1] * -1.0f, e0.c_2.e(available))
        else l7.j_2.P(consumed[1] * -1.0f, e0.c_2.e(available))
    )

fun l8.C_2.asTypeProjection(): l8.h0_2 = l8.h0_2(1, this)

fun checkRadix(radix: Int) {
    // Accepts 2 through 36 inclusive: 36 passes, while 1 and 37 throw.
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range ${l7.f_2(2, 36, 1)}")
    }
}

/**
 * Integer arithmetic truncates: an existing alpha of 200 with alpha 128 gives 25600 / 255 = 100.
 */
fun compositeWithAlpha(color: Int, alpha: Int): Int = g1.d_2.d(color, Color.alpha(color) * alpha / 255)

fun convertVariance(variance: Int): Int =
    when (H.S_2.c(variance)) {
        0 -> 3
        1 -> 1
        2 -> 2
        else -> throw J6.c_2()
    }

/**
 * The loop length comes from the new vector's b(), not the source's.
 */
fun copyVector(vector: v.r_2): v.r_2 {
    val newVector = vector.c()
    for (index in 0 until newVector.b()) {
        newVector.e(index, vector.a(index))
    }
    return newVector
}

/**
 * A null parameter counts as m0() = 0. When that value equals projectionKind, kind 1 is used
 * instead; for example, m0() 2 with projectionKind 2 gives 1.
 */
fun createProjection(type: l8.C_2, projectionKind: Int, typeParameter: v7.X_2?): l8.h0_2 =
    l8.h0_2(if ((typeParameter?.m0() ?: 0) == projectionKind) 1 else projectionKind, type)

/**
 * Insertion order is kept by the LinkedHashSet. A parameter declaration is added unless its
 * constructor equals baseType's, in which case its upper bounds are searched instead. Arguments
 * whose declaration is already in result, or whose constructor equals baseType's, are not entered
 * again, which stops repeated descent.
 */
fun collectTypeParameters(type: l8.C_2, baseType: l8.J_2, result: LinkedHashSet<v7.X_2>, visited: Set<v7.X_2>?) {
    val declaration = type.W0().x()
    if (declaration is v7.X_2) {
        if (type.W0() != baseType.W0()) {
            result.add(declaration)
        } else {
            for (upperBound in declaration.upperBounds) {
                collectTypeParameters(upperBound, baseType, result, visited)
            }
        }
    } else {
        val classDescriptor = type.W0().x() as? v7.i
        val parameters = classDescriptor?.A()
        for ((index, argument) in type.U0().withIndex()) {
            val typeParameter = parameters?.getOrNull(index)
            if ((typeParameter == null || visited == null || !visited.contains(typeParameter)) &&
                !argument.d() &&
                argument.a().W0().x() !in result &&
                argument.a().W0() != baseType.W0()
            ) {
                collectTypeParameters(argument.a(), baseType, result, visited)
            }
        }
    }
}

val l8.C_2.builtIns: s7.j_2
    get() = W0().v()

fun resolveThemeColor(view: View, attr: Int): Int {
    val context = view.context
    // Unlike getThemeAttrOrDefault, there is no default here. The view's canonical class name is
    // passed along, and resourceId 0 returns the raw data.
    val value = x5.b_2.c(attr, view.context, view.javaClass.canonicalName)
    val resourceId = value.resourceId
    return if (resourceId != 0) e1.a_2.b_2.a(context, resourceId) else value.data
}
