/*
 * Plain holder for one song's cover, name, singer, URL, show id, duration and album id, set once
 * by the constructor and rendered as text by toString.
 */
package com.syteria.commoncode.module.livevideo.model;

public class FmSongInfo {

	public FmSongInfo(String cover, String songName, String singerName, String songUrl, String showId, int duration, String AlbumId){
		mCover = cover;
		mSongName = songName;
		mSingerName = singerName;
		mSongUrl = songUrl;
		mShowId = showId;
		mDuration = duration;
		mAlbumId = AlbumId; 
	}
	
	public String mCover;
	public String mSongName;
	public String mSingerName;
	public String mSongUrl;
	public String mShowId;
	public int mDuration;
	public String mAlbumId;
	
	@Override
	public String toString()
	{
		// Fields print in constructor order; a null string shows as "null" through string
		// concatenation.
		return "cover = " + mCover + " mSongName = " + mSongName + " mSingerName = " + mSingerName + " mSongUrl = " + mSongUrl + " mShowId = " + mShowId  + " mDuration = " + mDuration + " mAlbumId = " + mAlbumId;
	}
}
