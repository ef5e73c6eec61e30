/*
 * Database row model for one album of a cached album list. The createFromResponse overloads build
 * a row from either a feed cell_pic or a photo Album response. writeTo flattens the row into
 * ContentValues, marshalling the white list and the extra data into Parcel blobs, and DB_CREATOR
 * supplies the reading side.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;

import NS_MOBILE_PHOTO.Album;

import android.content.ContentValues;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AlbumCacheDbCreator;

public class AlbumCacheData extends DbCacheData {
   public static final String ALBUMNAME = "albumname";
   public static final String ALBUMID = "albumid";
   public static final String ALBUMNUM = "albumnum";
   public static final String UPLOADNUM = "uploadnum";
   public static final String ALBUMRIGHTS = "albumrights";
   public static final String ALBUMQUESTION = "albumquestion";
   public static final String ALBUMANSWER = "albumanswer";
   public static final String ALBUMDESC = "albumdesc";
   public static final String LLOC = "lloc";
   public static final String OWNERUIN = "ownerUin";
   public static final String SORTORDER = "sortorder";
   public static final String ATTACH_INFO = "attach_info";
   /**
    * SQL column types that pair with the column name constants above; the albumtype, loginUin,
    * blob and refresh time columns written by writeTo have no constants here.
    */
   public static final String TYPE_ALBUMNAME = "TEXT";
   public static final String TYPE_ALBUMID = "TEXT";
   public static final String TYPE_ALBUMNUM = "INTEGER";
   public static final String TYPE_UPLOADNUM = "INTEGER";
   public static final String TYPE_ALBUMRIGHTS = "INTEGER";
   public static final String TYPE_ALBUMQUESTION = "TEXT";
   public static final String TYPE_ALBUMANSWER = "TEXT";
   public static final String TYPE_LLOC = "TEXT";
   public static final String TYPE_ALBUMDESC = "TEXT";
   public static final String TYPE_OWNERUIN = "INTEGER";
   public static final String TYPE_SORTORDER = "INTEGER";
   public static final String TYPE_ATTACH_INFO = "TEXT";
   /**
    * Filled only by the cell_pic overloads, so a row built from an Album has a null cover and
    * getCoverUrl returns null for it.
    */
   public PictureUrl coverUrl;
   public int albumType;
   public String albumId;
   public int albumNum;
   public int uploadNum;
   public int albumRights;
   public String albumQuestion;
   public String albumAnswer;
   public String albumName;
   public String albumDesc;
   public long ownerUin;
   public int sortOrder;
   public String attachInfo;
   /** The login uin the row was cached for; the album list is selected by owner and login uin. */
   public long loginUin;
   public ArrayList whiteList;
   public Map extraData;
   public long lastRefreshTime;
   /** Paging position of a row in memory; not stored. */
   public int listIndex;
   public static final DbCacheData$DbCreator<AlbumCacheData> DB_CREATOR = new AlbumCacheDbCreator();

   public String getCoverUrl() {
      return coverUrl != null ? coverUrl.url : null;
   }

   /**
    * A row of the album list for the logged-in uin: albumType as given, busiParam kept as the
    * row's extra data.
    */
   public static AlbumCacheData createFromResponse(cell_pic response, int sortOrder, long uin, String attachInfo, int albumType, Map busiParam) {
      // Delegates the field copy to the four-argument overload, then adds the type, the extra map,
      // the current login uin and the refresh time.
      AlbumCacheData data = createFromResponse(response, sortOrder, uin, attachInfo);
      data.albumType = albumType;
      data.extraData = busiParam;
      data.loginUin = LoginData.getInstance().getUin();
      data.lastRefreshTime = System.currentTimeMillis();
      return data;
   }

   /**
    * Name, question, answer and desc are trimmed, so the response must have them non-null. The
    * cover is the url at index 4 of the first picture, so the response needs at least one picdata
    * entry with five or more urls, or get throws.
    */
   public static AlbumCacheData createFromResponse(cell_pic response, int sortOrder, long uin, String attachInfo) {
      AlbumCacheData data = new AlbumCacheData();
      data.albumName = response.albumname.trim();
      data.albumId = response.albumid;
      data.albumNum = response.albumnum;
      data.uploadNum = response.uploadnum;
      data.albumRights = response.albumrights;
      data.albumQuestion = response.albumquestion.trim();
      data.albumAnswer = response.albumanswer.trim();
      s_picurl photoUrl = response.picdata.get(0).photourl.get(4);
      data.coverUrl = new PictureUrl(photoUrl.url, photoUrl.width, photoUrl.height);
      data.albumDesc = response.desc.trim();
      // The owner is taken from the uin argument, not from the response.
      data.ownerUin = uin;
      data.sortOrder = sortOrder;
      data.attachInfo = attachInfo;
      return data;
   }

   /**
    * Copies the Album fields as given, without trimming. uploadNum, sortOrder, attachInfo, the
    * cover and the refresh time keep their defaults of 0 or null.
    */
   public static AlbumCacheData createFromResponse(Album albumResponse) {
      AlbumCacheData data = new AlbumCacheData();
      data.albumName = albumResponse.name;
      data.albumId = albumResponse.albumid;
      data.albumNum = albumResponse.total;
      data.albumRights = albumResponse.priv;
      data.albumQuestion = albumResponse.question;
      data.albumAnswer = albumResponse.answer;
      data.albumDesc = albumResponse.desc;
      data.ownerUin = albumResponse.uin;
      data.albumType = albumResponse.type;
      data.loginUin = LoginData.getInstance().getUin();
      return data;
   }

   /** Writes the columns AlbumCacheDbCreator reads; the extra blob holds the map, then the cover. */
   @Override
   public final void writeTo(ContentValues values) {
      values.put("albumname", this.albumName);
      values.put("albumid", this.albumId);
      values.put("albumtype", this.albumType);
      values.put("albumnum", this.albumNum);
      values.put("uploadnum", this.uploadNum);
      values.put("albumrights", this.albumRights);
      values.put("albumquestion", this.albumQuestion);
      values.put("albumanswer", this.albumAnswer);
      values.put("albumdesc", this.albumDesc);
      values.put("ownerUin", this.ownerUin);
      values.put("sortorder", this.sortOrder);
      values.put("attach_info", this.attachInfo);
      values.put("loginUin", this.loginUin);
      // A null white list writes no ALBUM_WHITE_LIST column, while the extra blob is written on
      // every call, even when both the map and the cover are null.
      if (this.whiteList != null) {
         Parcel tmp = Parcel.obtain();
         tmp.writeList(this.whiteList);
         values.put("ALBUM_WHITE_LIST", tmp.marshall());
         tmp.recycle();
      }
      Parcel extra = Parcel.obtain();
      extra.writeMap(this.extraData);
      extra.writeParcelable(this.coverUrl, 0);
      values.put("album_extra_data", extra.marshall());
      extra.recycle();
      // Rows built by the Album overload store 0 here, since that overload never sets the time.
      values.put("last_refresh_time", this.lastRefreshTime);
   }
}
