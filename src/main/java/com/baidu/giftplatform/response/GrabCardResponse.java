/*
 * Plain holder for the grab-card reply: the current time, the list of gift details and three
 * counts. Each is set and read through a matching accessor with no checks.
 */
package com.baidu.giftplatform.response;

import com.baidu.giftplatform.beans.GameGiftDetail;

import java.util.List;

/**
 * 抢礼包接口返回
 * 
 * 
 */
public class GrabCardResponse {

	// 当前时间(单位:秒)
	private long currentTime;
	// 用户总共可抢礼包信息
	private List<GameGiftDetail> gameList;
	// 已抢数量
	private int qiangNum;
	// 礼包真实数量
	private int realGiftNum;
	// 淘号数量
	private int taoNum;

	public long getCurrentTime() {
		return currentTime;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this response.
	 */
	public List<GameGiftDetail> getGameList() {
		return gameList;
	}

	public int getQiangNum() {
		return qiangNum;
	}

	public int getRealGiftNum() {
		return realGiftNum;
	}

	public int getTaoNum() {
		return taoNum;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setGameList(List<GameGiftDetail> gameList) {
		this.gameList = gameList;
	}

	public void setQiangNum(int qiangNum) {
		this.qiangNum = qiangNum;
	}

	public void setRealGiftNum(int realGiftNum) {
		this.realGiftNum = realGiftNum;
	}

	public void setTaoNum(int taoNum) {
		this.taoNum = taoNum;
	}
	
}
