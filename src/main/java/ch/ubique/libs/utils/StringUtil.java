/*
 * Static string helpers for blank checks, padding to a target length, cutting into fixed-size
 * chunks, and UTF-8 URL form encoding and decoding.
 */
package ch.ubique.libs.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtil {

	public static boolean isEmpty(String s) {
		// A null or whitespace-only string counts as empty, because trim runs before the check.
		return s == null || s.trim().isEmpty();
	}

	public static String leftPad(String s, char c, int length) {
		StringBuilder sb = new StringBuilder(length);
		// When s is already at or beyond length, the loop runs zero times and s is returned
		// untruncated; leftPad("7", '0', 3) gives "007".
		for (int i = length - s.length(); i > 0; i--) {
			sb.append(c);
		}
		sb.append(s);
		return sb.toString();
	}

	public static String rightPad(String s, char c, int length) {
		StringBuilder sb = new StringBuilder(length);
		sb.append(s);
		for (int i = length - s.length(); i > 0; i--) {
			sb.append(c);
		}
		return sb.toString();
	}

	public static String[] splitFixedLength(String s, int length) {
		// Ceiling division: "abcde" with length 2 gives (5+1)/2 = 3 chunks "ab", "cd", "e", and an
		// empty string gives an empty array.
		String[] result = new String[(s.length() + length - 1) / length];
		for (int i = 0; i < result.length; i++) {
			result[i] = s.substring(i * length, Math.min(s.length(), (i + 1) * length));
		}
		return result;
	}

	public static String urlDecode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this only rethrows the
			// checked exception unchecked.
			throw new RuntimeException(e);
		}
	}
	public static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
