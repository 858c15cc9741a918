package com.baidu.giftplatform.beans;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Cached server flag for whether a package is a game. SplashIsGameCallback saves a row only when none
 * exists for the package name.
 */
@Table(name = "AppIsGame")
public class AppIsGame {
	@Id
	private int Id;
	private String packageName;
	private boolean isGame;
	
	public AppIsGame(){}
	
	public AppIsGame(String packageName, boolean isGame) {
		super();
		this.packageName = packageName;
		this.isGame = isGame;
	}

	public int getId() {
		return Id;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isGame() {
		return isGame;
	}

	public void setGame(boolean isGame) {
		this.isGame = isGame;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
