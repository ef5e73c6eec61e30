/*
 * Turns a FreshNewsInfo activity record, held by the base class, into ready-to-draw fields for an
 * activity item in the fresh-news feed. update copies the publisher and activity fields, fixes up
 * the cover URL and the location name, then lays out the activity name in at most three lines and
 * builds the start-time and enrollment labels. The display fields stay unset until update has run,
 * and the paint it builds on its first call is kept for later calls.
 */
package com.tencent.mobileqq.freshnews.data;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.freshnews.FreshNewsInfo;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FNAcitivityItemData extends FNBaseItemData
{
  public String activityCover;
  public long activityEndTime;
  public String activityUin;
  public String activityUrl;
  public long activityStartTime;
  public CharSequence activityName;
  public int publisherAge;
  public int publisherGender;
  public String publisherNickname;
  public String locationName;
  public long enrollCount;
  public String timeText;
  public StaticLayout nameLayout;
  public String enrollText;
  private TextPaint textPaint;

  public FNAcitivityItemData(FreshNewsInfo paramFreshNewsInfo)
  {
    super(paramFreshNewsInfo);
  }

  @Override
  public void update(Context paramContext, AppInterface paramAppInterface)
  {
    this.activityUin = String.valueOf(this.freshNewsInfo.activity_uin);
    this.publisherId = Long.valueOf(this.activityUin).longValue();
    this.publisherNickname = this.freshNewsInfo.publisherNickname;
    this.publisherAge = this.freshNewsInfo.publisherAge;
    this.publisherGender = this.freshNewsInfo.publisherGender;
    this.activityName = this.freshNewsInfo.activity_name;
    this.activityCover = this.freshNewsInfo.activity_cover;
    if ((!TextUtils.isEmpty(this.activityCover)) && (this.activityCover.startsWith("//")))
      this.activityCover = ("http:" + this.activityCover);
    this.activityUrl = this.freshNewsInfo.activity_url;
    this.enrollCount = this.freshNewsInfo.activity_enroll;
    this.activityStartTime = this.freshNewsInfo.activity_start_time;
    this.activityEndTime = this.freshNewsInfo.activity_end_time;
    this.locationName = this.freshNewsInfo.activity_loc_name;
    // A 14-character location keeps its first 10 characters plus "…", giving 11 characters.
    if ((this.locationName != null) && (this.locationName.length() > 10))
      this.locationName = (this.locationName.substring(0, 10) + "…");
    // The paint is built once per item, so later update calls keep its first size and colour.
    if (this.textPaint == null)
    {
      this.textPaint = new TextPaint(1);
      this.textPaint.density = paramContext.getResources().getDisplayMetrics().density;
      this.textPaint.setTextSize(paramContext.getResources().getDimension(2131558436));
      this.textPaint.setColor(paramContext.getResources().getColor(2131493974));
    }
    int i = ViewUtils.getScreenWidth() - AIOUtils.dp2px(66.0F, paramContext.getResources());
    // Layout width for the name: the screen width less 20dp.
    int j = ViewUtils.getScreenWidth() - AIOUtils.dp2px(20.0F, paramContext.getResources());
    // Passed to StaticLayout as the extra spacing added between lines.
    float f1 = paramContext.getResources().getDimension(2131558996);
    if (!TextUtils.isEmpty(this.freshNewsInfo.activity_name))
    {
      SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(this.freshNewsInfo.activity_name);
      this.activityName = new QQText(localSpannableStringBuilder, 3, 16);
      this.nameLayout = new StaticLayout(this.activityName, this.textPaint, j, Layout.Alignment.ALIGN_NORMAL, 1.0F, f1, false);
      // Cut the name after the third line and end it with an ellipsis
      if ((this.nameLayout.getLineCount() > 3) && (localSpannableStringBuilder.length() > 3))
      {
        // getLineEnd(2) is the character offset where the third line ends. If that is 45,
        // characters from 42 on are deleted and "..." is appended, so the text stays about 45
        // characters long.
        localSpannableStringBuilder.delete(-3 + this.nameLayout.getLineEnd(2), localSpannableStringBuilder.length());
        localSpannableStringBuilder.append("...");
        // The new layout uses the plain trimmed builder, not the QQText wrapper.
        this.nameLayout = new StaticLayout(localSpannableStringBuilder, this.textPaint, j, Layout.Alignment.ALIGN_NORMAL, 1.0F, f1, false);
      }
    }
    // Start time is in seconds, and it is multiplied as a long to get milliseconds. The formatted
    // time is followed by a " · " separator.
    this.timeText = (new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(1000L * this.activityStartTime)) + " · ");
    // With a count of 12 the label reads "12人报名". With zero, enrollText is left as it was.
    if (this.enrollCount > 0L)
      this.enrollText = String.format("%d人报名", new Object[] { Long.valueOf(this.enrollCount) });
  }
}
