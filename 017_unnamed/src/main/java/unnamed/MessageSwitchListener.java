package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.managers.ShieldMsgManger;

import java.util.ArrayList;

public class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final ChatOptionActivity activity;
	public MessageSwitchListener(ChatOptionActivity activity){this.activity=activity;}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked takes this session's messages in again (off the shield list); unchecked shields
        // them. The call happens on every toggle, even a repeat.
        ArrayList<Long> uins = new ArrayList<Long>();
        uins.add(Long.valueOf(activity.targetUin));
        ShieldMsgManger shieldManager = (ShieldMsgManger) activity.app.getManager("SHIELD_LIST_MANAGER");
        if (isChecked) {
        	shieldManager.unshieldMsg(activity.uinType, uins);
        } else {
        	shieldManager.shieldMsg(activity.uinType, uins);
        }
	}
}
