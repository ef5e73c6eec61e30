/*
 * Unpacks each message into a QZoneResult and passes it to the activity's static handleVipResult,
 * after the base Handler has seen the message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.business.result.QZoneResult;
import com.syteria.ui.operation.QZoneOpenVIPActivity;

public class QZoneOpenVIPResultHandler
	extends Handler
{
	final QZoneOpenVIPActivity activity;
	
	/**
	 * Built without a Looper, the handler is bound to the Looper of the constructing thread.
	 */
	public QZoneOpenVIPResultHandler(QZoneOpenVIPActivity paramQZoneOpenVIPActivity)
	{
		this.activity = paramQZoneOpenVIPActivity;
	}
	
	@Override
	public void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		QZoneResult localQZoneResult = QZoneResult.unpack(paramMessage);
		QZoneOpenVIPActivity.handleVipResult(this.activity, localQZoneResult);
	}
}
