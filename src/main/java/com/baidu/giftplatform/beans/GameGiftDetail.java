/*
 * Holds one game's gift data as an afinal table row keyed by gameId: package and game name, total
 * gift count, counts for each gift mode, the gift list and the time the data was cached. The
 * getters and setters pass the fields through unchanged.
 */
package com.baidu.giftplatform.beans;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "GameGiftDetail")
public class GameGiftDetail {
	@Id
	private int gameId; 					//游戏ID
	private String packageName; 			//游戏包名
	private String gameName; 				//游戏名称
	private int giftQuantity; 					//礼包数量
	private int qiangNum; 					//礼包号码模式数量
	private int taoNum; 					//淘礼包模式数量
	private List<GiftDetail> giftList; 		//礼包列表
	/**
	 * Filled from the caller's currentTime argument in the constructor, or later through setTime.
	 */
	private long time; 						//数据缓存时间
	
	public GameGiftDetail(){}
	
	/**
	 * Sets only the package name, game name, count, list and time. gameId, qiangNum and taoNum
	 * keep their default of 0, and the list reference is kept as given.
	 */
	public GameGiftDetail(String packageName, String gameName, int num, List<GiftDetail> giftList, long currentTime) {
		super();
		this.packageName = packageName;
		this.gameName = gameName;
		this.giftQuantity = num;
		this.giftList = giftList;
		this.time = currentTime;
	}

	public int getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public List<GiftDetail> getGiftList() {
		return giftList;
	}

	public int getGiftQuantity() {
		return giftQuantity;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getQiangNum() {
		return qiangNum;
	}

	public int getTaoNum() {
		return taoNum;
	}

	public long getTime() {
		return time;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGiftList(List<GiftDetail> giftList) {
		this.giftList = giftList;
	}

	public void setGiftQuantity(int giftQuantity) {
		this.giftQuantity = giftQuantity;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setQiangNum(int qiangNum) {
		this.qiangNum = qiangNum;
	}

	public void setTaoNum(int taoNum) {
		this.taoNum = taoNum;
	}

	public void setTime(long time) {
		this.time = time;
	}

	
}
