/*
 * Shows one transferred file found in the file manager's data center by session id: a picture goes
 * in a one-item gallery preview, and any other file gets a type icon, under a bottom bar whose
 * label, progress or hint follows the transfer. onCreate loads the entity and then builds the
 * views, title bar, preview and bottom bar in that order, because each later step uses the views
 * found by initViews. updateBottomView turns the entity's operation type, cloud type and status
 * into one display state and redraws the bar from it. Bottom taps, the title-bar button and its
 * action sheet start receive, resume, cancel, open, forward, save and cloud delete through the
 * app's file manager engine. An observer is registered with the notify center for session-based
 * types and removed again in finish and onDestroy.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.PreviewImageAdapter;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.Gallery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FileViewerGalleryClickListener;
import unnamed.FileViewerMoreClickListener;
import unnamed.FileViewerSaveDialogListener;
import unnamed.FileViewerOptionListener;
import unnamed.FileViewerDismissListener;
import unnamed.FileViewerCancelListener;
import unnamed.FileViewerDialogListener;
import unnamed.FileViewerObserver;

/**
 * 图片预览、文件预览、文件icon预览
 */
@SuppressLint("NewApi")
public class FileViewerActivity extends BaseFileViewerActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as a prefix inside messages, so its trailing space separates it
     * from the text that follows.
     */
    public static String TAG = "FileViewerActivity ";
    // 底部显示的状态
    static final int estat_unknown = 0;
    /**
     * updateState assigns these states as bare numbers, not through the names, so renumbering a
     * constant here silently changes the mapping there.
     */
    static final int estat_request = 1;
    static final int estat_download_pause = 2;
    static final int estat_upload_pause = 3;
    static final int estat_download_done = 4;
    static final int estat_upload_done = 5;
    static final int estat_downloading = 6;
    static final int estat_uploading = 7;
    static final int estat_overdue = 8;// 过期
    static final int estat_ol_dowanloading = 9;
    static final int estat_invalid = 10;
    static final int estat_handle_by_pc = 11; // 已经转APP丶电脑
    // 预览
    Gallery previewGallery = null;
    /**
     * Created in loadPreview and reused by showProgress, which always gives it the one-item
     * previewImages list.
     */
    PreviewImageAdapter previewAdapter = null;
    List<ImageInfo> previewImages = new ArrayList<ImageInfo>();
    /**
     * The single gallery entry; showProgress changes its loading flag and path in place and adds
     * it back into the list on each call.
     */
    ImageInfo previewImageInfo = new ImageInfo();
    ViewGroup contentLayout = null;
    RelativeLayout previewLayout = null; //预览布局
    RelativeLayout iconLayout = null; //icon布局
    // 图标
    AsyncImageView iconView = null;
    // 文件名称
    public TextView fileNameText = null;
    // 底部操作文本view
    TextView leftActionText;
    // 接收 和 发送
    RelativeLayout leftBottomLayout;
    // 下载时
    ProgressBar leftProgressBar;
    TextView leftProgressText;
    Button leftCancelButton;
    TextView rightActionText;
    // 下载和上传时候
    RelativeLayout rightBottomLayout;
    ProgressBar rightProgressBar;
    TextView rightProgressText;
    Button rightCancelButton;
    // 底部提示
    TextView bottomHintText;
    // 大小
    TextView sizeText;
    /**
     * Passed to recvFile as the sequence argument; nothing in this class assigns it after this
     * initial -1.
     */
    long uniSeq = -1l;
    long sessionId = -1l;
    public FileManagerEntity fileEntity = null;
    public ForwardFileInfo forwardFileInfo = new ForwardFileInfo();
    boolean removeEntityOnExit; // 退出时是否释放entity
    /**
     * Set when a thumbnail fetch was started because no cached path came back, so the preview
     * opens with a loading spinner.
     */
    boolean thumbRequested = false;

    /**
     * Maps a button's position in the action sheet to the string id it was added with; it is
     * rebuilt each time the sheet is shown, because positions shift with the buttons offered.
     */
    private Map<Integer, Integer> optionIds = new HashMap<Integer, Integer>();

    // 隐藏头部和底部
    boolean viewHidden = false;

    /**
     * When false, progress rows hide the cancel button; receiveFile and a resume turn it back on
     * after clearing the session from the close-button set.
     */
    public boolean showCancelButton = true;
    /**
     * True when the entity's cloudType is 0; remote-image layouts on the left are then skipped in
     * favour of the right-hand bar.
     */
    boolean localOnly = false;

    private FMObserver fmObserver;
    /**
     * Holds one of the estat values; type 10000 presets it to download done, and updateState
     * overwrites it only in the combinations it recognises.
     */
    private int state = 0;


    /**
     * The observer is built here so that finish and onDestroy can always unregister a non-null
     * instance, even when onCreate never registered it.
     */
    public FileViewerActivity() {
        fmObserver = new FileViewerObserver(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The launching intent carries the file data in a nested "bundle" extra; a missing bundle
        // or "fileinfo" parcel would fail on the lines below.
        removeEntityOnExit = intent.getBooleanExtra("removemementity", false);
        forwardFileInfo = bundle.getParcelable("fileinfo");

        QLog.i(TAG, 1, TAG + " type:" + forwardFileInfo.getType() + " cloudType:" + forwardFileInfo.getCloudType() + " SessionId:" + forwardFileInfo.getSessionId() + " uniseq:" + forwardFileInfo.getUniseq()
                + " FileName:" + forwardFileInfo.getFileName() + " FileSize:" + forwardFileInfo.getFileSize() + " FileId:" + forwardFileInfo.getFileId() + " FilePath:" + forwardFileInfo.getFilePath());
        // The cases fall through on purpose: 10000 presets the done state, then 10000 to 10004
        // share the session lookup, and every type then runs the default block. For any other type
        // the lookup is skipped, so the default block sees fileEntity only if it was already set,
        // and finishes otherwise.
        switch (forwardFileInfo.getType()) {
            case 10000:
                state = estat_download_done;
            case 10001:
            case 10002:
            case 10003:
            case 10004: {
                sessionId = forwardFileInfo.getSessionId();
                // The entity is shared with the data center and is read and changed in place for
                // the rest of the screen's life.
                fileEntity = this.app.getFileManagerDataCenter().queryBySessionId(sessionId);
                if (fileEntity == null) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, TAG + "not found, bug. sessionid:" + String.valueOf(sessionId));
                    }
                    finish();
                    return;
                }
                // Registered only after a successful lookup, so transfer updates for this session
                // can reach the activity.
                this.app.getFileManagerNotifyCenter().addObserver(fmObserver);
            }
            default: {
                if (fileEntity == null) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, TAG + "not found, big bug. sessionid:" + String.valueOf(sessionId));
                    }
                    finish();
                    return;
                }
                if (fileEntity.cloudType == 0) {
                    localOnly = true;
                }
                // The close-button set is keyed by the entity's own session id; a session listed
                // there starts with the cancel button hidden.
                showCancelButton = FileManagerUtil.hasCloseButtonSessionId(fileEntity.nSessionId);
                // The file type is recomputed from the name each time; 0 means a picture and
                // chooses the gallery preview and the left-hand bar.
                fileEntity.nFileType = FileManagerUtil.GetFileType(fileEntity.fileName);
                QLog.i(TAG, 1, TAG + "bShoeCancel [" + showCancelButton + "], mEntity:" + FileManagerUtil.printFileManagerEntityInfo(fileEntity));
                if (fileEntity.nFileType == 0) {// 0为图片类型
                    setContentViewNoBackground(R.layout.file_viewer_activity);
                    removeWebViewLayerType();
                } else {
                    setContentView(R.layout.file_viewer_activity);
                    removeWebViewLayerType();
                }
                // Order matters: setupTitleBar, loadPreview and updateBottomView all use the views
                // looked up in initViews.
                initViews();
                setupTitleBar();
                loadPreview();
                updateBottomView();
            }
        }
    }

    private void initViews() {
        contentLayout = (ViewGroup) findViewById(R.id.forward_tab_layout);
        previewLayout = (RelativeLayout) findViewById(R.id.fv_preview_layout);// 预览布局
        iconLayout = (RelativeLayout) findViewById(R.id.fv_icon_layout);// icon布局
        iconView = (AsyncImageView) findViewById(R.id.fv_icon);
        fileNameText = (TextView) findViewById(R.id.local_albums_left);
        previewGallery = (Gallery) findViewById(R.id.local_albums_right);

        leftBottomLayout = (RelativeLayout) findViewById(R.id.fv_left_bottom_layout);
        leftProgressBar = (ProgressBar) findViewById(R.id.fv_left_progress);
        leftProgressText = (TextView) findViewById(R.id.fv_left_progress_text);
        leftCancelButton = (Button) findViewById(R.id.fv_left_cancel);
        leftActionText = (TextView) findViewById(R.id.fv_left_action);

        rightBottomLayout = (RelativeLayout) findViewById(R.id.fv_right_bottom_layout);
        rightProgressBar = (ProgressBar) findViewById(R.id.fv_right_progress);
        rightProgressText = (TextView) findViewById(R.id.fv_right_progress_text);
        rightCancelButton = (Button) findViewById(R.id.fv_right_cancel);
        rightActionText = (TextView) findViewById(R.id.fv_right_action);
        bottomHintText = (TextView) findViewById(R.id.fv_bottom_hint);
        sizeText = (TextView) findViewById(R.id.fv_size);

        previewGallery.setOnItemClickListener(new FileViewerGalleryClickListener(this));

        leftActionText.setOnClickListener(this);
        leftCancelButton.setOnClickListener(this);
        rightActionText.setOnClickListener(this);
        rightCancelButton.setOnClickListener(this);

        // Pictures start with the left-hand action row, all other files with the right-hand bar;
        // updateBottomView then fills in the content.
        if (fileEntity.nFileType == 0) {
            leftBottomLayout.setVisibility(View.VISIBLE);
            leftActionText.setVisibility(View.VISIBLE);
            rightBottomLayout.setVisibility(View.GONE);
        } else {
            leftBottomLayout.setVisibility(View.GONE);
            leftActionText.setVisibility(View.GONE);
            rightBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always returns result code 0 and closes, without handing other keys to the
                // base class.
                setResult(0, null);
                finish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns early while the viewer is toggled to hidden, so progress updates cannot bring the
     * bottom views back during full-screen viewing.
     */
    public void updateBottomView() {
        if (this.viewHidden) {
            return;
        }
        // The size line and title button are refreshed first, then the state is recomputed from
        // the entity, and only then is the bar drawn for that state.
        updateSizeText();
        updateRightView();
        updateState();
        switch (state) {
            // For unknown and for states with no case here, such as overdue, which updateState
            // never assigns, nothing is hidden or shown and the previous bar stays as it was.
            case estat_unknown: {
            }
            break;
            // Request label: a LAN-only file offers receive, a remote picture offers view
            // original, and anything else offers download.
            case estat_request:
                if (this.localOnly) {
                    showBottomAction(R.string.qfile_viewer_receive);
                } else if (this.fileEntity.nFileType == 0) {
                    showBottomAction(R.string.qfile_viewer_view_original);
                } else {
                    showBottomAction(R.string.qfile_viewer_download);
                }
                break;
            case estat_download_pause:
                if (this.localOnly) {
                    showBottomAction(R.string.qfile_viewer_continue_receive);
                } else {
                    showBottomAction(R.string.qfile_viewer_continue_download);
                }
                break;
            case estat_upload_pause:
                showBottomAction(R.string.qfile_viewer_continue_upload);
                break;
            case estat_download_done:
                if (this.fileEntity.nFileType == 0) {
                    showBottomAction(R.string.qfile_viewer_image_done);
                } else {
                    showBottomAction(R.string.qfile_viewer_open_with);
                }
                break;
            // After an upload with no Uuid yet, the title button is forced visible here,
            // overriding the hiding that updateRightView just applied for cloud type 1 without
            // Uuid.
            case estat_upload_done:
                if (fileEntity.nFileType == 0) {
                    showBottomAction(R.string.qfile_viewer_image_done);
                } else {
                    showBottomAction(R.string.qfile_viewer_open_with);
                }
                if (fileEntity.Uuid == null || fileEntity.Uuid.length() == 0) {
                    this.rightViewImg.setVisibility(View.VISIBLE);
                    this.rightViewImg.invalidate();
                }
                break;
            // fProgress is a fraction, so 0.375 gives (int) 37.5 = 37 for the bar.
            case estat_downloading:
                showProgressState(R.string.qfile_viewer_downloading,
                        (int) (100 * fileEntity.fProgress));
                break;
            case estat_uploading:
                showProgressState(R.string.qfile_viewer_uploading,
                        (int) (100 * fileEntity.fProgress));
                break;
            case estat_ol_dowanloading:
                showProgressState(R.string.qfile_viewer_ol_receiving,
                        (int) (100 * fileEntity.fProgress));
                break;

            case estat_invalid:
                showBottomHint(R.string.qfile_viewer_invalid);
                break;
            // Status 5 and 7 show received on the computer, 6 refused there, and 8 or 9 handled
            // elsewhere; any other status leaves the bar untouched.
            case estat_handle_by_pc:
                switch (fileEntity.status) {
                    case 5:
                        showBottomHint(R.string.qfile_viewer_received_by_pc);
                        break;
                    case 6:
                        showBottomHint(R.string.qfile_viewer_refused_by_pc);
                        break;
                    case 7:
                        showBottomHint(R.string.qfile_viewer_received_by_pc);
                        break;
                    case 8:
                    case 9:
                        showBottomHint(R.string.qfile_viewer_handled_elsewhere);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the operation type (nOpType) and then the cloud type or status to a display state;
     * every combination not listed is only logged at color level and keeps the previous state. For
     * example, nOpType 1 with status 2 gives 6 (downloading), and the same status under nOpType 3
     * gives 7 (uploading).
     */
    private void updateState() {
        switch (fileEntity.nOpType) {
            // No operation yet: cloud types 0 to 2 wait for a request tap, while cloud type 3 is
            // shown as upload done.
            case -1:
                switch (fileEntity.cloudType) {
                    case 0:
                    case 1:
                    case 2:
                        this.state = 1;
                        break;

                    case 3:
                        this.state = 5;
                        break;

                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;

            // Upload-side operations: status -1 is request, 0 or 3 paused, 1 done and 2 in
            // progress.
            case 0:
            case 6:
                switch (fileEntity.status) {
                    case -1:
                        this.state = 1;
                        break;

                    case 0:
                    case 3:
                        this.state = 3;
                        break;

                    case 1:
                        this.state = 5;
                        break;

                    case 2:
                        this.state = 7;
                        break;

                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;
            // Download-side operations use the same status split as uploads, mapped to the
            // download states 2, 4 and 6.
            case 1:
            case 5:
            case 8:
                switch (fileEntity.status) {
                    case -1:
                        this.state = 1;
                        break;
                    case 0:
                    case 3:
                        this.state = 2;
                        break;
                    case 1:
                        this.state = 4;
                        break;
                    case 2:
                        this.state = 6;
                        break;
                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;
            // Unlike the branch above, a finished status 1 here goes back to request instead of a
            // done state.
            case 3:
            case 4:
            case 7:
                switch (fileEntity.status) {
                    case -1:
                        this.state = 1;
                        break;
                    case 0:
                    case 3:
                        this.state = 3;
                        break;
                    case 1:
                        this.state = 1;
                        break;
                    case 2:
                        this.state = 7;
                        break;

                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;

            // Status 12 marks the file invalid, 14 or 15 online receiving, and 10 or 11 a paused
            // download.
            case 9:
                switch (fileEntity.status) {
                    case 10:
                    case 11:
                        this.state = 2;
                        break;
                    case 12:
                        this.state = 10;
                        break;
                    case 14:
                    case 15:
                        this.state = 9;
                        break;
                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;
            case 10:
                switch (this.fileEntity.status) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                        this.state = 2;
                        break;
                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;
            // Status 5 to 9 is shown as handled by the computer, while 11 to 14 offers the request
            // action again.
            case 11:
                switch (this.fileEntity.status) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        this.state = 11;
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        this.state = 1;
                        break;
                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState:  should not come here!!!! entity info:" +
                                    FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;
            case 12:
                switch (this.fileEntity.status) {
                    case 9:
                        this.state = 1;
                        break;
                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" +
                                    FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;
            case 13:
                switch (this.fileEntity.status) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 14:
                        this.state = 2;
                        break;
                    default:
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                        }
                        break;
                }
                break;

            default:
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, TAG + "updateState: should not come here!!!! entity info:" + FileManagerUtil.printFileManagerEntityInfo(this.fileEntity));
                }
                break;
        }
    }

    private void setupTitleBar() {
        setTitle(R.string.qfile_viewer_title);
        // The forward button is hidden for LAN-only files and for cloud type 1 files that have no
        // Uuid yet; updateRightView repeats this same rule on every redraw.
        rightViewImg.setVisibility(View.VISIBLE);
        if (fileEntity.cloudType == 1 && (fileEntity.Uuid == null || fileEntity.Uuid.length() == 0)) {
            rightViewImg.setVisibility(View.INVISIBLE);
        }
        if (fileEntity.cloudType == 0) {
            rightViewImg.setVisibility(View.INVISIBLE);
        }
        rightViewText.setVisibility(View.GONE);

        rightViewImg.setImageResource(R.drawable.file_forward_btn);
        rightViewImg.setOnClickListener(new FileViewerMoreClickListener(this));
        // For types 10002 and 10003 a cloud delete may still be running from an earlier visit,
        // keyed by Uuid for cloud type 1 and by VelneLiaFileId otherwise; if so, the title
        // progress is shown again.
        if ((forwardFileInfo.getType() == 10002
                || forwardFileInfo.getType() == 10003)) {
            boolean flag = false;
            if (fileEntity.cloudType == 1) {
                flag = FMDataCache.isDeletingCloudFile(fileEntity.Uuid);
            } else {
                flag = FMDataCache.isDeletingCloudFile(fileEntity.VelneLiaFileId);
            }
            if (flag) {
                startTitleProgress();
            }
        }

    }

    /**
     * Only cloud type 1 files show an expiry, taken as srvTime plus 7 * 24 * 60 * 60 * 1000 =
     * 604,800,000 ms, i.e. seven days after the server time, and written after the size and a
     * separator.
     */
    private void updateSizeText() {
        if (fileEntity.cloudType == 1) {
            String msg = FileUtil.filesizeToString(fileEntity.fileSize) + getString(R.string.qfile_info_separator) + FileManagerUtil.millsTimeToString(fileEntity.srvTime + 7 * 24 * 60 * 60 * 1000l, false) + getString(R.string.qfile_offline_expire_suffix);
            sizeText.setText(msg);
        } else {
            sizeText.setText(FileUtil.filesizeToString(fileEntity.fileSize));
        }
    }

    private void updateRightView() {
        rightViewImg.setVisibility(View.VISIBLE);
        if (fileEntity.cloudType == 1
                && (fileEntity.Uuid == null || fileEntity.Uuid.length() == 0)) {
            rightViewImg.setVisibility(View.INVISIBLE);
        }
        if (fileEntity.cloudType == 0) {
            rightViewImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Remote pictures get a gallery preview; local-only pictures and all other files fall to the
     * icon branch at the end.
     */
    private void loadPreview() {
        previewAdapter = new PreviewImageAdapter(this);
        fileNameText.setText(fileEntity.fileName);
        String thumb = null;
        if (fileEntity.nFileType == 0 && !localOnly) {
            // Cloud type 3 files are already on the phone, so no thumbnail is fetched and the
            // preview is drawn straight away without a spinner.
            if (fileEntity.cloudType == 3) {
                showProgress(false);
            } else {
                switch (fileEntity.cloudType) {
                    case 1:
                        // A returned path means the thumbnail is already available; null means a
                        // fetch was started, so the spinner is shown until the preview is redrawn.
                        thumb = app.getFileManagerEngine().getOfflineThumb(fileEntity.Uuid,
                                5, fileEntity.bSend, fileEntity);
                        if (QLog.isColorLevel()) {
                            QLog.i(TAG, 2, "begin pull xlarge velnelia pic thumb, FileManagerEntity:" +
                                    FileManagerUtil.printFileManagerEntityInfo(fileEntity) + "beginTime:" + MessageCache.getMessageCorrectTime());
                        }
                        if (thumb == null) {
                            thumbRequested = true;
                        }
                        break;
                    case 2:
                        // Cloud type 2 prefers the VelneLiaFileId thumbnail and falls back to the
                        // offline Uuid; with neither id, no fetch starts and thumb stays null.
                        if (fileEntity.VelneLiaFileId != null && fileEntity.VelneLiaFileId.length() > 0) {
                            thumb = app.getFileManagerEngine().getVelneliaThumb(fileEntity.VelneLiaFileId,
                                    fileEntity.fileName, 5, fileEntity);
                            if (QLog.isColorLevel()) {
                                QLog.i(TAG, 2, "begin pull xlarge velnelia pic thumb, fileId:" +
                                        fileEntity.VelneLiaFileId + " beginTime:" + MessageCache.getMessageCorrectTime());
                            }
                            if (thumb == null) {
                                thumbRequested = true;
                            }
                        } else if (fileEntity.Uuid != null && fileEntity.Uuid.length() > 0) {
                            thumb = app.getFileManagerEngine().getOfflineThumb(fileEntity.Uuid,
                                    5, fileEntity.bSend, fileEntity);
                            if (QLog.isColorLevel()) {
                                QLog.i(TAG, 2, "begin pull xlarge velnelia pic thumb for offlineInfo:"
                                        + fileEntity.Uuid + "beginTime:" + MessageCache.getMessageCorrectTime());
                            }
                            if (thumb == null) {
                                thumbRequested = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Storing the path on the shared entity lets showProgress find it through
                // strThumbPath.
                if (thumb != null) {
                    fileEntity.strThumbPath = thumb;
                }
                if (thumbRequested) {
                    showProgress(true);
                } else {
                    showProgress(false);
                }
            }
        } else {
            // 非图片
            iconLayout.setVisibility(View.VISIBLE);
            setFileIcon(iconView, fileEntity.fileName);
        }
    }

    //处理图片显示逻辑
    public void showProgress(boolean show) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "should showProgress[" + show + "] entity:" + FileManagerUtil.printFileManagerEntityInfo(fileEntity));
        }

        // Non-pictures never get a gallery, and a local-only picture gets one only once its state
        // is download done.
        if (fileEntity.nFileType != 0 || (localOnly && state != estat_download_done)) {
            return;
        }

        previewImageInfo.loading = show;
        // Path priority: the full file, then the thumbnail, then null while loading or the bare
        // file name once loading has stopped.
        if (FileUtil.fileExistsAndNotEmpty(fileEntity.strFilePath)) {
            previewImageInfo.loading = false;
            previewImageInfo.path = fileEntity.strFilePath;
        } else if (FileUtil.fileExistsAndNotEmpty(fileEntity.strThumbPath)) {
            previewImageInfo.path = fileEntity.strThumbPath;
        } else {
            if (show) {
                previewImageInfo.path = null;
            } else {
                previewImageInfo.path = fileEntity.fileName;
            }
        }
        iconLayout.setVisibility(View.GONE);
        fileNameText.setVisibility(View.GONE);
        // The list is cleared and given to the adapter before the one entry is re-added, so the
        // gallery always holds exactly this single item, which is then selected.
        previewImages.clear();
        previewGallery.setVisibility(View.VISIBLE);
        previewAdapter.setImageList(previewImages);
        previewImages.add(previewImageInfo);
        previewGallery.setAdapter(previewAdapter);
        previewGallery.setSelection(0);
        previewGallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.qfile_gallery_spacing));
        previewAdapter.notifyDataSetChanged();

    }

    protected void setFileIcon(AsyncImageView imageView, String filename) {
        // The extension alone is classified, so a name with no extension (null from getExtension)
        // gets the unknown icon; types 0 to 10 each have their own drawable and any other value
        // also shows unknown.
        String ext = FileUtil.getExtension(filename);
        if (ext == null) {
            imageView.setImageResource(R.drawable.filelook_icon_unknow);
        } else {
            switch (FileManagerUtil.GetFileType(ext)) {
                case 0: {
                    imageView.setImageResource(R.drawable.filelook_icon_jpg);
                }
                break;
                case 1: {
                    imageView.setImageResource(R.drawable.filelook_icon_mp3);
                }
                break;
                case 2: {
                    imageView.setImageResource(R.drawable.filelook_icon_video);
                }
                break;
                case 3: {
                    imageView.setImageResource(R.drawable.filelook_icon_doc);
                }
                break;
                case 4: {
                    imageView.setImageResource(R.drawable.filelook_icon_zip);
                }
                break;
                case 5: {
                    imageView.setImageResource(R.drawable.filelook_icon_apk);
                }
                break;
                case 6: {
                    imageView.setImageResource(R.drawable.filelook_icon_xls);
                }
                break;
                case 7: {
                    imageView.setImageResource(R.drawable.filelook_icon_ppt);
                }
                break;
                case 8: {
                    imageView.setImageResource(R.drawable.filelook_icon_html);
                }
                break;
                case 9: {
                    imageView.setImageResource(R.drawable.filelook_icon_pdf);
                }
                break;
                case 10: {
                    imageView.setImageResource(R.drawable.filelook_icon_txt);
                }
                break;
                default: {
                    imageView.setImageResource(R.drawable.filelook_icon_unknow);
                }
            }
        }
    }

    public void onMoreClicked() {
        showActionSheet();
    }

    private void forwardFile() {
        Bundle bundle = new Bundle();
        // Request code 103 brings the picker's result back to onActivityResult; forward_type 0
        // goes in the bundle together with the file info, while the name is sent as a separate
        // forward_text extra.
        StatisticAssist.add(getActivity(), this.app.getCurrentAccountUin(), "fm_fvtransmit");
        bundle.putInt("forward_type", 0);
        bundle.putParcelable("fileinfo", forwardFileInfo);
        Intent intent = new Intent(this, ForwardRecentActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("forward_text", fileEntity.fileName);
        startActivityForResult(intent, 103);
    }

    private void syncVelneliaFile() {
        // The title spinner starts before the cloud-type check; for any type other than 1 or 2
        // there is nothing to delete, so it is stopped again at once.
        startTitleProgress();
        if (fileEntity.cloudType == 1) {
            app.getFileManagerEngine().deleteOfflineFile(fileEntity.peerUin,
                    fileEntity.fileName, fileEntity.Uuid, fileEntity.bSend);
        } else if (fileEntity.cloudType == 2) {
            app.getFileManagerEngine().deleteVelneliaFile(fileEntity.VelneLiaFileId,
                    fileEntity.nVelneLiaSrcType, fileEntity.fileName);
        } else {
            stopTitleProgress();
        }
    }

    private void saveFile() {
        // Only cloud type 3, a file already on the phone, is copied locally; others go through
        // saveEntityFile. On 2G or 3G a file above 5242880 bytes (5 * 1024 * 1024) first asks for
        // confirmation.
        if (fileEntity.cloudType == 3) {
            // 2G/3G下超过5M的文件先提示用户
            if (FileManagerUtil.is2GOr3G() && fileEntity.fileSize > 5242880L) {
                FMDialogUtil.dialog(getActivity(), R.string.qfile_viewer_confirm_large_save, new FileViewerSaveDialogListener(this));
            } else {
                saveLocalFile();
            }
        } else {
            FMToastUtil.toastSuc(FileManagerUtil.cutLongName(fileEntity.fileName) + getString(R.string.qfile_viewer_save_started));
            app.getFileManagerEngine().saveEntityFile(fileEntity, app.getAccount());
        }
    }

    /** Saves the file on the phone (the viewer's file of cloud type 3), with a toast. */
    public void saveLocalFile() {
        FMToastUtil.toastSuc(FileManagerUtil.cutLongName(fileEntity.fileName) + getString(R.string.qfile_viewer_save_started));
        app.getFileManagerEngine().saveLocalFile(fileEntity.strFilePath, app.getAccount(), 0, false);
    }

    /**
     * Runs the action of the sheet's button at position which, known by the text it was added
     * with (see showActionSheet).
     */
    public void onOptionClicked(int which) {
        // Positions not in the map, such as the cancel button added last, are ignored; an id
        // without a case below, such as the image option, does nothing.
        Integer option = optionIds.get(which);
        if (option == null) {
            return;
        }
        switch (option) {
            case R.string.qfile_viewer_forward:
                forwardFile();
                break;
            case R.string.qfile_viewer_save:
                saveFile();
                break;
            case R.string.qfile_viewer_open_with:
                openFile();
                break;
            case R.string.qfile_viewer_delete:
                syncVelneliaFile();
                break;
            default:
                break;
        }
    }

    private void showActionSheet() {
        // Cleared first so positions from a previous sheet cannot point at the wrong action.
        optionIds.clear();
        ActionSheet as = (ActionSheet) ActionSheetHelper.createDialog(this, null);
        // Forward is always position 0, and i counts the positions that follow; each put must stay
        // next to its addButton so that the index matches the order of the buttons.
        as.addButton(R.string.qfile_viewer_forward, 1);
        optionIds.put(0, R.string.qfile_viewer_forward);
        int i = 1;
        if (fileEntity.cloudType != 2) {
            as.addButton(R.string.qfile_viewer_save, 1);
            optionIds.put(i++, R.string.qfile_viewer_save);
        }
        // Image option and open-with are offered only for pictures stored on the phone.
        if (fileEntity.cloudType == 3 && fileEntity.nFileType == 0) {
            as.addMainButton((getString(R.string.qfile_viewer_image_option, 1)));
            optionIds.put(i++, R.string.qfile_viewer_image_option);

            as.addButton(getString(R.string.qfile_viewer_open_with), 1);
            optionIds.put(i++, R.string.qfile_viewer_open_with);
        }
        if (forwardFileInfo.getType() == 10002
                || forwardFileInfo.getType() == 10003) {
            // Despite its name, this flag means a cloud delete is running; it starts true, so
            // cloud types other than 1 and 2 never get a delete button. Example: cloud type 1,
            // type 10002, no delete running gives forward 0, save 1, delete 2.
            boolean downloading = true;
            if (fileEntity.cloudType == 1) {
                downloading = FMDataCache.isDeletingCloudFile(fileEntity.Uuid);
            } else if (fileEntity.cloudType == 2) {
                downloading = FMDataCache.isDeletingCloudFile(fileEntity.VelneLiaFileId);
            }
            if (!downloading) {
                as.addButton(getString(R.string.qfile_viewer_delete), 3);
                optionIds.put(i++, R.string.qfile_viewer_delete);

            }
        }

        as.setOnButtonClickListener(new FileViewerOptionListener(this, as));
        as.setOnDismissListener(new FileViewerDismissListener(this));
        as.setOnCancelListener(new FileViewerCancelListener(this));
        as.addCancelButton(R.string.cancel);
        as.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                // For type 10004 the chosen chat is opened with the returned extras; if the picker
                // returned nothing, the viewer simply stays open.
                if (forwardFileInfo.getType() == 10004) {
                    if (data != null && data.getExtras() != null) {
                        startChatActivity(data.getExtras());
                    }
                    return;
                } else {
                    // Every other type passes the picker's data back to its caller with result
                    // code 4 and closes.
                    setResult(4, data);
                    finish();
                }
                return;
        }
    }

    private void startChatActivity(Bundle bundle) {
        Intent intent = new Intent(this, ChatActivity.class);
        // The extras are copied into a new Bundle before being put on the intent; the new-task and
        // clear-top flags apply only to type 10004, which is the only case that calls this method.
        intent.putExtras(new Bundle(bundle));
        if (this.forwardFileInfo.getType() == 10004) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // Cleared before finishing, so the entity flag read from the launching intent no longer
        // holds once the user moves on to the chat.
        this.removeEntityOnExit = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed here as well as in finish, so every way the activity can close
        // unregisters it.
        if (this.fmObserver != null) {
            this.app.getFileManagerNotifyCenter().deleteObserver(this.fmObserver);
        }
    }

    /**
     * Removing the observer here, as well as in onDestroy, stops callbacks from reaching the
     * activity while it is finishing.
     */
    @Override
    public void finish() {
        if (this.fmObserver != null) {
            this.app.getFileManagerNotifyCenter().deleteObserver(this.fmObserver);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fv_left_action:
            case R.id.fv_right_action: {
                onBottomClick();
            }
            break;
            case R.id.fv_left_cancel:
            case R.id.fv_right_cancel: {
                // Cancel goes to the engine by this screen's session id, and the bar is redrawn
                // from the entity straight away.
                app.getFileManagerEngine().cancel(sessionId);
                updateBottomView();
            }
            break;
            // A tap on the gallery flips full-screen viewing.
            case R.id.local_albums_right:
                toggleViewHidden();
                break;
        }
    }

    public void toggleViewHidden() {
        if (viewHidden) {
            viewHidden = false;
        } else {
            viewHidden = true;
        }

        // Hiding sets every bottom view to gone by hand, because updateBottomView returns early
        // while hidden and will not do it.
        if (viewHidden) {
            contentLayout.setVisibility(View.GONE);
            leftBottomLayout.setVisibility(View.GONE);
            leftProgressBar.setVisibility(View.GONE);
            leftProgressText.setVisibility(View.GONE);
            leftCancelButton.setVisibility(View.GONE);
            leftActionText.setVisibility(View.GONE);

            rightBottomLayout.setVisibility(View.GONE);
            rightProgressBar.setVisibility(View.GONE);
            rightProgressText.setVisibility(View.GONE);
            rightCancelButton.setVisibility(View.GONE);
            rightActionText.setVisibility(View.GONE);
        } else {
            // Showing again restores only the content layout; the updateBottomView call below then
            // redraws the right bottom views for the current state.
            contentLayout.setVisibility(View.VISIBLE);
        }

        updateBottomView();
    }

    public void receiveFile() {
        // Receiving again removes the session from the close-button set, so the cancel button
        // comes back for this transfer.
        FileManagerUtil.DelCloseButtonSessionId(fileEntity.nSessionId);
        showCancelButton = true;
        switch (fileEntity.cloudType) {
            case 0:
                // LAN files (cloud type 0) go to the LAN transfer manager, while cloud types 1 and
                // 2 go to the file manager engine.
                app.getLanTransferManager().recvFile(sessionId);
                break;
            case 1:
                // Operation type 1 passes the peer uin and type with mode 1; otherwise no peer is
                // sent and mode 8 is used, after the entity is saved back to the data center for
                // type 10002.
                if (fileEntity.nOpType == 1) {
                    app.getFileManagerEngine().recvFile(sessionId, uniSeq, fileEntity.peerUin,
                            fileEntity.peerType, 1);
                } else {
                    if (forwardFileInfo.getType() == 10002) {
                        app.getFileManagerDataCenter().updateEntity(fileEntity);
                    }
                    app.getFileManagerEngine().recvFile(sessionId, uniSeq, null, -1, 8);
                }
                break;
            case 2:
                // Cloud type 2 saves the entity for type 10003 and then receives with mode 5.
                if (forwardFileInfo.getType() == 10003) {
                    app.getFileManagerDataCenter().updateEntity(fileEntity);
                }
                app.getFileManagerEngine().recvFile(sessionId, uniSeq, null, -1, 5);
                break;
            default:
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, TAG + "recvFile it should not come here????? mEntity:" + FileManagerUtil.printFileManagerEntityInfo(fileEntity));
                }
        }
    }


    private void onBottomClick() {
        QLog.i(TAG, 1, TAG + "begin onBottomClick, mState[" + state + "] mEntify:" + FileManagerUtil.printFileManagerEntityInfo(fileEntity));

        // Only request, paused and done states act; in any other state the tap just redraws the
        // bar.
        switch (state) {
            case estat_request: {
                // 检查网络情况
                if (!NetworkUtil.isNetSupport(getActivity())) {
                    FMToastUtil.toastError(R.string.qfile_no_network_toast);
                    return;
                }

                // 2G或者3G
                if (FileManagerUtil.is2GOr3G() && forwardFileInfo.getFileSize() > 5242880L) {
                    // 大于5M，提示用户
                    FMDialogUtil.dialog(getActivity(), R.string.qfile_viewer_confirm_large_receive, new FileViewerDialogListener(this));
                } else {
                    receiveFile();
                }
            }
            break;
            case estat_download_pause:
            case estat_upload_pause: {
                // 检查网络情况
                if (!NetworkUtil.isNetSupport(getActivity())) {
                    FMToastUtil.toastError(R.string.qfile_no_network_toast);
                    return;
                }

                // Resuming also clears the close-button entry and turns the cancel button back on.
                FileManagerUtil.DelCloseButtonSessionId(fileEntity.nSessionId);
                showCancelButton = true;

                //暂停继续
                app.getFileManagerEngine().resume(sessionId);
            }
            break;
            case estat_download_done:
            case estat_upload_done: {
                openFile();
            }
            break;
            default: {
            }
        }

        // The early returns above for a missing network skip this redraw, leaving the bar as it
        // was.
        updateBottomView();
        QLog.i(TAG, 1, TAG + "end onBottomClick, mState[" + state + "] mEntify:" + FileManagerUtil.printFileManagerEntityInfo(fileEntity));
    }

    private void openFile() {
        final String path = fileEntity.strFilePath;
        // A null path, or one whose file is gone, shows a missing-file toast instead of starting a
        // viewer.
        if (path == null || !FileUtil.isFileExists(path)) {
            FMToastUtil.toastError(R.string.qfile_viewer_file_missing);
            return;
        }

        openFile(path);
    }

    private void openFile(String path) {
        // The viewer intent carries a file URI with the MIME type guessed from the path; when no
        // installed app handles it, a toast is shown in place of a crash.
        String mimeType = MimeTypesTools.getMimeType(this, path);
        Intent result = new Intent();
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.setAction(Intent.ACTION_VIEW);
        Uri uri;
        uri = Uri.fromFile(new File(path));
        result.setDataAndType(uri, mimeType);
        try {
            startActivity(result);
        } catch (ActivityNotFoundException e) {
            FMToastUtil.toastError(R.string.qfile_no_app_to_open);
        }
    }

    private void showProgressState(int string, int progress) {
        hideBottomViews();
        // The bytes done are the total size times the fraction, e.g. 10,000,000 * 0.25 =
        // 2,500,000, and both figures are formatted for the label.
        long progressSize = (long) (fileEntity.fileSize * fileEntity.fProgress);
        String progressStr;
        // Online receiving shows only its label, without the done/total figures.
        if (string == R.string.qfile_viewer_ol_receiving) {
            progressStr = getString(string);
        } else {
            progressStr = getString(string) + "(" + FileUtil.filesizeToString(progressSize) + "/" + FileUtil.filesizeToString(fileEntity.fileSize) + ")";
        }

        // Remote pictures report progress in the left-hand row and everything else in the
        // right-hand bar, each with its cancel button shown only when showCancelButton allows it.
        if (fileEntity.nFileType == 0 && !localOnly) {
            leftBottomLayout.setVisibility(View.VISIBLE);
            leftProgressBar.setVisibility(View.VISIBLE);
            leftActionText.setVisibility(View.GONE);

            if (showCancelButton) {
                leftCancelButton.setVisibility(View.VISIBLE);
            } else {
                leftCancelButton.setVisibility(View.GONE);
            }
            leftProgressText.setVisibility(View.VISIBLE);
            leftProgressBar.setProgress(progress);
            leftProgressText.setText(progressStr);
        } else {
            rightBottomLayout.setVisibility(View.VISIBLE);
            rightProgressBar.setVisibility(View.VISIBLE);
            rightActionText.setVisibility(View.GONE);

            if (showCancelButton) {
                rightCancelButton.setVisibility(View.VISIBLE);
            } else {
                rightCancelButton.setVisibility(View.GONE);
            }
            rightProgressText.setVisibility(View.VISIBLE);
            rightProgressBar.setProgress(progress);
            rightProgressText.setText(progressStr);
        }
    }

    /**
     * Every display method starts here, so only the views for the current state stay visible.
     */
    private void hideBottomViews() {
        leftProgressBar.setVisibility(View.GONE);
        leftActionText.setVisibility(View.GONE);
        leftProgressText.setVisibility(View.GONE);
        leftBottomLayout.setVisibility(View.GONE);
        leftCancelButton.setVisibility(View.GONE);

        rightBottomLayout.setVisibility(View.GONE);
        rightProgressText.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.GONE);
        rightCancelButton.setVisibility(View.GONE);
        rightActionText.setVisibility(View.GONE);
        bottomHintText.setVisibility(View.GONE);
    }

    private void showBottomHint(int msg_source) {
        hideBottomViews();
        rightBottomLayout.setVisibility(View.VISIBLE);
        bottomHintText.setVisibility(View.VISIBLE);
        bottomHintText.setText(msg_source);
    }

    private void showBottomAction(int msg_source) {
        hideBottomViews();
        // A publish text id is shown as a plain hint instead of an action.
        if (msg_source == R.string.publish) {
            bottomHintText.setVisibility(View.VISIBLE);
            bottomHintText.setText(msg_source);
            return;
        }

        if (fileEntity.nFileType == 0 && !localOnly) {
            leftActionText.setVisibility(View.VISIBLE);
            // For a finished picture the action text is hidden, though its text is still set
            // below.
            if (msg_source == R.string.qfile_viewer_image_done) {
                leftActionText.setVisibility(View.GONE);
            }
            leftActionText.setText(msg_source);
            leftActionText.setClickable(true);
        } else {
            // Non-pictures and local-only files show the action in the right-hand bar.
            rightBottomLayout.setVisibility(View.VISIBLE);
            rightActionText.setVisibility(View.VISIBLE);
            rightActionText.setText(msg_source);
            rightActionText.setClickable(true);

        }
    }
}
