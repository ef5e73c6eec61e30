package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.mobileqq.app.SVIPHandler;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

public class ThumbGenerateTask extends AsyncTask<Void, Void, Void> {
    final NewPhotoPreview preview;

    public ThumbGenerateTask(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        preview.showProgress(2131495374);
    }

    @Override
    protected Void doInBackground(Void[] params) {
        // 遍历照片，为本地存在的图片生成缩略图，并把图片消息加入数据库
        if (preview.imageInfos != null) {
            for (ImagePreviewActivity.ImageInfo image : preview.imageInfos) {
                // Using originalPath as a fallback lets images that have only an original path
                // still get a thumbnail and a message.
                if (image.filePath == null) {
                    image.filePath = image.originalPath;
                }
                // 在本地有图的情况
                if (FileUtils.fileExistsAndNotEmpty(image.filePath)) {
                    ImageUtil.compressAIOThumbImg(preview, image.filePath, ImageUtil.getThumbPath(preview, image.filePath));
                    image.thumbReady = true;
                    image.thumbPath = ImageUtil.getThumbPath(preview, image.filePath);
                    createPicMessage(image);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        preview.hideProgress();
        preview.getIntent().putParcelableArrayListExtra("imageInfos", preview.imageInfos);
        preview.refreshImages();
    }

    /**
     * 生成图片消息并插入本地消息记录，把消息id写回图片信息
     */
    private void createPicMessage(ImagePreviewActivity.ImageInfo selectImages) {
        long id = 0;
        if (selectImages.filePath != null) {
            String sending_msg = TransfileUtile.makeTransFileProtocolData(selectImages.filePath, 0, 1, true);
            MessageRecord msg = new MessageRecord();

            msg.selfuin = NewPhotoPreview._access$400(preview).getCurrentAccountUin();

            msg.frienduin = selectImages.frienduin;
            msg.msg = sending_msg;
            msg.msgtype = -2000;
            msg.isread = true;
            msg.issend = 1;
            msg.istroop = preview.sessionType;
            // For session type 1000 the sender is groupUin, not the current account. An empty or
            // null groupUin is only logged and is still assigned.
            if (preview.sessionType == 1000) {
                if (preview.groupUin == null || preview.groupUin.length() == 0) {
                    QLog.e(NewPhotoPreview.TAG, "createPicMessageToShow : error groupUin:" + preview.groupUin);
                }
                msg.senderuin = preview.groupUin;
            } else {
                msg.senderuin = NewPhotoPreview._access$500(preview).getCurrentAccountUin();
            }

            SVIPHandler sVipHandler = (SVIPHandler) NewPhotoPreview._access$600(preview).getBusinessHandler(14);
            // The message is prepared by the handler registered under id 14 before it is stored.
            sVipHandler.prepareMessage(msg);
            // 先生成一条本地消息
            id = NewPhotoPreview._access$800(preview).getMessageFacade().addMessage(msg, NewPhotoPreview._access$700(preview).getCurrentAccountUin());
        }
        selectImages.msgId = id;
    }
}
