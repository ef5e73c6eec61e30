/*
 * An ImageView that shows a placeholder resource and loads an image by URL, and can also draw
 * icon-font glyphs over its content. setImage records the URL and type, resets the loaded state
 * and shows the placeholder, then posts refreshRunnable on a handler shared by all instances.
 * onSuccess passes a finished request to this view's thumbnailHandler as message 0.
 * notifyBitmapLoaded hands the bitmap to a weakly held listener. The XML constructor reads URL,
 * type and round mode from styled attributes and starts loading when a URL is present.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.huanji.component.iconfont.IconFontItem;
import com.tencent.huanji.qplugin.R$styleable;
import com.tencent.huanji.thumbnailCache.ThumbnailRequest;
import com.tencent.huanji.thumbnailCache.ThumbnailRequestListener;
import com.tencent.huanji.utils.HandlerUtils;

import java.lang.ref.WeakReference;

import unnamed.TXImageViewThumbnailLoader;
import unnamed.TXImageViewMessageHandler;

/**
 * 加载网络图片
 */
public class TXImageView extends ImageView implements ThumbnailRequestListener {
	/**
	 * -1 means no placeholder; placeholders are applied only for ids of 0 or more.
	 */
	public int iconResId = -1;

	/**
	 * volatile, so reads on other threads see the latest write.
	 */
	public volatile String imageUrl;
	/**
	 * Value 1 forces ROUND_IMAGE in setImage.
	 */
	protected int roundMode;

	public TXImageView$TXImageViewType imageType = TXImageView$TXImageViewType.NETWORK_IMAGE_ICON;
	/**
	 * Cleared on failure and on every new or empty URL; setImage skips work only while it is true
	 * for the same URL and type.
	 */
	public boolean thumbnailLoaded;
	public Bitmap bitmap;
	/**
	 * Static, so every instance posts its load runnable to the same handler.
	 */
	public static Handler handler = HandlerUtils.getOrCreateHandler(HandlerUtils.HandlerId.TXImageViewHandler);
	public Handler thumbnailHandler;
	private boolean iconFontEnabled;
	private IconFontItem iconFont;
	private final Rect textBounds = new Rect();
	private TextPaint textPaint = new TextPaint();
	Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
	private float textY;
	private Runnable refreshRunnable = new TXImageViewThumbnailLoader(this);
	/**
	 * Held weakly, so this view does not keep its listener alive.
	 */
	public WeakReference<TXImageView$ITXImageViewListener> listener;
	public TXImageView self;

	//获取iconFont
	public static IconFontItem getIconFont(TXImageView txImageView) {
		return txImageView.iconFont;
	}
	
	//设置是否绘制iconFont
	public static boolean setIconFontEnabled(TXImageView txImageView, boolean enable) {
		txImageView.iconFontEnabled = enable;
		return enable;
	}
	
	protected void startLoad() {
		postRefresh();
	}

