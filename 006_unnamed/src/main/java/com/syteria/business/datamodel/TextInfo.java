/*
 * Holds a title, subtitle, link and highlight flag, and writes them to a Parcel with the flag
 * first.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.TextInfoCreator;

public class TextInfo implements Parcelable {
	public boolean highlighted = false;
	public String title;
	public String subtitle;
	public String link;

    public static final Parcelable.Creator<TextInfo> CREATOR = new TextInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag is stored as an int, 1 for true and 0 for false, ahead of the three strings.
		dest.writeInt(highlighted ? 1 : 0);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(link);
	}
}
