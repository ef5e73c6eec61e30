/*
 * Builds a form that creates a new album from a name, a description and a privacy value, and sends
 * it to the album service. initViews wires the inputs, rows and icons to listener objects that
 * each receive this activity; those listeners reach the public fields and methods here.
 * submitAlbum reads the inputs, builds an Album, passes it to the album service together with
 * albumHandler, and opens the progress dialog. canPublish blocks a second submit until
 * dismissProgressDialog clears it. The question and answer for privacy 5, and the uin list, arrive
 * through onActivityResult.
 */
package com.syteria.activities;

import NS_MOBILE_PHOTO.Album;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.widget.ExtendLinearLayout;
import com.syteria.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AlbumDescFocusListener;
import unnamed.AlbumDownListener;
import unnamed.AlbumHandler;
import unnamed.AlbumNameFocusListener;
import unnamed.ClickListener;
import unnamed.LimitTextWatcher;
import unnamed.TitleButtonClickListener;

public class QZoneNewAlbumActivity extends QZoneTitleBarActivity {

	/**
	 * Request codes that onActivityResult matches to tell which screen returned a result.
	 */
	private static final int REQUEST_CODE_QUESTION = 1;
	private static final int REQUEST_CODE_FRIENDS = 2;
	
	private static final int ALBUM_NAME_MAX_LENGTH = 30;
	private static final int ALBUM_DESC_MAX_LENGTH = 80;
	
	/**
	 * Extra keys for the question editor. openQuestionEditor and onActivityResult spell the same
	 * strings out as literals, so a change here must be made there too.
	 */
	public static final String KEY_QUESTION = "key_question";
	public static final String KEY_ANSWER = "key_answer";
	
	private ExtendLinearLayout rootLayout = null;
	public EditText albumNameInput = null;
	public EditText albumDescInput = null;
	public ImageView albumCoverIcon = null;
	public ImageView albumPrivacyIcon = null;

	private RelativeLayout privacyRowFriends = null;
	private RelativeLayout privacyRowPassword = null;
	private RelativeLayout privacyRowOnlyMe = null;
	private RelativeLayout privacyRowOther = null;
	private ImageView privacyIconSelf = null;
	private ImageView privacyIconFriends = null;
	private ImageView privacyIconPassword = null;
	private ImageView privacyIconOther = null;
	private TextView titleRightButton = null;

	/**
	 * Current privacy value, starting at 1. showPrivacyIcon has an icon for 1, 3, 4 and 5 but none
	 * for 2, and submitAlbum requires a question and an answer when it is 5.
	 */
	public int privacy = 1;

	public String albumName;
	private String albumDesc;
	/**
	 * Copy of privacy taken in submitAlbum and written by saveAlbumCache as albumRights. Later
	 * taps on the privacy rows do not change it.
	 */
	public int privacyType;
	/**
	 * Uins picked in the friends result. onCreate creates it after initViews, and onActivityResult
	 * replaces its contents on each result.
	 */
	private ArrayList<Long> atUinList;
	/**
	 * Public and never assigned in this class; saveAlbumCache copies whatever value it holds when
	 * called.
	 */
	public String albumId;
	private String question;
	private String answer;

	private Dialog progressDialog = null;
	private ProgressBar progressBar = null;
	private TextView progressText = null;
	private ImageView progressIcon = null;

	/**
	 * Submit guard: submitAlbum clears it, and only dismissProgressDialog sets it back to true.
	 */
	private boolean canPublish = true;
	/**
	 * Set again on each isTouchInsideInput call from the top of the visible display frame.
	 */
	private int statusBarHeight;
	/**
	 * Passed to LimitTextWatcher so that one watcher class can tell the name field from the
	 * description field.
	 */
	public static final int EDIT_NAME = 0;
	public static final int EDIT_DESC = 1;

	private View.OnClickListener titleClickListener = new TitleButtonClickListener(this);

