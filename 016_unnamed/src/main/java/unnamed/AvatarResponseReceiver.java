/*
 * Listens for the broadcast with action com.tencent.qqhead.getheadresp and reports avatar paths to
 * the callback for the uin given at construction. The uinList and headPathList extras are parallel
 * lists. The intent is dropped unless both are non-empty and of equal size. Each index whose uin
 * equals the wanted uin, ignoring case, passes the path at that same index to the callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.util.QlinkUtil$QlinkAvatarCallBack;

import java.util.ArrayList;

/**
 * 头像应答广播接收器
 * 
 */
public final class AvatarResponseReceiver extends BroadcastReceiver
{
	final String uin;
	final QlinkUtil$QlinkAvatarCallBack callback;

	public AvatarResponseReceiver(String uin, QlinkUtil$QlinkAvatarCallBack callback)
	{
		this.uin = uin;
		
		this.callback = callback;
	}
	
	/*
	 * 广播接收回调方法 (non-Javadoc)
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	public void onReceive(Context context, Intent intent)
	{
		/*
		 * 未收到广播
		 */
		if (intent == null)
		{
			return;
		}

		String action = intent.getAction();
		/*
		 * 意向不匹配
		 */
		if (!"com.tencent.qqhead.getheadresp".equals(action))
		{
			return;
		}

		final ArrayList<String> uinList = intent.getStringArrayListExtra("uinList");
		if ((uinList != null) && (!(uinList.isEmpty())))
		{
			final ArrayList<String> oList = intent.getStringArrayListExtra("headPathList");

			/*
			 * 回调数据非法
			 */
			if ((oList == null) || (oList.isEmpty()) || (uinList.size() != oList.size()))
			{
				return;
			}

			/*
			 * 头像回调
			 */
			String tUin = null;
			String headPath = null;
			// A uin repeated in the list fires the callback once per occurrence, each time with
			// its own path. For example, uinList [a, b, A] with uin "a" calls it twice.
			final int N = uinList.size();
			for (int i = 0; i < N; i++)
			{
				tUin = uinList.get(i);
				headPath = oList.get(i);
				if (tUin.equalsIgnoreCase(uin))
				{
					callback.onAvatarResult(uin, headPath);
				}
			}
		}
	}
}
