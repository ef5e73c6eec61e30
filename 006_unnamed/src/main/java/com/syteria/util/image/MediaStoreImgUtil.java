/*
 * Reads image data from the Android MediaStore external images table through a ContentResolver.
 * The list methods run a query, turn each row's _data path into ImageInfo objects, and close the
 * cursor in finally. They return null when nothing is found or the query fails. queryBuckets
 * groups images by bucket, then asks queryNumEntries for each bucket's image count.
 */
package com.syteria.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreImgUtil
{
  private static final String IMAGE_WHERE = "_size>0";
  private static final String IMAGE_ORDER_BY = "date_modified DESC";
  private static final String BUCKET_COUNT_WHERE = "_size>0";
  /**
   * Closes the parenthesis the provider puts around a selection, so "GROUP BY (1" groups on the
   * first projected column, bucket_id; the provider's own closing parenthesis then ends the
   * clause.
   */
  private static final String BUCKET_SELECTION = "_size>0) GROUP BY (1";
  private static final String BUCKET_ORDER_BY = "MAX(date_modified) DESC";
  /**
   * Placing DISTINCT in the column name makes the query return each path once.
   */
  private static final String[] PROJECTION_IMAGE = { "DISTINCT _data" };

  private static final String[] PROJECTION_BUCKET = { "bucket_id", "bucket_display_name", "date_modified", "_data" };

  private static final String[] PROJECTION_BUCKET_COUNT = { "DISTINCT _data" };

  /**
   * Returns null rather than an empty list when no rows match or the query throws; rows with a
   * null path, or for which ImageInfo.create returns null, are skipped.
   */
  public static List<ImageInfo> queryImages(Context context, String where, int limit)
  {
    List<ImageInfo> result = null;
    Cursor cursor = null;
    try {
      cursor = queryImages(context, where, null, limit);
      int count = cursor.getCount();
      if (count > 0) {
        result = new ArrayList<ImageInfo>(count);
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        while (cursor.moveToNext()) {
          String path = cursor.getString(dataColumn);
          if (path != null) {
            ImageInfo imageInfo = ImageInfo.create(path);
            if (imageInfo != null)
              result.add(imageInfo);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();

      if (cursor != null)
      {
        cursor.close();
        // Nulling the cursor here keeps the finally block from closing it a second time.
        cursor = null;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    return result;
  }

  public static List<ImageInfo> queryLatestImages(Context context, int limit, int minSize)
  {
    List<ImageInfo> result = null;
    Cursor cursor = null;
    try {
      // The cursor is null when the query failed; getCount then throws, and the catch leaves
      // result null.
      cursor = queryLatestImageCursor(context, limit, minSize);
      int count = cursor.getCount();
      if (count > 0) {
        result = new ArrayList<ImageInfo>(count);
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        while (cursor.moveToNext()) {
          String path = cursor.getString(dataColumn);
          if (path != null) {
            ImageInfo imageInfo = ImageInfo.create(path);
            if (imageInfo != null)
              result.add(imageInfo);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();

      if (cursor != null)
      {
        cursor.close();
        cursor = null;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    return result;
  }

  public static Cursor queryImages(Context context, String where, String[] selectionArgs, int limit)
  {
    ContentResolver resolver = context.getContentResolver();

    String[] projection = { "_id", "bucket_display_name", "_data" };

    // Zero-size rows are always excluded; a caller clause is parenthesized and joined before it with "and".
    if (isEmpty(where)) {
      where = "_size>0";
    }
    else {
      where = "(" + where + ")" + " and " + "_size>0";
    }
    // A limit of 20 gives the sort order "date_modified DESC limit 20"; a limit of zero or less
    // adds no limit clause.
    return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, "date_modified DESC" + (limit > 0 ? " limit " + limit : ""));
  }

  public static Cursor queryLatestImageCursor(Context context, int limit, int minSize)
  {
    // the closing and opening parentheses make the content provider append a GROUP BY clause
    String where = "_size>=" + minSize + ")" + " GROUP BY (" + "_data";
    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      // Any failure is swallowed and null is returned; the limit is appended whatever its value.
      cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_IMAGE, where, null, "date_modified DESC" + " limit " + limit);
    }
    catch (Throwable e)
    {
    }

    return cursor;
  }

  private static boolean isEmpty(String text)
  {
    return (text == null) || (text.length() == 0);
  }

  /**
   * Returns one BucketInfo per bucket with a non-empty id and name, newest bucket first, each with
   * a sample path, date and count. It returns null if the query yields no cursor; an exception
   * after the list exists returns the buckets gathered so far.
   */
  public static List<BucketInfo> queryBuckets(Context context, int maxCount)
  {
    List<BucketInfo> result = null;
    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, "_size>0) GROUP BY (1", null, "MAX(date_modified) DESC");

      if (cursor != null) {
        result = new ArrayList<BucketInfo>();
        while (cursor.moveToNext()) {
          String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));

          String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));

          if ((isEmpty(bucketId)) || (isEmpty(bucketName))) {
            continue;
          }

          BucketInfo bucketInfo = new BucketInfo(bucketId, bucketName);
          // contains compares by bucket id through BucketInfo.equals, so only the first row for a
          // bucket supplies its path and date.
          if (!result.contains(bucketInfo)) {
            bucketInfo.setPathAndDate(cursor.getString(cursor.getColumnIndex("_data")), cursor.getLong(cursor.getColumnIndex("date_modified")));

            result.add(bucketInfo);
          }

        }

        for (BucketInfo bucketInfo : result) {
          String bucketWhere = "bucket_id=?" + " and " + "_size>0";

          // A second query per bucket counts its distinct image paths with nonzero size, replacing
          // the starting count of 1.
          bucketInfo.setCount(queryNumEntries(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET_COUNT, bucketWhere, new String[] { bucketInfo.getBucketId() }));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();

      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    return result;
  }

  public static int queryNumEntries(Context context, Uri uri, String[] bucketId, String bucketWhere)
  {
    return queryNumEntries(context, uri, bucketId, bucketWhere, null);
  }

  /**
   * Returns the row count of the query and closes the cursor before returning; any Throwable,
   * including one from a null cursor returned by the resolver, gives 0.
   */
  public static int queryNumEntries(Context context, Uri uri, String[] bucketId, String bucketWhere, String[] bucketArgs)
  {
    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      cursor = resolver.query(uri, bucketId, bucketWhere, bucketArgs, null);

      int result = cursor.getCount();
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
      return result;
    }
    catch (Throwable e)
    {
      e.printStackTrace();

      if (cursor != null)
      {
        cursor.close();
        cursor = null;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    return 0;
  }
}
