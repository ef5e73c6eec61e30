/*
 * Photo upload screen whose behaviour is delegated to a mode object chosen from the intent or from
 * saved state: normal upload, group album upload, or reshipping photos or one network image into a
 * group album. onCreate builds the mode first, because layout setup, titles and album defaults all
 * ask it; then it binds views, restores the album choice and sets the send button. Sending goes
 * through startUpload, which checks the album against the configured photo limit and the last
 * album query before calling the mode's upload with mode-specific extra arguments. The album query
 * runs as a background task, in normal mode only, and is given the handler to answer to;
 * albumValid, queryAlbumReturned and albumCreatePending are public fields shared with that path.
 */
package com.syteria.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.PhotoActivity;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.network.report.ClickReport;
import com.syteria.component.widget.ExtendEditText;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.component.widget.ExtendScrollView;
import com.syteria.preference.QzoneConfig;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.utils.ToastUtil;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.image.ImageInfo$InvalidImageException;
import com.syteria.util.image.NetImageInfo;
import com.syteria.widget.EmoView;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import unnamed.UploadBackClickListener;
import unnamed.UploadClearFocusClickListener;
import unnamed.UploadModeToggleListener;
import unnamed.UploadItemClickListener;
import unnamed.UploadLimitClickListener;
import unnamed.AlbumInfoRequestTask;
import unnamed.AlbumInfoHandler;
import unnamed.UploadResultHandler;
import unnamed.ActionSheetClickListener4;

public class QZoneUploadPhotoActivity extends PhotoActivity {
    /**
     * Request code for the album picker; onActivityResult reads the chosen album from its result
     * extras.
     */
    public static final int REQUEST_SELECT_NETALBUM = 2;
    private static final int DEFAULT_ALBUM_TYPE = 1;
    /**
     * Limit reported by getMaxTextLength for the description text.
     */
    private static final int PHOTO_DES_MAX_COUNT = 200;
    /**
     * Photo limit for every mode except the two reship-to-group modes.
     */
    private static final int UPLOAD_PHOTO_MAX_COUNT = 50;
    /**
     * Results of getAlbumCheckResult; anything but ALBUM_OK stops the upload in startUpload.
     */
    private static final int ALBUM_OK = 0;
    private static final int ALBUM_INVALID_FULL = 1;
    private static final int ALBUM_INVALID_NOT_EXIST = 2;
    /**
     * Mode codes read from the KEY_STATE_TYPE_SRC extra and saved as mStateType; createState maps
     * each to a State subclass.
     */
    public static final int STATE_TYPE_NORMAL = 0;
    public static final int STATE_TYPE_QUN = 1;
    public static final int STATE_TYPE_QUN_PHOTO_LIST = 2;
    public static final int STATE_TYPE_QUN_RESHIP = 3;
    public static final int STATE_TYPE_QUN_RESHIP_PHOTO_LIST = 4;
    public static final int STATE_TYPE_QUN_RESHIP_PHOTO_AIO = 5;
    public static final String KEY_STATE_TYPE_SRC = "QZoneUploadPhotoActivity.key_state_type_src";
    /**
     * albumValid and queryAlbumReturned both drop to false when queryAlbumInfo starts;
     * getAlbumCheckResult treats invalid-and-returned as a missing album but invalid-and-pending
     * as acceptable.
     */
    public boolean albumValid = true;
    public boolean queryAlbumReturned = true;
    /**
     * startUpload reads this to choose between retrying with the default album and showing the
     * error, and resets it to false afterwards, as does initUploadState.
     */
    public boolean albumCreatePending = false;
    /**
     * Lets result codes 6000 and 6003 start the album query once only; saved and restored with the
     * other state.
     */
    private boolean firstTime = true;
    private CheckBox qualityCheckBox;
    public Handler albumResultHandler = new AlbumInfoHandler(this);
    public int stateType;
    public BusinessAlbumInfo albumInfo;
    /**
     * Quality code passed to upload; only the value 4 shows as a checked box.
     */
    public int quality = 0;
    private QZoneUploadPhotoActivity$State state;
    /**
     * Listener for the extra button that onCreate labels with the mode's empty-text string.
     */
    private View.OnClickListener clickListener = new UploadLimitClickListener(this);
    public TextView albumNameView;
    /**
     * Image url and size used only by the AIO reship mode; startUpload wraps them into one
     * NetImageInfo, casting the sizes to int.
     */
    public String netImageUrl = "";
    public long netImageWidth = 0;
    public long netImageHeight = 0;
    private String qunId;
    private String qunName;
    private Handler uploadResultHandler = new UploadResultHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // restoreState runs before setContentView, so its updateAlbumName finds no view and does
        // nothing; initUploadState repeats it once views exist.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else
            initStateFromIntent(getIntent());
        // Group modes read their group id and name here, before views and album restore need them.
        state.onInit();
        // One-shot launch action stored in LocalConfig: 1 calls uploadPhotos, 2 takePhoto, 3
        // takePhoto with useZebra set, 4 uploadNetImages(false). Each case resets the key to 0 so
        // a later launch does not repeat it, and marks the screen as opened from friend feeds; 0
        // and any other value do nothing.
        switch (LocalConfig.getInt("photoactivity_key_type", 0)) {
            case 1:
                LocalConfig.putInt("photoactivity_key_type", 0);
                fromFriendFeeds = true;
                uploadPhotos();
                break;
            case 2:
                LocalConfig.putInt("photoactivity_key_type", 0);
                fromFriendFeeds = true;
                takePhoto(this);
                break;
            case 3:
                LocalConfig.putInt("photoactivity_key_type", 0);
                fromFriendFeeds = true;
                useZebra = true;
                takePhoto(this);
                break;
            case 4:
                LocalConfig.putInt("photoactivity_key_type", 0);
                fromFriendFeeds = true;
                uploadNetImages(false);
                break;
        }

