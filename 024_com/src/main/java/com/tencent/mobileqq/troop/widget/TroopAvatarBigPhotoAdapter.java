/*
 * Supplies full-screen photo views for troop avatar images. Each row shows either its thumbnail
 * URL from imageUrls or, when requested or already cached, the matching originUrls entry. Callers
 * configure the adapter through its setters and bindTroop before views are requested. getView
 * recycles row views through a holder and passes each one to loadThumbImage2. That method resolves
 * avatar ids, treats non-http schemes as local files, may route http(s) through a proxy, and loads
 * the result as a screen-sized URLDrawable with a listener that gets the row's progress circle.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.biz.pubaccount.util.PubAccountHttpDownloader;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.transfile.AbsDownloader;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.troop.utils.AvatarTroopUtil;
import com.tencent.mobileqq.widget.ImageProgressCircle;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import unnamed.TroopAvatarBigPhotoDownListener;

public class TroopAvatarBigPhotoAdapter extends BaseAdapter {
	QQAppInterface app;

	Context context;

	protected List<String> imageUrls;
	protected List<String> originUrls;

	String troopUin;

	int thumbSize;

	boolean rawPath = false;

	String downloadMode = null;

	Setting headSetting = null;

	boolean playGif = true;

	public boolean showOrigin = false;
	
	/**
	 * Held weakly so the adapter does not keep this view, or its context, from being collected;
	 * get() may return null.
	 */
	public WeakReference<TextView> textViewRef = null; 

	public TroopAvatarBigPhotoAdapter(Context context, QQAppInterface app) {
		this.app = app;
		this.context = context;
		Resources res = context.getResources();
		// Read once at construction; getDimension returns pixels for the current display, and the
		// cast drops the fraction.
		thumbSize = (int) res.getDimension(2131296351);
	}
    
	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setOriginUrls(List<String> originUrls) {
		this.originUrls = originUrls;
	}

	public void setPlayGif(boolean playGif) {
		this.playGif = playGif;
	}

	public void setDownloadMode(String mode) {
		this.downloadMode = mode;
	}

	public void bindTroop(String troopUin, Setting aHeadSetting) {
		this.troopUin = troopUin;
		this.headSetting = aHeadSetting;
	}

	public void setRawPath(boolean isRow) {
		this.rawPath = isRow;
	}

	public void setShowOrigin(boolean showOrigin) {
		this.showOrigin = showOrigin;
	}
	
	public void setTextView(TextView theText) {
		textViewRef = new WeakReference(theText);
	}

	@Override
	public int getCount() {
		int ret = imageUrls != null ? imageUrls.size() : 0;
		return ret;
	}

	public String getUrl(int position) {
		// A position at or past the end gives null, but a negative position reaches List.get and
		// throws.
		return imageUrls != null && position < getCount() ? imageUrls
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TroopAvatarBigPhotoAdapter$ViewHolder holder;

		if (convertView == null) {
			// Inflated without a parent; the holder stored in the tag lets recycled views skip the
			// findViewById lookups.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					2130903292, null);

			holder = new TroopAvatarBigPhotoAdapter$ViewHolder(this);

			holder.image = (URLImageView) convertView
					.findViewById(R.id.photo_preivew_img);

			holder.progress = (ImageProgressCircle) convertView
					.findViewById(R.id.download_loading);

			convertView.setTag(holder);
		} else {
			holder = (TroopAvatarBigPhotoAdapter$ViewHolder) convertView.getTag();
		}
		// 初始化
		hideProgress(holder.progress);
		// A recycled view may still show the previous row's progress circle, so it is hidden just
		// above before the new image is loaded.
		loadThumbImage2(position, holder);

		return convertView;
	}

	public void hideProgress(ImageProgressCircle progress) {
		// Checking visibility first avoids a redundant setVisibility call; INVISIBLE keeps the
		// circle's layout space.
		if (progress != null && progress.getVisibility() != View.INVISIBLE) {
			progress.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 把一个URL转换为经由公众号图片下载器下载的URL. 如果downloadMode不为2000, 就不处理.
	 */
	private URL toProxyUrl(URL rawUrl) {
		URL ret = rawUrl;
		if (!TextUtils.isEmpty(downloadMode) && "2000".equals(downloadMode)
				&& rawUrl.getProtocol().startsWith("http")) {
			ret = PubAccountHttpDownloader.buildProxyUrl(rawUrl.toString(), 2);
		}
		return ret;
	}

	public void loadThumbImage2(int position, TroopAvatarBigPhotoAdapter$ViewHolder holder) {
		// Without an app interface nothing is loaded and the image view is left untouched.
		if (holder == null || app == null) {
			return;
		}
		URLImageView image = holder.image;
		ImageProgressCircle progress = holder.progress;
		// The thumbnail path is the default; a cached origin file also selects the origin, so it
		// wins even when showOrigin is false.
		String path = getUrl(position);
		// 大图
		if ((showOrigin && originUrls != null && originUrls.size() > position)
				|| hasCachedOrigin(position)) {
			// Reached only when originUrls has an entry at this position; otherwise the
			// thumbnail path is kept.
			path = originUrls.get(position);
			QLog.d("TroopAvatarBigPhotoAdapter", 2, "load origin");
		} else {
			// 小图
			QLog.d("TroopAvatarBigPhotoAdapter", 2, "load current");
		}
		// An empty or null path loads nothing and leaves the image view as it was.
		if (!TextUtils.isEmpty(path)) {
			String loadPath = path;
			// rawPath turns this off; only strings AvatarTroopUtil recognizes as avatar ids are
			// mapped to an address, with last argument 0 for the default id and 1 otherwise, and
			// then resolved to a loadable path.
			if (!rawPath && AvatarTroopUtil.isAvatarId(path)) {
				String mPath;

				if(path != null && path.equals(AvatarWallAdapter$AvatarInfo.DEFAULT_AVATAR_ID))
				{
					mPath = AvatarTroopUtil.getAvatarAddress(path, troopUin, 0);
				}
				else
				{
					mPath = AvatarTroopUtil.getAvatarAddress(path, troopUin, 1);
				}

				loadPath = AvatarTroopUtil.resolvePath(mPath);
			}
			if (QLog.isColorLevel()) {
				QLog.i("TroopAvatarBigPhotoAdapter", 2, "loadThumbImage() path = "
						+ loadPath);
			}
			URL url = null;
			// Any scheme other than exactly http or https, including none, is treated as a local
			// file path; "/sdcard/a.jpg" has no scheme and becomes a file: URL, and a malformed
			// URL ends the load.
			String scheme = Uri.parse(loadPath).getScheme();
			if (TextUtils.isEmpty(scheme)
					|| !(scheme.equals("http") || scheme.equals("https"))) {
				try {
					url = new File(loadPath).toURL();
				} catch (MalformedURLException e) {
					if (QLog.isColorLevel()) {
						QLog.i("TroopAvatarBigPhotoAdapter", 2, e.toString());
					}
					return;
				}
			} else {
				try {
					url = new URL(loadPath);
				} catch (MalformedURLException e) {
					if (QLog.isColorLevel()) {
						QLog.i("TroopAvatarBigPhotoAdapter", 2, e.toString());
					}
					return;
				}
			}
			url = toProxyUrl(url);
			// With no head setting or a head type of 0, the default avatar id shows a bundled
			// resource instead of a downloaded image.
			if((headSetting == null || headSetting.bHeadType == 0) && path != null && path.equals(AvatarWallAdapter$AvatarInfo.DEFAULT_AVATAR_ID))
			{
				image.setImageResource(2130841063);
				return;
			}
			else
			{
				URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
				// The requested size is the whole screen in pixels, read from the display metrics
				// on every load.
				options.mRequestWidth = context.getResources().getDisplayMetrics().widthPixels;
				options.mRequestHeight = context.getResources().getDisplayMetrics().heightPixels;
				options.mLoadingDrawable = URLDrawableHelper.loadingDrawable;
				// Without playGif this option is left as obtain() returned it.
				if(playGif)
				{
					options.mPlayGifImage = true;
				}
				URLDrawable drawable = URLDrawable.getDrawable(url, options);
				image.setImageDrawable(drawable);
				// The listener is attached after the drawable is set and receives this row's
				// progress circle and image view.
				hideProgress(progress);
				image.setURLDrawableDownListener(new TroopAvatarBigPhotoDownListener(this, progress, image));
			}
		}
	}

	private boolean hasCachedOrigin(int position) {
		// Bounds are checked before get, and the origin counts as cached only when the downloader
		// reports a cached file for that exact URL.
		return originUrls != null && originUrls.size() > position
				&& !TextUtils.isEmpty(originUrls.get(position))
				&& AbsDownloader.getCachedFile(originUrls.get(position)) != null;
	}

}
