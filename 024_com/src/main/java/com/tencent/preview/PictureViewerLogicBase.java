/*
 * Holds the state and shared actions of a picture viewer: a list of PhotoItem entries, the current
 * position, and the activity that also acts as the RefreshUIListener. initialize must run before
 * savePicture and sharePicture, because both read the image type from that listener to choose a
 * file extension; release drops the activity and the listener again. Saving and sharing look up an
 * item's cached file through a lazily created ImageSelector and copy it with ImageUtil.copyFile
 * and a Handler. Subclasses fill pictureList and context and override the list, count and
 * praise/comment hooks, which do nothing here.
 */
package com.tencent.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.util.SDCardUtil;
import com.tencent.mobileqq.R;
import com.tencent.utils.ToastUtil;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.preview.util.ImageSelector;
import com.tencent.preview.util.ImageUtil;
import com.tencent.widget.ActionSheet;

import java.io.File;
import java.util.ArrayList;

import unnamed.PictureHandler;
import unnamed.SavePictureHandler;

public class PictureViewerLogicBase {
    /**
     * Operation codes where each *_FAIL value is its success code plus 10, e.g. PRAISE 1 →
     * PRAISE_FAIL 11.
     */
    public static final int OPERATION_TYPE_CANCEL = 0;
    public static final int OPERATION_TYPE_COMMENT = 3;
    public static final int OPERATION_TYPE_COMMENT_FAIL = 13;
    public static final int OPERATION_TYPE_PRAISE = 1;
    public static final int OPERATION_TYPE_PRAISE_FAIL = 11;
    public static final int OPERATION_TYPE_SAVE = 5;
    public static final int OPERATION_TYPE_SHARE_TOFRIEND = 4;
    public static final int OPERATION_TYPE_TODETAIL = 6;
    public static final int OPERATION_TYPE_UNPRAISE = 2;
    public static final int OPERATION_TYPE_UNPRAISE_FAIL = 12;
    public PictureViewerActivity activity;
    public RefreshUIListener refreshUIListener = null;
    public Context context;
    /**
     * Passed to ImageUtil.copyFile by sharePicture; savePicture uses saveHandler instead.
     */
    private Handler handler = new PictureHandler(this);
    /**
     * Created on first use by getPictureFile or getImageDrawable, so context must be set before
     * either of them runs.
     */
    protected ImageSelector imageSelector = null;
    public int mCurPosition = 0;

    protected boolean mListShow = false;
    /**
     * Raw list of PhotoItem, cast on each read; getPictureData treats a null list as empty.
     */
    public ArrayList pictureList;
    protected Handler saveHandler = new SavePictureHandler(this);

    /**
     * Hooks with empty results here; subclasses such as PictureViewerLogicNormal override them.
     */
    public void removePicture(PictureViewerActivity$PictureInfo picInfo) {
    }

    public ArrayList getPictureInfoList() {
        return null;
    }

    public int getPictureCount() {
        return 0;
    }

    public int getOperationMode() {
        return 0;
    }

    public String getTag() {
        return null;
    }

    public final int getCurrentPosition() {
        return this.mCurPosition;
    }

    public void setCurrentPosition(int idx) {
        this.mCurPosition = idx;
    }

    /**
     * Returns null for an index outside 0..size-1 or when the list is null, so callers get null
     * rather than an exception.
     */
    public final PhotoItem getPictureData(int index) {
        if (this.pictureList != null && index >= 0 && index < this.pictureList.size()) {
            return (PhotoItem) this.pictureList.get(index);
        }
        return null;
    }

    /**
     * Maps the item's url to the file ImageSelector has cached for it; returns null when the
     * position is invalid.
     */
    private File getPictureFile(int position) {
        File file = null;
        PhotoItem pictureItem = getPictureData(position);
        if (pictureItem != null) {
            String url = pictureItem.url;
            if (this.imageSelector == null) {
                this.imageSelector = ImageSelector.getInstance(this.context);
            }
            file = this.imageSelector.getCachedFile(url);
        }
        return file;
    }

