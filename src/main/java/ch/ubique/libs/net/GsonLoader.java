/*
 * Loads an HTTP response and parses it as JSON into an instance of the given class: load adds a
 * JSON Accept header unless the request already has one, then hands off to the parent loader, and
 * readObject parses the stream with Gson.
 */
package ch.ubique.libs.net;

import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.gson.Gson;
import ch.ubique.libs.gson.GsonBuilder;
import ch.ubique.libs.gson.JsonParseException;
import ch.ubique.libs.gson.stream.JsonReader;
import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.util.Base64ByteArrayTypeAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GsonLoader<T> extends ObjectLoader<T> {
	protected final Class<T> cls;
	protected static final String HEADER_ACCEPT = "Accept";
	protected static final String HEADER_VAL_JSON = "application/json";

	public GsonLoader(final HttpUriRequest request, final Class<T> cls) {
		super(request);
		this.cls = cls;
	}

	/**
	 * A new Gson is built on each call, with byte arrays and their subtypes read through the
	 * Base64 adapter.
	 */
	public Gson createGson() {
		GsonBuilder builder = new GsonBuilder();
		Base64ByteArrayTypeAdapter adapter = new Base64ByteArrayTypeAdapter();
		return builder.registerTypeHierarchyAdapter(byte[].class, adapter).create();
	}

	@Override
	public T load() throws CancelledException, IOException {
		if (getRequest().getFirstHeader(HEADER_ACCEPT) == null) {
			getRequest().addHeader(HEADER_ACCEPT, HEADER_VAL_JSON);
		}
		return super.load();
	}

	@Override
	public T readObject(final InputStream in) throws IOException {
		JsonReader reader = null;
		try {
			reader = new JsonReader(new InputStreamReader(in));
			return (T) createGson().fromJson(reader, cls);
		} catch (JsonParseException e) {
			// The cached resource is removed before the parse exception is rethrown.
			removeCachedResource();
			throw e;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}
}
