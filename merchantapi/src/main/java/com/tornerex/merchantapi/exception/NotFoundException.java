package com.tornerex.merchantapi.exception;

/**
 * Thrown when the requested item does not exist (404).
 */
public class NotFoundException extends Exception {
    /**
     * Create the exception without a message
     */
    public NotFoundException() {
        // With no message given, getMessage returns null.
        super();
    }

    /**
     * @param message The message from the server
     */
    public NotFoundException(String message) {
        // The message is kept unchanged and returned by getMessage.
        super(message);
    }
}
