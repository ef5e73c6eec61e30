/*
 * Finds groups of near-duplicate photos in the device media store. scanBuckets and
 * scanBucketImages read image rows into ImageInfo records and join them with thumbnail rows from
 * queryThumbnails. findSimilarGroups sorts the records with ImageTimeComparator and chains
 * neighbours that are under ten seconds apart and whose 64-bin colour histograms, built from 64 by
 * 64 thumbnails, have a cosine similarity of at least 0.9. refresh either prunes and re-delivers
 * cached groups or starts an ImageScanTask through TemporaryThreadManager. The static accessors at
 * the end let other classes set the groups, the scan time and the scanning flag, and trigger
 * notification.
 */
package com.tencent.huanji.media.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.TemporaryThreadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import mqq.app.MobileQQ;

import unnamed.ImageScanTask;
import unnamed.ImageTimeComparator;

public class SimilarImageManager
{
	public static final String[] BUCKET_NAMES = { "DCIM", "相机", "截屏", "Screenshots", "WeiXin", "QQ_IMAGES" };
	
	/**
	 * A millisecond timestamp set through setLastScanTime; isExpired compares it against
	 * System.currentTimeMillis.
	 */
	private long lastScanTime;
	private static Comparator comparator = new ImageTimeComparator();
	private static SimilarImageManager instance;
	/**
	 * Keyed by file path; a hit returns the stored array itself, so a file replaced at the same
	 * path keeps its earlier histogram.
	 */
	private HashMap histogramCache = new HashMap();
	/**
	 * A list of groups, each an ArrayList of ImageInfo; findSimilarGroups builds groups of two or
	 * more. It is null until setGroups is called, and refresh treats null as needing a scan.
	 */
	private ArrayList groups;
	/**
	 * refresh sets this before starting the scan task and returns without doing anything while it
	 * is true; it is cleared only through setScanning.
	 */
	private volatile boolean scanning;
	/**
	 * These weak references have no reference queue, so entries whose callback was collected stay
	 * in the queue and are skipped when notifying.
	 */
	private ConcurrentLinkedQueue callbacks = new ConcurrentLinkedQueue();
	private boolean enabled = true;

	private SimilarImageManager()
	{
	}

	public static synchronized SimilarImageManager getInstance() {
		if (instance == null) {
			instance = new SimilarImageManager();
		}

		return instance;
	}

	public void addCallback(SimilarImageManager$SimilarImageCallback similarImageCallback) {
		if (similarImageCallback != null) {
			Iterator i = callbacks.iterator();
			WeakReference weakReference;
			while (i.hasNext()) {
				weakReference = (WeakReference)i.next();
				SimilarImageManager$SimilarImageCallback localReference = (SimilarImageManager$SimilarImageCallback)weakReference.get();
				// Identity comparison, so registering the same callback object twice keeps a
				// single entry.
				if (localReference == similarImageCallback) {
					return;
				}
			}

			weakReference = new WeakReference(similarImageCallback);
			callbacks.add(weakReference);
		}
	}

	public void removeCallback(SimilarImageManager$SimilarImageCallback callback) {
		if (callback != null) {
			Iterator localIterator = callbacks.iterator();
			while (localIterator.hasNext()) {
				WeakReference localWeakReference = (WeakReference)localIterator.next();
				SimilarImageManager$SimilarImageCallback localSimilarImageCallback = (SimilarImageManager$SimilarImageCallback)localWeakReference.get();
				if ((localSimilarImageCallback == null) || (localSimilarImageCallback != callback)) continue;
				// Only the first matching entry is removed; because addCallback rejects
				// duplicates, there is normally just one.
				callbacks.remove(localWeakReference);
				return;
			}
		}
	}

