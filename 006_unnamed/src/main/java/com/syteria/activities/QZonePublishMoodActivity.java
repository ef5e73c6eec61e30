/*
 * Runs the screen for writing and sending a short post with text, up to 9 pictures, an optional
 * place, a sync flag and an anonymous flag. In onCreate the post state is created first, from the
 * saved bundle or from the intent and a LocalConfig key, and it must exist before the views are
 * set up and the state is given the intent. Location flows from requestPoiList through the LBS
 * service to handleMessage, then to handleLocationResult, setPoiInfo and updateLocationLabel.
 * doPublish passes the post to the write-operation service and then closes the screen. Back,
 * cancel and finish are handed to moodState.
 */
package com.syteria.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.PhotoActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.component.network.report.ClickReport;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.ExtendEditText;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.component.widget.ExtendScrollView;
import com.syteria.util.config.LocalConfig;
import com.syteria.widget.EmoView;
import com.tencent.widget.ActionSheet;

import unnamed.ActionSheetListener2;
import unnamed.ButtonClickListener;
import unnamed.ItemClickListener2;
import unnamed.PublishMoodState;
import unnamed.PublishMoodStateNormal;
import unnamed.QrCodeState;
import unnamed.TakePhotoState;
import unnamed.TitleRightClickListener;

