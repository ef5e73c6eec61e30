/*
 * Binds a rich-media favorite to a list row and opens RichMediaActivity for its details. bindData
 * builds the cover text from the summary's title, subtitle and brief, and decides whether to show
 * a thumbnail icon. Items from another business get their own label, line limit and debug log.
 * createDetailIntent builds the intent for the detail screen.
 */
package com.tencent.mobileqq.favorites.activity;

import android.content.Intent;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.util.TextUtils;
import com.tencent.mobileqq.text.QQText;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.protofile.favorites.VelneliaCommonMessage$RichMediaSummary;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class RichMediaViewHolder
extends BaseItemViewHolder
{

  public RichMediaViewHolder(BaseActivity paramBaseActivity, ItemViewFactory paramItemViewFactory)
  {
    super(paramBaseActivity, paramItemViewFactory);
  }
  
  @Override
  protected void bindData(FavoriteData paramFavoriteData)
  {
    super.bindData(paramFavoriteData);
    VelneliaCommonMessage$RichMediaSummary localRichMediaSummary;
    // Without a usable summary, only the base class binding applies.
    if ((paramFavoriteData.mCollectionSummary != null) && (paramFavoriteData.mCollectionSummary.hasValue))
    {
      localRichMediaSummary = paramFavoriteData.mCollectionSummary.richMediaSummary;
    }
    else
    {
      localRichMediaSummary = null;
    }
    if (localRichMediaSummary == null) {
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    // Present parts are trimmed and joined with newlines. For example, title A and brief C with no
    // subtitle give A\nC.
    if (localRichMediaSummary.hasTitle)
    {
      localStringBuilder.append(TextUtils.trim(localRichMediaSummary.title));
    }
    if (localRichMediaSummary.hasSubtitle)
    {
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append("\n");
      }
      localStringBuilder.append(TextUtils.trim(localRichMediaSummary.subtitle));
    }
    if (localRichMediaSummary.hasBrief)
    {
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append("\n");
      }
      localStringBuilder.append(TextUtils.trim(localRichMediaSummary.brief));
    }
    // Rows that have their own text and are not from another business show only text, with no
    // icon.
    if ((localStringBuilder.length() != 0) && (!paramFavoriteData.isFromOtherBiz()))
    {
      this.iconView.setVisibility(8);
    }
    else
    {
      // With no text, the thumbnail count stands in; three thumbnails give 3张图片.
      if ((localStringBuilder.length() == 0) && (localRichMediaSummary.thumbnails != null) && (localRichMediaSummary.thumbnails.size() > 0)) {
        localStringBuilder.append(localRichMediaSummary.thumbnails.size()).append("张图片");
      }
      try
      {
        // Path of the first thumbnail at size 140, or null when there are no thumbnails.
        String str = ((localRichMediaSummary.thumbnails != null) && (localRichMediaSummary.thumbnails.size() > 0))
            ? this.app.getFavoriteService().getPicPath(paramFavoriteData, 0, (VelneliaCommonMessage$PicInfo)localRichMediaSummary.thumbnails.get(0), 140) : null;
        if (((localRichMediaSummary.thumbnails != null) && (localRichMediaSummary.thumbnails.size() > 0)) || (paramFavoriteData.isFromOtherBiz()))
        {
          this.iconView.setVisibility(0);
          int i = 2130839049;
          int j = 2130839051;
          if (paramFavoriteData.isFromOtherBiz())
          {
            // Items from another business use one drawable for both icon arguments.
            j = 2130839057;
            i = 2130839057;
          }
          super.loadIcon(str, 140, i, j);
        }
        else
        {
          this.iconView.setVisibility(8);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        // A failed path lookup hides the icon instead of breaking the whole bind.
        this.iconView.setVisibility(8);
      }
    }
    try
    {
      // Symbols are converted before the text is wrapped in QQText. If this fails, the row keeps
      // its previous cover text.
      QQText localQQText = new QQText(TextUtils.FavoriteSymbol2Symbol(localStringBuilder.toString()), 3, 20);
      this.coverArea.setText(localQQText);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    // Items from another business get two cover lines, a visible label and a debug log of the
    // summary fields and thumbnail urls. All other items get three lines and no label.
    if (paramFavoriteData.isFromOtherBiz())
    {
      this.coverArea.setMaxLines(2);
      this.coverWidgetView.setVisibility(0);
      this.coverWidgetView.setText(this.activity.getString(2131495877));
      StringBuilder localStringBuilder2 = new StringBuilder("From Qzone: title=");
      localStringBuilder2.append(localRichMediaSummary.title).append(";subtitle=").append(localRichMediaSummary.subtitle);
      localStringBuilder2.append(";brief=").append(localRichMediaSummary.brief);
      if (localRichMediaSummary.thumbnails != null)
      {
        localStringBuilder2.append(";thumbnails=[").append(localRichMediaSummary.thumbnails.size()).append("]");
        for (VelneliaCommonMessage$PicInfo localPicInfo : (List<VelneliaCommonMessage$PicInfo>)localRichMediaSummary.thumbnails)
        {
          localStringBuilder2.append(" ").append(localPicInfo.url);
        }
      }
      QLog.d("Favorites", 2, localStringBuilder2.toString());
    }
    else
    {
      this.coverArea.setMaxLines(3);
      this.coverWidgetView.setVisibility(8);
    }
  }
  
  @Override
  protected Intent createDetailIntent()
  {
    Intent localIntent = new Intent(this.activity.getBaseContext(), RichMediaActivity.class);
    // The base class fills in the extras shared by all detail screens.
    super.fillDetailIntent(localIntent);
    return localIntent;
  }
}
