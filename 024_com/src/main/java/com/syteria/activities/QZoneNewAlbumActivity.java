/*
 * Runs the screen for creating a new photo album: the user types a name and a description, picks
 * one of four privacy rows, and sends a create request. The privacy codes map to check marks as 1
 * public, 4 friends, 3 private and 5 question. Code 5 also needs a question and an answer, which
 * come back from QZoneQuestionActivity through onActivityResult. Sending builds an Album and
 * queues a QZoneTask on the shared business looper, with taskHandler as the reply target. The same
 * name, description and lastPrivacy fields are later read by cacheAlbum. A progress dialog covers
 * the screen while the request runs.
 */
package com.syteria.activities;

import NS_MOBILE_PHOTO.Album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneOptAlbumService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneOptAlbumRequest;
import com.syteria.util.Pair;
import com.tencent.mobileqq.utils.FontUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DescFocusListener;
import unnamed.InputTextWatcher;
import unnamed.NameFocusListener;
import unnamed.OptionClickListener;
import unnamed.SaveClickListener;
import unnamed.TaskHandler;

public class QZoneNewAlbumActivity extends QZoneTitleBarActivity {
   
    /**
     * Passed to each InputTextWatcher so one watcher class can tell the name field from the
     * description field.
     */
    public static final int EDIT_NAME = 0;
    public static final int EDIT_DESC = 1;
    private static final int ALBUM_DESC_MAX_LENGTH = 200;
    private static final int ALBUM_NAME_MAX_LENGTH= 30;
    /**
     * Request codes matched in onActivityResult; any other code falls through to the superclass.
     */
    private static final int REQUEST_CODE_QUESTION = 1;
    
    public static final String KEY_QUESTION = "key_question";
    public static final String KEY_ANSWER = "key_answer";
    
    public EditText descInput;
    public EditText nameInput;
    
    public ImageView publicIcon, questionIcon, publicCheck, friendsCheck, questionCheck, privateCheck;
    private RelativeLayout publicRow, friendsRow, questionRow, privateRow;
    
    /**
     * Refilled from the friend picker result with the uins of the chosen friends; created in
     * onCreate after the views.
     */
    private ArrayList atUinList;//有过编辑中@好友，保存好友编辑时@好友的列表
    
    
    private TextView saveButton;
    
    public String albumName, albumDesc, albumId; //提交修改的相册信息
    /**
     * Starts at 1, so the public row shows its check when the screen opens.
     */
    public int privacy = 1; //提交修改的隐私类型
    /**
     * Copy of privacy taken when a request is actually queued, so cacheAlbum records what was sent
     * even if the user changes the selection afterwards.
     */
    public int lastPrivacy;
    public String question, answer; //问题和答案
    /**
     * Built on the first showProgress call and reused after that; the three views below are looked
     * up from it once.
     */
    public Dialog progressDialog = null;
    public ProgressBar progressBar = null;
    public TextView progressText = null;
    public ImageView progressIcon = null;
    
    private View.OnClickListener saveClickListener = new SaveClickListener(this);
    private View.OnClickListener optionClickListener = new OptionClickListener(this);
    
    private static final int REQUEST_CODE_FRIENDS = 2;
    
