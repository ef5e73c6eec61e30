/*
 * Detail screen for a text favorite. setContentView inflates the layout and wires the text view
 * for link clicks, context menus and a "more" action sheet; refreshText fills it from the full
 * text content or, when that is absent, from the summary brief. A failed content load still shows
 * the screen with the summary text and a toast, while a successful one is passed to the base
 * class. Activity results go to the base class first and then to FavoriteResultHelper.
 */
package com.tencent.mobileqq.favorites.activity;

import android.content.Intent;
import android.text.method.LinkMovementMethod;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.favorites.util.TextUtils;
import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.widget.ContextMenuTextView;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$TextContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$TextSummary;

import unnamed.FavoriteResultHelper;
import unnamed.TextClickListener;
import unnamed.TextActionListener;

public class TextActivity
  extends BaseDetailActivity
{
  /**
   * Null until setContentView runs.
   */
  protected ContextMenuTextView textView = null;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    FavoriteResultHelper.handleActivityResult(this, requestCode, resultCode, data);
  }
  
  @Override
  public void onDataLoaded(boolean success, long id, VelneliaCommonMessage$CollectionContent content)
  {
    // On success the base class handles the loaded content; the fallback below only runs on
    // failure.
    if (success)
    {
      super.onDataLoaded(success, id, content);
      return;
    }
    setContentVisible(true);
    super.stopTitleProgress();
    refreshText();
    Util.showToastMsg(this, R.string.favorite_load_failed, 1);
  }
  
  @Override
  protected void refreshText()
  {
    super.refreshText();
    // Falls back to the summary brief when the full content is not loaded; if favoriteData itself
    // is null the resulting exception is caught and the text is left unchanged.
    if ((this.favoriteData == null) || (this.favoriteData.mCollectionContent == null)) {
      try
      {
        VelneliaCommonMessage$TextSummary textSummary = this.favoriteData.mCollectionSummary.textSummary;
        // A lone carriage return becomes "\r\n" while an existing "\r\n" is left alone, e.g.
        // "a\rb" becomes "a\r\nb" and "a\r\nb" stays as it is.
        this.textView.setText(new QQText(TextUtils.FavoriteSymbol2Symbol(textSummary.brief.replaceAll("\r(?!\n)", "\r\n")), 13, 22));
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    }
    try
    {
      VelneliaCommonMessage$TextContent textContent = this.favoriteData.mCollectionContent.textContent;
      this.textView.setText(new QQText(TextUtils.FavoriteSymbol2Symbol(textContent.data.replaceAll("\r(?!\n)", "\r\n")), 13, 22));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  protected void setContentView()
  {
    super.setContentView(R.layout.favorites_text_detail);
    super.setTitle(R.string.favorite_text_title);
    this.textView = ((ContextMenuTextView)findViewById(R.id.favorite_text_content));
    // LinkMovementMethod makes link spans clickable, and the QQText spannable factory is set on
    // the view.
    this.textView.setOnClickListener(new TextClickListener(this));
    this.textView.setMovementMethod(LinkMovementMethod.getInstance());
    this.textView.setLinkTextColor(getResources().getColorStateList(R.color.favorite_link_color));
    this.textView.setSpannableFactory(QQText.SPANNABLE_FACTORY);
    this.rightViewImg.setImageResource(R.drawable.favorite_title_more);
    this.rightViewImg.setContentDescription(getString(R.string.favorite_more_desc));
    // The "more" button opens an action sheet whose actions go to a TextActionListener for this
    // activity.
    this.rightViewImg.setOnClickListener(new FavoriteActionSheet(this, new TextActionListener(this), 1));
  }
  
  @Override
  public void setContentVisible(boolean visible)
  {
    super.setContentVisible(visible);
    ContextMenuTextView contentView = this.textView;
    if (visible) {}
    // The loop body runs once: 0 is View.VISIBLE and 8 is View.GONE, so the text view follows the
    // visibility given to the base content.
    for (int visibility = visible ? 0 : 8;;)
    {
      contentView.setVisibility(visibility);
      return;
    }
  }
}
