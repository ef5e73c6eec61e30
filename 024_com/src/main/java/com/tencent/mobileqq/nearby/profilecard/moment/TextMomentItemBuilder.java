/*
 * Builds the body of a text-only moment: createContentView makes a TextView in code and stores it
 * in the holder from createViewHolder, and bindContentView fills it with topic-formatted content,
 * hiding it when that is empty. It extends the base builder directly, not the publishable one, and
 * has no click override.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.nearby.profilecard.moment.data.TextMomentFeedInfo;
import com.tencent.mobileqq.utils.TopicHelper;

public class TextMomentItemBuilder
  extends BaseMomentItemBuilder
{
  public TextMomentItemBuilder(Context paramContext, QQAppInterface paramQQAppInterface)
  {
    super(paramContext, paramQQAppInterface);
  }
  
  @Override
  public View createContentView(ViewGroup paramViewGroup, BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    ((TextMomentItemBuilder$TextViewHolder)paramMomentViewHolder).contentText = new TextView(this.context);
    TextView localTextView = ((TextMomentItemBuilder$TextViewHolder)paramMomentViewHolder).contentText;
    localTextView.setTextColor(this.context.getResources().getColor(2131558532));
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 16 dp and does not follow the user's
    // font scale.
    localTextView.setTextSize(1, 16.0F);
    // MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height.
    localTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    return localTextView;
  }
  
  @Override
  public BaseMomentItemBuilder$MomentViewHolder createViewHolder()
  {
    return new TextMomentItemBuilder$TextViewHolder(this);
  }
  
  @Override
  public void bindContentView(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    TextMomentItemBuilder$TextViewHolder localTextViewHolder = (TextMomentItemBuilder$TextViewHolder)paramMomentViewHolder;
    String str = ((TextMomentFeedInfo)localTextViewHolder.feedInfo).content;
    CharSequence localCharSequence = TopicHelper.buildTopicText(this.context, ((TextMomentFeedInfo)localTextViewHolder.feedInfo).uin, str);
    // Empty content hides the view and returns early, so a reused holder keeps its earlier text,
    // just invisible.
    if (TextUtils.isEmpty(localCharSequence))
    {
      localTextViewHolder.contentText.setVisibility(8);
      return;
    }
    localTextViewHolder.contentText.setVisibility(0);
    // Link clicks are enabled only for a SpannableString result.
    if ((localCharSequence instanceof SpannableString)) {
      localTextViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    localTextViewHolder.contentText.setText(localCharSequence);
  }
  
  @Override
  public int getMomentType(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    return 5;
  }
}
