package com.tornerex.merchantapi.exception;

/**
 * Thrown when the server rejects a request as bad (400).
 */
public class BadRequestException extends Exception {
    /**
     * @param message The message from the server
     */
    public BadRequestException(String message) {
        // The message is kept unchanged and returned by getMessage.
        super(message);
    }
}
