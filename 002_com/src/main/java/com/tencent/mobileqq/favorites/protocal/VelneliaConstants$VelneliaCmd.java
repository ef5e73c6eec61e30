/*
 * Command codes for the collector: 0 is invalid, and the rest run consecutively from 0x4E20
 * (20000) to 0x4E2A (20010), one each for list, detail, delete, the add variants and picture
 * upload.
 */
package com.tencent.mobileqq.favorites.protocal;

public interface VelneliaConstants$VelneliaCmd {
	public static final int Invalid = 0x0;
	public static final int GetCollectionList = 0x4E20;
	public static final int GetCollectionDetail = 0x4E21;
	public static final int DelCollection = 0x4E22;
	public static final int AddTextCollection = 0x4E23;
	public static final int AddLinkCollection = 0x4E24;
	public static final int AddGalleryCollection = 0x4e25;
	public static final int AddAudioCollection = 0x4E26;
	public static final int AddFileCollection = 0x4E27;
	public static final int AddLocationCollection = 0x4E28;
	public static final int AddRichMediaCollection = 0x4E29;
	
	public static final int UploadPicData = 0x4E2A;
}