	//刷新
	public void postRefresh() {
		// Each call posts the same runnable again, so repeated calls can queue it more than once.
		if (handler != null) handler.post(refreshRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draws only when enabled and glyphs exist; setImage and the setImage* methods all turn it
		// off.
		if (iconFontEnabled && iconFont != null && iconFont.glyphs.size() > 0) {
			textPaint.setTextSize(iconFont.iconCode);
			textPaint.setTypeface(iconFont.typeface);
			textPaint.setAntiAlias(true);
			textPaint.setTextAlign(iconFont.textAlign);
			for(int i = 0; i < iconFont.glyphs.size(); i++){
				// Colours come from names at the same index, so names needs at least as many
				// entries as glyphs.
				textPaint.setColor(iconFont.names.get(i).intValue());
				textPaint.getTextBounds(iconFont.glyphs.get(i), 0, iconFont.glyphs.get(i).length(), textBounds);
				textPaint.getFontMetrics(fontMetrics);
				// Places the baseline so the ascent–descent box is centred vertically. Example:
				// height 100, ascent -30, descent 10 gives 50 - 10 + 20 = 60, so the glyph spans
				// 30 to 70.
				textY = getHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
				if (iconFont.textAlign == Paint.Align.RIGHT) {
					// Example: width 100, bounds centre x 20 gives x = min(100 - 30, 100) = 70.
					// LEFT alignment draws nothing.
					canvas.drawText(iconFont.glyphs.get(i), Math.min(getWidth()- (getWidth()/2 - textBounds.exactCenterX()), getWidth()), textY, textPaint);
				}else if (iconFont.textAlign == Paint.Align.CENTER) {
					canvas.drawText(iconFont.glyphs.get(i), getWidth()/2, textY, textPaint);
				}
			}
		}
	}

	public TXImageView(Context context) {
		super(context);
		initHandler();
		self = this;
	}

	public TXImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		initHandler();
		self = this;
		// Indices: 0 URL, 1 type (default 6), 2 round mode (default 0).
		TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.attrsFourth);
		if(a != null) {
			int type = a.getInt(1, 6);
			imageType = TXImageView$TXImageViewType.mapIntToValue(type);
			imageUrl = a.getString(0);
			roundMode = a.getInt(2, 0);
			a.recycle();
		}
		// A URL set in XML starts loading immediately.
		if(imageUrl != null) {
			startLoad();
		}
	}

	public void initHandler () {
		// Each instance gets its own message handler for delivering results.
		thumbnailHandler = new TXImageViewMessageHandler(this);
	}

	@Override
	public void onFailure(ThumbnailRequest.Request request) {
		thumbnailLoaded = false;
	}

	@Override
	public void onSuccess(ThumbnailRequest.Request request) {
		// Null or recycled bitmaps are dropped without a message, and thumbnailLoaded is left as
		// it is.
		if(request != null && request.bitmap != null && !request.bitmap.isRecycled()) {
			thumbnailHandler.obtainMessage(0, request).sendToTarget();
		}
	}

	//设置图片加载监听器
	public void setListener(TXImageView$ITXImageViewListener listener) {
		if (listener != null) {
			this.listener = new WeakReference<>(listener); 
		}
	}

	public void setImage(String url, int iconResId, TXImageView$TXImageViewType imageType) {
		if (this.roundMode == 1) {
			imageType = TXImageView$TXImageViewType.ROUND_IMAGE;
		}
		this.iconResId = iconResId;

		// An empty URL clears the URL, shows the placeholder or no image, and starts no load.
		if (TextUtils.isEmpty(url)) {//url为空
			thumbnailLoaded = false;
			this.imageType = imageType;
			this.imageUrl = null;
			setIconFontEnabled(this, false);
			if (iconResId >= 0) {
				setImageResource(iconResId);
			} else {
				setImageBitmap(null);
			}
			return;
		}

		// Same URL, same type and already loaded: keep the current image.
		if ((this.imageUrl != null)
		&& (url.equals(this.imageUrl))
		&& (this.imageType == imageType)
		&& (thumbnailLoaded)) {//没必要再设
			return;
		}

		//设置imageUrl
		this.imageType = imageType;
		thumbnailLoaded = false;
		this.imageUrl = url;
		// Drops the previous bitmap so it is not shown for the new URL.
		this.bitmap = null;

		// UNKNOWN_IMAGE_TYPE stores the URL but shows only the placeholder and never starts a
		// load.
		if (this.imageType == TXImageView$TXImageViewType.UNKNOWN_IMAGE_TYPE) {
			setIconFontEnabled(this, false);
			if (iconResId >= 0) {
				setImageResource(iconResId);
			} else {
				setImageBitmap(null);
			}
		} else {
			setIconFontEnabled(this, false);
			if (iconResId >= 0) {
				// Placeholder errors are swallowed so that the load still starts.
				try {
					setImageResource(iconResId);
				} catch (Throwable ig) {}
			} else {
				setImageBitmap(null);
			}
			startLoad();
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		// Negative ids are ignored. Valid ones also turn the icon font off, and failures are only
		// printed.
		if (resId >= 0) {
			setIconFontEnabled(this, false);
			try {
				super.setImageResource(resId);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	public void setImageDrawableAndResetImageUrlString(Drawable drawable) {
		try {
			setIconFontEnabled(this, false);
			super.setImageDrawable(drawable);
		} catch (Throwable ig) {}
		// Cleared even if setting the drawable threw.
		this.imageUrl = null;
	}

	public void setImageResourceWithDrawable(Drawable drawable) {
		try {
			setIconFontEnabled(this, false);
			this.setImageDrawable(drawable);
		} catch (Throwable t) {
			// Falls back to an empty image when setting the drawable fails.
			this.setImageDrawable(null);
		}
	}

	public void setImageUrlString(String url)  {
		// Records the URL without loading anything or touching thumbnailLoaded.
		this.imageUrl = url;
	}

	/**
	 * 通知监听器图片已加载
	 */
	public void notifyBitmapLoaded(Bitmap bitmap) {
		// Null bitmaps, a missing listener, or a collected listener mean no callback.
		if(bitmap != null) {
			if(listener != null) {
				TXImageView$ITXImageViewListener specificTXImageViewListener = listener.get();
				if(specificTXImageViewListener != null) {
					specificTXImageViewListener.onBitmapLoaded(this, bitmap);
				}
			}
		}
	}

}
