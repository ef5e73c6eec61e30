/*
 * Reads pending push message records from the manager and, if there are any, hands them to
 * ProcessFeedsMsgRecordsTask on the manager's handler; a null or empty result is only logged at
 * color level.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

import java.util.List;

public class HandlePushMsgsTask implements Runnable
{
    
    public HandlePushMsgsTask(ReadInJoyFeedsManager manager){
	this.manager= manager;
    }
    public void run()
    {
	List l = ReadInJoyFeedsManager.getNewMsgRecords(manager);
	if (l != null && !l.isEmpty())
	    ReadInJoyFeedsManager.getHandler(manager).post(new ProcessFeedsMsgRecordsTask(this, l));
	else
	if (QLog.isColorLevel())
	    QLog.d("ReadInJoyFeedsManager", 2, "handlePushMsgs, queryNotifyMsg return null??");
    }
    
    
    final ReadInJoyFeedsManager manager;
}
