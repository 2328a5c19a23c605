/*
 * Small blocking helpers that copy a file, read a whole file into a byte array and write a string
 * to a file.
 */
package ch.ubique.libs.net.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("unused")
public class FileUtils {
	private static final int BUFFER_SIZE = 8192;

	public static void copyFile(final File src, final File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try{
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buf = new byte[BUFFER_SIZE];
			int len;
			// Copies in 8192-byte chunks until read signals end of stream.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			if(in != null) {
				in.close();
			}
			if(out != null) {
				out.close();
			}
		}
	}

	public static byte[] readFile(final File file) throws IOException {
		final InputStream input = new FileInputStream(file);
		// The array is sized from the file length up front; if the stream ends early the loop
		// stops and the unfilled tail stays zero.
		final int size = (int)file.length();
		final byte[] result = new byte[size];
		try {
			int offset = 0;
			while(offset < size) {
				final int len = input.read(result, offset, size - offset);
				if(len == -1)
					break;
				offset += len;
			}
		} finally {
			input.close();
		}
		return result;
	}
	
	public static void writeFile(final String txt, final File file) throws IOException {
		BufferedWriter bw = null;
		try {
			// FileWriter replaces any existing content and encodes with the platform default
			// charset.
			bw = new BufferedWriter(new FileWriter(file));
			bw.write(txt);
		} finally {
			if(bw != null)
				bw.close();
		}
	}
}
