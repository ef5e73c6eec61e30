/*
 * Holds one photo's cached fields as a database row. createFromResponse copies a server Photo into
 * a new instance, and writeTo flattens an instance into ContentValues keyed by the column-name
 * constants above. Each column constant pairs with a TYPE_ constant giving its column type.
 * DB_CREATOR, a PhotoCacheDataCreator, is the object DbCacheData uses to rebuild instances. Both
 * paths share the public fields, so a new column needs a field, a put in writeTo and, if the
 * server sends it, a copy in createFromResponse.
 */
package com.syteria.business.data;

import NS_MOBILE_PHOTO.Photo;

import android.content.ContentValues;

import com.tencent.component.cache.database.DbCacheData;

import unnamed.PhotoCacheDataCreator;

public class PhotoCacheData extends DbCacheData
{

  public static final String NAME = "name";
  
  public static final String DESC = "desc";

  public static final String UPLOADTIME = "uploadtime";

  public static final String MODIFYTIME = "modifytime";

  /** 宽 */
  public static final String WIDTH = "width";

  /** 高 */
  public static final String HEIGHT = "height";

  /** 原图片地址 */
  public static final String URL = "url";

  /** 中型图片地址 */
  public static final String BIGURL = "bigurl";

  /** 小图片地址 */
  public static final String SMALLURL = "smallurl";

  /** 评论 */
  public static final String CMTNUM = "cmtnum";

  public static final String LIKENUM = "likenum";

  public static final String MYLIKE = "mylike";

  public static final String TRANNUM = "trannum";

  public static final String UNIKEY = "unikey";

  public static final String CURKEY = "curkey";

  public static final String TIMEVISIABLE = "timevisiable";
  
  public static final String ALBUMID = "albumid";

  /**
   * Each TYPE_ constant is the column type for the column constant with the same suffix, as
   * TYPE_UIN goes with UIN. The pairs are spread through this list rather than kept side by side.
   */
  public static final String TYPE_UIN = "LONG";
  
  public static final String TYPE_NAME = "TEXT";
  
  public static final String TYPE_DESC = "TEXT";

  public static final String TYPE_UPLOADTIME = "INTEGER";

  public static final String TYPE_MODIFYTIME = "INTEGER";

  public static final String TYPE_WIDTH = "INTEGER";

  public static final String TYPE_HEIGHT = "INTEGER";

  public static final String TYPE_URL = "TEXT";

  public static final String TYPE_BIGURL = "TEXT";

  public static final String TYPE_SMALLURL = "TEXT";

  public static final String TYPE_CMTNUM = "INTEGER";

  public static final String TYPE_LIKENUM = "INTEGER";

  public static final String TYPE_MYLIKE = "INTEGER";

  public static final String TYPE_TRANNUM = "INTEGER";

  public static final String TYPE_UNIKEY = "TEXT";
  
  public static final String TYPE_TIMEVISIABLE = "BOOLEAN";
  
  public static final String UIN = "uin";

  public static final String LLOC = "lloc";

  public static final String SLOC = "sloc";

  public static final String TYPE_CURKEY = "TEXT";
  
  public static final String TYPE_ALBUMID = "TEXT";
  
  public static final String TYPE_LLOC = "TEXT";

  public static final String TYPE_SLOC = "TEXT";
  

  /** DbCreator */
  public static final DbCacheData.DbCreator DB_CREATOR = new PhotoCacheDataCreator();

  /**
   * Stays 0 until createFromResponse or a caller sets it; writeTo stores it under UIN through the
   * long overload of ContentValues.put.
   */
  public long uin = 0;
  
  /** 大图地址 */
  public String largeLocation = "";

  /** 小图地址 */
  public String smallLocation = "";

  public String photoName = "";
  
  public String description = "";

  /**
   * 上传时间<br>
   * 属性与服务器通信的字段
   */
  public int uploadTime = 0;

  /** 修改时间 */
  public int modifyTime = 0;

  /** 图片宽 */
  public int width = 0;
  /** 图片高 */
  public int height = 0;

  /**
   * 原图<br>
   * 属性与服务器通信的字段
   */
  public String url = "";

  /** 属性与服务器通信的字段 */
  public String bigUrl = "";

  /** 属性与服务器通信的字段 */
  public String smallUrl = "";

  /** 评论 */
  public int commentNum = 0;

  public int likeNum = 0;

  public int myLike = 0;

  public int tranNum = 0;

  public String uniKey = "";

  public String curKey = "";

  public boolean timeVisible = false;
  
  public String albumId = "";
  
  public PhotoCacheData()
  {
  }

  /**
   * 使用服务器获取的数据，产生PhotoCacheData数据
   * 
   * @param backPhoto
   */
  public static PhotoCacheData createFromResponse(Photo backPhoto)
  {
    // Values are assigned straight from the response fields. A string that is null on the Photo
    // stays null here, and writeTo then puts a null value for that column.
    PhotoCacheData photo = new PhotoCacheData();
    photo.uin = backPhoto.uin;
    
    photo.largeLocation = backPhoto.lloc;
    photo.smallLocation = backPhoto.sloc;
    photo.photoName= backPhoto.name;
    photo.description= backPhoto.desc;
    photo.uploadTime = backPhoto.uploadtime;
    photo.modifyTime = backPhoto.modifytime;
    photo.width = backPhoto.width;
    photo.height = backPhoto.height;
    photo.url = backPhoto.url;
    photo.bigUrl = backPhoto.bigurl;
    photo.smallUrl = backPhoto.smallurl;
    photo.commentNum = backPhoto.cmtnum;
    photo.likeNum = backPhoto.likenum;
    photo.myLike = backPhoto.mylike;
    photo.tranNum = backPhoto.trannum;
    photo.uniKey = backPhoto.unikey;
    photo.curKey = backPhoto.curkey;

    // timeVisible is set to false on every object built from a response rather than being taken
    // from it.
    photo.timeVisible = false;
    return photo;
  }

  @Override
  public final void writeTo(ContentValues cv)
  {
    // Keys come from the column constants above. The int fields are stored as Integer, uin as Long
    // and timeVisible as Boolean, through the overloads of ContentValues.put that match each
    // field's type.
    cv.put(UIN, uin);
    cv.put(LLOC, largeLocation);
    cv.put(SLOC, smallLocation);
    cv.put(NAME, photoName);
    cv.put(DESC, description);
    cv.put(UPLOADTIME, uploadTime);
    cv.put(MODIFYTIME, modifyTime);
    cv.put(WIDTH, width);
    cv.put(HEIGHT, height);
    cv.put(URL, url);
    cv.put(BIGURL, bigUrl);
    cv.put(SMALLURL, smallUrl);
    cv.put(CMTNUM, commentNum);
    cv.put(LIKENUM, likeNum);
    cv.put(MYLIKE, myLike);
    cv.put(TRANNUM, tranNum);
    cv.put(UNIKEY, uniKey);
    cv.put(UNIKEY, uniKey);
    cv.put(CURKEY, curKey);
    cv.put(TIMEVISIABLE, timeVisible);
    // createFromResponse never assigns albumId, so rows built from a server response store the
    // empty-string default unless a caller set it before writing.
    cv.put(ALBUMID, albumId);
  }
}
