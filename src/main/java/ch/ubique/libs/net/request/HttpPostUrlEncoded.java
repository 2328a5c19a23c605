/*
 * Builds a POST request whose body is the given name-value pairs encoded as a UTF-8 HTML form.
 */
package ch.ubique.libs.net.request;

import ch.ubique.libs.apache.http.NameValuePair;
import ch.ubique.libs.apache.http.client.entity.UrlEncodedFormEntity;
import ch.ubique.libs.apache.http.client.methods.HttpPost;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HttpPostUrlEncoded extends HttpPost {

	public HttpPostUrlEncoded(String url, List<NameValuePair> params) {
		super(url);
		try {
			this.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

}
