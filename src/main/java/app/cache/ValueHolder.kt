/*
 * Wraps one untyped value and exposes it through several unrelated interfaces, each method casting
 * value to the type it needs: a growable list, a canvas holder, a settings source, a module or
 * package-fragment provider, a reflected Type, an app bar, a registry or a producer function. The
 * constructor that runs decides what value holds, and kind is recorded alongside it. Among the
 * methods, only resolveClass reads kind, delegating to a nested ValueHolder when kind is 3. A
 * method whose cast does not match the stored value throws ClassCastException, so each instance
 * must be paired with the methods that fit its constructor.
 */
package app.cache

import app.common.SettingsSource
import app.datastore.Producer
import app.datastore.ProducerHandler
import app.geometry.height
import app.geometry.width
import app.geometry.x
import app.geometry.y
import app.graphics.CanvasOwner
import app.graphics.Path
import app.graphics.draw.CanvasHolder
import app.json.JsonParseException
import app.json.internal.ObjectConstructor
import app.os.HandlerCompat
import app.provider.ValueProvider
import app.reflect.annotations.Registry
import app.reflect.annotations.RegistryOwner
import app.reflect.deserialization.ClassDataEntry
import app.reflect.deserialization.ClassDataSource
import app.reflect.deserialization.DeserializedPackage
import app.reflect.descriptors.ClassDescriptor
import app.reflect.descriptors.PackageFragmentProvider
import app.reflect.incremental.LookupLocation
import app.reflect.java.ClassRef
import app.reflect.loader.ModuleRef
import app.reflect.name.ClassId
import app.reflect.util.PackageFragmentUtil
import app.settings.DefaultSettingsTransform
import app.settings.ModernSettingsTransform
import app.settings.SettingsResult
import app.settings.SettingsTransform
import app.unit.Size
import app.view.OnApplyWindowInsetsListener
import app.view.ViewCompat
import app.view.WindowInsetsCompat

import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.View

import com.google.android.material.appbar.AppBarLayout

import org.json.JSONException
import org.json.JSONObject

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.Objects

