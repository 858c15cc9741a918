/*
 * Builds the RequestConfig for one page of a RefreshListViewEx from the page number and page size.
 */
package com.baidu.views;

public interface RequestConfigProvider {

    public RequestConfig createConfig(RefreshListViewEx listView, int pageNo,int pageSize);

}
