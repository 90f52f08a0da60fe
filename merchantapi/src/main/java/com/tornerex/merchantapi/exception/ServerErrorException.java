package com.tornerex.merchantapi.exception;

/**
 * Thrown when the server fails with a 5xx or another unexpected status.
 */
public class ServerErrorException extends Exception {
}
