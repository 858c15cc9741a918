/*
 * Stores a grabbed gift card as an afinal table row keyed by giftId and passes it between
 * components as a Parcelable. Parcels are read back by position, so writeToParcel and CREATOR must
 * handle the fields in the same order.
 */
package com.baidu.giftplatform.beans;

import android.os.Parcel;
import android.os.Parcelable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "GrabCard")
public class GrabCard implements Parcelable {
	String packageName;
	@Id
	int giftId;
	String giftName;
	String icon;
	String cardNo;
	private long time;
	int type;


	@Override
	public int describeContents() {
		return 0;
	}

	public String getCardNo() {
		return cardNo;
	}

	public int getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Writes packageName, giftId, giftName, icon, cardNo and type, in that order. A field added
	 * here needs a matching read at the same position in createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeInt(giftId);
		dest.writeString(giftName);
		dest.writeString(icon);
		dest.writeString(cardNo);
		dest.writeInt(type);
	}

	/**
	 * Rebuilds a card through the default constructor and reads each value in the order
	 * writeToParcel wrote it. Any mismatch shifts every later value.
	 */
	public static final Parcelable.Creator<GrabCard> CREATOR = new Creator<GrabCard>() {
		@Override
		public GrabCard createFromParcel(Parcel source) {
			GrabCard card=new GrabCard();
			card.packageName = source.readString();
			card.giftId = source.readInt();
			card.giftName = source.readString();
			card.icon = source.readString();
			card.cardNo = source.readString();
			card.type = source.readInt();
			return card;
		}

		@Override
		public GrabCard[] newArray(int size) {
			return new GrabCard[size];
		}
	};
}
