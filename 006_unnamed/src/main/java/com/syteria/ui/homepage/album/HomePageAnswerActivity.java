/*
 * Asks the viewer to answer an album's access question and, on a correct answer, opens that album.
 * The intent supplies the album, owner uin, question and extra parameters, plus a flag that turns
 * the screen into an error page instead. submit sends the typed answer to the album service.
 * submitEnabled blocks repeat taps until a reply arrives, the keyboard closes or the screen
 * resumes. handleMessage saves an accepted answer through RightsAlbumOpManager and replaces this
 * screen with the album view.
 */
package com.syteria.ui.homepage.album;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.MapParcelable;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.component.widget.ExtendLinearLayout;
import com.syteria.homepage.album.manager.RightsAlbumOpManager;

import java.util.HashMap;

import unnamed.AnswerTextWatcher;
import unnamed.SubmitClickListener;
import unnamed.TouchDownListener;

public class HomePageAnswerActivity extends QZoneTitleBarActivity {
	public static final int FLAG_NORMAL = 0;
	public static final int FLAG_EMPTY = 1;
	public static final String KEY_FLAG = "key_flag";
	public static final String KEY_ERROR_MSG = "key_error_msg";
	public static final int ALBUM__ANSWER_MAX_LENGHT = 20;
	private TextView questionView;
	private EditText answerEdit;
	private Long uin;
	private String albumName;
	private String album_id;;
	private QZoneAlbumService albumService;
	private String question;
	private ExtendLinearLayout rootLayout;
	private InputMethodManager inputMethodManager;
	private int flag = 0;
	private String errorMsg;
	private HashMap<Integer, String> buisParams = new HashMap<Integer, String>();
	private boolean submitEnabled = true;
	private View.OnClickListener submitClickListener = new SubmitClickListener(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		readIntent();
		initViews();
	}

	/**
	 * Only FLAG_NORMAL gets the album service, the submit button and the answer form; with any
	 * other flag the service stays null.
	 */
	private void initViews() {
		if (flag == FLAG_NORMAL) {
			albumService = QZoneBusinessService.getInstance().getAlbumService();
			setContentView(R.layout.qz_activity_homepage_album_answer);
			setTitle(R.string.album_access_title);
			this.leftView.setText(R.string.return_cancel);
			initSubmitButton();

			rootLayout = (ExtendLinearLayout) findViewById(R.id.photo_answer_root_layout);
			rootLayout.setOnDownListener(new TouchDownListener(this));

			questionView = (TextView) findViewById(R.id.photo_answer_question_tv);
			questionView.setText(question);

			answerEdit = (EditText) findViewById(R.id.photo_answer_et);
			answerEdit.addTextChangedListener(new AnswerTextWatcher(this));

		} else {
			setContentView(R.layout.qz_list_empty_view);
			setTitle(R.string.album_error_title);
			this.leftView.setText(R.string.reply_return);
			TextView emptyText = (TextView) findViewById(R.id.emptyText);
			// The error message from the intent is shown when present; the stock text covers a
			// missing one.
			if (errorMsg == null)
				emptyText.setText(R.string.album_error_msg);
			else
				emptyText.setText(errorMsg);
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extra = intent.getExtras();
			if (extra != null) {
				albumName = extra.getString("key_alubm_name");
				album_id = extra.getString("key_alubm_id");
				// Absent keys leave the defaults: uin 0 and flag 0, which is FLAG_NORMAL.
				uin = extra.getLong("key_uin", 0);
				question = extra.getString("key_album_qustion");
				MapParcelable mapParcelable = extra.getParcelable("key_album_buis_param");
				// The map is replaced only when the parcel carries one; otherwise the empty map
				// from the field initializer is sent.
				if (mapParcelable != null && mapParcelable.getMap() != null) {
					buisParams = (HashMap<Integer, String>) mapParcelable.getMap();
				}
				flag = extra.getInt(KEY_FLAG);
				errorMsg = extra.getString(KEY_ERROR_MSG);

			}
		}

	}

	private void initSubmitButton() {
		showExtraButtonRes(R.string.album_submit, submitClickListener);
	}

