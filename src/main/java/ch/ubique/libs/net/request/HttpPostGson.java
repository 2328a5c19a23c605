/*
 * Builds a POST request whose body is an object serialized to JSON by Gson, sent as UTF-8 with a
 * JSON content type.
 */
package ch.ubique.libs.net.request;

import ch.ubique.libs.apache.http.client.methods.HttpPost;
import ch.ubique.libs.apache.http.entity.StringEntity;
import ch.ubique.libs.gson.Gson;

public class HttpPostGson extends HttpPost {

	/**
	 * Shared by every request built without an explicit Gson.
	 */
	private static final Gson GSON_DEFAULT = new Gson();

	public HttpPostGson(String url, Object data, Gson gsonInstace) {
		super(url);
	    this.setHeader("Content-Type", "application/json");
		String jsonString = gsonInstace.toJson(data);
		this.setEntity(new StringEntity(jsonString, "UTF-8"));
	}

	public HttpPostGson(String url, Object data) {
		this(url, data, GSON_DEFAULT);
	}

}
