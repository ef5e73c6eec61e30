/*
 * Binds a plain-text favorite to a list row: the summary brief is trimmed, converted with
 * FavoriteSymbol2Symbol and shown as styled text, and the icon and secondary text are hidden.
 * Tapping the row opens TextActivity with the extras from the parent fillIntent.
 */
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
  
  public TextItemViewHolder(BaseActivity hostActivity, ItemViewFactory viewFactory)
  {
    super(hostActivity, viewFactory);
  }
  
  @Override
  protected Intent createIntent()
  {
    Intent intent = new Intent(this.activity.getBaseContext(), TextActivity.class);
    super.fillIntent(intent);
    return intent;
  }
  
  @Override
  protected void setData(FavoriteData data)
  {
    super.setData(data);
    // An entry with no text summary shows an empty row instead of failing.
    String brief = "";
    if ((data.mCollectionSummary != null) && (data.mCollectionSummary.hasTextSummary)) {
      brief = data.mCollectionSummary.textSummary.brief;
    }
    this.textView.setText(new QQText(TextUtils.FavoriteSymbol2Symbol(TextUtils.trim(brief)), 3, 20));
    this.icon.setVisibility(View.GONE);
    this.subTextView.setVisibility(View.GONE);
    // Logs the raw brief next to the text actually shown, so a change made by the conversion is
    // visible in the log.
    QLog.i("Favorites", 4, "TextItemViewHolder.setData(" + data.getId() + "): brief=[" + brief + "]->[" + this.textView.getText() + "]");
  }
}
