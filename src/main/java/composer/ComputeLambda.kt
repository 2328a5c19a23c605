/*
 * Runs one of eleven bodies chosen by kind, casting the captured thiz and getter to the types that
 * body needs. The bodies build objects such as a slot item provider, a built-ins customizer or a
 * copied lazy class descriptor, fire an IME callback, insert movable content, hand a scatter set's
 * elements to a recorder, or compute a drag position snapped to a text line. The class holds no
 * state beyond its three constructor values, so each invoke reads its inputs afresh. A kind paired
 * with captures of the wrong types fails with a ClassCastException at the first cast.
 */
package composer

import builtins.BuiltInsCustomizer
import builtins.BuiltInsSetup
import builtins.SettingsProvider
import collection.ScatterSet
import collection.ScatterSetBase
import common.PackedSize
import descriptors.Annotated
import descriptors.ClassDescriptor
import drawing.EmitContainerScope
import drawing.PrebuiltSymbol
import geometry.Offset
import input.ImeAction
import input.ImeOptions
import kotlin.jvm.internal.Lambda
import lazyclass.LazyClassDescriptor
import lazylayout.ItemProviderFactory
import qualifiers.TypeQualifiers
import refine.TypeRefiner
import resolve.ResolverComponents
import resolve.ResolverContext
import resolve.TypeParameterResolver
import runtime.ChangeRecorder
import runtime.ComposerEngine
import runtime.MovableContentReference
import runtime.MutableState
import runtime.MutableStateHolder
import selection.SelectionManager
import sink.ValueSink
import storage.LockedStorageManager
import support.Packing
import textfield.Handle
import textfield.TextFieldState
import types.PredicateFactory

/**
 * Declares arity 0 to match the no-argument function type it implements; kind is fixed at
 * construction and selects the branch on every invoke.
 */
