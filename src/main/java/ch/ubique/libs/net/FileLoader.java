/*
 * Downloads an HTTP response into a sibling ".part" file and moves it onto the destination only
 * after the stream completes, so a failed or cancelled load leaves no partial file there.
 */
package ch.ubique.libs.net;

import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.util.ResourceAccessSynchronization;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;

public class FileLoader<T> extends HttpLoader<T> {
	private static final ResourceAccessSynchronization fileAccessLock = new ResourceAccessSynchronization();

	private File destinationFile;

	public FileLoader(HttpUriRequest request, File file) {
		super(request);
		this.destinationFile = file;
	}

	/**
	 * @return destinationFile
	 */
	public File getDestinationFile() {
		return destinationFile;
	}

	/**
	 * @throws IOException
	 * @throws CancelledException
	 *
	 * @see {@link #FileLoader(HttpUriRequest, File)}
	 */
	@Override
	public T load() throws CancelledException, IOException {
		// Missing parent directories are created so the part file can be opened.
		destinationFile.getParentFile().mkdirs();

		final File part = new File(destinationFile.getAbsolutePath() + ".part");
		// The lock comes from a store shared by all FileLoader instances, keyed on the part file's
		// absolute path.
		Lock lock = fileAccessLock.getLock(part.getAbsolutePath());
		lock.lock();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(part);
			loadToOutputStream(out);
			// The old file is deleted before the rename; a failed rename becomes an IOException,
			// and the catch below then deletes the part file.
			destinationFile.delete();
			if (!part.renameTo(destinationFile)) {
				throw new IOException("Could not rename "
						+ part.getAbsolutePath() + " to "
						+ destinationFile.getAbsolutePath());
			}

		} catch (IOException e) {
			part.delete();
			throw e;

		} catch (CancelledException e) {
			part.delete();
			throw e;

		} finally {
			if (out != null) {
				out.close();
			}
			lock.unlock();
		}
		// Always returns null; the result is the file on disk.
		return null;
	}

	/**
	 * @param destinationFile
	 */
	public void setDestinationFile(final File destinationFile) {
		this.destinationFile = destinationFile;
	}
}
