/*
 * Sends list item clicks to the list data's handler as message codes. The fixed ids and the
 * avatar, name, content and bottom bar views map to set codes, with the item position in arg1. Any
 * other id is read as a reply view id worked out from the item position, and is sent only when the
 * logged-in user owns the list or wrote the item.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.applist.AppListMsgbData;
import com.syteria.R;
import com.syteria.business.datamodel.LoginData;

public class ViewClickListener implements View.OnClickListener
{
	final AppListMsgbData msgbData;
	
	public ViewClickListener(AppListMsgbData msgbData)
	{
		this.msgbData = msgbData;
	}
	
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case 9999:
		{
			Message m = Message.obtain();
			m.what = 151;
			m.arg1 = msgbData.position;
			msgbData.handler.sendMessage(m);
			break;
		}
		case R.id.avatar_m3:
		case R.id.nickname_m3:
			if (this.msgbData.user != null)
			{
				int userType = this.msgbData.user.userType;
				Message m = Message.obtain();
				m.what = 6;
				m.obj = this.msgbData.user.uin;
				this.msgbData.handler.sendMessage(m);
			}
			break;
		case R.id.content_text_m3:
		case R.id.bottom_bar_m3:
			// Only the list owner gets these clicks; code 153 is for the owner's own item and 152
			// for anyone else's.
			if ((this.msgbData.user != null) && (LoginData.getInstance().getUin() == this.msgbData.owner))
			{
				Message m = Message.obtain();
				if ((LoginData.getInstance().getUin() == this.msgbData.owner) && (this.msgbData.user.uin == this.msgbData.owner))
				{
					m.what = 153;
				}
				else
				{
					m.what = 152;
				}
				m.arg1 = this.msgbData.position;
				this.msgbData.handler.sendMessage(m);
			}
			break;
		default:
			if ((LoginData.getInstance().getUin() == this.msgbData.owner) || ((this.msgbData.user != null) && (this.msgbData.user.uin == LoginData.getInstance().getUin())))
			{
				// Reply ids are (position + 1) * 10000 + reply index + 1. For position 2 and id
				// 30005, nName is 2 and pos is 4; id 30000 gives pos -1 and is dropped.
				int nName = v.getId() / 10000 - 1;
				int pos = v.getId() - (1 + this.msgbData.position) * 10000 - 1;
				if ((nName == this.msgbData.position) && (pos >= 0))
				{
					Message m = Message.obtain();
					m.what = 152;
					m.arg1 = this.msgbData.position;
					// arg2 of 1 marks the reply form of code 152, whose index goes in the bundle
					// as REPLY_POS.
					m.arg2 = 1;
					Bundle bundle = new Bundle();
					bundle.putInt("REPLY_POS", pos);
					m.setData(bundle);
					this.msgbData.handler.sendMessage(m);
				}
			}
			break;
		}
	}

}