	private void notifyCallbacks() {
		Iterator localIterator = callbacks.iterator();
		while (localIterator.hasNext()) {
			SimilarImageManager$SimilarImageCallback localSimilarImageCallback = (SimilarImageManager$SimilarImageCallback)((WeakReference)localIterator.next()).get();
			if (localSimilarImageCallback != null)
				localSimilarImageCallback.onSimilarImagesFound(new ArrayList(groups));
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean paramBoolean) {
		enabled = paramBoolean;
	}

	public void refresh()
	{
		if (!scanning) {
			// Cached groups are reused only while they exist and are fresh; a null list (for
			// example, before any scan) or an expired one leads to a new scan.
			if ((groups != null) && (!isExpired())) {
				// prune deleted files from the cached groups
				Iterator i = groups.iterator();
				while (i.hasNext()) {
					ArrayList localArrayList = (ArrayList)i.next();
					Iterator j = localArrayList.iterator();
					while (j.hasNext()) {
						ImageInfo localImageInfo = (ImageInfo)j.next();
						File localFile = new File(localImageInfo.path);
						if (localFile.exists()) continue;
						j.remove();
					}

					// A group with one image or none left no longer pairs anything and is dropped;
					// for example, a group of three with two deleted files disappears.
					if (localArrayList.size() > 1) continue;
					i.remove();
				}

				notifyCallbacks();
			} else {
				// The flag is raised before the task starts, so a refresh arriving during the scan
				// returns immediately.
				scanning = true;
				TemporaryThreadManager.getInstance().start(new ImageScanTask(this));
			}
		}
	}

	// cached groups are considered stale after five minutes
	private boolean isExpired() {
		long l = System.currentTimeMillis();
		// If lastScanTime was never set it is 0, so the difference is huge and the cache counts as
		// expired.
		return l - lastScanTime > 300000L;
	}

	// groups neighbouring images taken within ten seconds whose colour histograms are close
	public ArrayList findSimilarGroups(ArrayList paramArrayList) {
		// Fewer than two images cannot form a pair, so null is returned rather than an empty list.
		if ((paramArrayList == null) || (paramArrayList.size() < 2)) {
			return null;
		}

		// The sort reorders the caller's own list.
		Collections.sort(paramArrayList, comparator);
		ArrayList localArrayList = new ArrayList();
		// i is the index of the last group in the result; j is 1 when the next matching pair must
		// open a new group and 0 while the current run continues.
		int i = -1;
		int j = 1;
		int k = 0;
		while (k < paramArrayList.size() - 1) {
			ImageInfo localImageInfo1 = (ImageInfo)paramArrayList.get(k);
			ImageInfo localImageInfo2 = (ImageInfo)paramArrayList.get(k + 1);
			// Only adjacent pairs are compared, so chains can grow. For dates 0, 4000, 9000 and
			// 25000 ms with similar histograms, pair (0,1) opens group [0,1], pair (1,2) is 5000
			// ms apart and appends image 2, and pair (2,3) is 16000 ms apart, so it sets j and
			// leaves image 3 out of any group.
			if (Math.abs(localImageInfo2.dateTaken - localImageInfo1.dateTaken) < 10000L) {
				int[] histogram1 = computeHistogram(localImageInfo1);
				// When either histogram cannot be computed, j is set, so a following matching pair
				// starts a new group.
				if (histogram1 != null) {
					// An image in the middle of a run is the second image of one pair and the
					// first of the next, so the path cache makes its second lookup a map hit.
					int[] histogram2 = computeHistogram(localImageInfo2);
					if (histogram2 != null) {
						// The threshold is inclusive: a similarity of exactly 0.9 still joins the
						// pair.
						if (cosineSimilarity(histogram1, histogram2) >= 0.9D) {
							if (j != 0) {
								ArrayList localArrayList2 = new ArrayList();
								localArrayList2.add(localImageInfo1);
								localArrayList2.add(localImageInfo2);
								localArrayList.add(localArrayList2);
								i += 1;
								j = 0;
							} else {
								ArrayList localArrayList3 = (ArrayList)localArrayList.get(i);
								localArrayList3.add(localImageInfo2);
							}
						} else {
							j = 1;
						}
					} else {
						j = 1;
					}
				} else {
					j = 1;
				}
			} else {
				j = 1;
			}

			k++;
		}
		return localArrayList;
	}

	public int[] computeHistogram(ImageInfo imageInfo) {
		int[] histogramArray = null;

		// A cached array is returned as the same object, so every caller shares it.
		if (histogramCache.containsKey(imageInfo.path)) {
			histogramArray = (int[])histogramCache.get(imageInfo.path);
			return histogramArray;
		}

		long start = System.currentTimeMillis();
		Bitmap bitmap = loadThumbnail(imageInfo);
		// A failed thumbnail load is not cached, so the image is tried again on the next call.
		if (bitmap == null) {
			return null;
		}

		start = System.currentTimeMillis();
		// Each channel is reduced to 0..3 and combined as r*16+g*4+b. For 0xFF8040: 255/64=3,
		// 128/64=2, 64/64=1, bin 48+8+1=57; the largest index is 63, within 64 entries.
		histogramArray = new int[64];
		int i = 0;
		// loadThumbnail always scales to 64 by 64, so every histogram counts 4096 pixels and
		// histograms of different photos are comparable.
		while (i < bitmap.getWidth()) {
			int j = 0;
			int k;
			int rgb;
			while (j < bitmap.getHeight()) {
				// quantize each colour channel and count the pixel in its bin
				rgb = bitmap.getPixel(i, j);
				k = (rgb & 0xFF0000) >> 16;
				k = k / 64;
				int m = (rgb & 0xFF00) >> 8;
				m = m / 64;
				rgb &= 255;
				rgb /= 64;
				k = k * 16 + m * 4 + rgb;
				histogramArray[k] += 1;
				j++;
			}
			i++;
		}
		histogramCache.put(imageInfo.path, histogramArray);
		return histogramArray;
	}

	public Bitmap loadThumbnail(ImageInfo paramImageInfo) {
		Bitmap localBitmap = null;
		if (paramImageInfo != null) {
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inJustDecodeBounds = false;
			// These flags let the decoded pixels be released and decoded again under memory
			// pressure on platforms that honour them.
			localOptions.inPurgeable = true;
			localOptions.inInputShareable = true;
			try
			{
				// Set by reflection; if the field does not exist or cannot be written, the
				// exception is ignored and decoding proceeds without it.
				Field localField = BitmapFactory.Options.class.getField("inNativeAlloc");
				localField.setBoolean(localOptions, true);
			}
			catch (IllegalArgumentException localIllegalArgumentException) {
			}
			catch (SecurityException localSecurityException) {
			}
			catch (IllegalAccessException localIllegalAccessException) {
			}
			catch (NoSuchFieldException localNoSuchFieldException) {
			}
			// A thumbnail file from the media store that still exists on disk is decoded directly;
			// otherwise MediaStore.Images.Thumbnails.getThumbnail is asked for kind 1, the
			// platform's MINI_KIND.
			if ((paramImageInfo.thumbnailPath != null) && (new File(paramImageInfo.thumbnailPath).exists())) {
				String thumbnailPath = paramImageInfo.thumbnailPath;
				// For a 512 by 384 thumbnail, calculateSampleSize returns 4, so the decode gives
				// 128 by 96 before the bitmap is scaled to 64 by 64.
				localOptions.inSampleSize = calculateSampleSize(paramImageInfo.thumbWidth, paramImageInfo.thumbHeight, 64, 64);
				Bitmap localBitmap1 = BitmapFactory.decodeFile(thumbnailPath, localOptions);
				if (localBitmap1 != null) {
					// Scaling to exactly 64 by 64 ignores the aspect ratio.
					localBitmap = Bitmap.createScaledBitmap(localBitmap1, 64, 64, true);
				}
			} else {
				// When either dimension is -1, a bounds-only decode reads the real size from the
				// file and stores it back into the ImageInfo, so later calls skip this decode.
				if ((paramImageInfo.mediaWidth == -1) || (paramImageInfo.mediaHeight == -1)) {
					BitmapFactory.Options localOptions1 = new BitmapFactory.Options();
					localOptions1.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(paramImageInfo.path, localOptions1);
					paramImageInfo.mediaHeight = localOptions1.outHeight;
					paramImageInfo.mediaWidth = localOptions1.outWidth;
				}
				localOptions.inSampleSize = calculateSampleSize(paramImageInfo.mediaWidth, paramImageInfo.mediaHeight, 64, 64);
				localOptions.inDither = false;
				// RGB_565 uses two bytes per pixel, and the histogram keeps only the top two bits
				// of each channel, which this format still carries.
				localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				QHuanjiAppInterface.getMobileQQ();
				ContentResolver localContentResolver = MobileQQ.getContext().getContentResolver();
				// imageId comes from the _id column and is parsed as a long; a null or non-numeric
				// id throws here.
				long l = Long.valueOf(paramImageInfo.imageId).longValue();
				int i = 1;
				Bitmap localBitmap2 = MediaStore.Images.Thumbnails.getThumbnail(localContentResolver, l, i, localOptions);
				if (localBitmap2 != null) {
					localBitmap = Bitmap.createScaledBitmap(localBitmap2, 64, 64, true);
				}
			}
		}

		return localBitmap;
	}

	/**
	 * Doubles i while both halved dimensions divided by i stay above the target. For 4000 by 3000
	 * to 64 by 64 the halves are 2000 and 1500; at i = 32, 1500 / 32 is 46, which is not over 64,
	 * so 32 is returned and the decode is 125 by 93. An image that already fits the target gets 1.
	 */
	public int calculateSampleSize(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		int i = 1;
		if ((paramInt2 > paramInt4) || (paramInt1 > paramInt3)) {
			int j = paramInt2 / 2;
			int k = paramInt1 / 2;
			while ((j / i > paramInt4) && (k / i > paramInt3)) {
				i *= 2;
			}
		}
		return i;
	}

	/**
	 * Returns the dot product divided by the product of the vector lengths; with non-negative
	 * counts the result lies between 0 and 1. For example, {1,0} and {1,1} give 1 / sqrt(2), about
	 * 0.707. The int products cannot overflow for these histograms, because each bin holds at most
	 * 4096. An all-zero vector gives NaN, which fails the 0.9 comparison.
	 */
	public double cosineSimilarity(int[] paramArrayOfInt1, int[] paramArrayOfInt2)
	{
		if ((paramArrayOfInt1 == null) || (paramArrayOfInt2 == null) || (paramArrayOfInt1.length != paramArrayOfInt2.length)) {
			return 0.0D;
		}

		double d1 = 0.0D;
		double d2 = 0.0D;
		double d3 = 0.0D;
		for (int i = 0; i < paramArrayOfInt1.length; i++) {
			d1 += paramArrayOfInt1[i] * paramArrayOfInt2[i];
			d2 += paramArrayOfInt1[i] * paramArrayOfInt1[i];
			d3 += paramArrayOfInt2[i] * paramArrayOfInt2[i];
		}

		d2 *= d3;
		d2 = Math.sqrt(d2);
		d1 /= d2;
		return d1;
	}

	public ArrayList scanBuckets(Context paramContext, String[] paramArrayOfString)
	{
		ContentResolver localContentResolver = paramContext.getContentResolver();
		String[] arrayOfString;
		
		// The width and height columns are requested only on versions after JELLY_BEAN; on older
		// versions getColumnIndex returns -1 for them and the dimensions are not set from the
		// cursor.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			arrayOfString = new String[10];
			arrayOfString[0] = "_id";
			arrayOfString[1] = "_data";
			arrayOfString[2] = "_size";
			arrayOfString[3] = "_display_name";
			arrayOfString[4] = "date_modified";
			arrayOfString[5] = "datetaken";
			arrayOfString[6] = "bucket_id";
			arrayOfString[7] = "bucket_display_name";
			arrayOfString[8] = "width";
			arrayOfString[9] = "height";
		} else {
			arrayOfString = new String[8];
			arrayOfString[0] = "_id";
			arrayOfString[1] = "_data";
			arrayOfString[2] = "_size";
			arrayOfString[3] = "_display_name";
			arrayOfString[4] = "date_modified";
			arrayOfString[5] = "datetaken";
			arrayOfString[6] = "bucket_id";
			arrayOfString[7] = "bucket_display_name";
		}
		HashMap buckets = new HashMap();
		
		HashMap thumbnails = queryThumbnails(localContentResolver);
		String selection;
		// Each fragment becomes a "_data like ?" clause joined by "or", and the caller's array is
		// rewritten in place to the matching %fragment% arguments, so {"DCIM", "WeiXin"} yields
		// two clauses with arguments %DCIM% and %WeiXin%.
		if ((paramArrayOfString != null) && (paramArrayOfString.length > 0)) {
			StringBuilder localStringBuilder = new StringBuilder();
			int i = 0;
			while (i < paramArrayOfString.length) {
				localStringBuilder.append("_data").append(" like ? ");
				if (i < paramArrayOfString.length - 1) {
					localStringBuilder.append(" or ");
				}
				paramArrayOfString[i] = ("%" + paramArrayOfString[i] + "%");
				i++;
			}
			selection = localStringBuilder.toString();
		} else {
			selection = null;
		}

		Cursor localCursor = localContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOfString, selection, paramArrayOfString, null);
		// No cursor or no rows gives null, not an empty list.
		if ((localCursor == null) || (localCursor.getCount() == 0)) {
			if (localCursor != null) {
				localCursor.close();
			}
			return null;
		}

