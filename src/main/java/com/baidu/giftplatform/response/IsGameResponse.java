/*
 * Response of the game-match request: a list of per-package game flags, plus a map view of it
 * keyed by package name.
 */
package com.baidu.giftplatform.response;

import com.baidu.giftplatform.beans.AppIsGame;

import java.util.HashMap;
import java.util.List;

/**
 * 是否游戏接口返回: one entry per posted app.
 */
public class IsGameResponse {

	private List<AppIsGame> list;

	/**
	 * Maps each package name to its game flag; a null list yields an empty map.
	 */
	public HashMap<String, Boolean> getDataInMap() {
		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// A package listed twice keeps its last flag, and a null package name becomes the
				// map's null key.
				map.put(list.get(i).getPackageName(), list.get(i).isGame());
			}
		}
		return map;
	}

	public List<AppIsGame> getList() {
		return list;
	}

	public void setList(List<AppIsGame> list) {
		this.list = list;
	}
}