    /**
     * Shows the sheet only for a valid position; the click listener is given this logic, the
     * position and the sheet.
     */
    public final void showActionSheet(int position, Context context) {
        if (this.pictureList != null && position >= 0 && position < this.pictureList.size()) {
            ActionSheet sheet = ActionSheet.create(context);
            sheet.addButton(sheet.context.getText(R.string.card_save), 1);
            sheet.addButton(sheet.context.getText(R.string.file_send_to_other), 1);
            sheet.addCancelButton(sheet.context.getText(R.string.cancel));
            sheet.onButtonClickListener = new ActionSheetClickListener(this, position, sheet);
            sheet.show();
        }
    }

    /**
     * Copies the cached picture into a photo folder on the SD card and forwards it. Example:
     * cached file /cache/abc with image type 1 becomes SDCARD_PATH + "photo/abc.jpg"; if that file
     * already exists it is forwarded at once, otherwise the folder is created, the copy is started
     * with handler, and the method returns without forwarding.
     */
    public final void sharePicture(int position) {
        String fileName;
        if (!SDCardUtil.isSDCardMounted()) {
            ToastUtil.showToast(R.string.qfile_sdcard_unavailable);
            return;
        }
        File photoFile = getPictureFile(position);
        if (photoFile == null || TextUtils.isEmpty(photoFile.getAbsolutePath())) {
            ToastUtil.showToast(R.string.conversation_picture_missing);
            return;
        }
        String photoDirectory = AppConstants.SDCARD_PATH + "photo/";
        int lIndex = photoFile.getAbsolutePath().lastIndexOf("/");
        // A path ending in '/' or containing no '/' yields an empty name, which the next step
        // replaces with the current time in milliseconds.
        if (lIndex < 0 || lIndex >= photoFile.getAbsolutePath().length() - 1) {
            fileName = "";
        } else {
            fileName = photoFile.getAbsolutePath().substring(lIndex + 1);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "" + System.currentTimeMillis();
        }
        // Type 1 adds .jpg and type 2 adds .gif; any other type leaves the name without an
        // extension.
        int nPhoto = this.refreshUIListener.getImageType();
        if (nPhoto == 1) {
            fileName = fileName + ".jpg";
        } else if (nPhoto == 2) {
            fileName = fileName + ".gif";
        }
        String fileName2 = photoDirectory + fileName;
        if (!new File(fileName2).exists()) {
            File file = new File(photoDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
            ImageUtil.copyFile(this.context, photoFile.getAbsolutePath(), fileName2, this.handler);
            return;
        }
        forwardToFriend(fileName2);
    }

    /**
     * Builds a timestamp name plus the extension for the listener's image type, e.g. type 2 gives
     * "<millis>.gif".
     */
    private String buildFileName() {
        String fileName = "" + System.currentTimeMillis();
        int nPhoto = this.refreshUIListener.getImageType();
        if (nPhoto == 1) {
            return fileName + ".jpg";
        }
        if (nPhoto == 2) {
            return fileName + ".gif";
        }
        return fileName;
    }

    /**
     * Uses the same naming rule as sharePicture: the last path segment, or a timestamp when the
     * path is null, ends in '/' or the segment is empty, followed by the extension for the image
     * type.
     */
    private String buildFileNameFromPath(String filePath) {
        String fileName;
        if (filePath == null) {
            return "" + System.currentTimeMillis();
        }
        String fileName2 = "";
        int lIndex = filePath.lastIndexOf("/");
        if (lIndex >= 0 && lIndex < filePath.length() - 1) {
            fileName2 = filePath.substring(lIndex + 1);
        }
        if (TextUtils.isEmpty(fileName2)) {
            fileName = "" + System.currentTimeMillis();
        } else {
            fileName = fileName2;
        }
        int nPhoto = this.refreshUIListener.getImageType();
        if (nPhoto == 1) {
            return fileName + ".jpg";
        }
        if (nPhoto == 2) {
            return fileName + ".gif";
        }
        return fileName;
    }

    /**
     * Saves a copy under SDCARD_IMG_SAVE with a fresh timestamp name, so saving the same picture
     * twice creates two files.
     */
    public final void savePicture(int position) {
        if (!SDCardUtil.isSDCardMounted()) {
            ToastUtil.showToast(R.string.qfile_sdcard_unavailable);
            return;
        }
        String saveTo = AppConstants.SDCARD_IMG_SAVE;
        File dir = new File(saveTo);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile = getPictureFile(position);
        // A missing file or a released listener is reported as message what=1 on saveHandler, the
        // same handler that is passed to copyFile below.
        if (photoFile == null || TextUtils.isEmpty(photoFile.getAbsolutePath()) || this.refreshUIListener == null) {
            Message saveMsg = Message.obtain();
            saveMsg.what = 1;
            this.saveHandler.sendMessage(saveMsg);
            return;
        }
        String srcFilePath = photoFile.getAbsolutePath();
        String fileName = "" + System.currentTimeMillis();
        int nPhoto = this.refreshUIListener.getImageType();
        if (nPhoto == 1) {
            fileName = fileName + ".jpg";
        } else if (nPhoto == 2) {
            fileName = fileName + ".gif";
        }
        // Adds a separator only when the save directory lacks a trailing slash, which avoids a
        // double slash.
        String dstFilePath = saveTo.endsWith("/") ? saveTo + fileName : saveTo + File.separator + fileName;
        ImageUtil.copyFile(this.context, srcFilePath, dstFilePath, this.saveHandler);
    }

    public static void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * An empty name shows the missing-picture toast, and with no activity attached nothing
     * happens; otherwise the forward intent is started for result with request code 1000000.
     */
    public final void forwardToFriend(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            ToastUtil.showToast(R.string.conversation_picture_missing);
        } else if (this.activity != null) {
            Intent intent = new Intent("com.tencent.intent.QQ_FORWARD");
            intent.putExtra("forward_type", 1);
            intent.putExtra("forward_thumb", fileName);
            this.activity.startActivityForResult(intent, 1000000);
        }
    }

