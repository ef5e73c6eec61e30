/*
 * Fetches and caches thumbnails for a fixed set of types, where a type is an index into
 * cacheParameters and into the parallel caches array. The constructor builds one ThumbnailCache
 * per type, starts an asynchronous cache task and creates a pool of four threads. submitRequest
 * wraps each request in a ThumbnailLoadTask for that pool. Network images are fetched by
 * downloadThumbnail and readResponse, which resume interrupted transfers from partial bytes kept
 * in caches[0]. loadBitmap dispatches local types to decoders for app icons, APK icons, image
 * files, videos and audio album art, and failures are reported to callers as one-byte arrays
 * rather than exceptions.
 */
package com.tencent.huanji.thumbnailCache;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.ByteArrayPool;
import com.tencent.huanji.utils.CommonThreadFactory;
import com.tencent.huanji.utils.DeviceUtils;
import com.tencent.huanji.utils.ImageUtils;
import com.tencent.huanji.utils.PoolingByteArrayOutputStream;
import com.tencent.huanji.utils.TemporaryThreadManager;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

import unnamed.ThumbnailCacheCommitTask;
import unnamed.ThumbnailCacheCleanTask;
import unnamed.ThumbnailLoadTask;

public class ThumbnailDownloader {
	
	/**
	 * One entry per cache type, in index order; the array position is the type number used by
	 * caches, loadBitmap and flushSelectedCaches, so inserting or reordering entries shifts every
	 * caller's type.
	 */
	public static final ThumbnailCacheParameters[] cacheParameters = {  //1,列表信息
		new ThumbnailCacheParameters("resuming", 0, 100, 0), new ThumbnailCacheParameters("icon", 80, 600, 0), new ThumbnailCacheParameters("middle", 10, 200, 0), //图片信息
	    new ThumbnailCacheParameters("iconlocal", 80, 0, 0), new ThumbnailCacheParameters("middlelocal", 20, 0, 0), //本地包
	    new ThumbnailCacheParameters("iconbyapk", 80, 600, 0), //安装包管理	    
	    new ThumbnailCacheParameters("middlebyorig", 10, 200, 0), //图片归档	    
	    new ThumbnailCacheParameters("middlebyvideo", 10, 200, 0), //视频 
	    new ThumbnailCacheParameters("smallbymp3", 40, 400, 0),	    //音乐
	    new ThumbnailCacheParameters("tjdata", 0, 100, 0),//两部机之间交换
	    new ThumbnailCacheParameters("round", 30, 500, 128)//圆角头像
	};
	
	/**
	 * Base content URI for album art; readers append an audio id to it with
	 * ContentUris.withAppendedId.
	 */
	public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    
    /**
     * Parallel to cacheParameters: caches[i] serves type i, and caches[0] also holds the partial
     * bytes of unfinished downloads.
     */
    public ThumbnailCache[] caches;
    public ExecutorService executor;
    
    public ThumbnailHttpClient httpClient;
    public ByteArrayPool bufferPool;
    
    public final int threadCount = 4;
    
	public ThumbnailDownloader() {
		
		// Entry limits are scaled by screen density and truncated to int, e.g. "icon" at density
		// 2.0 gets 160 memory and 1200 disk entries; only "round" passes a nonzero maxSize (128).
		this.caches = new ThumbnailCache[cacheParameters.length];
		this.httpClient = new ThumbnailHttpClient();
		bufferPool = ByteArrayPool.getInstance();
		
		float density = DeviceUtils.density;
		for(int type = 0; type < cacheParameters.length; type ++) {
			String subDir = cacheParameters[type].cacheName;
			this.caches[type] = new ThumbnailCache(subDir, subDir, (int)(cacheParameters[type].maxMemoryEntries * density), (int)(cacheParameters[type].maxDiskEntries * density), cacheParameters[type].maxSize, false, bufferPool);
		}
		
		// Started before the executor exists, so the cache task runs on its own thread independent
		// of the download pool.
		initCachesAsync();
		
		executor = Executors.newFixedThreadPool(threadCount, new CommonThreadFactory("thumbailDownloader"));
	}
	
	/**
	 * Looks the key up only in the cache of the normalized type and does no loading; a miss is
	 * left to the caller.
	 */
	public Bitmap getCachedBitmap(String key, int type) {
		return caches[ThumbnailRequest.Request.normalizeType(type)].getBitmap(key);
	}
	
