/*
 * Carries a workspace's current screen through a Parcel, together with the superclass view state.
 * writeToParcel writes it after the superclass data, and the Parcel constructor reads it back
 * after the superclass reads, so the two orders must match.
 */
package com.tencent.mobileqq.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.SavedStateToken;
import unnamed.SavedStateCreator;

public class Workspace$SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	int currentScreen;

	public Workspace$SavedState(Parcel parcel, SavedStateToken token) {
		this(parcel);
	}

	private Workspace$SavedState(Parcel parcel) {
		super(parcel);
		this.currentScreen = -1;
		this.currentScreen = parcel.readInt();
	}

	Workspace$SavedState(Parcelable superState) {
		super(superState);
		// Stays -1 until a caller sets it.
		this.currentScreen = -1;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeInt(this.currentScreen);
	}
}