	private View.OnClickListener viewClickListener = new ClickListener(this);
	private Handler albumHandler = new AlbumHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		atUinList = new ArrayList<>();
	}

	private void initViews() {
		setContentView(R.layout.qz_activity_new_album);

		setTitle(R.string.qz_activity_new_album_title);
		this.leftView.setText(R.string.cancel);

		this.rootLayout = ((ExtendLinearLayout) findViewById(R.id.parent_view));
		this.rootLayout.setOnDownListener(new AlbumDownListener(this));
		this.albumNameInput = ((EditText) findViewById(R.id.album_name_input));
		this.albumNameInput.addTextChangedListener(new LimitTextWatcher(this,
				EDIT_NAME));
		this.albumNameInput.setOnFocusChangeListener(new AlbumNameFocusListener(
				this));
		this.albumDescInput = ((EditText) findViewById(R.id.album_desc_input));
		this.albumDescInput.addTextChangedListener(new LimitTextWatcher(this,
				EDIT_DESC));
		this.albumDescInput.setOnFocusChangeListener(new AlbumDescFocusListener(
				this));
		this.albumCoverIcon = ((ImageView) findViewById(R.id.album_cover_icon));
		this.albumCoverIcon.setOnClickListener(this.viewClickListener);
		this.albumPrivacyIcon = ((ImageView) findViewById(R.id.new_album_privacy_icon));
		this.albumPrivacyIcon.setOnClickListener(this.viewClickListener);

		this.privacyRowFriends = ((RelativeLayout) findViewById(R.id.privacy_row_friend));
		this.privacyRowFriends.setOnClickListener(this.viewClickListener);

		this.privacyRowPassword = ((RelativeLayout) findViewById(R.id.privacy_row_password));
		this.privacyRowPassword.setOnClickListener(this.viewClickListener);

		this.privacyRowOnlyMe = ((RelativeLayout) findViewById(R.id.privacy_row_only_me));
		this.privacyRowOnlyMe.setOnClickListener(this.viewClickListener);

		this.privacyRowOther = ((RelativeLayout) findViewById(R.id.privacy_row_other));
		this.privacyRowOther.setOnClickListener(this.viewClickListener);

		this.privacyIconSelf = ((ImageView) findViewById(R.id.privacy_icon_self));

		this.privacyIconFriends = ((ImageView) findViewById(R.id.privacy_icon_friends));
		this.privacyIconPassword = ((ImageView) findViewById(R.id.privacy_icon_password));
		this.privacyIconOther = ((ImageView) findViewById(R.id.privacy_icon_other));
		// Relies on titleRightButton, which initRightView creates. The name starts empty, so the
		// disabled rightView shows and the create button stays hidden.
		updateTitleEnabled();
		showPrivacyIcon(this.privacy);

		// Keeps the soft keyboard hidden when the screen opens.
		setSoftInputAdjust();
	}

	private void setSoftInputAdjust() {
		Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Keeps the base rightView as a disabled placeholder and adds a second create button with the
	 * same layout params to forward_tab_layout. setTitleButtonVisible then shows exactly one of
	 * the two.
	 */
	@Override
	public View initRightView() {
		super.initRightView();
		this.rightView.setText(R.string.qz_activity_new_album_create);
		this.rightView.setEnabled(false);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rightView
				.getLayoutParams();

		this.titleRightButton = ((TextView) getLayoutInflater().inflate(
				R.layout.qz_widget_publish_done, null));
		this.titleRightButton.setText(R.string.qz_activity_new_album_create);
		((RelativeLayout) findViewById(R.id.forward_tab_layout))
				.addView(this.titleRightButton, params);
		this.titleRightButton.setOnClickListener(this.titleClickListener);
		setTitleButtonVisible(false);
		return this.rightView;
	}

	public final void setTitleButtonVisible(boolean isVisible) {
		if (isVisible) {
			this.rightView.setVisibility(View.GONE);
			this.titleRightButton.setVisibility(View.VISIBLE);
			return;
		}
		this.rightView.setVisibility(View.VISIBLE);
		this.titleRightButton.setVisibility(View.GONE);
	}

	/**
	 * The network check comes before the canPublish guard, so an offline tap shows a toast without
	 * locking further submits. An online tap sets canPublish to false until dismissProgressDialog
	 * runs.
	 */
	public final void submitAlbum() {
		if (!isNetworkConnected()) {
			showNoNetToast();
			return;
		}

		if (!this.canPublish) {
			return;
		}
		this.canPublish = false;

		Album album = new Album();
		this.albumName = this.albumNameInput.getText().toString();
		this.albumDesc = this.albumDescInput.getText().toString();

		// A new album is sent with an empty albumid.
		album.albumid = "";
		album.name = this.albumName;
		album.desc = this.albumDesc;
		album.priv = this.privacy;
		// Recorded so that saveAlbumCache stores the privacy that was sent.
		this.privacyType = this.privacy;

		album.uin = LoginData.getInstance().getUin();
		// Privacy 5 needs both a question and an answer.
		if (this.privacy == 5) {
			if ((TextUtils.isEmpty(this.question))
					|| (TextUtils.isEmpty(this.answer))) {
				toast(R.string.qz_activity_new_album_input_complete_question);
				return;
			}
			album.question = this.question;
			album.answer = this.answer;
		} else {
			album.question = "";
			album.answer = "";
		}

		// The service posts its answer to albumHandler. The progress dialog is opened right after
		// the request is queued.
		QZoneBusinessService.getInstance().getAlbumService()
				.createAlbum(this.albumHandler, album);
		showProgressDialog(getString(R.string.qz_activity_new_album_creating));
	}

	/**
	 * Passes the current question and answer, which may be null on the first visit, so the editor
	 * can show them. The reply returns under REQUEST_CODE_QUESTION.
	 */
	public final void openQuestionEditor() {
		Bundle params = new Bundle();
		params.putString("key_question", this.question);
		params.putString("key_answer", this.answer);

		Intent intent = new Intent(this, QZoneQuestionActivity.class);
		intent.putExtras(params);
		startActivityForResult(intent, REQUEST_CODE_QUESTION);
	}

	/**
	 * Acts only on resultCode -1 (Activity.RESULT_OK). A matched request code returns without
	 * calling super. Other results, and unknown codes under RESULT_OK, go to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1)
			switch (requestCode) {
			case REQUEST_CODE_QUESTION:
				if (data == null)
					return;
				String question = data.getStringExtra("key_question");
				String answer = data.getStringExtra("key_answer");

				this.question = question;
				this.answer = answer;
				return;
			case REQUEST_CODE_FRIENDS:
				if (data == null)
					return;
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				// Expects a list of Pair whose first element is a Long uin. The old selection is
				// cleared first, and null uins are dropped. For example, pairs with first values
				// 10, null and 12 give [10, 12].
				ArrayList list = (ArrayList) bundle.get("key_at_list");
				if (list == null) {
					return;
				}
				this.atUinList.clear();
				Iterator it = list.iterator();
				while (it.hasNext()) {
					Pair member = (Pair) it.next();
					Long uin = (Long) member.first;
					if (uin != null) {
						this.atUinList.add(uin);
					}
				}
				return;
			default:
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only shows the icon for one value. A caller switching privacy must hide the old icon with
	 * hidePrivacyIcon. Value 2 and unknown values change nothing, and 3 falls through into the
	 * empty case 2.
	 */
	public final void showPrivacyIcon(int state) {
		switch (state) {
		case 1:
			this.privacyIconSelf.setVisibility(View.VISIBLE);
			return;
		case 4:
			this.privacyIconFriends.setVisibility(View.VISIBLE);
			return;
		case 5:
			this.privacyIconPassword.setVisibility(View.VISIBLE);
			return;
		case 3:
			this.privacyIconOther.setVisibility(View.VISIBLE);
		case 2:
		}
	}

	/**
	 * Mirror of showPrivacyIcon: it makes the icon for the given value INVISIBLE, so the row keeps
	 * its layout space.
	 */
	public final void hidePrivacyIcon(int state) {
		switch (state) {
		case 1:
			this.privacyIconSelf.setVisibility(View.INVISIBLE);
			return;
		case 4:
			this.privacyIconFriends.setVisibility(View.INVISIBLE);
			return;
		case 5:
			this.privacyIconPassword.setVisibility(View.INVISIBLE);
			return;
		case 3:
			this.privacyIconOther.setVisibility(View.INVISIBLE);
		case 2:
		}
	}

	/**
	 * The name is trimmed first, so "  " counts as empty and keeps the create button hidden; "a "
	 * shows it.
	 */
	public final void updateTitleEnabled() {
		String trimedName = this.albumNameInput.getText().toString().trim();
		setTitleButtonVisible(!TextUtils.isEmpty(trimedName));
	}

	public final boolean isQuestionComplete() {
		return ((!TextUtils.isEmpty(this.answer)) && (!TextUtils
				.isEmpty(this.question)));
	}

	/**
	 * The question and answer are cached only when privacy is 5. Otherwise the cache fields keep
	 * their defaults.
	 */
	public final void saveAlbumCache() {
		AlbumCacheData cacheData = new AlbumCacheData();
		cacheData.albumId = this.albumId;
		cacheData.albumName = this.albumName;
		cacheData.albumDesc = this.albumDesc;
		cacheData.albumRights = this.privacyType;
		if (this.privacy == 5) {
			cacheData.albumQuestion = this.question;
			cacheData.albumAnswer = this.answer;
		}

		QZoneBusinessService.getInstance().getAlbumService()
				.saveAlbum(cacheData, LoginData.getInstance().getUin());
	}

	/**
	 * The dialog is built once and reused. A call made while it is showing changes nothing.
	 * Otherwise the text is reset, the success icon is hidden and the spinner is shown.
	 */
	private void showProgressDialog(String text) {
		if ((this.progressDialog != null)
				&& (this.progressDialog.isShowing()))
			return;
		if (this.progressDialog == null) {
			this.progressDialog = new Dialog(this,
					R.style.qz_progress_dialog);
			this.progressDialog
					.setContentView(R.layout.qz_dialog_progress);

			this.progressText = ((TextView) this.progressDialog
					.findViewById(R.id.loading_textview));

			this.progressIcon = ((ImageView) this.progressDialog
					.findViewById(R.id.update_success_icon));

			this.progressBar = ((ProgressBar) this.progressDialog
					.findViewById(R.id.loading_progress));
		}

		this.progressText.setText(text);
		this.progressIcon.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressDialog.show();
	}

	/**
	 * Exceptions from dismiss are caught and printed. canPublish is restored in every case, so a
	 * failed create still allows another try.
	 */
	public final void dismissProgressDialog() {
		try {
			if (this.progressDialog != null)
				this.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.canPublish = true;
	}

	public final void showToast(String text) {
		toast(text);
	}

	/**
	 * Returns true only when a field holds the input method and the hide call succeeds. The name
	 * field is tried first, and the description field only if that attempt did not return.
	 */
	public final boolean hideSoftInput() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			if ((manager.isActive(this.albumNameInput))
					&& (manager.hideSoftInputFromWindow(
							this.albumNameInput.getWindowToken(), 0)))
				return true;

			if ((manager.isActive(this.albumDescInput))
					&& (manager.hideSoftInputFromWindow(
							this.albumDescInput.getWindowToken(), 0)))
				return true;
		}
		return false;
	}

	/**
	 * Returns false when all four views are null. Otherwise it tests the point against each view's
	 * rectangle in window coordinates, in the order name, description, cover and privacy.
	 */
	public final boolean isTouchInsideInput(MotionEvent event) {
		if ((this.albumNameInput == null) && (this.albumDescInput == null)
				&& (this.albumCoverIcon == null)
				&& (this.albumPrivacyIcon == null))
			return false;
		// Shift the touch point into window coordinates.
		int x = (int) event.getX();
		// y is moved down by the title bar and status bar heights; x is used as read. For example,
		// with getY 100, title bar 50 and status bar 25, y = 175 is tested.
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		int y = (int) (event.getY() + getTitleBarHeight() + this.statusBarHeight);

		Rect mRect = null;
		mRect = getViewScreenRect(this.albumNameInput);
		if ((mRect != null) && (mRect.contains(x, y)))
			return true;

		mRect = getViewScreenRect(this.albumDescInput);
		if ((mRect != null) && (mRect.contains(x, y)))
			return true;

		mRect = getViewScreenRect(this.albumCoverIcon);
		if ((mRect != null) && (mRect.contains(x, y)))
			return true;

		mRect = getViewScreenRect(this.albumPrivacyIcon);
		if ((mRect != null) && (mRect.contains(x, y)))
			return true;

		return false;
	}

	/**
	 * Builds the rectangle from getLocationInWindow plus the view's width and height. For example,
	 * a view at (20, 300) that is 200 by 40 gives (20, 300, 220, 340). A null view gives null, and
	 * callers skip it.
	 */
	private Rect getViewScreenRect(View view) {
		if (view == null) {
			return null;
		}
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return new Rect(location[0], location[1], location[0]
				+ view.getWidth(), location[1] + view.getHeight());
	}
}
