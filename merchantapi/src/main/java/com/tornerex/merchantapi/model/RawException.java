package com.tornerex.merchantapi.model;

/**
 * The error body that the server answers with.
 */
public class RawException {
    /**
     * Filled by Gson from the error body's message key. It is null when the key is missing.
     */
    private String message;

    /**
     * @return The error message from the server
     */
    public String message() {
        return message;
    }
}
