package com.tencent.qlink.activity;

import cooperation.qlink.QlAndQQInterface;

/**
 * Sends the contact's file infos once the delayed post fires, through the engine of the finished
 * activity.
 */
class ContactSendFileInfosTask implements Runnable {
    final SearchContactClickListener owner;
    final QlAndQQInterface.SendFileInfos infos;

    ContactSendFileInfosTask(SearchContactClickListener listener, QlAndQQInterface.SendFileInfos sendfileinfos) {
        owner = listener;
        infos = sendfileinfos;
    }

    @Override
    public void run() {
        QlinkSearchActivity.getAppInterfaceForFile(owner.activity).getQlinkLogicEngine().sendFiles(infos);
    }
}
