/*
 * On a click in the troop-message settings list, looks up the handler the app keeps for Contacts
 * and, if there is one, sends it an empty message with code 1004.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.activity.TroopMsgSettingActivity;
import com.tencent.mobileqq.widget.MyCheckBox;

public class TroopMsgListClickListener implements View.OnClickListener{
	

	final MyCheckBox checkBox;
	final TroopMsgSettingActivity.ListAdapter adapter;

	public TroopMsgListClickListener(TroopMsgSettingActivity.ListAdapter adapter2, MyCheckBox checkBox2) {
		adapter = adapter2;
		checkBox = checkBox2;
	}

	@Override
	public void onClick(View paramView) {
		boolean isChecked = checkBox.isChecked();
		
	    Handler handler = adapter.activity.app.getHandler(Contacts.class);
	    // If the lookup returns null, nothing is sent and the click has no effect.
	    if (handler != null)
	      handler.sendEmptyMessage(1004);
	    
	}

}
