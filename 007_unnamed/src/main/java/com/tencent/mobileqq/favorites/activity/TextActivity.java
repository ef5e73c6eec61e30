/*
 * Shows a text favorite in a ContextMenuTextView with clickable links and an action sheet.
 * loadContent shows the full text when the content is loaded and falls back to the summary text
 * otherwise. When a content fetch fails, onContentLoaded renders from whatever is already at hand.
 */
package com.tencent.mobileqq.favorites.activity;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.tencent.mobileqq.favorites.util.TextUtils;
import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.widget.ContextMenuTextView;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$TextContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$TextSummary;

import unnamed.FavoriteHelper;
import unnamed.TextActionListener;
import unnamed.TextClickListener;

public class TextActivity
  extends BaseDetailActivity
{
  protected ContextMenuTextView contentView = null;

  @Override
  public void setContentVisible(boolean paramBoolean)
  {
    super.setContentVisible(paramBoolean);
    // contentView is assigned in initViews, which must run before this.
    this.contentView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void initViews()
  {
    super.setContentView(2130903463);
    super.setTitle(2131493927);

    this.contentView = ((ContextMenuTextView)findViewById(2131298067));
    this.contentView.setOnClickListener(new TextClickListener(this));
    // LinkMovementMethod makes the link spans in the QQText respond to taps.
    this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    this.contentView.setLinkTextColor(getResources().getColorStateList(2131362157));
    this.contentView.setSpannableFactory(QQText.SPANNABLE_FACTORY);

    this.rightViewImg.setImageResource(2130839082);
    this.rightViewImg.setContentDescription(getString(2131495119));
    this.rightViewImg.setOnClickListener(new FavoriteActionSheet(this, new TextActionListener(this), 1));
  }

  @Override
  protected void loadContent()
  {
    super.loadContent();
    // The full content is used when present, with each lone \r turned into \r\n, as on the
    // rich-media screen.
    if ((this.favoriteData != null) && (this.favoriteData.mCollectionContent != null))
      try
      {
        VelneliaCommonMessage$TextContent localTextContent2 = this.favoriteData.mCollectionContent.textContent;
        QQText localQQText2 = new QQText(TextUtils.FavoriteSymbol2Symbol(localTextContent2.text.replaceAll("\r", "\r\n")), 13, 22);
        this.contentView.setText(localQQText2);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    else
      try
      {
        // Falls back to the summary. A missing favoriteData or summary throws here; the error is
        // only printed and the view keeps its previous text.
        VelneliaCommonMessage$TextSummary localTextSummary = this.favoriteData.mCollectionSummary.textSummary;
        QQText localQQText1 = new QQText(TextUtils.FavoriteSymbol2Symbol(localTextSummary.text.replaceAll("\r", "\r\n")), 13, 22);
        this.contentView.setText(localQQText1);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
  }

  @Override
  public void onContentLoaded(boolean success, long collectionId, VelneliaCommonMessage$CollectionContent c)
  {
    if (success)
      super.onContentLoaded(success, collectionId, c);
    else
    {
      // On failure, the cached text is shown with a toast instead of leaving the progress running.
      setContentVisible(true);
      super.stopTitleProgress();
      loadContent();
      Util.showToastMsg(this, 2131493937, 1);
    }
  }

  @Override /* Activity */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // FavoriteHelper gets the result only after the base class has handled it.
    FavoriteHelper.handleActivityResult(this, requestCode, resultCode, data);
  }
}
