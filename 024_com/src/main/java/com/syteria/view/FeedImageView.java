/*
 * An image view that draws a badge over its picture to mark its image type. The constructor reads
 * two margin sizes and calls loadIcons, which decodes the badge bitmaps shared by all instances
 * and installs the async image listener. onDraw first lets the parent draw. It then checks the
 * bitmap inside the SpecifiedDrawable, ScaleDrawable and ImageDrawable chain and switches a NORMAL
 * image that is more than twice as tall as it is wide to IMAGE_CHANGTU at the bottom right.
 * Finally, when showIcon is set, it draws the bitmap that getIconBitmap picks for the type at
 * iconPosition.
 */
package com.syteria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.syteria.view.component.photo.ImageParam;
import com.syteria.view.component.photo.ImageParam$CutValue;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.widget.drawable.ImageDrawable;
import com.tencent.component.widget.drawable.ScaleDrawable;
import com.tencent.component.widget.drawable.SpecifiedDrawable;

import unnamed.FeedImageAsyncListener;

/**
 * IconPosition位置图标的渲染
 * 
 */
public class FeedImageView extends AsyncImageView {
	public FeedImageView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		// Both margins are pixel sizes. drawBottomRightIcon uses them as insets from the right and
		// bottom edges.
		this.marginY = paramContext.getResources().getDimensionPixelSize(2131361930);
		this.marginX = paramContext.getResources().getDimensionPixelSize(2131361931);
		loadIcons();
	}

	/**
	 * These bitmaps are static, so every instance shares them. Each one is decoded once, the first
	 * time loadIcons finds it null.
	 */
	private static Bitmap videoIcon;
	private static Bitmap gifIcon;
	private static Bitmap changtuIcon;
	private int marginY;
	private int marginX;

	/**
	 * Only bitmaps that are still null get decoded, so the call from each onDraw is cheap. Each
	 * call still installs a new FeedImageAsyncListener.
	 */
	private synchronized void loadIcons() {
		int videoLargeIconId = 2130839379;
		if (videoIcon == null) {
			videoIcon = BitmapFactory.decodeResource(getResources(),
					videoLargeIconId);
		}
		int gifIconId = 2130839265;
		if (gifIcon == null) {
			gifIcon = BitmapFactory.decodeResource(getResources(), gifIconId);
		}
		int changtuIconId = 2130839266;
		if (changtuIcon == null) {
			changtuIcon = BitmapFactory.decodeResource(getResources(),
					changtuIconId);
		}
		setInternalAsyncImageListener(new FeedImageAsyncListener(this));
	}

	/**
	 * Images start with a centered badge. Only the tall-image check in onDraw moves it to the
	 * bottom right.
	 */
	private FeedImageView$IconPosition iconPosition = FeedImageView$IconPosition.CENTER;

	public void setIconPosition(FeedImageView$IconPosition iconPosition) {
		this.iconPosition = iconPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// h and w stay -1 unless the drawable chain leads to a bitmap. With -1 for both, w > 0
		// is false, so the image is not marked.
		if ((getDrawable() instanceof SpecifiedDrawable)) {
			int h = -1;
			int w = -1;
			SpecifiedDrawable localSpecifiedDrawable = (SpecifiedDrawable) getDrawable();
			if ((localSpecifiedDrawable.drawable instanceof ScaleDrawable)) {
				ScaleDrawable localScaleDrawable = (ScaleDrawable) localSpecifiedDrawable.drawable;
				if ((localScaleDrawable.scaleState.drawable instanceof ImageDrawable)) {
					Bitmap localBitmap = ((ImageDrawable) localScaleDrawable.scaleState.drawable).bitmap;
					if (localBitmap != null) {
						h = localBitmap.getHeight();
					}
				}
			}
			if ((localSpecifiedDrawable.drawable instanceof ScaleDrawable)) {
				ScaleDrawable localScaleDrawable = (ScaleDrawable) localSpecifiedDrawable.drawable;

				if ((localScaleDrawable.scaleState.drawable instanceof ImageDrawable)) {
					Bitmap localBitmap = ((ImageDrawable) localScaleDrawable.scaleState.drawable).bitmap;
					if (localBitmap != null) {
						w = localBitmap.getWidth();
					}
				}
			}
			// very tall images are marked as long images
			if ((w > 0) && (h > 2 * w) && (this.imageType == FeedImageView$ImageType.NORMAL)) {
				setImageType(FeedImageView$ImageType.IMAGE_CHANGTU);

				setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
			}
		}
		// The null check keeps getIconBitmap from switching on a null type.
		if ((this.showIcon) && (this.imageType != null)
				&& (this.imageType != FeedImageView$ImageType.NORMAL)) {
			loadIcons();
			Bitmap localBitmap = getIconBitmap();
			drawIconAtPosition(canvas, localBitmap);
		}
	}

	private void drawIconAtPosition(Canvas canvas, Bitmap icon) {
		if (this.iconPosition == null) {
			return;
		}
		switch (this.iconPosition) {
		default:
			break;
		case CENTER:
			drawCenterIcon(canvas, icon);
			break;
		case BOTTOM_RIGHT:
			drawBottomRightIcon(canvas, icon);
		}
	}

	private void drawBottomRightIcon(Canvas canvas, Bitmap icon) {
		if (icon == null) {
			return;
		}
		// These hold the full measured size, not the center. With width 200, icon 40 and marginX
		// 10, posX is 150. With width 45, posX is -5, so the margin is dropped and posX becomes 5.
		// If the icon is wider than the view, nothing is drawn.
		int centerX = getMeasuredWidth();
		int centerY = getMeasuredHeight();
		int posX = centerX - icon.getWidth() - marginX;
		int posY = centerY - icon.getHeight() - marginY;
		if ((posX < 0) && (posX >= -marginX)) {
			posX += marginX;
		}
		if ((posY < 0) && (posY >= -marginY)) {
			posY += marginY;
		}
		if ((posX < 0) || (posY < 0)) {
			return;
		}
		canvas.drawBitmap(icon, posX, posY, null);
	}

	private void drawCenterIcon(Canvas canvas, Bitmap icon) {
		if (icon == null) {
			return;
		}
		int centerX = getMeasuredWidth() / 2;
		int centerY = getMeasuredHeight() / 2;
		int posX = centerX - icon.getWidth() / 2;
		int posY = centerY - icon.getHeight() / 2;
		// The badge is skipped unless it fits with a positive offset. A 100-pixel view and a
		// 40-pixel icon give 50 - 20 = 30.
		if ((posX <= 0) || (posY <= 0)) {
			return;
		}
		canvas.drawBitmap(icon, posX, posY, null);
	}

	/**
	 * This flag is false by default, so no badge is drawn until a caller sets it.
	 */
	public boolean showIcon;

	public final Bitmap getIconBitmap() {
		Bitmap localBitmap = null;
		// IMAGE_WIDTH and any unlisted type give null, which both draw methods skip. MUSIC shares
		// the video bitmap.
		switch (this.imageType) {
		default:
			break;
		case IMAGE_CHANGTU:
			localBitmap = changtuIcon;
			break;
		case IMAGE_GIF:
			localBitmap = gifIcon;
			break;
		case IMAGE_WIDTH:
			localBitmap = null;
			break;
		case MUSIC:
		case VIDEO:
			localBitmap = videoIcon;
		}
		return localBitmap;
	}

	public FeedImageView$ImageType imageType = FeedImageView$ImageType.NORMAL;

	public void setImageType(FeedImageView$ImageType imageType) {
		this.imageType = imageType;
	}

	public final FeedImageView$ImageType getImageType() {
		return this.imageType;
	}

	public ImageParam imageParam;
	
	/**
	 * Without imageParam, this returns the whole view. Otherwise it centers the image's size
	 * inside the full size: fullWidth 400 and width 300 give outWidth 50 and a span of 50 to 350.
	 */
	public final Rect getDisplayRect() {
		Rect rect = null;
		if (imageParam == null) {
			rect = new Rect(0,0,getWidth(),getHeight());
		}else {
			rect = new Rect();
			int outWidth = (imageParam.fullWidth - imageParam.width)/2;
			int outHeight = (imageParam.fullHeight - imageParam.height)/2;
			rect.set(outWidth, outHeight, imageParam.width+outWidth, imageParam.height+outHeight);
		}
		return rect;
	}
	
	/**
	 * 获取图片被裁剪模式
	 */
	public final ImageParam$CutValue getCutValue() {
		// The result is NONE unless a SpecifiedDrawable is shown. A wrapped ScaleDrawable's
		// cutValue is first copied onto the SpecifiedDrawable, which then keeps it.
		ImageParam$CutValue cutValue = ImageParam$CutValue.NONE;
		if ((getDrawable() == null) || (!(getDrawable() instanceof SpecifiedDrawable)))
			return cutValue;
		SpecifiedDrawable localSpecifiedDrawable = (SpecifiedDrawable) getDrawable();
		if ((localSpecifiedDrawable.drawable instanceof ScaleDrawable)) {
			localSpecifiedDrawable.cutValue = ((ScaleDrawable) localSpecifiedDrawable.drawable).cutValue;
		}
		return localSpecifiedDrawable.cutValue;
	}

}
