/*
 * Checked exception signalling cancellation, optionally wrapping the cause that triggered it.
 */
package ch.ubique.libs.net.exception;

public class CancelledException extends Exception {

	private static final long serialVersionUID = -7486679431776358964L;

	public CancelledException() {
		super();
	}

	public CancelledException(Throwable throwable) {
		super(throwable);
	}
}
