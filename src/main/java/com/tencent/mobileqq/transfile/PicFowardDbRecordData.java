package com.tencent.mobileqq.transfile;

/**
 * What a forwarded picture's record (TranDbRecord$PicDbRecord.extras, when its extraFlag is
 * EXTRA_FLAG_FOWARD_PHOTO) carries besides: the path of the thumbnail the forward was made from,
 * shown while the picture itself is sent again.
 */
public class PicFowardDbRecordData
{
	/** The thumbnail's path. */
	public String title;
}
