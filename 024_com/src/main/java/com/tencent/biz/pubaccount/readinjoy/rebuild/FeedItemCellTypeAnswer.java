/*
 * Builds the plain answer card for the feed list: createAnswerCell assembles its components,
 * bindModel fills them from the current model, and buildLayout stacks them into one vertical
 * column. Grid-model building and most of the binding come from the parent class. createAnswerCell
 * must run before buildLayout, which reads the origin reference that createAnswerCell creates.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeAnswer
  extends FeedItemCellTypeSocialAnswerCard
{
  public FeedItemCellTypeAnswer(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell createAnswerCell()
  {
    this.isAnswerCard = true;
    FeedItemCellTypeAnswer localAnswer = (FeedItemCellTypeAnswer)createGridImage().createHeader(this.faceDecoder, this.adapter).createOperationComponent().createBottomComponent().createExtraComponent().createTrailingComponent();
    // Runs after the component chain but before the origin reference exists, so an override sees
    // the chained components already created but not the origin reference.
    onAnswerCreated();
    localAnswer.createAnswerOriginRefer();
    // This works only because createHeader in the chain above has already set headerComponent.
    this.headerComponent.fromAnswerCard = true;
    return localAnswer;
  }
  
  protected void onAnswerCreated() {}
  
  @Override
  public FeedItemCell bindModel()
  {
    // The header is bound here, before the parent binds the grid, the origin reference and the
    // other components.
    if (this.headerComponent != null) {
      this.headerComponent.bindData(this.readInJoyModel);
    }
    return super.bindModel();
  }
  
  @Override
  public FeedItemCell buildLayout()
  {
    // Twelve density-independent pixels, converted once and used only for the left and right
    // margins of the content view.
    int i = AIOUtils.dp2px(12.0F, this.context.getResources());
    Object localObject = new LinearLayout(this.context);
    ((LinearLayout)localObject).setOrientation(1);
    ((LinearLayout)localObject).setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    if (this.headerComponent != null) {
      ((LinearLayout)localObject).addView(this.headerComponent);
    }
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams.setMargins(i, 0, i, 0);
    this.answerOriginRefer.answeredView.setBackgroundResource(2130840723);
    ((LinearLayout)localObject).addView(buildContentView(), localLayoutParams);
    if (this.operationComponent != null) {
      ((LinearLayout)localObject).addView(this.operationComponent);
    }
    if (this.bottomComponent != null) {
      ((LinearLayout)localObject).addView(this.bottomComponent);
    }
    setContentLayout((LinearLayout)localObject);
    return this;
  }
}
