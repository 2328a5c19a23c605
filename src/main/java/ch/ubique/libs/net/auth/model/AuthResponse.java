package ch.ubique.libs.net.auth.model;

import ch.ubique.libs.gson.annotations.SerializedName;

/**
 * The token endpoint's answer to the refresh request of {@link AuthRefresh}.
 */
public class AuthResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
