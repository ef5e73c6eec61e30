/*
 * Deletes every stored search-history entity on the caller's thread and sends the emptied list to
 * the activity's handler as message 1, so the history view clears; the entity session is closed
 * even when a step throws.
 */
package com.tencent.mobileqq.activity.contact.addcontact;

import android.os.Message;

import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;

import java.util.List;

import com.tencent.mobileqq.persistence.EntityManager;

public class ClearHistoryRunnable implements Runnable {

    final HistoryClearListener listener;

    @Override
    public void run() {
        EntityManager session = listener.activity.app.getEntityManagerFactory().createEntityManager();
        try {
            List<ReadInJoySearchHistoryEntity> dataList = session.queryAll(ReadInJoySearchHistoryEntity.class);
            // When the query returns null, no message is sent.
            if (dataList != null) {
                for (ReadInJoySearchHistoryEntity crIn : dataList) {
                    session.remove(crIn);
                }
                // The list is emptied after the rows are deleted, so the message carries an empty
                // list rather than the deleted rows.
                dataList.clear();
                Message msg = this.listener.activity.handler.obtainMessage(1);
                msg.obj = dataList;
                this.listener.activity.handler.sendMessage(msg);
            }
        } finally {
            session.close();
        }
    }

    public ClearHistoryRunnable(HistoryClearListener listener) {
        this.listener = listener;
    }

}
