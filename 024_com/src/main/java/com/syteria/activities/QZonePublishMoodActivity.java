/*
 * Lets the user compose and publish a post with text, up to nine images, an optional place and two
 * sync toggles, on top of the camera and gallery support of PhotoActivity. Each text edit passes
 * through beforeTextChanged and onTextChanged, which record a partly deleted emoticon or @mention
 * and delete the rest of it, then refreshWordCount updates the counter, the send button and the
 * stored draft. In normal mode the text, images, mentioned friends and toggles are kept per
 * account in LocalConfig and restored in onCreate, while QR-code mode and photo mode skip that
 * storage. Location requests go out through POIUtil and come back as handler messages. publishMood
 * rewrites mentions and emoticons, queues a QZoneUploadShuoShuoTask, notifies observers and
 * finishes.
 */
package com.syteria.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.base.PhotoActivity;
import com.syteria.activities.base.SyncManager;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.LbsData$LBSFile;
import com.syteria.business.data.LbsData$PoiInfo;
import com.syteria.business.data.LbsData$PoiList;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.util.POIUtil;
import com.syteria.util.Pair;
import com.syteria.util.StringUtil;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.image.ImageInfo$InvalidImageException;
import com.syteria.util.observers.SimpleObservable;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.syteria.view.EmoWindowAdapter;
import com.syteria.widget.EmoView;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.network.uploader.adapter.UploadImageTaskAdapter;
import com.syteria.component.util.QZLog;
import com.tencent.component.widget.ExtendEditText;
import com.tencent.component.widget.ExtendGridView;
import com.tencent.component.widget.ExtendScrollView;
import com.tencent.mobileqq.utils.FontUtils;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import unnamed.CancelDialogNegativeListener;
import unnamed.CancelDialogNeutralListener;
import unnamed.ContentEditorActionListener;
import unnamed.ContentTouchListener;
import unnamed.EmoItemClickListener;
import unnamed.EmoPanelRunnable;
import unnamed.ImageGridItemClickListener;
import unnamed.LeftTextClickListener;
import unnamed.LocationActionSheetListener;
import unnamed.PhotoActionSheetListener;
import unnamed.RightTextClickListener;

/**
 * Listens to its own edit text as the TextWatcher, and clicks on the @ view, emoticon toggle,
 * location view and both sync toggles all arrive at onClick.
 */
public class QZonePublishMoodActivity extends PhotoActivity implements TextWatcher, View.OnClickListener
{
  /**
   * Character limit; refreshWordCount writes the value 500 directly.
   */
  private static final int MAX_INPUT_SIZE = 500;
  /**
   * Account id read from LoginData in onCreate; keyWithUin and every LocalConfig draft call use
   * it, so each account keeps its own draft.
   */
  public long uin;
  private static final String TAG = QZonePublishMoodActivity.class.getName();
  private static final int GRID_COLUMN_COUNT = 4;
  /**
   * Most images a post can hold; refreshImageAdapter and openLocalPhotoPicker write 9 directly.
   */
  private static final int MAX_SELECT_COUNT = 9;
  public static String imageUri = "";

  /**
   * The four location states below match the ints passed to updateLocationState.
   */
  private static final int LBS_STATE_NO_POI = 0;
  private static final int LBS_STATE_HAS_POI = 1;
  private static final int LBS_STATE_LOADING = 2;
  private static final int LBS_STATE_FAIL = 3;
  boolean isInitialized = false;

  public ExtendEditText contentEditText;
  private TextView wordCountView;

  public ImageView emoToggleButton;
  public View emoContainer;
  public EmoView emoView;
  public boolean isEmoVisible = false;
  public boolean isHideScheduled = false;

  private View atFriendsView;

  public ExtendGridView imageGridView;
  private View imageContainer;
  public ImagePreviewAdapter imagePreviewAdapter;
  /**
   * Paths of the chosen images. The adapter's items field is set to this same list, so whenever
   * this field is replaced, as loadDraftSettings does, the adapter must be pointed at the new list
   * again.
   */
  public List selectedImages = new ArrayList();
  /**
   * True when the launching intent's action is the QR-code publish action; it turns off draft
   * storage and the qqSync row, turns off the adapter's blob cache, and makes finish evict the
   * images from the memory cache.
   */
  public boolean isQrCodePublish = false;

  private View locationView;
  /**
   * Current place or null; in this class only updateLocation assigns it, and publishMood hands it
   * to the upload task.
   */
  public LbsData$PoiInfo poiInfo;
  private TextView locationText;
  private ImageView locationIcon;
  private ImageView locationArrow;

  private View weiboSyncContainer;
  public ImageView weiboSyncIcon;

  private View qqSyncContainer;
  public ImageView qqSyncIcon;

  /**
   * Set when onCreate consumes a stored photoactivity_key_type of 2; like QR mode it skips loading
   * and saving the draft.
   */
  public boolean isPhotoMode = false;
  private TextView rightTextView;
  /**
   * Shared by both action sheet methods, so at most one sheet is shown at a time.
   */
  private ActionSheet actionSheet;
  private static final int DIALOG_TYPE_CANCLE_PUBLISH = -1;
  private View.OnClickListener rightTextClickListener = new RightTextClickListener(this);
  public InputMethodManager inputMethodManager;
  private static final int EMO_MAX_LENGTH = 6;
  /**
   * emoStart, emoEnd and emoText describe the emoticon span the last single-character delete fell
   * in, as found by beforeTextChanged; -1 and empty mean none. onTextChanged uses and then resets
   * them.
   */
  private int emoStart = -1;
  private int emoEnd = -1;
  private String emoText = "";
  private int atStart = -1;
  private int atEnd = -1;
  private String atText = "";
  public int atNameMaxLength = 0;
  /**
   * Mentioned friends, restored per account by loadDraftSettings and appended by
   * handleAtFriendsResult; convertAtMentions rewrites their names before publishing.
   */
  private List atFriends = new ArrayList();
  private String draft;
  private String title;

  /**
   * The static access methods below let listener classes outside this class reach its private
   * members; each forwards to the single call it wraps.
   */
  public static void access$1000(QZonePublishMoodActivity paramActivity, int paramInt)
  {
    toast(paramInt);
  }

  public static void access$1700(QZonePublishMoodActivity paramActivity, LbsData$PoiInfo paramPoiInfo)
  {
    paramActivity.updateLocation(paramPoiInfo);
  }

  public static void access$1800(QZonePublishMoodActivity paramActivity)
  {
    paramActivity.openLocationPicker();
  }

  public static void access$700(QZonePublishMoodActivity paramActivity)
  {
    paramActivity.clearDraftIfNeeded();
  }

  public static int access$800(QZonePublishMoodActivity paramActivity)
  {
    return paramActivity.getFilteredTextLength();
  }

  public static void access$900(QZonePublishMoodActivity paramActivity)
  {
    paramActivity.publishMood();
  }

