package unnamed;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.tencent.biz.topic.common.TroopTopicUtils;

/** Sets the field's shortened hint once the field has been measured (TroopTopicUtils.setEllipsizedHint). */
public class EllipsizedHintLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EditText editText;
	final String hint;

	public EllipsizedHintLayoutListener(EditText editText, String hint) {
		this.editText = editText;
		this.hint = hint;
	}

	@Override
	public void onGlobalLayout() {
		if (editText.getMeasuredWidth() > 0) {
			editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			TroopTopicUtils.setEllipsizedHint(editText, hint);
		}
	}
}
