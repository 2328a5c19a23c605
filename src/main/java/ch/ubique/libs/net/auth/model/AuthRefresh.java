/*
 * Builds the form parameters of an OAuth 2.0 refresh-token grant: client_id, grant_type fixed to
 * "refresh_token", username and refresh_token, in that order.
 */
package ch.ubique.libs.net.auth.model;

import ch.ubique.libs.apache.http.NameValuePair;
import ch.ubique.libs.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class AuthRefresh {

    public static List<NameValuePair> createNameValuePair(String clientId, String username, String refreshToken) {
        List<NameValuePair> l = new ArrayList<NameValuePair>();
        l.add(new BasicNameValuePair("client_id", clientId));
        l.add(new BasicNameValuePair("grant_type", "refresh_token"));
        l.add(new BasicNameValuePair("username", username));
        l.add(new BasicNameValuePair("refresh_token", refreshToken));
        return l;
    }
}
