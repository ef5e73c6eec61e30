/*
 * Binds contact search results to their row views, adding highlighted match details for discussion
 * and global-troop results. bindResult lets the parent presenter fill the row first. It then
 * either hides the description, or, for those two model types, queues the title and first matched
 * member as highlight entries, works out the pixel width the text may use, and passes both with
 * the first match keyword to SearchUtils.applyHighlight. The context supplies the screen width,
 * and the constructor flag picks the description's text color.
 */
package com.tencent.mobileqq.search.presenter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.search.model.ContactSearchModelDiscussion;
import com.tencent.mobileqq.search.model.ContactSearchModelGlobalTroop;
import com.tencent.mobileqq.search.model.IModel;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.mobileqq.search.util.SearchUtils$NeedHighLightText;
import com.tencent.mobileqq.search.view.ISearchResultView;
import com.tencent.mobileqq.search.view.IView;
import com.tencent.mobileqq.util.FaceDecoder;

import java.util.ArrayList;
import java.util.List;

public class QuickSearchContactPresenter
  extends ContactSearchResultPresenter
{
  /**
   * Used only to read the screen width in pixels when sizing highlighted text.
   */
  private Context context;
  /**
   * Only chooses between the two description colors for matched-member text.
   */
  private boolean highlightEnabled;
  
  public QuickSearchContactPresenter(FaceDecoder paramFaceDecoder, Context paramContext, boolean paramBoolean)
  {
    super(paramFaceDecoder);
    this.context = paramContext;
    this.highlightEnabled = paramBoolean;
  }
  
  @Override
  public void bind(IModel paramIModel, IView paramIView)
  {
    bindResult((ISearchResultModel)paramIModel, (ISearchResultView)paramIView);
  }
  
  @Override
  public void bindResult(ISearchResultModel paramISearchResultModel, ISearchResultView paramISearchResultView)
  {
    // The parent binds the shared fields first; everything below only adjusts what it set.
    super.bindResult(paramISearchResultModel, paramISearchResultView);
    if ((!(paramISearchResultModel instanceof ContactSearchModelDiscussion)) && (!(paramISearchResultModel instanceof ContactSearchModelGlobalTroop)))
    {
      // Other contact kinds never show a description line here; setVisibility(8) is View.GONE.
      if (paramISearchResultView.getDescriptionView() != null) {
        paramISearchResultView.getDescriptionView().setVisibility(8);
      }
    }
    else if ((paramISearchResultView.getTitleView() != null) && (paramISearchResultView.getSubTitleView() != null) && (paramISearchResultView.getDescriptionView() != null))
    {
      // Reached only when the title, subtitle and description views are all non-null; otherwise
      // the row stays as the parent bound it.
      List highlightTexts = new ArrayList();
      highlightTexts.add(new SearchUtils$NeedHighLightText(paramISearchResultView.getTitleView(), paramISearchResultModel.getTitle(), "", "", 6, false, false));
      // Available width starts at the full screen width, loses 55dp (via AIOUtils.dp2px) when
      // there is an avatar, and always loses 15dp; if those come to 165px and 45px, a 1080px
      // screen leaves 870px.
      int i = this.context.getResources().getDisplayMetrics().widthPixels;
      if (paramISearchResultView.getImageView() != null) {
        i -= AIOUtils.dp2px(55.0F, paramISearchResultView.getTitleView().getResources());
      }
      i -= AIOUtils.dp2px(15.0F, paramISearchResultView.getTitleView().getResources());
      List keywords;
      if ((paramISearchResultModel instanceof ContactSearchModelDiscussion))
      {
        List matchedMembers = ((ContactSearchModelDiscussion)paramISearchResultModel).getMatchedMembers();
        keywords = ((ContactSearchModelDiscussion)paramISearchResultModel).getMatchKeywords();
        // Only the first matched member is shown, after a fixed label prefix; a null or empty list
        // hides the description instead.
        if ((matchedMembers != null) && (matchedMembers.size() != 0))
        {
          highlightTexts.add(new SearchUtils$NeedHighLightText(paramISearchResultView.getDescriptionView(), (CharSequence)matchedMembers.get(0), " - 包含:", "", 4, false, true));
          if (this.highlightEnabled) {
            paramISearchResultView.getDescriptionView().setTextColor(Color.parseColor("#6A82A5"));
          } else {
            paramISearchResultView.getDescriptionView().setTextColor(Color.parseColor("#BBBBBB"));
          }
        }
        else
        {
          paramISearchResultView.getDescriptionView().setVisibility(8);
        }
        // The subtitle is set and measured here because its width is taken out of the space left
        // for the highlighted text.
        paramISearchResultView.getSubTitleView().setText(paramISearchResultModel.getSubTitle());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)paramISearchResultView.getSubTitleView().getLayoutParams();
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the text's natural
        // width; the cast above requires LinearLayout.LayoutParams or it throws.
        paramISearchResultView.getSubTitleView().measure(0, 0);
        // E.g. 870px minus a 120px subtitle with 8px margins on each side leaves 734px.
        i = i - paramISearchResultView.getSubTitleView().getMeasuredWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
      }
      else
      {
        List matchedMembers = ((ContactSearchModelGlobalTroop)paramISearchResultModel).getMatchedMembers();
        keywords = ((ContactSearchModelGlobalTroop)paramISearchResultModel).getMatchKeywords();
        // For global troops a member match hides the subtitle, so no subtitle width is subtracted;
        // with no match the subtitle keeps what the parent set.
        if ((matchedMembers != null) && (matchedMembers.size() != 0))
        {
          paramISearchResultView.getSubTitleView().setVisibility(8);
          highlightTexts.add(new SearchUtils$NeedHighLightText(paramISearchResultView.getDescriptionView(), (CharSequence)matchedMembers.get(0), " - 包含:", "", 4, false, true));
          if (this.highlightEnabled) {
            paramISearchResultView.getDescriptionView().setTextColor(Color.parseColor("#6A82A5"));
          } else {
            paramISearchResultView.getDescriptionView().setTextColor(Color.parseColor("#BBBBBB"));
          }
        }
        else
        {
          paramISearchResultView.getDescriptionView().setVisibility(8);
        }
      }
      // Only the first match keyword is used; with none, null is passed to applyHighlight.
      String keyword = null;
      if ((keywords != null) && (keywords.size() != 0)) {
        keyword = (String)keywords.get(0);
      }
      SearchUtils.applyHighlight(highlightTexts, i, keyword);
    }
  }
}
