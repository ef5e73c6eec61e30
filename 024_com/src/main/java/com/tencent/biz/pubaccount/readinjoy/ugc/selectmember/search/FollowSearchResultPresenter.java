/*
 * Presents search results for followed accounts. A row gets this presenter's click handler only
 * when an action listener exists and the result's uin is not in the excluded set. Followed-member
 * models get their avatar loaded from a URL, and other models use the superclass binding.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectmember.search;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.search.model.IModel;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.presenter.ContactSearchResultPresenter$OnActionListener;
import com.tencent.mobileqq.search.presenter.SearchResultPresenter;
import com.tencent.mobileqq.search.view.ISearchResultView;
import com.tencent.mobileqq.search.view.IView;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.FaceDecoder;

import java.util.HashSet;
import java.util.Set;

import unnamed.FollowResultClickListener;

public class FollowSearchResultPresenter
  extends SearchResultPresenter
{
  private ContactSearchResultPresenter$OnActionListener actionListener;
  /**
   * Must not be null, because bindItemClick calls contains on it for every bound row.
   */
  private Set<String> excludedIds = new HashSet();
  
  public FollowSearchResultPresenter(FaceDecoder faceDecoder, ContactSearchResultPresenter$OnActionListener actionListener, Set<String> excludedIds)
  {
    super(faceDecoder);
    this.actionListener = actionListener;
    this.excludedIds = excludedIds;
  }
  
  /**
   * Static access to the private listener for code outside this class.
   */
  public static ContactSearchResultPresenter$OnActionListener getActionListener(FollowSearchResultPresenter presenter)
  {
    return presenter.actionListener;
  }
  
  @Override
  protected void bindItemClick(ISearchResultModel model, ISearchResultView view)
  {
    super.bindItemClick(model, view);
    // Excluded rows, and every row when no listener is set, keep only the click behaviour the
    // superclass sets.
    if ((this.actionListener != null) && (!this.excludedIds.contains(model.getUin()))) {
      view.getContentView().setOnClickListener(new FollowResultClickListener(this));
    }
  }
  
  @Override
  public void bind(IModel model, IView view)
  {
    // Casts without checking, so a model or view of another type throws ClassCastException.
    renderModel((ISearchResultModel)model, (ISearchResultView)view);
  }
  
  @Override
  public void bindModel(ISearchResultModel model, ISearchResultView view)
  {
    if ((model instanceof FollowingSearchResultModel))
    {
      String avatarUrl = ((FollowingSearchResultModel)model).getMember().getAvatarUrl();
      ImageView imageView = view.getImageView();
      // The same placeholder is shown while the avatar loads and if loading fails.
      Drawable defaultDrawable = imageView.getResources().getDrawable(2130839312);
      URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
      options.mLoadingDrawable = defaultDrawable;
      options.mFailedDrawable = defaultDrawable;
      URLDrawable drawable = URLDrawable.getDrawable(avatarUrl, options);
      // Decodes at a 140 by 140 size with the avatar decoder.
      drawable.setTag(URLDrawableDecodeHandler.obtainSizeTag(140, 140));
      drawable.setDecodeHandler(URLDrawableDecodeHandler.AVATAR_DECODER);
      imageView.setImageDrawable(drawable);
      // Returning here keeps the superclass binding from replacing the avatar just set.
      return;
    }
    super.bindModel(model, view);
  }
  
  @Override
  public void renderModel(ISearchResultModel model, ISearchResultView view)
  {
    super.renderModel(model, view);
  }
}
