/*
 * Runs one of thirteen bodies chosen by kind against the single captured value thiz, most of them
 * a cast followed by one call. The largest builds a list of classpath roots: file-URL roots of the
 * class loader become directory entries, and each jar holding a manifest is opened, its end
 * record, optional zip64 records and central directory are parsed, and its filtered entries are
 * indexed into a read-only zip file system. Another compares a subcomposition's known child count
 * with the root's children and forces recomposition and a remeasure on mismatch. A capture of the
 * wrong type fails at the first cast.
 */
package composer

import android.view.inputmethod.BaseInputConnection
import androidx.compose.ui.node.LayoutNode
import builtins.BuiltInsCustomizer
import common.Helpers
import descriptors.ModuleInfo
import errors.ErrorTypes
import errors.ErrorsJvm
import files.BufferedSource
import files.FsPath
import files.ZipFileSystem
import input.ViewInputService
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.internal.Lambda
import names.KnownNames
import reader.ReadTarget
import runtime.MutableState
import selection.Resumable
import selection.SelectionManager
import subcompose.SubcomposeLayoutState
import types.ErasedType
import zipfs.ClasspathFileSystem
import zipfs.EndRecord
import zipfs.ZipEntry
import zipfs.ZipEntryFilter
import zipfs.ZipFiles

