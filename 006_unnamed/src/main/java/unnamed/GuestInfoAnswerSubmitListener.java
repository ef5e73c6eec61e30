/*
 * Submit-button listener for a guest info panel's answer field. It rejects an empty answer.
 * Otherwise it puts the question and answer into the clicked view's tag and reports action code 2
 * to the panel's listener.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.ui.homepage.portal.panel.UserInfoPanel;
import com.tencent.utils.ToastUtil;

import java.util.HashMap;

public class GuestInfoAnswerSubmitListener
	implements View.OnClickListener
{
	final GuestInfoPanel panel;
	
	public GuestInfoAnswerSubmitListener(GuestInfoPanel guestInfoPanel)
	{
		this.panel = guestInfoPanel;
	}
	
	@Override
	public void onClick(View view)
	{
		if ((this.panel.answerInput != null) && (this.panel.answerInput.getText().toString().length() == 0))
		{
			// Clearing the tag means an answer map from an earlier submit does not stay on the
			// view.
			view.setTag(null);
			ToastUtil.showToast("答案不能为空");
		}
		else
		{
			UserInfoPanel.UserInfoListener listener = this.panel.getListener();
			// Nothing is sent when there is no listener or no current question.
			if ((listener != null) && (this.panel.getCurrentAnswer() != null))
			{
				HashMap answerMap = new HashMap(2);
				answerMap.put("question", this.panel.getCurrentAnswer());
				answerMap.put("answer", this.panel.answerInput.getText().toString());
				view.setTag(answerMap);
				listener.onAction(view.getId(), 2, view);
			}
		}
	}
}
