package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.syteria.component.widget.drawable.ImageDrawable;
import com.syteria.ui.cover.QZonePhotoCropActivity;
import com.syteria.view.util.crop.AsyncTransformImageView;

public class CropImageView extends AsyncTransformImageView
{
	final Rect cropRect = new Rect();

	final Paint paint = new Paint();

	final QZonePhotoCropActivity activity;

	boolean showOverlay = true;

	public CropImageView(QZonePhotoCropActivity activity, Context context)
	{
		this(activity, context, null);
	}

	public CropImageView(QZonePhotoCropActivity activity1, Context context, AttributeSet attrs)
	{
		this(activity1, context, attrs, 0);
	}

	public CropImageView(QZonePhotoCropActivity activity1, Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		activity = activity1;
		// The software layer lets the DIFFERENCE clip in onDraw render as intended.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// 更新截图框的大小和位置，截图框显示在视图中间
		cropRect.left = (this.getWidth() - activity.clipWidth) / 2;
		cropRect.right = (this.getWidth() + activity.clipWidth) / 2;
		cropRect.top = (this.getHeight() - activity.clipWidth) / 2;
		cropRect.bottom = (this.getHeight() + activity.clipWidth) / 2;

		activity.imagePositionController.setClipRect(cropRect);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (showOverlay)
		{
			// 在原先canvas上挖个洞,并且原先canvas不受影响
			int count = canvas.save();
			// The DIFFERENCE clip confines the fill to the area outside the frame. restoreToCount
			// then drops the clip before the border is stroked.
			canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
			canvas.drawColor(0x80000000);
			canvas.restoreToCount(count);

			// 截图框的框线
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(0xFFFFFFFF);
			canvas.drawRect(cropRect, paint);
		}
	}

	/**
	 * 获取裁剪后的图像
	 */
	public Bitmap getCroppedBitmap()
	{
		Bitmap bitmap = null;
		// When both limits are 0, the view draws itself into a clipWidth square shifted by the
		// frame's offset. showOverlay is off during that draw, so the dimming and the border are
		// left out of the result.
		if (activity.minSize == 0 && activity.maxSize == 0)
		{
			bitmap = Bitmap.createBitmap(activity.clipWidth, activity.clipWidth, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			int left = (this.getWidth() - activity.clipWidth) / 2;
			int top = (this.getHeight() - activity.clipWidth) / 2;
			canvas.translate(-left, -top);

			this.showOverlay = false;
			this.draw(canvas);
			this.showOverlay = true;
			canvas.translate(left, top);
		}
		else
		{
			if (getDrawable() == null)
				return null;

			int orgWidth = getDrawable().getIntrinsicWidth();
			int orgHeight = getDrawable().getIntrinsicHeight();
			RectF imageRect = getImageRect();
			int clipSize = activity.minSize;
			// 得到原图裁剪框
			Rect orgCropRect = new Rect(0, 0, orgWidth, orgHeight);

			// This maps the frame into the drawable's own pixels. Example: the image is drawn 2160
			// wide with its left edge at -540, the frame's left is 240 and the intrinsic width is
			// 4000. That gives left 780, a source width of 4000*600/2160=1111 and a source x of
			// 4000*780/2160=1444. The offset is clamped at 0 when the image edge lies inside the
			// frame.
			int left = Math.max(0, cropRect.left - Math.round(imageRect.left));
			int top = Math.max(0, cropRect.top - Math.round(imageRect.top));

			int orgClipWidth = 0;
			int orgClipHeight = 0;
			orgClipWidth = (int) (orgWidth * ((float) (cropRect.width()) / (float) (imageRect.width())));
			orgClipHeight = (int) (orgHeight * ((float) (cropRect.width()) / (float) (imageRect.height())));
			orgCropRect.set((int) (orgWidth * ((float) left / imageRect.width())), (int) (orgHeight * ((float) top / imageRect.height())), (int) (orgWidth * ((float) left / imageRect.width())) + orgClipWidth, (int) (orgHeight * ((float) top /
					imageRect.height())) + orgClipHeight);

			boolean wifiConnected = NetworkUtil.isWifiConnected(activity);
			// The output side is the source width, capped at maxSize on Wi-Fi and at minSize
			// otherwise. With maxSize 800, the example above yields an 800 by 800 bitmap.
			if (wifiConnected)
			{
				if (orgClipWidth >= activity.maxSize)
					orgClipWidth = activity.maxSize;
			}
			else
			{
				if (orgClipWidth >= activity.minSize)
					orgClipWidth = activity.minSize;
			}
			Rect cropSizeRect = new Rect(0, 0, orgClipWidth, orgClipWidth);

			bitmap = Bitmap.createBitmap(orgClipWidth, orgClipWidth, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint tmpPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
			// The drawable must be an ImageDrawable. The filter and dither flags smooth the
			// scaling from orgCropRect into the square.
			canvas.drawBitmap(((ImageDrawable) getDrawable()).getBitmap(), orgCropRect, cropSizeRect, tmpPaint);
		}
		return bitmap;
	}
}
