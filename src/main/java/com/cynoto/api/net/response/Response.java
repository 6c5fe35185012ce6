/*
 * Plain holder for the three parts of an HTTP reply that HwfResponse reads: status code, protocol
 * text and body text. Setters return this so ResponseTransformer can chain them.
 */
package com.cynoto.api.net.response;

public class Response {
    private  int httpCode;
    private  String httpProtocol;
    private  String responseString;
    public int getHttpCode() {
        return httpCode;
    }

    public Response setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public String getHttpProtocol() {
        return httpProtocol;
    }

    public Response setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
        return this;
    }

    public String getResponseString() {
        return responseString;
    }

    /**
     * Left null when the status is not 200 or the body could not be read.
     */
    public Response setResponseString(String responseString) {
        this.responseString = responseString;
        return this;
    }
}
