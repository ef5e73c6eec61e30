/*
 * Binds message search results to row views. After the parent presenter fills the row, full-text
 * entity results get their description replaced with a match count or hidden, and the title's
 * maximum width is capped so the description still fits beside it; unbind does nothing.
 */
package com.tencent.mobileqq.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.search.ftsentity.FTSEntitySearchResultModel;
import com.tencent.mobileqq.search.model.IModel;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.mobileqq.search.view.ISearchResultView;
import com.tencent.mobileqq.search.view.IView;
import com.tencent.mobileqq.util.FaceDecoder;

public class QuickSearchMessagePresenter
  extends SearchResultPresenter
{
  public QuickSearchMessagePresenter(FaceDecoder paramFaceDecoder)
  {
    super(paramFaceDecoder);
  }
  
  @Override
  public void bind(IModel paramIModel, IView paramIView)
  {
    bindResult((ISearchResultModel)paramIModel, (ISearchResultView)paramIView);
  }
  
  @Override
  public void bindResult(ISearchResultModel paramISearchResultModel, ISearchResultView paramISearchResultView)
  {
    super.bindResult(paramISearchResultModel, paramISearchResultView);
    // Applies only to FTSEntitySearchResultModel with a non-empty description and a description
    // view; a count of 3 shows " - 3" plus a fixed suffix, while 0 or less hides the line (8 is
    // View.GONE).
    if ((!TextUtils.isEmpty(paramISearchResultModel.getDescription())) && (paramISearchResultView.getDescriptionView() != null) && ((paramISearchResultModel instanceof FTSEntitySearchResultModel)))
    {
      int i = ((FTSEntitySearchResultModel)paramISearchResultModel).getMatchCount();
      if (i > 0) {
        paramISearchResultView.getDescriptionView().setText(" - " + i + "条聊天记录");
      } else {
        paramISearchResultView.getDescriptionView().setVisibility(8);
      }
    }
    if ((!TextUtils.isEmpty(paramISearchResultModel.getTitle())) && (paramISearchResultView.getTitleView() != null))
    {
      paramISearchResultView.getTitleView().setText(paramISearchResultModel.getTitle());
      if (paramISearchResultView.getDescriptionView() != null)
      {
        // The title cap is the width SearchUtils reports as available for the description view,
        // less 55dp; if that is 900px and 55dp is 165px, the title gets at most 735px.
        Context context = paramISearchResultView.getTitleView().getContext();
        int i = SearchUtils.getAvailableWidth(context, paramISearchResultView.getDescriptionView());
        int j = AIOUtils.dp2px(55.0F, context.getResources());
        paramISearchResultView.getTitleView().setMaxWidth(i - j);
      }
    }
  }
  
  @Override
  public void unbind(ISearchResultModel paramISearchResultModel, ISearchResultView paramISearchResultView) {}
}