	public void initCachesAsync() {
		TemporaryThreadManager.getInstance().start(new ThumbnailCacheCommitTask(this));
	}
	
	public void flushCachesAsync() {
		TemporaryThreadManager.getInstance().start(new ThumbnailCacheCleanTask(this));
	}

	public int getThreadCount() {
		return threadCount;
	}
	
	/**
	 * Returns null without queuing anything when createTask gives no task; otherwise the Future
	 * completes when the load task finishes on one of the pool threads.
	 */
	public Future submitRequest(ThumbnailRequest.Request request) {
		Callable task = createTask(request);
		if (task != null)
			return executor.submit(task);
		return null;
	}
	
	/**
	 * Only results 0 and 2 finish the request; any other result leaves it unfinished and
	 * untouched.
	 */
	public void dispatchRequest(ThumbnailRequest.Request request, int result) {
		switch(result) {
		case 0:
			request.finish(result);
			return;
		case 2:
			request.finish(result);
			return;
		default:
	       return;
		}
	}

	public Callable createTask(ThumbnailRequest.Request request) {
		
		return new ThumbnailLoadTask(this, request);
	}
	
	/**
	 * The Range start is the byte count already held for this key in caches[0], so "bytes=0-" asks
	 * for the whole file and "bytes=500-" resumes after 500 cached bytes. Exceptions become
	 * one-byte arrays: 105 for protocol errors, 102 for connect timeout, 103 for socket timeout,
	 * 104 for other I/O, 106 for anything else.
	 */
	public byte[] downloadThumbnail(String hashKey, String downloadUrl, int cacheIndex) {
		byte[] result;
		HttpClient client = httpClient.getClient();
		HttpGet get = new HttpGet(downloadUrl);
		get.addHeader("Accept-Language", "zh-cn");
		get.addHeader("Range", "bytes=" + caches[0].getFileSize(hashKey) + "-");
		try {
			HttpResponse response = null;
			response = client.execute(get);
			
			result = readResponse(hashKey, cacheIndex, response);
			return result;
		} catch (ClientProtocolException e) {
			result = new byte[]{105};
		} catch (IOException e) {
			if (e instanceof ConnectTimeoutException)
				result = new byte[]{102};
			else if (e instanceof SocketTimeoutException)
				result = new byte[]{103};
			else 
				result = new byte[]{104};
		} catch (Exception e) {
			e.printStackTrace();
			result = new byte[]{106};
		}
		  
		 return result;
	}
	