  /**
   * Stores the chosen place and shows its name, or its address when the name is empty. A null
   * place shows state 0; anything else shows state 1, where an empty label still falls back to the
   * no-place text.
   */
  private void updateLocation(LbsData$PoiInfo paramPoiInfo)
  {
    // 900000000 marks a missing coordinate: keep the coordinates of the current poi
    if ((paramPoiInfo != null) && (paramPoiInfo.getGpsInfo() != null) && ((paramPoiInfo.getGpsInfo().getLatitude() == 900000000) || (paramPoiInfo.getGpsInfo().getLongitude() == 900000000)))
    {
      // Coordinates are copied only when the old place has them; otherwise the missing markers
      // stay on the new place.
      if ((this.poiInfo != null) && (this.poiInfo.getGpsInfo() != null))
        paramPoiInfo.setGpsInfo(this.poiInfo.getGpsInfo());
    }

    this.poiInfo = paramPoiInfo;

    String str2 = "";
    if (this.poiInfo != null)
    {
      String str1 = paramPoiInfo.getName();
      if (TextUtils.isEmpty(str1))
        str1 = paramPoiInfo.getAddress();
      str2 = str1;
    }

    int i;
    if (this.poiInfo == null)
      i = 0;
    else
      i = 1;

    // The label travels as the first vararg, which state 1 reads.
    updateLocationState(i, new String[] { str2 });
  }

  /**
   * Shows one of the four location states. Only state 1 with a label selects the view and icon and
   * shows the arrow (visibility 0 is VISIBLE, 8 GONE); every other case leaves them unselected
   * with the arrow gone. State 3 also toasts its first string, such as the fail reason passed by
   * handleMessage.
   */
  private void updateLocationState(int paramInt, String... paramArrayOfString)
  {
    boolean bool = false;
    String str1 = "";
    int i = 8;
    switch (paramInt)
    {
    case 0:
      str1 = getString(2131427626);
      break;
    case 2:
      str1 = getString(2131427624);
      break;
    case 1:
      if ((paramArrayOfString == null) || (paramArrayOfString.length <= 0))
      {
        // without a name this is shown like the no-poi state
        str1 = getString(2131427626);
      }
      else
      {
        String str2 = paramArrayOfString[0];
        if (TextUtils.isEmpty(str2))
          str2 = getString(2131427626);
        str1 = str2;
        i = 0;
        bool = true;
      }
      break;
    case 3:
      str1 = getString(2131427625);
      if ((paramArrayOfString != null) && (paramArrayOfString.length > 0))
        toast(paramArrayOfString[0]);
      break;
    default:
      break;
    }

    this.locationView.setSelected(bool);
    this.locationIcon.setSelected(bool);
    this.locationText.setText(str1);
    this.locationArrow.setVisibility(i);
  }

  /**
   * Leaves text entry: drops focus, hides the soft keyboard and closes the emoticon panel, the
   * same three steps many handlers here repeat inline.
   */
  private void clearFocusAndHideKeyboard()
  {
    this.contentEditText.clearFocus();
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    hideEmoPanel();
  }

  private void hideKeyboard()
  {
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
  }

  private void showKeyboard()
  {
    // Flag 2 is InputMethodManager.SHOW_FORCED.
    this.inputMethodManager.showSoftInput(this.contentEditText, 2);
  }

  /**
   * Finds every view and wires the listeners in the same order onCreate does inline, ending with
   * the emoticon panel hidden.
   */
  private void initViews()
  {
    this.leftTextView.setText(2131427511);

    this.emoView = ((EmoView)findViewById(2131625272));
    this.emoContainer = findViewById(2131625290);
    this.contentEditText = ((ExtendEditText)findViewById(2131625273));
    this.contentEditText.addTextChangedListener(this);
    this.contentEditText.setOnTouchListener(new ContentTouchListener(this));
    this.contentEditText.setOnEditorActionListener(new ContentEditorActionListener(this));

    ((ExtendScrollView)findViewById(2131625271)).setScrollableChildId(2131625273);

    this.atFriendsView = findViewById(2131625275);
    this.atFriendsView.setOnClickListener(this);

    this.emoToggleButton = ((ImageView)findViewById(2131625274));
    this.emoToggleButton.setOnClickListener(this);

    this.wordCountView = ((TextView)findViewById(2131625276));

    this.locationView = findViewById(2131625280);
    this.locationView.setOnClickListener(this);
    this.locationText = ((TextView)findViewById(2131625282));
    this.locationIcon = ((ImageView)findViewById(2131625281));
    this.locationArrow = ((ImageView)findViewById(2131625283));

    this.weiboSyncContainer = findViewById(2131625288);
    this.weiboSyncContainer.setOnClickListener(this);
    this.weiboSyncIcon = ((ImageView)findViewById(2131625289));
    this.weiboSyncIcon.setOnClickListener(this);

    this.qqSyncContainer = findViewById(2131625286);
    this.qqSyncContainer.setOnClickListener(this);
    this.qqSyncIcon = ((ImageView)findViewById(2131625287));
    this.qqSyncIcon.setOnClickListener(this);

    this.imageContainer = findViewById(2131625278);
    this.imageGridView = ((ExtendGridView)findViewById(2131625279));
    this.imageGridView.setNumColumns(4);
    this.imageGridView.setOnItemClickListener(new ImageGridItemClickListener(this));

    this.imagePreviewAdapter = new ImagePreviewAdapter(this, this.imageGridView);
    // The blob cache is used only outside QR mode.
    this.imagePreviewAdapter.useBlobCache = (!this.isQrCodePublish);
    this.imageGridView.setAdapter(this.imagePreviewAdapter);

    hideEmoPanel();
  }

  /**
   * Hides the left view the base class set up and puts another TextView from the layout in its
   * place with LeftTextClickListener; leftTextView refers to the new view from here on.
   */
  @Override
  protected final View initLeftView()
  {
    super.initLeftView();
    this.leftTextView.setVisibility(8);
    this.leftTextView = ((TextView)findViewById(2131624487));
    this.leftTextView.setVisibility(0);
    this.leftTextView.setOnClickListener(new LeftTextClickListener(this));
    return this.leftTextView;
  }

  /**
   * Builds two send buttons in one slot: the base rightView, disabled, and an inflated
   * rightTextView added to the same parent with the same layout params. updateSendButton then
   * shows exactly one of them through switchRightView.
   */
  @Override
  protected final View initRightView()
  {
    super.initRightView();
    this.rightView.setText(2131427493);
    this.rightView.setEnabled(false);
    FontUtils.setFontStyle(this.rightView, 2131492936);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.rightView.getLayoutParams();
    this.rightTextView = ((TextView)getLayoutInflater().inflate(2130903150, null));
    this.rightTextView.setText(2131427493);

    ((RelativeLayout)findViewById(2131624481)).addView(this.rightTextView, localLayoutParams);
    FontUtils.setFontStyle(this.rightTextView, 2131492893);
    this.rightTextView.setOnClickListener(this.rightTextClickListener);
    updateSendButton();
    return this.rightView;
  }

