package com.tencent.biz.pubaccount.readinjoy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.image.URLImageView;

import java.net.URL;

/** An article's picture (cover) loaded from its address, showing the placeholder until it has loaded. */
public class KandianUrlImageView extends URLImageView
{
  private Drawable placeholder;

  public KandianUrlImageView(Context context)
  {
    super(context);
  }

  public KandianUrlImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setPlaceholder(Drawable placeholder)
  {
    this.placeholder = placeholder;
    if (getDrawable() == null) {
      setImageDrawable(placeholder);
    }
  }

  public void setImageUrl(URL url)
  {
    setImageDrawable(this.placeholder);
    setImageURL(url.toString());
  }
}
