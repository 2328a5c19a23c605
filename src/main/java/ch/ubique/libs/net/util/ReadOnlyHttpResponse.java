/*
 * Wraps an HttpResponse so callers can read it but not change it. Every query method forwards to
 * the wrapped response and returns what it returns. Every method that would add, remove or set
 * headers, the entity, the locale, the params or the status line throws
 * UnsupportedOperationException with one shared message. The wrapper keeps no state of its own, so
 * it reflects any change made through the original reference.
 */
package ch.ubique.libs.net.util;

import ch.ubique.libs.apache.http.Header;
import ch.ubique.libs.apache.http.HeaderIterator;
import ch.ubique.libs.apache.http.HttpEntity;
import ch.ubique.libs.apache.http.HttpResponse;
import ch.ubique.libs.apache.http.ProtocolVersion;
import ch.ubique.libs.apache.http.StatusLine;
import ch.ubique.libs.apache.http.params.HttpParams;

import java.util.Locale;

public class ReadOnlyHttpResponse implements HttpResponse {

	/**
	 * Message carried by every UnsupportedOperationException thrown here.
	 */
	private static final String READ_ONLY_TXT = "No modification allowed";
	/**
	 * Held as given; the constructor does not check it, so a null here surfaces as a
	 * NullPointerException on the first forwarded call.
	 */
	private final HttpResponse httpResponse;

	public ReadOnlyHttpResponse(HttpResponse response) {
		httpResponse = response;
	}

	@Override
	public void addHeader(Header header) {
		// Like every mutator here, this throws before touching the wrapped response, so a failed
		// call leaves it unchanged.
		throw new UnsupportedOperationException(READ_ONLY_TXT);

	}

	@Override
	public boolean containsHeader(String headerStr) {
		return httpResponse.containsHeader(headerStr);
	}

	@Override
	public Header[] getAllHeaders() {
		return httpResponse.getAllHeaders();
	}

	@Override
	public HttpEntity getEntity() {
		// The entity is passed through without a read-only wrapper, so callers reach it directly.
		return httpResponse.getEntity();
	}

	@Override
	public Header getFirstHeader(String headerStr) {
		return httpResponse.getFirstHeader(headerStr);
	}

	@Override
	public Header[] getHeaders(String headerStr) {
		return httpResponse.getHeaders(headerStr);
	}

	@Override
	public Header getLastHeader(String headerStr) {
		return httpResponse.getLastHeader(headerStr);
	}

	@Override
	public Locale getLocale() {
		return httpResponse.getLocale();
	}

	@SuppressWarnings("deprecation")
	@Override
	public HttpParams getParams() {
		// getParams and setParams use the deprecated HttpParams API, hence the suppressed
		// warnings; reading still forwards.
		return httpResponse.getParams();
	}

	@Override
	public ProtocolVersion getProtocolVersion() {
		return httpResponse.getProtocolVersion();
	}

	@Override
	public StatusLine getStatusLine() {
		return httpResponse.getStatusLine();
	}

	@Override
	public HeaderIterator headerIterator() {
		return httpResponse.headerIterator();
	}

	@Override
	public void removeHeader(Header header) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void removeHeaders(String headerStr) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setEntity(HttpEntity entity) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setHeader(Header header) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setHeaders(Header[] headers) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setLocale(Locale loc) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);

	}

	@SuppressWarnings("deprecation")
	@Override
	public void setParams(HttpParams params) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setReasonPhrase(String reason) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setStatusCode(int code) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setStatusLine(StatusLine statusline) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void addHeader(String name, String value) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public HeaderIterator headerIterator(String name) {
		// Iterates only headers with the given name, as answered by the wrapped response.
		return httpResponse.headerIterator(name);
	}

	@Override
	public void setHeader(String name, String value) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setStatusLine(ProtocolVersion ver, int code) {
		// Refused like the other setStatusLine overloads.
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

	@Override
	public void setStatusLine(ProtocolVersion ver, int code, String reason) {
		throw new UnsupportedOperationException(READ_ONLY_TXT);
	}

}
