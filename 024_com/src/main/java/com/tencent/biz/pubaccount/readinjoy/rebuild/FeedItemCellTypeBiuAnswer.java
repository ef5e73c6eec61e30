/*
 * Builds the reshared answer card: a reshare header on top, then a shaded inner block with the
 * original post's header and the answer content, then the operation and bottom bars.
 * createAnswerCell creates the components, and bindModel fills them after the parent has bound the
 * shared ones. buildLayout nests them into two vertical columns. The grid keeps whatever
 * visibility it has, because the parent's visibility toggle is overridden with no action.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentUgcOriginalHeaderForAnswer;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

import unnamed.AnswerClickListener;

public class FeedItemCellTypeBiuAnswer
  extends FeedItemCellTypeSocialAnswerCard
{
  public static final String TAG = FeedItemCellTypeBiuAnswer.class.getSimpleName();
  /**
   * Header for the answer's original post. It is created in createAnswerCell and placed at the top
   * of the inner block.
   */
  private ComponentContentUgcOriginalHeaderForAnswer originalHeader;
  
  public FeedItemCellTypeBiuAnswer(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell createAnswerCell()
  {
    this.isAnswerCard = true;
    // Unlike the plain answer card, this one creates no plain header and no trailing component.
    // The reshare header is created last instead.
    createAnswerOriginRefer().createGridImage().createOperationComponent().createBottomComponent().createExtraComponent().createBiuHeader(this.faceDecoder, this.adapter);
    createOriginalHeader();
    return this;
  }
  
  private void createOriginalHeader()
  {
    this.originalHeader = new ComponentContentUgcOriginalHeaderForAnswer(this.context);
  }
  
  @Override
  public FeedItemCell bindModel()
  {
    super.bindModel();
    if (this.biuHeaderComponent != null)
    {
      this.biuHeaderComponent.bindData(this.readInJoyModel);
      // This is applied after bindData, so it overrides any read state that bindData may have set.
      this.biuHeaderComponent.setReadedStatus(false);
    }
    if (this.originalHeader != null) {
      this.originalHeader.bindData(this.readInJoyModel);
    }
    return this;
  }
  
  @Override
  public FeedItemCell buildLayout()
  {
    LinearLayout localObject1 = new LinearLayout(this.context);
    localObject1.setOrientation(1);
    localObject1.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    if (this.biuHeaderComponent != null) {
      localObject1.addView(this.biuHeaderComponent);
    }
    LinearLayout localObject2 = new LinearLayout(this.context);
    localObject2.setOrientation(1);
    // The click listener and its background resource are attached only when an original header
    // exists. The inner block is built and added either way.
    if (this.originalHeader != null)
    {
      localObject2.setBackgroundResource(2130840826);
      localObject2.setOnClickListener(new AnswerClickListener(this));
      localObject2.addView(this.originalHeader);
    }
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    View localView = buildContentView();
    LinearLayout.LayoutParams localObject3 = new LinearLayout.LayoutParams(-1, -2);
    int i = AIOUtils.dp2px(12.0F, this.context.getResources());
    localObject3.setMargins(i, 0, i, 0);
    // This is set after the background resource above, so this flat color is the background the
    // inner block keeps.
    localObject2.setBackgroundColor(Color.parseColor("#f8f8f8"));
    localObject2.addView(localView, localObject3);
    localObject1.addView(localObject2, localLayoutParams);
    this.answerOriginRefer.answeredView.setBackgroundResource(2130840724);
    if (this.operationComponent != null) {
      localObject1.addView(this.operationComponent);
    }
    if (this.bottomComponent != null) {
      localObject1.addView(this.bottomComponent);
    }
    setContentLayout(localObject1);
    return this;
  }
  
  @Override
  public FeedItemCell updateGridVisibility()
  {
    return null;
  }
}
