/*
 * Screen for creating a group album, where the user types a name and a description and then
 * submits. The title bar's right button is shown only while the trimmed name is non-empty. Text
 * watchers cap both fields and toggle their clear buttons. submit sends a create request and shows
 * a progress dialog, and handleMessage takes the reply. On success it hands a result intent to the
 * state object chosen at onCreate from the intent's source type. The canSubmit flag is cleared by
 * submit and restored by hideProgress2, so a second request cannot start while one is pending.
 */
package com.syteria.troopalbum.activity;

import NS_MOBILE_QUN.Album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.result.QZoneResult;
import com.syteria.component.widget.ExtendLinearLayout;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.utils.ToastUtil;

import unnamed.TroopAlbumNewAlbumSaveClickListener;

/**
 * 群相册 新建相册界面
 *
 */

public class QZoneTroopAlbumNewAlbumActivity extends QZoneTitleBarActivity{
	/** 此界面所持有的状态类 */
	public static final String KEY_STATE_TYPE_SRC = "QZoneTroopAlbumNewAlbumActivity.key_state_type_src";
	/** 状态类型Normal */
	public static final int STATE_TYPE_NORMAL = 0;
	/** 状态类型UploadPhoto(上传照片进入) */
	public static final int STATE_TYPE_UPLOAD_PHOTO = 1;
	
	/** 当前状态 */
	private QZoneTroopAlbumNewAlbumActivity$State state;
	
	/**
	 * Its down listener reports whether a touch lands on one of the two fields or their clear
	 * buttons.
	 */
	private ExtendLinearLayout rootLayout;
	
	/**
	 * A null intent and a missing extra both lead to the Normal state.
	 */
	private void initViews(Intent itData) {
		if(itData != null){
			state = createState(itData.getIntExtra(KEY_STATE_TYPE_SRC, STATE_TYPE_NORMAL));
		} else {
			state = createState(STATE_TYPE_NORMAL);
		}
	}
	
	/**
	 * 构建状态类
	 */
	private QZoneTroopAlbumNewAlbumActivity$State createState (int nStateType){
		QZoneTroopAlbumNewAlbumActivity$State s = null;
		// Only the value 1 selects the upload-photo state; 0 and any unknown value such as 7 fall
		// to default and give the Normal state.
		switch(nStateType){
			default:
				s = new TroopAlbumNewAlbumStateNormal(this);
				break;
			case STATE_TYPE_UPLOAD_PHOTO:
				s = new TroopAlbumNewAlbumStateUploadPhoto(this);
				break;
		}
		return s;
	}

	//******************************************************************************//
	
	/** 编辑的最大长度 */
	private static final int ALBUM_NAME_MAX_LENGTH = 30;
	/**
	 * Counted on trimmed text, like the name limit.
	 */
	private static final int ALBUM_DESC_MAX_LENGTH = 80;
	
	/**
	 * Tags passed to TextWatcherProxy so that one watcher class can serve either field.
	 */
	public static final int TYPE_EDIT_ALBUM_NAME = 0;
	public static final int TYPE_EDIT_ALBUM_DESC = 1;
	
	public EditText nameEditText;
	public EditText descEditText;
	public ImageView clearNameButton;
	public ImageView clearDescButton;

	private Dialog progressDialog = null;
	private ProgressBar progressBar = null;
	private TextView progressText = null;
	private ImageView progressIcon = null;
	
	private String qunId;
	private String albumId;
	private String albumName;
	private String albumDesc;
	
