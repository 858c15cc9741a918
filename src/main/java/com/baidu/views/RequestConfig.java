/*
 * Pairs the HTTP request to send with the parser for its response. ListDataRequest returns these
 * two fields unchanged.
 */
package com.baidu.views;

import com.common.http.HttpRequest;
import com.common.request.ResponseParser;

public class RequestConfig {

    public HttpRequest sendData;
    public ResponseParser parser;

}
