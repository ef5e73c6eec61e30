/*
 * Holds one picture's title, two URLs, size, type fields and texts, and is Parcelable so it can
 * travel in an Intent. writeToParcel writes ten fields in a fixed order, and reading them back
 * must follow that same order.
 */
package com.tencent.preview;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PictureViewerDataCreator;

/** 保存图片数据 */
public class PictureViewerData implements Parcelable{
	public String title = "";       // 图片名称
	public String url;              // 普通url
	public String thumbUrl;         // 高清url
	public int width = 0;           // 宽度
	public int height = 0;          // 高度
	public int sourceType = 0;      // 图片来源类型
	public int index = 0;           // 索引
	public int flags = 0;           // 标志
	public String extra = "";       // 其它信息
	public String description = ""; // description
	
	/**
	 * Parcelable looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PictureViewerDataCreator();
	
	@Override
	public int describeContents() {
		// Zero, because no file descriptors are written.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(thumbUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(sourceType);
        dest.writeInt(index);
        // this.flags refers to the field, because the parameter named flags hides it here.
        dest.writeInt(this.flags);
        dest.writeString(extra);
        dest.writeString(description);
	}
}
