/*
 * Builds a social-style small-image row. It has a social header, then a body with a background
 * holding the account summary, a clickable card of content and title, and the source line, then
 * the social bar, divider and last-read marker. prepareBuild marks the cell built and creates
 * those parts. buildLayout arranges them and wires click and touch listeners that share the card
 * and body views. bindData and bindListener push the item data and the cell listener into the
 * social parts.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.common.ApiCompatibilityUtils;
import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentSmall;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

import unnamed.SocialCardClickListener;
import unnamed.SocialCardTouchListener;
import unnamed.SocialFooterTouchListener;
import unnamed.SocialBodyTouchListener;
import unnamed.SocialRootTouchListener;
import unnamed.SocialFooterClickListener;

public class FeedItemCellTypeSmallSocial
  extends FeedItemCellTypeSmallImage
{
  public FeedItemCellTypeSmallSocial(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell bindData()
  {
    // Base binding runs first; the header then also gets a read flag from the adapter.
    super.bindData();
    if (this.newSocialHeader != null)
    {
      this.newSocialHeader.bindData(this.data);
      // The read flag is set only when data is an IReadInJoyModel with article info; otherwise the
      // header keeps its current read state.
      if ((this.data instanceof IReadInJoyModel))
      {
        IReadInJoyModel localIReadInJoyModel = (IReadInJoyModel)this.data;
        if (localIReadInJoyModel.getArticleInfo() != null) {
          // The adapter looks the article up by its list position and article id.
          this.newSocialHeader.setReadedStatus(this.adapter.isArticleRead(localIReadInJoyModel.getPosition(), localIReadInJoyModel.getArticleInfo().mArticleID));
        }
      }
    }
    if (this.socialOperation != null) {
      this.socialOperation.bindData(this.data);
    }
    return this;
  }
  
  @Override
  public FeedItemCell bindListener()
  {
    // The same cellListener goes to both social parts, and each part is skipped when null.
    super.bindListener();
    if (this.newSocialHeader != null) {
      this.newSocialHeader.setCellListener(this.cellListener);
    }
    if (this.socialOperation != null) {
      this.socialOperation.setCellListener(this.cellListener);
    }
    return this;
  }
  
  @Override
  public FeedItemCell buildLayout()
  {
    if (!this.built) {
      // built is set only by prepareBuild, so an earlier call throws the checked Exception through
      // sneakyThrow.
      throw sneakyThrow(new Exception("buildComponent() must after buildComponent()!"));
    }
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    if (this.newSocialHeader != null) {
      localLinearLayout.addView(this.newSocialHeader);
    }
    LinearLayout localLinearLayout2 = new LinearLayout(this.context);
    localLinearLayout2.setOrientation(1);
    // The body is vertical and full width, with a drawable resource as its background; it collects
    // the summary, card and source.
    localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    ApiCompatibilityUtils.setBackground(localLinearLayout2, this.context.getResources().getDrawable(2130840429));
    if (this.accountSummary != null) {
      localLinearLayout2.addView(this.accountSummary);
    }
    Object localObject;
    if ((this.contentComponent != null) && ((this.contentComponent instanceof ComponentContentSmall)) && (this.title != null))
    {
      localObject = new RelativeLayout(this.context);
      // The card's height is dpToPx(79), its side margins dpToPx(12) and its bottom margin
      // dpToPx(13), all inside the body.
      int i = AIOUtils.dpToPx(79.0F, this.context.getResources());
      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, i);
      localLayoutParams2.leftMargin = AIOUtils.dpToPx(12.0F, this.context.getResources());
      localLayoutParams2.rightMargin = AIOUtils.dpToPx(12.0F, this.context.getResources());
      localLayoutParams2.bottomMargin = AIOUtils.dpToPx(13.0F, this.context.getResources());
      ((RelativeLayout)localObject).setLayoutParams(localLayoutParams2);
      ((RelativeLayout)localObject).setPadding(0, 0, 0, 0);
      RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
      localLayoutParams1.setMargins(0, 0, 0, 0);
      // 11 is ALIGN_PARENT_RIGHT; the content gets id 1 before the title's LEFT_OF rule reads it.
      localLayoutParams1.addRule(11);
      ((ComponentContentSmall)this.contentComponent).setId(1);
      ((ComponentContentSmall)this.contentComponent).setLayoutParams(localLayoutParams1);
      ((RelativeLayout)localObject).addView((ComponentContentSmall)this.contentComponent);
      localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
      localLayoutParams1.setMargins(0, 0, 0, 0);
      // 15 is CENTER_VERTICAL, 9 is ALIGN_PARENT_LEFT and rule 0 is LEFT_OF, so the title sits
      // left of the content and is centred in the card.
      localLayoutParams1.addRule(15);
      localLayoutParams1.addRule(9);
      localLayoutParams1.addRule(0, ((ComponentContentSmall)this.contentComponent).getId());
      this.title.setId(2);
      this.title.setLayoutParams(localLayoutParams1);
      ((RelativeLayout)localObject).addView(this.title);
      ((RelativeLayout)localObject).setOnClickListener(new SocialCardClickListener(this));
      ((RelativeLayout)localObject).setDuplicateParentStateEnabled(true);
      ((RelativeLayout)localObject).setOnTouchListener(new SocialCardTouchListener(this, (RelativeLayout)localObject));
      // A View keeps only one OnTouchListener, so the SocialBodyTouchListener set a few lines
      // below replaces this one on the body.
      localLinearLayout2.setOnTouchListener(new SocialFooterTouchListener(this, (RelativeLayout)localObject));
      ApiCompatibilityUtils.setBackground((RelativeLayout)localObject, this.context.getResources().getDrawable(2130841401));
      localLinearLayout2.addView((View)localObject);
      // Duplicate parent state lets the card and body show their parent's pressed state; the touch
      // listeners are given these views to work on.
      localLinearLayout2.setDuplicateParentStateEnabled(true);
      localLinearLayout2.setOnTouchListener(new SocialBodyTouchListener(this, localLinearLayout2));
      // The root's touch listener is given both the body and the card.
      localLinearLayout.setOnTouchListener(new SocialRootTouchListener(this, localLinearLayout2, (RelativeLayout)localObject));
    }
    // The body becomes clickable even when no card was built.
    localLinearLayout2.setOnClickListener(new SocialFooterClickListener(this));
    if (this.ugcSource != null) {
      localLinearLayout2.addView(this.ugcSource);
    }
    // The body is added only when it has a child, which happens when the summary, the card or the
    // source exists.
    if (localLinearLayout2.getChildCount() > 0) {
      localLinearLayout.addView(localLinearLayout2);
    }
    if (this.socialOperation != null) {
      localLinearLayout.addView(this.socialOperation);
    }
    if (this.divider != null) {
      localLinearLayout.addView(this.divider);
    }
    if (this.lastRead != null) {
      localLinearLayout.addView(this.lastRead);
    }
    setConvertView(localLinearLayout);
    return this;
  }
  
  @Override
  public FeedItemCell prepareBuild()
  {
    this.built = true;
    // built is set first; parts are then created in the order header (from adapter and face
    // decoder), summary, content, title, social bar, divider, last-read and source.
    return buildNewSocialHeader(this.adapter, this.faceDecoder).buildAccountSummary().buildContent().buildTitle().buildSocialOperation().buildDivider().buildLastRead().buildUgcSource();
  }
  
  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // The unchecked, erased cast lets the original Exception escape unchanged.
    throw (T)paramThrowable;
  }
}