// Holds a single value whose meaning depends on kind
open class ValueHolder : ProducerHandler, ValueProvider, OnApplyWindowInsetsListener,
    ClassDataSource, ObjectConstructor, RegistryOwner {

    /**
     * Set once by every constructor and never changed afterwards.
     */
    @JvmField
    val kind: Int

    /**
     * Public and mutable; the Char constructor leaves it null, while the other constructors fill
     * it with the object their methods later cast it to.
     */
    @JvmField
    var value: Any? = null

    /**
     * The marker only selects this overload and is otherwise ignored.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Expects value to be an ArrayList, such as the one the capacity constructor makes for kind 9.
     */
    @Suppress("UNCHECKED_CAST")
    fun addItem(item: Any?) {
        (value as ArrayList<Any?>).add(item)
    }

    /**
     * Appends each element of an array, collection, iterable or iterator to the list in value, in
     * iteration order; spreading arrayOf(1, 2) onto [0] gives [0, 1, 2].
     */
    @Suppress("UNCHECKED_CAST")
    fun addAllItems(items: Any?) {
        // Null counts as nothing to spread and returns before value is even cast.
        if (items == null) {
            return
        }
        val list = value as ArrayList<Any?>
        when (items) {
            is Array<*> -> {
                if (items.isNotEmpty()) {
                    // Reserves room once, so a list of 3 plus an array of 5 reserves 8 and the
                    // bulk add does not resize midway.
                    list.ensureCapacity(list.size + items.size)
                    Collections.addAll(list, *items)
                }
            }
            is Collection<*> -> {
                // Collection must be tested before Iterable, since every Collection is also
                // Iterable and would otherwise take the element-by-element loop.
                list.addAll(items)
            }
            is Iterable<*> -> {
                for (item in items) {
                    list.add(item)
                }
            }
            is Iterator<*> -> {
                // The iterator is consumed by this loop and cannot be replayed by the caller.
                while (items.hasNext()) {
                    list.add(items.next())
                }
            }
            else -> {
                // Any other type, including a Map or a Sequence, which implement neither
                // interface, is rejected.
                throw UnsupportedOperationException("Don't know how to spread " + items::class.java.toString())
            }
        }
    }

    fun drawPath(path: Path, i1: Int) {
        (value as CanvasHolder).canvas().drawPath(path, i1)
    }

    fun drawRoundRect(f: Float, f1: Float, f2: Float, f3: Float, i1: Int) {
        (value as CanvasHolder).canvas().drawRoundRect(f, f1, f2, f3, i1)
    }

    /**
     * Returns value typed as CanvasOwner, the type the Byte constructor stores for any kind other
     * than 13.
     */
    fun getCanvasHolder(): CanvasOwner {
        return value as CanvasOwner
    }

    /**
     * Shrinks the holder's size by left f, top f1, right f2 and bottom f3 and moves the canvas
     * origin by (f, f1); a 100 by 50 size with (10, 5, 20, 5) becomes 70 by 40, shifted by (10,
     * 5).
     */
    fun setSize(f: Float, f1: Float, f2: Float, f3: Float) {
        val holder = value as CanvasHolder
        val canvas = holder.canvas()
        val newSize = Size(width(holder.size()) - (f2 + f), height(holder.size()) - (f3 + f1))
        // The check runs before any state changes, so insets larger than the size leave both size
        // and canvas untouched.
        require(width(newSize) >= 0.0f && height(newSize) >= 0.0f) { "Width and height must be greater than or equal to zero" }
        holder.setSize(newSize)
        canvas.translate(f, f1)
    }

    /**
     * Only settings_version 3 gets ModernSettingsTransform; any other number logs an error and
     * falls back to DefaultSettingsTransform, while a missing or non-integer version throws
     * JSONException from getInt.
     */
    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): SettingsResult {
        val version = obj.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.", null)
            transform = DefaultSettingsTransform()
        } else {
            transform = ModernSettingsTransform()
        }
        // The chosen transform reads value as the SettingsSource together with obj.
        return transform.transform(value as SettingsSource, obj)
    }

    /**
     * Returns null whenever the class cannot be found at any step.
     */
    fun resolveClass(classRef: ClassRef): ClassDescriptor? {
        when (kind) {
            3 -> {
                // Recurses into the nested holder, which may delegate again until a holder of
                // another kind does the lookup.
                return (value as ValueHolder).resolveClass(classRef)
            }
            else -> {
                val fqName = classRef.packageName()
                val outer = classRef.outerClass()
                var result: ClassDescriptor? = null
                // A nested reference resolves its outer class first, recursively, so A.B.C
                // resolves A, then B inside A, then C inside B; a null at any level gives null.
                if (outer != null) {
                    val outerDescriptor = resolveClass(outer)
                    val scope = outerDescriptor?.innerScope()
                    val classifier = scope?.getContributedClass(classRef.getName(), LookupLocation.FROM_JAVA_LOADER)
                    // A missing entry, or one in the inner scope that is not a ClassDescriptor,
                    // leaves result null.
                    if (classifier is ClassDescriptor) {
                        result = classifier
                    }
                } else {
                    val parentName = fqName.parent()
                    // Only the first fragment of the package is searched; with no fragment the
                    // result stays null.
                    val fragment = (value as ModuleRef).packageOf(parentName).firstOrNull()
                    if (fragment != null) {
                        val classScope = fragment.member.classScope
                        result = classScope.findClass(classRef.getName(), classRef)
                    }
                }
                return result
            }
        }
    }

    /**
     * Translates, saves, then translates back, so the saved state carries the offset while the
     * current transform ends unchanged.
     */
    fun translateCanvas(offset: Long) {
        val canvas = (value as CanvasHolder).canvas()
        canvas.translate(x(offset), y(offset))
        canvas.save()
        canvas.translate(-x(offset), -y(offset))
    }

    /**
     * Builds an empty EnumSet for the element class named by the ParameterizedType in value, such
     * as Foo in EnumSet<Foo>.
     */
    override fun construct(): Any {
        val type = value as Type
        // A raw type carries no element class and is rejected.
        if (type !is ParameterizedType) {
            throw JsonParseException("Invalid EnumSet type: $type")
        }
        val elementType = type.actualTypeArguments[0]
        // A wildcard or type variable argument is rejected here; a Class that is not an enum
        // passes this check but is refused by EnumSet.noneOf.
        if (elementType !is Class<*>) {
            throw JsonParseException("Invalid EnumSet type: $type")
        }
        // The element type is erased at runtime, so any enum class fits the cast
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<java.util.concurrent.TimeUnit>)
    }

    /**
     * Applies rotate(f, f1) about the point given by offset instead of the canvas origin, by
     * translating there and back.
     */
    fun rotateCanvas(f: Float, f1: Float, offset: Long) {
        val canvas = (value as CanvasHolder).canvas()
        canvas.translate(x(offset), y(offset))
        canvas.rotate(f, f1)
        canvas.translate(-x(offset), -y(offset))
    }

    fun transformCanvas(fs: FloatArray) {
        (value as CanvasHolder).canvas().concat(fs)
    }

    fun scaleCanvas(f: Float, f1: Float) {
        (value as CanvasHolder).canvas().translate(f, f1)
    }

    /**
     * Searches each fragment declared for the class's package, skipping those that are not
     * DeserializedPackage, and returns the first match or null.
     */
    override fun findClass(classId: ClassId): ClassDataEntry? {
        val fqName = classId.packageFqName()
        for (fragment in PackageFragmentUtil.declarations(value as PackageFragmentProvider, fqName)) {
            if (fragment is DeserializedPackage) {
                val data = fragment.getScope().findClass(classId)
                if (data != null) {
                    return data
                }
            }
        }
        return null
    }

    override fun get(): Any? {
        return value
    }

    /**
     * The app bar stores the insets only when it fits system windows, otherwise null, and redraw
     * and layout are requested only when that stored value changes.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBar = value as AppBarLayout
        val animatorMap = ViewCompat.animatorMap
        val newInsets: WindowInsetsCompat?
        if (appBar.fitsSystemWindows) {
            newInsets = insets
        } else {
            newInsets = null
        }
        // Objects.equals treats two nulls as equal, so a non-fitting bar already holding null does
        // no work.
        if (!Objects.equals(appBar.lastInsets, newInsets)) {
            appBar.lastInsets = newInsets
            // Drawing is enabled only with a status bar foreground and a positive top inset;
            // otherwise willNotDraw lets the view skip onDraw.
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        // The incoming insets are returned unconsumed, whatever was stored.
        return insets
    }

    /**
     * A null value throws IllegalStateException through throwNullArgument(1).
     */
    override fun getRegistry(): Registry {
        val registry = value as Registry?
        if (registry == null) {
            throwNullArgument(1)
        }
        return registry
    }

    /**
     * Calls the function stored by the lambda constructor with the producer and returns its
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeProducer(producer: Producer): Any? {
        return (value as (Producer) -> Any?).invoke(producer)
    }

    /**
     * Accepts any kind with any value; nothing checks that they match.
     */
    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Fixes kind at 15 and rejects null with IllegalArgumentException through
     * throwNullArgument(0).
     */
    constructor(registry: Registry?) {
        kind = 15
        if (registry == null) {
            throwNullArgument(0)
        }
        value = registry
    }

    /**
     * Kind 9 gets an ArrayList sized to initialCapacity for addItem and addAllItems; every other
     * kind gets a SparseArray of capacity 10, ignoring initialCapacity.
     */
    constructor(initialCapacity: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> value = ArrayList<Any?>(initialCapacity)
            else -> {
                val array = SparseArray<Any>(10)
                value = array
            }
        }
    }

    constructor(produceNewData: (Producer) -> Any?) {
        kind = 0
        value = produceNewData
    }

    /**
     * Kind 13 gets an asynchronous Handler on the main looper, every other kind a new CanvasOwner;
     * the Byte marker only selects this overload.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            13 -> value = HandlerCompat.createAsync(Looper.getMainLooper())
            else -> value = CanvasOwner()
        }
    }

    companion object {
        /**
         * Never returns: index 1 builds the two-argument return-value message and throws
         * IllegalStateException, and any other index builds the three-argument parameter message
         * and throws IllegalArgumentException.
         */
        @JvmStatic
        fun throwNullArgument(index: Int): Nothing {
            val format = if (index != 1) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (index != 1) 3 else 2)
            if (index != 1) {
                args[0] = "annotations"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            }
            if (index != 1) {
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            } else {
                args[1] = "getAnnotations"
            }
            if (index != 1) {
                args[2] = "<init>"
            }
            // The argument count matches the placeholders: three for the parameter message, two
            // for the return message.
            val message = String.format(format, *args)
            throw if (index != 1) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }
}