        // Views come after the mode is known because initViews asks it for the title, labels and
        // which controls to hide.
        setContentView(R.layout.uploadphoto_layout);
        initViews();
        showExtraButtonRes(state.getEmptyTextResId(), clickListener);
        initUploadState();
        initEmoGrid();

        setLeftButton(R.string.cancel, new UploadBackClickListener(this));
    }

    /**
     * The reship-from-AIO action overrides any extra; with no intent, or extra missing (-1),
     * normal mode is used. Example: extra 2 with no action gives UploadPhotoStateQun4PhotoList.
     */
    private void initStateFromIntent(Intent intent) {
        if (intent != null) {
            int tempStateType = intent.getIntExtra(KEY_STATE_TYPE_SRC, -1);
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("com.tencent.intent.QZONE_RESHIP_FROM_QUN_AIO")) {
                    tempStateType = STATE_TYPE_QUN_RESHIP_PHOTO_AIO;
                }
            }
            if (tempStateType != -1) {
                state = createState(tempStateType);
                return;
            }
        }
        state = createState(STATE_TYPE_NORMAL);
    }

    /**
     * Also records the mode in stateType; unknown codes are stored as STATE_TYPE_NORMAL so saved
     * state and getMaxImageCount agree with the object made. Example: code 9 yields
     * UploadPhotoStateNormal and stateType 0.
     */
    private QZoneUploadPhotoActivity$State createState(int stateType) {
        QZoneUploadPhotoActivity$State state;
        switch (stateType) {
            case STATE_TYPE_QUN:
                state = new UploadPhotoStateQun(this);
                break;
            case STATE_TYPE_QUN_PHOTO_LIST:
                state = new UploadPhotoStateQun4PhotoList(this);
                break;
            case STATE_TYPE_QUN_RESHIP:
                state = new ReshipPhotoStateQun(this);
                break;
            case STATE_TYPE_QUN_RESHIP_PHOTO_LIST:
                state = new ReshipPhotoStateQun4PhotoList(this);
                break;
            case STATE_TYPE_QUN_RESHIP_PHOTO_AIO:
                state = new ReshipPhotoStateQunAIO(this);
                break;
            case STATE_TYPE_NORMAL:
            default:
                state = new UploadPhotoStateNormal(this);
                stateType = STATE_TYPE_NORMAL;
                break;
        }
        this.stateType = stateType;
        return state;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("mStateType", stateType);
        outState.putInt("mQuality", quality);
        outState.putBoolean("mActionFromFriendFeeds", fromFriendFeeds);
        ParcelableWrapper.putDataToBundle(outState, "mAlbumInfo", albumInfo);
        outState.putBoolean("isFirstTime", firstTime);
        outState.putBoolean("isAlbumValid", albumValid);
        outState.putBoolean("queryAlbumReturned", queryAlbumReturned);
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        // The mode is rebuilt first because updateAlbumName below asks it for the default album
        // name.
        this.state = createState(state.getInt("mStateType"));
        quality = state.getInt("mQuality");
        fromFriendFeeds = state.getBoolean("mActionFromFriendFeeds");
        albumInfo = (BusinessAlbumInfo) ParcelableWrapper.getDataFromBudle(state, "mAlbumInfo");
        firstTime = state.getBoolean("isFirstTime");
        albumValid = state.getBoolean("isAlbumValid");
        queryAlbumReturned = state.getBoolean("queryAlbumReturned");
        updateAlbumName();
        refreshImageList();

        // Null when called from onCreate, since views are bound only after the restore.
        if (qualityCheckBox != null) {
            qualityCheckBox.setChecked(quality == 4);
        }
    }

    /**
     * Binds the layout and lets the mode hide parts: isQualityEditable false hides the emoji
     * button, canSelectAlbum false makes the album row unclickable, and showAlbumView false hides
     * the quality row.
     */
    private void initViews() {
        scrollView = (ExtendScrollView) findViewById(R.id.scrollview);
        scrollView.setEditTextId(R.id.con_edit);
        scrollView.setOnDownListener(downListener);
        setTitle(state.getTitleResId());

        emoView = (EmoView) findViewById(R.id.emo_grid);
        emoPanelContainer = findViewById(R.id.emo_view);
        imageContainer = (ViewGroup) findViewById(R.id.exlist);
        imageGrid = (ExtendGridView) findViewById(R.id.photo_grid);
        contentEdit = (ExtendEditText) findViewById(R.id.con_edit);
        initEditListeners();
        emoButton = findViewById(R.id.face_btn);
        initEmoButton();
        if (!state.isQualityEditable()) {
            emoButton.setVisibility(View.GONE);
        }
        emoSwitchIcon = (ImageView) findViewById(R.id.face_btn_icon);
        initEmoSwitch();

        wordCountView = (TextView) findViewById(R.id.char_count_txt);

        ((TextView) findViewById(R.id.selected_album_label)).setText(state.getAlbumLabelResId());
        albumNameView = ((TextView) findViewById(R.id.selected_album_name));
        findViewById(R.id.list_albums).setOnClickListener(new UploadClearFocusClickListener(this));
        if (!state.canSelectAlbum()) {
            findViewById(R.id.list_albums).setClickable(false);
            findViewById(R.id.selected_album_sep).setVisibility(View.INVISIBLE);
        }
        qualityCheckBox = (CheckBox) findViewById(R.id.upload_photos_quality_check);
        // The box only displays the quality; taps go to the surrounding row's toggle listener.
        qualityCheckBox.setClickable(false);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.modify_quality);
        layout.setOnClickListener(new UploadModeToggleListener(this));
        if (!state.showAlbumView()) {
            layout.setVisibility(View.GONE);
        }

        // Grid of selected previews, four per row; taps go to UploadItemClickListener.
        imageGrid.setNumColumns(4);
        imageGrid.setOnItemClickListener(new UploadItemClickListener(this));

        imagePreviewAdapter = new ImagePreviewAdapter(this, imageGrid);

        // When the mode forbids adding, the add cell is removed and an empty grid is hidden
        // entirely.
        if (state != null && !state.canAddPhotos()) {
            imagePreviewAdapter.setShowAddButton(false);
            if (selectedImagePaths.isEmpty()) {
                imageGrid.setVisibility(View.GONE);
            }
        }

        imageGrid.setAdapter(imagePreviewAdapter);
        hideEmoPanel();
    }

    /**
     * Order matters: the path list must exist before refreshImageList, and the album must be
     * restored before updateAlbumName shows its title.
     */
    private void initUploadState() {
        albumCreatePending = false;

        if (getSelectedImagePaths() == null) {
            setSelectedImagePaths(new ArrayList<String>());
        }

        // 恢复图片列表
        refreshImageList();
        // 恢复相册选择
        restoreAlbumSelection();
        updateAlbumName();
        // 更新发送按钮
        updateSendState();
    }

    @Override
    public boolean takePhoto(Context context) {
        // Reports which camera path was taken before the base class opens it.
        if (useZebra) {
            ClickReport.report(4, "uploadphoto",
                    new int[]{313, 2, 0});
        } else {
            ClickReport
                    .report(4, "uploadphoto", new int[]{
                            309, 4, 306});
        }
        return super.takePhoto(context);
    }

    /**
     * With no album chosen, the mode's default album name is shown.
     */
    public void updateAlbumName() {
        if (albumNameView != null) {
            if (albumInfo == null) {
                albumNameView.setText(state.getDefaultAlbumName());
            } else {
                albumNameView.setText(albumInfo.getTitle());
            }
        }
    }

    /**
     * Removes the saved album id, name and privacy for the logged-in account; ReshipPhotoStateQun
     * keeps its choice under separate keys.
     */
    void clearAlbumSelection() {
        SharedPreferences.Editor editor = LocalConfig.edit4Uin(LoginData
                .getInstance().getUin());
        editor.remove("key_upload_photo_albun_id");
        editor.remove("key_upload_photo_albun_name");
        editor.remove("key_upload_photo_albun_privacy");
        editor.commit();
    }

    /**
     * Only normal mode queries; both flags stay false until the reply, so getAlbumCheckResult
     * treats the album as pending rather than missing.
     */
    private void queryAlbumInfo(Handler handler) {
        if (state instanceof UploadPhotoStateNormal) {
            // only normal state
            albumValid = false;
            queryAlbumReturned = false;
            CommonTaskThread.post(new AlbumInfoRequestTask(this, handler));
        }
    }

    /** Ends the wait of an album check: the title's progress hides. */
    private void resetUploadState() {
        hideProgress();
    }

    /**
     * Falls back to the default album, which the album query without an id creates on the server;
     * the title shows progress until its answer comes.
     */
    private void createAlbum() {
        showProgress();
        albumInfo = null;
        updateAlbumName();
    }

    private void saveAlbumSelection() {
        state.saveAlbumState();
    }

    private void restoreAlbumSelection() {
        state.restoreAlbumState();
    }

    /**
     * With nothing selected only a toast is shown and nothing is sent.
     */
    public void startUpload() {
        if (getSelectedImagePaths() == null
                || getSelectedImagePaths().size() <= 0) {
            toast(R.string.no_upload_photo);
        } else {
            // ui
            dismissInput();
            resetUploadState();
            toggleExtraView(true);

            // params
            int checkResult = getAlbumCheckResult();

            // validate
            if (checkResult != ALBUM_OK) {
                // A failed check with no pending creation falls back to the default album,
                // disables sending and re-queries with uploadResultHandler; the error toast is
                // shown only when albumCreatePending was already set.
                if (!albumCreatePending) {
                    createAlbum();
                    toggleExtraView(false);
                    queryAlbumInfo(uploadResultHandler);
                } else {
                    showAlbumError(checkResult);
                }
                albumCreatePending = false;
            } else {
                String emoText = getEmoText();

                ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
                // An invalid path ends the loop, so images keeps only the paths before it and the
                // upload goes on with those.
                try {
                    for (String path : getSelectedImagePaths()) {
                        // 把表情包装到ImageInfo
                        ImageInfo imageInfo = new ImageInfo(path);
                        imageInfo.description = emoText;
                        images.add(imageInfo);
                    }
                } catch (ImageInfo$InvalidImageException e) {
                    e.printStackTrace();
                }


                // Album privacy 3 becomes the notify flag passed to the normal-mode upload.
                boolean isNofity = false;
                String albumId = "";
                String albumName = "";
                if (albumInfo != null) {
                    albumId = albumInfo.getId();
                    albumName = albumInfo.getTitle();
                    isNofity = (albumInfo.getPrivacy() == 3);
                }
                // An untitled or absent album falls back to the mode's default name, while albumId
                // stays empty.
                if (TextUtils.isEmpty(albumName)) {
                    albumName = state.getDefaultAlbumName();
                }
                int quality = this.quality;
                // The extra arguments differ per mode and must match what each State subclass
                // reads: normal gets the notify flag, group upload the group id and name, reship
                // the selected images, group id and text, AIO the group id, text and one
                // NetImageInfo.
                if (state instanceof UploadPhotoStateNormal) {
                    // normal
                    state.upload(images, albumId, albumName, quality, null, isNofity);
                } else if (state instanceof UploadPhotoStateQun || state instanceof UploadPhotoStateQun4PhotoList) {
                    // upload
                    state.upload(images, albumId, albumName, quality, null, qunId, qunName);
                } else if (state instanceof ReshipPhotoStateQun || state instanceof ReshipPhotoStateQun4PhotoList) {
                    // reship
                    state.upload(null, albumId, albumName, quality, null, selectedImages, qunId, emoText);
                } else if (state instanceof ReshipPhotoStateQunAIO) {
                    NetImageInfo info = new NetImageInfo(netImageUrl, (int) netImageWidth, (int) netImageHeight);
                    List<NetImageInfo> infos = new ArrayList<NetImageInfo>();
                    infos.add(info);
                    state.upload(null, albumId, albumName, quality, null, qunId, emoText, infos);
                }
            }
        }
    }

    /**
     * No album or a type-1 album always passes; a configured limit of 0 means no limit.
     */
    public int getAlbumCheckResult() {
        int resultCode = ALBUM_OK;
        if (albumInfo != null && albumInfo.getType() != 1) {
            int albumMaxCount = QzoneConfig.getInstance().getConfig("PhotoUpload", "AlbumMaxPhotoCount", 0);// 0表示无限制
            if (albumValid && albumMaxCount != 0
                    && (albumInfo.getTotal() + getSelectedImagePaths().size()) > albumMaxCount) {
                resultCode = ALBUM_INVALID_FULL;
            } else if (!albumValid && queryAlbumReturned) {
                resultCode = ALBUM_INVALID_NOT_EXIST;
            }
        }
        return resultCode;
    }

    private void showAlbumError(int errCode) {
        switch (errCode) {
            case ALBUM_INVALID_FULL:
                ToastUtil.showToast(R.string.upload_photo_toast_album_full);
                break;
            case ALBUM_INVALID_NOT_EXIST:
                ToastUtil.showToast(R.string.upload_photo_toast_album_not_exist);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the checkbox in step with the value; only quality 4 checks it.
     */
    public void setQuality(int quality) {
        this.quality = quality;
        qualityCheckBox.setChecked(this.quality == 4);
    }

    public final void openAlbumList() {
        state.openAlbumList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results go to handleResultCode; other results are handled only when they carry
        // data.
        if (resultCode == RESULT_CANCELED) {
            handleResultCode(requestCode);
        } else if (data != null) {
            switch (requestCode) {
                case REQUEST_SELECT_NETALBUM:
                    BusinessAlbumInfo tmpAlbumInfo = (BusinessAlbumInfo) ParcelableWrapper
                            .getDataFromBudle(data.getExtras(), QZoneNetAlbumListActivity.TAG_ALBUMLIST_ALBUMINFO);
                    if (tmpAlbumInfo != null) {
                        // 选择相册后更新相册名称
                        albumInfo = tmpAlbumInfo;
                        updateAlbumName();
                        // 保存相册选择
                        saveAlbumSelection();
                        // A newly picked album is stored through the mode, then rechecked by
                        // queryAlbumInfo, which only queries in normal mode.
                        queryAlbumInfo(albumResultHandler);
                    }
                    break;
                // Both codes re-query the album only on the first such result, tracked by
                // firstTime.
                case 6000:
                case 6003:
                    // 更新相册，只在第一次有效
                    if (firstTime) {
                        firstTime = false;
                        queryAlbumInfo(albumResultHandler);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade is set right after finish so it applies to this exit.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        ClickReport
                .report(311, "uploadphoto", new int[]{309,
                        4, 303});
    }

    @Override
    public void handleBack2() {
        super.handleBack2();
        // With unsaved changes the exit dialog decides; otherwise the screen closes directly.
        if (state != null && state.hasUnsavedChanges()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void showExitDialog() {
        // Does nothing while a sheet is already showing, so repeated back presses don't stack
        // dialogs; with no content it closes without asking.
        if (actionSheet == null || !actionSheet.isShowing()) {
            if (!hasContent()) {
                finish();
            } else {
                ActionSheet actionSheet = ActionSheet.create(this);
                actionSheet.addButton(R.string.upload_photo_exit, 3);
                actionSheet.addCancelButton(R.string.cancel);
                actionSheet.setOnButtonClickListener(new ActionSheetClickListener4(this, actionSheet));
                actionSheet.show();
                // Kept so the next back press can see the sheet is already showing.
                this.actionSheet = actionSheet;
            }
        }
    }

    @Override
    public int getMaxImageCount() {
        // 转发状态
        if (stateType == STATE_TYPE_QUN_RESHIP || stateType == STATE_TYPE_QUN_RESHIP_PHOTO_LIST) {
            return QzoneConfig.getInstance().getConfig("QunAlbumSetting", "quoteMaxNum", 20);
        }
        return UPLOAD_PHOTO_MAX_COUNT;
    }

    @Override
    public int getMaxTextLength() {
        return PHOTO_DES_MAX_COUNT;
    }

    @Override
    public int getTextLength() {
        // Measured on the text from getEmoText, against the 200 from getMaxTextLength.
        return getEmoText().length();
    }

    @Override
    public void updateSendState() {
        // Sending is enabled only with at least one selected path.
        toggleExtraView(selectedImagePaths != null && !selectedImagePaths.isEmpty());
    }

    /**
     * Set by group modes in onInit and read when opening group album lists and uploading.
     */
    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public String getQunId() {
        return qunId;
    }

    public String getQunName() {
        return qunName;
    }


}
