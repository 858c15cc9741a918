/*
 * Pairs a package name with a gift count. It is not a table, and getQtty and setQtty read and
 * write the field named num.
 */
package com.baidu.giftplatform.beans;

public class GiftQtty {
	private String packageName;
	private int num;
	
	public GiftQtty(){}
	
	public GiftQtty(String packageName, int num) {
		super();
		this.packageName = packageName;
		this.num = num;
	}

	public String getPackageName() {
		return packageName;
	}
	public int getQtty() {
		return num;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setQtty(int qtty) {
		this.num = qtty;
	}

}