	public void finish() {
		// Hides the keyboard when the answer field still has focus as the screen closes.
		if (this.flag == FLAG_NORMAL) {
			if (answerEdit != null && answerEdit.isFocused()) {
				inputMethodManager.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
			}
		}
		super.finish();
	}

	/**
	 * The flag is cleared before the network check, so a second tap does nothing; offline it is
	 * set back at once. Online, a loading indicator shows and the reply goes to handleMessage,
	 * which re-enables submission. The answer is sent as typed, without trimming.
	 */
	public final void submit() {
		if (this.submitEnabled) {
			this.submitEnabled = false;

			if (isNetworkConnected()) {
				if (answerEdit != null) {
					String inputAnswer = answerEdit.getText().toString();
					if (inputAnswer != null && albumService != null) {
						RightsAlbumOpManager.get().showLoading(this);
						albumService.verifyPhotoPassword(uin, album_id, inputAnswer, buisParams, this.getHandler());
					}
				}
			} else {
				this.showNoNetToast();
				this.submitEnabled = true;
			}
		}
	}

	@Override
	protected void onSoftInputChanged(boolean showed) {
		super.onSoftInputChanged(showed);
		if (!showed) {
			this.submitEnabled = true;
		}
	}

	public void onResume() {
		super.onResume();
		this.submitEnabled = true;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs for every message, before the null check, so the loading indicator is hidden and
		// submission re-enabled even when no result can be unpacked.
		this.resetSubmit();
		QZoneResult result = QZoneResult.unpack(msg);
		if (result == null) {
			return;
		}
		switch (msg.what) {
		case 999964:
			if (result.succeed()) {
				if (answerEdit != null) {
					// The saved answer is trimmed, so " abc " is stored as abc.
					String inputAnswer = answerEdit.getText().toString().trim();
					RightsAlbumOpManager.get().saveAnswer(this.album_id, this.uin, inputAnswer);
					openAlbumView();
				}

			} else {
				String errorMsg = result.getMessage();
				toast(errorMsg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Enables the title-bar button only for non-blank text; a field holding only spaces counts as
	 * empty.
	 */
	public final void updateSubmitState() {
		boolean canSubmit = true;
		if (answerEdit == null || TextUtils.isEmpty(answerEdit.getText().toString().trim())) {
			canSubmit = false;
		}
		this.toggleExtraView(canSubmit);
	}

	/**
	 * Returns true only when the keyboard is active for the answer field and hiding it succeeds.
	 */
	public final boolean hideSoftInput() {
		if (inputMethodManager != null && inputMethodManager.isActive(answerEdit)) {
			return inputMethodManager.hideSoftInputFromWindow(this.answerEdit.getWindowToken(), 0);
		}

		return false;

	}

	/**
	 * The touch y is shifted by the title bar and status bar heights so it can be compared with
	 * the window-coordinate rectangle from getViewRect. For example, y 30 with a 48 px title bar
	 * and a 25 px status bar is tested as 103.
	 */
	public final boolean isTouchInsideEdit(MotionEvent event) {
		boolean flag = false;
		if (answerEdit != null) {
			int x = (int) event.getX();
			int y = (int) (event.getY() + getTitleBarHeight() + this.statusBarHeight);
			Rect editRect = null;
			if (answerEdit != null) {
				editRect = getViewRect(answerEdit);
			}
			if (editRect != null && editRect.contains(x, y)) {
				flag = true;
			}
		}
		return flag;
	}

	private Rect getViewRect(View view) {
		if (view == null) {
			return null;
		}
		int[] currentView = new int[2];
		view.getLocationInWindow(currentView);
		android.graphics.Rect frame = new Rect(currentView[0], currentView[1], currentView[0] + view.getWidth(), currentView[1] + view.getHeight());
		return frame;
	}

	private void resetSubmit() {
		RightsAlbumOpManager.get().hideLoading();
		this.submitEnabled = true;
	}

	/**
	 * Finishing after the start removes this screen from the back stack, so Back from the album
	 * does not return to the question.
	 */
	private void openAlbumView() {
		Intent nIntent = IntentFactory.getQzoneHomePageAlbumViewPhotoActivityIntent(this, album_id, uin, albumName, 0);
		this.startActivity(nIntent);
		this.finish();
	}

	public void onStop() {
		super.onStop();
		RightsAlbumOpManager.get().release();
	}
}
