/*
 * Carries one notification's package, title and text between components as a Parcelable. Equality
 * ignores the text, so a queue or set holds one entry per package and title.
 */
package com.calbevex.assistivetouch.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One captured notification shown on the floating button. Two messages are equal when package and
 * title match, so a repeated or cancelled notification finds its queued copy.
 */
public class EasyTouchMessage implements Parcelable {
	public String packageName;
	public String title;
	public String content;

	public EasyTouchMessage() {
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EasyTouchMessage)) {
			return false;
		}
		EasyTouchMessage m = (EasyTouchMessage) o;
		return TextUtils.equals(packageName, m.packageName) && TextUtils.equals(title, m.title);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, with null counting as 0, so equal messages
		// hash alike.
		return (packageName == null ? 0 : packageName.hashCode()) * 31 + (title == null ? 0 : title.hashCode());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read order in CREATOR must match this write order: package, title, content.
		dest.writeString(packageName);
		dest.writeString(title);
		dest.writeString(content);
	}

	public static final Creator<EasyTouchMessage> CREATOR = new Creator<EasyTouchMessage>() {
		@Override
		public EasyTouchMessage createFromParcel(Parcel in) {
			EasyTouchMessage m = new EasyTouchMessage();
			m.packageName = in.readString();
			m.title = in.readString();
			m.content = in.readString();
			return m;
		}

		@Override
		public EasyTouchMessage[] newArray(int size) {
			return new EasyTouchMessage[size];
		}
	};
}
