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

/**
 * Fills a favorites list row for a rich-media entry from its summary: title, subtitle and brief as
 * text, with an optional thumbnail.
 */
public class RichMediaViewHolder extends BaseItemViewHolder
{
  public RichMediaViewHolder(BaseActivity paramBaseActivity, ItemViewFactory paramItemViewFactory)
  {
    super(paramBaseActivity, paramItemViewFactory);
  }
  
  @Override
  protected void setData(FavoriteData paramFavoriteData)
  {
    super.setData(paramFavoriteData);
    VelneliaCommonMessage$RichMediaSummary localRichMediaSummary;
    // Rows without a rich-media summary keep only what the base setData filled in; nothing here is
    // set.
    if ((paramFavoriteData.mCollectionSummary != null) && (paramFavoriteData.mCollectionSummary.hasRichMediaSummary))
    {
      localRichMediaSummary = paramFavoriteData.mCollectionSummary.richMediaSummary;
      if (localRichMediaSummary == null) {
        return;
      }
    }
    else
    {
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    if (localRichMediaSummary.hasTitle) {
      localStringBuilder.append(TextUtils.trim(localRichMediaSummary.title));
    }
    // Parts are joined with a newline only when something came before, so a missing title leaves
    // no blank first line.
    if (localRichMediaSummary.hasSubTitle)
    {
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append("\n");
      }
      localStringBuilder.append(TextUtils.trim(localRichMediaSummary.subTitle));
    }
    if (localRichMediaSummary.hasBrief)
    {
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append("\n");
      }
      localStringBuilder.append(TextUtils.trim(localRichMediaSummary.brief));
    }
    // A text-only row from this app hides the icon; rows from other sources, or with no text, go
    // on to the thumbnail path.
    if ((localStringBuilder.length() != 0) && (!paramFavoriteData.isFromOtherBiz()))
    {
      this.icon.setVisibility(View.GONE);
    }
    else
    {
      // With no text at all, the picture count stands in as the label, for example three pictures
      // give "3张图片".
      if ((localStringBuilder.length() == 0) && (localRichMediaSummary.picList != null) && (localRichMediaSummary.picList.size() > 0)) {
        localStringBuilder.append(localRichMediaSummary.picList.size()).append("张图片");
      }
      try
      {
        String str = (localRichMediaSummary.picList != null) && (localRichMediaSummary.picList.size() > 0)
            ? this.app.getFavoriteImageManager().getImagePath(paramFavoriteData, 0, (VelneliaCommonMessage$PicInfo)localRichMediaSummary.picList.get(0), 140)
            : null;
        // Entries from another source always show the icon, even with no picture; str is then null
        // and the fallback images are used.
        if ((localRichMediaSummary.picList != null) && (localRichMediaSummary.picList.size() > 0) || (paramFavoriteData.isFromOtherBiz()))
        {
          this.icon.setVisibility(View.VISIBLE);
          int i = 2130839094;
          int j = 2130839096;
          if (paramFavoriteData.isFromOtherBiz())
          {
            i = 2130839102;
            j = 2130839102;
          }
          super.setThumbnail(str, 140, i, j);
        }
        else
        {
          this.icon.setVisibility(View.GONE);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        this.icon.setVisibility(View.GONE);
      }
    }
    try
    {
      this.textView.setText(new QQText(TextUtils.FavoriteSymbol2Symbol(localStringBuilder.toString()), 3, 20));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Other-source rows trade one text line for the extra subtitle line, two lines instead of
    // three.
    if (paramFavoriteData.isFromOtherBiz())
    {
      this.textView.setMaxLines(2);
      this.subTextView.setVisibility(View.VISIBLE);
      this.subTextView.setText(this.activity.getString(2131496272));
      StringBuilder localLogBuilder = new StringBuilder("From Qzone: title=").append(localRichMediaSummary.title).append(";subtitle=").append(localRichMediaSummary.subTitle).append(";brief=").append(localRichMediaSummary.brief);
      if (localRichMediaSummary.picList != null)
      {
        localLogBuilder.append(";thumbnails=[").append(localRichMediaSummary.picList.size()).append("]");
        for (VelneliaCommonMessage$PicInfo localPicInfo : (List<VelneliaCommonMessage$PicInfo>)localRichMediaSummary.picList) {
          localLogBuilder.append(" ").append(localPicInfo.uri);
        }
      }
      QLog.d("Favorites", 2, localLogBuilder.toString());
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
    Intent localIntent = new Intent(this.activity.getBaseContext(), RichMediaActivity.class);
    super.fillIntent(localIntent);
    return localIntent;
  }
}
