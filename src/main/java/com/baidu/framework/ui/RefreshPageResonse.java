/*
 * Holds one page of a paged list reply: the items, current page, total size, page size and a time
 * string, through plain getters and setters. TabRefreshController checks that reply data is this
 * type, then reads only its item list.
 */
package com.baidu.framework.ui;

import java.util.List;

public class RefreshPageResonse<T> {
	
	private List<T> list;
	private int cur_page;
	private int total_size;
	private int page_size;
	private String cur_time;

	public int getCur_page() {
		return cur_page;
	}

	public String getCur_time() {
		return cur_time;
	}

	public List<T> getList() {
		return list;
	}

	public int getPage_size() {
		return page_size;
	}

	public int getTotal_size() {
		return total_size;
	}

	public void setCur_page(int cur_page) {
		this.cur_page = cur_page;
	}

	public void setCur_time(String cur_time) {
		this.cur_time = cur_time;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setTotal_size(int total_size) {
		this.total_size = total_size;
	}
}