    /**
     * Given to every QZoneTask so request results are delivered back to this activity.
     */
    public Handler taskHandler = new TaskHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        atUinList = new ArrayList();
    }
    
    
    private void initViews() {
        setContentView(R.layout.qz_activity_new_album);
        setTitle(R.string.new_album_title);
        leftTextView.setText(R.string.cancel);
        
        nameInput = (EditText) findViewById(R.id.album_name);
        nameInput.addTextChangedListener(new InputTextWatcher(this, EDIT_NAME));
        nameInput.setOnFocusChangeListener(new NameFocusListener(this));

        descInput = (EditText) findViewById(R.id.album_desc);
        descInput.addTextChangedListener(new InputTextWatcher(this, EDIT_DESC));
        descInput.setOnFocusChangeListener(new DescFocusListener(this));
        
        publicIcon = (ImageView) findViewById(R.id.public_icon);
        publicIcon.setOnClickListener(optionClickListener);
        questionIcon = (ImageView) findViewById(R.id.question_icon);
        questionIcon.setOnClickListener(optionClickListener);
        
        publicRow = (RelativeLayout) findViewById(R.id.public_privacy);
        publicRow.setOnClickListener(optionClickListener);
        friendsRow = (RelativeLayout) findViewById(R.id.friends_privacy);
        friendsRow.setOnClickListener(optionClickListener);
        privateRow = (RelativeLayout) findViewById(R.id.private_privacy);
        privateRow.setOnClickListener(optionClickListener);
        questionRow = (RelativeLayout) findViewById(R.id.question_privacy);
        questionRow.setOnClickListener(optionClickListener);
        
        publicCheck = (ImageView) findViewById(R.id.public_privacy_check);
        friendsCheck = (ImageView) findViewById(R.id.friends_privacy_check);
        questionCheck = (ImageView) findViewById(R.id.question_privacy_check);
        privateCheck = (ImageView) findViewById(R.id.private_privacy_check);
        
        // Send starts enabled only for a name with non-blank text, e.g. "   " trims to empty and
        // keeps it disabled; switchRightView needs saveButton, so initRightView must already have
        // created it.
        boolean enable = !TextUtils.isEmpty(nameInput.getText().toString().trim());
        switchRightView(enable);
        setContentViewPlain(privacy);
        adjustSoftInput();
    }
    
    private void adjustSoftInput(){
        // Keeps the soft keyboard closed when the screen opens, even if the name field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    
    @Override
    protected final View initRightView(){
        super.initRightView();
        rightView.setText(R.string.send);
        rightView.setEnabled(false);
        FontUtils.setFontStyle(rightView, 2131492936);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
        
        saveButton = (TextView) getLayoutInflater().inflate(R.layout.qz_activity_postbar, null);
        saveButton.setText(R.string.send);
        RelativeLayout rootContainer = (RelativeLayout) this.findViewById(R.id.titlebar_root);
        rootContainer.addView(saveButton, params);
        FontUtils.setFontStyle(saveButton, 2131492893);
        saveButton.setOnClickListener(saveClickListener);
        switchRightView(false);
        
        return rightView;
    }
    
    /**
     * Keeps exactly one of the two views visible: the disabled placeholder while sending is not
     * allowed, the clickable saveButton when it is.
     */
    private void switchRightView(boolean enable) {
        if (enable) {
            rightView.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * For privacy 5 with a missing question or answer, this toasts and returns before any request
     * or progress dialog. For other privacy values, it sends the question and answer as empty
     * strings.
     */
    private void createAlbum() {
        Album newAlbum = new Album();
        
        // Stored in fields as well as on the Album so cacheAlbum can reuse the exact values that
        // were sent.
        albumName = nameInput.getText().toString();
        albumDesc = descInput.getText().toString();
        // A new album has no id yet, so the id is sent empty.
        newAlbum.albumid = "";
        newAlbum.name = albumName;
        newAlbum.desc = albumDesc;
        newAlbum.priv = privacy;
        newAlbum.uin = LoginData.getInstance().getUin();
        if (privacy == 5) {
            if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
                toast(R.string.alert_no_question);
                return;
            }
            newAlbum.question = question;
            newAlbum.answer = answer;
        } else {
            newAlbum.question = "";
            newAlbum.answer = "";
        }
        // Set after the question check, so it changes only when a request is sent.
        lastPrivacy = privacy;
        
        QZoneOptAlbumService albumService = QZoneBusinessService.getInstance()
                .getOptAlbumService();
        // The request carries the album and the operation name; the task is run by the business
        // looper and reports to taskHandler.
        QZoneOptAlbumRequest request = new QZoneOptAlbumRequest(newAlbum, 0, "createAlbum");
        QZoneTask newAlbumTask = new QZoneTask(request, taskHandler, albumService, 0);
        QZoneBusinessService.getInstance().getBusinessLooper().addTask(newAlbumTask);
        String progressTextStr = getString(R.string.album_creating);
        showProgress(progressTextStr);
    }
    
    /**
     * Passes the current question and answer so the editor opens with them; on first use both are
     * null.
     */
    private void openQuestionActivity() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_QUESTION, question);
        bundle.putString(KEY_ANSWER, answer);
        Intent intent = new Intent(this, QZoneQuestionActivity.class);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, REQUEST_CODE_QUESTION);
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
        // Only a RESULT_OK with one of the two known request codes is handled here and returns
        // early; every other combination is passed to super.
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {
            case REQUEST_CODE_QUESTION:
                if (data != null) {
                    // Missing extras come back as null and overwrite any earlier question or
                    // answer.
                    String question = data.getStringExtra(KEY_QUESTION);
                    String answer = data.getStringExtra(KEY_ANSWER);
                    this.question = question;
                    this.answer = answer;
                }
                return;
            case REQUEST_CODE_FRIENDS:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Expects a list of Pair whose first item is a Long uin; the old list is
                        // cleared and null uins are skipped, e.g. pairs with firsts 111, null, 222
                        // leave [111, 222]. Other element types throw ClassCastException.
                        ArrayList atList = (ArrayList) bundle.get("key_at_list");
                        if (atList != null) {
                            this.atUinList.clear();
                            Long uin;
                            for (Iterator iterator = atList.iterator(); iterator.hasNext();) {
                                Pair pair = (Pair) iterator.next();
                                uin = (Long) pair.first;
                                if (uin != null)
                                    this.atUinList.add(uin);
                            }
                        }
                    }
                }
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    
    /**
     * Only makes the check for the given code visible; unknown codes show nothing, and the
     * previous check must be hidden separately with hidePrivacyCheck.
     */
    private void setContentViewPlain(int checkedPrivacy) {
        switch (checkedPrivacy){
            case 1:
                this.publicCheck.setVisibility(View.VISIBLE);
                break;
            case 5:
                this.questionCheck.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.privateCheck.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.friendsCheck.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE, so the row keeps the space of its check mark and does not shift.
     */
    private void hidePrivacyCheck(int oldPrivacy) {                
        switch (oldPrivacy){
            case 1:
                this.publicCheck.setVisibility(View.INVISIBLE);
                break;
            case 5:
                this.questionCheck.setVisibility(View.INVISIBLE);
                break;
            case 3:
                this.privateCheck.setVisibility(View.INVISIBLE);
                break;
            case 4:
                this.friendsCheck.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
    
    /**
     * Same rule as the initial state: enabled only when the trimmed name is non-empty.
     */
    private void refreshSaveButton() {
        boolean enable = !TextUtils.isEmpty(nameInput.getText().toString().trim());
        switchRightView(enable);
    }
    
    /**
     * True only when both the question and the answer are non-empty.
     */
    private boolean hasQuestion() {
        return !TextUtils.isEmpty(answer) && !TextUtils.isEmpty(question);
    }
    
    /**
     * Caches the album under the current uin using lastPrivacy. The question and answer are added
     * only if lastPrivacy is 5.
     */
    private void cacheAlbum() {
        // albumId is copied as the field holds it; question and answer are left unset unless
        // lastPrivacy is 5.
        AlbumCacheData albumCache = new AlbumCacheData();
        albumCache.albumId = albumId;
        albumCache.albumName = albumName;
        albumCache.albumDesc = albumDesc;
        albumCache.privacy = lastPrivacy;
        if (lastPrivacy == 5) {
            albumCache.question = question;
            albumCache.answer = answer;
        }
        QZoneBusinessService.getInstance().getAlbumService().saveAlbumCache(albumCache, 
                LoginData.getInstance().getUin());
    }
    private void showProgress(String progressTextStr) {
        // Does nothing while the dialog is already showing, so repeated calls do not stack. Each
        // new show resets it to the spinner state with fresh text, the icon hidden and the bar
        // visible.
        if(progressDialog == null || !progressDialog.isShowing()) {
            if(progressDialog == null) {
                progressDialog = new Dialog(getHostContext(), R.style.qz_dialog);
                progressDialog.setContentView(R.layout.qz_dialog_progress);
                progressText = (TextView) progressDialog.findViewById(R.id.progress_tips_id);
                progressIcon = (ImageView) progressDialog.findViewById(R.id.toast_icon);
                progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress_bar_id);
            }
            progressText.setText(progressTextStr);
            progressIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // Does nothing if the dialog was never created.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static wrapper that forwards to the inherited static toast.
     */
    private static void showToast(String toastStr) {
        QZoneNewAlbumActivity.toast(toastStr);
    }
}
