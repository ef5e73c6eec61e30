package com.tencent.biz.pubaccount.readinjoy.biu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * A forwarder's nickname in the forward ("biu") input: drawn in the link colour, cut with "…" to
 * the input's width, and carrying the forwarder's uin and feed so the text can be split back into
 * one comment per forwarder.
 */
public class BiuNicknameSpan extends ReplacementSpan
{
  private static final int COLOR = 0xFF12B7F5;

  public final String uin;
  public final long feedId;
  private final CharSequence nickName;
  private final TextPaint paint;
  private final int maxWidth;

  public BiuNicknameSpan(String uin, long feedId, CharSequence nickName, Context context, TextPaint paint, int maxWidth)
  {
    this.uin = uin;
    this.feedId = feedId;
    this.nickName = nickName == null ? "" : nickName;
    this.paint = new TextPaint(paint);
    this.paint.setColor(COLOR);
    this.maxWidth = maxWidth;
  }

  /** A nickname as the input shows it: on one line, without the spaces around it. */
  public static CharSequence formatNickName(String nickName)
  {
    return nickName == null ? "" : nickName.replaceAll("[\\r\\n]", " ").trim();
  }

  private CharSequence shown()
  {
    return this.maxWidth > 0 ? TextUtils.ellipsize(this.nickName, this.paint, this.maxWidth, TextUtils.TruncateAt.END) : this.nickName;
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
  {
    if (fm != null) {
      paint.getFontMetricsInt(fm);
    }
    CharSequence shown = shown();
    return (int) Math.ceil(this.paint.measureText(shown, 0, shown.length()));
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
  {
    CharSequence shown = shown();
    this.paint.setTextSize(paint.getTextSize());
    canvas.drawText(shown, 0, shown.length(), x, y, this.paint);
  }
}
