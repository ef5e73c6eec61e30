/*
 * Hands prepared file infos to the Qlink logic engine of the listener's activity;
 * TransferDialogListener posts it 500 ms after confirming, so it runs after the transfer screen
 * has been started.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;

import cooperation.qlink.QlAndQQInterface;

class SendFileInfosTask implements Runnable {
    final TransferDialogListener owner;
    final QlAndQQInterface.SendFileInfos infos;

    SendFileInfosTask(TransferDialogListener listener, QlAndQQInterface.SendFileInfos sendfileinfos) {
        owner = listener;
        infos = sendfileinfos;
    }

    @Override
    public void run() {
        QlinkSearchActivity.getAppInterfaceForSend(owner.activity).getQlinkLogicEngine().sendFiles(infos);
    }
}
