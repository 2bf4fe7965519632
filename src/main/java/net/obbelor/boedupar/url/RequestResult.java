/*
 * Holds the outcome of one request in four fields set once in the constructor and exposed only
 * through getters. The constructor takes errorCode before responseText, unlike the field order,
 * and both are Strings, so swapped arguments still compile. The request helpers pass errorCode
 * "200" only together with a 200 status.
 */
package net.obbelor.boedupar.url;

import java.util.List;
import java.util.Map;

public class RequestResult {

    private int statusCode;
    private String responseText;
    private String errorCode;
    private Map<String, List<String>> responseHeader;

    public RequestResult(int _statusCode, String _errorCode, String _responseText,
                         Map<String, List<String>> _responseHeader) {
        statusCode = _statusCode;
        responseText = _responseText;
        errorCode = _errorCode;
        responseHeader = _responseHeader;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Map<String, List<String>> getResponseHeader() {
        return responseHeader;
    }

    public String getResponseText() {
        return responseText;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
