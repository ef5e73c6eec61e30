package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.widget.TabBarView;

/**
 * Slides a TabBarView's indicator to the tab it is moving to (message 0), a tenth of the way every
 * frame; at the end that tab takes the selected colour and becomes the selected one.
 */
public class TabBarHandler extends Handler
{
	static final int MSG_SLIDE = 0;
	static final long FRAME_MS = 16L;

	final TabBarView view;

	public TabBarHandler(TabBarView view)
	{
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what != MSG_SLIDE) {
			return;
		}
		int target = TabBarView.getTargetTab(view);
		if (TabBarView.selectedIndexOf(view) < 0 || TabBarView.addSlideOffset(view, 0.1D) >= 1.0F) {
			TabBarView.updateTabColors(view, TabBarView.selectedIndexOf(view), target);
			TabBarView.setSelectedIndex(view, target);
			TabBarView.setSlideOffset(view, 0.0F);
		} else {
			sendEmptyMessageDelayed(MSG_SLIDE, FRAME_MS);
		}
		view.invalidate();
	}
}
