package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;

/**
 * What the chat's emoticon panel does with the cells: a tapped cell goes to the chat screen when
 * it listens to emoticons itself, else it is put into the chat's input; the delete cell removes
 * the face or character before the cursor.
 */
public class MainPanelCallback implements EmoticonCallback
{
	final EmoticonMainPanel panel;

	public MainPanelCallback(EmoticonMainPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onEmoticonSelected(EmoticonInfo info)
	{
		Context context = EmoticonMainPanel.getContext(this.panel);
		if (info == null || context == null)
		{
			return;
		}
		if (context instanceof EmoticonCallback)
		{
			((EmoticonCallback) context).onEmoticonSelected(info);
		}
		else if (context instanceof ChatActivity)
		{
			ChatActivity chat = (ChatActivity) context;
			info.send(EmoticonMainPanel.getAccount(this.panel), chat, chat.getInputBar(), null);
		}
	}

	@Override
	public void onDelete()
	{
		Context context = EmoticonMainPanel.getContext(this.panel);
		if (context instanceof ChatActivity)
		{
			EditText input = ((ChatActivity) context).getInputBar();
			if (input != null)
			{
				EmoticonInfo.delete(input);
			}
		}
	}
}
