/*
 * Page item for a picture filter: it places one image inside a full-size RelativeLayout. bind
 * scales the first element's size and margins from its design screen width to the real screen
 * width and applies the element's alignment flags. The image comes from a file under the data's
 * folder.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.biz.qqstory.model.filter.PictureFilterConfig$PictureContent;
import com.tencent.biz.qqstory.model.filter.PictureFilterConfig$PictureElement;
import com.tencent.biz.qqstory.takevideo.TakeVideoUtils;
import com.tencent.biz.qqstory.takevideo.doodle.loader.ImageLoader;

import java.io.File;

public class PictureFilterData$PictureFilterItem
  extends FilterData$FilterPageItem<PictureFilterData>
{
  ImageView imageView;
  
  PictureFilterData$PictureFilterItem(@NonNull Context context, ViewGroup group)
  {
    super(context, group);
  }
  
  @Override
  public void bind(PictureFilterData data, int position)
  {
    super.bind(data, position);
    // data must be non-null, since its config is read directly.
    PictureFilterConfig$PictureElement[] elements = data.config.elements;
    if ((elements != null) && (elements.length > 0))
    {
      PictureFilterConfig$PictureElement element = elements[0];
      // Only the first element is used, and only when its type is 1. Otherwise the image and
      // layout params from any earlier bind are left in place.
      if ((element != null) && (element.type == 1))
      {
        PictureFilterConfig$PictureContent content = element.content;
        if (content != null)
        {
          // Scale from design width to device width. Example: screen 1080, baseScreenWidth 720
          // gives f = 1.5, so content 200×100 loads and lays out at 300×150 px.
          float f = (float)TakeVideoUtils.getScreenWidth(this.imageView.getResources()) / content.baseScreenWidth;
          File file = new File(data.folder, content.fileName);
          ImageLoader.getInstance().loadImage(this.imageView.getContext(), this.imageView, file.toURI().toString(), (int)(content.width * f), (int)(content.height * f), null);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(content.width * f), (int)(content.height * f));
          // alignment bit flags mapped to RelativeLayout rules
          if ((content.alignFlags & 0x1) != 0) {
            params.addRule(9);
          }
          if ((content.alignFlags & 0x2) != 0) {
            params.addRule(10);
          }
          if ((content.alignFlags & 0x4) != 0) {
            params.addRule(11);
          }
          if ((content.alignFlags & 0x8) != 0) {
            params.addRule(12);
          }
          if ((content.alignFlags & 0x10) != 0) {
            params.addRule(14);
          }
          if ((content.alignFlags & 0x20) != 0) {
            params.addRule(15);
          }
          if ((content.alignFlags & 0x40) != 0) {
            params.addRule(13);
          }
          // Margins are read as left, top, right, bottom and scaled by the same factor. With fewer
          // than four entries, no margins are set.
          if ((content.margins != null) && (content.margins.length >= 4))
          {
            params.leftMargin = ((int)(content.margins[0] * f));
            params.topMargin = ((int)(content.margins[1] * f));
            params.rightMargin = ((int)(content.margins[2] * f));
            params.bottomMargin = ((int)(content.margins[3] * f));
          }
          this.imageView.setLayoutParams(params);
        }
      }
    }
  }
  
  @Override
  protected View createView(@NonNull Context context, ViewGroup group)
  {
    // Called from the super constructor. imageView has no field initializer, so the assignment
    // made here is not overwritten afterwards.
    RelativeLayout layout = new RelativeLayout(context);
    // -1 is MATCH_PARENT, so the container fills the page.
    layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    this.imageView = new ImageView(context);
    // FIT_XY stretches the bitmap to exactly the scaled size set in bind.
    this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    layout.addView(this.imageView);
    return layout;
  }
}
