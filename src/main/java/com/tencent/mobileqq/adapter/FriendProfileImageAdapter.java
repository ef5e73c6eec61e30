package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.util.ImageLoader;
import com.tencent.mobileqq.widget.ImageProgressCircle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ProfileGifImageLoader;
import unnamed.ProfileImageCreator;
import unnamed.ProfileImageShowTask;

/**
 * The gallery of a friend's profile pictures: one page a picture file, decoded off the UI thread
 * (ProfileImageCreator) to at most decodeWidth x decodeHeight and kept in the loader's cache by
 * path; while it loads, the page shows its progress circle (ProfileImageShowTask), and once it is
 * decoded ProfileGifImageLoader shows it (or the default picture) and hides the circle.
 */
public class FriendProfileImageAdapter extends BaseAdapter
{
	/** What a page's image view carries: the path of the picture it shows. */
	public static class Holder
	{
		public String loadedPath;
		/** The picture the page waits for. */
		public String path;
	}

	/** Keeps the decoded pictures by path, the least recently used dropped past its size. */
	public static class Loader
	{
		private final Map<String, Drawable> cache = new LinkedHashMap<String, Drawable>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Drawable> eldest)
			{
				return size() > 8;
			}
		};

		public Map<String, Drawable> getCache()
		{
			return this.cache;
		}
	}

	public Context context;
	public List<String> paths = new ArrayList<String>();
	public int decodeWidth;
	public int decodeHeight;
	public int targetDensity;
	public int maxImageWidth;
	public int maxImageHeight;
	public Loader loader = new Loader();
	public Drawable defaultDrawable = new ColorDrawable(0xFFD0D0D0);

	public FriendProfileImageAdapter(Context context)
	{
		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.targetDensity = dm.densityDpi;
		this.maxImageWidth = dm.widthPixels;
		this.maxImageHeight = dm.heightPixels;
		this.decodeWidth = dm.widthPixels;
		this.decodeHeight = dm.heightPixels;
	}

	public int getMaxImageWidth()
	{
		return this.maxImageWidth;
	}

	public void setPaths(List<String> paths)
	{
		this.paths = paths != null ? paths : new ArrayList<String>();
		notifyDataSetChanged();
	}

	/** Decodes the picture file path to at most width x height, shown at density; null when it can't be read. */
	public static Drawable decodeImage(String path, int width, int height, Context context, int density)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
		d.setTargetDensity(density);
		return d;
	}

	/** Hides the loading sign of a page once its picture shows. */
	public void hideProgress(ImageView imageView, View progress)
	{
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount()
	{
		return this.paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (position >= 0 && position < this.paths.size()) ? this.paths.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FrameLayout page = convertView instanceof FrameLayout ? (FrameLayout) convertView : newPage();
		final ImageView image = (ImageView) page.getChildAt(0);
		final ImageProgressCircle progress = (ImageProgressCircle) page.getChildAt(1);
		final String path = (String) getItem(position);
		final Holder holder = image.getTag() instanceof Holder ? (Holder) image.getTag() : new Holder();
		image.setTag(holder);
		holder.path = path;
		Drawable d = path == null ? null : this.loader.getCache().get(path);
		holder.loadedPath = d != null ? path : null;
		image.setImageDrawable(d != null ? d : this.defaultDrawable);
		progress.setVisibility(View.GONE);
		if (d == null && path != null) {
			progress.post(new ProfileImageShowTask(this, progress));
			final ProfileImageCreator creator = new ProfileImageCreator(this, path, this.context);
			// the page's picture is its full one: once decoded and cached, ProfileGifImageLoader shows it
			ImagePreviewActivity.BaseImageInfo info = new ImagePreviewActivity.BaseImageInfo();
			info.bigImagePath = path;
			final ImageLoader shower = new ProfileGifImageLoader(this, info, image, progress);
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final Drawable loaded = creator.createImage();
					progress.post(new Runnable() { // after the progress task posted above, so the shown picture hides it
						@Override
						public void run()
						{
							if (!path.equals(holder.path)) {
								return;
							}
							if (loaded != null) {
								FriendProfileImageAdapter.this.loader.getCache().put(path, loaded);
							}
							shower.onImageLoaded(image, loaded);
						}
					});
				}
			}, "profile_image").start();
		}
		return page;
	}

	/** A page: the picture, with the progress circle over it while it loads. */
	private FrameLayout newPage()
	{
		FrameLayout page = new FrameLayout(this.context);
		page.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView image = new ImageView(this.context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		int size = (int) (48 * this.context.getResources().getDisplayMetrics().density);
		ImageProgressCircle progress = new ImageProgressCircle(this.context);
		progress.setVisibility(View.GONE);
		page.addView(progress, new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
		return page;
	}
}
