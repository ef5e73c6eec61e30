package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.ImagePreviewModel;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.transfile.URLDrawableHelper;

import java.io.File;

import unnamed.ProfileImageDownListener;
import unnamed.RawPhotoLoadListener;

/**
 * The pages of the picture preview gallery: one page a picture of the model, showing its raw
 * (original) image when that is at hand, else its big image. A page is one URLImageView, which
 * the preview screen reads as the shown page's ImageView; ProfileImageDownListener lets it take a
 * loaded picture's size.
 */
public class ImageAdapter extends BaseAdapter
{
	public QQAppInterface app;
	public Context context;
	private ImagePreviewModel model;
	private URLDrawable rawLoading;

	public ImageAdapter(QQAppInterface app, Context context)
	{
		this.app = app;
		this.context = context;
	}

	public void setModel(ImagePreviewModel model)
	{
		this.model = model;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return (this.model == null || this.model.getImageList() == null) ? 0 : this.model.getImageList().size();
	}

	@Override
	public Object getItem(int position)
	{
		return (position >= 0 && position < getCount()) ? this.model.getImageList().get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		URLImageView image;
		if (convertView instanceof URLImageView) {
			image = (URLImageView)convertView;
		} else {
			image = new URLImageView(this.context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		ImageInfo info = (ImageInfo)getItem(position);
		image.setTag(info);
		if (info != null) {
			image.setURLDrawableDownListener(new ProfileImageDownListener(this, image));
			image.setImageDrawable(generateURLDrawable(info, this.app));
		}
		return image;
	}

	/** Starts loading the raw photo that parameter names; RawPhotoLoadListener tells the preview how it goes. */
	public void loadRawPhoto(RawPhotoParameter parameter)
	{
		if (parameter == null || parameter.imageInfo == null) {
			return;
		}
		this.rawLoading = getRawDrawable(this.app, parameter.imageInfo);
		this.rawLoading.setURLDrawableListener(new RawPhotoLoadListener(this, parameter));
		this.rawLoading.startDownload();
		notifyDataSetChanged();
	}

	/** Lets go of the loading raw photo; the adapter is not used after. */
	public void release()
	{
		if (this.rawLoading != null) {
			this.rawLoading.cancelDownload();
			this.rawLoading = null;
		}
		this.model = null;
	}

	/** Redraws the page container after its picture changed. */
	public static void refreshContainer(ImageAdapter adapter, ViewGroup container)
	{
		if (container == null) {
			return;
		}
		Object tag = container.getTag();
		if (tag instanceof ImageInfo && container.getChildCount() > 0 && container.getChildAt(0) instanceof ImageView) {
			((ImageView)container.getChildAt(0)).setImageDrawable(generateURLDrawable((ImageInfo)tag, adapter.app));
		}
		container.invalidate();
	}

	/** The drawable a page shows: the raw photo when it is on disk or was downloaded, else the big image. */
	public static URLDrawable generateURLDrawable(ImageInfo info, QQAppInterface app)
	{
		if (info.rawPhotoDownloaded || exists(info.rawPath)) {
			return getRawDrawable(app, info);
		}
		return getBigDrawable(app, info);
	}

	/** The raw (original size) photo: its file when on disk, else its address on the server. */
	public static URLDrawable getRawDrawable(QQAppInterface app, ImageInfo info)
	{
		if (exists(info.rawPath)) {
			return fileDrawable(info.rawPath);
		}
		if (info.rawMsgUrl != null) {
			return URLDrawable.getDrawable(info.rawMsgUrl, URLDrawableHelper.loadingDrawable, URLDrawableHelper.failedDrawable);
		}
		return getBigDrawable(app, info);
	}

	/** The big (screen size) image: the first of its files on disk, else its address on the server. */
	public static URLDrawable getBigDrawable(QQAppInterface app, ImageInfo info)
	{
		String[] paths = {info.path, info.filePath, info.localPath, info.previewPath, info.thumbPath};
		for (String p : paths) {
			if (exists(p)) {
				return fileDrawable(p);
			}
		}
		String url = info.bigMsgUrl != null ? info.bigMsgUrl : (info.url != null ? info.url : info.imageUrl);
		Drawable failed = URLDrawableHelper.failedDrawable;
		return URLDrawable.getDrawable(url != null ? url : "file:///", URLDrawableHelper.loadingDrawable, failed);
	}

	private static URLDrawable fileDrawable(String path)
	{
		URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
		options.mLoadingDrawable = URLDrawableHelper.loadingDrawable;
		options.mFailedDrawable = URLDrawableHelper.failedDrawable;
		return URLDrawable.getFileDrawable(path, options);
	}

	private static boolean exists(String path)
	{
		return path != null && path.length() > 0 && new File(path).exists();
	}
}
