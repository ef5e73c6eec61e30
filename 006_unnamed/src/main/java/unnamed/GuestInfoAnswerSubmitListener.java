package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.ui.homepage.portal.panel.UserInfoPanel;
import com.tencent.utils.ToastUtil;

import java.util.HashMap;

/**
 * Sends the typed answer, together with the panel's question, to the user info listener as action
 * 2.
 */
public class GuestInfoAnswerSubmitListener
	implements View.OnClickListener
{
	final GuestInfoPanel panel;
	
	public GuestInfoAnswerSubmitListener(GuestInfoPanel paramGuestInfoPanel)
	{
		this.panel = paramGuestInfoPanel;
	}
	
	@Override
	public void onClick(View paramView)
	{
		if ((this.panel.answerInput != null) && (this.panel.answerInput.getText().toString().length() == 0))
		{
			// Clearing the tag stops a question and answer map from an earlier submit from staying
			// on the view.
			paramView.setTag(null);
			ToastUtil.showToast("答案不能为空");
		}
		else
		{
			UserInfoPanel.UserInfoListener localUserInfoListener = this.panel.getListener();
			if ((localUserInfoListener != null) && (this.panel.getCurrentAnswer() != null))
			{
				// The listener reads the question and answer from the view's tag. Nothing is sent
				// while the question is null.
				HashMap localHashMap = new HashMap(2);
				localHashMap.put("question", this.panel.getCurrentAnswer());
				localHashMap.put("answer", this.panel.answerInput.getText().toString());
				paramView.setTag(localHashMap);
				localUserInfoListener.onAction(paramView.getId(), 2, paramView);
			}
		}
	}
}
