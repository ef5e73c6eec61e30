/*
 * Reads the stored filter level for the screen's troop from the database and turns it into a label
 * with StringUtil. The label is put into a format string resource and shown in the given TextView.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.DBUtils;
import com.tencent.mobileqq.utils.StringUtil;

public class TroopFilterTextRunnable implements Runnable {
   final ChatOptionActivity activity;
   final TextView textView;

   public TroopFilterTextRunnable(ChatOptionActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   public void run() {
      // The current account uin is passed for both account arguments of the lookup.
      int filter = DBUtils.getDBUtils().getTroopFilter(this.activity.troopUin, ChatOptionActivity._access$3300(this.activity).getCurrentAccountUin(), ChatOptionActivity._access$3400(this.activity).getCurrentAccountUin());
      String text = StringUtil.getTroopFilterStr(this.activity.getApplicationContext(), filter);
      // The label is passed as the format argument of the string resource.
      text = this.activity.getString(2131495186, new Object[]{text});
      this.textView.setText(text);
   }
}
