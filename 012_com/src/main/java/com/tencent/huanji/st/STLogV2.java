/*
 * Sends a user action record through the manager registered under type 6 in LoggerCenter. On first
 * use it creates a UserActionSTManager and registers it there. A null info is ignored.
 */
package com.tencent.huanji.st;

import com.tencent.huanji.st.business.BaseSTManagerV2;
import com.tencent.huanji.st.business.UserActionSTManager;
import com.tencent.huanji.st.page.STInfoV2;

public class STLogV2
{
	public static void report(STInfoV2 info)
	{

		if (info != null)
		{
			BaseSTManagerV2 manager = null;
			info.isImmediately=true; // 置为实时上报

			manager = LoggerCenter.getInstance().getManager(6); // 类型6：用户行为
			// Because the manager is created lazily, the first report registers it and later
			// reports reuse the same instance.
			if (manager == null)
			{
				manager = new UserActionSTManager();
				LoggerCenter.getInstance().registerManager(6, manager);
			}

			if (!(info.isImmediately) && info.actionId != 900 && info.actionId != 905)
			{
				 //向队列里存放数据
				manager.addRecord(info);
			}
			else
			{
				//立刻上报
				manager.reportImmediate(info);
			}

		}
	}
}
