/*
 * Turns a click on a text cell into a message for the list's handler. A cell with a user id wins
 * over a link, and a cell with neither sends nothing.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.applist.AppListMsgbData;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;

public class CellTextClickListener implements CellTextView$OnCellClickListener
{
	final AppListMsgbData msgbData;
	
	public CellTextClickListener(AppListMsgbData msgbData)
	{
		this.msgbData = msgbData;
	}
	
	@Override
	public void onCellClick(TextCell cell, View view)
	{
		if (cell.uid != 0)
		{
			// Code 6 carries the uid as a Long in obj.
			Message msg = Message.obtain();
			msg.what = 6;
			msg.obj = Long.valueOf(cell.uid);
			msgbData.handler.sendMessage(msg);
		}
		else if (!TextUtils.isEmpty(cell.url))
		{
			// Code 5 carries text, url and extra in that order, so the receiver must read the
			// array by index.
			Message msg = Message.obtain();
			msg.what = 5;
			msg.obj = new String[] { cell.text, cell.url, cell.extra };
			msgbData.handler.sendMessage(msg);
		}
	}
}
