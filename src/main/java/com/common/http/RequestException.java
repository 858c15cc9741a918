/*
 * Checked exception for any other failure during a request, carrying the cause's stack trace.
 */
package com.common.http;

public class RequestException extends Exception {

    public RequestException() {
        super("");
    }
    public RequestException(String message) {
        super(message);
    }
}
