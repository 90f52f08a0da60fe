package com.tornerex.merchantapi.exception;

/**
 * Thrown when the server answers with HTML instead of JSON.
 */
public class BadContentTypeException extends Exception {
}
