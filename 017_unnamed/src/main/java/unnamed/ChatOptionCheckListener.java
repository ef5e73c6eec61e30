/*
 * Forwards each check change of a toggle to the app's message-receive setting on the owning
 * ChatOptionActivity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class ChatOptionCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final ChatOptionActivity activity;

    public ChatOptionCheckListener(ChatOptionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 选择的回调函数
     * 
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton,
     *      boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The checked state is passed as is, so checking enables receiving and unchecking disables
        // it.
        activity.app.setMsgReceiveEnabled(isChecked);
    }
}
