/*
 * Shows a one-item popup tip next to a given text view for a given RichStatus, when the
 * component's status activity is still alive. Unlike the sign tip, the view, topic name and action
 * text come from the values captured at construction, not from the component. Once a usable offset
 * is returned, the status tip key is marked as shown and the same report event as the sign tip is
 * sent.
 */
package com.tencent.mobileqq.profilecard.bussiness.personalitysign;

import android.widget.TextView;

import com.tencent.mobileqq.richstatus.RichStatus;

import unnamed.StringResUtils;
import unnamed.ProfileSignManager;
import com.tencent.mobileqq.profilecard.bussiness.personalitysign.ProfileContentSignComponent;
import unnamed.ReportUtil;
import unnamed.PopupTipHelper;
import unnamed.PopupTipBuilder;

public class ProfileContentSignComponent$3
  implements Runnable
{
  final ProfileContentSignComponent this$0;
  /**
   * The view the tip is anchored to and measured against, fixed when the task is created.
   */
  final TextView signView;
  /**
   * Supplies the topic name and action text, read when run executes rather than at construction.
   */
  final RichStatus richStatus;
  
  public ProfileContentSignComponent$3(ProfileContentSignComponent paramProfileContentSignComponent, TextView paramTextView, RichStatus paramRichStatus)
  {
    this.this$0 = paramProfileContentSignComponent;
    this.signView = paramTextView;
    this.richStatus = paramRichStatus;
  }
  
  public void run()
  {
    if ((ProfileContentSignComponent.getStatusActivity(this.this$0) != null) && (!ProfileContentSignComponent.getCurrentStatusActivity(this.this$0).isFinishing()))
    {
      // The topic name is the second element of the first entry in richStatus.topics, so the
      // status must hold at least one topic by the time this runs.
      int i = ProfileSignManager.getInstance().getTopicTipOffset(this.signView, this.richStatus.topics.get(0).second, this.richStatus.actionText, ProfileContentSignComponent.getGuideContext(this.this$0), ProfileContentSignComponent.getGuideData(this.this$0), ProfileContentSignComponent.getGuideSource(this.this$0));
      // Integer.MIN_VALUE means no tip is to be shown
      if (i != Integer.MIN_VALUE)
      {
        Object localObject = new PopupTipBuilder();
        ((PopupTipBuilder)localObject).addItem(0, StringResUtils.getString(2131707351), 0);
        PopupTipHelper.showTip(this.signView, -i, 0, (PopupTipBuilder)localObject);
        // This marks the status tip key, which is separate from the sign tip key marked by
        // ProfileContentSignComponent$2.
        ProfileSignManager.getInstance().markTopicTipShown(ProfileContentSignComponent.getStatusTipKey(this.this$0));
        ReportUtil.reportEvent(null, "dc00898", "", "", "0X800A4D1", "0X800A4D1", 0, 0, "0", "0", "", "");
      }
    }
  }
}
