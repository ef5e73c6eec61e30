/*
 * Background task that sends a custom emotion image and records it among recent emotions.
 * doInBackground saves a transfer message for the task's uin string and sends the image to the
 * open chat. Holding dbLock, it then loads all recent emotions and adds this one if not already
 * listed, and finally sets the loading flag. onPostExecute does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.data.RecentEmotionData;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;

import java.util.ArrayList;
import java.util.List;

public class RecentEmotionLoadTask extends AsyncTask<Void, Void, Void> {
    final ChatActivity activity;
    final String uin;

    public RecentEmotionLoadTask(ChatActivity activity, String uin) {
        this.activity = activity;
        this.uin = uin;
    }

    @Override
    protected Void doInBackground(Void... params) {
        long entityId = this.activity.saveTransMessage(this.uin, this.activity.uin);
        this.activity.sendImage(this.activity.peerType, this.activity.uin, this.uin, entityId, 1001, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO, "ChatActivity.sendCustomEmotion");
        synchronized (this.activity.dbLock) {
            EntityManager em = ChatActivity.getAppHolder(this.activity).getEntityManagerFactory().createEntityManager();
            List list = em.query(RecentEmotionData.class, false, null, null, null, null, null, null);
            // A null query result is treated as an empty list so the presence check and insert
            // still run.
            if (list == null) {
                list = new ArrayList();
            }
            if (!ChatActivity.hasRecentEmotion(this.activity, list, 3, 0, this.uin)) {
                ChatActivity.addRecentEmotion(this.activity, em, 3, 0, this.uin, list);
            }
            // Holding dbLock across query, check and insert keeps them together for any thread
            // that also takes dbLock.
            em.close();
        }
        this.activity.setLoading(true);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
