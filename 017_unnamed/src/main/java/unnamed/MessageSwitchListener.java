package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final ChatOptionActivity activity;
	public MessageSwitchListener(ChatOptionActivity activity){this.activity=activity;}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked turns on shielding for this session's uin. Unchecked turns it off. The call
        // happens on every toggle, even a repeat.
        if (isChecked) {
        	ChatOptionActivity._access$200(activity).getShieldHandler().enable(activity.sessionUin);
        } else {
        	ChatOptionActivity._access$300(activity).getShieldHandler().disable(activity.sessionUin);
        }
	}
}
