/*
 * A RequestTask whose request body and response parser both come from a RequestConfig assigned
 * after construction. The loadMore flag and requestKey are carried with the task and are not read
 * here.
 */
package com.baidu.views;

import com.common.http.HttpRequest;
import com.common.request.RequestTask;
import com.common.request.ResponseParser;

public class ListDataRequest extends RequestTask {

    public boolean loadMore;
    public String requestKey;
    /**
     * Must be set before the task calls createParser or createSendData, because both read its
     * fields directly.
     */
    public RequestConfig config;
    public ListDataRequest(boolean loadMore,String requestKey){
        this.loadMore = loadMore;
        this.requestKey = requestKey;
    }

    @Override
    protected ResponseParser createParser() {
        return config.parser;
    }

    @Override
    protected HttpRequest createSendData() {
        return config.sendData;
    }

}