    public void praise(Handler h, String tag) {
    }

    public void addComment(Handler h, String feedsid, String cmt, int source, int commentType) {
    }

    public void unpraise(Handler h, String tag) {
    }

    /**
     * Keeps the activity both as the owner for starting intents and as the listener for the image
     * type and refreshes.
     */
    public boolean initialize(PictureViewerActivity activity, Bundle arg) {
        this.activity = activity;
        this.refreshUIListener = activity;
        return true;
    }

    /**
     * After this call, notifyRefresh does nothing and forwardToFriend sends no intent.
     */
    public void release() {
        this.refreshUIListener = null;
        this.activity = null;
    }

    /**
     * Loads through the same lazily created ImageSelector as getPictureFile.
     */
    public final Drawable getImageDrawable(ImageRequest imageRequest) {
        if (this.imageSelector == null) {
            this.imageSelector = ImageSelector.getInstance(this.context);
        }
        return this.imageSelector.loadDrawable(imageRequest);
    }

    public final void notifyRefresh() {
        if (this.refreshUIListener != null) {
            this.refreshUIListener.onRefresh();
        }
    }

    /**
     * Passed to RefreshUIListener.requestInput; receives the entered text and a type.
     */
    public interface OnInputFinishListener {
        void onInputFinish(String text, int type);
    }

    /**
     * Implemented by PictureViewerActivity, since initialize assigns the activity to it;
     * getImageType supplies the 1 or 2 code that picks .jpg or .gif.
     */
    public interface RefreshUIListener {
        int getImageType();

        String getTag();

        void requestInput(String str, OnInputFinishListener onInputFinishListener);

        void onRefresh();
    }
}
