package com.tencent.mobileqq.activity;

import android.app.Activity;

import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The images an image preview screen pages through and which of them is shown.
 */
public class ImagePreviewModel
{
	private final List<ImageInfo> imageList = new ArrayList<ImageInfo>();
	private int selectedIndex;

	/**
	 * Starts the preview on the picture the screen was opened for: the list holds that picture and
	 * it is the one shown. (The message store offers no listing of a chat's other pictures to page to.)
	 */
	public void init(Activity activity, QQAppInterface app, ImageInfo info)
	{
		this.imageList.clear();
		if (info != null) {
			this.imageList.add(info);
		}
		this.selectedIndex = 0;
	}

	public List<ImageInfo> getImageList()
	{
		return this.imageList;
	}

	public int getSelectedIndex()
	{
		return this.selectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		this.selectedIndex = index;
	}

	/** The image shown now, or null when the list is empty or the index is out of range. */
	public ImageInfo getCurrentInfo()
	{
		if (this.selectedIndex < 0 || this.selectedIndex >= this.imageList.size()) {
			return null;
		}
		return this.imageList.get(this.selectedIndex);
	}
}
