/*
 * Keeps one service's access and refresh tokens in a private SharedPreferences file, encrypted
 * through EncryptionHandler, with an in-memory plaintext copy. Getters read and decrypt the stored
 * value only while the cached field is null. Setters encrypt, write with apply and update the
 * cache, and clearTokens empties both the cache and the file entries. Synchronized methods keep
 * the cache and the preferences in step across threads.
 */
package ch.ubique.libs.net.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenHandler {
    private static final String PREFIX = "ch.ubique.libs.net.auth$";
    private static final String PREFS_NAME_AUTH = PREFIX + "authentication";
    private final SharedPreferences prefs;
    private final Context context;
    private final String refreshUrl;
    private String refreshToken = null;
    private String accessToken = null;

    private final String prefRefreshToken;
    private final String prefAccessToken;
    private final String serviceId;

    /**
     * Preference keys are scoped by serviceId inside one shared file, e.g. serviceId "api" gives
     * "ch.ubique.libs.net.auth$accessToken.api", so several handlers can coexist.
     */
    public TokenHandler(String serviceId, String refreshUrl, Context context) {
        this.serviceId = serviceId;
        this.refreshUrl = refreshUrl;
        this.context = context.getApplicationContext();
        this.prefs = context.getSharedPreferences(PREFS_NAME_AUTH, Context.MODE_PRIVATE);

        prefAccessToken = PREFIX + "accessToken." + serviceId;
        prefRefreshToken = PREFIX + "refreshToken." + serviceId;
    }

    public synchronized void clearTokens() {
        accessToken = null;
        refreshToken = null;
        prefs.edit().remove(prefRefreshToken).apply();
        prefs.edit().remove(prefAccessToken).apply();
    }

    /**
     * A missing entry is read as "" and passed through decryptString, which never returns null.
     * Its result is cached like any other, so the preferences are read once until clearTokens
     * resets the field.
     */
    public synchronized String getAccessToken() {
        if (accessToken == null) {
            String tokenEncrypted = prefs.getString(prefAccessToken, "");
            accessToken = EncryptionHandler.getInstance(context).decryptString(tokenEncrypted);
        }
        return accessToken;
    }

    public synchronized String getRefreshToken() {
        if (refreshToken == null) {
            String tokenEncrypted = prefs.getString(prefRefreshToken, "");
            refreshToken = EncryptionHandler.getInstance(context).decryptString(tokenEncrypted);
        }
        return refreshToken;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * apply writes asynchronously, and the cache is set at once so later getters see the new
     * token. If encryption fails, encryptString returns null, and SharedPreferences treats
     * putString with null as removing the key.
     */
    public synchronized void setAccessToken(String token) {
        String tokenEncrypted = EncryptionHandler.getInstance(context).encryptString(token);
        prefs.edit().putString(prefAccessToken, tokenEncrypted).apply();
        accessToken = token;
    }

    public synchronized void setRefreshToken(String token) {
        String tokenEncrypted = EncryptionHandler.getInstance(context).encryptString(token);
        prefs.edit().putString(prefRefreshToken, tokenEncrypted).apply();
        refreshToken = token;
    }
}
