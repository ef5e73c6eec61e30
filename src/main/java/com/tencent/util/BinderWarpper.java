package com.tencent.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries a binder in an intent's extras from one screen (or process) to another. */
public class BinderWarpper implements Parcelable
{
	public IBinder binder;

	public BinderWarpper(IBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeStrongBinder(binder);
	}

	public static final Parcelable.Creator<BinderWarpper> CREATOR = new Parcelable.Creator<BinderWarpper>() {
		@Override
		public BinderWarpper createFromParcel(Parcel source)
		{
			return new BinderWarpper(source.readStrongBinder());
		}

		@Override
		public BinderWarpper[] newArray(int size)
		{
			return new BinderWarpper[size];
		}
	};
}
