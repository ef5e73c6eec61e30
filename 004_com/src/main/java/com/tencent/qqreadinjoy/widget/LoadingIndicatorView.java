/*
 * Shows a loading label whose left compound drawable is an animated indicator, configured from XML
 * attributes. The constructor inflates the layout, reads all five attributes into the index-keyed
 * map, then applies the text settings and the indicator from that map. The animation is driven
 * only by setVisibility: it starts when the view becomes visible and stops otherwise.
 * setShowIndicator updates the map entry and then rebuilds or removes the drawable.
 */
package com.tencent.qqreadinjoy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqreadinjoy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadingIndicatorView extends FrameLayout
{
  /**
   * Non-null only while the indicator is shown; setVisibility checks it before starting or
   * stopping the animation.
   */
  private Animatable indicator;
  private TextView label;
  private Context context;
  // keyed by attribute index: 0 text, 1 text color, 2 text size, 3 indicator padding, 4 show indicator
  private HashMap<Integer, Object> values = new HashMap();

  public LoadingIndicatorView(Context hostContext)
  {
    this(hostContext, null, 0);
  }

  public LoadingIndicatorView(Context hostContext, AttributeSet attrs)
  {
    this(hostContext, attrs, 0);
  }

  public LoadingIndicatorView(Context hostContext, AttributeSet attrs, int defStyle)
  {
    super(hostContext, attrs, defStyle);
    this.context = hostContext;
    LayoutInflater.from(this.context).inflate(R.layout.readinjoy_loading_indicator_widget_view, this);
    // The label must be found before readAttributes runs, because that method uses the label's
    // current color and size as fallbacks.
    this.label = (TextView)findViewById(R.id.loading_label);
    readAttributes(attrs);
    // Both steps unbox map entries, so they must follow readAttributes; a missing key would throw
    // on unboxing.
    applyLabelAttributes();
    updateIndicator();
  }

  private void applyLabelAttributes()
  {
    this.label.setText((String)this.values.get(Integer.valueOf(0)));
    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Float)this.values.get(Integer.valueOf(2))).floatValue());
    this.label.setTextColor(((Integer)this.values.get(Integer.valueOf(1))).intValue());
  }

  private void readAttributes(AttributeSet attrs)
  {
    // Each index that later steps unbox is listed here, so after the loop the map holds all five
    // keys.
    ArrayList<Integer> attributeIndices = new ArrayList<>();
    attributeIndices.add(Integer.valueOf(0));
    attributeIndices.add(Integer.valueOf(2));
    attributeIndices.add(Integer.valueOf(1));
    attributeIndices.add(Integer.valueOf(3));
    attributeIndices.add(Integer.valueOf(4));
    TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.LoadingIndicatorView);
    for (Integer k : attributeIndices)
    {
      switch (k)
      {
      case 0:
        String str = typedArray.getString(k);
        String defaultText = this.context.getResources().getString(R.string.readinjoy_loading);
        HashMap<Integer, Object> valueMap = this.values;
        // When the attribute is absent, the loading string resource is stored instead.
        if (str != null)
          defaultText = str;
        valueMap.put(k, defaultText);
        break;
      case 1:
        int i = this.label.getCurrentTextColor();
        this.values.put(k, Integer.valueOf(typedArray.getColor(k, i)));
        break;
      case 2:
        // The stored size is in pixels, and the fallback is the label's current pixel size;
        // applyLabelAttributes passes it to setTextSize as pixels.
        float f = this.label.getTextSize();
        this.values.put(k, Float.valueOf(typedArray.getDimension(k, f)));
        break;
      case 3:
        // The fallback padding is 10 pixels; updateIndicator truncates it to an int, so 10.7
        // becomes 10.
        this.values.put(k, Float.valueOf(typedArray.getDimension(k, 10.0F)));
        break;
      case 4:
        this.values.put(k, Boolean.valueOf(typedArray.getBoolean(k, true)));
        break;
      default:
        break;
      }
    }
    typedArray.recycle();
  }

  private void updateIndicator()
  {
    if (((Boolean)this.values.get(Integer.valueOf(4))).booleanValue())
    {
      // The drawable resource must implement Animatable, or this cast throws.
      this.indicator = ((Animatable)this.context.getResources().getDrawable(R.drawable.common_loading3));
      float f = ((Float)this.values.get(Integer.valueOf(3))).floatValue();
      this.label.setCompoundDrawablePadding((int)f);
      this.label.setCompoundDrawablesWithIntrinsicBounds((Drawable)this.indicator, null, null, null);
      return;
    }
    // Clearing the field keeps setVisibility from animating a drawable that is no longer attached
    // to the label.
    this.indicator = null;
    this.label.setCompoundDrawablePadding(0);
    this.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
  }

  public void setShowIndicator(boolean show)
  {
    this.values.put(Integer.valueOf(4), Boolean.valueOf(show));
    // A newly attached indicator does not animate until setVisibility is next called with VISIBLE.
    updateIndicator();
  }

  @Override
  public void setVisibility(int visibility)
  {
    super.setVisibility(visibility);
    if (this.indicator != null)
    {
      // 0 is View.VISIBLE; INVISIBLE and GONE both stop the animation.
      if (visibility == 0)
        this.indicator.start();
      else
        this.indicator.stop();
    }
  }
}