  /**
   * true shows the clickable rightTextView and hides the disabled rightView; false does the
   * reverse.
   */
  private void switchRightView(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.rightView.setVisibility(8);
      this.rightTextView.setVisibility(0);
    }
    else
    {
      this.rightView.setVisibility(0);
      this.rightTextView.setVisibility(8);
    }
  }

  /**
   * The mode is read from the intent before any view is built, because the adapter setup and the
   * branches below depend on isQrCodePublish. Views must exist before updateLocation,
   * updateSendButton and refreshImageAdapter run, and the emoticon pages are built last.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    Intent localIntent = getIntent();
    SyncManager.syncFromIntent(localIntent);
    if (localIntent != null)
    {
      String action = localIntent.getAction();
      if (!TextUtils.isEmpty(action))
        this.isQrCodePublish = action.equals("com.tencent.intent.QZONE_PUBLISH_QR_CODE");
    }
    // Fetched before the views, since the photo-mode branch hides the keyboard during setup.
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));

    setContentView(2130903397);

    this.leftTextView.setText(2131427511);

    this.emoView = ((EmoView)findViewById(2131625272));
    this.emoContainer = findViewById(2131625290);
    this.contentEditText = ((ExtendEditText)findViewById(2131625273));
    this.contentEditText.addTextChangedListener(this);
    this.contentEditText.setOnTouchListener(new ContentTouchListener(this));
    this.contentEditText.setOnEditorActionListener(new ContentEditorActionListener(this));

    ((ExtendScrollView)findViewById(2131625271)).setScrollableChildId(2131625273);

    this.atFriendsView = findViewById(2131625275);
    this.atFriendsView.setOnClickListener(this);

    this.emoToggleButton = ((ImageView)findViewById(2131625274));
    this.emoToggleButton.setOnClickListener(this);

    this.wordCountView = ((TextView)findViewById(2131625276));

    this.locationView = findViewById(2131625280);
    this.locationView.setOnClickListener(this);
    this.locationText = ((TextView)findViewById(2131625282));
    this.locationIcon = ((ImageView)findViewById(2131625281));
    this.locationArrow = ((ImageView)findViewById(2131625283));

    this.weiboSyncContainer = findViewById(2131625288);
    this.weiboSyncContainer.setOnClickListener(this);
    this.weiboSyncIcon = ((ImageView)findViewById(2131625289));
    this.weiboSyncIcon.setOnClickListener(this);

    this.qqSyncContainer = findViewById(2131625286);
    this.qqSyncContainer.setOnClickListener(this);
    this.qqSyncIcon = ((ImageView)findViewById(2131625287));
    this.qqSyncIcon.setOnClickListener(this);

    this.imageContainer = findViewById(2131625278);
    this.imageGridView = ((ExtendGridView)findViewById(2131625279));
    this.imageGridView.setNumColumns(4);
    this.imageGridView.setOnItemClickListener(new ImageGridItemClickListener(this));

    this.imagePreviewAdapter = new ImagePreviewAdapter(this, this.imageGridView);
    this.imagePreviewAdapter.useBlobCache = (!this.isQrCodePublish);
    this.imageGridView.setAdapter(this.imagePreviewAdapter);

    hideEmoPanel();
    this.uin = LoginData.getInstance().getUin();
    // QR mode hides the qqSync row, preselects weiboSync, seeds the images with key_file_path and
    // takes the title and text from key_title and key_desc, never reading the stored draft.
    if (this.isQrCodePublish)
    {
      this.qqSyncContainer.setVisibility(8);
      this.weiboSyncIcon.setSelected(true);
      String str = localIntent.getStringExtra("key_file_path");
      if (!TextUtils.isEmpty(str))
      {
        if (this.selectedImages == null)
          this.selectedImages = new ArrayList();
        this.selectedImages.add(str);
        if (this.imagePreviewAdapter != null)
          this.imagePreviewAdapter.items = this.selectedImages;
      }
      this.title = localIntent.getStringExtra("key_title");
      if (!TextUtils.isEmpty(this.title))
        setTitle(this.title);
      else
        setTitle(2131427495);

      String str1 = localIntent.getStringExtra("key_desc");
      if (!TextUtils.isEmpty(str1))
        this.contentEditText.setText(str1);
      updateLocation(this.poiInfo);
      updateSendButton();
      refreshImageAdapter();
    }
    else
    {
      setTitle(2131427496);

      // A stored type of 2 asks for the camera at once; it is reset to 0 first so the request
      // fires only once, and finishOnResult with isPhotoMode turns this into a camera post that
      // skips the draft.
      if (LocalConfig.getInt("photoactivity_key_type", 0) == 2)
      {
        LocalConfig.putInt("photoactivity_key_type", 0);
        this.finishOnResult = true;
        this.isPhotoMode = true;
        this.contentEditText.clearFocus();
        this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
        hideEmoPanel();
        super.takePhoto(this);
      }

      // loadDraftSettings replaces selectedImages, so the adapter is pointed at the list
      // afterwards.
      if (!this.isPhotoMode)
        loadDraftSettings();
      if (this.imagePreviewAdapter != null)
        this.imagePreviewAdapter.items = this.selectedImages;
      updateLocation(this.poiInfo);
      updateSendButton();
      refreshImageAdapter();
    }
    initEmoWindows();
  }

  /**
   * When the base check fails, message 100001 is sent so handleMessage shows the location failure
   * state.
   */
  @Override
  protected final boolean checkStateAndNotify()
  {
    boolean bool = true;
    if (!super.checkStateAndNotify())
    {
      getHandler().sendEmptyMessage(100001);
      bool = false;
    }
    return bool;
  }

  /**
   * Starts a location request unless the label already shows the state-2 text, which prevents a
   * second request while one is pending. The state is shown first, so a failed check turns it into
   * state 3 through message 100001.
   */
  private void refreshLocation()
  {
    if (!this.locationText.getText().equals(getString(2131427624)))
    {
      updateLocationState(2, new String[0]);
      if (super.checkStateAndNotify())
        POIUtil.getInstance(this).updateRequest(2, 0);
      else
        getHandler().sendEmptyMessage(100001);
    }
  }

  /**
   * Message 100001 shows the failure state. Message 999912 carries a QZoneResult: on success the
   * first place of a non-empty list becomes the current place, while failure or an empty list
   * shows state 3 with the result's fail reason. A null result changes nothing.
   */
  @Override
  protected final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 100001:
      updateLocationState(3, new String[0]);
      return;

    case 999912:
      QZoneResult localQZoneResult = QZoneResult.unpack(paramMessage);
      QZLog.d("QZLog", TAG + "\t onHandleMessage() result:" + localQZoneResult);

      if (localQZoneResult != null)
      {
        if (localQZoneResult.isSucceed())
        {
          LbsData$PoiList localPoiList = (LbsData$PoiList)localQZoneResult.getData();
          if (localPoiList != null)
          {
            List localList = localPoiList.poiInfos;
            if ((localList != null) && (localList.size() > 0))
            {
              updateLocation((LbsData$PoiInfo)localList.get(0));
              return;
            }
          }
        }

        updateLocationState(3, new String[] { localQZoneResult.getFailReason() });
      }
      return;

    default:
      return;
    }
  }

  /**
   * Closes the keyboard and emoticon panel before handing off to the base camera flow.
   */
  @Override
  public final boolean takePhoto(Context paramContext)
  {
    this.contentEditText.clearFocus();
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    hideEmoPanel();
    return super.takePhoto(paramContext);
  }

  /**
   * Opens the camera once when a stored flag asks for it; the flag is cleared before the call so a
   * later resume does not repeat it.
   */
  private void launchCameraIfRequested()
  {
    if (LocalConfig.getBool("qzone_key_publish_mood_camera_flag", false))
    {
      LocalConfig.putBool("qzone_key_publish_mood_camera_flag", false);
      takePhoto(this);
    }
  }

  /**
   * Registers the handler with the location service while the screen is in front; onPause removes
   * it. Send button and grid are refreshed on each resume.
   */
  @Override
  protected void onResume()
  {
    QZoneBusinessService.getInstance().getLbsService().addHandler(this.handler);
    updateSendButton();
    refreshImageAdapter();
    launchCameraIfRequested();

    super.onResume();
  }

  private void syncAdapterImages()
  {
    if (this.imagePreviewAdapter != null)
      this.imagePreviewAdapter.items = this.selectedImages;
  }

  /**
   * Repeats the mode setup of onCreate for a given intent; here the photo-mode branch goes through
   * this class's takePhoto, which hides the keyboard itself.
   */
  private void initTitleBar(Intent paramIntent)
  {
    this.uin = LoginData.getInstance().getUin();
    if (this.isQrCodePublish)
    {
      this.qqSyncContainer.setVisibility(8);
      this.weiboSyncIcon.setSelected(true);
      String str = paramIntent.getStringExtra("key_file_path");

      if (!TextUtils.isEmpty(str))
      {
        if (this.selectedImages == null)
          this.selectedImages = new ArrayList();
        this.selectedImages.add(str);
        if (this.imagePreviewAdapter != null)
          this.imagePreviewAdapter.items = this.selectedImages;
      }
      this.title = paramIntent.getStringExtra("key_title");
      if (!TextUtils.isEmpty(this.title))
        setTitle(this.title);
      else
        setTitle(2131427495);

      String desc = paramIntent.getStringExtra("key_desc");
      if (!TextUtils.isEmpty(desc))
        this.contentEditText.setText(desc);
      updateLocation(this.poiInfo);

      updateSendButton();
      refreshImageAdapter();
    }
    else
    {
      setTitle(2131427496);

      if (LocalConfig.getInt("photoactivity_key_type", 0) == 2)
      {
        LocalConfig.putInt("photoactivity_key_type", 0);
        this.finishOnResult = true;
        this.isPhotoMode = true;
        takePhoto(this);
      }

      if (!this.isPhotoMode)
        loadDraftSettings();
      if (this.imagePreviewAdapter != null)
        this.imagePreviewAdapter.items = this.selectedImages;
      updateLocation(this.poiInfo);
      updateSendButton();
      refreshImageAdapter();
    }
  }

  private void loadDraftSettings()
  {
    this.qqSyncIcon.setSelected(LocalConfig.getBool(keyWithUin("shuoshuo_sync_qq"), false));
    this.weiboSyncIcon.setSelected(LocalConfig.getBool(keyWithUin("shuoshuo_sync_weibo"), false));
    this.selectedImages = LocalConfig.getShuoShuoSelectedImages(this.uin);
    this.atNameMaxLength = 0;
    this.atFriends = LocalConfig.getAtFriends(this.uin);
    Object localObject;
    if (this.atFriends != null)
    {
      int j = this.atFriends.size();

      for (int i = 0; i < j; i++)
      {
        localObject = (Friend)this.atFriends.get(i);

        // Null friends are skipped.
        if (localObject == null)
          continue;
        String str = "@" + ((Friend)localObject).name;
        if (this.atNameMaxLength < str.length())
        {
          localObject = str;
          this.atNameMaxLength = ((String)localObject).length();
        }
      }
    }
    this.draft = LocalConfig.getShuoShuoDraft(this.uin);
    this.contentEditText.setText(this.draft);
  }

  /**
   * Wipes every stored draft item for this account, but only in normal mode, the only mode that
   * writes them.
   */
  private void clearDraftIfNeeded()
  {
    if ((!this.isPhotoMode) && (!this.isQrCodePublish))
    {
      LocalConfig.putBool(keyWithUin("shuoshuo_sync_weibo"), false);
      LocalConfig.putBool(keyWithUin("shuoshuo_sync_qq"), false);
      LocalConfig.clearShuoShuoDraft(this.uin);
      LocalConfig.clearShuoShuoSelectedImages(this.uin);
      LocalConfig.clearShuoShuoStatus(this.uin);
      LbsData$LBSFile.clear();
      LocalConfig.clearAtFriends(this.uin);
    }
  }

  private String getDraft()
  {
    return LocalConfig.getShuoShuoDraft(this.uin);
  }

  /**
   * Each save method below writes only in normal mode and keys the value by account.
   */
  private void saveDraft()
  {
    if ((!this.isPhotoMode) && (!this.isQrCodePublish) && (this.contentEditText != null))
      LocalConfig.saveShuoShuoDraft(this.contentEditText.getText().toString(), this.uin);
  }

  private boolean isWeiboSyncEnabled()
  {
    return LocalConfig.getBool(keyWithUin("shuoshuo_sync_weibo"), false);
  }

  private void saveWeiboSync()
  {
    if ((!this.isPhotoMode) && (!this.isQrCodePublish))
      LocalConfig.putBool(keyWithUin("shuoshuo_sync_weibo"), this.weiboSyncIcon.isSelected());
  }

  private boolean isQqSyncEnabled()
  {
    return LocalConfig.getBool(keyWithUin("shuoshuo_sync_qq"), false);
  }

  private void saveQqSync()
  {
    if ((!this.isPhotoMode) && (!this.isQrCodePublish))
      LocalConfig.putBool(keyWithUin("shuoshuo_sync_qq"), this.qqSyncIcon.isSelected());
  }

  private void saveSelectedImages()
  {
    if ((!this.isPhotoMode) && (!this.isQrCodePublish))
      LocalConfig.setShuoShuoSelectedImages(this.selectedImages, this.uin);
  }

  private void saveAtFriends()
  {
    if ((!this.isPhotoMode) && (!this.isQrCodePublish))
      LocalConfig.saveAtFriends(this.atFriends, this.uin);
  }

  /**
   * After a successful removal, the remaining list is stored again for this account in normal
   * mode.
   */
  private void removeSelectedImage(String paramString)
  {
    // Saving and redrawing happen only when tryRemoveImage found the path.
    boolean bool = tryRemoveImage(paramString);
    if (bool)
    {
      this.imagePreviewAdapter.notifyDataSetChanged();
      this.imageContainer.invalidate();
      saveSelectedImages();
    }
  }

  /**
   * Removes the first stored path that compares equal and refreshes the grid and send button;
   * returns false for an empty path, a null or empty list, or no match.
   */
  private boolean tryRemoveImage(String paramString)
  {
    if ((TextUtils.isEmpty(paramString)) || (this.selectedImages == null) || (this.selectedImages.size() <= 0))
      return false;

    Iterator localIterator = this.selectedImages.iterator();
    String str;
    do
    {
      if (!localIterator.hasNext())
        return false;
      str = (String)localIterator.next();
    }
    while ((str == null) || (str.compareTo(paramString) != 0));

    this.selectedImages.remove(str);
    refreshImageAdapter();
    updateSendButton();
    return true;
  }

  /**
   * Replaces the selection with the picker's "_output_images": the stored list is cleared, the
   * in-memory list emptied, then each returned path re-added through addSelectedImage, which saves
   * after every add in normal mode. A missing extra leaves the selection empty.
   */
  private void updateLeftText(Intent paramIntent)
  {
    ArrayList localArrayList = paramIntent.getParcelableArrayListExtra("_output_images");

    LocalConfig.clearShuoShuoSelectedImages(this.uin);

    this.selectedImages.clear();
    if (localArrayList != null)
    {
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
        addSelectedImage(((ImageInfo)localIterator.next()).getPath());
    }
    this.imagePreviewAdapter.notifyDataSetChanged();

    if ((!this.isPhotoMode) && (!this.isQrCodePublish))
      LocalConfig.setShuoShuoSelectedImages(this.selectedImages, this.uin);
  }

  @Override
  protected void onPause()
  {
    // Pairs with the addHandler call in onResume.
    QZoneBusinessService.getInstance().getLbsService().removeHandler(this.handler);
    this.contentEditText.clearFocus();
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    hideEmoPanel();
    super.onPause();
  }

  /**
   * Only dialog id -1 is built here, an alert whose negative and neutral buttons run
   * CancelDialogNegativeListener and CancelDialogNeutralListener; other ids go to the base class.
   */
  @Override
  protected Dialog onCreateDialog(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return super.onCreateDialog(paramInt);
    case -1:
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    localBuilder.setTitle(2131427490);
    localBuilder.setIcon(2130839193);
    localBuilder.setMessage(2131427542);
    localBuilder.setNegativeButton(2131427579, new CancelDialogNegativeListener(this));
    localBuilder.setNeutralButton(2131427578, new CancelDialogNeutralListener(this));
    return localBuilder.create();
  }

  @Override
  public void onDestroy()
  {
    QZLog.d("QZLog", "---QzonePublishMoodActivity--- onDestroy--");
    super.onDestroy();
  }

  /**
   * Builds the text in a fixed order: empty text becomes a resource string, the prefix is added
   * when qqSync is on, mentions are rewritten to the @{uin:..,nick:..} form, the result is
   * filtered, two emoticon names are swapped and splash2Emo converts the emoticon codes. The task
   * then carries this text with the image list, the place and the weiboSync flag.
   */
  private void publishMood()
  {
    this.contentEditText.clearFocus();
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    hideEmoPanel();

    String content = this.contentEditText.getText().toString();
    if (TextUtils.isEmpty(content))
      content = getString(2131427627);
    boolean bool = this.qqSyncIcon.isSelected();
    // the "qm" prefix asks for the mood to be synced to QQ
    String text = bool ? "qm" + content : content;
    boolean bool1 = this.weiboSyncIcon.isSelected();
    String str = StringUtil.filterText(convertAtMentions(text));
    LocalConfig.setShuoShuoStatus(1, this.uin);
    str = EmoWindow.splash2Emo(str.replaceAll("/钱", "/金钱").replaceAll("/美女", "/MM"));

    QZoneWriteOperationService service = QZoneBusinessService.getInstance().getWriteOperationService();
    QZoneUploadShuoShuoTask task = new QZoneUploadShuoShuoTask(service.taskManager, this.handler, str, this.selectedImages, this.poiInfo, bool1,
        UploadImageTaskAdapter.makeBatchId(), 6);
    // The random key is set before addTask and is also the first element of the observer data, so
    // observers can match their entry to the queued task.
    String uniqueKey = task.uniqueKey = UUID.randomUUID().toString();
    service.taskManager.addTask(task);

    String poiName = null;
    if (this.poiInfo != null)
      poiName = !TextUtils.isEmpty(this.poiInfo.getName()) ? this.poiInfo.getName() : this.poiInfo.getAddress();

    // Observers get the text without the two-letter prefix when qqSync was on: "qmhello" is passed
    // on as "hello".
    String str1 = (bool) && (!TextUtils.isEmpty(str)) && (str.startsWith("qm")) ? str.substring(2) : str;
    Object[] data = new Object[] { uniqueKey, str1, this.selectedImages, poiName };
    ((SimpleObservable)service).notifier.notifyObservers(service, 1, data);

    // Resets the @ scan bound and sets RESULT_OK (-1); both branches of the action check then call
    // finish.
    this.atNameMaxLength = 0;
    setResult(-1);

    if ("android.intent.action.SEND".equals(getIntent().getAction()))
      finish();
    else
      finish();
  }

  private void handleAtFriendsResult(Intent paramIntent)
  {
    Bundle localBundle = paramIntent.getExtras();
    if (localBundle != null)
    {
      ArrayList localList = (ArrayList)localBundle.get("key_at_list");
      if (localList != null)
      {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          Pair localPair = (Pair)localIterator.next();
          Friend localFriend = new Friend();
          localFriend.name = ((String)localPair.second);
          localFriend.uin = ((Long)localPair.first).longValue();

          if ((localFriend.name == null) || (localFriend.uin == 0L))
            continue;
          if (this.atFriends == null)
            this.atFriends = new ArrayList();
          this.atFriends.add(localFriend);

          String str = "@" + localFriend.name;
          if (this.atNameMaxLength < str.length())
            this.atNameMaxLength = str.length();
          StringUtil.insertStrToEdit(str, this.contentEditText.getSelectionStart(), this.contentEditText);
        }

        if ((!this.isPhotoMode) && (!this.isQrCodePublish))
          LocalConfig.saveAtFriends(this.atFriends, this.uin);
      }
    }
  }

  /**
   * A path the base class reports is dropped from the selection.
   */
  @Override
  protected final void onPathChanged(String paramString)
  {
    removeSelectedImage(paramString);
  }

  /**
   * Result code 0 (RESULT_CANCELED) goes to onResultCanceled. Otherwise 6000 adds cameraPhotoPath,
   * 6001 replaces the selection with the picker output, 20110905 handles chosen friends unless the
   * result is 1, and 201208 takes the chosen place on RESULT_OK.
   */
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    if (paramInt2 == 0)
      onResultCanceled(paramInt1);
    else
      switch (paramInt1)
      {
      default:
        break;
      case 6000:
        // An empty cameraPhotoPath is recovered from the stored "PIC_TMP_PATH"; the stored key is
        // removed either way so it is not reused.
        if ((TextUtils.isEmpty(this.cameraPhotoPath)) && (LocalConfig.contains("PIC_TMP_PATH")))
          this.cameraPhotoPath = LocalConfig.getString("PIC_TMP_PATH", "");
        LocalConfig.remove("PIC_TMP_PATH");
        if (this.cameraPhotoPath != null)
        {
          addSelectedImage(this.cameraPhotoPath);
          this.imagePreviewAdapter.notifyDataSetChanged();
        }
        break;
      case 6001:
        ArrayList localArrayList = paramIntent.getParcelableArrayListExtra("_output_images");
        LocalConfig.clearShuoShuoSelectedImages(this.uin);
        this.selectedImages.clear();
        if (localArrayList != null)
        {
          Iterator localIterator = localArrayList.iterator();
          while (localIterator.hasNext())
            addSelectedImage(((ImageInfo)localIterator.next()).getPath());
        }
        this.imagePreviewAdapter.notifyDataSetChanged();

        if ((!this.isPhotoMode) && (!this.isQrCodePublish))
          LocalConfig.setShuoShuoSelectedImages(this.selectedImages, this.uin);
        break;
      case 20110905:
        if (paramInt2 != 1)
          handleAtFriendsResult(paramIntent);
        break;
      case 201208:
        if ((paramInt2 == -1) && (paramIntent != null) && (paramIntent.getExtras() != null))
          updateLocation((LbsData$PoiInfo)paramIntent.getExtras().getParcelable("key_select_poi"));
        break;
      }
  }

  /**
   * The add cell shows while fewer than 9 images are chosen: 8 show it, 9 hide it, and a null list
   * counts as having room.
   */
  private void refreshImageAdapter()
  {
    boolean bool = (this.selectedImages == null) || (this.selectedImages.size() < 9);
    ImagePreviewAdapter localAdapter = this.imagePreviewAdapter;
    localAdapter.showAddButton = bool;
    localAdapter.notifyDataSetChanged();
  }

  /**
   * Ignores empty paths and a null list. Each add saves the whole list in normal mode, then
   * refreshes the add cell and send button.
   */
  private void addSelectedImage(String paramString)
  {
    if ((TextUtils.isEmpty(paramString)) || (this.selectedImages == null))
      return;
    this.selectedImages.add(paramString);
    if ((!this.isPhotoMode) && (!this.isQrCodePublish))
      LocalConfig.setShuoShuoSelectedImages(this.selectedImages, this.uin);
    refreshImageAdapter();
    updateSendButton();
  }

  /**
   * Plays the closing transition; in QR mode it also evicts each chosen path from the ImageLoader
   * memory cache.
   */
  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(2130968583, 2130968584);

    if ((this.isQrCodePublish) && (this.selectedImages != null))
    {
      Iterator localIterator = this.selectedImages.iterator();
      while (localIterator.hasNext())
      {
        String str = (String)localIterator.next();
        ImageLoader.getInstance(this).removeFromMemoryCache(str);
      }
    }
  }

  private void exitPage()
  {
    finish();
  }

  private void exitPageNow()
  {
    finish();
  }

  /**
   * Back (key code 4) first closes a visible emoticon view and only otherwise finishes; both cases
   * consume the event.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    if (paramInt == 4)
    {
      if (this.emoView.getVisibility() == 0)
      {
        hideEmoPanel();
        return bool;
      }
      finish();
      return bool;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  /**
   * On back release focus and keyboard are dropped as well, and the event still reaches the base
   * class.
   */
  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      this.contentEditText.clearFocus();
      this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
      hideEmoPanel();
    }
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  /**
   * Hides the keyboard and posts EmoPanelRunnable 100 ms later. While isHideScheduled is true any
   * further call returns at once; this class only ever sets the flag, and it is public.
   */
  private void hideKeyboardDelayed()
  {
    if (this.isHideScheduled)
      return;
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    this.isHideScheduled = true;
    getHandler().postDelayed(new EmoPanelRunnable(this), 100L);
  }

  /**
   * Does nothing unless isEmoVisible is true; otherwise it clears the flag, hides both emoticon
   * views and resets the toggle icon.
   */
  public final void hideEmoPanel()
  {
    if (!this.isEmoVisible)
      return;
    this.isEmoVisible = false;
    this.emoView.setVisibility(8);
    this.emoContainer.setVisibility(8);
    this.emoToggleButton.setImageResource(2130839149);
  }

  /**
   * Synchronized and guarded by the shared actionSheet field, so a second tap cannot open another
   * sheet while one shows; PhotoActionSheetListener handles the two options.
   */
  private synchronized void showPhotoActionSheet()
  {
    this.contentEditText.clearFocus();
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    hideEmoPanel();

    if ((this.actionSheet != null) && (this.actionSheet.isShowing()))
      return;

    ActionSheet localActionSheet = ActionSheet.create(this);
    localActionSheet.addButton(localActionSheet.context.getText(2131427629), 1);
    localActionSheet.addButton(localActionSheet.context.getText(2131427630), 1);
    localActionSheet.addCancelButton(localActionSheet.context.getText(2131427651));
    localActionSheet.onButtonClickListener = new PhotoActionSheetListener(this, localActionSheet);
    localActionSheet.show();

    this.actionSheet = localActionSheet;
  }

  /**
   * Same guard as showPhotoActionSheet, with LocationActionSheetListener handling the two options.
   */
  public final synchronized void showLocationActionSheet()
  {
    this.contentEditText.clearFocus();
    this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    hideEmoPanel();

    if ((this.actionSheet != null) && (this.actionSheet.isShowing()))
      return;

    ActionSheet localActionSheet = ActionSheet.create(this);
    localActionSheet.addButton(localActionSheet.context.getText(2131427633), 1);
    localActionSheet.addButton(localActionSheet.context.getText(2131427634), 1);
    localActionSheet.addCancelButton(localActionSheet.context.getText(2131427651));
    localActionSheet.onButtonClickListener = new LocationActionSheetListener(this, localActionSheet);
    localActionSheet.show();

    this.actionSheet = localActionSheet;
  }

  /**
   * Opens the place picker with the current place; its answer returns under request code 201208 in
   * onActivityResult.
   */
  private void openLocationPicker()
  {
    Intent localIntent = new Intent(this, QZoneMoodSelectLocation.class);
    localIntent.putExtra("key_current_poi_info", this.poiInfo);
    startActivityForResult(localIntent, 201208);
  }

  /**
   * Turns each chosen path into an ImageInfo for the gallery picker, skipping paths whose
   * ImageInfo constructor throws InvalidImageException, and caps the selection at 9.
   */
  public final boolean openLocalPhotoPicker()
  {
    ArrayList localArrayList = new ArrayList();
    Object localObject = this.selectedImages;
    if (localObject != null)
    {
      localObject = ((List)localObject).iterator();
      while (((Iterator)localObject).hasNext())
      {
        String str = (String)((Iterator)localObject).next();
        try
        {
          ImageInfo localImageInfo = new ImageInfo(str);
          localArrayList.add(localImageInfo);
        }
        catch (ImageInfo$InvalidImageException localInvalidImageException)
        {
          localInvalidImageException.printStackTrace();
        }
      }
    }
    return onLocalPhoto(this, localArrayList, 9);
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView == this.atFriendsView)
    {
      this.contentEditText.clearFocus();
      this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
      hideEmoPanel();
      Intent localIntent = new Intent(this, QZoneSelectFriendActivity.class);
      prepareIntent(localIntent);
      // 67108864 is FLAG_ACTIVITY_CLEAR_TOP; the chosen friends return under request code
      // 20110905.
      localIntent.addFlags(67108864);
      startActivityForResult(localIntent, 20110905);
    }
    else if (paramView == this.locationView)
    {
      this.contentEditText.clearFocus();
      this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
      hideEmoPanel();
      // With a poi already set, a tap opens the location action sheet instead of requesting a new location.
      if ((this.poiInfo != null))
      {
        showLocationActionSheet();
        return;
      }

      // Same request logic as refreshLocation: skipped while the label shows the state-2 text.
      if (!this.locationText.getText().equals(getString(2131427624)))
      {
        updateLocationState(2, new String[0]);
        boolean checkStateAndNotify = super.checkStateAndNotify();
        if (!checkStateAndNotify)
          getHandler().sendEmptyMessage(100001);
        if (checkStateAndNotify)
          POIUtil.getInstance(this).updateRequest(2, 0);
      }
    }
    else if (paramView == this.emoToggleButton)
    {
      // A hidden panel goes through hideKeyboardDelayed; a shown one is closed and the keyboard
      // forced back with SHOW_FORCED.
      if (!this.isEmoVisible)
        hideKeyboardDelayed();
      else
      {
        hideEmoPanel();
        this.inputMethodManager.showSoftInput(this.contentEditText, 2);
      }
    }
    else if ((paramView == this.weiboSyncContainer) || (paramView == this.weiboSyncIcon))
    {
      // The icon's selected state is what publishMood reads and what is stored per account.
      this.weiboSyncIcon.setSelected(!this.weiboSyncIcon.isSelected());
      if ((!this.isPhotoMode) && (!this.isQrCodePublish))
        LocalConfig.putBool(keyWithUin("shuoshuo_sync_weibo"), this.weiboSyncIcon.isSelected());
    }
    else if ((paramView == this.qqSyncContainer) || (paramView == this.qqSyncIcon))
    {
      this.qqSyncIcon.setSelected(!this.qqSyncIcon.isSelected());
      if ((!this.isPhotoMode) && (!this.isQrCodePublish))
        LocalConfig.putBool(keyWithUin("shuoshuo_sync_qq"), this.qqSyncIcon.isSelected());
    }
  }

  private boolean hasContent()
  {
    // Unlike updateSendButton, this checks the raw text without filtering it.
    return (!TextUtils.isEmpty(this.contentEditText.getText())) || (this.selectedImages.size() > 0);
  }

  /**
   * Send is offered when the filtered text is non-empty or at least one image is chosen; text that
   * filterText reduces to nothing, with no images, keeps the disabled button.
   */
  private void updateSendButton()
  {
    int i = 0;

    if (this.contentEditText != null)
    {
      i = StringUtil.filterText(this.contentEditText.getText().toString()).length();
    }
    if ((i == 0) && ((this.selectedImages == null) || (this.selectedImages.size() == 0)))
      switchRightView(false);
    else
      switchRightView(true);
  }

  /**
   * Pages the emoticons into GridViews: 3 rows of 7 in portrait (orientation 1), otherwise 2 rows
   * of 11. Each page holds rows times columns minus one emoticons, so portrait has 21 cells and 20
   * emoticons; 105 emoticons would give ceil(105 / 20) = 6 pages, the last holding 105 % 20 = 5.
   */
  private void initEmoWindows()
  {
    this.emoView.reset();
    int j;
    int k;
    if (getResources().getConfiguration().orientation == 1)
      j = 3;
    else
      j = 2;
    if (getResources().getConfiguration().orientation == 1)
      k = 7;
    else
      k = 11;
    int m = j * k;
    int n = m - 1;
    int i1 = (int)Math.ceil(com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM / (n * 1.0D));
    j = 1;
    while (j <= i1)
    {
      GridView localGridView = (GridView)LayoutInflater.from(this).inflate(2130903345, this.emoView, false);
      localGridView.setNumColumns(k);
      localGridView.setSelector(2130837752);

      // the last page only holds the remaining emoticons
      if (j == i1)
        n = com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM % n;
      // Each adapter gets its 1-based page number, this page's emoticon count and the page's cell
      // count.
      EmoWindowAdapter localAdapter = new EmoWindowAdapter(this, j, n, m);
      localGridView.setAdapter(localAdapter);

      // Full width (MATCH_PARENT), height wrapping the content.
      localGridView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

      this.emoView.addScreen(localGridView);
      localGridView.setOnItemClickListener(new EmoItemClickListener(this, localAdapter));
      j++;
    }
  }

  private boolean hasEmoPending()
  {
    return (this.emoStart != -1) && (this.emoEnd != -1) && (this.emoText != null) && (this.emoText.length() > 0);
  }

  private boolean hasAtPending()
  {
    return (this.atStart != -1) && (this.atEnd != -1) && (this.atText != null) && (this.atText.length() > 0);
  }

  private void clearEmoState()
  {
    this.emoText = "";
    this.emoStart = -1;
    this.emoEnd = -1;
  }

  private void clearAtState()
  {
    this.atText = "";
    this.atStart = -1;
    this.atEnd = -1;
  }

  /**
   * Scans back from paramInt, inclusive, over at most 6 characters for '/' and returns its index,
   * or -1. For "ab/xy" and paramInt 4 it checks 'y', then 'x', then finds '/' at 2. Text of length
   * 0 or 1 gives -1.
   */
  private static int findSlashBack(CharSequence paramCharSequence, int paramInt)
  {
    if ((paramCharSequence == null) || (paramCharSequence.length() <= 1))
      return -1;

    int i = paramCharSequence.length();
    int j = i;
    if (i > paramInt)
      j = paramInt;
    i = 1;
    while ((j >= 0) && (i <= 6))
    {
      if (paramCharSequence.charAt(j) == '/')
        return j;
      j--;
      i++;
    }
    return -1;
  }

  private int findAtIndex(CharSequence paramCharSequence, int paramInt)
  {
    if ((paramCharSequence == null) || (paramCharSequence.length() <= 1))
      return -1;

    int i = paramCharSequence.length();
    int j = i;
    if (i > paramInt)
      j = paramInt;
    i = 1;
    while ((j >= 0) && (i <= this.atNameMaxLength))
    {
      if ((paramCharSequence.charAt(j) == '@') && (isAtFriend(paramCharSequence.toString().substring(j, paramInt + 1))))
        return j;
      j--;
      i++;
    }
    return -1;
  }

  /**
   * True when the pending emoticon text equals an entry of EMO_FAST_SYMBOL, ignoring case; the
   * literal tested on the same line also counts, but only inside the loop, so an empty array gives
   * false.
   */
  private boolean isEmoFastSymbol()
  {
    if ((this.emoStart != -1) && (this.emoEnd != -1) && (this.emoText != null) && (this.emoText.length() > 0))
    {
      int i = com.tencent.mobileqq.service.message.EmoWindow.EMO_FAST_SYMBOL.length;
      for (int j = 0; j < i; j++)
      {
        String str = com.tencent.mobileqq.service.message.EmoWindow.EMO_FAST_SYMBOL[j];
        if (((str != null) && (str.equalsIgnoreCase(this.emoText))) || ((this.emoText != null) && (this.emoText.equalsIgnoreCase("/嘘"))))
          return true;
      }
    }
    return false;
  }

  /**
   * Case-insensitive match of paramString against "@" plus each friend's name; null friends, null
   * names or null input never match.
   */
  private boolean isAtFriend(String paramString)
  {
    if ((this.atStart != -1) && (this.atEnd != -1) && (this.atText != null))
      this.atText.length();

    if (this.atFriends != null)
    {
      int i = this.atFriends.size();

      for (int j = 0; j < i; j++)
      {
        Friend localFriend = (Friend)this.atFriends.get(j);

        if ((localFriend == null) || (localFriend.name == null) || (paramString == null) || (!paramString.equalsIgnoreCase("@" + localFriend.name)))
          continue;
        return true;
      }
    }
    return false;
  }

  /**
   * Same count refreshWordCount uses: length after StringUtil.filterText, or 0 before the edit
   * text exists.
   */
  private int getFilteredTextLength()
  {
    return this.contentEditText != null ? StringUtil.filterText(this.contentEditText.getText().toString()).length() : 0;
  }

  /**
   * Line height from the paint's metrics, rounded up: ascent -11.2 and descent 2.9 give 14.1, so
   * 15. A null paint gives 0.
   */
  private static int getFontHeight(Paint paramPaint, float paramFloat)
  {
    if (paramPaint == null)
      return 0;
    Paint.FontMetrics localFontMetrics = paramPaint.getFontMetrics();
    return (int)Math.ceil(localFontMetrics.descent - localFontMetrics.ascent);
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  /**
   * Runs before each edit. Only a single-character delete (count 1, after 0) is examined: the
   * emoticon and @ spans holding the deleted char are recorded from the old text, and a found @
   * span clears the emoticon span. Any exception resets both spans, so the delete then goes
   * through unchanged.
   */
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    try
    {
      // only a single deleted character is handled
      if ((paramInt2 != 1) || (paramInt3 != 0))
        return;
      this.emoStart = findSlashBack(paramCharSequence, paramInt1);
      if (this.emoStart == -1)
      {
        this.emoStart = -1;
        this.emoEnd = -1;
        this.emoText = "";
      }
      else
      {
        this.emoEnd = paramInt1;
        // The span includes the char being deleted: deleting 'y' at 4 in "ab/xy" records "/xy"
        // from 2 to 4.
        this.emoText = paramCharSequence.toString().substring(this.emoStart, this.emoEnd + 1);
        QZLog.d("Edit", "st=" + this.emoStart + ",ed=" + this.emoEnd + ",tmp=" + this.emoText);
      }
      this.atStart = findAtIndex(paramCharSequence, paramInt1);
      if (this.atStart == -1)
      {
        this.atText = "";
        this.atStart = -1;
        this.atEnd = -1;
      }
      else
      {
        this.atEnd = paramInt1;
        this.atText = paramCharSequence.toString().substring(this.atStart, this.atEnd + 1);
        this.emoStart = -1;
        this.emoEnd = -1;
        this.emoText = "";
        QZLog.d("Edit", "atStatr=" + this.emoStart + ",atEnd=" + this.emoEnd + ",tmp=" + this.atText);
      }
    }
    catch (Exception localException)
    {
      this.emoStart = -1;
      this.emoEnd = -1;
      this.emoText = "";
      this.atText = "";
      this.atStart = -1;
      this.atEnd = -1;
    }
  }

  /**
   * Shows the remaining count only once fewer than 10 characters remain: 495 filtered characters
   * show "5", 503 show "-3" in a second color. The draft is saved only while the text fits in 500.
   */
  private void refreshWordCount()
  {
    int i = 0;
    if (this.contentEditText != null)
    {
      i = StringUtil.filterText(this.contentEditText.getText().toString()).length();
    }
    // Counted on the filtered text, so filterText decides what counts toward the limit.
    int j = 500 - i;
    if (j < 10)
    {
      boolean bool = j < 0;
      Object localObject;
      int k;
      if (bool)
      {
        localObject = "-" + Math.abs(j);
        k = getResources().getColor(2131296367);
      }
      else
      {
        localObject = "" + j;
        k = getResources().getColor(2131296366);
      }
      this.wordCountView.setTextColor(k);
      this.wordCountView.setText((CharSequence)localObject);
      if (this.wordCountView.getVisibility() != 0)
        this.wordCountView.setVisibility(0);
    }
    else if (this.wordCountView.getVisibility() != 8)
    {
      this.wordCountView.setVisibility(8);
    }

    updateSendButton();

    if ((i <= 500) && (!this.isPhotoMode) && (!this.isQrCodePublish) && (this.contentEditText != null))
      LocalConfig.saveShuoShuoDraft(this.contentEditText.getText().toString(), this.uin);
  }

  /**
   * Runs after each edit with this watcher removed, so the deletes below do not call back into it;
   * both paths add it again. Since the deleted char is already gone, delete(start, end) removes
   * the rest of the span: deleting 'y' from "ab/xy" leaves "ab/x", and a matching "/xy" then loses
   * [2, 4), leaving "ab".
   */
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.contentEditText.removeTextChangedListener(this);
    if (paramCharSequence == null)
    {
      this.contentEditText.addTextChangedListener(this);
      this.emoStart = -1;
      this.emoEnd = -1;
      this.emoText = "";
      this.atText = "";
      this.atStart = -1;
      this.atEnd = -1;
    }
    else
    {
      // a partly deleted emoticon or @mention is removed as a whole
      if (isEmoFastSymbol())
        this.contentEditText.getEditableText().delete(this.emoStart, this.emoEnd);
      // For a mention, deleting the last letter of "@Bob" leaves "@Bo", which this delete removes
      // as a whole.
      if (isAtFriend(this.atText))
        this.contentEditText.getEditableText().delete(this.atStart, this.atEnd);

      this.emoStart = -1;
      this.emoEnd = -1;
      this.emoText = "";
      this.atText = "";
      this.atStart = -1;
      this.atEnd = -1;

      // Runs after the span deletes, so the counter and stored draft see the final text.
      refreshWordCount();

      this.contentEditText.addTextChangedListener(this);
    }
  }

  /**
   * Appends the account id: "shuoshuo_sync_qq" with uin 12345 becomes "shuoshuo_sync_qq_12345".
   */
  private String keyWithUin(String paramString)
  {
    return paramString + "_" + this.uin;
  }

  /**
   * Same mention rewrite as convertAtMentions followed by StringUtil.filterText; a null input goes
   * straight to filterText.
   */
  private String formatTextForPublish(String paramString)
  {
    if (paramString == null)
      return StringUtil.filterText(paramString);

    if ((this.atFriends == null) || (this.atFriends.size() == 0))
      return StringUtil.filterText(paramString);

    Iterator localIterator = this.atFriends.iterator();
    while (localIterator.hasNext())
    {
      Friend localFriend = (Friend)localIterator.next();

      String str2 = localFriend.name == null ? "" + localFriend.uin : localFriend.name;
      str2 = str2.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
      String str1 = "@{uin:" + localFriend.uin + ",nick:" + str2 + "}";
      str2 = "@" + localFriend.name;

      if ((TextUtils.isEmpty(localFriend.name)) || (!paramString.contains(str2)))
        continue;
      paramString = StringUtil.replaceFirst(str2, paramString, str1);
    }

    return StringUtil.filterText(paramString);
  }

  public final String convertAtMentions(String paramString)
  {
    if (paramString == null)
      return null;

    if ((this.atFriends == null) || (this.atFriends.size() == 0))
      return paramString;

    Iterator localIterator = this.atFriends.iterator();
    while (localIterator.hasNext())
    {
      Friend localFriend = (Friend)localIterator.next();

      String str2 = localFriend.name == null ? "" + localFriend.uin : localFriend.name;
      str2 = str2.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
      String str1 = "@{uin:" + localFriend.uin + ",nick:" + str2 + "}";
      // Matching uses the raw name, while the escaped name only goes into the replacement.
      str2 = "@" + localFriend.name;

      if ((TextUtils.isEmpty(localFriend.name)) || (!paramString.contains(str2)))
        continue;
      paramString = StringUtil.replaceFirst(str2, paramString, str1);
    }

    return paramString;
  }
}
