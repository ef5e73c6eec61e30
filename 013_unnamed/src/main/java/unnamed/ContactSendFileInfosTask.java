/*
 * A delayed task posted by ContactClickListener that passes the prepared file batch to the module
 * reached through the owner's search activity.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;

import cooperation.qlink.QlAndQQInterface;

class ContactSendFileInfosTask implements Runnable {
    final ContactClickListener owner;
    final QlAndQQInterface.SendFileInfos infos;

    ContactSendFileInfosTask(ContactClickListener listener, QlAndQQInterface.SendFileInfos sendfileinfos) {
        owner = listener;
        infos = sendfileinfos;
    }

    @Override
    public void run() {
        // By the time this runs the activity has already been finished; only its static accessors
        // are used.
        QlinkSearchActivity.getAppInterface5(owner.activity).getModule().sendFiles(infos);
    }
}
