/*
 * Share information for a detail page, taken from a JceCellData's operation.share_info and passed
 * around as a Parcelable. create copies the title and summary and converts each picture entry
 * through FeedDataConvertHelper, keeping its integer key. writeToParcel and readFields use the
 * same title, summary, map order.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_FEEDS.s_picurl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.business.datamodel.tools.JceCellData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.DetailDataOutShareCreator;

/**
 * 
 * 详细信息页的分享信息<br>
 */
public class DetailDataOutShare implements Parcelable {
	/** 分享主题 */
	public String title;
	/** 分享描述 */
	public String summary;
	/** 分享图片 */
	public Map<Integer, PictureUrl> pictureUrls;

	public static final Parcelable.Creator<DetailDataOutShare> CREATOR = new DetailDataOutShareCreator();

	/**
	 * 工厂方法，通过JceCellData创建一个有分享信息的DetailDataOutShare对象<br>
	 * 如果没有分享信息,方法返回null
	 */
	public static DetailDataOutShare create(JceCellData jce) {
		// Stays null unless the cell, its operation and its share_info are all present, which is
		// how a caller sees that there is nothing to share.
		DetailDataOutShare data = null;
		if (jce != null && jce.operation != null && jce.operation.share_info != null) {
			data = new DetailDataOutShare();
			data.title = jce.operation.share_info.title;
			data.summary = jce.operation.share_info.summary;
			Log.e("devuser","sharedata-title:"+data.title+",sSummary:"+data.summary+",picsize:"+(jce.operation.share_info.photourl != null ? jce.operation.share_info.photourl.size() : 0));
			// An absent or empty photo map leaves pictureUrls null rather than empty.
			if (jce.operation.share_info.photourl != null && jce.operation.share_info.photourl.size() > 0) {
				data.pictureUrls = new HashMap<Integer, PictureUrl>();
				Set set = jce.operation.share_info.photourl.entrySet();
				for (Iterator it = set.iterator(); it.hasNext();) {
					// The raw Set and Iterator require this cast back to typed entries.
					Entry<Integer, s_picurl> next = (Entry<Integer, s_picurl>) it.next();
					data.pictureUrls.put(next.getKey(), FeedDataConvertHelper.getPictureUrl(next.getValue()));
				}
			}
		}
		return data;

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(summary);
		// writeMap stores keys and values with their types; readFields reads them back as a
		// HashMap using this class's loader.
		dest.writeMap(pictureUrls);
	}

	public void readFields(Parcel in) {
		title = in.readString();
		summary = in.readString();
		pictureUrls = in.readHashMap(getClass().getClassLoader());
	}
}
