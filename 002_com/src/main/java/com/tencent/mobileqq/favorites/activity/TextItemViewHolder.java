package com.tencent.mobileqq.favorites.activity;

import android.view.View;
import android.content.Intent;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.util.TextUtils;
import com.tencent.mobileqq.text.QQText;
import com.tencent.qphone.base.util.QLog;

public class TextItemViewHolder
  extends BaseItemViewHolder
{
  private static final String TAG = "TextItemViewHolder";
  
  public TextItemViewHolder(BaseActivity paramBaseActivity, ItemViewFactory paramItemViewFactory)
  {
    super(paramBaseActivity, paramItemViewFactory);
  }
  
  @Override
  protected Intent createIntent()
  {
    Intent localIntent = new Intent(this.activity.getBaseContext(), TextActivity.class);
    super.fillIntent(localIntent);
    return localIntent;
  }
  
  /**
   * An entry without a text summary shows an empty row rather than failing; icon and subtitle are
   * always hidden.
   */
  @Override
  protected void setData(FavoriteData paramFavoriteData)
  {
    super.setData(paramFavoriteData);
    String str = "";
    if ((paramFavoriteData.mCollectionSummary != null) && (paramFavoriteData.mCollectionSummary.hasTextSummary)) {
      str = paramFavoriteData.mCollectionSummary.textSummary.brief;
    }
    this.textView.setText(new QQText(TextUtils.FavoriteSymbol2Symbol(TextUtils.trim(str)), 3, 20));
    this.icon.setVisibility(View.GONE);
    this.subTextView.setVisibility(View.GONE);
    // Logs both the raw brief and the converted text to compare symbol conversion.
    QLog.i("Favorites", 4, "TextItemViewHolder.setData(" + paramFavoriteData.getId() + "): brief=[" + str + "]->[" + this.textView.getText() + "]");
  }
}
