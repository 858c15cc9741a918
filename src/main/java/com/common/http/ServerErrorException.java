/*
 * Reports an HTTP status other than 200, 301 or 302. Its message holds the status code, and the
 * error description holds the response body when that was read.
 */
package com.common.http;

public class ServerErrorException extends Exception {
	public ServerErrorException() {
        super("");
    }
    public ServerErrorException(String message) {
        super(message);
    }
    private String errorDescription;
    /**
     * Returns this so the call can be chained onto the constructor inside a throw.
     */
    public ServerErrorException setErrorDescription(String description) {
        this.errorDescription = description;
        return this;
    }
    public String getErrorDescription(){
        return errorDescription;
    }

}
