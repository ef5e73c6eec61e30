package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.widget.BubblePopupWindow;

/**
 * The upper layer of a bubble popup's background or arrow: it draws the given drawable over the
 * base layer only while the popup's content is pressed (PopupRootLayout turns it on and off), and
 * draws nothing otherwise. Bounds, alpha and colour filter go to the wrapped drawable.
 */
public class ArrowLayerDrawable extends Drawable
{
	private final BubblePopupWindow window;
	private final Drawable layer;
	private boolean shown;

	public ArrowLayerDrawable(BubblePopupWindow window, Drawable layer)
	{
		this.window = window;
		this.layer = layer;
	}

	public boolean isShown()
	{
		return shown;
	}

	/** Shows or hides the layer; the drawable redraws only when the state changes. */
	public void setShown(boolean shown)
	{
		if (this.shown != shown)
		{
			this.shown = shown;
			invalidateSelf();
		}
	}

	public BubblePopupWindow getWindow()
	{
		return window;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (shown && layer != null)
		{
			layer.draw(canvas);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds)
	{
		if (layer != null)
		{
			layer.setBounds(bounds);
		}
	}

	@Override
	public int getIntrinsicWidth()
	{
		return layer != null ? layer.getIntrinsicWidth() : -1;
	}

	@Override
	public int getIntrinsicHeight()
	{
		return layer != null ? layer.getIntrinsicHeight() : -1;
	}

	@Override
	public void setAlpha(int alpha)
	{
		if (layer != null)
		{
			layer.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		if (layer != null)
		{
			layer.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
