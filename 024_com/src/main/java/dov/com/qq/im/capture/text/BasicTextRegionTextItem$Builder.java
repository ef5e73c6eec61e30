/*
 * Gathers regions, typeface, text colour, outline and stroke settings, and then build creates a
 * BasicTextRegionTextItem, gives it the collected regions, applies the styling and lays out the
 * first text if there is one. The styling comes before layoutText so that the typeface used to fit
 * the text is the one used to draw it.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class BasicTextRegionTextItem$Builder
{
  boolean hasOutline = false;
  boolean hasStroke = false;
  int outlineColor = 0;
  float outlineOffsetX = 0.0F;
  float outlineOffsetY = 0.0F;
  float outlineWidth = 0.0F;
  ArrayList<BaseTextRegion> regions = new ArrayList();
  int strokeColor = 0;
  float strokeWidth = 0.0F;
  int textColor;
  Typeface typeface = null;
  
  public BasicTextRegionTextItem$Builder()
  {
    this.regions.clear();
  }
  
  public void addRegion(BaseTextRegion region)
  {
    this.regions.add(region);
  }
  
  public BasicTextRegionTextItem build(int index, List<String> texts)
  {
    BasicTextRegionTextItem item = new BasicTextRegionTextItem(index, texts);
    // The regions are copied into the item's own list, so regions added to the builder later do
    // not change an item that is already built.
    item.regions.clear();
    item.regions.addAll(this.regions);
    if (this.typeface != null) {
      item.setTypeface(this.typeface);
    }
    item.setTextColor(this.textColor);
    if (this.hasOutline) {
      BasicTextRegionTextItem.applyOutline(item, this.outlineWidth, this.outlineOffsetX, this.outlineOffsetY, this.outlineColor);
    }
    item.setStroke(this.hasStroke, this.strokeWidth, this.strokeColor);
    // When the list is empty, no layout runs and currentRegion stays null until layoutText is
    // called.
    if (!texts.isEmpty()) {
      item.layoutText(0, texts.get(0));
    }
    return item;
  }
  
  public void setTextColor(int color)
  {
    this.textColor = color;
  }
  
  public void setTypeface(Typeface typeface)
  {
    this.typeface = typeface;
  }
}
