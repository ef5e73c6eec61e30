package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SecretfileMsgInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.Random;

public class SecretFileEncryptTask extends AsyncTask<Void, Void, Void> {
    final NewPhotoPreview preview;

    public SecretFileEncryptTask(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        preview.showProgress(2131495373);
    }

    @Override
    protected Void doInBackground(Void[] params) {
        // 加密第一张图片
        if (preview.imageInfos != null && preview.imageInfos.size() > 0) {
            ImagePreviewActivity.ImageInfo image = preview.imageInfos.get(0);
            image.secretKey = NewPhotoPreview._access$900(preview);
            byte[] encryptKey = ImageUtil.encryptSecrectFileByRandomInt(image);
            // A null key skips the message and leaves the intent extras as they were.
            if (encryptKey != null) {
                saveSecretFileMessage(image, NewPhotoPreview.timeLimit[preview.timeLimitIndex], encryptKey);
                preview.getIntent().putParcelableArrayListExtra("imageInfos", preview.imageInfos);
                //返回时间限制和加密密钥
                preview.getIntent().putExtra("encryptKey", encryptKey);
                // The table value is multiplied by 1000, so 10 becomes 10000, the same factor used
                // for the stored ttl.
                preview.getIntent().putExtra("timeLimit", NewPhotoPreview.timeLimit[preview.timeLimitIndex] * 1000);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        preview.hideProgress();
        preview.refreshImages();
    }

    /**
     * 保存图片信息消息
     *
     * @return 前一个元素为msgUid, 后一个元素为消息id即fileKey
     */
    private String[] saveSecretFileMessage(ImagePreviewActivity.ImageInfo info, int timeLimit, byte[] encryptKey) {

        MessageRecord msg = new MessageRecord();
        msg.selfuin = NewPhotoPreview._access$1000(preview).getCurrentAccountUin();
        msg.frienduin = info.frienduin;
        msg.senderuin = NewPhotoPreview._access$1100(preview).getCurrentAccountUin();
        String demand = String.valueOf(4);
        int msgID = Math.abs(new Random().nextInt());
        // The text holds five pipe-joined fields. For example, id 42 and limit 10 give
        // "0|42|10000|4|" followed by the file path.
        msg.msg = TextUtils.join("|", new String[]{
                /*消息状态*/String.valueOf(0),
                /*消息ID*/ String.valueOf(msgID),
                /*ttl  时间限制*/String.valueOf(timeLimit * 1000),
                /*能力a*/ demand,
                /*file path*/  info.filePath
        });
        msg.msgtype = -2008;
        msg.isread = true;
        msg.issend = 1;
        msg.istroop = preview.sessionType;
        msg.time = MessageCache.getMessageCorrectTime();
        // The random id fills the low bits under one fixed high bit, so id 42 gives
        // 0x10000000000002A.
        msg.msgUid = (0x100000000000000L | msgID);
        info.msgId = NewPhotoPreview._access$1300(preview).getMessageFacade().addMessage(msg, NewPhotoPreview._access$1200(preview).getCurrentAccountUin());
        EntityManager em = NewPhotoPreview._access$1400(preview).getEntityManagerFactory().createEntityManager();
        SecretfileMsgInfo secretInfo = new SecretfileMsgInfo();
        // fileKey is the same id as the message's second field, which ties the two records
        // together.
        secretInfo.fileKey = msgID + "";
        secretInfo.msgUid = msg.msgUid;
        secretInfo.fromUin = NewPhotoPreview._access$1500(preview).getAccount();
        secretInfo.toUin = info.frienduin;
        secretInfo.captureTimes = 0;
        secretInfo.desc = "";
        secretInfo.encryptKey = encryptKey;
        secretInfo.encryptType = 0;
        secretInfo.ttl = timeLimit * 1000;
        secretInfo.type = 1;
        secretInfo.bmpHeadLen = info.headLength;
        secretInfo.path = info.filePath;
        em.persist(secretInfo);
        // The EntityManager is closed right after the single persist.
        em.close();
        return new String[]{msg.msgUid + "", msgID + ""};
    }
}
