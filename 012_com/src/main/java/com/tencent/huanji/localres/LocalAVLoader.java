/*
 * Collects local video and audio entries from the Android MediaStore into the inherited items list
 * and passes that list to dispatchResult. loadMedia picks which groups to load from mediaType2,
 * gathers each group through queryVideo or queryAudio, sorts the group newest first by dateAdded,
 * and appends it. Each query method reads one content URI and keeps only rows whose path points to
 * an existing regular file. Both query methods are synchronized on the loader instance.
 */
package com.tencent.huanji.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.huanji.localres.model.LocalAV;

import java.io.File;
import java.util.ArrayList;

public class LocalAVLoader extends LocalMediaLoader {
   // 1 只加载视频，2 只加载音频，3 全部加载
   public int mediaType2 = 3;

   /**
    * Sets the inherited mediaType field to 6, while mediaType2 keeps its default of 3, so both
    * videos and audio are loaded until setMediaType is called.
    */
   public LocalAVLoader(Context context) {
      super(context);
      this.mediaType = 6;
   }

   /**
    * Any value other than 1, 2 or 3 matches neither branch in loadMedia, so an empty list is
    * dispatched.
    */
   public void setMediaType(int mediaType) {
      this.mediaType2 = mediaType;
   }

   @Override
   public void loadMedia() {
      // Clearing first keeps repeated loads from stacking duplicates onto the previous result.
      this.items.clear();
      ArrayList list;
      // Videos from the external and internal stores are merged before sorting, so they are
      // ordered together as one group.
      if(this.mediaType2 == 3 || this.mediaType2 == 1) {
         list = new ArrayList();
         list.addAll(this.queryVideo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
         list.addAll(this.queryVideo(MediaStore.Video.Media.INTERNAL_CONTENT_URI));
         this.sortByDateAdded(list);
         this.items.addAll(list);
      }

      // Audio is sorted on its own and appended after the videos, so items as a whole is not
      // ordered by date: every video comes before every audio entry.
      if(this.mediaType2 == 3 || this.mediaType2 == 2) {
         list = new ArrayList();
         list.addAll(this.queryAudio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
         this.sortByDateAdded(list);
         this.items.addAll(list);
      }

      this.dispatchResult(this, this.items, true);
   }

   // 冒泡排序，按添加时间从新到旧
   public void sortByDateAdded(ArrayList list) {
      int size = list.size();
      for(int pass = 1; pass < size; pass++) {
         boolean swapped = false;
         for(int i = 0; i < size - pass; i++) {
            // Casts every element to LocalAV, so a list holding other types throws
            // ClassCastException.
            if(((LocalAV)list.get(i)).dateAdded < ((LocalAV)list.get(i + 1)).dateAdded) {
               LocalAV tmp = (LocalAV)list.get(i);
               list.set(i, list.get(i + 1));
               list.set(i + 1, tmp);
               swapped = true;
            }
         }

         if(!swapped) {
            break;
         }
      }
   }

   public synchronized ArrayList queryAudio(Uri uri) {
      ArrayList list = new ArrayList();
      Cursor cursor = null;
      try {
         // The provider drops rows whose duration is zero or less. Its date_modified ordering is
         // later replaced by the dateAdded sort in loadMedia.
         cursor = this.context.getContentResolver().query(uri, null, "duration> 0", null, "date_modified DESC");
         if(cursor != null && cursor.moveToFirst()) {
            // If any required column is missing, getColumnIndexOrThrow throws before the loop
            // starts, the catch swallows the exception, and the method returns an empty list.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            int artistIndex = cursor.getColumnIndexOrThrow("artist");
            int artistKeyIndex = cursor.getColumnIndexOrThrow("artist_key");
            int composerIndex = cursor.getColumnIndexOrThrow("composer");
            int albumIndex = cursor.getColumnIndexOrThrow("album");
            int albumKeyIndex = cursor.getColumnIndexOrThrow("album_key");
            int albumIdIndex = cursor.getColumnIndexOrThrow("album_id");
            int yearIndex = cursor.getColumnIndexOrThrow("year");
            int isMusicIndex = cursor.getColumnIndexOrThrow("is_music");
            // is_podcast uses getColumnIndex, which returns -1 rather than throwing when the
            // column is absent, so providers without it still load and isPodcast keeps its
            // default.
            int isPodcastIndex = cursor.getColumnIndex("is_podcast");
            int isRingtoneIndex = cursor.getColumnIndexOrThrow("is_ringtone");
            int isAlarmIndex = cursor.getColumnIndexOrThrow("is_alarm");
            int isNotificationIndex = cursor.getColumnIndexOrThrow("is_notification");

            do {
               LocalAV av = new LocalAV();
               av.id = cursor.getInt(idIndex);
               av.type = 1;
               av.path = cursor.getString(dataIndex);
               av.title = cursor.getString(titleIndex);
               av.displayName = cursor.getString(displayNameIndex);
               av.size = cursor.getLong(sizeIndex);
               av.dateAdded = cursor.getLong(dateAddedIndex);
               av.dateModified = cursor.getLong(dateModifiedIndex);
               av.mimeType = cursor.getString(mimeTypeIndex);
               av.duration = cursor.getInt(durationIndex);
               av.artist = cursor.getString(artistIndex);
               av.artistKey = cursor.getString(artistKeyIndex);
               av.composer = cursor.getString(composerIndex);
               av.album = cursor.getString(albumIndex);
               av.albumKey = cursor.getString(albumKeyIndex);
               av.albumId = cursor.getString(albumIdIndex);
               av.year = cursor.getInt(yearIndex);
               // The flag columns are read as integers, and only the value 1 counts as true.
               av.isMusic = cursor.getInt(isMusicIndex) == 1;
               if(isPodcastIndex != -1) {
                  av.isPodcast = cursor.getInt(isPodcastIndex) == 1;
               }

               av.isRingtone = cursor.getInt(isRingtoneIndex) == 1;
               av.isAlarm = cursor.getInt(isAlarmIndex) == 1;
               av.isNotification = cursor.getInt(isNotificationIndex) == 1;
               // The MediaStore can list files that no longer exist on disk, so only a non-empty
               // path naming an existing regular file is kept. Directories and missing files are
               // dropped without any error.
               if(!TextUtils.isEmpty(av.path)) {
                  File file = new File(av.path);
                  if(file.exists() && file.isFile()) {
                     list.add(av);
                  }
               }
            } while(cursor.moveToNext());
         }
      } catch (Exception e) {
         // 查询失败时返回已读取的结果
      } finally {
         // Closing the cursor in finally releases it on both the success and failure paths.
         if(cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   public synchronized ArrayList queryVideo(Uri uri) {
      ArrayList list = new ArrayList();
      Cursor cursor = null;
      try {
         // Uses the same duration filter and provider ordering as queryAudio.
         cursor = this.context.getContentResolver().query(uri, null, "duration> 0", null, "date_modified DESC");
         if(cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            int artistIndex = cursor.getColumnIndexOrThrow("artist");
            int albumIndex = cursor.getColumnIndexOrThrow("album");
            // Every video column here, including resolution, latitude and datetaken, is fetched
            // with getColumnIndexOrThrow. If any one of them is missing, the whole query yields an
            // empty list.
            int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
            int descriptionIndex = cursor.getColumnIndexOrThrow("description");
            int isPrivateIndex = cursor.getColumnIndexOrThrow("isprivate");
            int tagsIndex = cursor.getColumnIndexOrThrow("tags");
            int categoryIndex = cursor.getColumnIndexOrThrow("category");
            int languageIndex = cursor.getColumnIndexOrThrow("language");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            int dateTakenIndex = cursor.getColumnIndexOrThrow("datetaken");

            do {
               LocalAV av = new LocalAV();
               av.id = cursor.getInt(idIndex);
               av.type = 3;
               av.path = cursor.getString(dataIndex);
               av.title = cursor.getString(titleIndex);
               av.displayName = cursor.getString(displayNameIndex);
               av.size = cursor.getLong(sizeIndex);
               av.dateAdded = cursor.getLong(dateAddedIndex);
               av.dateModified = cursor.getLong(dateModifiedIndex);
               av.mimeType = cursor.getString(mimeTypeIndex);
               av.duration = cursor.getInt(durationIndex);
               av.artist = cursor.getString(artistIndex);
               av.album = cursor.getString(albumIndex);
               av.resolution = cursor.getString(resolutionIndex);
               av.description = cursor.getString(descriptionIndex);
               av.isPrivate = cursor.getInt(isPrivateIndex) == 1;
               av.tags = cursor.getString(tagsIndex);
               av.category = cursor.getString(categoryIndex);
               av.language = cursor.getString(languageIndex);
               // Latitude and longitude are read with getDouble.
               av.latitude = cursor.getDouble(latitudeIndex);
               av.longitude = cursor.getDouble(longitudeIndex);
               av.dateTaken = cursor.getLong(dateTakenIndex);
               if(!TextUtils.isEmpty(av.path)) {
                  File file = new File(av.path);
                  // Uses the same existence check as for audio, so rows whose files were removed
                  // are skipped.
                  if(file.exists() && file.isFile()) {
                     list.add(av);
                  }
               }
            } while(cursor.moveToNext());
         }
      } catch (Throwable e) {
         e.printStackTrace();
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }

      return list;
   }
}
