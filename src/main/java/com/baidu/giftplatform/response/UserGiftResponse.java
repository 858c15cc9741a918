/*
 * Plain holder for the user's gift reply: the list of gift details and a total quantity, each
 * stored and returned as given without checks.
 */
package com.baidu.giftplatform.response;

import com.baidu.giftplatform.beans.GameGiftDetail;

import java.util.List;

/**
 * 我的礼包返回
 * 
 * 
 */
public class UserGiftResponse {
	// 用户总共可抢礼包信息
	private List<GameGiftDetail> gameList;
	// 用戶总共可抢得的次数
	private int allGiftQuantity;
	
	public List<GameGiftDetail> getGameList() {
		return gameList;
	}

	public int getallGiftQuantity() {
		return allGiftQuantity;
	}
	
	public void setGameList(List<GameGiftDetail> gamelist){
		this.gameList=gamelist;
	}
	
	public void setallGiftQuantity(int num){
		this.allGiftQuantity=num;
	}
}
