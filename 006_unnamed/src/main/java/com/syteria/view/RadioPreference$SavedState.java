/*
 * Parcelable state for RadioPreference that writes the checked flag after the base state.
 */
package com.syteria.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import unnamed.RadioPreferenceSavedStateCreator;

public class RadioPreference$SavedState extends Preference.BaseSavedState {
    public static final Parcelable.Creator<RadioPreference$SavedState> CREATOR = new RadioPreferenceSavedStateCreator();
    boolean checked;

    public RadioPreference$SavedState(Parcel source) {
        super(source);
        // Must read in the same order writeToParcel writes; 1 means checked and any other value
        // means unchecked.
        checked = (source.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(checked ? 1 : 0);
    }

    /**
     * checked starts false here, and the caller sets it before the state is written.
     */
    public RadioPreference$SavedState(Parcelable superState) {
        super(superState);
    }
}
