package unnamed;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqreadinjoy.Feeds.comment.SubArea;
import com.tencent.qqreadinjoy.Feeds.comment.ViewArea$OnAreaLongClickedListener;
import com.tencent.qqreadinjoy.Feeds.comment.ViewShell;

/**
 * The main-thread handler of the drawn comment areas: message 100 redraws the area it carries;
 * message 0, sent when a finger goes down, is the long press, which the area's shell hears of if
 * the finger is still there when it comes.
 */
public class MainThreadHandler2 extends Handler {
	private static final int MSG_LONG_PRESS = 0;
	private static final int MSG_UPDATE = 100;

	public MainThreadHandler2(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof SubArea)) {
			return;
		}
		SubArea area = (SubArea) msg.obj;
		Object shell = area.shellRef == null ? null : area.shellRef.get();
		switch (msg.what) {
		case MSG_UPDATE:
			if (shell instanceof ViewShell) {
				((ViewShell) shell).invalidate();
			}
			break;
		case MSG_LONG_PRESS:
			if (shell instanceof ViewArea$OnAreaLongClickedListener) {
				Bundle data = msg.getData();
				area.setLongPressed(true);
				((ViewArea$OnAreaLongClickedListener) shell).onAreaLongClicked(area,
						new PointF(data.getFloat("downX"), data.getFloat("downY")));
			}
			break;
		default:
			break;
		}
	}
}
