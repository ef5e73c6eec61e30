package com.tencent.mobileqq.surfaceviewaction.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * 显示标签
 * 需要显示文本标签的时候，我们需要借助绘图引擎，这里是Canvas。
 * 然后我们每次setText()的时候，都重新生成他的GL文理对象
 */
public class Label extends Sprite {

	private String text = "";
	private int textSize = 20;
	private int textColor = Color.WHITE;

	private Paint paint = new Paint();

	/**
	 *
	 * @param view 在哪个SpriteGLView中显示
	 * @param context Context
	 * @param text 显示的字符串
	 * @param color 字体颜色
	 * @param size 字体的大小
	 */
	public Label(SpriteGLView view, Context context, String text, int color, int size) {
		// Colour and size must be set before setText, since setText measures and draws with this
		// paint.
		paint.setAntiAlias(true);
		setTextColor(color);
		setTextSize(size);
		setText(view, text);
	}

	/**
	 * 修改该标签显示的文字
	 * @param view 在哪个view中显示
	 * @param text 显示的文字
	 */
	public void setText(SpriteGLView view, String text) {
		// Same text returns early, so no new bitmap or texture is made; a null text throws here.
		if (text.equals(this.text)) {
			return;
		}
		this.text = text;

		// Width comes from the measured text and height from textSize, so an empty string gives
		// the smallest width of 1.
		int width = Math.max(1, (int)paint.measureText(this.text));
		int height = textSize;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 清空画布
		canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
		// Baseline at 80% of textSize, e.g. 16 px for size 20, leaving room below for descenders.
		canvas.drawText(this.text, 0, textSize * 0.8f, paint);
		// 从Bitmap加载到OpenGL
		if (texture != null) {
			texture.release();
		}
		texture = new Texture(view, bitmap);
		// updateSize resets the pivot from the new bitmap; buffers are rebuilt afterwards.
		updateSize();
		initBuffers();
	}

	public void setTextColor(int color) {
		textColor = color;
		paint.setColor(textColor);
	}

	public void setTextSize(int size) {
		textSize = size;
		paint.setTextSize(textSize);
	}
}
