/*
 * Binds a favorite entry's rich-media summary to a list row: title, subtitle and brief are joined
 * into one text, a thumbnail icon is shown or hidden, and entries from another source get a source
 * label and a debug log of their summary. setData runs the parent binding first and then fills the
 * inherited textView, icon and subTextView; createIntent targets RichMediaActivity with the extras
 * the parent adds.
 */
package com.tencent.mobileqq.favorites.activity;

import android.view.View;
import android.content.Intent;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.util.TextUtils;
import com.tencent.mobileqq.text.QQText;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.protofile.favorites.VelneliaCommonMessage$RichMediaSummary;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class RichMediaViewHolder extends BaseItemViewHolder
{
  public RichMediaViewHolder(BaseActivity hostActivity, ItemViewFactory viewFactory)
  {
    super(hostActivity, viewFactory);
  }
  
  @Override
  protected void setData(FavoriteData data)
  {
    super.setData(data);
    VelneliaCommonMessage$RichMediaSummary summary;
    // Without a rich-media summary the method returns before touching the row, so the views keep
    // what the parent setData left.
    if ((data.mCollectionSummary != null) && (data.mCollectionSummary.hasRichMediaSummary))
    {
      summary = data.mCollectionSummary.richMediaSummary;
      if (summary == null) {
        return;
      }
    }
    else
    {
      return;
    }
    StringBuilder text = new StringBuilder();
    if (summary.hasTitle) {
      text.append(TextUtils.trim(summary.title));
    }
    if (summary.hasSubTitle)
    {
      // A newline goes in only between parts that are present, so a title "A" and brief "B" with
      // no subtitle give "A\nB".
      if (text.length() > 0) {
        text.append("\n");
      }
      text.append(TextUtils.trim(summary.subTitle));
    }
    if (summary.hasBrief)
    {
      if (text.length() > 0) {
        text.append("\n");
      }
      text.append(TextUtils.trim(summary.brief));
    }
    // Text-only rows from this app drop the icon; every other case, including rows with no text at
    // all, goes through the thumbnail logic below.
    if ((text.length() != 0) && (!data.isFromOtherBiz()))
    {
      this.icon.setVisibility(View.GONE);
    }
    else
    {
      // A row with no text but pictures gets a count label instead, e.g. three pictures give
      // "3张图片".
      if ((text.length() == 0) && (summary.picList != null) && (summary.picList.size() > 0)) {
        text.append(summary.picList.size()).append("张图片");
      }
      try
      {
        // The thumbnail comes from the first picture only, requested at size 140 to match the size
        // passed to setThumbnail.
        String thumbnailPath = (summary.picList != null) && (summary.picList.size() > 0)
            ? this.app.getFavoriteImageManager().getImagePath(data, 0, (VelneliaCommonMessage$PicInfo)summary.picList.get(0), 140)
            : null;
        // Entries from another source always show the icon, even with no picture; thumbnailPath is then null
        // and the fallback images are used.
        if ((summary.picList != null) && (summary.picList.size() > 0) || (data.isFromOtherBiz()))
        {
          this.icon.setVisibility(View.VISIBLE);
          // Loading and failure images for the thumbnail; entries from another source use one
          // image for both.
          int loadingRes = 2130839094;
          int failedRes = 2130839096;
          if (data.isFromOtherBiz())
          {
            loadingRes = 2130839102;
            failedRes = 2130839102;
          }
          super.setThumbnail(thumbnailPath, 140, loadingRes, failedRes);
        }
        else
        {
          this.icon.setVisibility(View.GONE);
        }
      }
      catch (Exception e)
      {
        // If resolving or loading the thumbnail throws, the row is shown without an icon rather
        // than failing the whole bind.
        e.printStackTrace();
        this.icon.setVisibility(View.GONE);
      }
    }
    try
    {
      this.textView.setText(new QQText(TextUtils.FavoriteSymbol2Symbol(text.toString()), 3, 20));
    }
    catch (Exception e)
    {
      // A failure to build the styled text leaves the text view as the parent set it.
      e.printStackTrace();
    }
    if (data.isFromOtherBiz())
    {
      // Other-source rows allow two lines of text so the source label fits below; other rows allow
      // three and hide the label.
      this.textView.setMaxLines(2);
      this.subTextView.setVisibility(View.VISIBLE);
      this.subTextView.setText(this.activity.getString(2131496272));
      // The log records the raw title, subtitle and brief plus every picture URI, e.g.
      // ";thumbnails=[2] u1 u2".
      StringBuilder logBuilder = new StringBuilder("From Qzone: title=").append(summary.title).append(";subtitle=").append(summary.subTitle).append(";brief=").append(summary.brief);
      if (summary.picList != null)
      {
        logBuilder.append(";thumbnails=[").append(summary.picList.size()).append("]");
        for (VelneliaCommonMessage$PicInfo picInfo : (List<VelneliaCommonMessage$PicInfo>)summary.picList) {
          logBuilder.append(" ").append(picInfo.uri);
        }
      }
      QLog.d("Favorites", 2, logBuilder.toString());
    }
    else
    {
      this.textView.setMaxLines(3);
      this.subTextView.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected Intent createIntent()
  {
    // The parent fillIntent adds the entry's data to the intent before it is returned.
    Intent intent = new Intent(this.activity.getBaseContext(), RichMediaActivity.class);
    super.fillIntent(intent);
    return intent;
  }
}