	/**
	 * Builds the full image from any cached prefix plus the response body, then stores it in
	 * caches[cacheIndex] on success. Any other outcome returns a one-byte code: 111 for no
	 * response, 112 for a rejected or incomplete transfer, 113 for a failure while streaming.
	 */
	public byte[] readResponse (String hashKey, int cacheIndex, HttpResponse response) {
		InputStream in = null;
		HttpEntity entity = null;
		PoolingByteArrayOutputStream out = null;
		byte[] resultData = null;
		if (response == null)
			return new byte[]{111};
		int statusCode = response.getStatusLine().getStatusCode();
		boolean isPatialContent = false;
		// Length of the partial copy from an earlier attempt; it must match the range the server
		// resumes from.
		long fileLength = caches[0].getFileSize(hashKey);
		int responseStartPos = 0, responseContentLength = 0;
		if (200 == statusCode || 206 == statusCode) {//全部下载:200; 部分下载:206
			Header[] headers = response.getAllHeaders();
	    	 for (Header header : headers) {
	    		if ("Content-Range".equals(header.getName())) {
	    			isPatialContent = true;
	                // For "Content-Range: bytes 100-199/200" this takes the text between "bytes "
	                // and the first "-", giving a start of 100.
	                int start = header.getValue().indexOf("bytes ") + 6;
	                int end = header.getValue().indexOf("-");
	                responseStartPos = Integer.valueOf(header.getValue().substring(start, end));
	                // A server resuming from a different offset than the bytes we hold would
	                // produce a corrupt join, so the partial copy is dropped and the caller must
	                // retry from scratch.
	                if (responseStartPos != fileLength) {
	                	caches[0].remove(hashKey);
	                	return new byte[]{112};
	                }
	    		}
	    		if ("Content-Length".equals(header.getName())) {
	    			// For a ranged reply this counts only the bytes after the resume point, not
	    			// the whole file.
	    			responseContentLength = Integer.valueOf(header.getValue());//实际上是从断点处readFile到IO流文件尾部
	    		}
	    	 }
		     
		     long bytesReaded = 0;
		     byte[] buf = bufferPool.getBuffer(1024);
		     out = new PoolingByteArrayOutputStream(bufferPool);
		     
		     try {
		    	 entity = response.getEntity();
		    	 in = entity.getContent();
		    	 
		    	 //如果是第一次读取文件,直接顺着输入流将数据复制到内存流中
		       	 if (0 == fileLength)
		    		 bytesReaded = fileLength;
		    	 else if (isPatialContent) {
		    		 //如果是部分文件,直接从缓存中读出此部分文件,放到内存流中,再顺着输入流将后部分数据复制到内存流中
		    		 byte[] data = null;
		    		 // The cached prefix is written first so the streamed bytes that follow land
		    		 // at the right offset.
		    		 try {
		    			 data = caches[0].readBytes(hashKey);
			    		 if (data != null) 
			    			 out.write(data, 0, data.length);
			    		 else {
			    			 caches[0].remove(hashKey);
			    			 return new byte[]{112};
			    		 }
		    		 } finally {
		    			 // The prefix buffer goes back to the pool once its contents are copied
		    			 // into out.
		    			 bufferPool.returnBuffer(data);
		    		 }
		    	 } else {
		    		 // Reached when bytes are cached but the reply has no Content-Range, meaning
		    		 // the server sent the whole file; appending it would duplicate the prefix.
		    		 caches[0].remove(hashKey);//如果缓存中存在旧文件,不能直接在旧文件上续传
	               	 return new byte[]{112};
		    	 }
		    	 
		    	 while (true) {
					int readed = in.read(buf, 0, buf.length);
					if(-1 == readed) //如果读到文件结束则跳出循环
						break;
					bytesReaded += readed;
					out.write(buf, 0, readed);
		    	 } 
		    	 
		    	 out.flush();
		    	 
		    	 // Completeness check: with 100 cached bytes and a reply of "bytes 100-199" and
		    	 // Content-Length 100, out must hold exactly 200 bytes. For a fresh 200 reply the
		    	 // start is 0 and only Content-Length counts.
		    	 if (out.size() == (responseContentLength + responseStartPos)) {
		    		resultData = out.toByteArray();
		    		caches[cacheIndex].putBytes(hashKey, resultData);
		    		// The finished image now lives in its own type's cache, so the partial copy is
		    		// discarded.
		    		caches[0].remove(hashKey);
		    	 } else {
		    		 // Keeps what arrived so the next attempt's Range header resumes from here
		    		 // instead of byte 0.
		    		 caches[0].putBytes(hashKey, out.toByteArray());
		        	 return new byte[]{112};
		    	 }
		     } catch (Exception e) {
		    	 // Bytes read before the failure are saved for resumption in the same way as a
		    	 // short transfer.
		    	 if (out != null)
		    		caches[0].putBytes(hashKey, out.toByteArray());
		    	 return new byte[]{113};
		     } finally {
			   // Runs on every exit from the try, including the early 112 returns, so the read
			   // buffer goes back to the pool and the streams and entity are released.
			   bufferPool.returnBuffer(buf);
			   if (in != null) {
				   try {
					   in.close();
				   } catch (IOException e) {
					   e.printStackTrace();
				   }
			   }
			   if (out != null) {
				   try {
					   out.close();
				   } catch (IOException e) {
					   e.printStackTrace();
				   }
			   }
			   if (entity != null) {
				   try {
					   entity.consumeContent();
				   } catch (IOException e) {
					   e.printStackTrace();
				   }
			   }
		   }  
     } else 
    	 return new byte[]{112};
     
     // Non-null only when the transfer completed and the bytes were cached under cacheIndex.
     return resultData;
	}

	/**
	 * Case labels match cacheParameters positions: 4 middlelocal, 3 iconlocal, 5 iconbyapk, 6
	 * middlebyorig, 7 middlebyvideo, 8 smallbymp3. Any other type yields null here.
	 */
	public Bitmap loadBitmap(ThumbnailRequest.Request request) {
		Bitmap bitmap = null;
		switch(request.getType()) {
		case 4:
			bitmap = decodeCachedBytes(request.getUrl(), request.getType());
			break;
		case 3:
			bitmap = loadAppIcon(request.getUrl(), request.getType()); 
			break;
		case 5:
			bitmap = loadApkIcon(request.getUrl(), request.getType());
			break;
		case 6:
			bitmap = decodeScaledFile(request.getUrl(), request.getType(), 120, 120);
			break;
		case 7:
			bitmap = loadVideoThumbnail(request.getUrl(), request.getType(), 150, 150, 1);
			break;
		case 8:
			bitmap = loadMediaThumbnail(request.getUrl(), request.getType());
			break;	
		}
		return bitmap;
	}
	
