/*
 * Send-button listener for the emoticon edit panel. It checks the typed text, then closes the
 * panel, hands the converted text to the done callback and clears the friend list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.syteria.R;
import com.syteria.view.EmoEditPanel;
import com.tencent.mobileqq.service.message.EmoWindow;

public class EmoEditPanelSendClickListener
	implements View.OnClickListener
{
	final EmoEditPanel panel;
	
	public EmoEditPanelSendClickListener(EmoEditPanel paramEmoEditPanel)
	{
		this.panel = paramEmoEditPanel;
	}
	
	@Override
	public void onClick(View paramView)
	{
		String str = this.panel.inputEditText.getEditableText().toString();
		// Text that is blank after trimming is rejected unless allowEmpty is set. Text where
		// getInputText() is longer than 500 characters is rejected with a resource message.
		if (((str != null) && (str.length() > 0)) || (this.panel.allowEmpty))
		{
			String localTrimmed = str.trim();
			if ((localTrimmed != null) && (localTrimmed.length() == 0) && (!this.panel.allowEmpty))
			{
				this.panel.showToast("输入内容不能为空");
			}
			else if (this.panel.getInputText().length() > 500)
			{
				this.panel.showToast(this.panel.getResources().getString(R.string.qzone_emo_input_too_long));
			}
			else
			{
				// The panel is dismissed and its friends are cleared even when no done callback is
				// set.
				this.panel.dismiss(true);
				if (this.panel.doneCallback != null)
				{
					// At tags are encoded and two text shortcuts are replaced before the text
					// passes through EmoWindow.splash2Emo. The result is trimmed unless it is
					// empty.
					str = EmoWindow.splash2Emo(this.panel.encodeAtTags(str).replaceAll("/钱", "/金钱").replaceAll("/美女", "/MM"));
					if (!TextUtils.isEmpty(str)) {
						str = str.trim();
					}
					this.panel.doneCallback.onDone(paramView, str, this.panel.sourceTag);
				}
				this.panel.clearFriends();
			}
		}
		else if ((str != null) && (str.length() == 0)) {
			this.panel.showToast("输入内容不能为空");
		}
	}
}
