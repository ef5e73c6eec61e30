/*
 * Runnable that reports one public-account click event for the given uin through
 * PublicAccountHandler, using the Conversation's app and three fixed event tags.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.PublicAccountHandler;

public class PublicAccountReportTask implements Runnable {

    final Conversation conversation;
    final String uin;

    public PublicAccountReportTask(Conversation conversation, String uin) {

        this.conversation = conversation;
        this.uin = uin;

    }

    @Override
    public void run()
    {
        PublicAccountHandler.reportClickPublicAccountEvent(this.conversation.app, this.uin, "Pb_account_lifeservice", "mp_msg_sys_3", "msg_aio");
    }
}
