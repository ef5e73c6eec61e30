/*
 * Shows the question an answer belongs to, using one of two layouts inflated together. The default
 * view shows only the title; the answered view shows the question image, icon, title, and the
 * answer and follower counts. bindData copies the article's wenda info into these views, then
 * updateVisibility picks the layout, shows or hides one more view and sets the top margin.
 * setHasImage must be called before bindData, because updateVisibility reads that flag.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.rebuild.ComponentView;
import com.tencent.biz.pubaccount.readinjoy.rebuild.FeedItemCell$CellListener;
import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo$WendaInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.biz.widgets.KandianTextView;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import unnamed.OriginClickListener;

public class ComponentAnswerOriginRefer
  extends LinearLayout
  implements ComponentView
{
  /**
   * Holds the bound model and the cell listener attached through setCellListener.
   */
  public CmpCtxt cmpContext;
  View defaultView;
  private boolean hasImage;
  /**
   * Public so that the card cells can set its background in their layouts.
   */
  public View answeredView;
  KandianTextView defaultTitleText;
  KandianUrlImageView questionImage;
  KandianTextView countText;
  KandianUrlImageView iconImage;
  KandianTextView questionTitleText;
  /**
   * Keeps its last value when a later bind has no wenda info, so the previous layout stays.
   */
  boolean isAnswer = false;
  private Context mContext;
  
  public ComponentAnswerOriginRefer(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public ComponentAnswerOriginRefer(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  public ComponentAnswerOriginRefer(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }
  
  private void init(Context paramContext)
  {
    this.cmpContext = new CmpCtxt();
    // Views are inflated before the click listener is set and before any bind, since bindData and
    // updateVisibility use the fields found here.
    inflateViews(paramContext);
    setClickListener();
  }
  
  public void inflateViews(Context paramContext)
  {
    this.mContext = paramContext;
    // Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
    // and the findViewById calls below find them.
    LayoutInflater.from(paramContext).inflate(2130969579, this, true);
    this.questionImage = ((KandianUrlImageView)findViewById(2131367113));
    this.iconImage = ((KandianUrlImageView)findViewById(2131367114));
    this.questionTitleText = ((KandianTextView)findViewById(2131367115));
    this.countText = ((KandianTextView)findViewById(2131367116));
    this.defaultView = findViewById(2131367110);
    this.answeredView = findViewById(2131367112);
    this.defaultTitleText = ((KandianTextView)findViewById(2131367111));
  }
  
  public void setHasImage(boolean paramBoolean)
  {
    this.hasImage = paramBoolean;
  }
  
  @Override
  public void bindData(Object paramObject)
  {
    if ((paramObject instanceof IReadInJoyModel))
    {
      this.cmpContext.attachModel((IReadInJoyModel)paramObject);
      // mSocialFeedInfo is read without a check, so the bound article must carry social feed info.
      SocializeFeedsInfo$WendaInfo localWendaInfo = ((IReadInJoyModel)paramObject).getArticleInfo().mSocialFeedInfo.wendaInfo;
      if (localWendaInfo != null)
      {
        this.isAnswer = localWendaInfo.answered;
        if (this.isAnswer)
        {
          // The same dimension is used for width and height, so the question picture is requested
          // square.
          int i = getResources().getDimensionPixelSize(2131559708);
          // The resized URL is written back onto the wenda info object, which changes the model
          // itself.
          localWendaInfo.resizedPicUrl = ReadInJoyUtils.resizeImageUrl(localWendaInfo.picUrl, i, i);
          ReadInJoyDisplayUtils.loadImage(this.questionImage, ReadInJoyUtils.toUrl(localWendaInfo.resizedPicUrl), getContext());
          // Gives text of the form "<answers>回答 · <followers>人关注", with both numbers passed
          // through formatCount.
          this.countText.setText(ComponentSocialOperation.formatCount(localWendaInfo.answerCount) + "回答 · " + ComponentSocialOperation.formatCount(localWendaInfo.followCount) + "人关注");
          // An empty title leaves whatever text an earlier bind set.
          if (!TextUtils.isEmpty(localWendaInfo.title)) {
            this.questionTitleText.setText(localWendaInfo.title);
          }
          ReadInJoyDisplayUtils.loadImage(this.iconImage, ReadInJoyUtils.toUrl(localWendaInfo.iconUrl), getContext());
        }
        else if (!TextUtils.isEmpty(localWendaInfo.title))
        {
          this.defaultTitleText.setText(localWendaInfo.title);
        }
      }
    }
    // Runs even for a model of another type, using the flags left by earlier binds and by
    // setHasImage.
    updateVisibility();
  }
  
  @Override
  public void setCellListener(FeedItemCell$CellListener paramCellListener)
  {
    this.cmpContext.attachCellListener(paramCellListener);
  }
  
  public void setClickListener()
  {
    setOnClickListener(new OriginClickListener(this));
  }
  
  public void updateVisibility()
  {
    if (this.isAnswer)
    {
      this.defaultView.setVisibility(8);
      this.answeredView.setVisibility(0);
    }
    else
    {
      this.defaultView.setVisibility(0);
      this.answeredView.setVisibility(8);
    }
    // This view shows only in the default layout when there are no pictures, that is, with
    // isAnswer false and hasImage false.
    if ((!this.isAnswer) && (!this.hasImage)) {
      findViewById(2131363685).setVisibility(0);
    } else {
      findViewById(2131363685).setVisibility(8);
    }
    // The top margin is 10dp only for an answered question below a picture grid, and 0 otherwise.
    // The cast requires LinearLayout params, so this view must already have been added to a
    // LinearLayout before binding, as buildContentView does.
    if ((this.isAnswer) && (this.hasImage))
    {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)getLayoutParams();
      localLayoutParams.topMargin = AIOUtils.dp2px(10.0F, getContext().getResources());
      setLayoutParams(localLayoutParams);
    }
    else
    {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)getLayoutParams();
      localLayoutParams.topMargin = AIOUtils.dp2px(0.0F, getContext().getResources());
      setLayoutParams(localLayoutParams);
    }
  }
  
  public void setReadedStatus(boolean paramBoolean) {}
}