	/**
	 * Here the URL field of the request holds a package name; the icon is converted to a Bitmap
	 * and stored in this type's cache only when conversion succeeds.
	 */
	public Bitmap loadAppIcon(String packageName, int type) {
		Bitmap icon = null;
		
		try {
			PackageManager pm = QHuanjiAppInterface.getMobileQQ().getContext().getPackageManager();
			if (pm != null)  {
				icon = ImageUtils.drawableToBitmap(pm.getApplicationIcon(packageName));
				
				if (icon != null) 
					caches[type].putBitmap(packageName, icon);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return icon;
	}
	
	/**
	 * Decodes bytes already stored in this type's cache under the file path; nothing is fetched.
	 */
	public Bitmap decodeCachedBytes(String filePath, int type) {
		byte[] imageBytes = caches[type].readBytesUnpooled(filePath);
		return ImageUtils.decodeBitmap(imageBytes);
	}
	
	/**
	 * Reads package info straight from an APK file; any failure there makes the method return
	 * null.
	 */
	public Bitmap loadApkIcon(String filePath , int type) {
		 PackageInfo info;
		 try {
			info = QHuanjiAppInterface.getMobileQQ().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		 } catch(Exception e) {
			 info = null;
		 }
		 
		 if (info != null) {
			 ApplicationInfo applicationInfo = info.applicationInfo;
			 // Pointing both source directories at the archive lets loadIcon resolve the icon from
			 // the APK itself rather than from an installed package.
			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				 applicationInfo.sourceDir = filePath;
				 applicationInfo.publicSourceDir = filePath;
			 }
			 Drawable drawable = applicationInfo.loadIcon(QHuanjiAppInterface.getMobileQQ().getPackageManager());
			 
			 Bitmap bmp = null;
			 if (drawable != null) {
	             if (drawable instanceof BitmapDrawable) {
	                bmp = (((BitmapDrawable) drawable).getBitmap());
	             } else if (drawable instanceof StateListDrawable) {
	                drawable = drawable.getCurrent();
	                if (drawable instanceof BitmapDrawable) {
	                   bmp = (((BitmapDrawable) drawable).getBitmap());
	                }
	             }
			 }
           return bmp;
         }
		
		return null;
	}
	
	/**
	 * Two-pass decode: first only the bounds, then a subsampled decode, then a center crop to
	 * exactly itemWidth by itemHeight. For a 1000x600 image at 120x120 the sample size is min(8,
	 * 5) = 5; an image smaller than the target gives 0, which is raised to 1.
	 */
	public Bitmap decodeScaledFile(String filePath, int cacheIndex, int itemWidth,  int itemHeight) {
	    BitmapFactory.Options _options = new BitmapFactory.Options();
	    _options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(filePath, _options);
	    int scale = 1;
	    int srcHeight = _options.outHeight;
	    int srcWidth = _options.outWidth;
	    scale = Math.min(srcWidth/itemWidth, srcHeight/itemHeight);
	    _options.inSampleSize = scale > 0 ? scale : 1;
	    _options.inJustDecodeBounds = false;
	    return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath, _options), itemWidth, itemHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
	
	public Bitmap loadVideoThumbnail(String filePath, int cacheIndex, int itemWidth,  int itemHeight, int gridcount) {
	    // Takes the platform's mini-kind frame and crops it to the requested size, recycling the
	    // intermediate frame.
	    Bitmap videoBmp = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
    	Bitmap bitmap = ThumbnailUtils.extractThumbnail(videoBmp, itemWidth, itemHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	
	/**
	 * The path string encodes "albumId|audioId", e.g. "12|34"; without a "|" the result is null,
	 * and non-numeric parts throw NumberFormatException.
	 */
	public Bitmap loadMediaThumbnail(String filePath, int cacheIndex) {
		Bitmap bitmap = null;
		int index = filePath.indexOf("|");
		if (-1 != index) {
			long albumId = Long.parseLong(filePath.substring(0, index));
			long audioId = Long.parseLong(filePath.substring(index+1, filePath.length()));
			
			// A negative audio id means only the album id is usable, so art is looked up by album
			// alone.
			if (audioId < 0) {
				if (albumId >= 0)
					bitmap = loadAlbumArt(albumId, -1);
				return bitmap;
			}
			
			ContentResolver res = QHuanjiAppInterface.getMobileQQ().getContentResolver();
			Uri uri = ContentUris.withAppendedId(albumArtUri, audioId);
			
			if (uri != null) {
				InputStream in = null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					options.inJustDecodeBounds = true;
					
					in = res.openInputStream(uri);
					BitmapFactory.decodeStream(in, null, options);
					
					// Target edge of 30 pixels; see calculateSampleSize for how the factor is
					// chosen.
					options.inSampleSize = calculateSampleSize(options, 30);
					options.inJustDecodeBounds = false;
					options.inDither = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					in = res.openInputStream(uri);
					
					bitmap = BitmapFactory.decodeStream(in, null, options);
				} catch (FileNotFoundException ex) {
					// When the album-art URI has no file, falls back to the file-descriptor path;
					// a result with no known config is copied to RGB_565 so callers get a concrete
					// format.
					bitmap = loadAlbumArt(albumId, audioId);
					if (bitmap != null && bitmap.getConfig() == null)
						bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return bitmap;
			}
		}
		return bitmap;
	}
	
    /**
     * Chooses the album-keyed media URI when audioId is negative, otherwise the album-art URI with
     * the audio id. A missing file is swallowed and yields null.
     */
    public static Bitmap loadAlbumArt(long albumId, long audioId) {
    	Bitmap bitmap = null;
        
        if (audioId >= 0 || albumId >= 0) {
        	try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				ParcelFileDescriptor parcelFileDescriptor = null;
				FileDescriptor fileDescriptor = null;
				
				if (audioId < 0) {
					Uri artIndex = Uri.parse("content://media/external/audio/media/" + albumId + "/albumart");
					parcelFileDescriptor = QHuanjiAppInterface.getMobileQQ().getContentResolver().openFileDescriptor(artIndex, "r");
                    if (parcelFileDescriptor != null)
                            fileDescriptor = parcelFileDescriptor.getFileDescriptor();
				} else {
					Uri uri = ContentUris.withAppendedId(albumArtUri, audioId);
					parcelFileDescriptor = QHuanjiAppInterface.getMobileQQ().getContentResolver().openFileDescriptor(uri, "r");
                    if (parcelFileDescriptor != null)
                            fileDescriptor = parcelFileDescriptor.getFileDescriptor();
				}
				
				options.inSampleSize = 1;
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);		
				// The decode pass always subsamples by 500, regardless of the bounds read in the
				// first pass.
				options.inSampleSize = 500;
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
				if (parcelFileDescriptor != null) {
					try {
						parcelFileDescriptor.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			} catch (FileNotFoundException e) {
				
			}
        }
        
        return bitmap;
	}
    
    /**
     * Picks the larger of width/pixels and height/pixels, then lowers it by one when that would
     * shrink a side that exceeds pixels below pixels. With 300x200 and 30: size = max(10, 6) = 10,
     * and 200/10 = 20 < 30 lowers it to 9. Images no larger than pixels on both sides give 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int pixels) {
        int roundedScale = 1;

        int w = options.outWidth;
        int h = options.outHeight;

        int size = w / pixels;
        size = Math.max(size, h / pixels);

        if (size != 0) {
            roundedScale = size;
        } else {
            return roundedScale;
        }
        
        if (roundedScale > 1 && w > pixels && (w / roundedScale) < pixels) {
        	roundedScale--;
        }
        if (roundedScale > 1 && h > pixels && (h / roundedScale) < pixels) {
        	roundedScale--;
        }

        return roundedScale;
    }

	/**
	 * Clears the round, middle, middlelocal, middlebyorig and middlebyvideo caches by index; the
	 * icon caches and the partial-download cache are kept.
	 */
	public void flushSelectedCaches() {
		caches[10].clear();
		caches[2].clear();
		caches[4].clear();
		caches[6].clear();
		caches[7].clear();
	}
	
    /**
     * PNG output is lossless, so the quality argument has no effect. Returns null if writing to
     * the stream fails.
     */
    public byte[] compressBitmap(Bitmap bitmap) {
    	byte[] buffer = null;
		PoolingByteArrayOutputStream out = new PoolingByteArrayOutputStream(bufferPool);
		if (out != null) {
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				buffer = out.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return buffer;
    }
}
