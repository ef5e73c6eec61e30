/*
 * Runnable that SearchContactClickListener posts with a delay. When it runs, it hands the prepared
 * send request to the sender's service, reaching the activity through that listener even after the
 * activity has finished.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;

import cooperation.qlink.QlAndQQInterface;

class SendFilesTask implements Runnable {
    private final SearchContactClickListener owner;
    private final QlAndQQInterface.SendFileInfos sendFileInfos;
    SendFilesTask(SearchContactClickListener owner, QlAndQQInterface.SendFileInfos sendFileInfos) {
        this.owner = owner;
        this.sendFileInfos = sendFileInfos;
    }

    @Override
    public void run() {
        QlinkSearchActivity.getSender(owner.activity).getService().sendFiles(sendFileInfos);
    }
}