class ComputeLambda(val thiz: Any?, val kind: Int, val getter: Any?) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The items source is read from the state at invoke time, so the provider reflects
                // the state's current value rather than one captured earlier.
                val dependencies = (thiz as MutableState<*>).value as ItemsSource
                val owner = getter as SlotOwner
                // The owner's position tracker supplies the nearest range, which the factory
                // combines with the source.
                val type = owner.positionTracker.nearestRangeState.value as IntRange
                val factory = ItemProviderFactory(type, dependencies)
                return SlotItemProvider(owner, dependencies, factory)
            }
            1 -> {
                val callback = (thiz as TextFieldState).onImeAction
                val action = (getter as ImeOptions).imeAction
                // The options' action is wrapped and passed to the field's callback, and true is
                // returned whatever the callback does.
                callback.invoke(ImeAction(action))
                return true
            }
            2 -> {
                val type = (getter as Annotated).annotations
                val context = thiz as ResolverContext
                val receiver = (context.components as ResolverComponents).qualifierResolver
                // The default qualifiers are taken from a Lazy, so they are computed on first use
                // and reused by later calls through the same delegate.
                return receiver.extract((context.defaultQualifiers as Lazy<*>).value as TypeQualifiers, type)
            }
            3 -> {
                // The high 32 bits of the packed size give the width whose half is the horizontal
                // tolerance below.
                val size = ((getter as MutableStateHolder).value as PackedSize).packedValue
                val manager = thiz as SelectionManager
                // With no drag position, empty text, no dragging handle or no layout result, the
                // result stays Unspecified.
                val position = manager.dragPosition()
                var d = Offset.Unspecified
                if (position != null) {
                    val text = manager.state?.textDelegate?.text
                    if (text != null && text.plainText.length != 0) {
                        val handle = manager.draggingHandle.value as Handle?
                        if (handle != null) {
                            val selection = when (handle) {
                                // The selection packs its start in the high 32 bits and its end in
                                // the low 32, and the cursor and start handles both read the
                                // start.
                                Handle.Cursor, Handle.SelectionStart -> manager.currentValue().selection shr 32
                                Handle.SelectionEnd -> manager.currentValue().selection and 0xffffffffL
                            }
                            val offset = selection.toInt()
                            val layoutResult = manager.state?.layoutResult()
                            if (layoutResult != null) {
                                val currentText = manager.state?.textDelegate?.text
                                if (currentText != null) {
                                    // The original offset is mapped into the transformed text and
                                    // clamped to its length, so an out-of-range mapping still
                                    // names a valid line.
                                    val transformed = manager.offsetMapping.originalToTransformed(offset)
                                        .coerceIn(0, currentText.plainText.length)
                                    // The drag position is converted into the layout's inner
                                    // coordinates before its x is taken.
                                    val x = Offset.xOf(layoutResult.toInner(position.packedValue))
                                    val layout = layoutResult.layout
                                    val line = layout.lineForOffset(transformed)
                                    val left = layout.lineLeft(line)
                                    val right = layout.lineRight(line)
                                    // Line left may exceed line right, so the bounds are ordered
                                    // with min and max before clamping.
                                    val clampedX = x.coerceIn(Math.min(left, right), Math.max(left, right))
                                    // Positions too far from the line horizontally are treated as unspecified.
                                    d = if (Math.abs(x - clampedX) > (size shr 32).toInt() / 2) {
                                        Offset.Unspecified
                                    } else {
                                        val top = layout.lineTop(line)
                                        // A kept position uses the clamped x and the vertical
                                        // middle of the line, so top 20 and bottom 50 give y 35.
                                        Packing.offset(clampedX, (layout.lineBottom(line) - top) / 2 + top)
                                    }
                                }
                            }
                        }
                    }
                }
                // The packed result is wrapped as an Offset before it is returned.
                return Offset(d)
            }
            4 -> {
                val reference = getter as MovableContentReference
                val content = reference.content
                val context = reference.context
                val parameter = reference.parameter
                // The reference's content, context and parameter are unpacked and handed, with the
                // engine, to the static insertion call.
                ComposerEngine.insertMovableContent(thiz as ComposerEngine, content, context, parameter)
                return Unit
            }
            5 -> {
                val set: ScatterSetBase = thiz as ScatterSet
                val elements = set.elements
                val metadata = set.metadata
                // lastIndex is the final group index, and each metadata long holds eight one-byte
                // slot states; with fewer than two longs nothing is visited.
                val lastIndex = metadata.size - 2
                // Visits every occupied slot of the set's metadata groups.
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // Groups where this test equals the mask are skipped whole, and the others
                        // are scanned byte by byte.
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for every group before lastIndex and 7 for the last: when
                            // i equals lastIndex, i - lastIndex is 0, its inverse is -1 and the
                            // unsigned shift yields 1.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A byte below 128 marks an occupied slot, whose element sits at
                                // index i * 8 + j, so group 2, slot 3 reads element 19.
                                if ((0xffL and slot) < 128L) {
                                    val element = elements[(i shl 3) + j]
                                    (getter as ChangeRecorder).record(element)
                                }
                                // The shift brings the next slot's byte into the low eight bits.
                                slot = slot shr 8
                            }
                            // A partial count means the last group has just been scanned, so the
                            // walk ends here.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                return Unit
            }
            6 -> {
                val e = thiz as PrebuiltSymbol
                val emitHandler = e.phase
                val handler = getter as EmitContainerScope
                // The symbol's phase is invoked with the container scope as its argument, and its
                // result is dropped.
                emitHandler.invoke(handler)
                return Unit
            }
            7 -> {
                // The factory's asset is produced anew on every invoke and then passed to the
                // refiner.
                val a = (getter as PredicateFactory).asset.invoke()
                return (thiz as TypeRefiner).invoke(a)
            }
            8 -> {
                val builtIns = thiz as BuiltInsSetup
                val module = builtIns.builtInsModule
                // The settings are derived from the same setup that supplies the module.
                val settings = SettingsProvider(builtIns)
                val storageManager = getter as LockedStorageManager
                return BuiltInsCustomizer(module, storageManager, settings)
            }
            9 -> {
                val descriptor = thiz as LazyClassDescriptor
                val context = descriptor.context
                val first = context.components as ResolverComponents
                // A new components object is built from the original's values in the same order,
                // so the copy holds the same components but is a distinct instance.
                val second = ResolverComponents(
                    first.storageManager,
                    first.classFinder,
                    first.kotlinClassFinder,
                    first.deserializedResolver,
                    first.signaturePropagator,
                    first.errorReporter,
                    first.resolverCache,
                    first.propertyEvaluator,
                    first.samResolver,
                    first.sourceElementFactory,
                    first.moduleClassResolver,
                    first.packagePartProvider,
                    first.supertypeLoopChecker,
                    first.module,
                    first.reflectionTypes,
                    first.qualifierResolver,
                    first.signatureEnhancement,
                    first.classesTracker,
                    first.settings,
                    first.typeChecker,
                    first.enhancementState,
                    first.moduleResolver
                )
                val resolver = context.typeParameterResolver as TypeParameterResolver
                val qualifiers = context.qualifiersDelegate as Lazy<*>
                // The new context keeps the original type parameter resolver and passes the
                // qualifiers delegate on without forcing it.
                val copy = ResolverContext(second, resolver, qualifiers)
                val container = descriptor.containingDeclaration
                val sourceClass = descriptor.sourceClass
                // The new descriptor keeps the original container and source class, and getter
                // supplies its class descriptor argument.
                return LazyClassDescriptor(copy, container, sourceClass, getter as ClassDescriptor)
            }
            else -> {
                (thiz as ValueSink).accept(getter)
                return Unit
            }
        }
    }

}
