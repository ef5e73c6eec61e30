/*
 * Parcelable record for one cover entry inside a cover category. writeToParcel writes the fields
 * in a fixed order and readFields reads them back in that same sequence, so any change to one must
 * be mirrored in the other.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.CoverItemCacheCreator;

public class CoverCaregoryCacheData$CoverItemCache implements Parcelable
	{
		public String coverKey = "";
		public String type = "";
		/**
		 * readFields fills this existing list in place with readStringList rather than replacing
		 * it, so the field has to be non-null when an instance is read.
		 */
		public ArrayList<String> urls = new ArrayList<String>();
		public String url = "";
		public int vip = 0;
		public int initIndex = 0;
		public String desc = "";
		public ArrayList<CoverCacheData$PackageInfo> packages;

		public static final Parcelable.Creator<CoverCaregoryCacheData$CoverItemCache> CREATOR = new CoverItemCacheCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(coverKey);
			dest.writeString(type);
			dest.writeStringList(urls);
			dest.writeString(url);
			dest.writeInt(vip);
			dest.writeInt(initIndex);
			dest.writeString(desc);
			// writeList stores each element together with its class, so readArrayList below needs
			// a class loader that can resolve the package info type.
			dest.writeList(packages);
			
		}

		public void readFields(Parcel in) {

			coverKey = in.readString();
			type = in.readString();
			in.readStringList(urls);
			url = in.readString();
			vip = in.readInt();
			initIndex = in.readInt();
			desc = in.readString();
			packages = in.readArrayList(getClass().getClassLoader());
		}
	}
