/*
 * Shows a one-item popup tip next to the component's signature view, placed by the offset
 * ProfileSignManager computes from the component's topic name, action text and guide fields.
 * Showing the popup, marking the sign tip key as shown and sending the report event all happen
 * together, and only after a usable offset comes back.
 */
package com.tencent.mobileqq.profilecard.bussiness.personalitysign;

import unnamed.StringResUtils;
import unnamed.ProfileSignManager;
import com.tencent.mobileqq.profilecard.bussiness.personalitysign.ProfileContentSignComponent;
import unnamed.ReportUtil;
import unnamed.PopupTipHelper;
import unnamed.PopupTipBuilder;

public class ProfileContentSignComponent$2
  implements Runnable
{
  final ProfileContentSignComponent this$0;
  
  public ProfileContentSignComponent$2(ProfileContentSignComponent paramProfileContentSignComponent)
  {
    this.this$0 = paramProfileContentSignComponent;
  }
  
  public void run()
  {
    // With no activity, or one that is finishing, nothing happens: no popup, no shown marker and
    // no report.
    if ((ProfileContentSignComponent.getActivity(this.this$0) != null) && (!ProfileContentSignComponent.getCurrentActivity(this.this$0).isFinishing()))
    {
      int i = ProfileSignManager.getInstance().getTopicTipOffset(ProfileContentSignComponent.getSignView(this.this$0), ProfileContentSignComponent.getTopicName(this.this$0), ProfileContentSignComponent.getActionText(this.this$0), ProfileContentSignComponent.getGuideContext(this.this$0), ProfileContentSignComponent.getGuideData(this.this$0), ProfileContentSignComponent.getGuideSource(this.this$0));
      // Integer.MIN_VALUE means no tip is to be shown
      if (i != Integer.MIN_VALUE)
      {
        Object localObject = new PopupTipBuilder();
        ((PopupTipBuilder)localObject).addItem(0, StringResUtils.getString(2131707364), 0);
        // The offset is negated before it is handed over with 0 as the next argument; for example,
        // a returned 40 is passed as -40.
        PopupTipHelper.showTip(ProfileContentSignComponent.getSignView(this.this$0), -i, 0, (PopupTipBuilder)localObject);
        // The shown marker is written only after showTip is called, and it uses the sign tip key.
        ProfileSignManager.getInstance().markTopicTipShown(ProfileContentSignComponent.getSignTipKey(this.this$0));
        ReportUtil.reportEvent(null, "dc00898", "", "", "0X800A4D1", "0X800A4D1", 0, 0, "0", "0", "", "");
      }
    }
  }
}
