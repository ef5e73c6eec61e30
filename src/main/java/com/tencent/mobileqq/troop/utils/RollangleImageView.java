package com.tencent.mobileqq.troop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.io.File;

/**
 * The picture of a troop file row, with rounded corners: the file's thumbnail when there is one on
 * this phone, else the icon of its type (by extension).
 */
public class RollangleImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RollangleImageView(Context context) {
		super(context);
	}

	public RollangleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the thumbnail (read from its file when not cached yet), else the type icon. */
	public void setParams(String extension, String thumbnailPath) {
		Bitmap bitmap = RollangleImageView$ImageCache.getInstance().get(thumbnailPath);
		if (bitmap == null && thumbnailPath != null && new File(thumbnailPath).exists()) {
			bitmap = BitmapFactory.decodeFile(thumbnailPath);
			RollangleImageView$ImageCache.getInstance().put(thumbnailPath, bitmap);
		}
		show(extension, bitmap);
	}

	/** While the list scrolls only a cached thumbnail is shown; no file is read. */
	public void setParamsOnScrolling(String extension, String thumbnailPath) {
		show(extension, RollangleImageView$ImageCache.getInstance().get(thumbnailPath));
	}

	private void show(String extension, Bitmap bitmap) {
		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else {
			setImageResource(FileManagerUtil.getFileIconResId("." + (extension == null ? "" : extension.replace(".", ""))));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = 6 * getResources().getDisplayMetrics().density;
		this.bounds.set(0, 0, getWidth(), getHeight());
		this.clip.reset();
		this.clip.addRoundRect(this.bounds, r, r, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(this.clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
