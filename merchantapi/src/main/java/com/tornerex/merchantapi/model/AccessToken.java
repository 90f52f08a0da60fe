package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * An access token of the current merchant.
 */
public class AccessToken {
    /**
     * This identifier goes into the path as access_tokens/{id}.json.
     */
    private int id;
    private String token;
    /**
     * The date stays the raw JSON string and is not parsed.
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * @return The access token identifier
     */
    public int getId() {
        return id;
    }

    /**
     * @return The token value
     */
    public String getToken() {
        return token;
    }

    /**
     * @return The creation date
     */
    public String getCreatedAt() {
        return createdAt;
    }
}