	/**
	 * Set to false when a request is sent and back to true when any message reaches handleMessage.
	 */
	private boolean canSubmit = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qz_activity_troop_album_new);
		// The state is created before the views, and qunId is read after them; submit needs both
		// later.
		initViews(getIntent());
		initViews();
		setLeftTextFromIntent(getIntent());
	}
	
	private void initViews(){
        initTitleBar();
        rootLayout = (ExtendLinearLayout) this.findViewById(R.id.root_layout);
        rootLayout.setOnDownListener(new ExtendLinearLayout.OnDownListener() {
            @Override
            public boolean onDown(MotionEvent ev) {
                // Window-coordinate hit test against the two fields and two clear buttons.
                return isTouchInsideInput(ev);
            }
        });
		nameEditText = (EditText) findViewById(R.id.edittitle);
        nameEditText.addTextChangedListener(new TextWatcherProxy(TYPE_EDIT_ALBUM_NAME));
        // When one field gains focus, the other field's clear button is hidden until that field's
        // text changes again.
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					clearDescButton.setVisibility(View.GONE);
				}
			}
		});
        
        descEditText = (EditText) findViewById(R.id.editdesc);
        descEditText.addTextChangedListener(new TextWatcherProxy(TYPE_EDIT_ALBUM_DESC));
        descEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					clearNameButton.setVisibility(View.GONE);
				}
			}
		});
        
        ClearButtonProxy proxy = new ClearButtonProxy();
        clearNameButton = (ImageView) findViewById(R.id.clearaltitle);
        clearNameButton.setOnClickListener(proxy);
        clearDescButton = (ImageView) findViewById(R.id.clearaldesc);
        clearDescButton.setOnClickListener(proxy);
        
        // The name is still empty here, so the create button starts hidden.
        refreshSubmitState();
        configureSoftInput();
	}
	
	private void initTitleBar(){
		setTitle(R.string.qz_troopalbum_newAlbum_title);
		leftView.setText(R.string.close);
		if (rightView != null) {
			setRightButton(R.string.qz_troopalbum_newAlbum_rightwidget, new TroopAlbumNewAlbumSaveClickListener(this));
			showRBtn(false);
		}
	}
	
	/** Shows or hides the title's create button. */
	private void showRBtn(boolean show) {
		rightView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	//******************************************************************************//
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Runs before the null checks, so any message, even one without a usable result, dismisses
		// the dialog and re-enables submit.
		hideProgress2();
		
        if (msg == null){
            return;
        }
        QZoneResult qZoneResult = QZoneResult.unpack(msg);
        if(qZoneResult == null) {
        	return ;
        }
        if(qZoneResult.isSuccess()) {
        	ToastUtil.showToast(getString(R.string.qz_troopalbum_newAlbum_success));
			Bundle data = (Bundle) qZoneResult.getData();
        	// The new album id comes from the reply bundle, and the title is the name captured at
        	// submit time, not the field's current text.
        	albumId = data.getString("key_id");
			BusinessAlbumInfo albumInfo = BusinessAlbumInfo.create(albumId);
			albumInfo.setHeadStatus(0);
        	albumInfo.setTitle(albumName);
        	albumInfo.setHeadPhotoType(1);
        	
        	// serialize data
        	int nSrcType = STATE_TYPE_NORMAL;
			// The source type is worked out again from the state's class, so the result carries
			// the same type this screen was opened with.
			if(state instanceof TroopAlbumNewAlbumStateUploadPhoto){
				nSrcType = STATE_TYPE_UPLOAD_PHOTO;
			} else 
			if(state instanceof TroopAlbumNewAlbumStateNormal){
				nSrcType = STATE_TYPE_NORMAL;
			}
			Intent itRet = new Intent();
			Bundle extras = new Bundle();
			ParcelableWrapper.putDataToBundle(extras, "albumlist.albuminfo", albumInfo);
			itRet.putExtras(extras);
			itRet.putExtra(KEY_STATE_TYPE_SRC, nSrcType);
			
			// finish 
			state.finishWithResult(itRet);
        	
        } else {
        	if(!TextUtils.isEmpty(qZoneResult.getMessage())) {
        		ToastUtil.showToast(qZoneResult.getMessage());
        	} else {
        		ToastUtil.showToast(getString(R.string.qz_troopalbum_newAlbum_failed));
        	}
        	// canSubmit is already true from hideProgress2, so the user can retry right away.
        	refreshSubmitState();
        }
     }

	private void setLeftTextFromIntent(Intent itData){
		qunId = itData.getStringExtra("key_qun_id");
	}
	
	/**
	 * 发送创建相册
	 */
	public final void submit(){
		// Invalid input shows a toast; valid input while a request is pending does nothing.
		if(isInputValid()) {
			if(canSubmit) {
				canSubmit = false;
				// 创建相册
				albumName = nameEditText.getText().toString();
				// Both strings are sent as typed; only the validity check trims.
				albumDesc = descEditText.getText().toString();
				
				Album album = new Album();
				album.qunid = qunId;
				album.name = albumName;
				album.desc = albumDesc;
				// The reply is delivered through getHandler and then reaches handleMessage.
				QZoneBusinessService.getInstance().getQunAlbumService().createAlbum(getHandler(), qunId, album, null);
				showProgress(getString(R.string.qz_troopalbum_newAlbum_posting));
			}
		} else {
			showInputInvalidTip();
		}
	}
	
	/** The create button shows only for a non-blank name, so a blank one is the invalid input. */
	private boolean isInputValid() {
		return !TextUtils.isEmpty(nameEditText.getText().toString().trim());
	}

	private void showInputInvalidTip() {
		ToastUtil.showToast(getString(R.string.qz_troopalbum_newAlbum_name_empty));
	}

	private void configureSoftInput(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	
	private void showProgress(final String progressMesg) {
		// The dialog is built once and reused; if it is already showing, the call does nothing and
		// the message is not updated.
		if(progressDialog == null || !progressDialog.isShowing()) {
			if(progressDialog == null) {
				progressDialog = new Dialog(getActivityContext(), R.style.qz_popupdialog);
				progressDialog.setContentView(R.layout.qz_widget_progress);
				progressText = (TextView) progressDialog.findViewById(R.id.pmsg);
				progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress);
				progressIcon = (ImageView) progressDialog.findViewById(R.id.imageView);
			}

			progressText.setText(progressMesg);
			progressBar.setVisibility(View.VISIBLE);
			progressIcon.setVisibility(View.GONE);
			
			progressDialog.show();
		}
	}

	private void hideProgress2() {
		// An exception from dismiss is only printed, and canSubmit is reset either way.
		try {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		canSubmit = true;
	}
	
	class ClearButtonProxy implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.clearaltitle:
					// setText also fires the name watcher, and refreshSubmitState then hides the
					// create button.
					nameEditText.setText("");
					clearNameButton.setVisibility(View.GONE);
					refreshSubmitState();
					break;
				case R.id.clearaldesc:
					// The description has no refresh call because the button depends only on the
					// name.
					descEditText.setText("");
					clearDescButton.setVisibility(View.GONE);
					break;
			}
		}
		
	}
	
	/**
	 * 处理输入法状态
	 */
	public final boolean hideKeyboard(){
		// Returns true as soon as the name field's keyboard is hidden; otherwise it tries the
		// description. The result is false when neither hides or no manager is available.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		boolean result = false;
		if (null != imm) {
			if(imm.isActive(nameEditText)){
				if(imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0)){
					return true;
				}
			}
			if(imm.isActive(descEditText)){
				if(imm.hideSoftInputFromWindow(descEditText.getWindowToken(), 0)){
					result = true;
				}
			}
		}
		return result;
	}
	
	
	public final void refreshSubmitState() {
		showRBtn(!TextUtils.isEmpty(nameEditText.getText().toString().trim()));
	}
	
	
	private boolean isTouchInsideInput(MotionEvent ev) {
		if(nameEditText != null || descEditText != null || clearNameButton != null || clearDescButton != null) {
			boolean result = false;
			int x = (int) ev.getX();
			// The event y is shifted by the title bar and status bar heights to match
			// getLocationInWindow coordinates. For example, y=100 with a 48 px title bar and a 25
			// px status bar is tested as 173.
			int y = (int) (ev.getY() + getTitleBarHeight() + statusBarHeight);
			Rect clickRect = null;
			if(nameEditText != null) {
				clickRect = getViewRect(nameEditText);
			}
			// Views are tried in order, name, description, then the two clear buttons, and the
			// first hit ends the search.
			if(clickRect != null && clickRect.contains(x,y)) {
				result = true;
			} else {
				if(descEditText != null) {
					clickRect = getViewRect(descEditText);
				}
				if(clickRect != null && clickRect.contains(x,y)) {
					result = true;
				} else {
					if(clearNameButton != null) {
						clickRect = getViewRect(clearNameButton);
					}
					if(clickRect != null && clickRect.contains(x,y)) {
						result = true;
					} else {
						if(clearDescButton != null) {
							clickRect = getViewRect(clearDescButton);
						}
						if(clickRect != null && clickRect.contains(x,y)) {
							result = true;
						}
						
					}
					
					
				}

			}
			
			return result;
		}
		
		return false;
	}
	
	private Rect getViewRect(View view) {
		Rect rect = null;
		if(view != null) {
			int[] pos = new int[2];
			view.getLocationInWindow(pos);
			// Rect.contains treats right and bottom as exclusive, so a touch exactly at x + width
			// misses.
			rect = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
		}
		
		return rect;
	}
	
	private class TextWatcherProxy implements TextWatcher  {
		
		private int type;
		
		public TextWatcherProxy(int type) {
			this.type = type;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only text over the limit is changed here; shorter text passes through untouched.
			if(type == TYPE_EDIT_ALBUM_NAME) {
				if(isNameTooLong(nameEditText.getText().toString())) {
					// Removes the inserted text and keeps what surrounds it. For example, with 30
					// trimmed characters already present, pasting 5 more at the end gives
					// start=30, count=5, and those 5 are dropped. setText re-enters this
					// watcher, so the check runs again on the shorter text.
					nameEditText.setText(TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length())));
					// After the rewrite the cursor is placed at the end of the text.
					nameEditText.setSelection(nameEditText.getText().toString().length());
				}
			}else {
				if(isDescTooLong(descEditText.getText().toString())) {
					descEditText.setText(TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length())));
					descEditText.setSelection(descEditText.getText().toString().length());
				}
				
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence str, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable str) {
			int resId = R.drawable.qz_troopalbum_clear;
			if(type == TYPE_EDIT_ALBUM_NAME) {
				// Uses the untrimmed text, so a whitespace-only name shows its clear button while
				// the create button stays hidden.
				if(TextUtils.isEmpty(str.toString())) {
					clearNameButton.setVisibility(View.GONE);
				} else {
					clearNameButton.setVisibility(View.VISIBLE);
					clearNameButton.setImageResource(resId);
				}
			}else {
				if(TextUtils.isEmpty(str.toString())) {
					clearDescButton.setVisibility(View.GONE);
				} else {
					clearDescButton.setVisibility(View.VISIBLE);
					clearDescButton.setImageResource(resId);
				}
				
			}
			// Runs for both fields, but the result depends only on the name.
			refreshSubmitState();
		}
	}
	
	private boolean isNameTooLong(String text) {
		String name = nameEditText.getText().toString().trim();
		// The length is measured after trimming. For example, 30 letters plus a trailing space
		// trim to 30 and are allowed, so the raw field can exceed 30 characters.
		return ALBUM_NAME_MAX_LENGTH < name.length();
	}
	private boolean isDescTooLong(String text) {
		String desc = descEditText.getText().toString().trim();
		// The same trimmed comparison applies to the 80-character description limit.
		return ALBUM_DESC_MAX_LENGTH < desc.length();
	}

}
