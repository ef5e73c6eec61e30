package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.debug.LogToolsHandler;
import com.tencent.mobileqq.debug.LogToolsHandler$OnAnalysisLogListener;

/**
 * Hands the end of a log analysis to the screen's listener on the main thread: message 1000 when
 * the analysis succeeded, 1001 with the error code in obj when it failed. Once the screen has let
 * go of the listener the result is dropped.
 */
public class LogResultHandler extends Handler
{
	final LogToolsHandler handler;

	public LogResultHandler(LogToolsHandler handler, Looper looper)
	{
		super(looper);
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg)
	{
		LogToolsHandler$OnAnalysisLogListener listener = LogToolsHandler.getListener(handler);
		if (listener == null) {
			return;
		}
		switch (msg.what) {
		case 1000:
			listener.onAnalysisComplete();
			break;
		case 1001:
			listener.onAnalysisError(msg.obj instanceof Integer ? (Integer) msg.obj : 0);
			break;
		default:
			break;
		}
	}
}
