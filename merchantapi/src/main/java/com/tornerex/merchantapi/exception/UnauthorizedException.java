package com.tornerex.merchantapi.exception;

/**
 * Thrown when the access token or the credentials are refused (401).
 */
public class UnauthorizedException extends Exception {
    /**
     * @param message The message from the server
     */
    public UnauthorizedException(String message) {
        // The message is kept unchanged and returned by getMessage.
        super(message);
    }
}
