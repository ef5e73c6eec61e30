/*
 * Builds and binds a feed cell with a header row, a footer and a divider. The header row holds a
 * title, an optional link and two topic items side by side. buildComponent creates the parts,
 * layoutComponent stacks them in a vertical root, and bindData fills them from the article's topic
 * recommendation info. layoutComponent must run before bindData, because only it assigns the title
 * and link views and saves the link's drawables. Each branch of bindData sets or clears the title,
 * link visibility, drawables and listener, so no earlier value stays.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentTopicItemMulti;
import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.TopicRecommendFeedsInfo;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

import unnamed.TopicMultiLayoutClickListener;
import unnamed.TopicTitleClickListener;

public class FeedItemCellTypeTopicMulti
  extends FeedItemCell
{
  TextView mTopicTitleText;
  TextView mTopicLinkText;
  /**
   * Compound drawables of the link text as inflated. bindData clears them for a link without a URL
   * and restores them from here when a URL is present.
   */
  private Drawable[] mTopicLinkDrawables;
  
  public FeedItemCellTypeTopicMulti(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    // Only these three parts are built; layoutComponent adds whichever of the footer and divider
    // exist.
    return buildFooter().buildTopicItems().buildDivider();
  }
  
  @Override
  public FeedItemCell layoutComponent()
  {
    LinearLayout localLinearLayout1 = new LinearLayout(this.mContext);
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    localLinearLayout1.setOnClickListener(new TopicMultiLayoutClickListener(this));
    // The header row is added only when at least two topic item views exist, since it always
    // places exactly two. Otherwise the root holds only the footer and divider, and the title and
    // link fields stay unassigned.
    if ((this.mTopicItemViews != null) && (this.mTopicItemViews.size() >= 2))
    {
      RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(this.mContext).inflate(2130904242, localLinearLayout1, false);
      this.mTopicTitleText = ((TextView)localRelativeLayout.findViewById(2131429044));
      this.mTopicLinkText = ((TextView)localRelativeLayout.findViewById(2131428322));
      // Saved straight after inflation, before any bind can clear them, so they can be put back
      // later.
      this.mTopicLinkDrawables = this.mTopicLinkText.getCompoundDrawables();
      DisplayMetrics localDisplayMetrics = this.mContext.getResources().getDisplayMetrics();
      if (localDisplayMetrics != null)
      {
        // Caps the title at half and the link at a quarter of the screen width, so both fit in the
        // header. On a 1080 px wide display that is 540 px and 270 px.
        this.mTopicTitleText.setMaxWidth(localDisplayMetrics.widthPixels / 2);
        this.mTopicLinkText.setMaxWidth(localDisplayMetrics.widthPixels / 4);
      }
      LinearLayout localLinearLayout2 = (LinearLayout)localRelativeLayout.findViewById(2131433296);
      // the first two topic items share the row with equal weight
      for (int i = 0; i < 2; i++)
      {
        ComponentTopicItemMulti localComponentTopicItemMulti = this.mTopicItemViews.get(i);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams.weight = 1.0F;
        // Only the first item gets a right margin and only the second a left one. This gives a 1.5
        // dp gap between them and no margin at the outer edges.
        if (i < 1) {
          localLayoutParams.rightMargin = AIOUtils.dp2px(0.75F, this.mContext.getResources());
        }
        if (i > 0) {
          localLayoutParams.leftMargin = AIOUtils.dp2px(0.75F, this.mContext.getResources());
        }
        localComponentTopicItemMulti.setLayoutParams(localLayoutParams);
        localLinearLayout2.addView(localComponentTopicItemMulti);
      }
      localLinearLayout1.addView(localRelativeLayout);
    }
    if (this.mFooterView != null) {
      localLinearLayout1.addView(this.mFooterView);
    }
    if (this.mDividerView != null) {
      localLinearLayout1.addView(this.mDividerView);
    }
    setRootView(localLinearLayout1);
    return this;
  }
  
  @Override
  public FeedItemCell buildCustomComponent()
  {
    return null;
  }
  
  @Override
  public FeedItemCell bindData()
  {
    super.bindData();
    if ((this.mModel instanceof IReadInJoyModel))
    {
      ArticleInfo localArticleInfo = ((IReadInJoyModel)this.mModel).getArticleInfo();
      TopicRecommendFeedsInfo localTopicRecommendFeedsInfo = localArticleInfo.mTopicRecommendFeedsInfo;
      // Header and items are filled only when the info holds at least two topic items. With fewer,
      // the views keep whatever they showed before.
      if ((localTopicRecommendFeedsInfo != null) && (localTopicRecommendFeedsInfo.topicItems != null) && (localTopicRecommendFeedsInfo.topicItems.size() >= 2))
      {
        if (localTopicRecommendFeedsInfo.titleInfo != null) {
          this.mTopicTitleText.setText(localTopicRecommendFeedsInfo.titleInfo.text);
        } else {
          // Cleared rather than left as is, so a title from earlier data does not remain.
          this.mTopicTitleText.setText("");
        }
        if ((localTopicRecommendFeedsInfo.linkInfo != null) && (!TextUtils.isEmpty(localTopicRecommendFeedsInfo.linkInfo.text)))
        {
          this.mTopicLinkText.setVisibility(0);
          this.mTopicLinkText.setText(localTopicRecommendFeedsInfo.linkInfo.text);
          // A link with text but no URL is shown as plain text, with its drawables and click
          // listener removed.
          if (TextUtils.isEmpty(localTopicRecommendFeedsInfo.linkInfo.url))
          {
            this.mTopicLinkText.setCompoundDrawables(null, null, null, null);
            this.mTopicLinkText.setOnClickListener(null);
          }
          else
          {
            // Restores the saved drawables that a URL-less link may have cleared on an earlier
            // bind.
            if (this.mTopicLinkDrawables != null) {
              this.mTopicLinkText.setCompoundDrawables(this.mTopicLinkDrawables[0], this.mTopicLinkDrawables[1], this.mTopicLinkDrawables[2], this.mTopicLinkDrawables[3]);
            }
            this.mTopicLinkText.setOnClickListener(new TopicTitleClickListener(this, localArticleInfo, localTopicRecommendFeedsInfo));
          }
        }
        else
        {
          this.mTopicLinkText.setVisibility(8);
        }
        // Binds only the first two topic items to the two views and passes each the model's
        // position. Any further topic items are not shown.
        if ((this.mTopicItemViews != null) && (this.mTopicItemViews.size() >= 2)) {
          for (int i = 0; i < 2; i++)
          {
            this.mTopicItemViews.get(i).bindTopicItem(localTopicRecommendFeedsInfo.topicItems.get(i));
            this.mTopicItemViews.get(i).setArticleInfo(localArticleInfo, ((IReadInJoyModel)this.mModel).getPosition());
          }
        }
      }
    }
    return this;
  }
}