public class QZonePublishMoodActivity extends PhotoActivity implements
		View.OnClickListener {
	/**
	 * Limits returned by getMaxImageCount and getMaxTextLength.
	 */
	public static final int MAX_SELECT_COUNT = 9;
	private static final int MAX_INPUT_SIZE = 10000;
	/**
	 * The STATE_ values match the type numbers that createMoodState takes, and the LBS_STATE_
	 * values match the states that updateLocationLabel takes. The methods use the bare numbers.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_QR_CODE = 1;
	private static final int STATE_TAKE_PHOTO = 2;
	private static final int LOCATION_MODE_GET_GEOINFO = 0;
	private static final int LOCATION_MODE_GET_DATADEVICE_ONLY = 1;
	private static final int LBS_STATE_NO_POI = 0;
	private static final int LBS_STATE_HAS_POI = 1;
	private static final int LBS_STATE_LOADING = 2;
	private static final int LBS_STATE_FAIL = 3;
	private static final String TAG = QZonePublishMoodActivity.class.getName();
	/**
	 * The last successful place list. openLocationSelector hands it to the selector screen.
	 */
	private LbsData.PoiList poiList;
	/**
	 * The chosen place, or null when none is chosen. onClick uses it to decide between requesting
	 * places and showing the action sheet.
	 */
	public LbsData.QzonePoiInfo poiInfo;
	public View locationView;
	public ImageView anonymousIcon;
	public ImageView syncQzoneIcon;
	private View locationRow;
	private View cameraRow;
	private TextView locationLabel;
	private ImageView locationIcon;
	private ImageView locationArrow;
	/**
	 * Coordinates are kept from the first chosen place whose gpsInfo is valid. The value is
	 * replaced only while it is null or invalid.
	 */
	private LbsData.QzoneGpsInfo gpsInfo;
	public PublishMoodState moodState;
	/**
	 * The type number of moodState, written by saveState so that restoreState can rebuild the same
	 * state.
	 */
	private int stateType;
	private View.OnClickListener buttonClickListener = new ButtonClickListener(
			this);
	/** Slot below the pictures where a screen built on this one shows its content (initLayout). */
	protected ViewGroup contentContainer;
	/** How many pictures the post carries; a screen sets it back to 0 once its post is sent. */
	public int selectedCount;

	/**
	 * The label text falls back from displayName to poiName to address. A null place sets the
	 * label to "none" (state 0), and any other place takes state 1.
	 */
	public void setPoiInfo(LbsData.QzonePoiInfo poiInfo) {
		// 900000000 marks a missing coordinate; keep the previous one then.
		if ((poiInfo != null) && (poiInfo.gpsInfo != null)
				&& ((poiInfo.gpsInfo.latitude == 900000000)
						|| (poiInfo.gpsInfo.longitude == 900000000))
				&& (this.poiInfo != null) && (this.poiInfo.gpsInfo != null)) {
			poiInfo.gpsInfo = this.poiInfo.gpsInfo;
		}
		this.poiInfo = poiInfo;

		String placeStr = "";
		if (this.poiInfo != null) {
			placeStr = poiInfo.displayName;
			if (TextUtils.isEmpty(placeStr)) {
				placeStr = poiInfo.poiName;
			}
			if (TextUtils.isEmpty(placeStr)) {
				placeStr = poiInfo.address;
			}
		}

		updateLocationLabel(poiInfo == null ? 0 : 1,
				new String[] { placeStr });

		if (((this.gpsInfo == null) || (!this.gpsInfo.isValid()))
				&& (this.poiInfo != null) && (this.poiInfo.gpsInfo != null)
				&& (this.poiInfo.gpsInfo.isValid()))
			this.gpsInfo = this.poiInfo.gpsInfo.clone();
	}

	/**
	 * state: 0 none, 1 place text, 2 loading, 3 failed. hasLocation is a visibility value: 8 is
	 * View.GONE, 0 is VISIBLE. The arrow shows and the row is selected only for state 1 with
	 * non-empty text. State 1 without text falls back to state 0. State 3 toasts str[0] when one
	 * is given.
	 */
	private void updateLocationLabel(int state, String... str) {
		String locationLabelStr = "";
		boolean enable = false;
		int hasLocation = 8;
		switch (state) {
		case 0:
			locationLabelStr = getString(R.string.qz_publish_mood_location_none);
			break;
		case 1:
			if ((str != null) && (str.length > 0) && (!TextUtils.isEmpty(str[0]))) {
				if (TextUtils.isEmpty(str[0])) {
					updateLocationLabel(3, new String[0]);
					return;
				}
				locationLabelStr = str[0];
				hasLocation = 0;
				enable = true;
			} else {
				updateLocationLabel(0, new String[0]);
				return;
			}
			break;
		case 2:
			locationLabelStr = getString(R.string.qz_publish_mood_location_loading);
			break;
		case 3:
			locationLabelStr = getString(R.string.qz_publish_mood_location_fail);
			if ((str != null) && (str.length > 0)) {
				toast(str[0]);
			}
			break;
		}

		this.locationRow.setSelected(enable);
		this.locationIcon.setSelected(enable);
		this.locationLabel.setText(locationLabelStr);
		this.locationArrow.setVisibility(hasLocation);
	}

	/**
	 * The edit, emoji and grid fields belong to PhotoActivity. The grid shows 4 columns and starts
	 * with the already selected image paths.
	 */
	private void initViews() {
		this.emoView = ((EmoView) findViewById(R.id.emo_view));
		this.emoPanelContainer = findViewById(R.id.emo_panel_contianer);
		this.contentEdit = ((ExtendEditText) findViewById(R.id.activity_content));

		initEditListeners();

		this.scrollView = ((ExtendScrollView) findViewById(R.id.publish_mood_scroll_view));
		this.scrollView.setEditTextId(R.id.activity_content);
		this.scrollView.setOnDownListener(this.downListener);

		this.emoButton = findViewById(R.id.emo_button);

		initEmoButton();

		this.emoSwitchIcon = ((ImageView) findViewById(R.id.emo_button_sign));

		initEmoSwitch();

		this.wordCountView = ((TextView) findViewById(R.id.word_count));
		this.locationRow = findViewById(R.id.location_row);
		this.locationRow.setOnClickListener(this);

		this.locationLabel = ((TextView) findViewById(R.id.location_row_label));
		this.locationIcon = ((ImageView) findViewById(R.id.location_row_icon));

		this.locationArrow = ((ImageView) findViewById(R.id.location_row_has_location));

		this.cameraRow = findViewById(R.id.camera_e_row);
		this.cameraRow.setOnClickListener(this);

		this.syncQzoneIcon = ((ImageView) findViewById(R.id.camera_row_icon));
		this.syncQzoneIcon.setOnClickListener(this);

		// locationView holds the anonymous text view. onClick treats it like anonymousIcon, so a
		// tap on either toggles anonymous.
		this.locationView = findViewById(R.id.anonymous_text);
		this.locationView.setOnClickListener(this);

		this.anonymousIcon = ((ImageView) findViewById(R.id.anonymous_icon));
		this.anonymousIcon.setOnClickListener(this);

		this.imageContainer = ((ViewGroup) findViewById(R.id.thumbnail_container));
		this.imageGrid = ((ExtendGridView) findViewById(R.id.activity_meida_grid));
		this.imageGrid.setNumColumns(4);
		this.imageGrid.setOnItemClickListener(new ItemClickListener2(this));
		this.imagePreviewAdapter = new ImagePreviewAdapter(this, this.imageGrid);
		this.imagePreviewAdapter.setItems(getSelectedImagePaths());
		this.imageGrid.setAdapter(this.imagePreviewAdapter);

		hideEmoPanel();
	}

	/**
	 * The click is reported only in the mode readIntentState sets for photoactivity_key_type 3.
	 */
	@Override
	public boolean takePhoto(Context context) {
		if (this.useZebra) {
			ClickReport.report(311, "publishmood", new int[] { 313, 2, 0 });
		}
		return super.takePhoto(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// restoreState or readIntentState must set moodState before initViews(intent) and
		// applyIntent, because both call it.
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		setContentView(R.layout.qz_activity_publish_mood);
		setLeftButton(R.string.cancel, new TitleRightClickListener(this));

		showExtraButtonRes(R.string.qz_publish_mood_publish,
				this.buttonClickListener);
		if (savedInstanceState != null)
			restoreState(savedInstanceState);
		else {
			readIntentState(intent);
		}

		initViews();
		initViews(intent);
		applyIntent(intent);

		initEmoGrid();
	}

	@Override
	public boolean isNetworkConnected() {
		// When offline, message 100001 is posted, and handleMessage turns it into the failed
		// location label.
		if (!super.isNetworkConnected()) {
			getHandler().sendEmptyMessage(100001);
			return false;
		}
		return true;
	}

	@Override
	public void saveState(Bundle outState) {
		super.saveState(outState);
		outState.putInt("mStateType", this.stateType);
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		// Rebuilds the state from the saved type and copies the base class's takingPhoto flag into
		// it.
		super.restoreState(savedInstanceState);
		this.moodState = createMoodState(savedInstanceState
				.getInt("mStateType"));
		this.moodState.setTakingPhoto(this.takingPhoto);
	}

	/**
	 * Unknown types fall back to the normal state and reset stateType. For example, 7 gives
	 * PublishMoodStateNormal with stateType 0.
	 */
	private PublishMoodState createMoodState(int type) {
		PublishMoodState state = null;
		this.stateType = type;
		switch (type) {
		case 1:
			state = new QrCodeState(this);
			break;
		case 2:
			state = new TakePhotoState(this);
			break;
		case 0:
		default:
			this.stateType = 0;
			state = new PublishMoodStateNormal(this);
		}
		return state;
	}

	/** Asks again for the places around, as the location row shows them (a state's new intent). */
	public void refreshLocation() {
		// Delegates to requestPoiList, so the same guard against requests while loading applies.
		requestPoiList();
	}

	private void requestPoiList() {
		// The label text is the loading guard: while it reads the loading string, further taps
		// send nothing.
		if (this.locationLabel.getText()
				.equals(getString(R.string.qz_publish_mood_location_loading))) {
			return;
		}

		// The label is set to loading before the network check. Offline, isNetworkConnected posts
		// 100001, and the label moves on to failed.
		updateLocationLabel(2, new String[0]);
		if (isNetworkConnected())
			QZoneBusinessService.getInstance().getLbsService()
					.requestPoiList(getHandler(), "", null, 1000007,
							100203, false);
	}

	private void handleLocationResult(Message msg) {
		// A null result sets the label to failed without a toast. A success with an empty list
		// fails with the result's message, and a non-empty list selects its first entry.
		QZoneResult result = QZoneResult.unpack(msg);
		if (result == null) {
			updateLocationLabel(3, new String[0]);
		} else if (result.isSucceed()) {
			this.poiList = ((LbsData.PoiList) result.getData());
			if ((this.poiList != null) && (this.poiList.poiInfos != null)
					&& (this.poiList.poiInfos.size() > 0)) {
				setPoiInfo(this.poiList.poiInfos.get(0));
			} else
				updateLocationLabel(3, new String[] { result
						.getMessage() });
		} else {
			updateLocationLabel(3, new String[] { result.getMessage() });
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// 1000007 is the code requestPoiList gives the LBS service for its reply. Other codes are
		// ignored.
		switch (msg.what) {
		case 100001:
			updateLocationLabel(3, new String[0]);
			break;
		case 1000007:
			handleLocationResult(msg);
		}
	}

	private void openCameraIfRequested() {
		// One-shot flag: it is cleared before the camera opens, so it triggers only once.
		if (LocalConfig.getBool("qzone_key_publish_mood_camera_flag", false)) {
			LocalConfig.putBool("qzone_key_publish_mood_camera_flag", false);
			takePhoto(this);
		}
	}

	@Override
	public void onResume() {
		// The send state and the add button are refreshed before the camera may open, and
		// super.onResume runs last.
		updateSendState();
		refreshAddButton();
		openCameraIfRequested();
		super.onResume();
	}

	private void readIntentState(Intent intent) {
		if (intent != null) {
			this.needZebraTopic = intent.getBooleanExtra("NeedZebraTopic",
					false);
			// The QR action takes precedence and returns before photoactivity_key_type is read, so
			// that key stays as it was.
			String action = intent.getAction();
			if ((!TextUtils.isEmpty(action))
					&& (action.equals("com.tencent.intent.QZONE_PUBLISH_QR_CODE"))) {
				this.moodState = createMoodState(1);
				ClickReport.report(311, "QRcode", new int[] { 313, 2 });

				return;
			}
		}

		// Types 2 and 3 both choose the take-photo state, and 3 also sets useZebra. The key is
		// reset to 0, so the next open without it is normal.
		if ((LocalConfig.getInt("photoactivity_key_type", 0) == 2)
				|| (LocalConfig.getInt("photoactivity_key_type", 0) == 3)) {
			this.moodState = createMoodState(2);

			if (LocalConfig.getInt("photoactivity_key_type", 0) == 3) {
				this.useZebra = true;

				ClickReport.report(311, "watermark", new int[] { 313, 2 });
			}

			LocalConfig.putInt("photoactivity_key_type", 0);
		} else {
			this.moodState = createMoodState(0);
		}
	}

	/** The state puts back its draft; a screen built on this one may set the draft key first. */
	protected void initViews(Intent intent) {
		// The state is given the intent only after every view above is bound.
		this.moodState.initViews(intent);
	}

	/** Adds, once, the empty slot below the pictures that contentContainer names. */
	protected void initLayout() {
		// Inserted directly after imageContainer in the same parent. The null check stops a second
		// call from adding another slot.
		if (this.contentContainer == null) {
			this.contentContainer = new FrameLayout(this);
			ViewGroup parent = (ViewGroup) this.imageContainer.getParent();
			parent.addView(this.contentContainer, parent.indexOfChild(this.imageContainer) + 1);
		}
	}

	/** The handler that a service posts its answer to. */
	protected Handler getPostCallback() {
		return getHandler();
	}

	protected void applyIntent(Intent intent) {
		// Runs after both initViews calls in onCreate, so the state sees fully built views.
		this.moodState.onNewIntent(intent);
	}

	@Override
	public boolean removeImage(String imagePath) {
		// The saved selection for the current uin is cleared only when the base class actually
		// removed the image.
		boolean result = super.removeImage(imagePath);
		if (result) {
			LocalConfig.clearShuoShuoSelectedImages(LoginData
					.getInstance().getUin());
		}
		return result;
	}

	@Override
	public void onDestroy() {
		QZLog.d("QZLog", "---QzonePublishMoodActivity--- onDestroy--");
		super.onDestroy();
	}

	public void publishMood() {
		doPublish();
	}

	/** Sends the post; a screen that posts something else overrides it. */
	protected void doPublish() {
		// Empty text is replaced by the default content, and an anonymous post gets "qm"
		// prepended. For example, anonymous "hi" is sent as "qmhi". The service call gets a null
		// handler.
		dismissInput();
		boolean syncQZone = this.syncQzoneIcon.isSelected();
		String content = getEmoText();
		if (TextUtils.isEmpty(content)) {
			content = getString(R.string.qz_publish_mood_default_content);
		}
		boolean anonymous = this.anonymousIcon.isSelected();
		if (anonymous) {
			content = "qm" + content;
		}
		LocalConfig.setShuoShuoStatus(1, LoginData
						.getInstance().getUin());

		QZoneBusinessService.getInstance().getWriteOperationService()
				.publishShuoShuo(null, content, getSelectedImagePaths(), this.poiInfo,
						syncQZone, anonymous);

		this.maxAtLength = 0;
		// RESULT_OK is set first. A SEND action finishes directly, and other actions go through
		// onPublishDone, which subclasses may override.
		setResult(-1);
		if ("android.intent.action.SEND".equals(getIntent().getAction()))
			finish();
		else
			onPublishDone();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 6000 clears the state's taking-photo flag whatever the result was.
		if ((requestCode == 6000) && (this.moodState != null)) {
			this.moodState.setTakingPhoto(false);
		}

		// resultCode 0 (RESULT_CANCELED) goes to handleResultCode. 201208 applies the returned
		// place only on RESULT_OK with extras.
		if (resultCode == 0) {
			handleResultCode(requestCode);
		} else {
			switch (requestCode) {
			case 201208:
				if ((resultCode == -1) && (data != null)
						&& (data.getExtras() != null))
					setPoiInfo((LbsData.QzonePoiInfo) data.getExtras()
							.getParcelable("key_select_poi"));
				break;
			}
		}
	}

	@Override
	public int getMaxImageCount() {
		return MAX_SELECT_COUNT;
	}

	@Override
	public int getMaxTextLength() {
		return MAX_INPUT_SIZE;
	}

	/**
	 * The closing transition is set after super.finish, then moodState is destroyed. moodState
	 * must be non-null by this point.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		this.moodState.onDestroy();
	}

	/** The title's cancel button and the back key: the state decides whether to ask first. */
	public void onPauseState() {
		// Both the cancel button and handleBack2 end up here.
		this.moodState.onBackPressed();
	}

	@Override
	public void handleBack2() {
		onPauseState();
	}

	protected void onPublishDone() {
		finish();
	}

	private void showActionSheet() {
		// The sheet is stored in actionSheet, so a tap while it is showing opens no second one.
		// Button ids 1 and 3 are passed to the listener.
		if ((this.actionSheet != null) && (this.actionSheet.isShowing())) {
			return;
		}
		ActionSheet sheet = ActionSheet.create(this);
		sheet.addButton(R.string.qz_publish_mood_location_other, 1);
		sheet.addButton(R.string.qz_publish_mood_location_hide, 3);
		sheet.addCancelButton(R.string.cancel);
		sheet.setOnButtonClickListener(new ActionSheetListener2(this, sheet));
		sheet.show();

		this.actionSheet = sheet;
	}

	@Override
	public void onClick(View v) {
		// Without a place, a tap requests the list. With one, it shows the sheet. The camera row
		// and the sync icon both toggle sync.
		if (v == this.locationRow) {
			dismissInput();
			if (this.poiInfo == null)
				requestPoiList();
			else
				showActionSheet();
		} else
			if ((v == this.cameraRow) || (v == this.syncQzoneIcon)) {
			this.syncQzoneIcon.setSelected(!this.syncQzoneIcon.isSelected());
		} else if ((v == this.locationView) || (v == this.anonymousIcon)) {
			this.anonymousIcon.setSelected(!this.anonymousIcon
					.isSelected());
		}
	}

	public final void openLocationSelector() {
		Intent intent = new Intent(this, QZoneMoodSelectLocation.class);
		// The list is attached only when it is non-empty. The chosen place returns under 201208
		// and is read in onActivityResult.
		if ((this.poiList != null) && (this.poiList.poiInfos != null)
				&& (this.poiList.poiInfos.size() > 0)) {
			intent.putParcelableArrayListExtra("key_current_poi_info",
					this.poiList.poiInfos);
		}
		startActivityForResult(intent, 201208);
	}

	public String appendUserSuffix(String key) {
		// Scopes a key to the current user. For example, "draft" with uin 123 gives "draft_123".
		return key + "_" + LoginData.getInstance().getUin();
	}
}
