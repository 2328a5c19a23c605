package app.io

import java.io.File
import java.util.ArrayDeque

/**
 * A sequence which acts as a root for an iterator
 * that walks directory tree in the file system.
 * Recursive walk in a directory is performed
 * in a depth-first manner without recursion.
 */
class FileTreeWalk(private val start: File) : Sequence<File> {

    private val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP

    /** Abstract class that encapsulates file visiting in some order,
     * beginning from a given [root] file.
     *
     * @constructor Creates file visitor state.
     */
    private abstract class FileState(val root: File) {

        /** Return next file to walk, or null when this state is exhausted. */
        abstract fun nextFile(): File?
    }

    /** Abstract class that encapsulates directory visiting in some order,
     * beginning from a given [rootDir] directory.
     *
     * @constructor Creates directory visitor state for a given root directory.
     */
    private abstract class DirectoryState(rootDir: File) : FileState(rootDir)

    /** An iterator that actually implements file walking. */
    private inner class FileTreeWalkIterator : AbstractIterator<File>() {
        // stack of directory states, beginning from the start directory
        private val stack = ArrayDeque<FileState>()

        init {
            if (start.isDirectory)
                stack.push(directoryState(start))
            else if (start.isFile)
                stack.push(SingleFileState(start))
            else
                done()
        }

        /** Calculate next element in the sequence. */
        override fun computeNext() {
            val rootDir = nextDirectory()

            if (rootDir != null) {
                setNext(
                    rootDir
                )
            } else {
                done()
            }
        }

        /** Return next file, pushing a new state on the stack for each subdirectory entered. */
        private fun nextDirectory(): File? {
            do {
                // take next file to process or delete exhausted state from the stack; null when the stack is empty
                val topState = stack.peek() ?: return null
                val file = topState.nextFile()
                if (file == null) {
                    stack.pop()
                    continue
                }

                if (file == topState.root || !file.isDirectory || stack.size >= Int.MAX_VALUE)
                    return file
                else
                    stack.push(directoryState(file))
            } while (true)
        }

        /** Top-down directory walking state.
         * Returns the root directory first, then its entries
         * from [java.io.File.listFiles].
         *
         * @param rootDir a directory for walking, must not be a simple file.
         */
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            // inner class iterator state
            private var rootVisited = false

            // iterator over directory contents
            private var files: Array<File>? = null
            private var index = 0

            override fun nextFile(): File? {
                val rootDir = root

                if (!rootVisited) {
                    // visit root
                    rootVisited = true
                    return rootDir
                }

                // no more files in the directory
                if (files != null && index >= files!!.size) {
                    return null
                }

                // visit first file
                if (files == null) {
                    files = rootDir.listFiles()

                    return if (files.isNullOrEmpty()) null else files!![index++]
                }

                // next file
                return files!![index++]
            }
        }

        /** Bottom-up directory walking state.
         * Returns the entries from [java.io.File.listFiles] first,
         * then the root directory itself.
         *
         * @param rootDir a directory for walking, must not be a simple file.
         */
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            // inner class iterator state
            private var rootVisited = false

            // iterator over directory contents
            private var files: Array<File>? = null
            private var index = 0
            private var failed = false

            override fun nextFile(): File? {
                if (!failed && files == null) {
                    files = root.listFiles()
                    if (files == null) {
                        failed = true
                    }
                }
                if (files != null && index < files!!.size) {
                    return files!![index++]
                }
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                return null
            }
        }

        /** Single file state.
         * When invoked [nextFile]
         * returns the file once, then null.
         *
         * @param rootFile a simple file without any children.
         */
        private inner class SingleFileState(rootFile: File) : FileState(rootFile) {
            private var visited = false

            override fun nextFile() =
                if (visited) {
                    null
                } else {
                    visited = true
                    root
                }
        }

        /** Return state for directory in order of traversing. */
        private fun directoryState(rootDir: File) =
            when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(
                    rootDir
                )
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(
                    rootDir
                )
            }
    }

    override fun iterator(): Iterator<File> = FileTreeWalkIterator()
}
