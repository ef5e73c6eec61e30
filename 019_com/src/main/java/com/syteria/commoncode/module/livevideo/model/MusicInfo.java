/*
 * Holds the song chosen for live video, taken either from a KG info record or from an FM song
 * entry. An integer type picks the source: 1 for KG and 2 for FM. Each getter reads a field only
 * when the type matches and that source is non-null. Otherwise it falls back to null, an empty
 * string or -1. An FM song list can be attached and stepped through with nextFmSong, which
 * replaces the current FM song.
 */
package com.syteria.commoncode.module.livevideo.model;

import NS_MOBILE_KG.KGInfo;

import java.util.ArrayList;

public class MusicInfo
{
  public KGInfo mKGInfo = null;
  public String mKGLyricContent = "";
  public boolean mKGIsQRC = false;

  public FmSongInfo mFmSongInfo = null;
  public ArrayList<FmSongInfo> mFmSongInfoList = null;
  /**
   * Position of mFmSongInfo within mFmSongInfoList, kept in step only by setFmSongInfoList and
   * nextFmSong.
   */
  public int mIndexFm = 0;

  // 1 selects the KG info, 2 the FM song info
  private int type = 0;

  public MusicInfo(int type, KGInfo kgInfo, FmSongInfo fmSongInfo)
  {
    this.type = type;
    this.mKGInfo = kgInfo;
    this.mFmSongInfo = fmSongInfo;
  }

  public void setFmSongInfoList(ArrayList<FmSongInfo> infoList)
  {
    // The index goes back to 0, but mFmSongInfo is not set to the list's first entry. The previous
    // song stays current until nextFmSong moves to entry 1.
    this.mIndexFm = 0;
    this.mFmSongInfoList = infoList;
  }

  public boolean nextFmSong()
  {
    boolean moved = false;
    // Advances only while a later entry exists: a three-entry list goes 0 to 1 to 2, then returns
    // false and leaves the current song as is. A null list also returns false.
    if ((this.mFmSongInfoList != null) && (this.mIndexFm < this.mFmSongInfoList.size() - 1))
    {
      this.mIndexFm += 1;
      this.mFmSongInfo = this.mFmSongInfoList.get(this.mIndexFm);
      moved = true;
    }
    return moved;
  }

  public String getCover()
  {
    if ((this.type == 1) && (this.mKGInfo != null))
      return this.mKGInfo.strCoverUrl;
    if ((this.type == 2) && (this.mFmSongInfo != null))
      return this.mFmSongInfo.mCover;
    return null;
  }

  public String getSongUrl()
  {
    if ((this.type == 1) && (this.mKGInfo != null))
      return this.mKGInfo.strSongFileUrl;
    if ((this.type == 2) && (this.mFmSongInfo != null))
      return this.mFmSongInfo.mSongUrl;
    return null;
  }

  public String getKGObbUrl()
  {
    if ((this.type == 1) && (this.mKGInfo != null))
      return this.mKGInfo.strAccompanyFileUrl;
    return null;
  }

  public String getFmShowId()
  {
    // Non-FM or missing FM data gives an empty string here, unlike the null returned by getCover
    // and getSongUrl.
    if ((this.type == 2) && (this.mFmSongInfo != null))
      return this.mFmSongInfo.mShowId;
    return "";
  }

  public String getFmAlbumId()
  {
    if ((this.type == 2) && (this.mFmSongInfo != null))
      return this.mFmSongInfo.mAlbumId;
    return "";
  }

  public int getFmDuration()
  {
    if ((this.type == 2) && (this.mFmSongInfo != null))
      return this.mFmSongInfo.mDuration;
    // -1 marks "no FM duration", so callers can tell it apart from a real zero length.
    return -1;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setKgInfo(KGInfo info)
  {
    this.mKGInfo = info;
  }

  public void setFmSongInfo(FmSongInfo info)
  {
    this.mFmSongInfo = info;
  }

  public boolean isKgInfo()
  {
    return (this.type == 1) && (this.mKGInfo != null);
  }

  public boolean isFmSongInfo()
  {
    return (this.type == 2) && (this.mFmSongInfo != null);
  }
}
