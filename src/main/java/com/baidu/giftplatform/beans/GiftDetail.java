/*
 * Describes one gift as an afinal table row keyed by Id. It is linked to a game through
 * packageName and to the server's gift through giftId, and it holds the name, content,
 * instructions, card number, type, end time, overdue flag, clicked value and currentTime. The
 * class only stores these values; nothing here computes overdue or clicked.
 */
package com.baidu.giftplatform.beans;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "GiftDetail")
public class GiftDetail {
	@Id
	private int Id;
	private String packageName;
	private int giftId;
	private String giftName;
	/**
	 * Kept as a string; this class never parses it.
	 */
	private String endTime;
	private String giftContent;
	/**是否已经过期*/
	private  int overdue;
	private long currentTime;
	private String instructions;
	private String cardNo;
	private int type;
	/**
	 * Stored as an int and handled only through getClicked and setClicked.
	 */
	private int clicked;
	
	/**
	 * Fills seven fields. endTime stays null, and overdue, currentTime and clicked stay 0 until
	 * their setters run.
	 */
	public GiftDetail(String packageName, int giftId,
					String giftName, String giftContent,
					String instructions, String cardNo,
					int type) {
		super();
		this.packageName = packageName;
		this.giftId = giftId;
		this.giftName = giftName;
		this.giftContent = giftContent;
		this.instructions = instructions;
		this.cardNo = cardNo;
		this.type = type;
	}

	public GiftDetail(){}

	public String getCardNo() {
		return cardNo;
	}

	public int getClicked() {
		return clicked;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getGiftContent() {
		return giftContent;
	}

	public int getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public int getId() {
		return Id;
	}

	public String getInstructions() {
		return instructions;
	}

	public int getOverdue() {
		return overdue;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getType() {
		return type;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setClicked(int clicked) {
		this.clicked = clicked;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public void setOverdue(int overdue) {
		this.overdue = overdue;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setType(int type) {
		this.type = type;
	}

}
