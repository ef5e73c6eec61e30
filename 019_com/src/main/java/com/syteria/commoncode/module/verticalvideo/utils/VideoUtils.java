/*
 * Static helpers and a singleton cache for a vertical video list. playVideo and stopVideo post
 * position events to EventCenter and record how playback started. preloadCover sizes a cover
 * request, asks ImageLoader for it and then blocks the caller for up to two seconds until a
 * callback, a timeout or an interrupt reports the outcome to a CoverLoadListener. The singleton
 * also keeps VideoPlayInfo objects keyed by list position, guarded by one lock object.
 */
package com.syteria.commoncode.module.verticalvideo.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.common.event.EventCenter;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;
import com.tencent.mobileqq.qzoneplayer.video.PictureUrl;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VideoUtils {
   public static final int UNKNOWN = -1;
   public static final String VIDEO_PLAY_SOURCE_AUTO = "auto";
   public static final String VIDEO_PLAY_SOURCE_CLICK = "click";
   public static final String VIDEO_PLAY_SOURCE_DEFAULT = "default";
   public static final String LOG_TAG = "VideoUtils";
   public static int sSelectedPosition = 0;
   public static VideoUtils sInstance;
   public final int mPreCacheVideoPlayInfoCount = 2;
   private final Object mVideoPlayInfoCacheLock = new Object();
   /**
    * Position to VideoPlayInfo cache, read and written only while holding mVideoPlayInfoCacheLock.
    */
   private HashMap mVideoPlayInfoCache = new FifoHashMap(5);

   public VideoUtils() {
   }

   /**
    * Lazily creates the shared instance; the second null check inside the class lock stops two
    * racing callers from each creating one.
    */
   public static VideoUtils getInstance() {
      if(sInstance == null) {
         synchronized(VideoUtils.class) {
            if(sInstance == null) {
               sInstance = new VideoUtils();
            }
         }
      }
      return sInstance;
   }

   /**
    * Logs the request, posts event code 1 with the position on the "VerticalVideo" channel, then
    * records the play way: "click" gives "1", "auto" gives "2", and any other source, including
    * "default", gives "3". source must not be null, because equals is called on it.
    */
   public static void playVideo(int pos, String source) {
      StringBuilder logMessage = new StringBuilder();
      logMessage.append("VideoAreaDebug playVideo mPos=");
      logMessage.append(pos);
      logMessage.append(",source=");
      logMessage.append(source);
      QzoneVerticalVideoInterface.videosdkLog(4, "VideoUtils", logMessage.toString());
      EventCenter.getInstance().post("VerticalVideo", 1, Integer.valueOf(pos));
      if(source.equals("click")) {
         VerticalVideoReport.getInstance().setVideoPlayWay("1");
      } else if(source.equals("auto")) {
         VerticalVideoReport.getInstance().setVideoPlayWay("2");
      } else {
         VerticalVideoReport.getInstance().setVideoPlayWay("3");
      }
   }

   /**
    * Posts event code 2 with the position on the same "VerticalVideo" channel that playVideo uses,
    * and records no play way.
    */
   public static void stopVideo(int pos, String source) {
      StringBuilder logMessage = new StringBuilder();
      logMessage.append("VideoAreaDebug stopVideo mPos=");
      logMessage.append(pos);
      logMessage.append(",source=");
      logMessage.append(source);
      QzoneVerticalVideoInterface.videosdkLog(4, "VideoUtils", logMessage.toString());
      EventCenter.getInstance().post("VerticalVideo", 2, Integer.valueOf(pos));
   }

   public static VideoPlayInfo covertToVideoPlayInfo(QzoneVerticalVideoItemData itemData, int sceneType) {
      return QzoneVerticalVideoInterface.covertToVideoPlayInfo(itemData.mVideoRecommendInfo, sceneType);
   }

   /**
    * A null itemData reports onCoverLoadFailed straight away. Otherwise a cover-only VideoPlayInfo
    * is built from the recommend info and the VideoPlayInfo overload does the loading.
    */
   public static void preloadCover(QzoneVerticalVideoItemData itemData, VideoUtils.CoverLoadListener listener) {
      if(itemData != null) {
         VideoPlayInfo videoPlayInfo = VideoRecommendInfo.getCoverInfoOnly(itemData.mVideoRecommendInfo);
         preloadCover(videoPlayInfo, listener);
      } else if(listener != null) {
         listener.onCoverLoadFailed();
         return;
      }

   }

   /**
    * Big photo mode applies only when the video has no display remark.
    */
   protected static boolean useBigPhotoMode(VideoPlayInfo videoInfo) {
      return TextUtils.isEmpty(videoInfo.getDisplayRemark());
   }

   /**
    * Picks the screen width in big mode and the default width otherwise; a nonzero coverMaxWidth
    * overrides both. For example, an empty remark with big pic mode on and coverMaxWidth 0 gives
    * SCREEN_WIDTH, while coverMaxWidth 400 gives 400 in any mode.
    */
   public static int getMaxWidth(VideoPlayInfo videoInfo) {
      boolean bigMode;
      if(useBigPhotoMode(videoInfo) && FeedVideoEnv.externalFunc.isPicBigMode()) {
         bigMode = true;
      } else {
         bigMode = false;
      }

      int maxWidth;
      if(bigMode) {
         maxWidth = FeedVideoEnv.SCREEN_WIDTH;
      } else {
         maxWidth = FeedVideoEnv.DEFAULT_WIDTH;
      }

      if(videoInfo.coverMaxWidth != 0) {
         maxWidth = videoInfo.coverMaxWidth;
      }

      return maxWidth;
   }

   /**
    * A missing VideoPlayInfo, cover URL or URL text ends in onCoverLoadFailed. The calling thread
    * can block for up to 2000 ms, so callers should expect that delay.
    */
   public static void preloadCover(final VideoPlayInfo videoInfo, final VideoUtils.CoverLoadListener listener) {
      if(videoInfo != null && videoInfo.coverUrl != null) {
         ImageLoader.Options options = ImageLoader.Options.obtain();
         options.extraProcessor = videoInfo.processor;
         final PictureUrl picUrl = videoInfo.coverUrl;
         final int maxWidth = getMaxWidth(videoInfo);
         // Clip size: if the video lacks a width or a height, the picture's own size is used when
         // both of its sides are known; otherwise a maxWidth square is used. For example, video
         // 0x720 with picture 480x640 clips to 480x640, and picture 0x0 with maxWidth 300 clips to
         // 300x300.
         if(picUrl != null && (videoInfo.width == 0 || videoInfo.height == 0)) {
            if(picUrl.width != 0 && picUrl.height != 0) {
               options.clipWidth = picUrl.width;
               options.clipHeight = picUrl.height;
            } else {
               options.clipWidth = maxWidth;
               options.clipHeight = maxWidth;
            }
         } else {
            options.clipWidth = videoInfo.width;
            options.clipHeight = videoInfo.height;
         }

         options.preferQuality = false;
         options.priority = false;
         options.extraProcessor = videoInfo.processor;
         if(!TextUtils.isEmpty(videoInfo.coverUrl.url)) {
            StringBuilder urlMessage = new StringBuilder();
            urlMessage.append("preloadcover url=");
            urlMessage.append(videoInfo.coverUrl.url);
            urlMessage.append("[");
            urlMessage.append(options.clipWidth);
            urlMessage.append(",");
            urlMessage.append(options.clipHeight);
            urlMessage.append("]");
            QzoneVerticalVideoInterface.videosdkLog(4, "VideoUtils", urlMessage.toString());
            // Only the first path to take this one-count latch through tryRelease notifies the
            // listener. That path may be a loader callback, a timeout or an interrupt.
            final CountDownLatch latch = new CountDownLatch(1);
            Drawable tempDrawable = ImageLoader.getInstance(null).loadImage(videoInfo.coverUrl.url, new ImageLoader.ImageLoadListener() {
               public void onImageCanceled(String url, ImageLoader.Options imageOptions) {
                  if(tryRelease(latch)) {
                     if(listener != null) {
                        listener.onCoverLoadCancel();
                     }
                  }

               }
               public void onImageFailed(String url, ImageLoader.Options imageOptions) {
                  if(tryRelease(latch)) {
                     if(listener != null) {
                        listener.onCoverLoadFailed();
                     }
                  }

               }
               public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options imageOptions) {
                  if(tryRelease(latch)) {
                     if(listener != null) {
                        listener.onCoverLoadSuccess();
                     }
                  }

               }
               public void onImageProgress(String url, float progress, ImageLoader.Options imageOptions) {
               }
            }, options);
            // A non-null return means the image was available at once. Counting down here makes
            // any later callback's tryRelease return false, so that callback stays silent.
            if(tempDrawable != null) {
               StringBuilder drawableMessage = new StringBuilder();
               drawableMessage.append("preloadcover tempdrawable for ");
               drawableMessage.append(videoInfo.coverUrl.url);
               drawableMessage.append("[");
               drawableMessage.append(tempDrawable.getIntrinsicWidth());
               drawableMessage.append(",");
               drawableMessage.append(tempDrawable.getIntrinsicHeight());
               drawableMessage.append("]");
               QzoneVerticalVideoInterface.videosdkLog(4, "VideoUtils", drawableMessage.toString());
               latch.countDown();
               if(listener != null) {
                  listener.onCoverLoadSuccess();
               }
            } else {
               try {
                  // Waits for a callback to release the latch. If one does, that callback has
                  // already notified the listener, and nothing more happens here.
                  boolean ret = latch.await(2000L, TimeUnit.MILLISECONDS);
                  if(!ret) {
                     StringBuilder timeoutMessage = new StringBuilder();
                     timeoutMessage.append("preloadcover timeout for ");
                     timeoutMessage.append(videoInfo.coverUrl.url);
                     QzoneVerticalVideoInterface.videosdkLog(4, "VideoUtils", timeoutMessage.toString());
                     // Releasing the latch before notifying stops a late callback from also
                     // notifying the listener, so it gets exactly one outcome.
                     if(tryRelease(latch) && listener != null) {
                        listener.onCoverLoadTimeout();
                     }
                  }
               } catch (InterruptedException e) {
                  // On interrupt, the outcome is reported as a failure, unless a callback has
                  // already claimed the latch.
                  if(tryRelease(latch) && listener != null) {
                     listener.onCoverLoadFailed();
                  }
               }
            }
         } else if(listener != null) {
            listener.onCoverLoadFailed();
         }
      } else if(listener != null) {
         listener.onCoverLoadFailed();
      }

   }

   /**
    * Locking the latch makes the count check and the countdown one step. The first call sees count
    * 1 and returns true; every later call sees 0 and returns false, because countDown at 0 has no
    * effect.
    */
   private static boolean tryRelease(CountDownLatch latch) {
      synchronized(latch) {
         boolean first = latch.getCount() >= 1L;
         latch.countDown();
         return first;
      }
   }

   /**
    * Returns the same value as mPreCacheVideoPlayInfoCount.
    */
   public int getPreCacheVideoPlayInfoCount() {
      return 2;
   }

   public void clear() {
      synchronized(this.mVideoPlayInfoCacheLock) {
         this.mVideoPlayInfoCache.clear();
      }
   }

   /**
    * A null videoPlayInfo is ignored, so an earlier entry for that position is kept. A non-null
    * one replaces the entry for pos.
    */
   public synchronized void putVideoPlayInfo(int pos, VideoPlayInfo videoPlayInfo) {
      synchronized(this.mVideoPlayInfoCacheLock) {
         if(videoPlayInfo != null) {
            this.mVideoPlayInfoCache.put(Integer.valueOf(pos), videoPlayInfo);
         }
      }
   }

   /**
    * Looks up by boxed position under the same lock that put and clear use.
    */
   public synchronized VideoPlayInfo getVideoPlayInfo(int pos) {
      synchronized(this.mVideoPlayInfoCacheLock) {
         return (VideoPlayInfo)this.mVideoPlayInfoCache.get(Integer.valueOf(pos));
      }
   }

   /**
    * Receives the result of preloadCover: cancel, failure, success or the 2000 ms timeout.
    */
   public static interface CoverLoadListener {
      void onCoverLoadCancel();

      void onCoverLoadFailed();

      void onCoverLoadSuccess();

      void onCoverLoadTimeout();
   }
}