		if (localCursor.moveToFirst()) {
			int i5 = localCursor.getColumnIndex("_id");
			int i7 = localCursor.getColumnIndex("_data");
			int i6 = localCursor.getColumnIndex("_size");
			int i3 = localCursor.getColumnIndex("_display_name");
			int i2 = localCursor.getColumnIndex("date_modified");
			int i4 = localCursor.getColumnIndex("datetaken");
			int i1 = localCursor.getColumnIndex("bucket_id");
			int j = localCursor.getColumnIndex("bucket_display_name");
			int i = localCursor.getColumnIndex("width");
			int k = localCursor.getColumnIndex("height");

			do {
				String str = localCursor.getString(i7);
				if ((str != null) && (new File(str).exists())) {
					String bucketId = localCursor.getString(i1);
					// Images are grouped by bucket_id into ImageBucket objects; each bucket's
					// display name comes from its first row.
					ImageBucket bucket = (ImageBucket)buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketId = bucketId;
						bucket.displayName = localCursor.getString(j);
						bucket.images = new ArrayList();
						buckets.put(bucketId, bucket);
					}

					ImageInfo localImageInfo = new ImageInfo();
					localImageInfo.imageId = localCursor.getString(i5);
					localImageInfo.path = str;
					localImageInfo.size = localCursor.getLong(i6);
					localImageInfo.displayName = localCursor.getString(i3);
					// date_modified is in seconds and is scaled to milliseconds to match
					// datetaken, which replaces it unless null.
					localImageInfo.dateModified = (localCursor.getLong(i2) * 1000L);
					localImageInfo.dateTaken = (localCursor.isNull(i4) ? localImageInfo.dateModified : localCursor.getLong(i4));
					localImageInfo.bucketId = bucketId;
					if (i != -1) {
						localImageInfo.mediaWidth = localCursor.getInt(i);
					}
					if (k != -1) {
						localImageInfo.mediaHeight = localCursor.getInt(k);
					}
					if (thumbnails != null) {
						// Joins on the image id: the thumbnail file path and the thumbnail's own
						// size are copied over for loadThumbnail.
						ImageInfo thumbnail = (ImageInfo)thumbnails.get(localImageInfo.imageId);
						if (thumbnail != null) {
							localImageInfo.thumbnailPath = thumbnail.path;
							localImageInfo.thumbWidth = thumbnail.mediaWidth;
							localImageInfo.thumbHeight = thumbnail.mediaHeight;
						}
					}

					bucket.images.add(localImageInfo);
				}
			}  while (localCursor.moveToNext());
		}

		if (localCursor != null) {
			localCursor.close();
		}

		// The order of the buckets follows HashMap iteration and is unspecified.
		return new ArrayList(buckets.values());
	}

	/**
	 * Maps rows the same way as scanBuckets, restricted to one bucket_id, but returns a flat list
	 * that is empty rather than null when nothing matches, and leaves bucketId unset.
	 */
	public ArrayList scanBucketImages(Context paramContext, String paramString) {
		ContentResolver localContentResolver = paramContext.getContentResolver();
		HashMap localHashMap = queryThumbnails(localContentResolver);
		String[] localObject1;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			localObject1 = new String[8];
			localObject1[0] = "_id";
			localObject1[1] = "_data";
			localObject1[2] = "_size";
			localObject1[3] = "_display_name";
			localObject1[4] = "date_modified";
			localObject1[5] = "datetaken";
			localObject1[6] = "width";
			localObject1[7] = "height";
		} else {
			localObject1 = new String[6];
			localObject1[0] = "_id";
			localObject1[1] = "_data";
			localObject1[2] = "_size";
			localObject1[3] = "_display_name";
			localObject1[4] = "date_modified";
			localObject1[5] = "datetaken";
		}
		
		String str = "bucket_id=?";
		Cursor localCursor = localContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localObject1, str, new String[] { String.valueOf(paramString) }, null);
		ArrayList images = new ArrayList();
		if (localCursor != null && localCursor.moveToFirst()) {
			int m = localCursor.getColumnIndex("_id");
			int i = localCursor.getColumnIndex("_data");
			int j = localCursor.getColumnIndex("_size");
			int l = localCursor.getColumnIndex("_display_name");
			int i1 = localCursor.getColumnIndex("date_modified");
			int k = localCursor.getColumnIndex("datetaken");
			int n = localCursor.getColumnIndex("width");
			int i2 = localCursor.getColumnIndex("height");
			do {
				paramString = localCursor.getString(i);
				// In a do-while loop, continue jumps to the moveToNext condition, so a row whose
				// file is missing just moves on to the next row.
				if ((paramString == null) || (!new File(paramString).exists()))
					continue;
				ImageInfo localImageInfo1 = new ImageInfo();
				localImageInfo1.imageId = localCursor.getString(m);
				localImageInfo1.path = paramString;
				localImageInfo1.size = localCursor.getLong(j);
				localImageInfo1.displayName = localCursor.getString(l);
				localImageInfo1.dateModified = (localCursor.getLong(i1) * 1000L);
				localImageInfo1.dateTaken = (localCursor.isNull(k) ? localImageInfo1.dateModified : localCursor.getLong(k));
				if (n != -1) {
					localImageInfo1.mediaWidth = localCursor.getInt(n);
				}
				if (i2 != -1) {
					localImageInfo1.mediaHeight = localCursor.getInt(i2);
				}
				if (localHashMap != null) {
					ImageInfo localImageInfo2 = (ImageInfo)localHashMap.get(localImageInfo1.imageId);
					if (localImageInfo2 != null) {
						localImageInfo1.thumbnailPath = localImageInfo2.path;
						localImageInfo1.thumbWidth = localImageInfo2.mediaWidth;
						localImageInfo1.thumbHeight = localImageInfo2.mediaHeight;
					}
				}
				images.add(localImageInfo1);
			} while (localCursor.moveToNext());
		}
		if (localCursor != null) {
			localCursor.close();
		}
		return images;
	}

	private HashMap queryThumbnails(ContentResolver paramContentResolver) {
		String[] arrayOfString = { "image_id", "_data", "width", "height" };
		if (paramContentResolver != null) {
			// Returns a map from image_id to thumbnail data, or null when the resolver or the
			// cursor is null.
			Cursor localCursor = paramContentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, arrayOfString, null, null, null);
			if (localCursor != null) {
				HashMap localHashMap = readThumbnailCursor(localCursor);
				localCursor.close();
				return localHashMap;
			}
		}
		return null;
	}

	/**
	 * ImageInfo serves here as a holder: path is the thumbnail file and mediaWidth and mediaHeight
	 * are the thumbnail's size. If several rows share an image_id, the last one wins.
	 */
	private HashMap readThumbnailCursor(Cursor cursor) {
		HashMap localHashMap = new HashMap();
		if (cursor.moveToFirst()) {
			int i2 = cursor.getColumnIndex("image_id");
			int i = cursor.getColumnIndex("_data");
			int k = cursor.getColumnIndex("width");
			int j = cursor.getColumnIndex("height");
			do {
				ImageInfo localImageInfo = new ImageInfo();
				localImageInfo.imageId = cursor.getString(i2);
				localImageInfo.path = cursor.getString(i);
				localImageInfo.mediaWidth = cursor.getInt(k);
				localImageInfo.mediaHeight = cursor.getInt(j);
				localHashMap.put(localImageInfo.imageId, localImageInfo);
			} while (cursor.moveToNext());
		}
		return localHashMap;
	}
	
	/**
	 * These static accessors expose private state to code outside the instance; each setter
	 * returns the value it was given.
	 */
	public static long setLastScanTime(SimilarImageManager manager, long l) {
		manager.lastScanTime = l;
		return l;
	}

	public static ArrayList getGroups(SimilarImageManager manager) {
		return manager.groups;
	}

	public static ArrayList setGroups(SimilarImageManager manager, ArrayList paramArrayList) {
		manager.groups = paramArrayList;
		return paramArrayList;
	}

	public static void notifyManagerCallbacks(SimilarImageManager manager) {
		manager.notifyCallbacks();
	}

	public static boolean setScanning(SimilarImageManager manager, boolean paramBoolean) {
		manager.scanning = paramBoolean;
		return paramBoolean;
	}
}
