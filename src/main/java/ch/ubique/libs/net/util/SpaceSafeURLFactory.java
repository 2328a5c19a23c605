/*
 * Builds java.net.URL objects after replacing each space in the spec or file part with %20,
 * mirroring the URL constructors one for one.
 */
package ch.ubique.libs.net.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;

@SuppressWarnings("unused")
public final class SpaceSafeURLFactory {

	public static URL createURL(final String spec) throws MalformedURLException {
		return new URL(encodeCharacters(spec));
	}

	private static String encodeCharacters(final String spec) throws MalformedURLException {
		if (spec == null) {
			// A null spec is reported as a MalformedURLException with no message, matching the
			// declared exception.
			throw new MalformedURLException();
		}

		// Only spaces are encoded; for example "a b.png" becomes "a%20b.png", and other
		// characters, including an existing %, pass through unchanged.
		return spec.replace(" ", "%20");
	}

	public static URL createURL(final URL context, final String spec) throws MalformedURLException {
		return new URL(context, encodeCharacters(spec));
	}

	public static URL createURL(final URL context, final String spec, final URLStreamHandler handler) throws MalformedURLException {
		return new URL(context, encodeCharacters(spec), handler);
	}

	public static URL createURL(final String protocol, final String host, final String file) throws MalformedURLException {
		// Only the file part is encoded here; protocol and host are passed through as given.
		return new URL(protocol, host, encodeCharacters(file));
	}

	public static URL createURL(final String protocol, final String host, final int port, final String file) throws MalformedURLException {
		return new URL(protocol, host, port, encodeCharacters(file));
	}

	public static URL createURL(final String protocol, final String host, final int port, final String file,
			final URLStreamHandler handler) throws MalformedURLException {
		return new URL(protocol, host, port, encodeCharacters(file), handler);
	}

}
