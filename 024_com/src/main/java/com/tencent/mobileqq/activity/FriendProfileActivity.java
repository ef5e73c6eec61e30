/*
 * Shows the profile card of one account, whose number comes in an `AllInOne` parcelable extra: a
 * header with avatar, nickname, gender, age, level, vote count and a cover background, plus
 * visitor, photo, tag and external-link sections. `onCreate` reads the intent extras, builds the
 * views, registers the observers, the broadcast receiver and the transfer handler, and then asks
 * `CardHandler` to load the card. The listener objects held in fields call back through the static
 * `access$` bridges to rebind parts of the screen, for example `bindCard`, `updatePhotoAdapter` or
 * `applyBackgroundKey`. `profileData.type` decides which sections and actions appear, and types 1
 * and 5 are the editable own-profile modes tested by `isEditable`. Cover images are looked up by
 * file key in a local background directory, downloaded through the transfer controller when
 * missing, and cross-faded into `backgroundView`.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.util.JumpDetailUtil;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.Filekeys;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.transfile.PortraitTransfileProcessor;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.FontUtils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.mobileqq.widget.CustomAlertDialog;
import com.tencent.mobileqq.widget.MyGridView;
import com.tencent.mobileqq.widget.TimedSliderSwitch;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.FriendListListener;
import unnamed.VoteWithAnimationListener;
import unnamed.LevelClickListener;
import unnamed.QZoneClickListener;
import unnamed.WeiboClickListener;
import unnamed.FeedClickListener;
import unnamed.BackgroundFadeTask;
import unnamed.EditClickListener;
import unnamed.DetailClickListener;
import unnamed.SignatureClickListener;
import unnamed.ItemClickListener;
import unnamed.DialogCancelListener;
import unnamed.SectionClickListener;
import unnamed.PortraitTransHandler;
import unnamed.QZoneSyncCancelListener;
import unnamed.QZoneSyncConfirmListener;
import unnamed.AvatarCopyThread;
import unnamed.ShowUploadingPhotoTask;
import unnamed.ClearPhotosTask;
import unnamed.FaceMoreClickListener;
import unnamed.BackClickListener;
import unnamed.TitleClickListener;
import unnamed.ReportConfirmListener;
import unnamed.TitleChatClickListener;
import unnamed.GenderCancelListener;
import unnamed.GenderConfirmListener;
import unnamed.GenderChoiceListener;
import unnamed.EditTagClickListener;
import unnamed.VoteClickListener;
import unnamed.VisitorClickListener;
import unnamed.RefreshPhotosTask;
import unnamed.FileTransferTask;
import unnamed.ToastTask;
import unnamed.CustomDialogCancelListener;
import unnamed.TopLeftClickListener;
import unnamed.TopRightClickListener;
import unnamed.TagAddClickListener;
import unnamed.VisitCountClickListener;
import unnamed.CardListener;
import unnamed.OptionItemListener;
import unnamed.OptionDismissListener;
import unnamed.ModifyReceiver;
import unnamed.MessageListener;
import unnamed.DeleteConfirmListener;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmOkListener;
import unnamed.AvatarClickListener;
import unnamed.VoteAnimationListener;
import unnamed.PhotoGridAdapter;
import unnamed.VisitorGridAdapter;
import unnamed.TagGridAdapter;

public class FriendProfileActivity extends ProfileActivity
implements AdapterView.OnItemClickListener, View.OnClickListener
{
  /**
   * Full and half alpha; `updateSyncIcons` uses the same 255 and 128 as literals.
   */
  private static final int ALPHA_A = 255;
  private static final int ALPHA_B = 128;
  /**
   * Dialog ids for `onCreateDialog`: 0 builds the tag/photo confirm dialog, 1 the report
   * confirmation and 2 the loading dialog.
   */
  private static final int COMFIRM_REPORT_ALERT = 1;
  public static final int EDIT_INTRO_HINT = 1;
  public static final int EDIT_SIGNATURE_HINT = 2;
  public static final int ENTRY_NEAR_PEOPLE = 1;
  public static final int ENTRY_NEAR_TROOP = 4;
  public static final int ENTRY_VISITORS = 3;
  public static final int ENTRY_VOTERS = 2;
  public static final String KEY_ENTRY_TO_CARD = "source_to_profile";
  private static final int LOADING_DIALOG = 2;
  /**
   * Matches the literal cap of 8 visitors that `setVisitors` applies when it copies the list.
   */
  protected static final int MAX_VISITOR_COUNT = 8;
  private static final int NO_TAG_PHOTO_ALERT = 0;
  /**
   * `initFaceSection` compares `iFaceNum` against the same literal 8 to decide whether the "more"
   * row is shown.
   */
  private static final int PHOTO_MAX_NUM_IN_CARD = 8;
  /**
   * Placeholder character that `setSignature` appends to text and then covers with an `ImageSpan`,
   * so the icon sits right after the signature.
   */
  private static final String PIC_TEXT = "!";
  /**
   * Request codes passed to `startActivityForResult` and switched on in `onActivityResult`;
   * `takePhoto` always uses 801, and `handlePhotoResult` starts the preview with 800.
   */
  public static final int PORTRAIT_DETAIL_REQUEST = 881;
  public static final int PORTRAIT_PREVIEW_REQUEST = 880;
  /**
   * The three states that `updateSyncIcons` compares the `bQzoneInfo` and `bWeiboInfo` bytes
   * against, written there as the literals 0, 1 and 2.
   */
  private static final int SNS_STATUS_NONE = 2;
  private static final int SNS_STATUS_PRIVATE = 1;
  private static final int SNS_STATUS_PUBLIC = 0;
  private static final String TAG = "FriendProfileActivity";
  private static final int TEXTCOLOR_A = -11250604;
  private static final int TEXTCOLOR_B = -5131855;
  public static final int UPLOAD_LOCALPHOTO_REQUEST = 802;
  public static final int UPLOAD_LOCALPHOTO_REQUEST_FOR_PORTRAIT = 804;
  public static final int UPLOAD_PREVIEWPHOTO_REQUEST = 800;
  public static final int UPLOAD_SHOTPHOTO_REQUEST = 801;
  public static final int UPLOAD_SHOTPHOTO_REQUEST_FOR_PORTRAIT = 803;
  public static final int VISITORS_REQUEST = 882;
  public static final int VOTERS_REQUEST = 883;
  /**
   * The same 2000 ms is passed as a literal when `initVoterSwitcher` builds the
   * `TimedSliderSwitch`.
   */
  private static final int VotersSlideDuration = 2000;
  public static final int[][] tagBtnTextColors = { { 2130838610, 2131230781 }, { 2130838613, 2131230782 }, { 2130838616, 2131230783 } };
  public float density;
  public long pendingTime;
  protected VisitorGridAdapter visitorAdapter;
  public Dialog loadingDialog;
  public Uri photoUri;
  public View profileHeader;
  public ViewGroup titleBar;
  protected GridView gridView;
  public ImageButton voteButton;
  public TextView titleActionView;
  public CardHandler cardHandler;
  public FriendListHandler friendListHandler;
  public QQCustomDialog customDialog;
  public TimedSliderSwitch voterSwitcher;
  public String fileKey;
  /**
   * Last cover key given to `applyBackgroundKey`; `onResume` passes it again when `onStop` has
   * cleared the background drawable.
   */
  private byte[] backgroundFileKey;
  public long[] troopUins;
  ViewGroup[] sectionViews;
  ImageView[] photoViews;
  public long timestamp;
  public View visitorSection;
  private GridView visitorGrid;
  public TextView signatureView;
  public boolean fromQc;
  public int flag;
  public View photoSection;
  private GridView tagGrid;
  public TextView voteText;
  public QQCustomDialog confirmDialog;
  private View tagSection;
  public GridView photoGrid;
  public ArrayList photoKeys;
  private View tagEmptyView;
  public String discussionUin;
  private int specialFlag;
  private View tagAddView;
  public boolean isFriend;
  public View cardView;
  public View voteView;
  public View photoSection2;
  public View backgroundView;
  public ProfileActivity.AllInOne profileData = null;
  public QQCustomDialog qzoneDialog = null;
  public int photoItemWidth = 0;
  public int avatarItemWidth = 0;
  protected boolean profileChanged = false;
  /**
   * Stays -1 until `onCreate` reads it from `CardHandler`; it is then used as the thumbnail size,
   * as a directory name in thumbnail paths and as the suffix of transfer processor keys.
   */
  public int albumThumbScale = -1;
  public HashMap keyMap = new HashMap();
  /**
   * Hex-string file keys of the album photos; `updatePhotoAdapter`, `updatePhotos` and the 880
   * result handling replace it with a new list, and `onDestroy` clears it.
   */
  public LinkedList albumKeys = new LinkedList();
  public HashMap cache = new HashMap();
  /**
   * Path, or default cover key, of the image now shown in the header; `setBackgroundPath` skips
   * decoding when asked for the same value, and `onStop` sets it to null so the next call decodes
   * again.
   */
  private String backgroundKey = "";
  /**
   * Parallel icon and label resource arrays: each index pairs one icon with the label at the same
   * index.
   */
  int[] actionIconIds = { 2130837806, 2130837809 };
  int[] actionTextIds = { 2131363040, 2131363041 };
  int[] optionIconIds = { 2130837808, 2130837810, 2130837807 };
  int[] optionTextIds = { 2131362206, 2131362079, 2131362661 };
  int[] singleIconIds = { 2130837805 };
  int[] singleTextIds = { 2131362069 };
  int[] friendIconIds = { 2130837805, 2130837808, 2130837811 };
  int[] friendTextIds = { 2131362069, 2131362206, 2131362731 };
  int[] strangerIconIds = { 2130837805, 2130837811 };
  int[] strangerTextIds = { 2131362069, 2131362731 };
  public TextView nicknameView = null;
  public TextView ageView = null;
  public TextView genderView = null;
  public View singleView = null;
  public TextView voteCountView = null;
  public TextView voteIncrementView = null;
  public ImageView avatarView = null;
  /**
   * Header height in dp; `applyBackground` multiplies it by the display density to get the pixel
   * height of the scaled cover.
   */
  private int maxBackgroundDp = 320;
  protected HashMap imageCache = new HashMap();
  protected HashMap tagCache = new HashMap();
  public ArrayList visitorList = new ArrayList();
  public ArrayList sliderItems = new ArrayList();
  protected ArrayList photoList = new ArrayList();
  /**
   * When true, an empty cover key shows the built-in cover through `setDefaultBackground` instead
   * of the plain fallback resource.
   */
  public boolean useDefaultBackground = false;
  public boolean hasTempAvatar = false;
  public boolean needNick = false;
  public String troopCode = null;
  public boolean fromTroopChat = false;
  public String chatUin = "";
  public int friendType = -1;
  /**
   * Set by `onPause` and cleared by `onResume`; `showConfirmDialogOrToast` shows nothing while it
   * is true.
   */
  public boolean paused = false;
  /**
   * Registered with the app under this class in `onCreate` and removed in `onDestroy`;
   * `applyBackground` also uses it to post the delayed fade task.
   */
  public Handler handler = new Handler();
  /**
   * Each observer and listener below is created with a reference to this activity; the three
   * observers are added in `onCreate` and removed in `onDestroy`.
   */
  private FriendListObserver friendListObserver = new FriendListListener(this);
  AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
  public View.OnClickListener sectionClickListener = new SectionClickListener(this);
  TransProcessorHandler transHandler = new PortraitTransHandler(this);
  public View.OnClickListener faceMoreClickListener = new FaceMoreClickListener(this);
  public QQCustomSingleChoiceDialog choiceDialog = null;
  public View.OnClickListener editListener = new EditTagClickListener(this);
  public View.OnClickListener voteClickListener = new VoteClickListener(this);
  public View.OnClickListener visitorClickListener = new VisitorClickListener(this);
  CardObserver cardObserver = new CardListener(this);
  public CustomAlertDialog optionDialog = null;
  BroadcastReceiver modifyReceiver = new ModifyReceiver(this);
  private MessageObserver messageObserver = new MessageListener(this);

  /**
   * Static bridges like this one let the listener classes, which hold this activity, reach its
   * private methods; each bridge only forwards its arguments.
   */
  public static void access$11100(FriendProfileActivity activity, int iconRes, String message)
  {
    activity.showConfirmDialogOrToast(iconRes, message);
  }

  public static QQCustomSingleChoiceDialog access$11300(FriendProfileActivity activity, Card card)
  {
    return activity.createSingleChoiceDialog(card);
  }

  public static void access$11400(FriendProfileActivity activity, String uin)
  {
    activity.showConfirmDialog(uin);
  }

  public static void access$4300(FriendProfileActivity activity, Card card)
  {
    activity.updatePhotoAdapter(card);
  }

  public static void access$4500(FriendProfileActivity activity, byte[] key)
  {
    activity.applyBackgroundKey(key);
  }

  public static void access$4900(FriendProfileActivity activity, String url)
  {
    activity.openBrowser(url);
  }

  public static void access$5300(FriendProfileActivity activity, Card card)
  {
    activity.initFaceSection(card);
  }

  public static void access$5400(FriendProfileActivity activity, Card card)
  {
    activity.updateFaceCountText(card);
  }

  public static void access$6100(FriendProfileActivity activity)
  {
    activity.showOptionMenu();
  }

  public static void access$6700(FriendProfileActivity activity, String uin, int type)
  {
    activity.startFileTransfer(uin, type);
  }

  public static void access$7000(FriendProfileActivity activity, String uin, int uinType)
  {
    activity.startChat(uin, uinType);
  }

  public static void access$7100(FriendProfileActivity activity)
  {
  }

  public static void access$7600(FriendProfileActivity activity)
  {
    activity.showPhotoPlaceholder();
  }

  public static void access$7700(FriendProfileActivity activity, Card card)
  {
    activity.bindCard(card);
  }

  public static void access$800(FriendProfileActivity activity, int requestCode)
  {
    activity.pickPhoto(requestCode);
  }

  public static void access$900(FriendProfileActivity activity)
  {
    activity.takePhoto();
  }

  public static void access$9400(FriendProfileActivity activity, int value)
  {
    activity.showToast(value);
  }

  public static void access$9500(FriendProfileActivity activity, Card card)
  {
    activity.initSingleView(card);
  }

  public static void access$9800(FriendProfileActivity activity, Card card)
  {
    activity.initVoterSwitcher2(card);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The card handler must be in place before the last step of `onCreate` calls `loadCard` on it.
    this.cardHandler = ((CardHandler)this.app.getBusinessHandler("card"));
    // The receiver is registered this early, and `onDestroy` unregisters it.
    registerModifyReceiver();
    this.density = getResources().getDisplayMetrics().density;
    this.useDefaultBackground = false;
    addObserver(this.cardObserver);
    addObserver(this.messageObserver);
    this.friendListHandler = ((FriendListHandler)this.app.getBusinessHandler("friendlist"));
    addObserver(this.friendListObserver);
    getSharedPreferences(this.app.getCurrentAccountUin(), 0);
    String str = CardHandler.getTempAvatarFileKey(this, this.app.getCurrentAccountUin());
    // A stored temporary avatar key counts only when it is non-null and not empty; `uploadAvatar`
    // writes this key after starting an upload.
    this.hasTempAvatar = ((str != null) && (!"".equals(str)));
    this.albumThumbScale = CardHandler.getAlbumThumbScale(this);
    // Both cell widths depend only on display metrics and dimension resources, so they can be
    // computed before any view exists.
    this.photoItemWidth = calcPhotoWidth();
    this.avatarItemWidth = calcAvatarWidth();
    this.profileData = ((ProfileActivity.AllInOne)getIntent().getParcelableExtra("AllInOne"));
    // A missing profile or uin is logged and the activity is asked to finish.
    if ((this.profileData == null) || (this.profileData.uin == null))
    {
      QLog.d("FriendProfileActivity", 3, new StringBuilder().append("fatal error allinone = ").append(this.profileData).append(" allinone.uin =")
          .append(String.valueOf(this.profileData != null ? (Object)this.profileData.uin : (Object)Integer.valueOf(-1))).toString());
      finish();
    }
    // Viewing one's own account under any type other than 5 is normalised to type 1, so
    // `isEditable` and every type switch treat it as the own-profile card.
    if ((this.app.getAccount().equals(this.profileData.uin)) && (this.profileData.type != 5))
      this.profileData.type = 1;
    this.fromQc = getIntent().getBooleanExtra("fromQC", false);
    getIntent().getIntExtra("source_to_profile", 0);
    getIntent().getStringExtra("PREVIOUS_WINDOW");
    getIntent().getStringExtra("PREVIOUS_UIN");
    this.friendType = getIntent().getIntExtra("friendtype", -1);
    this.chatUin = getIntent().getStringExtra("chatUin");
    this.discussionUin = getIntent().getStringExtra("discussionUin");
    this.specialFlag = getIntent().getExtras().getInt("cSpecialFlag");
    this.needNick = false;
    // Coming from a group chat, `troopUins` gets the profile uin parsed as a long, which throws
    // `NumberFormatException` for a non-numeric uin; the troop code and the nickname request flag
    // come from the same intent.
    if (getIntent().getBooleanExtra("fromTroopChat", false))
    {
      this.fromTroopChat = true;
      this.troopUins = new long[] { Long.parseLong(this.profileData.uin) };
      this.troopCode = getIntent().getStringExtra("troop_code");
      this.needNick = getIntent().getBooleanExtra("needGetNick", false);
    }
    // The layout must be set before `initTitleBar`, `initViews` and `initPhotoViews`, which all
    // look views up in it.
    setContentView(2130903161);
    initTitleBar(getResources().getString(2131363043));
    initViews();
    initPhotoViews();
    // The card is requested only after the views and observers exist, so the observer callbacks
    // that bind it find everything in place.
    this.cardHandler.loadCard(this.profileData.uin);
    this.app.setHandler(getClass(), this.handler);
    // The transfer handler is filtered to portrait transfers before it is added, so it only hears
    // about those.
    this.transHandler.addFilter(PortraitTransfileProcessor.class);
    addHandler(this.transHandler);
  }

  @Override
  protected String setLastActivityName()
  {
    return getString(2131363043);
  }

  /**
   * Opens the chat screen for the given uin and type, tagged with this screen and the profile uin
   * as its origin; the nickname text is sent as the display name, the clear-top flag reuses an
   * existing chat activity, and `troop_uin` is forwarded only when the launching intent carried a
   * non-empty one.
   */
  private void startChat(String paramString, int paramInt)
  {
    String str = null;
    Intent localIntent = new Intent(this, ChatActivity.class);
    localIntent.putExtra("PREVIOUS_WINDOW", FriendProfileActivity.class.getName());
    localIntent.putExtra("PREVIOUS_UIN", this.profileData.uin);
    localIntent.putExtra("cSpecialFlag", getIntent().getExtras().getInt("cSpecialFlag"));
    localIntent.putExtra("uin", paramString);
    localIntent.putExtra("uintype", paramInt);
    localIntent.putExtra("input_text", (String)null);
    if (this.nicknameView.getText() != null)
      localIntent.putExtra("uinname", this.nicknameView.getText().toString());
    localIntent.addFlags(67108864);
    if (getIntent().getExtras().containsKey("troop_uin"))
      str = getIntent().getExtras().getString("troop_uin");
    if ((str != null) && (str.length() > 0))
      localIntent.putExtra("troop_uin", str);
    startActivity(localIntent);
  }

  /**
   * Builds exactly the same chat intent as `startChat`, step for step.
   */
  private void startChatWindow(String paramString, int paramInt)
  {
    String str = null;
    Intent localIntent = new Intent(this, ChatActivity.class);
    localIntent.putExtra("PREVIOUS_WINDOW", FriendProfileActivity.class.getName());
    localIntent.putExtra("PREVIOUS_UIN", this.profileData.uin);
    localIntent.putExtra("cSpecialFlag", getIntent().getExtras().getInt("cSpecialFlag"));
    localIntent.putExtra("uin", paramString);
    localIntent.putExtra("uintype", paramInt);
    localIntent.putExtra("input_text", (String)null);
    if (this.nicknameView.getText() != null)
      localIntent.putExtra("uinname", this.nicknameView.getText().toString());
    localIntent.addFlags(67108864);
    if (getIntent().getExtras().containsKey("troop_uin"))
      str = getIntent().getExtras().getString("troop_uin");
    if ((str != null) && (str.length() > 0))
      localIntent.putExtra("troop_uin", str);
    startActivity(localIntent);
  }

  @Override
  protected void onResume()
  {
    // The flag is cleared before `super.onResume` so toasts are allowed again as soon as the
    // screen is back.
    this.paused = false;
    try
    {
      super.onResume();
      if (this.voterSwitcher != null)
        this.voterSwitcher.start();
      // `onStop` drops the background drawable, so a null background here means the cover must be
      // applied again from the saved key.
      if (this.backgroundView.getBackground() == null)
        applyBackgroundKey(this.backgroundFileKey);
    }
    catch (IllegalThreadStateException localIllegalThreadStateException)
    {
      // An `IllegalThreadStateException` from any of the resume steps is logged instead of ending
      // the activity.
      QLog.d("FriendProfileActivity", "IllegalThreadStateException : " + localIllegalThreadStateException.toString());
    }
  }

  @Override
  protected Dialog onCreateDialog(int paramInt)
  {
    Dialog localDialog;
    // Cases 0 and 1 both store their dialog in `confirmDialog`, so that field holds whichever one
    // was created last; unknown ids go to the superclass.
    switch (paramInt)
    {
    case 0:
      this.confirmDialog = DialogUtil.createCustomDialog(this, 230).setTitle(getString(2131363049))
          .setPositiveButton(2131362975, new DeleteConfirmListener(this)).setNegativeButton(2131363057, new CustomDialogCancelListener(this));
      localDialog = this.confirmDialog;
      break;
    case 1:
    {
      QQCustomDialog localQQCustomDialog = DialogUtil.createCustomDialog(this, 230).setTitle(getString(2131362028));
      localQQCustomDialog.messageText.setText(2131362029);
      localQQCustomDialog.messageText.setVisibility(0);
      this.confirmDialog = localQQCustomDialog.setPositiveButton(2131362030, new ReportConfirmListener(this)).setNegativeButton(2131362150, new DialogCancelListener(this));
      localDialog = this.confirmDialog;
      break;
    }
    case 2:
      this.loadingDialog = new Dialog(this, 2131427529);
      this.loadingDialog.setContentView(2130903043);
      ((TextView)this.loadingDialog.findViewById(2131558459)).setText(2131362046);
      localDialog = this.loadingDialog;
      break;
    default:
      localDialog = super.onCreateDialog(paramInt);
      break;
    }
    return localDialog;
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean bool;
    // Key code 4 with action 0 is a back-key press; it is consumed only when the screen was opened
    // with `fromQC`, and returning to that caller happens only when the app has a logged-in
    // account, that is, an account uin other than "0".
    if ((paramKeyEvent.getKeyCode() == 4) && (paramKeyEvent.getAction() == 0) && (this.fromQc))
    {
      finish();
      if ((this.app != null) && (!"0".equals(this.app.getCurrentAccountUin())))
        this.app.backToQc(this);
      bool = true;
    }
    else
    {
      bool = super.dispatchKeyEvent(paramKeyEvent);
    }
    return bool;
  }

  @Override
  protected void onPause()
  {
    // The flag is set before `super.onPause`, so nothing shows a toast during the rest of the
    // pause.
    this.paused = true;
    super.onPause();
    if (this.voterSwitcher != null)
    {
      // stop the slider and hide its view
      TimedSliderSwitch localTimedSliderSwitch = this.voterSwitcher;
      // Marking the switcher as paused and removing its pending message 0 stops the next slide
      // from being scheduled.
      localTimedSliderSwitch.paused = true;
      localTimedSliderSwitch.handler.removeMessages(0);
      if (localTimedSliderSwitch.animView != null)
        localTimedSliderSwitch.animView.setVisibility(8);
    }
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    if (this.backgroundView != null)
    {
      // Clearing the key as well as the drawable makes a later `setBackgroundPath` decode again
      // instead of treating the image as already shown.
      this.backgroundKey = null;
      this.backgroundView.setBackgroundDrawable(null);
    }
  }

  @Override
  protected void onDestroy()
  {
    // Undoes the registrations made in `onCreate`: the app handler, the receiver, the transfer
    // handler and the three observers.
    super.onDestroy();
    this.app.removeHandler(getClass());
    unregisterReceiver(this.modifyReceiver);
    removeHandler(this.transHandler);
    removeObserver(this.friendListObserver);
    removeObserver(this.cardObserver);
    removeObserver(this.messageObserver);
    this.albumKeys.clear();
    this.keyMap.clear();
  }

  @Override
  public void onClick(View paramView)
  {
    // Only the chat-history view is handled here; profile type 2 opens the history with uin type
    // 0, type 8 with 1001, and any other type does nothing because the mapped value stays -1.
    if (paramView.getId() == 2131558938)
    {
      Intent localIntent = new Intent(this, ChatHistory.class);
      // 536870912 is the single-top flag, so an existing history screen on top is reused.
      localIntent.addFlags(536870912);
      localIntent.putExtra("uin", this.profileData.uin);
      int i;
      switch (this.profileData.type)
      {
      case 2:
        i = 0;
        break;
      case 8:
        i = 1001;
        break;
      default:
        i = -1;
        break;
      }
      if (i != -1)
      {
        localIntent.putExtra("uintype", i);
        startActivity(localIntent);
      }
    }
  }

  private void showConfirmDialog(String paramString)
  {
    // The positive listener receives the uin to act on; the negative one only holds this activity.
    DialogUtil.createCustomDialog(this, 230).setTitle(getString(2131362661)).setMessage(getString(2131362666))
        .setPositiveButton(2131361959, new ConfirmOkListener(this, paramString)).setNegativeButton(2131362150, new ConfirmCancelListener(this)).show();
  }

  private void initAvatar(Card paramCard)
  {
    try
    {
      this.avatarView = ((ImageView)this.profileHeader.findViewById(2131558522));
    }
    catch (NullPointerException localNullPointerException)
    {
      return;
    }
    // The face id comes from `profileData` unless it is -1, then from the card, and is 0 when
    // there is no card either.
    int i = this.profileData.faceId != -1 ? (int)this.profileData.faceId : paramCard != null ? paramCard.nFaceID : 0;
    BitmapDrawable localBitmapDrawable = (BitmapDrawable)this.app.getFaceDrawable(i, this.profileData.uin, false, false);
    // The rounding radius is half the bitmap width scaled by density; for example, a 100-pixel
    // face at density 2 is rounded with radius 100.
    int j = localBitmapDrawable.getBitmap().getWidth() / 2;
    try
    {
      // On `OutOfMemoryError` the method returns before the avatar click listener is attached.
      this.avatarView.setImageBitmap(ImageUtil.round(localBitmapDrawable.getBitmap(), j * this.density));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      return;
    }
    ((ImageView)this.profileHeader.findViewById(2131558540)).setOnClickListener(new AvatarClickListener(this));
  }

  private void initVoterSwitcher(Card paramCard)
  {
    // The slider exists only on the viewer's own profile.
    if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
    {
      ImageView localImageView = (ImageView)findViewById(2131558957);
      // The switcher is built once, with a fade-in animation and the 2000 ms and 1200 ms timings;
      // the vote button is hidden when it is created.
      if (this.voterSwitcher == null)
      {
        Animation localAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        if ((localImageView != null) && (localAnimation != null))
        {
          this.voterSwitcher = new TimedSliderSwitch(localImageView, localAnimation, 2000L, 1200L);
          this.voterSwitcher.setApp(this.app);
          if (this.voteButton != null)
            this.voteButton.setVisibility(8);
        }
        else
        {
          QLog.d("FriendProfileActivity", "ProfileActivity, initVoterSwitcher() failed!!!");
        }
      }
      // The slider image is clickable only when the card has at least one vote.
      if ((localImageView != null) && (paramCard.lVoteCount > 0L))
      {
        localImageView.setEnabled(true);
        localImageView.setOnClickListener(this.voteClickListener);
      }
      else if (localImageView != null)
      {
        localImageView.setEnabled(false);
      }
    }
  }

  private void initVoteViews(Card paramCard)
  {
    this.voteButton = ((ImageButton)findViewById(2131558956));
    this.voteView = findViewById(2131558952);
    this.voteIncrementView = ((TextView)findViewById(2131558958));
    this.voteText = ((TextView)findViewById(2131558953));
    if (paramCard == null)
      disableVote();
    // The "+N" badge appears only on one's own profile and only for a positive increment.
    if ((this.profileData.uin.equals(this.app.getCurrentAccountUin())) && (paramCard.iVoteIncrement > 0))
    {
      this.voteIncrementView.setText("+" + String.valueOf(paramCard.iVoteIncrement));
      this.voteIncrementView.setVisibility(0);
    }
    else
    {
      this.voteIncrementView.setVisibility(8);
    }
    // The own profile is always clickable and opens the vote screen; for someone else, a card with
    // `bVoted` equal to 1 disables voting, and otherwise tapping runs a vote with the loaded
    // animation.
    if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
    {
      this.voteView.setEnabled(true);
      this.voteButton.setEnabled(true);
      this.voteButton.setAlpha(255);
      this.voteView.setOnClickListener(this.voteClickListener);
    }
    else if ((paramCard != null) && (1 == paramCard.bVoted))
    {
      disableVote();
    }
    else
    {
      Animation localAnimation = AnimationUtils.loadAnimation(this, 2130968601);
      localAnimation.setAnimationListener(new VoteAnimationListener(this));
      this.voteView.setEnabled(true);
      this.voteButton.setEnabled(true);
      this.voteButton.setAlpha(255);
      this.voteText.setText(2131363091);
      this.voteView.setOnClickListener(new VoteWithAnimationListener(this, localAnimation, paramCard));
    }
    // Without a network, another person's vote control is disabled and dimmed to alpha 127,
    // overriding whatever the branches above enabled.
    if ((!NetworkUtil.isNetSupport(BaseApplication.getContext())) && (!this.profileData.uin.equals(this.app.getCurrentAccountUin())))
    {
      this.voteView.setEnabled(false);
      this.voteButton.setEnabled(false);
      this.voteButton.setAlpha(127);
    }
  }

  private void initLevelViews(Card paramCard)
  {
    ImageView localImageView1 = (ImageView)findViewById(2131558945);
    ImageView localImageView2 = (ImageView)findViewById(2131558948);
    TextView localTextView1 = (TextView)findViewById(2131558947);
    TextView localTextView2 = (TextView)findViewById(2131558946);
    View localView = findViewById(2131558944);
    // A positive `cSqqLevel` picks the first pair of images and outline text styles; otherwise the
    // second pair is used.
    if ((paramCard != null) && (paramCard.cSqqLevel > 0))
    {
      localImageView1.setImageResource(2130838174);
      localImageView2.setImageResource(2130838177);
      FontUtils.setOutlineFontSytle(localTextView1, 2131427378, localTextView2, 2131427379);
    }
    else
    {
      localImageView1.setImageResource(2130838175);
      localImageView2.setImageResource(2130838178);
      FontUtils.setOutlineFontSytle(localTextView1, 2131427380, localTextView2, 2131427381);
    }
    // Both text views get the same label, for example "LV12 " for level 12, with different outline
    // styles.
    String str = "LV" + String.valueOf(paramCard.iQQLevel) + " ";
    localTextView1.setText(str);
    localTextView2.setText(str);
    localView.setOnClickListener(new LevelClickListener(this));
  }

  /**
   * The name is chosen from the card remark, then the card nickname, then the remark already in
   * `profileData`, then the uin, trimming each and skipping blank ones; a name from the card is
   * also written back to `profileData.remark`.
   */
  private void initNickname(Card paramCard)
  {
    String str;
    if ((paramCard.strReMark != null) && (!"".equals(StringUtil.trim(paramCard.strReMark))))
    {
      str = StringUtil.trim(paramCard.strReMark);
      this.profileData.remark = str;
    }
    else if ((paramCard.strNick != null) && (!"".equals(StringUtil.trim(paramCard.strNick))))
    {
      str = StringUtil.trim(paramCard.strNick);
      this.profileData.remark = str;
    }
    else if ((this.profileData.remark != null) && (!"".equals(StringUtil.trim(this.profileData.remark))))
    {
      str = StringUtil.trim(this.profileData.remark);
    }
    else
    {
      str = this.profileData.uin;
    }
    this.nicknameView.setText(str);
    short s = -1;
    // A gender of 0 or 1 in `profileData` wins; otherwise the card's value is used if it is 0 or
    // 1, and any other value hides the gender view.
    if ((this.profileData.gender != 0) && (this.profileData.gender != 1))
    {
      if ((paramCard.shGender == 0) || (paramCard.shGender == 1))
        s = paramCard.shGender;
    }
    else
    {
      s = this.profileData.gender;
    }
    if (s == 0)
    {
      this.genderView.setVisibility(0);
      this.genderView.setText(2131362315);
    }
    else if (s == 1)
    {
      this.genderView.setVisibility(0);
      this.genderView.setText(2131362316);
    }
    else
    {
      this.genderView.setVisibility(8);
    }
    short age;
    // The larger of the two age fields is shown with a suffix string; for example, age -1 and
    // `shAge` 23 show 23, and a result below 0 hides the view.
    if (paramCard.age > paramCard.shAge)
      age = paramCard.age;
    else
      age = paramCard.shAge;
    if (age >= 0)
    {
      this.ageView.setVisibility(0);
      this.ageView.setText((int)age + getString(2131362317));
    }
    else
    {
      this.ageView.setVisibility(8);
    }
    if ((paramCard != null) && (paramCard.bSingle == 1))
      this.singleView.setVisibility(0);
    else
      this.singleView.setVisibility(8);
  }

  /**
   * Applies the same name order as the first part of `initNickname`, including the write-back of
   * card names to `profileData.remark`, without touching gender, age or the single flag.
   */
  private void initNicknameText(Card paramCard)
  {
    String str;
    if ((paramCard.strReMark != null) && (!"".equals(StringUtil.trim(paramCard.strReMark))))
    {
      str = StringUtil.trim(paramCard.strReMark);
      this.profileData.remark = str;
    }
    else if ((paramCard.strNick != null) && (!"".equals(StringUtil.trim(paramCard.strNick))))
    {
      str = StringUtil.trim(paramCard.strNick);
      this.profileData.remark = str;
    }
    else if ((this.profileData.remark != null) && (!"".equals(StringUtil.trim(this.profileData.remark))))
    {
      str = StringUtil.trim(this.profileData.remark);
    }
    else
    {
      str = this.profileData.uin;
    }
    this.nicknameView.setText(str);
  }

  /**
   * Same gender rule as in `initNickname`: a 0 or 1 in `profileData` first, then a 0 or 1 on the
   * card, else hidden.
   */
  private void initGender(Card paramCard)
  {
    short s = -1;
    if ((this.profileData.gender != 0) && (this.profileData.gender != 1))
    {
      if ((paramCard.shGender == 0) || (paramCard.shGender == 1))
        s = paramCard.shGender;
    }
    else
    {
      s = this.profileData.gender;
    }
    if (s == 0)
    {
      this.genderView.setVisibility(0);
      this.genderView.setText(2131362315);
    }
    else if (s == 1)
    {
      this.genderView.setVisibility(0);
      this.genderView.setText(2131362316);
    }
    else
    {
      this.genderView.setVisibility(8);
    }
  }

  /**
   * Same age rule as in `initNickname`: the larger of `age` and `shAge`, hidden when negative.
   */
  private void initAge(Card paramCard)
  {
    short s;
    if (paramCard.age > paramCard.shAge)
      s = paramCard.age;
    else
      s = paramCard.shAge;
    if (s >= 0)
    {
      this.ageView.setVisibility(0);
      this.ageView.setText((int)s + getString(2131362317));
    }
    else
    {
      this.ageView.setVisibility(8);
    }
  }

  /**
   * The single marker is visible only for a non-null card whose `bSingle` is 1.
   */
  private void initSingleView(Card paramCard)
  {
    if ((paramCard != null) && (paramCard.bSingle == 1))
      this.singleView.setVisibility(0);
    else
      this.singleView.setVisibility(8);
  }

  /**
   * Sets up two external-link rows from their state bytes, the first row from `paramByte1` and the
   * second from `paramByte2`, with labels chosen by whether the profile is the viewer's own.
   */
  private void updateSyncIcons(byte paramByte1, byte paramByte2)
  {
    View localView1 = this.cardView.findViewById(2131558981);
    View localView2 = this.cardView.findViewById(2131558985);
    ImageView localImageView1 = (ImageView)findViewById(2131558982);
    ImageView localImageView2 = (ImageView)findViewById(2131558986);
    TextView localTextView1 = (TextView)localView1.findViewById(2131558983);
    TextView localTextView2 = (TextView)localView2.findViewById(2131558987);
    QZoneClickListener localQZoneClickListener = new QZoneClickListener(this);
    if (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))
    {
      localTextView1.setText(2131363108);
      localTextView2.setText(2131363109);
    }
    else
    {
      localTextView1.setText(2131363111);
      localTextView2.setText(2131363112);
    }
    // State 0, or state 1 on one's own profile, gives full alpha, the normal text colour and a
    // click listener; state 2 is dimmed to alpha 128 with grey text and no listener; state 1 on
    // another profile shows a different image with no listener; any other value leaves the row as
    // it was.
    if ((paramByte1 != 0) && ((1 != paramByte1) || (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
    {
      if ((2 == paramByte1) || ((1 == paramByte1) && (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
      {
        if (2 == paramByte1)
        {
          localImageView1.setAlpha(128);
          localTextView1.setTextColor(-5131855);
          localImageView1.setImageResource(2130838123);
        }
        else
        {
          localImageView1.setImageResource(2130838124);
        }
        localView1.setOnClickListener(null);
      }
    }
    else
    {
      localImageView1.setAlpha(255);
      localTextView1.setTextColor(-11250604);
      localImageView1.setImageResource(2130838123);
      localView1.setOnClickListener(localQZoneClickListener);
    }
    WeiboClickListener localWeiboClickListener = new WeiboClickListener(this);
    if ((paramByte2 != 0) && ((1 != paramByte2) || (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
    {
      if ((2 == paramByte2) || ((1 == paramByte2) && (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
      {
        if (2 == paramByte2)
        {
          localImageView2.setAlpha(128);
          localTextView2.setTextColor(-5131855);
          localImageView2.setImageResource(2130838125);
        }
        else
        {
          localImageView2.setImageResource(2130838126);
        }
        localView2.setOnClickListener(null);
      }
    }
    else
    {
      localImageView2.setAlpha(255);
      localTextView2.setTextColor(-11250604);
      localImageView2.setImageResource(2130838125);
      localView2.setOnClickListener(localWeiboClickListener);
    }
  }

  private void updateFeedEntry()
  {
    View localView1 = this.cardView.findViewById(2131558989);
    View localView2 = this.cardView.findViewById(2131558988);
    // Editable profiles show the feed row with a click listener; otherwise both the row and its
    // companion view are hidden.
    if (isEditable())
    {
      localView1.setVisibility(0);
      localView1.setOnClickListener(new FeedClickListener(this));
    }
    else
    {
      localView2.setVisibility(8);
      localView1.setVisibility(8);
    }
  }

  private void setDefaultBackground()
  {
    // The key is set to the first built-in cover before decoding, so it stays set even if the
    // fallback resource is used after `OutOfMemoryError`.
    this.backgroundKey = Filekeys.bigCoverFilekey[0];
    try
    {
      Drawable localDrawable = getResources().getDrawable(2130838704);
      if (localDrawable != null)
        applyBackground(((BitmapDrawable)localDrawable).getBitmap());
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // After an `OutOfMemoryError`, a garbage collection is requested and a plain resource is
      // used instead of the bitmap.
      System.gc();
      this.backgroundView.setBackgroundResource(2130837601);
    }
  }

  /**
   * Returns true when the path equals the image already shown or was decoded and applied; returns
   * false for a null or blank path, a failed decode or a failed apply. The key is updated only on
   * success.
   */
  public final boolean setBackgroundPath(String paramString)
  {
    boolean bool = true;
    if ((paramString != null) && (!"".equals(paramString.trim())))
    {
      if (!paramString.equals(this.backgroundKey))
      {
        Bitmap localBitmap = BitmapManager.decodeFile(paramString);
        if ((localBitmap != null) && (applyBackground(localBitmap)))
          this.backgroundKey = paramString;
        else
          bool = false;
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  // Crops the bottom of the bitmap to the header's aspect ratio and fades it in as the background.
  private boolean applyBackground(Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      // `i` is the target height in pixels; the crop height keeps the header's aspect ratio in the
      // source. For example, density 2, a 720-pixel screen and a 1000×1500 bitmap give `i` = 640
      // and a crop height of 888, so rows 612 to 1499 are cut and scaled to 720×640.
      int i = (int)(getResources().getDisplayMetrics().density * this.maxBackgroundDp);
      int widthPixels = getResources().getDisplayMetrics().widthPixels;
      int width = paramBitmap.getWidth();
      int height = (int)((float)width / widthPixels * i);
      if (width > paramBitmap.getWidth())
        width = paramBitmap.getWidth();
      if (height > paramBitmap.getHeight())
        height = paramBitmap.getHeight();
      if ((width > 0) && (height > 0))
      {
        try
        {
          Bitmap localBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(paramBitmap, 0, paramBitmap.getHeight() - height, width, height), widthPixels, i, true);
          BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
          Drawable localDrawable = this.backgroundView.getBackground();
          // When the current background is itself a transition, its top layer becomes the starting
          // image, so repeated changes do not nest transitions inside each other.
          if ((localDrawable instanceof TransitionDrawable))
          {
            TransitionDrawable localTransitionDrawable1 = (TransitionDrawable)localDrawable;
            if (localTransitionDrawable1.getNumberOfLayers() > 1)
              localDrawable = localTransitionDrawable1.getDrawable(localTransitionDrawable1.getNumberOfLayers() - 1);
          }
          if (localDrawable != null)
          {
            // The old image fades to the new one over 450 ms, and the fade task is posted 500 ms
            // later, after the transition has finished, with the new drawable.
            TransitionDrawable localTransitionDrawable2 = new TransitionDrawable(new Drawable[] { localDrawable, localBitmapDrawable });
            this.backgroundView.setBackgroundDrawable(localTransitionDrawable2);
            localTransitionDrawable2.setCrossFadeEnabled(false);
            localTransitionDrawable2.startTransition(450);
            this.handler.postDelayed(new BackgroundFadeTask(this, localBitmapDrawable), 500L);
          }
          else
          {
            // With no previous background there is nothing to fade from, so the new drawable is
            // set directly.
            this.backgroundView.setBackgroundDrawable(localBitmapDrawable);
          }
          return true;
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
          // Memory or null-pointer failures while cropping are logged, and false is returned, so
          // `setBackgroundPath` leaves the key unchanged.
          QLog.d("FriendProfileActivity", "createBitmap OutOfMemoryError " + localOutOfMemoryError.toString());
          return false;
        }
        catch (NullPointerException localNullPointerException)
        {
          QLog.d("FriendProfileActivity", "createBitmap NULL Pointer" + localNullPointerException.toString());
          return false;
        }
      }
    }
    return false;
  }

  private void updateEditButton()
  {
    View localView = this.cardView.findViewById(2131558898);
    ((TextView)findViewById(2131558979)).setText(isEditable() ? 2131363113 : 2131363110);
    localView.setOnClickListener(new EditClickListener(this));
  }

  private void bindDetailClick()
  {
    this.cardView.findViewById(2131558993).setOnClickListener(new DetailClickListener(this));
  }

  /**
   * `paramInt1` is only handed to the click listener. Non-empty text is shown plain for other
   * people and with a trailing icon on one's own profile; for example, "hello" becomes "hello!"
   * with the icon span covering index 5 to 6. For empty text, mode 1 and mode 2 show different
   * hint strings with the icon, and any other mode hides the view.
   */
  public final void setSignature(int paramInt1, String paramString, int paramInt2)
  {
    if ((paramString != null) && (paramString.length() > 0))
    {
      if (this.app.getCurrentAccountUin().equals(this.profileData.uin))
      {
        String str3 = paramString + "!";
        SpannableString localSpannableString2 = new SpannableString(str3);
        Drawable localDrawable2 = getResources().getDrawable(2130837603);
        if (localDrawable2 != null)
        {
          // The icon bounds start 6 pixels to the right, which leaves a small gap after the text.
          localDrawable2.setBounds(6, 0, localDrawable2.getIntrinsicWidth() + 6, localDrawable2.getIntrinsicHeight());
          localSpannableString2.setSpan(new ImageSpan(localDrawable2), str3.length() - "!".length(), str3.length(), 33);
        }
        this.signatureView.setText(localSpannableString2);
      }
      else
      {
        this.signatureView.setText(paramString);
      }
    }
    else if (paramInt2 == 1)
    {
      String str2 = getResources().getString(2131362047) + "!";
      SpannableString localSpannableString1 = new SpannableString(str2);
      Drawable localDrawable1 = getResources().getDrawable(2130837603);
      if (localDrawable1 != null)
      {
        localDrawable1.setBounds(6, 0, localDrawable1.getIntrinsicWidth() + 6, localDrawable1.getIntrinsicHeight());
        localSpannableString1.setSpan(new ImageSpan(localDrawable1), str2.length() - "!".length(), str2.length(), 33);
      }
      this.signatureView.setText("");
      this.signatureView.setHint(localSpannableString1);
    }
    else if (paramInt2 == 2)
    {
      String str1 = getResources().getString(2131362048) + "!";
      SpannableString localSpannableString = new SpannableString(str1);
      Drawable localDrawable = getResources().getDrawable(2130837603);
      if (localDrawable != null)
      {
        localDrawable.setBounds(6, 0, localDrawable.getIntrinsicWidth() + 6, localDrawable.getIntrinsicHeight());
        localSpannableString.setSpan(new ImageSpan(localDrawable), str1.length() - "!".length(), str1.length(), 33);
      }
      this.signatureView.setText("");
      this.signatureView.setHint(localSpannableString);
    }
    else
    {
      this.signatureView.setVisibility(8);
    }
    SignatureClickListener localSignatureClickListener = new SignatureClickListener(this, paramInt1);
    // Only a positive mode makes the signature clickable; mode 0 removes the listener and turns
    // clicking off.
    if (paramInt2 > 0)
    {
      this.signatureView.setOnClickListener(localSignatureClickListener);
    }
    else
    {
      this.signatureView.setOnClickListener(null);
      this.signatureView.setClickable(false);
    }
  }

  private void updatePhotoAdapter(Card paramCard)
  {
    if (this.profileData != null)
    {
      // The joined hex string is split into a list of keys; the first call creates the grid
      // adapter, and later calls swap the list into the existing adapter and refresh it.
      this.albumKeys = CardHandler.getFileKeysHexStr(paramCard.getStrJoinHexAlbumFileKey());
      if (this.photoGrid.getAdapter() == null)
      {
        PhotoGridAdapter localPhotoGridAdapter = new PhotoGridAdapter(this, this.albumKeys);
        this.photoGrid.setAdapter(localPhotoGridAdapter);
      }
      else
      {
        PhotoGridAdapter localPhotoGridAdapter = (PhotoGridAdapter)this.photoGrid.getAdapter();
        localPhotoGridAdapter.fileKeys = this.albumKeys;
        localPhotoGridAdapter.notifyDataSetChanged();
      }
    }
  }

  public static void inputVerifyCode()
  {
  }

  private void applyBackgroundKey(byte[] paramArrayOfByte)
  {
    // The key is saved before any checks, so `onResume` can apply it again even if this attempt
    // fell back to a placeholder.
    this.backgroundFileKey = paramArrayOfByte;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0))
    {
      // Index 0 means the first built-in cover, either list, and is drawn from resources; a key
      // not found in either list gives -1 and is looked up as a downloaded file.
      if (getIndexFromFilekey(paramArrayOfByte) == 0)
      {
        setDefaultBackground();
      }
      else
      {
        String str = haveBackground(paramArrayOfByte);
        if (str != null)
        {
          // A local file that cannot be applied is treated like a missing one: a placeholder is
          // set if nothing is shown yet, and the download is started.
          if (!setBackgroundPath(str))
          {
            if ((this.backgroundView != null) && (this.backgroundView.getBackground() == null))
              this.backgroundView.setBackgroundResource(2130837601);
            downloadBackground(paramArrayOfByte);
          }
        }
        else
        {
          if ((this.backgroundView != null) && (this.backgroundView.getBackground() == null))
            this.backgroundView.setBackgroundResource(2130837601);
          downloadBackground(paramArrayOfByte);
        }
      }
    }
    else if (this.useDefaultBackground)
    {
      setDefaultBackground();
    }
    else
    {
      this.backgroundView.setBackgroundResource(2130837601);
    }
  }

  public final void openQZoneSync()
  {
    // The preference defaults to true. An installed external app with a recent enough version gets
    // a direct launch with the profile uin and the viewer's uin; without that app the user is
    // asked through a dialog; and with the preference off, the web page is opened instead.
    if (Boolean.valueOf(getSharedPreferences("sc_pref", 0).getBoolean("SC.IsCallQZone", true)).booleanValue())
    {
      if (isQZoneInstalled())
      {
        try
        {
          Intent localIntent = new Intent();
          localIntent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
          Bundle localBundle = new Bundle();
          // `Long.valueOf` throws for a non-numeric uin; the exception is caught below and only
          // printed.
          localBundle.putLong("qqid", Long.valueOf(this.profileData.uin));
          localBundle.putInt("tab", 1);
          localBundle.putBoolean("isbackmenu", true);
          localBundle.putString("selfUin", this.app.getCurrentAccountUin());
          localBundle.putString("AccountInfoSync", "mobileqq.service");
          localBundle.putString("ClassNameSync", "com.syteria.QZonePersonHomeActivity");
          localIntent.putExtras(localBundle);
          startActivity(localIntent);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      else
      {
        showQZoneSyncDialog();
      }
    }
    else
    {
      openQZoneWeb();
    }
  }

  private void showQZoneSyncDialog()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences("sc_pref", 0);
    // Once the "no toast" preference is set, the dialog is skipped and the web page opens
    // directly.
    if (Boolean.valueOf(localSharedPreferences.getBoolean("SC.IsCallQZone.NO.Toast", false)).booleanValue())
    {
      openQZoneWeb();
    }
    else
    {
      LayoutInflater localLayoutInflater = LayoutInflater.from(this);
      // The dialog and its inflated body are created only once and kept in `qzoneDialog`; the
      // message and both buttons are set again on every call.
      if (this.qzoneDialog == null)
      {
        View localView = localLayoutInflater.inflate(2130903261, null);
        this.qzoneDialog = DialogUtil.createCustomDialog(this, 0);
        QQCustomDialog localQQCustomDialog = this.qzoneDialog;
        localQQCustomDialog.messageText.setVisibility(8);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        localQQCustomDialog.bodyLayout.addView(localView, localLayoutParams);
      }
      this.qzoneDialog.setMessage(getString(2131362734));
      this.qzoneDialog.setNegativeButtonText(getString(2131362735), new QZoneSyncCancelListener(this));
      this.qzoneDialog.setPositiveButtonText(getString(2131362736), new QZoneSyncConfirmListener(this, localSharedPreferences));
      this.qzoneDialog.show();
    }
  }

  private void openBrowser(String paramString)
  {
    // An empty or null URL only shows a toast.
    if (TextUtils.isEmpty(paramString))
    {
      Toast.makeText(this, getString(2131362737), 0).show();
    }
    else
    {
      Intent localIntent = new Intent("android.intent.action.VIEW");
      SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
      // The external browser is used only when its package is installed and the
      // default-preferences flag is true; otherwise the URL goes to the in-app browser activity as
      // the `url` extra.
      if ((isQQBrowserInstalled()) && (localSharedPreferences.getBoolean("QQBrowser", false)))
      {
        localIntent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
        localIntent.setData(Uri.parse(paramString));
        startActivity(localIntent);
      }
      else
      {
        startActivity(new Intent(this, QQBrowserActivity.class).putExtra("url", paramString));
      }
    }
  }

  public final boolean isQQBrowserInstalled()
  {
    boolean bool = true;
    try
    {
      // The package counts as installed when its first listed activity has a name; a missing
      // package gives false.
      if (getPackageManager().getPackageInfo("com.tencent.mtt", 1).activities[0].name != null)
        return bool;
      return false;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      return false;
    }
  }

  public final void openQZoneWeb()
  {
    // The session id and the profile uin are filled into a fixed URL template, which is handed to
    // `JumpDetailUtil`.
    JumpDetailUtil.toBrowser(String.format("http://m.syteria.com/l?sid=%s&g_f=22578&g=41&B_UID=%s", this.app.getSid(), this.profileData.uin), this);
  }

  private boolean isQZoneInstalled()
  {
    boolean bool = false;
    try
    {
      PackageInfo localPackageInfo = getPackageManager().getPackageInfo("com.syteria", 1);
      // The app must have versionCode 17 or above as well as a named first activity; a missing
      // package leaves the result false.
      if ((localPackageInfo.activities[0].name != null) && (localPackageInfo.versionCode >= 17))
        bool = true;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return bool;
  }

  /**
   * Handles the results of the editors, pickers and preview screens started from this activity.
   * The entity manager and the current card are fetched for every result, whether or not the case
   * below uses them.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    Card localCard = this.cardHandler.getCard(this.profileData.uin);
    // -1 is `RESULT_OK`; the `paramInt2 == 0` branch further down handles `RESULT_CANCELED`.
    if (paramInt2 == -1)
    {
      String str = null;
      // Codes 800, 880 and 882 break straight to the shared block after the switch; 801 to 804
      // first start the preview and then also reach that block; every other case returns from
      // inside the switch.
      switch (paramInt1)
      {
      case 800:
      case 880:
      case 882:
        break;
      case 801:
      case 802:
      case 803:
      case 804:
        handlePhotoResult(paramInt1, paramIntent);
        break;
      // Intro edit result: with a network, the text is saved on the card as content type 1, sent
      // to the server and shown in mode 1; offline, only a toast is shown and nothing is saved.
      case 1001:
        if (paramIntent != null)
          str = paramIntent.getStringExtra("result");
        if (str == null)
          str = "";
        if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
          localCard.uin = this.app.getCurrentAccountUin();
          localCard.shType = 1;
          localCard.vContent = str.getBytes();
          localEntityManager.update(localCard);
          // close the entity manager
          if (localEntityManager.closed)
            throw new IllegalStateException("The EntityManager has been already closed");
          localEntityManager.database = null;
          localEntityManager.closed = true;
          if (this.profileData != null)
            this.profileData.signature = str;
          this.cardHandler.updateIntro(this.app.getCurrentAccountUin(), str);
          setSignature(2131362040, str, 1);
          return;
        }
        Toast.makeText(this.app.getAppContext(), getString(2131362738), 1).show();
        return;
      // Signature edit result: sent through the friend-list handler and shown in mode 2, or a
      // toast when offline.
      case 1002:
        if (paramIntent != null)
          str = paramIntent.getStringExtra("result");
        if (str == null)
          str = "";
        if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
          if (this.profileData != null)
            this.profileData.signature = str;
          this.friendListHandler.setSignature(str);
          setSignature(2131362041, str, 2);
          return;
        }
        Toast.makeText(this.app.getAppContext(), getString(2131362738), 1).show();
        return;
      // Remark edit result: an empty remark is not sent. The name shows the remark if there is
      // one, else the card nickname, else the uin.
      case 1003:
        if (paramIntent != null)
          str = paramIntent.getStringExtra("result");
        if (str == null)
          str = "";
        if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
          if (!"".equals(str))
            this.friendListHandler.setRemark(this.profileData.uin, str);
          if (str.length() > 0)
          {
            this.nicknameView.setText(str);
            return;
          }
          if (!TextUtils.isEmpty(localCard.strNick))
          {
            this.nicknameView.setText(localCard.strNick);
            return;
          }
          this.nicknameView.setText(this.profileData.uin);
          return;
        }
        Toast.makeText(this.app.getAppContext(), getString(2131362738), 1).show();
        return;
      case 1004:
        refreshTags(localCard);
        return;
      // After the face list screen returns, the list is requested again using the card's face
      // timestamp.
      case 1005:
        this.cardHandler.requestFaceList(this.app.getCurrentAccountUin(), localCard.uFaceTimeStamp);
        return;
      // Cover result: a non-empty `cover_filepath` that points to an existing, non-empty file is
      // applied directly. Otherwise a built-in cover index that differs from the current one is
      // converted to a key, sent to the server, saved as the temporary cover key and shown, but
      // only from resources or a local file; nothing is downloaded here.
      case 2001:
        if (paramIntent != null)
        {
          String str1 = paramIntent.getStringExtra("cover_filepath");
          if ((str1 != null) && (!"".equals(str1)))
          {
            File localFile = new File(str1);
            if ((localFile.exists()) && (localFile.length() > 0L))
              setBackgroundPath(str1);
            return;
          }
          int i = paramIntent.getIntExtra("result", -1);
          if ((i != -1) && (i != getIndexFromFilekey(localCard.vBackground)))
          {
            localCard.vBackground = getFilekeyFromIndex(i);
            CardHandler localCardHandler = this.cardHandler;
            this.app.getCurrentAccountUin();
            localCardHandler.modifyCardInfo(2, (byte)0, null, localCard.vBackground, null, null);
            CardHandler.setTempCoverFileKey(this, this.app.getCurrentAccountUin(), HexUtil.bytes2HexStr(localCard.vBackground));
            if (getIndexFromFilekey(localCard.vBackground) == 0)
            {
              setDefaultBackground();
              return;
            }
            String str2 = haveBackground(localCard.vBackground);
            if (str2 != null)
              setBackgroundPath(str2);
            return;
          }
        }
        return;
      default:
        return;
      }
      // Shared block for 800 to 804, 880 and 882: the `changed` and `avatar_changed` extras decide
      // what follows, and both stay false when there is no intent data.
      boolean bool = false;
      if (paramIntent != null)
      {
        this.profileChanged = paramIntent.getBooleanExtra("changed", false);
        bool = paramIntent.getBooleanExtra("avatar_changed", false);
      }
      // A changed avatar marks `hasTempAvatar` and starts the upload from `avatar_filepath`.
      if (bool)
      {
        this.hasTempAvatar = true;
        uploadAvatar(paramIntent.getStringExtra("avatar_filepath"));
      }
      if (this.profileChanged)
      {
        try
        {
          // For results other than 880, a newly added photo is compressed into an `uploading.jpg`
          // thumbnail at `albumThumbScale`, a copy thread is started with the original file, and
          // the uploading state is posted to the UI thread.
          if (880 != paramInt1)
          {
            this.profileData.uin.equals(this.app.getCurrentAccountUin());
            String str3;
            if (paramIntent != null)
              str3 = paramIntent.getStringExtra("added_filepath");
            else
              str3 = null;
            if ((str3 != null) && (!"".equals(str3)) && (new File(str3).exists()))
            {
              String str4 = CardHandler.TOP_IMAGE_PATH + "uploading.jpg";
              File localFile = new File(str4);
              // The old thumbnail is deleted first so the compressor writes a fresh file.
              if (localFile.exists())
                localFile.delete();
              try
              {
                ImageUtil.compressImagetoSize(this, str3, str4, this.albumThumbScale, this.albumThumbScale);
              }
              catch (Exception localException1)
              {
                QLog.d("FriendProfileActivity", "exception : " + localException1.toString());
                localException1.printStackTrace();
              }
              new AvatarCopyThread(this, str3).start();
              runOnUiThread(new ShowUploadingPhotoTask(this, str4, localCard));
            }
          }
          else if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
          {
            // For 880 on one's own profile, the album keys are reloaded from the card and a new
            // grid adapter replaces the old one.
            EntityManager localEntityManager1 = this.app.getEntityManagerFactory().createEntityManager();
            // close the entity manager
            if (localEntityManager1.closed)
              throw new IllegalStateException("The EntityManager has been already closed");
            localEntityManager1.database = null;
            localEntityManager1.closed = true;
            updatePhotos(localCard);
            this.albumKeys = CardHandler.getFileKeysHexStr(localCard.getStrJoinHexAlbumFileKey());
            PhotoGridAdapter localPhotoGridAdapter = new PhotoGridAdapter(this, this.albumKeys);
            this.photoGrid.setAdapter(localPhotoGridAdapter);
          }
        }
        catch (NullPointerException localNullPointerException)
        {
          QLog.d("8pic", localNullPointerException.toString());
          localNullPointerException.printStackTrace();
        }
        catch (Exception localException2)
        {
          QLog.d("8pic", localException2.toString());
          localException2.printStackTrace();
        }
      }
    }
    else if (paramInt2 == 0)
    {
      // When cancelled, the visitor and voter screens (882 and 883) still refresh the tags, the
      // visitor grid and the vote badge, since those may have changed while they were open.
      switch (paramInt1)
      {
      case 882:
      case 883:
        refreshTags(localCard);
        if (this.visitorAdapter != null)
          this.visitorAdapter.notifyDataSetChanged();
        updateVoteIncrement(localCard);
        break;
      case 1005:
        this.cardHandler.requestFaceList(this.app.getCurrentAccountUin(), localCard.uFaceTimeStamp);
        break;
      default:
        break;
      }
    }
  }

  private void initVoterSwitcher2(Card paramCard)
  {
    // The switcher is created first, so the saved slider items have a target, and is then started.
    initVoterSwitcher(paramCard);
    if ((this.sliderItems != null) && (this.sliderItems.size() > 0))
      CardHandler.initSlideSwitcher(this.sliderItems, this.voterSwitcher);
    if (this.voterSwitcher != null)
      this.voterSwitcher.start();
  }

  private void takePhoto()
  {
    File localFile = new File(AppConstants.SDCARD_PATH + "photo/");
    if (!localFile.exists())
      localFile.mkdirs();
    // The output file is named after the current time in milliseconds and kept in `photoUri`,
    // because the camera result may carry no data and `handlePhotoResult` then falls back to this
    // URI.
    this.photoUri = Uri.fromFile(new File(AppConstants.SDCARD_PATH + "photo/" + System.currentTimeMillis() + ".jpg"));
    Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    localIntent.putExtra("output", this.photoUri);
    localIntent.putExtra("android.intent.extra.videoQuality", 100);
    startActivityForResult(localIntent, 801);
  }

  private void pickPhoto(int paramInt)
  {
    // Any image type is accepted; the caller passes the request code, such as 802 or 804.
    Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
    localIntent.setType("image/*");
    startActivityForResult(localIntent, paramInt);
  }

  private void handlePhotoResult(int paramInt, Intent paramIntent)
  {
    Uri localUri;
    // Returned data takes priority over the camera's `photoUri`; with neither, nothing happens.
    if ((paramIntent == null) || ((localUri = paramIntent.getData()) == null))
      localUri = this.photoUri;
    if (localUri != null)
    {
      String str = ImageUtil.getRealPathFromContentURI(this, localUri);
      // A resolvable path must name a picture file that exists and is not empty, otherwise a toast
      // stops the flow; a URI whose path cannot be resolved still goes to the preview.
      if (str != null)
      {
        if (!FileUtils.isPicFile(str))
        {
          Toast.makeText(this, getString(2131362653), 0).show();
          return;
        }
        File localFile = new File(str);
        if ((!localFile.exists()) || (localFile.length() <= 0L))
        {
          Toast.makeText(this, getString(2131362654), 0).show();
          return;
        }
      }
      Intent localIntent = new Intent(this, PhotoPreview.class);
      localIntent.setData(localUri);
      localIntent.putExtra("requestType", paramInt);
      // The preview receives the original request type and the viewer's own uin, and its result
      // returns as 800.
      localIntent.putExtra("friendUin", this.app.getCurrentAccountUin());
      localIntent.setFlags(67108864);
      startActivityForResult(localIntent, 800);
    }
  }

  public final void clearPhotos()
  {
    runOnUiThread(new ClearPhotosTask(this));
  }

  public final void downloadPhotos()
  {
    // Each key is converted from hex to a file name; a thumbnail missing at
    // `TOP_IMAGE_PATH`/scale/name.jpg, or of zero length, is downloaded. For example, name "abc"
    // at scale 100 is stored as ".../100/abc.jpg" under the processor key "abc100".
    int i = this.albumKeys.size();
    for (int j = 0; j < i; j++)
    {
      String str1 = HexUtil.hexString2String((String)this.albumKeys.get(j));
      String str2 = CardHandler.TOP_IMAGE_PATH + this.albumThumbScale + "/" + str1 + ".jpg";
      File localFile = new File(str2);
      if ((!localFile.exists()) || (0L == localFile.length()))
      {
        String str3 = str1 + this.albumThumbScale;
        TransFileController localTransFileController = this.app.getTransFileController();
        // only start a download if none is running for this key
        if ((!localTransFileController.processors.isEmpty() ? (IProcessor)localTransFileController.processors.get(str3) : null) == null)
          this.app.getTransFileController().startDownload(this.profileData.uin, str2, str1, (short)this.albumThumbScale, 0);
      }
    }
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only the tag-add cell on one's own profile reacts; it opens the tag editor with request
    // 1004.
    if ((paramView == this.tagAddView) && (this.profileData.uin.equals(this.app.getCurrentAccountUin())))
      startActivityForResult(new Intent(this, EditTagActivity.class).addFlags(67108864), 1004);
  }

  private void initTitleBar(String paramString)
  {
    this.titleBar = ((ViewGroup)findViewById(2131558748));
    TextView localTextView1 = (TextView)this.titleBar.findViewById(2131558750);
    // The back label comes from the `leftViewText` extra and falls back to a default string.
    String str = getIntent().getExtras().getString("leftViewText");
    if (str == null)
      str = getString(2131362149);
    QLog.d("back", "leftviewString = " + str);
    localTextView1.setText(str);
    localTextView1.setOnClickListener(new BackClickListener(this));
    View localView = this.titleBar.findViewById(2131558749);
    if ((localView != null) && ((localView instanceof TextView)))
    {
      TextView localTextView2 = (TextView)localView;
      localTextView2.setText(paramString);
      // The title colour is taken from the skin data only when the skin defines one.
      Integer localInteger = (Integer)SkinEngine.getSkinData("header_name", "textColor");
      if (localInteger != null)
        localTextView2.setTextColor(localInteger.intValue());
    }
    this.titleActionView = ((TextView)this.titleBar.findViewById(2131558757));
    this.titleActionView.setVisibility(0);
    // Types 5 and 1 get the own-profile action, types 2, 3, 6, 7, 8, 10, 11 and 32 get the chat
    // action, and every other type hides the action view while keeping its space.
    if ((this.profileData.type != 5) && (this.profileData.type != 1))
    {
      if ((this.profileData.type != 2) && (this.profileData.type != 3) && (this.profileData.type != 10) && (this.profileData.type != 11) && (this.profileData.type != 6) && (this.profileData.type != 7) && (this.profileData.type != 8) && (this.profileData.type != 32))
      {
        this.titleActionView.setVisibility(4);
      }
      else
      {
        this.titleActionView.setCompoundDrawablesWithIntrinsicBounds(2130838629, 0, 0, 0);
        this.titleActionView.setOnClickListener(new TitleChatClickListener(this));
      }
    }
    else
    {
      this.titleActionView.setCompoundDrawablesWithIntrinsicBounds(2130838629, 0, 0, 0);
      this.titleActionView.setOnClickListener(new TitleClickListener(this));
    }
  }

  private static void saveBeforeSay()
  {
  }

  // Index of the cover file key in the big or small cover list; 0 for an empty key, -1 if unknown.
  public static int getIndexFromFilekey(byte[] paramArrayOfByte)
  {
    int i = 0;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      String str1 = "";
      for (int j = 0; j < paramArrayOfByte.length; j++)
      {
        // Each byte becomes two lowercase hex digits, so {0x0A, 0xFF} gives "0aff"; the big cover
        // list is searched before the small one, so a key found in both returns its big-list
        // index.
        String str2 = Integer.toString(paramArrayOfByte[j] & 0xFF, 16);
        if (str2.length() == 1)
          str1 = str1 + "0" + str2;
        else
          str1 = str1 + str2;
      }
      for (int k = 0; k < Filekeys.bigCoverFilekey.length; k++)
      {
        if (Filekeys.bigCoverFilekey[k].equals(str1))
          return k;
      }
      for (; i < Filekeys.smallCoverFilekey.length; i++)
      {
        if (Filekeys.smallCoverFilekey[i].equals(str1))
          return i;
      }
      return -1;
    }
    return i;
  }

  public static byte[] getFilekeyFromIndex(int paramInt)
  {
    // Only indexes 0 to length-1 of the big cover list are converted; any other value gives null.
    return (paramInt >= 0) && (paramInt <= Filekeys.bigCoverFilekey.length - 1) ? HexUtil.hexStr2Bytes(Filekeys.bigCoverFilekey[paramInt]) : null;
  }

  private QQCustomSingleChoiceDialog createSingleChoiceDialog(Card paramCard)
  {
    QQCustomSingleChoiceDialog localDialog = DialogUtil.createCustomSingleChoiceDialog(this);
    CharSequence[] arrayOfCharSequence = { getResources().getString(2131363140), getResources().getString(2131363141) };
    // Two choices are shown, and the first is pre-checked when the card's `bSingle` is 1, the
    // second otherwise.
    int i = paramCard.bSingle == 1 ? 0 : 1;
    GenderChoiceListener localGenderChoiceListener = new GenderChoiceListener(this);
    // The dialog is switched to list mode by hiding the message and body and wiring the list to
    // the dialog's own adapter and item listener.
    localDialog.messageText.setVisibility(8);
    localDialog.bodyLayout.setVisibility(8);
    localDialog.listView.setVisibility(0);
    localDialog.listView.setAdapter(localDialog.listAdapter);
    localDialog.listView.setOnItemClickListener(localDialog.onListItemClickListener);
    localDialog.listView.setDivider(new ColorDrawable(-4011827));
    localDialog.listView.setDividerHeight(1);
    localDialog.items = arrayOfCharSequence;
    localDialog.onChoiceListener = localGenderChoiceListener;
    localDialog.checkedIndex = i;
    localDialog.setPositiveButton(2131362148, new GenderConfirmListener(this, paramCard)).setNegativeButton(2131362150, new GenderCancelListener(this))
        .setTitle(getResources().getString(2131363130));
    return localDialog;
  }

  public final void setVisitors(ArrayList paramArrayList)
  {
    Iterator localIterator = paramArrayList.iterator();
    ArrayList localArrayList = new ArrayList();
    if (paramArrayList.size() > 0)
    {
      // At most the first 8 visitors are copied, and the section is shown only if at least one was
      // copied.
      for (int i = 0; (i < 8) && (localIterator.hasNext()); i++)
        localArrayList.add(i, localIterator.next());
    }
    if ((localArrayList.size() > 0) && (this.visitorSection != null))
      this.visitorSection.setVisibility(0);
    // The first call builds the adapter from the capped copy; later calls give the existing
    // adapter `paramArrayList` itself rather than the copy.
    if (this.visitorAdapter == null)
    {
      this.app.getEntityManagerFactory().createEntityManager();
      this.visitorAdapter = new VisitorGridAdapter(this, localArrayList);
      if (this.visitorGrid != null)
        this.visitorGrid.setAdapter(this.visitorAdapter);
    }
    else
    {
      VisitorGridAdapter localVisitorGridAdapter = this.visitorAdapter;
      localVisitorGridAdapter.visitors = paramArrayList;
      localVisitorGridAdapter.notifyDataSetChanged();
      this.visitorAdapter.notifyDataSetChanged();
    }
    // An empty adapter hides both the section and its grid.
    if ((this.visitorAdapter.getCount() <= 0) && (this.visitorSection != null))
    {
      this.visitorSection.setVisibility(8);
      if (this.visitorGrid != null)
        this.visitorGrid.setVisibility(8);
    }
  }

  public final void updateVoteIncrement(Card paramCard)
  {
    String str = this.app.getCurrentAccountUin();
    // The badge changes only for the viewer's own card; the "+N" text is always set, but the view
    // shows only for a positive value, so 3 shows "+3" and 0 hides it.
    if ((paramCard.uin.equals(str)) && (this.voteIncrementView != null))
    {
      this.voteIncrementView.setText("+" + String.valueOf(paramCard.iVoteIncrement));
      this.voteIncrementView.setVisibility(paramCard.iVoteIncrement > 0 ? 0 : 8);
    }
  }

  private void updateTags(Card paramCard, boolean paramBoolean)
  {
    ArrayList localArrayList = null;
    if (paramCard != null)
      localArrayList = paramCard.getTagInfoArray();
    // Non-empty tags fill the grid with an adapter that gets the editable flag. With no tags, the
    // own-profile types keep the section with its empty view and add prompt, and other types hide
    // the section.
    if ((localArrayList != null) && (localArrayList.size() != 0))
    {
      this.tagGrid.setAdapter(new TagGridAdapter(this, localArrayList, paramBoolean));
      this.tagGrid.setVisibility(0);
      this.tagSection.setVisibility(0);
      this.tagEmptyView.setVisibility(8);
    }
    else
    {
      this.tagGrid.setVisibility(8);
      if ((5 != this.profileData.type) && (1 != this.profileData.type))
      {
        this.tagSection.setVisibility(8);
      }
      else
      {
        this.tagEmptyView.setVisibility(0);
        this.tagSection.setVisibility(0);
      }
    }
  }

  private void addSliderItem(long paramLong, String paramString)
  {
    // Writes into the switcher directly: a uin is added once, a URL is stored only when non-empty,
    // and a paused switcher is restarted only when a URL arrives.
    if (this.voterSwitcher != null)
    {
      TimedSliderSwitch localTimedSliderSwitch = this.voterSwitcher;
      Long localLong = paramLong;
      if (!localTimedSliderSwitch.uins.contains(localLong))
        localTimedSliderSwitch.uins.add(localLong);
      if ((paramString != null) && (!"".equals(paramString)))
        localTimedSliderSwitch.urls.put(localLong, paramString);
      if ((localTimedSliderSwitch.paused) && (paramString != null) && (!"".equals(paramString)))
        localTimedSliderSwitch.start();
    }
  }

  public static void makeBackgroundDir()
  {
    // Creates the local cover directory if it does not exist; `downloadBackground` and
    // `haveBackground` both call this before building their file paths.
    String str = CardHandler.TOP_IMAGE_PATH + "/background";
    File localFile = new File(str);
    if (!localFile.exists())
      localFile.mkdirs();
  }

  private void downloadBackground(byte[] paramArrayOfByte)
  {
    // The key bytes become the file name through the platform default charset, and the transfer
    // key is that name plus the big-image scale.
    String str1 = new String(paramArrayOfByte);
    String str2 = CardHandler.TOP_IMAGE_PATH + "background/" + str1 + ".jpg";
    makeBackgroundDir();
    File localFile = new File(str2);
    if ((!localFile.exists()) || (0L == localFile.length()))
    {
      String str3 = str1 + CardHandler.getAlbumBigImgScale(this);
      TransFileController localTransFileController = this.app.getTransFileController();
      if ((!localTransFileController.processors.isEmpty() ? (IProcessor)localTransFileController.processors.get(str3) : null) == null)
      {
        QLog.d("downloadBackGround", "start downLoadBackGround key = " + str1);
        // The download is started only when the file is missing or empty and no processor holds
        // that transfer key.
        this.app.getTransFileController().startDownload(this.profileData.uin, str2, str1, (short)CardHandler.getAlbumBigImgScale(this), 0);
      }
    }
  }

  public static String haveBackground(byte[] paramArrayOfByte)
  {
    // Returns the cached cover path only for an existing, non-empty file, otherwise null; it also
    // creates the cover directory as a side effect.
    String str1 = new String(paramArrayOfByte);
    String str2 = CardHandler.TOP_IMAGE_PATH + "background/" + str1 + ".jpg";
    makeBackgroundDir();
    File localFile = new File(str2);
    return (!localFile.exists()) || (0L == localFile.length()) ? null : str2;
  }

  public final void updatePhotos(Card paramCard)
  {
    int i = 0;
    LinkedList localLinkedList1 = new LinkedList();
    LinkedList localLinkedList2 = CardHandler.getFileKeysHexStr(paramCard.getStrJoinHexAlbumFileKey());
    PhotoGridAdapter localPhotoGridAdapter = (PhotoGridAdapter)this.photoGrid.getAdapter();
    int j;
    if (localLinkedList2 != null)
      j = localLinkedList2.size();
    else
      j = 0;
    // No keys with an existing empty adapter clears the photos on one's own profile and hides both
    // photo sections for others. When the adapter is still null, the else branch runs with an
    // empty list instead.
    if ((j == 0) && (localPhotoGridAdapter != null) && (localPhotoGridAdapter.getCount() == 0))
    {
      if (this.app.getAccount().equals(this.profileData.uin))
      {
        runOnUiThread(new ClearPhotosTask(this));
      }
      else
      {
        this.photoSection.setVisibility(8);
        this.photoSection2.setVisibility(8);
      }
    }
    else
    {
      // The keys are copied into a new list before `albumKeys` is replaced, and the grid refresh
      // is posted to the UI thread.
      for (; i < j; i++)
        localLinkedList1.add((String)localLinkedList2.get(i));
      this.albumKeys = localLinkedList1;
      QLog.d("8pic", "[" + System.currentTimeMillis() + "] got8Pics, keys:" + CardHandler.joinFileKeys(this.albumKeys));
      runOnUiThread(new RefreshPhotosTask(this, paramCard));
    }
  }

  public final void refreshPhotoGrid(Card paramCard)
  {
    runOnUiThread(new RefreshPhotosTask(this, paramCard));
  }

  private void initFaceSection(Card paramCard)
  {
    View localView = this.photoSection2;
    ViewGroup localViewGroup1 = (ViewGroup)localView.findViewById(2131558965);
    LinearLayout localLinearLayout1 = (LinearLayout)localView.findViewById(2131558968);
    ViewGroup localViewGroup2 = (ViewGroup)localView.findViewById(2131558962);
    TextView localTextView = (TextView)localViewGroup1.findViewById(2131558964);
    ViewGroup localViewGroup3 = (ViewGroup)findViewById(2131558966);
    Button localButton1 = (Button)localViewGroup1.findViewById(2131558967);
    ImageView localImageView1 = (ImageView)localView.findViewById(2131558970);
    LinearLayout localLinearLayout2 = (LinearLayout)findViewById(2131558975);
    Button localButton2 = (Button)findViewById(2131558976);
    LinearLayout localLinearLayout3 = (LinearLayout)findViewById(2131558972);
    Button localButton3 = (Button)findViewById(2131558973);
    ImageView localImageView2 = (ImageView)findViewById(2131558974);
    // Labels, the upload row and the "more" arrow depend on whether this is the viewer's own
    // account; the arrow also needs more than 8 faces.
    boolean bool = this.app.getAccount().equals(this.profileData.uin);
    localViewGroup2.setVisibility(8);
    localTextView.setText(bool ? 2131363081 : 2131363082);
    localButton1.setText(bool ? 2131363080 : 2131363084);
    localLinearLayout3.setVisibility(bool ? 0 : 8);
    localImageView2.setVisibility((bool) && (paramCard.iFaceNum > 8) ? 0 : 8);
    localLinearLayout3.setOnClickListener(this.sectionClickListener);
    // The section icon is hidden only when the profile is not editable and has 8 faces or fewer.
    if ((!isEditable()) && (paramCard.iFaceNum <= 8))
      localImageView1.setVisibility(8);
    else
      localImageView1.setVisibility(0);
    // More than 8 faces shows the grid and the "more" row; 1 to 8 shows the grid alone; 0 shows
    // the clickable empty prompt.
    if (paramCard.iFaceNum > 8)
    {
      localLinearLayout1.setVisibility(0);
      localViewGroup1.setVisibility(8);
      localLinearLayout2.setVisibility(0);
      localLinearLayout2.setOnClickListener(this.faceMoreClickListener);
    }
    else if (paramCard.iFaceNum > 0)
    {
      localLinearLayout1.setVisibility(0);
      localViewGroup1.setVisibility(8);
      localLinearLayout2.setVisibility(8);
    }
    else
    {
      localViewGroup1.setVisibility(0);
      localViewGroup1.setOnClickListener(this.sectionClickListener);
      localViewGroup3.setOnClickListener(this.sectionClickListener);
      localLinearLayout1.setVisibility(8);
    }
    // When the "more" row and the upload row are both visible, both buttons use one integer text
    // size resource and the arrow is removed; otherwise they use the other size, and the arrow is
    // added with 8 dp of padding.
    if ((localLinearLayout2.getVisibility() == 0) && (localLinearLayout3.getVisibility() == 0))
    {
      localButton3.setTextSize(getResources().getInteger(2131492868));
      localButton2.setTextSize(getResources().getInteger(2131492868));
      localButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    else
    {
      localButton3.setTextSize(getResources().getInteger(2131492867));
      localButton2.setTextSize(getResources().getInteger(2131492867));
      localButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837592, 0);
      localButton2.setCompoundDrawablePadding((int)(8.0F * this.density));
    }
  }

  private void showPhotoPlaceholder()
  {
    // Shows the group that `initFaceSection` hides and hides both the photo row and the empty
    // prompt.
    View localView = this.photoSection2;
    ViewGroup localViewGroup = (ViewGroup)localView.findViewById(2131558965);
    LinearLayout localLinearLayout = (LinearLayout)localView.findViewById(2131558968);
    ((ViewGroup)localView.findViewById(2131558962)).setVisibility(0);
    localLinearLayout.setVisibility(8);
    localViewGroup.setVisibility(8);
  }

  private void startFileTransfer(String paramString, int paramInt)
  {
    try
    {
      // The transfer runs on a new thread, and a failure to start it is only logged.
      new Thread(new FileTransferTask(this, paramString, paramInt)).start();
    }
    catch (Exception localException)
    {
      QLog.d("FriendProfileActivity", "exception : " + localException.toString());
      localException.printStackTrace();
    }
  }

  private int calcPhotoWidth()
  {
    // Four photo cells share the screen width after two edge margins, two paddings and three gaps;
    // for example, 720 pixels with dimensions 10, 5 and 4 gives (720 − 42) / 4 = 169.
    return (getResources().getDisplayMetrics().widthPixels - (int)(getResources().getDimension(2131296263) * 2.0F
        + getResources().getDimension(2131296264) * 2.0F + 3.0F * getResources().getDimension(2131296265))) / 4;
  }

  private int calcAvatarWidth()
  {
    // Eight avatar cells share the width after two margins and seven gaps; for example, 720 pixels
    // with 10, 10 and 4 gives (720 − 48) / 8 = 84.
    return (getResources().getDisplayMetrics().widthPixels - (int)(getResources().getDimension(2131296266)
        + getResources().getDimension(2131296267) + 7.0F * getResources().getDimension(2131296268))) / 8;
  }

  public final void disableVote()
  {
    // The views are looked up again, so this also works before `initVoteViews` has stored them;
    // alpha 127 matches the offline state.
    this.voteView = findViewById(2131558952);
    this.voteView.setEnabled(false);
    this.voteButton = ((ImageButton)findViewById(2131558956));
    this.voteButton.setEnabled(false);
    this.voteButton.setAlpha(127);
    this.voteText = ((TextView)findViewById(2131558953));
    this.voteText.setText(2131363092);
  }

  private void showToast(int paramInt)
  {
    // Posting to the UI thread lets worker threads call this.
    runOnUiThread(new ToastTask(this, paramInt));
  }

  private void initViews()
  {
    // The header goes first because it sets `backgroundView`, the nickname and the vote views; the
    // card view is last and falls back to a detached inflation when it is not in the layout.
    initHeaderViews();
    initVisitorViews();
    initTagViews();
    initCardView();
  }

  private void initHeaderViews()
  {
    this.profileHeader = ((LinearLayout)findViewById(2131558941));
    this.backgroundView = this.profileHeader.findViewById(2131558942);
    // A detached `View` stands in when the layout has no background view, so later background
    // calls do not fail.
    if (this.backgroundView == null)
      this.backgroundView = new View(this);
    this.nicknameView = ((TextView)this.profileHeader.findViewById(2131558588));
    this.ageView = ((TextView)this.profileHeader.findViewById(2131558500));
    this.genderView = ((TextView)this.profileHeader.findViewById(2131558499));
    this.singleView = this.profileHeader.findViewById(2131558949);
    this.voteCountView = ((TextView)this.profileHeader.findViewById(2131558954));
    this.voteIncrementView = ((TextView)this.profileHeader.findViewById(2131558958));
    this.avatarView = ((ImageView)this.profileHeader.findViewById(2131558522));
    View localView = this.profileHeader.findViewById(2131558943);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localView.getLayoutParams();
    // The own-profile types get a 147 dp top margin and all others 128 dp, both scaled by density.
    if ((5 != this.profileData.type) && (1 != this.profileData.type))
      localLayoutParams.topMargin = ((int)(128.0F * this.density));
    else
      localLayoutParams.topMargin = ((int)(147.0F * this.density));
    localView.setLayoutParams(localLayoutParams);
    this.signatureView = ((TextView)this.profileHeader.findViewById(2131558959));
    View localView1 = findViewById(2131558950);
    View localView2 = findViewById(2131558951);
    localView1.setOnClickListener(new TopLeftClickListener(this));
    localView2.setOnClickListener(new TopRightClickListener(this));
    // Type 2 shows only the left button; types 3, 10 and 11 only the right; types 6 to 8 the left,
    // plus the right for a non-friend who does not allow adding; type 32 both; other types keep
    // the layout defaults.
    switch (this.profileData.type)
    {
    case 2:
      localView2.setVisibility(8);
      localView1.setVisibility(0);
      break;
    case 3:
    case 10:
    case 11:
      localView2.setVisibility(0);
      localView1.setVisibility(8);
      break;
    case 6:
    case 7:
    case 8:
    {
      localView1.setVisibility(0);
      FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
      if (this.profileData != null)
      {
        // `isFriend` is stored here, and `showOptionMenu` relies on it for type 6.
        this.isFriend = localFriendManager.isFriend(this.profileData.uin);
        if ((!this.isFriend) && (!this.profileData.allowAdd))
          localView2.setVisibility(0);
      }
      break;
    }
    case 32:
      localView1.setVisibility(0);
      localView2.setVisibility(0);
      break;
    default:
      break;
    }
  }

  private void initVisitorViews()
  {
    this.visitorSection = findViewById(2131559009);
    this.visitorGrid = ((MyGridView)findViewById(2131559010));
    // Visitors are shown only on the own-profile types 1 and 5.
    switch (this.profileData.type)
    {
    case 1:
    case 5:
      break;
    default:
      this.visitorSection.setVisibility(8);
      this.visitorGrid.setVisibility(8);
      break;
    }
  }

  private void initPhotoViews()
  {
    this.photoSection = findViewById(2131559011);
    this.photoSection2 = findViewById(2131559012);
    this.photoGrid = ((GridView)this.photoSection2.findViewById(2131558969));
  }

  private void initTagViews()
  {
    // Own-profile types use the empty view with an add button; others use a plain text view as the
    // empty view.
    int i = (5 != this.profileData.type) && (1 != this.profileData.type) ? 0 : 1;
    this.tagSection = findViewById(2131559013);
    ((TextView)this.tagSection.findViewById(2131558960)).setText(2131363054);
    this.tagGrid = ((MyGridView)findViewById(2131559016));
    if (i != 0)
    {
      this.tagEmptyView = findViewById(2131559014);
      this.tagEmptyView.findViewById(2131558919).setOnClickListener(new TagAddClickListener(this));
    }
    else
    {
      this.tagEmptyView = ((TextView)findViewById(2131559015));
    }
  }

  private void initCardView()
  {
    this.cardView = findViewById(2131559017);
    // Inflating a detached copy keeps the `findViewById` calls in `bindCard` working when the
    // layout lacks the card view.
    if (this.cardView == null)
      this.cardView = getLayoutInflater().inflate(2130903160, null);
  }

  /**
   * Main binding step, run through the `access$7700` bridge when a card is available; it fills
   * every header and card section from `paramCard` in a fixed order.
   */
  private void bindCard(Card paramCard)
  {
    long l = paramCard.lVisitCount;
    // On editable profiles, the visitor title shows the visit count and tapping the background
    // opens the visit count screen.
    if (isEditable())
    {
      if (this.visitorSection != null)
        ((TextView)this.visitorSection.findViewById(2131558960)).setText(String.format(getResources().getString(2131363078), Long.valueOf(l)));
      this.backgroundView.setOnClickListener(new VisitCountClickListener(this, paramCard));
    }
    applyBackgroundKey(paramCard.vBackground);
    // The background is clickable only on editable profiles, even though a listener was attached
    // above only in that case.
    this.backgroundView.setClickable(isEditable());
    initVoteViews(paramCard);
    initAvatar(paramCard);
    initLevelViews(paramCard);
    initNickname(paramCard);
    if (paramCard != null)
      this.voteCountView.setText(String.valueOf(paramCard.lVoteCount));
    if (isEditable())
    {
      if (paramCard != null)
        updateVoteIncrement(paramCard);
    }
    else
    {
      this.voteIncrementView.setVisibility(8);
    }
    int i = 0;
    if (this.profileData.faceId != -1)
      i = this.profileData.faceId;
    else if (paramCard != null)
      i = paramCard.nFaceID;
    BitmapDrawable localBitmapDrawable = (BitmapDrawable)this.app.getFaceDrawable(i, this.profileData.uin, false, false);
    // The avatar is rounded again with radius (width + 2) / 2; for example, width 100 at density 2
    // gives 102.
    int j = (localBitmapDrawable.getBitmap().getWidth() + 2) / 2;
    try
    {
      this.avatarView.setImageBitmap(ImageUtil.round(localBitmapDrawable.getBitmap(), j * this.density));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // An `OutOfMemoryError` here returns early, leaving tags, link rows, buttons and signature
      // unbound.
      return;
    }
    updateTags(paramCard, isEditable());
    byte bQzoneInfo;
    byte bWeiboInfo;
    // Without a card, both link states default to 0.
    if (paramCard != null)
    {
      bWeiboInfo = paramCard.bWeiboInfo;
      bQzoneInfo = paramCard.bQzoneInfo;
    }
    else
    {
      bQzoneInfo = 0;
      bWeiboInfo = 0;
    }
    updateSyncIcons(bQzoneInfo, bWeiboInfo);
    if (isEditable())
    {
      updateEditButton();
      this.cardView.findViewById(2131558993).setVisibility(8);
      this.cardView.findViewById(2131558992).setVisibility(8);
    }
    else
    {
      View localView1 = this.cardView.findViewById(2131558898);
      View localView2 = this.cardView.findViewById(2131558980);
      localView1.setVisibility(8);
      localView2.setVisibility(8);
      this.cardView.findViewById(2131558993).setVisibility(0);
      bindDetailClick();
    }
    updateFeedEntry();
    String str = null;
    // Types 1, 2, 3, 10, 11 and 32 show the signature text, editable in mode 2 only for type 1;
    // types 5 to 8 show the UTF-8 intro content when the card holds content type 1, editable in
    // mode 1 only for type 5. Both fall back to `profileData.signature`.
    switch (this.profileData.type)
    {
    case 1:
    case 2:
    case 3:
    case 10:
    case 11:
    case 32:
      if ((paramCard != null) && (!TextUtils.isEmpty(paramCard.strSign)))
        str = paramCard.strSign;
      else if (this.profileData.signature != null)
        str = this.profileData.signature;
      setSignature(2131362041, str, 1 == this.profileData.type ? 2 : 0);
      break;
    case 5:
    case 6:
    case 7:
    case 8:
      if ((paramCard != null) && (paramCard.shType == 1) && (paramCard.vContent != null) && (paramCard.vContent.length > 0))
      {
        try
        {
          str = new String(paramCard.vContent, "utf-8");
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
          localUnsupportedEncodingException.printStackTrace();
          str = null;
        }
      }
      else if (this.profileData.signature != null)
      {
        str = this.profileData.signature;
      }
      setSignature(2131362040, str, 5 == this.profileData.type ? 1 : 0);
      break;
    default:
      break;
    }
    this.titleBar = ((ViewGroup)findViewById(2131558748));
  }

  private boolean isEditable()
  {
    // Types 5 and 1 are the own-profile modes; `onCreate` sets type 1 when the viewer opens their
    // own card.
    return (5 == this.profileData.type) || (1 == this.profileData.type);
  }

  private void refreshTags(Card paramCard)
  {
    // Unlike `isEditable`, the editable flag here depends on whether the uin is the viewer's own,
    // not on the profile type.
    if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
      updateTags(paramCard, true);
    else
      updateTags(paramCard, false);
  }

  private void showConfirmDialogOrToast(int paramInt, String paramString)
  {
    // Despite the name, this shows a short centred toast with a custom icon and text, and shows
    // nothing while the screen is paused.
    if (!this.paused)
    {
      View localView = getLayoutInflater().inflate(2130903285, null);
      ((ImageView)localView.findViewById(2131558451)).setImageResource(paramInt);
      ((TextView)localView.findViewById(2131558774)).setText(paramString);
      Toast localToast = new Toast(this);
      localToast.setGravity(17, 0, 0);
      localToast.setDuration(0);
      localToast.setView(localView);
      localToast.show();
    }
  }

  public static void addOptionItem(int paramInt1, String paramString, int paramInt2, List paramList)
  {
    // Each option is a map with the keys `imgId`, `optionStr` and `commandId`, appended to the
    // given list.
    HashMap localHashMap = new HashMap();
    localHashMap.put("imgId", Integer.valueOf(paramInt1));
    localHashMap.put("optionStr", paramString);
    localHashMap.put("commandId", Integer.valueOf(paramInt2));
    paramList.add(localHashMap);
  }

  private void showOptionMenu()
  {
    Card localCard = this.cardHandler.getCard(this.profileData.uin);
    float f = getResources().getDisplayMetrics().density;
    // The menu is 188 dp wide and right-aligned with an 8 dp margin, just below the title action
    // view; for example, density 2 and a 720-pixel screen give width 376 and x = 328.
    int i = (int)(188.0F * f);
    int j = (int)(getWindowManager().getDefaultDisplay().getWidth() - i - 8.0F * f);
    int k = (int)(this.titleActionView.getBottom() + 1.0F * f);
    ArrayList localArrayList = new ArrayList();
    // Types 1 and 5 get command 4; type 2 gets commands 5 and 6; types 3, 7, 8, 10, 11 and 32 get
    // command 7 and then command 8, which uses one label for a friend in group -1002 and the other
    // only for types other than 32 and 11.
    switch (this.profileData.type)
    {
    case 1:
    case 5:
      addOptionItem(2130837809, getResources().getString(2131363041), 4, localArrayList);
      break;
    case 2:
      addOptionItem(2130837810, getResources().getString(2131362079), 5, localArrayList);
      addOptionItem(2130837807, getResources().getString(2131362661), 6, localArrayList);
      break;
    case 3:
    case 7:
    case 8:
    case 10:
    case 11:
    case 32:
    {
      addOptionItem(2130838162, getResources().getString(2131362027), 7, localArrayList);
      FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
      this.isFriend = localFriendManager.isFriend(this.profileData.uin);
      Friends localFriends = localFriendManager.findFriend(this.profileData.uin);
      if ((localFriends != null) && (localFriends.groupid == -1002))
      {
        addOptionItem(2130837812, getResources().getString(2131362732), 8, localArrayList);
        break;
      }
      if ((this.profileData.type != 32) && (11 != this.profileData.type))
        addOptionItem(2130837811, getResources().getString(2131362731), 8, localArrayList);
      break;
    }
    // For type 6, a friend gets commands 5 and 6; a non-friend gets command 7 plus command 8 with
    // the same group -1002 check.
    case 6:
    {
      if (this.isFriend)
      {
        addOptionItem(2130837810, getResources().getString(2131362079), 5, localArrayList);
        addOptionItem(2130837807, getResources().getString(2131362661), 6, localArrayList);
        break;
      }
      addOptionItem(2130838162, getResources().getString(2131362027), 7, localArrayList);
      Friends localFriends = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).findFriend(this.profileData.uin);
      if ((localFriends != null) && (localFriends.groupid == -1002))
      {
        addOptionItem(2130837812, getResources().getString(2131362732), 8, localArrayList);
        break;
      }
      addOptionItem(2130837811, getResources().getString(2131362731), 8, localArrayList);
      break;
    }
    default:
      break;
    }
    this.optionDialog = new CustomAlertDialog(this, j, k, i, f, localArrayList);
    // The item listener gets the card loaded at the start of this method.
    this.optionDialog.onItemClickListener = new OptionItemListener(this, localCard);
    this.optionDialog.onDismissListener = new OptionDismissListener(this);
    this.optionDialog.show();
  }

  private void uploadAvatar(String paramString)
  {
    File localFile = new File(paramString);
    // Only an existing, non-empty file is shown and uploaded.
    if ((localFile.exists()) && (localFile.length() > 0L))
    {
      ImageView localImageView = null;
      if (this.profileHeader != null)
        localImageView = (ImageView)this.profileHeader.findViewById(2131558522);
      if (localImageView != null)
      {
        float f1 = getResources().getDisplayMetrics().density;
        try
        {
          int i = (int)(76.0F * f1);
          BitmapFactory.Options localOptions = new BitmapFactory.Options();
          InputStream localInputStream = new FileInputStream(localFile);
          // The sample size is chosen so the decoded preview is near a 76 dp square before
          // rounding.
          localOptions.inSampleSize = (int)ImageUtil.getOptRatio(localInputStream, i, i);
          localInputStream.close();
          Bitmap localBitmap = BitmapManager.decodeFile(paramString, localOptions);
          float f2 = f1 * ((localBitmap.getWidth() + 2) / 2);
          try
          {
            localImageView.setImageBitmap(ImageUtil.round(localBitmap, f2));
          }
          catch (OutOfMemoryError localOutOfMemoryError)
          {
            // An `OutOfMemoryError` while rounding returns before the upload starts, while other
            // exceptions are only printed and the upload still goes ahead.
            return;
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      QLog.d("changeAvatrupload", "start upload");
      this.app.getTransFileController().startUpload(this.app.getCurrentAccountUin(), paramString, (byte)2, 0);
      // Saving the path as the temporary avatar key makes `hasTempAvatar` true on the next
      // `onCreate`.
      CardHandler.setTempAvatarFileKey(this, this.app.getCurrentAccountUin(), paramString);
    }
  }

  private void updateFaceCountText(Card paramCard)
  {
    TextView localTextView = (TextView)this.photoSection.findViewById(2131558960);
    // Zero faces shows a fixed string; any other count is formatted into a string resource.
    if (paramCard.iFaceNum == 0)
      localTextView.setText(2131363079);
    else
      localTextView.setText(String.format(getResources().getString(2131362715), Integer.valueOf(paramCard.iFaceNum)));
  }

  private void registerModifyReceiver()
  {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.tencent.mobileqq.card.modify");
    localIntentFilter.addAction("com.tencent.mobileqq.view.self.album");
    // Both actions are registered at the highest priority, and a failed registration is only
    // logged.
    localIntentFilter.setPriority(Integer.MAX_VALUE);
    try
    {
      registerReceiver(this.modifyReceiver, localIntentFilter);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      QLog.d("FriendProfileActivity", localException.toString());
    }
  }
}
