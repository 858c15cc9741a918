/*
 * Checked exception that GiftHttpClient.execute throws for connect or read timeouts.
 */
package com.common.http;

public class NetTimeoutException extends Exception {

    NetTimeoutException() {
        super("");
    }
    NetTimeoutException(String message) {
        super(message);
    }
}
