/*
 * Handles taps on the person feeds action sheet: button 0 opens the mentioned page, any other
 * index does nothing, and the sheet is dismissed after every tap.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.widget.ActionSheet;

public class PersonFeedsActionSheetListener
  implements ActionSheet.OnButtonClickListener
{
  final PersonFeedsListActivity activity;
  final ActionSheet sheet;
  
  public PersonFeedsActionSheetListener(PersonFeedsListActivity paramPersonFeedsListActivity, ActionSheet paramActionSheet)
  {
    this.activity = paramPersonFeedsListActivity;
    this.sheet = paramActionSheet;
  }
  
  public void OnClick(View paramView, int paramInt)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1e5Pc1gxxbLxLen9eSFZq66SGhGdRv85iLWLS2HKJ8tzawFWU069P6ovumuhZYDmywkUa1gI578z6R0ZfDvBSQBXwsGZmWOOY/MW7I2a6Z/Mw==");
    switch (paramInt)
    {
    case 0: 
      // The mentioned page is opened before dismiss, so the sheet is still showing when this call
      // starts.
      PersonFeedsListActivity.openMentionedPageFor(this.activity);
      break;
    default: 
      break;
    }
    this.sheet.dismiss();
  }
}
