package ch.ubique.libs.net.util;

import java.io.OutputStream;

public class NullOutputStream extends OutputStream {

	/**
	 * not implemented
	 * 
	 * @see java.io.OutputStream#write(int)
	 */
	public void write(int b) {
	}

	/**
	 * not implemented
	 * 
	 * @see java.io.OutputStream#write(byte[])
	 */
	public void write(byte[] b) {
	}

	/**
	 * not implemented
	 * 
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	public void write(byte[] b, int off, int len) {
	}

}
