/*
 * Holds a pair of gift counts, the grabbed total and the tao total. The constructor sets both
 * together, and the setters change them one at a time.
 */
package com.baidu.giftplatform.requests.model;

/**
 * 礼包抢号返回统计
 * 
 * 
 */
public class GiftResultModel {

	// 已抢数量
	private int qiangNum;
	// 淘号数量
	private int taoNum;

	public GiftResultModel(int qiangNum, int taoNum) {
		this.qiangNum = qiangNum;
		this.taoNum = taoNum;
	}

	public int getQiangNum() {
		return qiangNum;
	}

	public int getTaoNum() {
		return taoNum;
	}

	public void setQiangNum(int qiangNum) {
		this.qiangNum = qiangNum;
	}

	public void setTaoNum(int taoNum) {
		this.taoNum = taoNum;
	}

}
