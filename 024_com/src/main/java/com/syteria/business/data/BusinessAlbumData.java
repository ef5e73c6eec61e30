/*
 * Parcelable album value that can be passed in a Parcel. It is built from either a photo album
 * response or a feed picture cell, and CREATOR builds instances back from a Parcel.
 */
package com.syteria.business.data;

import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;

import NS_MOBILE_PHOTO.Album;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BusinessAlbumDataCreator;

public class BusinessAlbumData implements Parcelable {
   /**
    * Key string this class defines for storing or passing the album value.
    */
   public static final String STORE_KEY = "BusinessAlbumDataStoreKey";
   public String coverUrl;
   public String albumId;
   public int albumNum;
   public int uploadNum;
   public int albumRights;
   public String albumQuestion;
   public String albumAnswer;
   public String albumName;
   public String albumDesc;
   public long uin;
   public static final Creator CREATOR = new BusinessAlbumDataCreator();

   /**
    * Upload count is set to 0 and the cover URL stays null, because the album response carries
    * neither.
    */
   public static final BusinessAlbumData toBusinessAbumData(Album response) {
      BusinessAlbumData data = new BusinessAlbumData();
      data.albumName = response.name;
      data.albumId = response.albumid;
      data.albumNum = response.total;
      data.uploadNum = 0;
      data.albumRights = response.priv;
      data.albumQuestion = response.question;
      data.albumAnswer = response.answer;
      data.albumDesc = response.desc;
      data.uin = response.uin;
      return data;
   }

   /**
    * Unlike AlbumCacheData, the strings are copied untrimmed. The cover URL comes from entry 4 of
    * the photourl of the first picdata item, so picdata must not be empty. The owner id is the one
    * the caller passes.
    */
   public static final BusinessAlbumData toBusinessAbumData(cell_pic response, long uin) {
      BusinessAlbumData data = new BusinessAlbumData();
      data.albumName = response.albumname;
      data.albumId = response.albumid;
      data.albumNum = response.albumnum;
      data.uploadNum = response.uploadnum;
      data.albumRights = response.albumrights;
      data.albumQuestion = response.albumquestion;
      data.albumAnswer = response.albumanswer;
      s_picurl photoUrl = (s_picurl)((s_picdata)response.picdata.get(0)).photourl.get(4);
      data.coverUrl = photoUrl.url;
      data.albumDesc = response.desc;
      data.uin = uin;
      return data;
   }

   @Override
   public int describeContents() {
      // Returns 0: the parcel carries no file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.albumName);
      dest.writeString(this.albumId);
      dest.writeInt(this.albumNum);
      dest.writeInt(this.uploadNum);
      dest.writeInt(this.albumRights);
      dest.writeString(this.albumQuestion);
      dest.writeString(this.albumAnswer);
      dest.writeString(this.coverUrl);
      dest.writeString(this.albumDesc);
      dest.writeLong(this.uin);
   }
}
