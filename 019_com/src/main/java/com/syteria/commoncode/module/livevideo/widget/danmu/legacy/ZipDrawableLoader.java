/*
 * Builds a list of animation frames from a locally unpacked resource folder, and fetches the zip
 * through LiveVideoEnvPolicy when that folder is missing or empty. setDrawableData clears the
 * frame list and, on a heavy pool thread, either uses the existing folder or starts a download.
 * Completion goes through updateDataIfCurrent, which drops results from superseded calls by
 * comparing a version counter. updateData then fills the list with sorted .jpg/.png paths and
 * notifies the ZipLoadedListener. setFrame later decodes one frame through ImageLoader, keeps
 * decoded drawables only by weak reference, and publishes the result as the current drawable if it
 * is still the requested frame.
 */
package com.syteria.commoncode.module.livevideo.widget.danmu.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.thread.SmartThreadPool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZipDrawableLoader
{

	private String mFirstPayResourceId;

	private WeakReference<Context> mContext;

	private CopyOnWriteArrayList<AnimationFrame> mAnimationFrames;
	private Drawable mCurrentDrawable;
	/**
	 * Stays -1 until setFrame accepts an index, so getCurFrameNum returns -1 before any frame has
	 * been requested.
	 */
	private int mCurFrame = -1;

	private int mDecodeFileWidth = -1;
	private int mDecodeFileHeight = -1;
	private ZipLoadedListener mListener;
	private ImageLoader.Options mOptions;
	private String mZipUrl;
	private String mDir;
	private String mBusiness;
	private boolean mPreLoadFrame;
	/**
	 * Incremented by every setDrawableData call; each background task and download callback
	 * carries the value it captured at call time.
	 */
	private int mDataVersion;

	public int getCurFrameNum()
	{
		return mCurFrame;
	}

	public void setZipLoadedListener(ZipLoadedListener listener)
	{
		this.mListener = listener;
	}

	public interface ZipLoadedListener
	{
		public void onZipLoaded(boolean isSucc);
	}

	public ZipDrawableLoader(final Context context)
	{
		mAnimationFrames = new CopyOnWriteArrayList<AnimationFrame>();

		mContext = new WeakReference<Context>(context);

		mOptions = ImageLoader.Options.obtain();
		mOptions.needRecycle = true;

		// ARGB_4444 takes 2 bytes per pixel instead of 4, so a 100x100 frame needs 20,000 bytes
		// rather than 40,000; setHighQuality switches later loads to ARGB_8888.
		mOptions.imageConfig = Bitmap.Config.ARGB_4444;
	}

	/**
	 * 解析特定的ID 流出来的包
	 * 
	 * @param zipUrl
	 * @param preLoadFrame 是不是需要预加载首帧
	 */
	public synchronized void setDrawableData(String zipUrl, int count, boolean preLoadFrame)
	{
		// The folder key is the URL's hash code, so each URL gets its own folder under one fixed
		// business key.
		setDrawableData(zipUrl, "qzone_live_video_first_pay_res_pic", String.valueOf(zipUrl.hashCode()), count, preLoadFrame);
	}

	public synchronized void setDrawableData(final String zipUrl, final String business, final String dir, int count,
			boolean preLoadFrame)
	{
		final int version = ++mDataVersion;
		// A non-zero retCode is reported to the ZipLoadedListener as a failure.
		IResDownLoadListener mResDownLoadListener = new IResDownLoadListener()
		{

			@Override
			public void onResoureLoad(int retCode, String errMsg, String resourceId, String localPath)
			{
				updateDataIfCurrent(version, retCode == 0);
			}

			@Override
			public void onResourceDownloadProgress(String resourceId, long totalSize, float progress)
			{

			}
		};
		// The list is cleared even when zipUrl is null; in that case the loader has zero frames
		// and the listener is never called.
		mAnimationFrames.clear();
		if (zipUrl != null)
		{
			mZipUrl = zipUrl;
			mDir = dir;
			mBusiness = business;
			mPreLoadFrame = preLoadFrame;
			// updateData reads the folder through these fields rather than the captured locals, so
			// the version check is what keeps an older task from listing a newer call's folder.
			mFirstPayResourceId = dir;
			// The task uses the values passed to this call, and results of an older call are
			// dropped once a newer call has been made.
			SmartThreadPool.getHeavyThreadPool().submit(new Runnable()
			{

				@Override
				public void run()
				{

					final String localFolderPath = getFolderName(business, dir);
					if (localFolderPath == null)
					{
						// 如果本地路径为空, 直接触发下载
						LiveVideoEnvPolicy.g().downloadResourceFromID(business, dir, zipUrl,
								mResDownLoadListener);
					}
					else
					{
						File f = new File(localFolderPath);
						// A folder counts as ready only if it is a directory with at least one
						// entry; an empty folder triggers a fresh download.
						if (f.exists() && f.isDirectory() && f.listFiles().length != 0)
						{
							updateDataIfCurrent(version, true);
						}
						else
						{
							LiveVideoEnvPolicy.g().downloadResourceFromID(business, dir, zipUrl,
									mResDownLoadListener);
						}
					}

				}
			});
		}

	}

	private synchronized void updateDataIfCurrent(int version, boolean isSucc)
	{
		if (version == mDataVersion)
		{
			updateData(isSucc);
		}
	}

	private synchronized void updateData(boolean isSucc)
	{
		if (isSucc)
		{

			String[] tempList = ZipDrawableLoader.getFolderFileNameList(mBusiness, mFirstPayResourceId);
			String basePath = ZipDrawableLoader.getFolderName(mBusiness, mFirstPayResourceId);
			// An empty or unreadable folder turns a reported success into a failure for the
			// listener.
			if (tempList != null && tempList.length > 0)
			{
				for (int i = 0; i < tempList.length; i++)
				{
					AnimationFrame animationFrame = new AnimationFrame();
					animationFrame.path = basePath + File.separator + tempList[i];
					// Non-image entries are skipped, so frame indices count only images: the names
					// [a.png, b.txt, c.jpg] give frame 0 = a.png and frame 1 = c.jpg.
					if (animationFrame.path.endsWith(".jpg") || animationFrame.path.endsWith(".png"))
					{
						mAnimationFrames.add(animationFrame);
						FLog.d("ZipDrawableLoader", "updateData i = " + i + ", path = " + animationFrame.path);
					}
				}
			}
			else
			{
				isSucc = false;
			}
			// loadFirstFrame goes through setFrame(0), which does nothing when no image was found.
			if (mPreLoadFrame)
			{
				loadFirstFrame();
			}
		}

		if (mListener != null)
			mListener.onZipLoaded(isSucc);

	}

	public void release()
	{
		// The current drawable and the weak references are dropped, but the frame paths are kept,
		// so setFrame can still reload frames afterwards.
		clearDrawable(false);
		clearList();
	}

	private void clearList()
	{
		for (AnimationFrame animationFrame : mAnimationFrames)
		{
			if (animationFrame.bitmapDrawableRef != null)
			{
				animationFrame.bitmapDrawableRef = null;
			}
		}
	}

	private void clearDrawable(boolean keepLastFrame)
	{
		if (!keepLastFrame)
		{
			mCurrentDrawable = null;
		}
	}

	public int getFrameCount()
	{
		return mAnimationFrames.size();
	}

	public Drawable getCurrentDrawable()
	{
		return mCurrentDrawable;
	}

	FrameLoadedListener mFrameLoadedListener;

	/**
	 * 加载某一帧的图片
	 * 
	 * @param frameNum
	 */
	public void setFrame(final int frameNum)
	{
		// An index at or beyond the frame count is ignored, and mCurFrame keeps its previous
		// value.
		if (frameNum < mAnimationFrames.size())
		{
			mCurFrame = frameNum;

			if (mFrameLoadedListener == null)
			{
				// Created once and reused. It sets the current drawable only when the loaded index
				// still equals mCurFrame, so a slow decode of frame 3 that arrives after
				// setFrame(4) is discarded.
				mFrameLoadedListener = new FrameLoadedListener()
				{
					@Override
					public void onLoaded(Drawable d, int curFrame, int wholeSize)
					{
						if (curFrame == mCurFrame)
						{
							mCurrentDrawable = d;
						}
					}
				};
			}
			loadFrame(frameNum, mFrameLoadedListener);
		}
	}

	/**
	 * 加载第一帧
	 */
	public void loadFirstFrame()
	{
		setFrame(0);
	}

	public interface FrameLoadedListener
	{
		public void onLoaded(Drawable d, int curFrame, int wholeSize);
	}

	private void loadFrame(final int frameNum, final FrameLoadedListener ls)
	{
		if (frameNum < mAnimationFrames.size())
		{
			final AnimationFrame frame = mAnimationFrames.get(frameNum);
			// A drawable that is still reachable through the weak reference is reused without
			// decoding again.
			Drawable bd = frame.getDrawable();
			if (null == bd)
			{
				FLog.d("ZipDrawableLoader", "loadFrame index = " + frameNum + ", path = " + frame.path);
				bd = ImageLoader.getInstance().loadImage(frame.path, new ImageLoader.ImageLoadListener()
				{

					public void onImageCanceled(String url, ImageLoader.Options options)
					{
					}

					public void onImageFailed(String url, ImageLoader.Options options)
					{
					}

					@Override
					public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options)
					{
						// An asynchronous result is dropped if its frame has left the list, for
						// example after setDrawableData cleared it.
						if (!mAnimationFrames.contains(frame))
							return;

						frame.wrapDrawableRef(drawable);

						if (ls != null)
							ls.onLoaded(drawable, frameNum, mAnimationFrames.size());

					}

					public void onImageProgress(String url, float progress, ImageLoader.Options options)
					{
					}

				}, mOptions);

				// loadImage can return a drawable directly, such as from its cache; that result is
				// handled the same way as the asynchronous callback.
				if (bd != null)
				{
					frame.wrapDrawableRef(bd);

					if (ls != null)
						ls.onLoaded(bd, frameNum, mAnimationFrames.size());
				}
			}
			else
			{
				if (ls != null)
					ls.onLoaded(bd, frameNum, mAnimationFrames.size());
			}

		}
	}

	public void setHighQuality()
	{
		mOptions.imageConfig = Bitmap.Config.ARGB_8888;
	}

	public static class AnimationFrame
	{
		public Drawable getDrawable()
		{
			if (null == bitmapDrawableRef)
			{
				return null;
			}

			// Returns null once the drawable has been garbage collected, which makes loadFrame
			// decode the image again.
			return (bitmapDrawableRef == null || bitmapDrawableRef.get() == null) ? null : bitmapDrawableRef.get();
		}

		public void wrapDrawableRef(Drawable d)
		{
			bitmapDrawableRef = new WeakReference<Drawable>(d);
		}

		public AnimationFrame()
		{
		}

		private WeakReference<Drawable> bitmapDrawableRef;

		public String path;
	}

	/**
	 * 获取解压后的文件名列表, 如果尚未解压过的或者ZIP包尚未下载完成, 返回的列表为空
	 * 
	 * @return 排序后的文件名列表; 没有时返回null
	 */
	public static String[] getFolderFileNameList(String business, final String firstPayResourceId)
	{
		String[] tempList = null;
		final String localFolderPath = ZipDrawableLoader.getFolderName(business, firstPayResourceId);
		// A null or empty path yields null rather than an empty array.
		if (TextUtils.isEmpty(localFolderPath))
		{
			return null;
		}
		else
		{
			File localFolder = new File(localFolderPath);
			tempList = localFolder.list();

			if (tempList != null)
			{
				// The sort is lexicographic, so "10.png" comes before "2.png"; frame order follows
				// the file names exactly.
				Arrays.sort(tempList);
			}
		}
		return tempList;
	}

	private static String getFolderName(String business, final String firstPayResourceId)
	{
		// setDrawableData treats a null result as "not available locally" and starts a download.
		return LiveVideoEnvPolicy.g().getResourcePathFromID(business, firstPayResourceId);
	}

}
