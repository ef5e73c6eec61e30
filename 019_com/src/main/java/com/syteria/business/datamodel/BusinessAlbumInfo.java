/*
 * Holds one photo album's id, owner uin, title, cover URL, photo count, type and privacy code,
 * parcelled through SmartParcelable for the fields marked @NeedParcel. Albums come from the static
 * factories, which build one from an id, a server Album or an AlbumCacheData row. An album can
 * later take another album's values through setTo or copyFrom. Albums test equal and sort by id
 * alone. The nested Privacy class turns a privacy code into an icon or a description from
 * resources.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_PHOTO.Album;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.oblarel.qzone.R;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class BusinessAlbumInfo
  implements SmartParcelable
{

  @NeedParcel
  private String mAlbumId;
  private int mAnonymity;

  @NeedParcel
  private String mCover;

  @NeedParcel
  private int mPrivacy;

  @NeedParcel
  private String mTitle;

  @NeedParcel
  private int mTotal;

  @NeedParcel
  private int mType;

  @NeedParcel
  private long mUin;

  @NeedParcel
  private int mHeadStatus;

  @NeedParcel
  private int mHeadPhotoType;

  /** Creation time of a qun album, in seconds. */
  @NeedParcel
  public long timestamp;

  public BusinessAlbumInfo()
  {
  }

  /**
   * Private; the create factories reach it only after turning away a null id or a null source.
   */
  private BusinessAlbumInfo(String albumId)
  {
    this.mAlbumId = albumId;
  }

  public void setTo(BusinessAlbumInfo albumInfo)
  {
    // A null source leaves this album unchanged.
    if (albumInfo == null)
      return;
    // Copies the id, type, uin, title, cover, total and privacy; head status, head photo type,
    // anonymity and timestamp keep their current values.
    this.mAlbumId = albumInfo.mAlbumId;
    this.mType = albumInfo.mType;
    this.mUin = albumInfo.mUin;
    this.mTitle = albumInfo.mTitle;
    this.mCover = albumInfo.mCover;
    this.mTotal = albumInfo.mTotal;
    this.mPrivacy = albumInfo.mPrivacy;
  }

  /** Like setTo, but this album keeps its own id. */
  public void copyFrom(BusinessAlbumInfo albumInfo)
  {
    String albumId = this.mAlbumId;
    setTo(albumInfo);
    this.mAlbumId = albumId;
  }

  // albums are equal when their ids match
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if ((obj == null) || (!(obj instanceof BusinessAlbumInfo)))
      return false;
    // Delegates to compareTo, so two albums with the same id but different titles or totals count
    // as equal.
    return compareTo((BusinessAlbumInfo)obj) == 0;
  }

  public int compareTo(BusinessAlbumInfo cmp)
  {
    // Uses plain String ordering of the ids, so "100" sorts before "99" because '1' comes before
    // '9'.
    return this.mAlbumId.compareTo(cmp.mAlbumId);
  }

  public String getId()
  {
    return this.mAlbumId;
  }

  public int getType()
  {
    return this.mType;
  }

  public void setType(int type)
  {
    this.mType = type;
  }

  public String getTitle()
  {
    return this.mTitle;
  }

  public void setTitle(String title)
  {
    this.mTitle = title;
  }

  public String getCover()
  {
    return this.mCover;
  }

  public void setCover(String cover)
  {
    this.mCover = cover;
  }

  public int getTotal()
  {
    return this.mTotal;
  }

  public void setTotal(int total)
  {
    this.mTotal = total;
  }

  public int getPrivacy()
  {
    return this.mPrivacy;
  }

  public void setPrivacy(int privacy)
  {
    this.mPrivacy = privacy;
  }

  /**
   * Returns null when the privacy code has no icon mapping, as with code 2 or 0.
   */
  public Drawable getPrivacyIcon(Context context)
  {
    return Privacy.getIcon(context, this.mPrivacy);
  }

  public String getPrivacyDescription(Context context)
  {
    return Privacy.getDescription(context, this.mPrivacy);
  }

  public long getUin()
  {
    return this.mUin;
  }

  public void setUin(long uin)
  {
    this.mUin = uin;
  }

  public static boolean isEmpty(String str)
  {
    // A string made only of spaces, such as " ", counts as non-empty.
    return (str == null) || (str.length() == 0);
  }

  public static BusinessAlbumInfo create(String albumId)
  {
    // A null id gives null rather than an album without an id.
    if (albumId == null)
      return null;
    return new BusinessAlbumInfo(albumId);
  }

  public static BusinessAlbumInfo create(Album album)
  {
    if (album == null)
      return null;
    // Maps the server fields so that priv becomes the privacy code, name the title and coverurl
    // the cover.
    BusinessAlbumInfo albumInfo = new BusinessAlbumInfo(album.albumid);
    albumInfo.setType(album.type);
    albumInfo.setPrivacy(album.priv);
    albumInfo.setTitle(album.name);
    albumInfo.setTotal(album.total);
    albumInfo.setUin(album.uin);
    albumInfo.setCover(album.coverurl);
    return albumInfo;
  }

  /**
   * A cached album (the album list's cache rows) as an album the screens pass on.
   */
  public static BusinessAlbumInfo createFrom(AlbumCacheData data)
  {
    if (data == null)
      return null;
    BusinessAlbumInfo albumInfo = new BusinessAlbumInfo(data.albumId);
    albumInfo.setType(data.albumType);
    albumInfo.setPrivacy(data.albumRights);
    albumInfo.setTitle(data.albumName);
    albumInfo.setTotal(data.albumNum);
    albumInfo.setUin(data.ownerUin);
    // Without a cover URL object, the cover stays null.
    if (data.coverUrl != null)
      albumInfo.setCover(data.coverUrl.url);
    return albumInfo;
  }

  public void setHeadStatus(int headStatus)
  {
    this.mHeadStatus = headStatus;
  }

  public void setHeadPhotoType(int headPhotoType)
  {
    this.mHeadPhotoType = headPhotoType;
  }

  public int getAnonymity()
  {
    return this.mAnonymity;
  }

  public void setAnonymity(int anonymity)
  {
    this.mAnonymity = anonymity;
  }

  public static class Privacy
  {
    /**
     * These are the album visibility codes; code 2 has no case in either lookup below, so both
     * return null for it.
     */
    public static final int QZ_ALBUM_PERMISSION_ANSWER = 5;
    public static final int QZ_ALBUM_PERMISSION_ANSWER_OLD = 2;
    public static final int QZ_ALBUM_PERMISSION_FRIEND = 4;
    public static final int QZ_ALBUM_PERMISSION_PRIVATE = 3;
    public static final int QZ_ALBUM_PERMISSION_PUBLIC = 1;
    public static final int QZ_ALBUM_PERMISSION_SOMEONE = 6;
    public static final int QZ_ALBUM_PERMISSION_SOMEONE_CANNOT_SEE = 8;

    public static Drawable getIcon(Context context, int permission)
    {
      int resId = 0;
      // Codes without a case keep resId at 0, which means there is no drawable and the method
      // returns null.
      switch (permission)
      {
      default:
        break;
      case 1:
        resId = R.drawable.skin_feed_icon_competence_all;
        break;
      case 4:
        resId = R.drawable.skin_feed_icon_competence_qqfriends;
        break;
      case 3:
        resId = R.drawable.skin_feed_icon_competence_lock;
        break;
      case 5:
        resId = R.drawable.skin_feed_icon_competence_answerquestions;
        break;
      case 6:
        resId = R.drawable.skin_feed_icon_competence_specifyfriends;
        break;
      case 8:
        resId = R.drawable.skin_feed_icon_competence_blackfriends;
        break;
      }
      if (resId == 0)
        return null;
      return context.getResources().getDrawable(resId);
    }

    public static String getDescription(Context context, int permission)
    {
      int resId = 0;
      // Uses the same code set as getIcon, but the strings come from the com.fenvotec resources
      // rather than the R class imported above.
      switch (permission)
      {
      default:
        break;
      case 1:
        resId = com.fenvotec.R.string.album_permission_public;
        break;
      case 4:
        resId = com.fenvotec.R.string.album_permission_friend;
        break;
      case 3:
        resId = com.fenvotec.R.string.album_permission_private;
        break;
      case 5:
        resId = com.fenvotec.R.string.album_permission_answer;
        break;
      case 6:
        resId = com.fenvotec.R.string.album_permission_someone;
        break;
      case 8:
        resId = com.fenvotec.R.string.album_permission_someone_cannot_see;
        break;
      }
      if (resId == 0)
        return null;
      return context.getResources().getString(resId);
    }

    /**
     * Private, so Privacy serves only as a holder of static lookups.
     */
    private Privacy()
    {
    }
  }
}