class DispatchLambda(val kind: Int, val thiz: Any?) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when(kind) {
            // Wraps the function the state holds at invoke time.
            0 -> return ItemsSource((thiz as MutableState<*>).value as (Any?) -> Any?)
            1 -> return (thiz as Resumable).resume()
            2 -> {
                (thiz as SelectionManager).update(true)
                return true
            }
            // Each call creates a new input connection over the service's view, with the
            // full-editor flag false.
            3 -> return BaseInputConnection((thiz as ViewInputService).view, false)
            // Invokes the captured function and returns its result unchanged.
            4 -> return (thiz as () -> Any?)()
            5 -> return Helpers.fromArray(thiz as Array<Any?>)
            6 -> {
                val e = thiz as ClasspathFileSystem
                val classLoader = e.classLoader
                // Resources under the empty path are the class loader's roots; only those with the
                // file protocol become directory roots, and the rest are dropped.
                val resources = classLoader.getResources("")
                val l = ArrayList<Pair<Any, FsPath>>()
                for (url in Collections.list(resources)) {
                    val root = if (url.protocol != "file") {
                        null
                    } else {
                        Pair(e.systemFileSystem, FsPath.fromFile(File(url.toURI())))
                    }
                    if (root != null) {
                        l.add(root)
                    }
                }
                val systemFileSystem = e.systemFileSystem
                val manifestEntries = ArrayList<Pair<Any, FsPath>>()
                // Each manifest found marks an archive, but only URLs in the jar:file: form are
                // opened.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val v = url.toString()
                    var root: Pair<Any, FsPath>? = null
                    if (v.startsWith("jar:file:")) {
                        // The text between the scheme prefix and the last ! is the archive's file
                        // URI, so jar:file:/x.jar!/META-INF/MANIFEST.MF yields file:/x.jar from
                        // index 4.
                        val suffixStart = v.lastIndexOf("!")
                        if (suffixStart != -1) {
                            val zipPath = FsPath.fromFile(File(URI.create(v.substring(4, suffixStart))))
                            val predicate = ZipEntryFilter.INSTANCE
                            // The handle is closed by use once the file system is built or reading
                            // fails.
                            val zipFileSystem = systemFileSystem.openReadOnly(zipPath).use { handle ->
                                var scanOffset = handle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + handle.size())
                                }
                                // The backward scan covers at most 65536 bytes below the start
                                // offset and never goes below 0.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var source: BufferedSource
                                var diskNumber = 0
                                var diskWithCentralDir = 0
                                var entryCount = 0L
                                var totalEntryCount = 0L
                                var found = false
                                // Scan backwards for the end of central directory record.
                                do {
                                    source = Helpers.buffer(handle.source(scanOffset))
                                    try {
                                        // On a match the four following unsigned 16-bit counts are
                                        // read, and the source stays open for the rest of the
                                        // record.
                                        if (source.readIntLe() == 101010256) {
                                            diskNumber = source.readShortLe().toInt() and 0xffff
                                            diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                            entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            found = true
                                        }
                                    } catch (t: Throwable) {
                                        // A read error closes the source before it propagates.
                                        source.close()
                                        throw t
                                    }
                                    if (found) {
                                        break
                                    }
                                    // A miss closes this source and steps back one byte, so each
                                    // step opens a new buffered source.
                                    source.close()
                                    scanOffset--
                                } while (scanOffset >= stopOffset)
                                if (!found) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                                var commentByteCount = 0
                                var record = try {
                                    // Archives whose two entry counts disagree, or that name a
                                    // disk other than 0, are rejected as spanned.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Four bytes are skipped to reach the central directory
                                    // offset, which is read as an unsigned 32-bit value.
                                    source.skip(4L)
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    commentByteCount = source.readShortLe().toInt() and 0xffff
                                    val endRecord = EndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    // Consume the archive comment.
                                    source.readUtf8(commentByteCount.toLong())
                                    endRecord
                                } catch (t: Throwable) {
                                    source.close()
                                    throw t
                                }
                                // The source is closed once the end record is parsed.
                                source.close()
                                // A zip64 locator, if present, sits right before the end record.
                                val zip64LocatorOffset = scanOffset - 20
                                // The locator is checked only when its computed offset is
                                // positive.
                                if (zip64LocatorOffset > 0L) {
                                    Helpers.buffer(handle.source(zip64LocatorOffset)).use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            val diskWithCentralDir64 = locator.readIntLe()
                                            val zip64EndOffset = locator.readLongLe()
                                            // The next int must equal 1 and the disk number must
                                            // be 0; otherwise the archive is rejected as spanned.
                                            if (locator.readIntLe() != 1 || diskWithCentralDir64 != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            Helpers.buffer(handle.source(zip64EndOffset)).use { zip64 ->
                                                val signature = zip64.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipFiles.hex(101075792) + " but was "
                                                                + ZipFiles.hex(signature)
                                                    )
                                                }
                                                // Twelve bytes are skipped to reach the disk
                                                // numbers, after which both 64-bit entry counts must
                                                // match.
                                                zip64.skip(12L)
                                                val diskNumber64 = zip64.readIntLe()
                                                val diskWithStart64 = zip64.readIntLe()
                                                val entryCount64 = zip64.readLongLe()
                                                if (entryCount64 != zip64.readLongLe() || diskNumber64 != 0 || diskWithStart64 != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64.skip(8L)
                                                val centralDirectoryOffset64 = zip64.readLongLe()
                                                // The zip64 values replace the 32-bit ones, but the
                                                // comment length from the end record is kept.
                                                record = EndRecord(entryCount64, centralDirectoryOffset64, commentByteCount)
                                            }
                                        }
                                    }
                                }
                                val centralDirectoryOffset = record.centralDirectoryOffset
                                val entries = ArrayList<ZipEntry>()
                                Helpers.buffer(handle.source(centralDirectoryOffset)).use { central ->
                                    val total = record.entryCount
                                    var i = 0L
                                    while (i < total) {
                                        val entry = ZipFiles.readEntry(central)
                                        // Each entry's local header offset must lie before the
                                        // central directory, or the archive is rejected.
                                        if (entry.offset >= centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Every entry is read to advance the stream, but only
                                        // those the shared filter accepts reach the index.
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                        i++
                                    }
                                }
                                val index = ZipFiles.buildIndex(entries)
                                ZipFileSystem(zipPath, systemFileSystem, index)
                            }
                            // Each archive is mounted at the classpath root path.
                            root = Pair(zipFileSystem, ClasspathFileSystem.ROOT)
                        }
                    }
                    if (root != null) {
                        manifestEntries.add(root)
                    }
                }
                // Directory roots come first, followed by archive roots in manifest order.
                return l + manifestEntries
            }
            // Builds an error type tagged with the erased-bound diagnostic, using the erased
            // type's text.
            7 -> return ErrorTypes.createErrorType(ErrorsJvm.CANNOT_COMPUTE_ERASED_BOUND, (thiz as ErasedType).toString())
            8 -> return thiz as List<*>
            // Delegates reading to the target and returns what it read.
            9 -> return (thiz as ReadTarget).doRead()
            10 -> {
                val state = (thiz as SubcomposeLayoutState).state()
                val root: LayoutNode = state.root
                val size = root.foldedChildren.size
                // When the known child count differs from the root's actual children, for example
                // 3 known against 4 present, every node state is flagged to recompose.
                if (state.knownChildCount != size) {
                    val iterator = state.nodeStates.entries.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().value.forceRecompose = true
                    }
                    // A remeasure is requested only when none is already pending.
                    if (!root.layoutDelegate.measurePending) {
                        root.requestRemeasure()
                    }
                }
                return Unit
            }
            11 -> {
                // Looks up the built-ins package in the module and returns its member scope.
                val result = (thiz as ModuleInfo).getPackage(KnownNames.BUILT_INS_PACKAGE).memberScope()
                return result
            }
            else -> {
                // The fallback returns the any type of the customizer module's built-ins.
                val continuation = (thiz as BuiltInsCustomizer).moduleDescriptor.builtIns.anyType
                return continuation
            }
        }
    }

}
