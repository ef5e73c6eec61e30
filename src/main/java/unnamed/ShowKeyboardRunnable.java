package unnamed;

import com.tencent.qqreadinjoy.detailspage.QQReadInjoyInputPopupWindow;
import com.tencent.util.InputMethodUtil;

/** Opens the keyboard on the comment input's text box (after its emoticon panel closed). */
public class ShowKeyboardRunnable implements Runnable {
	private final QQReadInjoyInputPopupWindow window;

	public ShowKeyboardRunnable(QQReadInjoyInputPopupWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		InputMethodUtil.showSoftInput(QQReadInjoyInputPopupWindow.getInputEditText(this.window));
	}
}
