/*
 * Checked exception holding the HTTP status code that made Http.doRequest reject a response.
 */
package com.syteria.network.http;

public class HttpResponseException extends Exception {
    private static final long serialVersionUID = 1;
    private int statusCode = 200;

    public HttpResponseException(int statusCode) {
        this.statusCode = statusCode;
    }

    private int getStatusCode() {
        return this.statusCode;
    }
}
