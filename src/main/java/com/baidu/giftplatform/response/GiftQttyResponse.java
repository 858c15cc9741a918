/*
 * Holds the gift-quantity reply: per-package quantities plus overall grab and remaining counts.
 * getDataInMap turns the list into a lookup by package name.
 */
package com.baidu.giftplatform.response;

import com.baidu.giftplatform.beans.GiftQtty;

import java.util.HashMap;
import java.util.List;

/**
 * 获取礼包list中的抢号数和总次数的接口
 * 
 */
public class GiftQttyResponse {

	// 用戶总共可抢得的次数
	private int getNum;
	/** 用户总共可抢礼包的信息 */
	private List<GiftQtty> list;
	/** 用户今天总共还可抢礼包数量 */
	private int remainNum;
	/** 淘号池中礼包数量 */
	private int taoNum;

	/**
	 * Keys are package names and values are each entry's getQtty(). A package listed twice keeps
	 * the later quantity, and a null list gives an empty map.
	 */
	public HashMap<String, Integer> getDataInMap() {
		HashMap<String, Integer> qttyMap = new HashMap<String, Integer>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				qttyMap.put(list.get(i).getPackageName(), list.get(i)
						.getQtty());
			}
		}
		return qttyMap;
	}

	public int getGetNum() {
		return getNum;
	}

	public List<GiftQtty> getList() {
		return list;
	}

	public int getRemainNum() {
		return remainNum;
	}

	public int getTaoNum() {
		return taoNum;
	}

	public void setGetNum(int getNum) {
		this.getNum = getNum;
	}

	public void setList(List<GiftQtty> list) {
		this.list = list;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public void setTaoNum(int taoNum) {
		this.taoNum = taoNum;
	}
}
