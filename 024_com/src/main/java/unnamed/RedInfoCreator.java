/*
 * Parcelable.Creator that rebuilds RedTouchExtendButton$RedInfo objects through their Parcel
 * constructor and allocates typed arrays of them. The Object-returning overrides delegate to the
 * typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.widget.RedTouchExtendButton$RedInfo;

public final class RedInfoCreator implements Parcelable.Creator
{
    public RedInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return parseRedInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return newRedInfoArray(i);
    }

    public RedTouchExtendButton$RedInfo parseRedInfo(Parcel parcel)
    {
        return new RedTouchExtendButton$RedInfo(parcel);
    }

    public RedTouchExtendButton$RedInfo[] newRedInfoArray(int i)
    {
        return new RedTouchExtendButton$RedInfo[i];
    }
}
