package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Tornerex merchant account.
 */
public class Account {
    /**
     * An int is never null, so Gson always writes account_id, as 0 on an account that was never
     * loaded.
     */
    @SerializedName("account_id")
    private int accountId;
    private String email;
    /**
     * Sent in the create body. Authenticate sends the email and password as form fields instead.
     */
    private String password;
    private String name;
    /**
     * Filled only from server responses such as create. It has no setter.
     */
    @SerializedName("access_token")
    private String accessToken;

    /**
     * @return The account identifier
     */
    public int getAccountId() {
        return accountId;
    }

    /**
     * @return The email of the account
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email of the account
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The password of the account
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password The password of the account
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return The name of the merchant
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name of the merchant
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The access token of the account
     */
    public String getAccessToken() {
        return accessToken;
    }

}
