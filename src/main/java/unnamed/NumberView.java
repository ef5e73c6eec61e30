package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.activity.aio.anim.ComboAnimation3;

/**
 * Draws the combo count of its animation: the animation's number images side by side from the
 * left, each centred in the view's height.
 */
public class NumberView extends View
{
	final ComboAnimation3 animation;

	public NumberView(ComboAnimation3 animation, Context context)
	{
		super(context);
		this.animation = animation;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Drawable[] drawables = this.animation.numberDrawables;
		if (drawables == null)
			return;
		int x = 0;
		for (Drawable d : drawables)
		{
			if (d == null)
				continue;
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			int top = (getHeight() - h) / 2;
			d.setBounds(x, top, x + w, top + h);
			d.draw(canvas);
			x += w;
		}
	}
}
