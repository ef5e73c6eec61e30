/*
 * Shows one user's profile card and lets the owner edit parts of it. onCreate reads the AllInOne
 * extra, builds the views, registers the card, friend-list and message observers and asks the
 * CardHandler to load the card. CardListener then calls bindCard, setVisitors and
 * initVoterSwitcher2 as results for the shown uin arrive. profileData.type steers most branches:
 * onCreate turns the signed-in account's own profile into type 1, and isEditable treats types 1
 * and 5 as editable. Pickers, editors and previews report back through onActivityResult, which
 * updates the card, the views and the server; the cover is cached on disk by file key and
 * reapplied in onResume after onStop drops it.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.view.Gravity;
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

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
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
import com.tencent.mobileqq.widget.CustomAlertDialog;
import com.tencent.mobileqq.data.CardProfile;
import com.tencent.mobileqq.widget.MyGridView;
import com.tencent.mobileqq.widget.TimedSliderSwitch;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import mqq.os.MqqHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.VoteWithAnimationListener;
import unnamed.LevelClickListener;
import unnamed.QZoneClickListener;
import unnamed.WeiboClickListener;
import unnamed.FeedClickListener;
import unnamed.BackgroundFadeTask;
import unnamed.EditClickListener;
import unnamed.DetailClickListener;
import unnamed.SignatureClickListener;
import unnamed.SectionClickListener;
import unnamed.PortraitTransHandler;
import unnamed.QZoneSyncCancelListener;
import unnamed.QZoneSyncConfirmListener;
import unnamed.AvatarCopyThread;
import unnamed.ShowUploadingPhotoTask;
import unnamed.ClearPhotosTask;
import unnamed.FaceMoreClickListener;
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
import unnamed.CustomDialogCancelListener;
import unnamed.TopLeftClickListener;
import unnamed.TopRightClickListener;
import unnamed.TagAddClickListener;
import unnamed.VisitCountClickListener;
import unnamed.OptionItemListener;
import unnamed.OptionDismissListener;
import unnamed.ModifyReceiver;
import unnamed.VoteAnimationListener;
import unnamed.VisitorGridAdapter;
import unnamed.TagGridAdapter;

/**
 * The activity is its own item and view click listener, but onItemClick reacts only to the tag add
 * view on one's own profile and onClick only to the chat history view.
 */
public class FriendProfileActivity extends ProfileActivity
implements AdapterView.OnItemClickListener, View.OnClickListener
{
  /**
   * Icon alphas for an enabled and a greyed sync entry; updateSyncIcons writes the same two values
   * as literals.
   */
  private static final int ALPHA_A = 255;
  private static final int ALPHA_B = 128;
  /**
   * Dialog ids for onCreateDialog: NO_TAG_PHOTO_ALERT (0) builds the no-photo prompt,
   * COMFIRM_REPORT_ALERT (1) the report prompt and LOADING_DIALOG (2) the loading dialog.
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
  protected static final int MAX_VISITOR_COUNT = 8;
  private static final int NO_TAG_PHOTO_ALERT = 0;
  private static final int PHOTO_MAX_NUM_IN_CARD = 8;
  private static final String PIC_TEXT = "!";
  /**
   * Request codes 800 to 804, 880 and 882 come back through onActivityResult, where 800, 880 and
   * 882 only reach the shared "changed"/"avatar_changed" block after the switch, and 801 to 804
   * first go through handlePhotoResult.
   */
  public static final int PORTRAIT_DETAIL_REQUEST = 881;
  public static final int PORTRAIT_PREVIEW_REQUEST = 880;
  /**
   * Sync states read by updateSyncIcons: 0 is always enabled, 1 is enabled only on one's own
   * profile and shows the private icon elsewhere, and 2 is greyed with no click.
   */
  private static final int SNS_STATUS_NONE = 2;
  private static final int SNS_STATUS_PRIVATE = 1;
  private static final int SNS_STATUS_PUBLIC = 0;
  private static final String TAG = "FriendProfileActivity";
  /**
   * ARGB text colours for an enabled sync entry (dark) and a disabled one (grey); updateSyncIcons
   * uses them as literals.
   */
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
   * Same 2000 ms value that initVoterSwitcher passes as a literal to the TimedSliderSwitch
   * constructor.
   */
  private static final int VotersSlideDuration = 2000;
  /**
   * Each row pairs a tag background drawable with the colour of its text.
   */
  public static final int[][] tagBtnTextColors = { { R.drawable.fp_tag_bg_1, R.color.fp_tag_text_1 }, { R.drawable.fp_tag_bg_2, R.color.fp_tag_text_2 }, { R.drawable.fp_tag_bg_3, R.color.fp_tag_text_3 } };
  /**
   * Display density read once in onCreate; dp literals in this class are multiplied by it, so 128
   * dp becomes 256 px at density 2.
   */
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
   * Last key given to applyBackgroundKey, kept so onResume can redraw the cover after onStop
   * removed it; null until a card has been bound.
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
  /**
   * Set in onCreate from the AllInOne extra; onCreate finishes before building any view when it or
   * its uin is missing, so the view methods read uin and type without checks.
   */
  public ProfileActivity.AllInOne profileData = null;
  public QQCustomDialog qzoneDialog = null;
  /**
   * Grid cell sizes computed in onCreate from the screen width; both stay 0 until then.
   */
  public int photoItemWidth = 0;
  public int avatarItemWidth = 0;
  protected boolean profileChanged = false;
  /**
   * Thumbnail scale from CardHandler, -1 until onCreate; it is both a directory level of thumbnail
   * paths and a suffix of download processor keys.
   */
  public int albumThumbScale = -1;
  public HashMap keyMap = new HashMap();
  /**
   * Hex file keys of the album photos; updatePhotoAdapter, updatePhotos and the 880 result replace
   * the whole list rather than editing it, and onDestroy clears it.
   */
  public LinkedList albumKeys = new LinkedList();
  public HashMap cache = new HashMap();
  /**
   * Identifies the picture the background shows: a file path after setBackgroundPath, or the hex
   * default key after setDefaultBackground. A path equal to it is not decoded again, and onStop
   * nulls it so the next apply decodes afresh.
   */
  private String backgroundKey = "";
  int[] actionIconIds = { R.drawable.fp_icon_album, R.drawable.fp_icon_cover };
  int[] actionTextIds = { R.string.fp_upload_photo, R.string.fp_change_cover };
  int[] optionIconIds = { R.drawable.fp_icon_qzone, R.drawable.fp_icon_remark, R.drawable.fp_icon_delete };
  int[] optionTextIds = { R.string.fp_view_qzone, R.string.fp_edit_remark, R.string.fp_delete_friend };
  int[] singleIconIds = { R.drawable.fp_icon_chat };
  int[] singleTextIds = { R.string.fp_send_message };
  int[] friendIconIds = { R.drawable.fp_icon_chat, R.drawable.fp_icon_qzone, R.drawable.fp_icon_blacklist };
  int[] friendTextIds = { R.string.fp_send_message, R.string.fp_view_qzone, R.string.fp_add_blacklist };
  int[] strangerIconIds = { R.drawable.fp_icon_chat, R.drawable.fp_icon_blacklist };
  int[] strangerTextIds = { R.string.fp_send_message, R.string.fp_add_blacklist };
  public TextView nicknameView = null;
  public TextView ageView = null;
  public TextView genderView = null;
  public View singleView = null;
  public TextView voteCountView = null;
  public TextView voteIncrementView = null;
  public ImageView avatarView = null;
  /**
   * Height of the cropped cover in dp; at density 2 the cover is 640 px high.
   */
  private int maxBackgroundDp = 320;
  protected HashMap imageCache = new HashMap();
  protected HashMap tagCache = new HashMap();
  public ArrayList visitorList = new ArrayList();
  /**
   * Voters delivered by CardListener.onGetVoters; initVoterSwitcher2 feeds them into the slider.
   */
  public ArrayList sliderItems = new ArrayList();
  protected ArrayList photoList = new ArrayList();
  /**
   * When true, an empty background key shows the default cover instead of the placeholder;
   * onCreate sets it to false.
   */
  public boolean useDefaultBackground = false;
  /**
   * True when a temporary avatar file key is stored for the account, or after a preview reports
   * avatar_changed.
   */
  public boolean hasTempAvatar = false;
  public boolean needNick = false;
  public String troopCode = null;
  public boolean fromTroopChat = false;
  public String chatUin = "";
  /**
   * From the "friendtype" extra, -1 when the extra is absent.
   */
  public int friendType = -1;
  /**
   * Set in onPause and cleared in onResume; while true, showConfirmDialogOrToast shows nothing.
   */
  public boolean paused = false;
  /**
   * Registered with the app under this class in onCreate and removed in onDestroy; applyBackground
   * also posts its delayed fade task on it.
   */
  public MqqHandler handler = new MqqHandler();
  /**
   * Listeners and observers are built once per activity; onCreate adds the three observers and the
   * transfer handler, and onDestroy removes the same ones.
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
  /**
   * Registered for the card-modify and self-album actions in registerModifyReceiver and
   * unregistered in onDestroy.
   */
  BroadcastReceiver modifyReceiver = new ModifyReceiver(this);
  private MessageObserver messageObserver = new MessageListener(this);

  /**
   * The access$ methods are static bridges through which the helper classes reach this activity's
   * private methods; each one only forwards its arguments.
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

  /**
   * Callers pass the request code through unchanged: 802 from DeleteConfirmListener and 804 from
   * AvatarClickListener.
   */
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
    this.cardHandler = ((CardHandler)this.app.getBusinessHandler(3));
    // The receiver is registered first; onDestroy unregisters it without a check.
    registerModifyReceiver();
    this.density = getResources().getDisplayMetrics().density;
    this.useDefaultBackground = false;
    // Observers are added before loadCard at the end of onCreate so the card result cannot arrive
    // before CardListener is listening.
    addObserver(this.cardObserver);
    addObserver(this.messageObserver);
    this.friendListHandler = ((FriendListHandler)this.app.getBusinessHandler(1));
    addObserver(this.friendListObserver);
    getSharedPreferences(this.app.getCurrentAccountUin(), Context.MODE_PRIVATE);
    String str = CardHandler.getTempAvatarFileKey(this, this.app.getCurrentAccountUin());
    // Only a non-null, non-empty stored key counts as a temporary avatar.
    this.hasTempAvatar = ((str != null) && (!"".equals(str)));
    this.albumThumbScale = CardHandler.getAlbumThumbScale(this);
    // Both widths depend only on screen metrics and dimension resources, so they are computed once
    // here.
    this.photoItemWidth = calcPhotoWidth();
    this.avatarItemWidth = calcAvatarWidth();
    this.profileData = ((ProfileActivity.AllInOne)getIntent().getParcelableExtra("AllInOne"));
    // A missing profile or uin ends the activity before any view is built; when profileData itself
    // is null the log writes -1 for the uin.
    if ((this.profileData == null) || (this.profileData.uin == null))
    {
      QLog.d("FriendProfileActivity", 3, new StringBuilder().append("fatal error allinone = ").append(this.profileData).append(" allinone.uin =")
          .append(String.valueOf(this.profileData != null ? (Object)this.profileData.uin : (Object)Integer.valueOf(-1))).toString());
      finish();
      return;
    }
    // The signed-in account's own profile becomes type 1 unless it is type 5, which makes
    // isEditable true and selects the owner branches everywhere else.
    if ((this.app.getAccount().equals(this.profileData.uin)) && (this.profileData.type != 5))
      this.profileData.type = 1;
    this.fromQc = getIntent().getBooleanExtra("fromQC", false);
    getIntent().getIntExtra("source_to_profile", 0);
    getIntent().getStringExtra("PREVIOUS_WINDOW");
    getIntent().getStringExtra("PREVIOUS_UIN");
    this.friendType = getIntent().getIntExtra("friendtype", -1);
    this.chatUin = getIntent().getStringExtra("chatUin");
    this.discussionUin = getIntent().getStringExtra("discussionUin");
    // getExtras cannot be null here because the AllInOne extra was found above; cSpecialFlag
    // defaults to 0 when absent.
    this.specialFlag = getIntent().getExtras().getInt("cSpecialFlag");
    this.needNick = false;
    if (getIntent().getBooleanExtra("fromTroopChat", false))
    {
      this.fromTroopChat = true;
      // On entry from a troop chat, troopUins holds the profile uin parsed as a long;
      // Long.parseLong throws on a non-numeric uin.
      this.troopUins = new long[] { Long.parseLong(this.profileData.uin) };
      this.troopCode = getIntent().getStringExtra("troop_code");
      this.needNick = getIntent().getBooleanExtra("needGetNick", false);
    }
    // The layout must be set before the init methods, which all find their views by id.
    setContentView(R.layout.fp_friend_profile);
    initTitleBar(getResources().getString(R.string.fp_profile_title));
    initViews();
    initPhotoViews();
    // The card arrives later through cardObserver, which calls bindCard for this uin.
    this.cardHandler.loadCard(this.profileData.uin);
    this.app.setHandler(getClass(), this.handler);
    // The filter limits the transfer handler to events of the portrait processor.
    this.transHandler.addFilter(PortraitTransfileProcessor.class);
    addHandler(this.transHandler);
  }

  @Override
  protected String setLastActivityName()
  {
    return getString(R.string.fp_profile_title);
  }

  /**
   * Opens the chat with uin and uinType, passing this profile as the previous window, the shown
   * name as uinname, and the troop_uin extra of this activity when it is non-empty.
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
    // CLEAR_TOP reuses an existing chat activity and drops the
    // activities above it.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (getIntent().getExtras().containsKey("troop_uin"))
      str = getIntent().getExtras().getString("troop_uin");
    if ((str != null) && (str.length() > 0))
      localIntent.putExtra("troop_uin", str);
    startActivity(localIntent);
  }

  /**
   * Builds the same chat intent as startChat, field for field.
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
    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (getIntent().getExtras().containsKey("troop_uin"))
      str = getIntent().getExtras().getString("troop_uin");
    if ((str != null) && (str.length() > 0))
      localIntent.putExtra("troop_uin", str);
    startActivity(localIntent);
  }

  @Override
  protected void onResume()
  {
    // Cleared before super.onResume so toasts raised while resuming are shown.
    this.paused = false;
    try
    {
      super.onResume();
      if (this.voterSwitcher != null)
        this.voterSwitcher.startSlider();
      // A null background means onStop cleared it or nothing was drawn yet; reapplying the
      // remembered key redraws a cached cover from disk, or starts its download.
      if (this.backgroundView.getBackground() == null)
        applyBackgroundKey(this.backgroundFileKey);
    }
    catch (IllegalThreadStateException localIllegalThreadStateException)
    {
      // An IllegalThreadStateException raised during the resume steps is logged and the rest of
      // the steps are skipped.
      QLog.d("FriendProfileActivity", "IllegalThreadStateException : " + localIllegalThreadStateException.toString());
    }
  }

  @Override
  protected Dialog onCreateDialog(int paramInt)
  {
    Dialog localDialog;
    switch (paramInt)
    {
    case 0:
      // Add photo closes the prompt and opens the album with request 802; not now goes to
      // CustomDialogCancelListener.
      this.confirmDialog = DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.fp_no_photo_title))
          .setPositiveButton(R.string.fp_add_photo, new DeleteConfirmListener(this)).setNegativeButton(R.string.fp_not_now, new CustomDialogCancelListener(this));
      localDialog = this.confirmDialog;
      break;
    case 1:
    {
      // The report prompt keeps its dialog in confirmDialog too, so that field holds whichever of
      // the two prompts was built last.
      QQCustomDialog localQQCustomDialog = DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.fp_report_title));
      localQQCustomDialog.setMessageRes(R.string.fp_report_message);
      this.confirmDialog = localQQCustomDialog.setPositiveButton(R.string.fp_report_confirm, new ReportConfirmListener(this)).setNegativeButton(R.string.fp_cancel, new DialogCancelListener(this));
      localDialog = this.confirmDialog;
      break;
    }
    case 2:
      // The loading dialog uses its own theme and layout and is kept in loadingDialog.
      this.loadingDialog = new Dialog(this, R.style.fp_loading_dialog_theme);
      this.loadingDialog.setContentView(R.layout.fp_loading_dialog);
      ((TextView)this.loadingDialog.findViewById(R.id.fp_loading_text)).setText(R.string.fp_loading);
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
    // When entered from QC (QZone), BACK just
    // closes the profile: this build has no way back into QC, which is the screen below.
    if ((paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (this.fromQc))
    {
      // Only the down event of BACK finishes the activity; every other event, including the
      // matching up event, goes to super.
      finish();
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
    // Set before super.onPause so toasts from callbacks during the pause are suppressed.
    this.paused = true;
    super.onPause();
    if (this.voterSwitcher != null)
    {
      // stop the slider and hide its view until startSlider() is called
      this.voterSwitcher.stopSlider();
    }
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    if (this.backgroundView != null)
    {
      // Dropping the drawable releases the cover bitmap while stopped; nulling backgroundKey makes
      // setBackgroundPath decode the file again when onResume reapplies the key.
      this.backgroundKey = null;
      this.backgroundView.setBackgroundDrawable(null);
    }
  }

  @Override
  protected void onDestroy()
  {
    // Undoes each registration made in onCreate and empties the album and key maps.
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
    // Only the chat history view is handled: profile type 2 opens history with uintype 0 and type
    // 8 with 1001, while any other type, such as 3, opens nothing.
    if (paramView.getId() == R.id.fp_chat_history)
    {
      Intent localIntent = new Intent(this, ChatHistory.class);
      // SINGLE_TOP stops a second history screen stacking on an
      // open one.
      localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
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

  /**
   * Asks before deleting a friend; OK goes to ConfirmOkListener, which deletes uin and finishes
   * the activity.
   */
  private void showConfirmDialog(String paramString)
  {
    DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.fp_delete_friend)).setMessage(getString(R.string.fp_delete_friend_message))
        .setPositiveButton(R.string.fp_ok, new ConfirmOkListener(this, paramString)).setNegativeButton(R.string.fp_cancel, new ConfirmCancelListener(this)).show();
  }

  /**
   * Draws the rounded avatar in the header and makes its frame clickable.
   */
  private void initAvatar(Card paramCard)
  {
    try
    {
      // A header without the avatar view makes this return before anything is drawn.
      this.avatarView = ((ImageView)this.profileHeader.findViewById(R.id.fp_avatar));
    }
    catch (NullPointerException localNullPointerException)
    {
      return;
    }
    // The face id comes from profileData unless it is -1, then from the card, and falls back to 0
    // when there is no card.
    int i = this.profileData.faceId != -1 ? (int)this.profileData.faceId : paramCard != null ? paramCard.nFaceID : 0;
    BitmapDrawable localBitmapDrawable = (BitmapDrawable)this.app.getFaceDrawable(i, this.profileData.uin, false, false);
    // The corner radius is half the bitmap width scaled by density, e.g. a 100 px bitmap at
    // density 2 gives 50 × 2 = 100.
    int j = localBitmapDrawable.getBitmap().getWidth() / 2;
    try
    {
      this.avatarView.setImageBitmap(ImageUtil.round(localBitmapDrawable.getBitmap(), j * this.density));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // An OutOfMemoryError while rounding returns before the frame gets its click listener.
      return;
    }
    ((ImageView)this.profileHeader.findViewById(R.id.fp_avatar_frame)).setOnClickListener(new AvatarClickListener(this));
  }

  /**
   * Runs only on one's own profile: builds the voter slider on the first call and sets whether the
   * slider image reacts to taps.
   */
  private void initVoterSwitcher(Card paramCard)
  {
    if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
    {
      ImageView localImageView = (ImageView)findViewById(R.id.fp_voter_slider);
      if (this.voterSwitcher == null)
      {
        // The slider is created once; a missing slider view or animation only logs and leaves
        // voterSwitcher null.
        Animation localAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        if ((localImageView != null) && (localAnimation != null))
        {
          this.voterSwitcher = new TimedSliderSwitch(localImageView, localAnimation, 2000L, 1200L);
          this.voterSwitcher.setApp(this.app);
          // Once the slider exists the vote button is hidden.
          if (this.voteButton != null)
            this.voteButton.setVisibility(View.GONE);
        }
        else
        {
          QLog.d("FriendProfileActivity", "ProfileActivity, initVoterSwitcher() failed!!!");
        }
      }
      // The slider image is clickable only when the card has at least one vote; with 0 votes it is
      // disabled.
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

  /**
   * Finds the vote views and picks one of three states: the owner's own counter, an already voted
   * profile, or an open vote.
   */
  private void initVoteViews(Card paramCard)
  {
    this.voteButton = ((ImageButton)findViewById(R.id.fp_vote_button));
    this.voteView = findViewById(R.id.fp_vote);
    this.voteIncrementView = ((TextView)findViewById(R.id.fp_vote_increment));
    this.voteText = ((TextView)findViewById(R.id.fp_vote_text));
    if (paramCard == null)
      disableVote();
    // The "+N" badge shows only on one's own profile with a positive increment, e.g. 3 shows "+3".
    if ((this.profileData.uin.equals(this.app.getCurrentAccountUin())) && (paramCard.iVoteIncrement > 0))
    {
      this.voteIncrementView.setText("+" + String.valueOf(paramCard.iVoteIncrement));
      this.voteIncrementView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.voteIncrementView.setVisibility(View.GONE);
    }
    // On one's own profile voting stays enabled and a tap goes to voteClickListener.
    if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
    {
      this.voteView.setEnabled(true);
      this.voteButton.setEnabled(true);
      this.voteButton.setAlpha(255);
      this.voteView.setOnClickListener(this.voteClickListener);
    }
    else if ((paramCard != null) && (1 == paramCard.bVoted))
    {
      // A card with bVoted equal to 1 has already been voted on, so voting is disabled.
      disableVote();
    }
    else
    {
      // An open vote plays fp_vote_anim through VoteWithAnimationListener, which also receives the
      // card.
      Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.fp_vote_anim);
      localAnimation.setAnimationListener(new VoteAnimationListener(this));
      this.voteView.setEnabled(true);
      this.voteButton.setEnabled(true);
      this.voteButton.setAlpha(255);
      this.voteText.setText(R.string.fp_vote);
      this.voteView.setOnClickListener(new VoteWithAnimationListener(this, localAnimation, paramCard));
    }
    // Offline, voting on another user's profile is disabled even after the branches above enabled
    // it; 127 is the same dimmed alpha that disableVote uses.
    if ((!NetworkUtil.isNetSupport(BaseApplication.getContext())) && (!this.profileData.uin.equals(this.app.getCurrentAccountUin())))
    {
      this.voteView.setEnabled(false);
      this.voteButton.setEnabled(false);
      this.voteButton.setAlpha(127);
    }
  }

  /**
   * Picks the level artwork and text style by cSqqLevel and writes the level into both the outline
   * and the fill text view.
   */
  private void initLevelViews(Card paramCard)
  {
    ImageView localImageView1 = (ImageView)findViewById(R.id.fp_level_bg);
    ImageView localImageView2 = (ImageView)findViewById(R.id.fp_level_icon);
    TextView localTextView1 = (TextView)findViewById(R.id.fp_level_text);
    TextView localTextView2 = (TextView)findViewById(R.id.fp_level_outline);
    View localView = findViewById(R.id.fp_level);
    // A positive cSqqLevel selects the alternate drawables and styles; 0 or a missing card selects
    // the standard ones.
    if ((paramCard != null) && (paramCard.cSqqLevel > 0))
    {
      localImageView1.setImageResource(R.drawable.fp_level_sqq_bg);
      localImageView2.setImageResource(R.drawable.fp_level_sqq_icon);
      FontUtils.setOutlineFontSytle(localTextView1, R.style.fp_level_outline_sqq, localTextView2, R.style.fp_level_text_sqq);
    }
    else
    {
      localImageView1.setImageResource(R.drawable.fp_level_bg);
      localImageView2.setImageResource(R.drawable.fp_level_icon);
      FontUtils.setOutlineFontSytle(localTextView1, R.style.fp_level_outline, localTextView2, R.style.fp_level_text);
    }
    // The level text has a trailing space, e.g. level 12 gives "LV12 ".
    String str = "LV" + String.valueOf(paramCard.iQQLevel) + " ";
    localTextView1.setText(str);
    localTextView2.setText(str);
    localView.setOnClickListener(new LevelClickListener(this));
  }

  /**
   * Sets name, gender, age and the single badge in one pass, with the same rules as
   * initNicknameText, initGender, initAge and initSingleView.
   */
  private void initNickname(Card paramCard)
  {
    String str;
    // Name order: the card's remark, then the card's nick, then the remark in profileData, then
    // the uin; a whitespace-only remark falls through to the nick.
    if ((paramCard.strReMark != null) && (!"".equals(StringUtil.trim(paramCard.strReMark))))
    {
      str = StringUtil.trim(paramCard.strReMark);
      // The first two choices are also written back to profileData.remark.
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
    // A gender of 0 or 1 in profileData wins; otherwise the card's 0 or 1 is used; anything else
    // hides the view, e.g. profile gender 2 with card gender 1 shows female.
    if ((this.profileData.gender != 0) && (this.profileData.gender != 1))
    {
      if ((paramCard.shGender == 0) || (paramCard.shGender == 1))
        s = (short)paramCard.shGender;
    }
    else
    {
      s = this.profileData.gender;
    }
    if (s == 0)
    {
      this.genderView.setVisibility(View.VISIBLE);
      this.genderView.setText(R.string.fp_male);
    }
    else if (s == 1)
    {
      this.genderView.setVisibility(View.VISIBLE);
      this.genderView.setText(R.string.fp_female);
    }
    else
    {
      this.genderView.setVisibility(View.GONE);
    }
    short age;
    // The larger of the two age fields is shown, e.g. age 0 and shAge 25 show 25; 0 is shown and
    // only a negative result hides the view.
    if (paramCard.age > paramCard.shAge)
      age = paramCard.age;
    else
      age = paramCard.shAge;
    if (age >= 0)
    {
      this.ageView.setVisibility(View.VISIBLE);
      this.ageView.setText((int)age + getString(R.string.fp_age_unit));
    }
    else
    {
      this.ageView.setVisibility(View.GONE);
    }
    if ((paramCard != null) && (paramCard.bSingle == 1))
      this.singleView.setVisibility(View.VISIBLE);
    else
      this.singleView.setVisibility(View.GONE);
  }

  /**
   * Applies only the name order of initNickname, with the same write-back to profileData.remark.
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
   * Applies only the gender rule of initNickname: profileData first, then the card, otherwise
   * hidden.
   */
  private void initGender(Card paramCard)
  {
    short s = -1;
    if ((this.profileData.gender != 0) && (this.profileData.gender != 1))
    {
      if ((paramCard.shGender == 0) || (paramCard.shGender == 1))
        s = (short)paramCard.shGender;
    }
    else
    {
      s = this.profileData.gender;
    }
    if (s == 0)
    {
      this.genderView.setVisibility(View.VISIBLE);
      this.genderView.setText(R.string.fp_male);
    }
    else if (s == 1)
    {
      this.genderView.setVisibility(View.VISIBLE);
      this.genderView.setText(R.string.fp_female);
    }
    else
    {
      this.genderView.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the larger of the card's two age fields with the unit string, hiding the view when that
   * is negative.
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
      this.ageView.setVisibility(View.VISIBLE);
      this.ageView.setText((int)s + getString(R.string.fp_age_unit));
    }
    else
    {
      this.ageView.setVisibility(View.GONE);
    }
  }

  /**
   * The badge shows only when a card is present and bSingle is 1.
   */
  private void initSingleView(Card paramCard)
  {
    if ((paramCard != null) && (paramCard.bSingle == 1))
      this.singleView.setVisibility(View.VISIBLE);
    else
      this.singleView.setVisibility(View.GONE);
  }

  /**
   * Sets text, icon, alpha and click handling for the two sync entries from their status bytes;
   * the text reads "my ..." on one's own profile.
   */
  private void updateSyncIcons(byte paramByte1, byte paramByte2)
  {
    View localView1 = this.cardView.findViewById(R.id.fp_qzone_entry);
    View localView2 = this.cardView.findViewById(R.id.fp_weibo_entry);
    ImageView localImageView1 = (ImageView)findViewById(R.id.fp_qzone_icon);
    ImageView localImageView2 = (ImageView)findViewById(R.id.fp_weibo_icon);
    TextView localTextView1 = (TextView)localView1.findViewById(R.id.fp_qzone_text);
    TextView localTextView2 = (TextView)localView2.findViewById(R.id.fp_weibo_text);
    QZoneClickListener localQZoneClickListener = new QZoneClickListener(this);
    if (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))
    {
      localTextView1.setText(R.string.fp_qzone);
      localTextView2.setText(R.string.fp_weibo);
    }
    else
    {
      localTextView1.setText(R.string.fp_my_qzone);
      localTextView2.setText(R.string.fp_my_weibo);
    }
    // Enabled when the status is 0, or 1 on one's own profile: full alpha, dark text and a click
    // that goes to QZoneClickListener.
    if ((paramByte1 != 0) && ((1 != paramByte1) || (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
    {
      // Status 2 greys the entry, and status 1 on another user's profile shows the private icon;
      // both remove the click. Any other status value leaves the entry as it is.
      if ((2 == paramByte1) || ((1 == paramByte1) && (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
      {
        if (2 == paramByte1)
        {
          localImageView1.setAlpha(128);
          localTextView1.setTextColor(-5131855);
          localImageView1.setImageResource(R.drawable.fp_icon_qzone_on);
        }
        else
        {
          localImageView1.setImageResource(R.drawable.fp_icon_qzone_private);
        }
        localView1.setOnClickListener(null);
      }
    }
    else
    {
      localImageView1.setAlpha(255);
      localTextView1.setTextColor(-11250604);
      localImageView1.setImageResource(R.drawable.fp_icon_qzone_on);
      localView1.setOnClickListener(localQZoneClickListener);
    }
    WeiboClickListener localWeiboClickListener = new WeiboClickListener(this);
    // The second entry follows the same rules with its own icons and WeiboClickListener.
    if ((paramByte2 != 0) && ((1 != paramByte2) || (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
    {
      if ((2 == paramByte2) || ((1 == paramByte2) && (!this.profileData.uin.equals(this.app.getCurrentAccountUin()))))
      {
        if (2 == paramByte2)
        {
          localImageView2.setAlpha(128);
          localTextView2.setTextColor(-5131855);
          localImageView2.setImageResource(R.drawable.fp_icon_weibo_on);
        }
        else
        {
          localImageView2.setImageResource(R.drawable.fp_icon_weibo_private);
        }
        localView2.setOnClickListener(null);
      }
    }
    else
    {
      localImageView2.setAlpha(255);
      localTextView2.setTextColor(-11250604);
      localImageView2.setImageResource(R.drawable.fp_icon_weibo_on);
      localView2.setOnClickListener(localWeiboClickListener);
    }
  }

  /**
   * The feed entry appears only on editable profiles; on others both the entry and its divider are
   * hidden.
   */
  private void updateFeedEntry()
  {
    View localView1 = this.cardView.findViewById(R.id.fp_feed_entry);
    View localView2 = this.cardView.findViewById(R.id.fp_feed_divider);
    if (isEditable())
    {
      localView1.setVisibility(View.VISIBLE);
      localView1.setOnClickListener(new FeedClickListener(this));
    }
    else
    {
      localView2.setVisibility(View.GONE);
      localView1.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the bundled default cover and records the hex of the index-0 key as backgroundKey.
   */
  private void setDefaultBackground()
  {
    // the default cover is index 0 of ProfileActivity's cover keys
    this.backgroundKey = HexUtil.bytes2HexStr(getFilekeyFromIndex(0));
    try
    {
      Drawable localDrawable = getResources().getDrawable(R.drawable.fp_default_cover);
      if (localDrawable != null)
        applyBackground(((BitmapDrawable)localDrawable).getBitmap());
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // On OutOfMemoryError the plain placeholder is used instead.
      System.gc();
      this.backgroundView.setBackgroundResource(R.drawable.fp_background_placeholder);
    }
  }

  /**
   * Returns false for a null or blank path and for a file that fails to decode or crop. A path
   * equal to backgroundKey returns true without decoding, and only a successful apply updates
   * backgroundKey.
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
      // Target size: screen width by maxBackgroundDp × density.
      int i = (int)(getResources().getDisplayMetrics().density * this.maxBackgroundDp);
      int widthPixels = getResources().getDisplayMetrics().widthPixels;
      int width = paramBitmap.getWidth();
      // The crop keeps the target aspect ratio at the bitmap's own width, e.g. density 2, 720 px
      // screen and a 1080 × 1920 bitmap give i = 640 and height = 1080 / 720 × 640 = 960.
      int height = (int)((float)width / widthPixels * i);
      if (width > paramBitmap.getWidth())
        width = paramBitmap.getWidth();
      // A bitmap shorter than the crop is cropped to its full height instead, e.g. 800 rows in the
      // example above.
      if (height > paramBitmap.getHeight())
        height = paramBitmap.getHeight();
      if ((width > 0) && (height > 0))
      {
        try
        {
          // The bottom rows are cut, starting at getHeight() − height (960 in the example), and
          // scaled to 720 × 640.
          Bitmap localBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(paramBitmap, 0, paramBitmap.getHeight() - height, width, height), widthPixels, i, true);
          BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
          Drawable localDrawable = this.backgroundView.getBackground();
          // When a transition is already showing, its last layer becomes the start picture, so
          // repeated covers fade from the most recent one and layers do not nest.
          if ((localDrawable instanceof TransitionDrawable))
          {
            TransitionDrawable localTransitionDrawable1 = (TransitionDrawable)localDrawable;
            if (localTransitionDrawable1.getNumberOfLayers() > 1)
              localDrawable = localTransitionDrawable1.getDrawable(localTransitionDrawable1.getNumberOfLayers() - 1);
          }
          if (localDrawable != null)
          {
            // With cross-fade off, the old picture stays drawn while the new one fades in over 450
            // ms; the fade task is posted 500 ms later, after the transition has ended.
            TransitionDrawable localTransitionDrawable2 = new TransitionDrawable(new Drawable[] { localDrawable, localBitmapDrawable });
            this.backgroundView.setBackgroundDrawable(localTransitionDrawable2);
            localTransitionDrawable2.setCrossFadeEnabled(false);
            localTransitionDrawable2.startTransition(450);
            this.handler.postDelayed(new BackgroundFadeTask(this, localBitmapDrawable), 500L);
          }
          else
          {
            // With no current background the new picture is set directly, without a transition.
            this.backgroundView.setBackgroundDrawable(localBitmapDrawable);
          }
          return true;
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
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

  /**
   * Labels the card button "edit profile" on editable profiles and "detail" otherwise; bindCard
   * calls it only for editable ones.
   */
  private void updateEditButton()
  {
    View localView = this.cardView.findViewById(R.id.fp_edit_button);
    ((TextView)findViewById(R.id.fp_edit_text)).setText(isEditable() ? R.string.fp_edit_profile : R.string.fp_detail);
    localView.setOnClickListener(new EditClickListener(this));
  }

  private void bindDetailClick()
  {
    this.cardView.findViewById(R.id.fp_detail_entry).setOnClickListener(new DetailClickListener(this));
  }

  /**
   * paramInt1 is the hint string handed to SignatureClickListener; paramInt2 is the mode: 1 shows
   * the intro hint when empty, 2 the signature hint, 0 hides an empty view, and only modes above 0
   * are clickable.
   */
  public final void setSignature(int paramInt1, String paramString, int paramInt2)
  {
    this.signatureView.setVisibility(View.VISIBLE);
    if ((paramString != null) && (paramString.length() > 0))
    {
      if (this.app.getCurrentAccountUin().equals(this.profileData.uin))
      {
        // On one's own profile a "!" is appended and covered by an ImageSpan of the pen, e.g.
        // "Hello" becomes "Hello!" with the span on index 5 to 6; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        String str3 = paramString + "!";
        SpannableString localSpannableString2 = new SpannableString(str3);
        Drawable localDrawable2 = getResources().getDrawable(R.drawable.fp_edit_pen);
        if (localDrawable2 != null)
        {
          // The pen bounds start 6 px in, leaving a gap between the text and the icon.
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
      String str2 = getResources().getString(R.string.fp_edit_intro) + "!";
      SpannableString localSpannableString1 = new SpannableString(str2);
      Drawable localDrawable1 = getResources().getDrawable(R.drawable.fp_edit_pen);
      if (localDrawable1 != null)
      {
        localDrawable1.setBounds(6, 0, localDrawable1.getIntrinsicWidth() + 6, localDrawable1.getIntrinsicHeight());
        localSpannableString1.setSpan(new ImageSpan(localDrawable1), str2.length() - "!".length(), str2.length(), 33);
      }
      // The text is emptied so the hint with the pen becomes visible.
      this.signatureView.setText("");
      this.signatureView.setHint(localSpannableString1);
    }
    else if (paramInt2 == 2)
    {
      String str1 = getResources().getString(R.string.fp_edit_signature) + "!";
      SpannableString localSpannableString = new SpannableString(str1);
      Drawable localDrawable = getResources().getDrawable(R.drawable.fp_edit_pen);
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
      this.signatureView.setVisibility(View.GONE);
    }
    SignatureClickListener localSignatureClickListener = new SignatureClickListener(this, paramInt1);
    // Mode 0 removes the listener and the clickable state.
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

  /**
   * The first call gives the grid a new adapter for the card's album keys; later calls swap the
   * keys into the existing adapter and notify it, so the grid keeps its adapter.
   */
  private void updatePhotoAdapter(Card paramCard)
  {
    if (this.profileData != null)
    {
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

  /**
   * Chooses between the default cover, a cached file and a download for a background key, and
   * remembers the key for onResume.
   */
  private void applyBackgroundKey(byte[] paramArrayOfByte)
  {
    this.backgroundFileKey = paramArrayOfByte;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0))
    {
      // Index 0 is the bundled default cover and needs no file.
      if (getIndexFromFilekey(paramArrayOfByte) == 0)
      {
        setDefaultBackground();
      }
      else
      {
        String str = haveBackground(paramArrayOfByte);
        if (str != null)
        {
          if (!setBackgroundPath(str))
          {
            // The placeholder is set only when nothing is drawn, so a cover already on screen
            // stays until the download replaces it.
            if ((this.backgroundView != null) && (this.backgroundView.getBackground() == null))
              this.backgroundView.setBackgroundResource(R.drawable.fp_background_placeholder);
            // A cached file that would not show is fetched again.
            downloadBackground(paramArrayOfByte);
          }
        }
        else
        {
          if ((this.backgroundView != null) && (this.backgroundView.getBackground() == null))
            this.backgroundView.setBackgroundResource(R.drawable.fp_background_placeholder);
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
      this.backgroundView.setBackgroundResource(R.drawable.fp_background_placeholder);
    }
  }

  /**
   * The "SC.IsCallQZone" preference, true when unset, decides between the companion app and the
   * web page.
   */
  public final void openQZoneSync()
  {
    if (Boolean.valueOf(getSharedPreferences("sc_pref", Context.MODE_PRIVATE).getBoolean("SC.IsCallQZone", true)).booleanValue())
    {
      // An installed app of version 17 or later is launched with the profile uin, tab 1 and the
      // signed-in uin; any exception from the launch is only printed.
      if (isQZoneInstalled())
      {
        try
        {
          Intent localIntent = new Intent();
          localIntent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
          Bundle localBundle = new Bundle();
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
        // Without the app, the user is asked first through showQZoneSyncDialog.
        showQZoneSyncDialog();
      }
    }
    else
    {
      openQZoneWeb();
    }
  }

  /**
   * The "SC.IsCallQZone.NO.Toast" preference skips the prompt and opens the web page directly.
   */
  private void showQZoneSyncDialog()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences("sc_pref", Context.MODE_PRIVATE);
    if (Boolean.valueOf(localSharedPreferences.getBoolean("SC.IsCallQZone.NO.Toast", false)).booleanValue())
    {
      openQZoneWeb();
    }
    else
    {
      LayoutInflater localLayoutInflater = LayoutInflater.from(this);
      // The prompt is inflated once and reused; message and buttons are set again on each show.
      if (this.qzoneDialog == null)
      {
        View localView = localLayoutInflater.inflate(R.layout.fp_qzone_sync_dialog, null);
        this.qzoneDialog = DialogUtil.createCustomDialog(this, 0);
        this.qzoneDialog.setCustomView(localView);
      }
      this.qzoneDialog.setMessage(getString(R.string.fp_qzone_sync_message));
      this.qzoneDialog.setNegativeButton(getString(R.string.fp_qzone_sync_cancel), new QZoneSyncCancelListener(this));
      this.qzoneDialog.setPositiveButton(getString(R.string.fp_qzone_sync_web), new QZoneSyncConfirmListener(this, localSharedPreferences));
      this.qzoneDialog.show();
    }
  }

  /**
   * An empty URL only shows a toast. The external browser package is used when installed and the
   * "QQBrowser" default preference is true; otherwise the in-app browser activity gets the URL as
   * its "url" extra.
   */
  private void openBrowser(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      Toast.makeText(this, getString(R.string.fp_no_url), Toast.LENGTH_SHORT).show();
    }
    else
    {
      Intent localIntent = new Intent("android.intent.action.VIEW");
      SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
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
      // Flag 1 is PackageManager.GET_ACTIVITIES, so the first declared activity is read; a missing
      // package returns false.
      if (getPackageManager().getPackageInfo("com.tencent.mtt", 1).activities[0].name != null)
        return bool;
      return false;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      return false;
    }
  }

  /**
   * Builds the web address from the session id and the profile uin and opens it through
   * openBrowser.
   */
  public final void openQZoneWeb()
  {
    openBrowser(String.format("https://m.syteria.com/l?sid=%s&g_f=22578&g=41&B_UID=%s", this.app.getSid(), this.profileData.uin));
  }

  private boolean isQZoneInstalled()
  {
    boolean bool = false;
    try
    {
      // Installed means the package exists and its versionCode is at least 17.
      PackageInfo localPackageInfo = getPackageManager().getPackageInfo("com.syteria", 1);
      if ((localPackageInfo.activities[0].name != null) && (localPackageInfo.versionCode >= 17))
        bool = true;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return bool;
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // The card is read before the result code is checked; most cases below work on it.
    Card localCard = this.cardHandler.getCard(this.profileData.uin);
    // -1 is RESULT_OK; RESULT_CANCELED (0) is handled in the last branch.
    if (paramInt2 == -1)
    {
      String str = null;
      switch (paramInt1)
      {
      // These codes only break out to the shared block after the switch, as do 801 to 804; every
      // other case returns.
      case 800:
      case 880:
      case 882:
        break;
      // Camera and album results are checked and sent to the preview with request 800; the shared
      // block then reads the extras of this same intent.
      case 801:
      case 802:
      case 803:
      case 804:
        handlePhotoResult(paramInt1, paramIntent);
        break;
      // Intro edit: with a network the local card row is updated through an EntityManager, the
      // server through updateIntro and the view in mode 1; a null result is stored as "", and
      // offline only a toast appears.
      case 1001:
        if (paramIntent != null)
          str = paramIntent.getStringExtra("result");
        if (str == null)
          str = "";
        if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
          EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
          localCard.uin = this.app.getCurrentAccountUin();
          localCard.shType = 1;
          localCard.vContent = str.getBytes();
          localEntityManager.update(localCard);
          localEntityManager.close();
          if (this.profileData != null)
            this.profileData.signature = str;
          this.cardHandler.updateIntro(this.app.getCurrentAccountUin(), str);
          setSignature(R.string.fp_intro_hint, str, 1);
          return;
        }
        Toast.makeText(this.app.getAppContext(), getString(R.string.fp_offline), Toast.LENGTH_LONG).show();
        return;
      // Signature edit: with a network the text goes to friendListHandler.setSignature and the
      // view in mode 2; offline only a toast appears.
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
          setSignature(R.string.fp_signature_hint, str, 2);
          return;
        }
        Toast.makeText(this.app.getAppContext(), getString(R.string.fp_offline), Toast.LENGTH_LONG).show();
        return;
      // Remark edit: an empty result is not sent to the server, and the name then falls back to
      // the card's nick and then the uin, e.g. clearing the remark shows the nick.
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
        Toast.makeText(this.app.getAppContext(), getString(R.string.fp_offline), Toast.LENGTH_LONG).show();
        return;
      // The tag editor returns here and the tags are redrawn from the card.
      case 1004:
        refreshTags(localCard);
        return;
      // The face list is requested again with the card's face timestamp; a cancelled 1005 does the
      // same.
      case 1005:
        this.cardHandler.requestFaceList(this.app.getCurrentAccountUin(), localCard.uFaceTimeStamp);
        return;
      // Cover choice: a custom cover file comes as "cover_filepath", a preset as its index in
      // "result".
      case 2001:
        if (paramIntent != null)
        {
          String str1 = paramIntent.getStringExtra("cover_filepath");
          // A custom file is shown only when it exists and is non-empty; this path does not touch
          // the card or the server.
          if ((str1 != null) && (!"".equals(str1)))
          {
            File localFile = new File(str1);
            if ((localFile.exists()) && (localFile.length() > 0L))
              setBackgroundPath(str1);
            return;
          }
          // A missing index (-1) or the index already on the card changes nothing.
          int i = paramIntent.getIntExtra("result", -1);
          if ((i != -1) && (i != getIndexFromFilekey(localCard.vBackground)))
          {
            localCard.vBackground = getFilekeyFromIndex(i);
            CardHandler localCardHandler = this.cardHandler;
            this.app.getCurrentAccountUin();
            // The new key goes to the server and is also stored as hex in the temporary cover key.
            localCardHandler.modifyCardInfo(2, (byte)0, null, localCard.vBackground, null, null);
            CardHandler.setTempCoverFileKey(this, this.app.getCurrentAccountUin(), HexUtil.bytes2HexStr(localCard.vBackground));
            if (getIndexFromFilekey(localCard.vBackground) == 0)
            {
              setDefaultBackground();
              return;
            }
            // A non-default preset is shown here only when already cached; no download is started
            // on this path.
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
      // Shared block for 800, 880, 882 and 801 to 804: the extras say whether the profile and the
      // avatar changed.
      boolean bool = false;
      if (paramIntent != null)
      {
        this.profileChanged = paramIntent.getBooleanExtra("changed", false);
        bool = paramIntent.getBooleanExtra("avatar_changed", false);
      }
      // A changed avatar marks hasTempAvatar and uploads the file named in "avatar_filepath".
      if (bool)
      {
        this.hasTempAvatar = true;
        uploadAvatar(paramIntent.getStringExtra("avatar_filepath"));
      }
      if (this.profileChanged)
      {
        try
        {
          // For any code but 880, a photo named in "added_filepath" that exists is shown as
          // uploading.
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
              // The old uploading.jpg is deleted first so no stale thumbnail is shown; a
              // compression failure is logged and the copy and display still go ahead.
              String str4 = CardHandler.TOP_IMAGE_PATH + "uploading.jpg";
              File localFile = new File(str4);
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
              // The copy thread starts before the UI task shows the uploading thumbnail with the
              // card.
              new AvatarCopyThread(this, str3).start();
              runOnUiThread(new ShowUploadingPhotoTask(this, str4, localCard));
            }
          }
          else if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
          {
            // For 880 on one's own profile the photo keys are reloaded from the card and the grid
            // gets a new adapter.
            EntityManager localEntityManager1 = this.app.getEntityManagerFactory().createEntityManager();
            localEntityManager1.close();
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
      // A cancelled visitors or voters screen refreshes tags, the visitor grid and the vote badge,
      // which the user may have changed there.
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

  /**
   * Ensures the slider exists, loads the voters collected in sliderItems into it, and starts it.
   */
  private void initVoterSwitcher2(Card paramCard)
  {
    initVoterSwitcher(paramCard);
    if ((this.sliderItems != null) && (this.sliderItems.size() > 0))
      CardHandler.initSlideSwitcher(this.sliderItems, this.voterSwitcher);
    if (this.voterSwitcher != null)
      this.voterSwitcher.startSlider();
  }

  private void takePhoto()
  {
    // Photos go into the "photo/" folder under the SD path, created with its parents when missing.
    File localFile = new File(AppConstants.SDCARD_PATH + "photo/");
    if (!localFile.exists())
      localFile.mkdirs();
    // The millisecond timestamp names the file, and photoUri keeps it for handlePhotoResult, which
    // falls back to it when the result intent has no data.
    this.photoUri = Uri.fromFile(new File(AppConstants.SDCARD_PATH + "photo/" + System.currentTimeMillis() + ".jpg"));
    Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    localIntent.putExtra("output", this.photoUri);
    localIntent.putExtra("android.intent.extra.videoQuality", 100);
    // "output" is the capture intent's EXTRA_OUTPUT; this always requests 801.
    startActivityForResult(localIntent, 801);
  }

  /**
   * Opens an image picker; the request code comes back unchanged in onActivityResult.
   */
  private void pickPhoto(int paramInt)
  {
    Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
    localIntent.setType("image/*");
    startActivityForResult(localIntent, paramInt);
  }

  /**
   * Takes the picked or captured image and opens it in the preview, passing the original request
   * code as requestType.
   */
  private void handlePhotoResult(int paramInt, Intent paramIntent)
  {
    Uri localUri;
    // A result without data, as from the camera writing into photoUri, falls back to photoUri.
    if ((paramIntent == null) || ((localUri = paramIntent.getData()) == null))
      localUri = this.photoUri;
    if (localUri != null)
    {
      String str = ImageUtil.getRealPathFromContentURI(this, localUri);
      // Checks run only when a real file path resolves: a non-picture or a missing or empty file
      // ends with a toast, while an unresolved path goes to the preview unchecked.
      if (str != null)
      {
        if (!FileUtils.isPicFile(str))
        {
          Toast.makeText(this, getString(R.string.fp_not_picture), Toast.LENGTH_SHORT).show();
          return;
        }
        File localFile = new File(str);
        if ((!localFile.exists()) || (localFile.length() <= 0L))
        {
          Toast.makeText(this, getString(R.string.fp_empty_picture), Toast.LENGTH_SHORT).show();
          return;
        }
      }
      Intent localIntent = new Intent(this, PhotoPreview.class);
      localIntent.setData(localUri);
      localIntent.putExtra("requestType", paramInt);
      localIntent.putExtra("friendUin", this.app.getCurrentAccountUin());
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivityForResult(localIntent, 800);
    }
  }

  /**
   * Posts ClearPhotosTask to the UI thread, so it may be called from any thread.
   */
  public final void clearPhotos()
  {
    runOnUiThread(new ClearPhotosTask(this));
  }

  /**
   * Starts thumbnail downloads for album keys whose file is missing or empty.
   */
  public final void downloadPhotos()
  {
    int i = this.albumKeys.size();
    for (int j = 0; j < i; j++)
    {
      // Each hex key decodes to the file name, giving TOP_IMAGE_PATH + scale + "/" + name +
      // ".jpg".
      String str1 = HexUtil.hexString2String((String)this.albumKeys.get(j));
      String str2 = CardHandler.TOP_IMAGE_PATH + this.albumThumbScale + "/" + str1 + ".jpg";
      File localFile = new File(str2);
      if ((!localFile.exists()) || (0L == localFile.length()))
      {
        // The processor key is the name followed by the scale, e.g. scale 200 makes "name200"; a
        // key already in the processor map means a download is under way and none is started.
        String str3 = str1 + this.albumThumbScale;
        TransFileController localTransFileController = this.app.getTransFileController();
        // only start a download if none is running for this key
        if ((!localTransFileController.processors.isEmpty() ? localTransFileController.processors.get(str3) : null) == null)
          this.app.getTransFileController().startDownload(this.profileData.uin, str2, str1, (short)this.albumThumbScale, 0);
      }
    }
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only the tag add view on one's own profile opens the tag editor, with request 1004.
    if ((paramView == this.tagAddView) && (this.profileData.uin.equals(this.app.getCurrentAccountUin())))
      startActivityForResult(new Intent(this, EditTagActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 1004);
  }

  /**
   * Sets up the back text, the title and the right action of the title bar.
   */
  private void initTitleBar(String paramString)
  {
    this.titleBar = ((ViewGroup)findViewById(R.id.fp_title_bar));
    TextView localTextView1 = (TextView)this.titleBar.findViewById(R.id.fp_title_left);
    // The back text comes from the "leftViewText" extra, with the standard back string when
    // absent.
    String str = getIntent().getExtras().getString("leftViewText");
    if (str == null)
      str = getString(R.string.fp_back);
    QLog.d("back", "leftviewString = " + str);
    localTextView1.setText(str);
    localTextView1.setOnClickListener(new BackClickListener(this));
    View localView = this.titleBar.findViewById(R.id.fp_title);
    if ((localView != null) && ((localView instanceof TextView)))
    {
      TextView localTextView2 = (TextView)localView;
      localTextView2.setText(paramString);
      // A text colour from the skin's header data overrides the layout colour when present.
      Integer localInteger = (Integer)SkinEngine.getSkinData("header_name", "textColor");
      if (localInteger != null)
        localTextView2.setTextColor(localInteger.intValue());
    }
    this.titleActionView = ((TextView)this.titleBar.findViewById(R.id.fp_title_right));
    this.titleActionView.setVisibility(View.VISIBLE);
    // Types 5 and 1 open the option menu; types 2, 3, 6, 7, 8, 10, 11 and 32 go to
    // TitleChatClickListener; any other type keeps the action invisible but still taking space.
    if ((this.profileData.type != 5) && (this.profileData.type != 1))
    {
      if ((this.profileData.type != 2) && (this.profileData.type != 3) && (this.profileData.type != 10) && (this.profileData.type != 11) && (this.profileData.type != 6) && (this.profileData.type != 7) && (this.profileData.type != 8) && (this.profileData.type != 32))
      {
        this.titleActionView.setVisibility(View.INVISIBLE);
      }
      else
      {
        this.titleActionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fp_title_more, 0, 0, 0);
        this.titleActionView.setOnClickListener(new TitleChatClickListener(this));
      }
    }
    else
    {
      this.titleActionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fp_title_more, 0, 0, 0);
      this.titleActionView.setOnClickListener(new TitleClickListener(this));
    }
  }

  private static void saveBeforeSay()
  {
  }

  /**
   * Builds the single-status choice with "single" preselected when bSingle is 1 and "not single"
   * otherwise; confirm receives the card.
   */
  private QQCustomSingleChoiceDialog createSingleChoiceDialog(Card paramCard)
  {
    QQCustomSingleChoiceDialog localDialog = DialogUtil.createCustomSingleChoiceDialog(this);
    CharSequence[] arrayOfCharSequence = { getResources().getString(R.string.fp_single), getResources().getString(R.string.fp_not_single) };
    int i = paramCard.bSingle == 1 ? 0 : 1;
    GenderChoiceListener localGenderChoiceListener = new GenderChoiceListener(this);
    localDialog.setSingleChoiceItems(arrayOfCharSequence, i, localGenderChoiceListener);
    localDialog.setPositiveButton(R.string.fp_confirm, new GenderConfirmListener(this, paramCard)).setNegativeButton(R.string.fp_cancel, new GenderCancelListener(this))
        .setTitleText(getResources().getString(R.string.fp_single_status));
    return localDialog;
  }

  /**
   * Shows up to eight visitors and hides the section when the adapter ends up empty.
   */
  public final void setVisitors(ArrayList paramArrayList)
  {
    Iterator localIterator = paramArrayList.iterator();
    ArrayList localArrayList = new ArrayList();
    if (paramArrayList.size() > 0)
    {
      // At most eight entries (MAX_VISITOR_COUNT) are copied, e.g. twelve visitors yield the first
      // eight.
      for (int i = 0; (i < 8) && (localIterator.hasNext()); i++)
        localArrayList.add(i, localIterator.next());
    }
    if ((localArrayList.size() > 0) && (this.visitorSection != null))
      this.visitorSection.setVisibility(View.VISIBLE);
    // The first call builds the adapter with the capped list; later calls assign the list as
    // passed to the adapter's visitors and notify it.
    if (this.visitorAdapter == null)
    {
      this.app.getEntityManagerFactory().createEntityManager().close();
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
    if ((this.visitorAdapter.getCount() <= 0) && (this.visitorSection != null))
    {
      this.visitorSection.setVisibility(View.GONE);
      if (this.visitorGrid != null)
        this.visitorGrid.setVisibility(View.GONE);
    }
  }

  /**
   * On one's own card, writes "+N" and shows it only for a positive increment, e.g. 3 shows "+3"
   * and 0 hides it; 0 and 8 are View.VISIBLE and View.GONE.
   */
  public final void updateVoteIncrement(Card paramCard)
  {
    String str = this.app.getCurrentAccountUin();
    if ((paramCard.uin.equals(str)) && (this.voteIncrementView != null))
    {
      this.voteIncrementView.setText("+" + String.valueOf(paramCard.iVoteIncrement));
      this.voteIncrementView.setVisibility(paramCard.iVoteIncrement > 0 ? 0 : 8);
    }
  }

  /**
   * paramBoolean is passed to TagGridAdapter; with no tags, editable types show the empty view
   * with its add action, and other types hide the whole section.
   */
  private void updateTags(Card paramCard, boolean paramBoolean)
  {
    ArrayList localArrayList = null;
    if (paramCard != null)
      localArrayList = paramCard.getTagInfoArray();
    if ((localArrayList != null) && (localArrayList.size() != 0))
    {
      this.tagGrid.setAdapter(new TagGridAdapter(this, localArrayList, paramBoolean));
      this.tagGrid.setVisibility(View.VISIBLE);
      this.tagSection.setVisibility(View.VISIBLE);
      this.tagEmptyView.setVisibility(View.GONE);
    }
    else
    {
      this.tagGrid.setVisibility(View.GONE);
      if ((5 != this.profileData.type) && (1 != this.profileData.type))
      {
        this.tagSection.setVisibility(View.GONE);
      }
      else
      {
        this.tagEmptyView.setVisibility(View.VISIBLE);
        this.tagSection.setVisibility(View.VISIBLE);
      }
    }
  }

  private void addSliderItem(long paramLong, String paramString)
  {
    // Does nothing until initVoterSwitcher has built the slider.
    if (this.voterSwitcher != null)
    {
      // A uin is added once only. Its URL is stored only when non-empty. A stopped slider restarts
      // only when a usable URL arrives.
      this.voterSwitcher.addText(Long.valueOf(paramLong), paramString);
    }
  }

  /**
   * Creates the background cache folder with its parents when missing.
   */
  public static void makeBackgroundDir()
  {
    String str = CardHandler.TOP_IMAGE_PATH + "/background";
    File localFile = new File(str);
    if (!localFile.exists())
      localFile.mkdirs();
  }

  /**
   * The key bytes form the file name under "background/"; a file that is missing or empty is
   * downloaded at the big image scale unless its processor key (name followed by that scale) is
   * already running.
   */
  private void downloadBackground(byte[] paramArrayOfByte)
  {
    String str1 = new String(paramArrayOfByte);
    String str2 = CardHandler.TOP_IMAGE_PATH + "background/" + str1 + ".jpg";
    makeBackgroundDir();
    File localFile = new File(str2);
    if ((!localFile.exists()) || (0L == localFile.length()))
    {
      String str3 = str1 + CardHandler.getAlbumBigImgScale(this);
      TransFileController localTransFileController = this.app.getTransFileController();
      if ((!localTransFileController.processors.isEmpty() ? localTransFileController.processors.get(str3) : null) == null)
      {
        QLog.d("downloadBackGround", "start downLoadBackGround key = " + str1);
        this.app.getTransFileController().startDownload(this.profileData.uin, str2, str1, (short)CardHandler.getAlbumBigImgScale(this), 0);
      }
    }
  }

  /**
   * Returns the cached cover path for a key, or null when its file is missing or empty; it also
   * creates the cache folder as a side effect.
   */
  public static String haveBackground(byte[] paramArrayOfByte)
  {
    String str1 = new String(paramArrayOfByte);
    String str2 = CardHandler.TOP_IMAGE_PATH + "background/" + str1 + ".jpg";
    makeBackgroundDir();
    File localFile = new File(str2);
    return (!localFile.exists()) || (0L == localFile.length()) ? null : str2;
  }

  /**
   * Reloads the album keys from the card and refreshes the photo grid on the UI thread.
   */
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
    // An empty key list with an empty existing adapter clears the photos on one's own profile and
    // hides both photo sections for other users; with no adapter yet, the else branch runs with an
    // empty list.
    if ((j == 0) && (localPhotoGridAdapter != null) && (localPhotoGridAdapter.getCount() == 0))
    {
      if (this.app.getAccount().equals(this.profileData.uin))
      {
        runOnUiThread(new ClearPhotosTask(this));
      }
      else
      {
        this.photoSection.setVisibility(View.GONE);
        this.photoSection2.setVisibility(View.GONE);
      }
    }
    else
    {
      // Keys are copied into a new list before being assigned, so the list the adapter holds is
      // not changed in place.
      for (; i < j; i++)
        localLinkedList1.add((String)localLinkedList2.get(i));
      this.albumKeys = localLinkedList1;
      QLog.d("8pic", "[" + System.currentTimeMillis() + "] got8Pics, keys:" + CardHandler.joinFileKeys(this.albumKeys));
      runOnUiThread(new RefreshPhotosTask(this, paramCard));
    }
  }

  /**
   * Posts the grid refresh to the UI thread for callers on other threads.
   */
  public final void refreshPhotoGrid(Card paramCard)
  {
    runOnUiThread(new RefreshPhotosTask(this, paramCard));
  }

  /**
   * Lays out the face area for the card's face count and whether the profile is one's own.
   */
  private void initFaceSection(Card paramCard)
  {
    View localView = this.photoSection2;
    ViewGroup localViewGroup1 = (ViewGroup)localView.findViewById(R.id.fp_face_empty);
    LinearLayout localLinearLayout1 = (LinearLayout)localView.findViewById(R.id.fp_face_list);
    ViewGroup localViewGroup2 = (ViewGroup)localView.findViewById(R.id.fp_face_loading);
    TextView localTextView = (TextView)localViewGroup1.findViewById(R.id.fp_face_empty_text);
    ViewGroup localViewGroup3 = (ViewGroup)findViewById(R.id.fp_face_section);
    Button localButton1 = (Button)localViewGroup1.findViewById(R.id.fp_face_add);
    ImageView localImageView1 = (ImageView)localView.findViewById(R.id.fp_face_arrow);
    LinearLayout localLinearLayout2 = (LinearLayout)findViewById(R.id.fp_face_more);
    Button localButton2 = (Button)findViewById(R.id.fp_face_more_button);
    LinearLayout localLinearLayout3 = (LinearLayout)findViewById(R.id.fp_face_upload);
    Button localButton3 = (Button)findViewById(R.id.fp_face_upload_button);
    ImageView localImageView2 = (ImageView)findViewById(R.id.fp_face_more_marker);
    boolean bool = this.app.getAccount().equals(this.profileData.uin);
    localViewGroup2.setVisibility(View.GONE);
    localTextView.setText(bool ? R.string.fp_faces_empty_self : R.string.fp_faces_empty_other);
    localButton1.setText(bool ? R.string.fp_add_face : R.string.fp_faces_none);
    // The upload row shows only on one's own profile; the marker also needs more than eight faces.
    localLinearLayout3.setVisibility(bool ? 0 : 8);
    localImageView2.setVisibility((bool) && (paramCard.iFaceNum > 8) ? 0 : 8);
    localLinearLayout3.setOnClickListener(this.sectionClickListener);
    // The arrow hides only on non-editable profiles with eight faces or fewer.
    if ((!isEditable()) && (paramCard.iFaceNum <= 8))
      localImageView1.setVisibility(View.GONE);
    else
      localImageView1.setVisibility(View.VISIBLE);
    // More than eight faces show the list and the "more" row; one to eight show the list only;
    // zero shows the empty view, whose tap and the section's tap go to sectionClickListener.
    if (paramCard.iFaceNum > 8)
    {
      localLinearLayout1.setVisibility(View.VISIBLE);
      localViewGroup1.setVisibility(View.GONE);
      localLinearLayout2.setVisibility(View.VISIBLE);
      localLinearLayout2.setOnClickListener(this.faceMoreClickListener);
    }
    else if (paramCard.iFaceNum > 0)
    {
      localLinearLayout1.setVisibility(View.VISIBLE);
      localViewGroup1.setVisibility(View.GONE);
      localLinearLayout2.setVisibility(View.GONE);
    }
    else
    {
      localViewGroup1.setVisibility(View.VISIBLE);
      localViewGroup1.setOnClickListener(this.sectionClickListener);
      localViewGroup3.setOnClickListener(this.sectionClickListener);
      localLinearLayout1.setVisibility(View.GONE);
    }
    // When "more" and upload are both visible, as with twelve faces on one's own profile, both
    // buttons use the small text size and "more" drops its arrow.
    if ((localLinearLayout2.getVisibility() == View.VISIBLE) && (localLinearLayout3.getVisibility() == View.VISIBLE))
    {
      localButton3.setTextSize(getResources().getInteger(R.integer.fp_face_text_size_small));
      localButton2.setTextSize(getResources().getInteger(R.integer.fp_face_text_size_small));
      localButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    else
    {
      localButton3.setTextSize(getResources().getInteger(R.integer.fp_face_text_size));
      localButton2.setTextSize(getResources().getInteger(R.integer.fp_face_text_size));
      localButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fp_arrow_right, 0);
      localButton2.setCompoundDrawablePadding((int)(8.0F * this.density));
    }
  }

  /**
   * Shows the loading view and hides both the face list and the empty view.
   */
  private void showPhotoPlaceholder()
  {
    View localView = this.photoSection2;
    ViewGroup localViewGroup = (ViewGroup)localView.findViewById(R.id.fp_face_empty);
    LinearLayout localLinearLayout = (LinearLayout)localView.findViewById(R.id.fp_face_list);
    ((ViewGroup)localView.findViewById(R.id.fp_face_loading)).setVisibility(View.VISIBLE);
    localLinearLayout.setVisibility(View.GONE);
    localViewGroup.setVisibility(View.GONE);
  }

  /**
   * Runs FileTransferTask on a new thread; a failure to start is logged.
   */
  private void startFileTransfer(String paramString, int paramInt)
  {
    try
    {
      new Thread(new FileTransferTask(this, paramString, paramInt)).start();
    }
    catch (Exception localException)
    {
      QLog.d("FriendProfileActivity", "exception : " + localException.toString());
      localException.printStackTrace();
    }
  }

  /**
   * Cell width of a four-column grid: the screen width minus two margins, two paddings and three
   * gaps, divided by 4, e.g. 720 − (20 + 10 + 12) = 678 gives 169.
   */
  private int calcPhotoWidth()
  {
    return (getResources().getDisplayMetrics().widthPixels - (int)(getResources().getDimension(R.dimen.fp_photo_margin) * 2.0F
        + getResources().getDimension(R.dimen.fp_photo_padding) * 2.0F + 3.0F * getResources().getDimension(R.dimen.fp_photo_gap))) / 4;
  }

  /**
   * Same rule for eight columns with seven gaps, e.g. 720 − (20 + 10 + 28) = 662 gives 82.
   */
  private int calcAvatarWidth()
  {
    return (getResources().getDisplayMetrics().widthPixels - (int)(getResources().getDimension(R.dimen.fp_avatar_margin) * 2.0F
        + getResources().getDimension(R.dimen.fp_avatar_padding) * 2.0F + 7.0F * getResources().getDimension(R.dimen.fp_avatar_gap))) / 8;
  }

  /**
   * Finds the vote views again itself, so it works even before initVoteViews has stored them, then
   * dims the button to 127 and labels it voted.
   */
  public final void disableVote()
  {
    this.voteView = findViewById(R.id.fp_vote);
    this.voteView.setEnabled(false);
    this.voteButton = ((ImageButton)findViewById(R.id.fp_vote_button));
    this.voteButton.setEnabled(false);
    this.voteButton.setAlpha(127);
    this.voteText = ((TextView)findViewById(R.id.fp_vote_text));
    this.voteText.setText(R.string.fp_voted);
  }

  /**
   * Posts ToastTask to the UI thread, so the toast can be requested from any thread.
   */
  private void showToast(int paramInt)
  {
    runOnUiThread(new ToastTask(this, paramInt));
  }

  /**
   * The header must come first: initVisitorViews, initTagViews and later steps read
   * profileData.type, and bindCard relies on the views found here.
   */
  private void initViews()
  {
    initHeaderViews();
    initVisitorViews();
    initTagViews();
    initCardView();
  }

  private void initHeaderViews()
  {
    this.profileHeader = ((LinearLayout)findViewById(R.id.fp_header));
    this.backgroundView = this.profileHeader.findViewById(R.id.fp_background);
    // A layout without a background view gets a detached View so later background calls still have
    // a target.
    if (this.backgroundView == null)
      this.backgroundView = new View(this);
    this.nicknameView = ((TextView)this.profileHeader.findViewById(R.id.fp_nickname));
    this.ageView = ((TextView)this.profileHeader.findViewById(R.id.fp_age));
    this.genderView = ((TextView)this.profileHeader.findViewById(R.id.fp_gender));
    this.singleView = this.profileHeader.findViewById(R.id.fp_single);
    this.voteCountView = ((TextView)this.profileHeader.findViewById(R.id.fp_vote_count));
    this.voteIncrementView = ((TextView)this.profileHeader.findViewById(R.id.fp_vote_increment));
    this.avatarView = ((ImageView)this.profileHeader.findViewById(R.id.fp_avatar));
    View localView = this.profileHeader.findViewById(R.id.fp_info_block);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localView.getLayoutParams();
    // Editable types place the info block lower, at 147 dp, others at 128 dp, e.g. 294 px or 256
    // px at density 2.
    if ((5 != this.profileData.type) && (1 != this.profileData.type))
      localLayoutParams.topMargin = ((int)(128.0F * this.density));
    else
      localLayoutParams.topMargin = ((int)(147.0F * this.density));
    localView.setLayoutParams(localLayoutParams);
    this.signatureView = ((TextView)this.profileHeader.findViewById(R.id.fp_signature));
    View localView1 = findViewById(R.id.fp_top_left);
    View localView2 = findViewById(R.id.fp_top_right);
    localView1.setOnClickListener(new TopLeftClickListener(this));
    localView2.setOnClickListener(new TopRightClickListener(this));
    // Type 2 shows only the top-left view, types 3, 10 and 11 only the top-right one, 32 both; for
    // 6, 7 and 8 the right one shows only for a non-friend whose profile does not allow adding,
    // and isFriend is recorded for showOptionMenu.
    switch (this.profileData.type)
    {
    case 2:
      localView2.setVisibility(View.GONE);
      localView1.setVisibility(View.VISIBLE);
      break;
    case 3:
    case 10:
    case 11:
      localView2.setVisibility(View.VISIBLE);
      localView1.setVisibility(View.GONE);
      break;
    case 6:
    case 7:
    case 8:
    {
      localView1.setVisibility(View.VISIBLE);
      FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
      if (this.profileData != null)
      {
        this.isFriend = localFriendManager.isFriend(this.profileData.uin);
        if ((!this.isFriend) && (!this.profileData.allowAdd))
          localView2.setVisibility(View.VISIBLE);
      }
      break;
    }
    case 32:
      localView1.setVisibility(View.VISIBLE);
      localView2.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }

  private void initVisitorViews()
  {
    this.visitorSection = findViewById(R.id.fp_visitor_section);
    this.visitorGrid = ((MyGridView)findViewById(R.id.fp_visitor_grid));
    // Visitors are shown only for types 1 and 5; every other type hides the section and its grid.
    switch (this.profileData.type)
    {
    case 1:
    case 5:
      break;
    default:
      this.visitorSection.setVisibility(View.GONE);
      this.visitorGrid.setVisibility(View.GONE);
      break;
    }
  }

  private void initPhotoViews()
  {
    this.photoSection = findViewById(R.id.fp_photo_section);
    this.photoSection2 = findViewById(R.id.fp_photo_section2);
    // The photo grid lives inside the second photo section.
    this.photoGrid = ((GridView)this.photoSection2.findViewById(R.id.fp_photo_grid));
  }

  private void initTagViews()
  {
    // Editable types get the empty view with an add action; others get a plain text view, both
    // kept in tagEmptyView.
    int i = (5 != this.profileData.type) && (1 != this.profileData.type) ? 0 : 1;
    this.tagSection = findViewById(R.id.fp_tag_section);
    ((TextView)this.tagSection.findViewById(R.id.fp_section_title)).setText(R.string.fp_tags);
    this.tagGrid = ((MyGridView)findViewById(R.id.fp_tag_grid));
    if (i != 0)
    {
      this.tagEmptyView = findViewById(R.id.fp_tag_empty);
      this.tagEmptyView.findViewById(R.id.fp_tag_add).setOnClickListener(new TagAddClickListener(this));
    }
    else
    {
      this.tagEmptyView = ((TextView)findViewById(R.id.fp_tag_empty_text));
    }
  }

  private void initCardView()
  {
    this.cardView = findViewById(R.id.fp_card);
    // Without the card view in the layout, a detached inflated copy keeps later lookups on
    // cardView working.
    if (this.cardView == null)
      this.cardView = getLayoutInflater().inflate(R.layout.fp_card_view, null);
  }

  /**
   * Fills every card-driven part of the screen; CardListener calls it when the card for this uin
   * arrives.
   */
  private void bindCard(Card paramCard)
  {
    long l = paramCard.lVisitCount;
    if (isEditable())
    {
      // On editable profiles the visitor title shows the visit count and a tap on the background
      // goes to VisitCountClickListener.
      if (this.visitorSection != null)
        ((TextView)this.visitorSection.findViewById(R.id.fp_section_title)).setText(String.format(getResources().getString(R.string.fp_visitors_count), Long.valueOf(l)));
      this.backgroundView.setOnClickListener(new VisitCountClickListener(this, paramCard));
    }
    // The background is applied first, then the vote, avatar, level and name views.
    applyBackgroundKey(paramCard.vBackground);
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
      this.voteIncrementView.setVisibility(View.GONE);
    }
    int i = 0;
    if (this.profileData.faceId != -1)
      i = this.profileData.faceId;
    else if (paramCard != null)
      i = paramCard.nFaceID;
    BitmapDrawable localBitmapDrawable = (BitmapDrawable)this.app.getFaceDrawable(i, this.profileData.uin, false, false);
    // The radius here uses (width + 2) / 2 in integer arithmetic, e.g. a 100 px bitmap gives 51,
    // then 102 at density 2.
    int j = (localBitmapDrawable.getBitmap().getWidth() + 2) / 2;
    try
    {
      this.avatarView.setImageBitmap(ImageUtil.round(localBitmapDrawable.getBitmap(), j * this.density));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // An OutOfMemoryError returns here, before tags, sync icons, card buttons and the signature
      // are filled.
      return;
    }
    updateTags(paramCard, isEditable());
    byte bQzoneInfo;
    byte bWeiboInfo;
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
      // Editable profiles get the edit button and lose the detail entry; others the reverse.
      this.cardView.findViewById(R.id.fp_detail_entry).setVisibility(View.GONE);
      this.cardView.findViewById(R.id.fp_detail_divider).setVisibility(View.GONE);
    }
    else
    {
      View localView1 = this.cardView.findViewById(R.id.fp_edit_button);
      View localView2 = this.cardView.findViewById(R.id.fp_edit_divider);
      localView1.setVisibility(View.GONE);
      localView2.setVisibility(View.GONE);
      this.cardView.findViewById(R.id.fp_detail_entry).setVisibility(View.VISIBLE);
      bindDetailClick();
    }
    updateFeedEntry();
    String str = null;
    switch (this.profileData.type)
    {
    case 1:
    case 2:
    case 3:
    case 10:
    case 11:
    case 32:
      // Types 1, 2, 3, 10, 11 and 32 show the card's strSign, else the signature from profileData,
      // in the signature style; only type 1 is editable (mode 2).
      if ((paramCard != null) && (!TextUtils.isEmpty(paramCard.strSign)))
        str = paramCard.strSign;
      else if (this.profileData.signature != null)
        str = this.profileData.signature;
      setSignature(R.string.fp_signature_hint, str, 1 == this.profileData.type ? 2 : 0);
      break;
    case 5:
    case 6:
    case 7:
    case 8:
      // Types 5 to 8 show the card's vContent as UTF-8 when shType is 1 and content exists, else
      // profileData's signature; only type 5 is editable (mode 1).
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
      setSignature(R.string.fp_intro_hint, str, 5 == this.profileData.type ? 1 : 0);
      break;
    default:
      break;
    }
    this.titleBar = ((ViewGroup)findViewById(R.id.fp_title_bar));
  }

  private boolean isEditable()
  {
    // Types 5 and 1 are editable; onCreate maps one's own profile to 1.
    return (5 == this.profileData.type) || (1 == this.profileData.type);
  }

  private void refreshTags(Card paramCard)
  {
    // The editable flag passed on is decided by the uin matching the signed-in account, not by the
    // profile type.
    if (this.profileData.uin.equals(this.app.getCurrentAccountUin()))
      updateTags(paramCard, true);
    else
      updateTags(paramCard, false);
  }

  /**
   * Shows a centred custom toast with an icon and text; while paused it shows nothing. Duration 0
   * is Toast.LENGTH_SHORT.
   */
  private void showConfirmDialogOrToast(int paramInt, String paramString)
  {
    if (!this.paused)
    {
      View localView = getLayoutInflater().inflate(R.layout.fp_toast, null);
      ((ImageView)localView.findViewById(R.id.fp_toast_icon)).setImageResource(paramInt);
      ((TextView)localView.findViewById(R.id.fp_toast_text)).setText(paramString);
      Toast localToast = new Toast(this);
      localToast.setGravity(Gravity.CENTER, 0, 0);
      localToast.setDuration(0);
      localToast.setView(localView);
      localToast.show();
    }
  }

  /**
   * Each option is a map with the keys imgId, optionStr and commandId appended to the list
   * CustomAlertDialog receives.
   */
  public static void addOptionItem(int paramInt1, String paramString, int paramInt2, List paramList)
  {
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
    // The menu is 188 dp wide and right-aligned with an 8 dp margin below the title action, e.g.
    // density 2 and a 720 px screen give i = 376 and x = 720 − 376 − 16 = 328.
    int i = (int)(188.0F * f);
    int j = (int)(getWindowManager().getDefaultDisplay().getWidth() - i - 8.0F * f);
    int k = (int)(this.titleActionView.getBottom() + 1.0F * f);
    ArrayList localArrayList = new ArrayList();
    // Command ids: 4 cover, 5 remark, 6 delete, 7 report, 8 blacklist add or remove; own profiles
    // get only the cover entry.
    switch (this.profileData.type)
    {
    case 1:
    case 5:
      addOptionItem(R.drawable.fp_icon_cover, getResources().getString(R.string.fp_change_cover), 4, localArrayList);
      break;
    case 2:
      addOptionItem(R.drawable.fp_icon_remark, getResources().getString(R.string.fp_edit_remark), 5, localArrayList);
      addOptionItem(R.drawable.fp_icon_delete, getResources().getString(R.string.fp_delete_friend), 6, localArrayList);
      break;
    case 3:
    case 7:
    case 8:
    case 10:
    case 11:
    case 32:
    {
      addOptionItem(R.drawable.fp_icon_report, getResources().getString(R.string.fp_report), 7, localArrayList);
      FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
      this.isFriend = localFriendManager.isFriend(this.profileData.uin);
      Friends localFriends = localFriendManager.findFriend(this.profileData.uin);
      // A friend whose groupid is -1002 gets the remove entry; otherwise the add entry is offered
      // except on types 32 and 11.
      if ((localFriends != null) && (localFriends.groupid == -1002))
      {
        addOptionItem(R.drawable.fp_icon_unblacklist, getResources().getString(R.string.fp_remove_blacklist), 8, localArrayList);
        break;
      }
      if ((this.profileData.type != 32) && (11 != this.profileData.type))
        addOptionItem(R.drawable.fp_icon_blacklist, getResources().getString(R.string.fp_add_blacklist), 8, localArrayList);
      break;
    }
    case 6:
    {
      // Type 6 reads the isFriend stored by initHeaderViews: friends get remark and delete, others
      // report plus the blacklist toggle.
      if (this.isFriend)
      {
        addOptionItem(R.drawable.fp_icon_remark, getResources().getString(R.string.fp_edit_remark), 5, localArrayList);
        addOptionItem(R.drawable.fp_icon_delete, getResources().getString(R.string.fp_delete_friend), 6, localArrayList);
        break;
      }
      addOptionItem(R.drawable.fp_icon_report, getResources().getString(R.string.fp_report), 7, localArrayList);
      Friends localFriends = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).findFriend(this.profileData.uin);
      if ((localFriends != null) && (localFriends.groupid == -1002))
      {
        addOptionItem(R.drawable.fp_icon_unblacklist, getResources().getString(R.string.fp_remove_blacklist), 8, localArrayList);
        break;
      }
      addOptionItem(R.drawable.fp_icon_blacklist, getResources().getString(R.string.fp_add_blacklist), 8, localArrayList);
      break;
    }
    default:
      break;
    }
    // The item listener gets the card read at the start of this method.
    this.optionDialog = new CustomAlertDialog(this, j, k, i, f, localArrayList);
    this.optionDialog.onItemClickListener = new OptionItemListener(this, localCard);
    this.optionDialog.onDismissListener = new OptionDismissListener(this);
    this.optionDialog.show();
  }

  /**
   * Shows a picked avatar file in the header and starts its upload; a missing or empty file does
   * nothing.
   */
  private void uploadAvatar(String paramString)
  {
    File localFile = new File(paramString);
    if ((localFile.exists()) && (localFile.length() > 0L))
    {
      ImageView localImageView = null;
      if (this.profileHeader != null)
        localImageView = (ImageView)this.profileHeader.findViewById(R.id.fp_avatar);
      if (localImageView != null)
      {
        float f1 = getResources().getDisplayMetrics().density;
        try
        {
          // The preview is decoded at a sample size aimed at 76 dp, e.g. 152 px at density 2.
          int i = (int)(76.0F * f1);
          BitmapFactory.Options localOptions = new BitmapFactory.Options();
          InputStream localInputStream = new FileInputStream(localFile);
          localOptions.inSampleSize = (int)ImageUtil.getOptRatio(localInputStream, i, i);
          localInputStream.close();
          Bitmap localBitmap = BitmapManager.decodeFile(paramString, localOptions);
          // The radius is half of (width + 2), rounded down, times density.
          float f2 = f1 * ((localBitmap.getWidth() + 2) / 2);
          try
          {
            localImageView.setImageBitmap(ImageUtil.round(localBitmap, f2));
          }
          catch (OutOfMemoryError localOutOfMemoryError)
          {
            // An OutOfMemoryError while rounding returns before the upload starts; other
            // exceptions are printed and the upload still starts.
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
      // The file path is stored as the temporary avatar key, which onCreate reads back into
      // hasTempAvatar.
      CardHandler.setTempAvatarFileKey(this, this.app.getCurrentAccountUin(), paramString);
    }
  }

  private void updateFaceCountText(Card paramCard)
  {
    TextView localTextView = (TextView)this.photoSection.findViewById(R.id.fp_section_title);
    // Zero faces show the "no faces" title; otherwise the count fills the format string.
    if (paramCard.iFaceNum == 0)
      localTextView.setText(R.string.fp_no_faces);
    else
      localTextView.setText(String.format(getResources().getString(R.string.fp_face_count), Integer.valueOf(paramCard.iFaceNum)));
  }

  private void registerModifyReceiver()
  {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.tencent.mobileqq.card.modify");
    localIntentFilter.addAction("com.tencent.mobileqq.view.self.album");
    // Integer.MAX_VALUE is the highest priority for ordered broadcasts; a failed registration is
    // printed and logged.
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

  /** A remark set for the shown friend shows as the name at once. */
  static class FriendListListener extends FriendListObserver
  {
    final FriendProfileActivity activity;

    FriendListListener(FriendProfileActivity activity)
    {
      this.activity = activity;
    }

    @Override
    protected void onSetComment(boolean isSuccess, String uin, String remark, byte flag)
    {
      // An empty remark leaves the name as it is, unlike the 1003 result, which falls back to the
      // nick or the uin.
      if (isSuccess && activity.profileData.uin.equals(uin) && !TextUtils.isEmpty(remark))
        activity.nicknameView.setText(remark);
    }
  }

  /** A tap on a photo of the grid opens it in the preview. */
  static class ItemClickListener implements AdapterView.OnItemClickListener
  {
    final FriendProfileActivity activity;

    ItemClickListener(FriendProfileActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
      // The grid items are file keys or absolute paths; pathOf turns either into a file, and the
      // preview uses request 800 so the shared result block sees its "changed" flags.
      String path = PhotoGridAdapter.pathOf(activity, (String)parent.getItemAtPosition(position));
      Intent intent = new Intent(activity, PhotoPreview.class);
      intent.setData(Uri.fromFile(new File(path)));
      intent.putExtra("friendUin", activity.profileData.uin);
      activity.startActivityForResult(intent, 800);
    }
  }

  /** Cancel in the report prompt closes it. */
  static class DialogCancelListener implements android.content.DialogInterface.OnClickListener
  {
    final FriendProfileActivity activity;

    DialogCancelListener(FriendProfileActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which)
    {
      dialog.dismiss();
    }
  }

  /** Cards, visitors and voters of the shown uin as the card handler hears of them. */
  static class CardListener extends CardObserver
  {
    final FriendProfileActivity activity;

    CardListener(FriendProfileActivity activity)
    {
      this.activity = activity;
    }

    @Override
    protected void onCardDownload(boolean isSuccess, Card card)
    {
      // Cards of other uins are ignored, so a card loaded for someone else does not rebind this
      // screen.
      if (isSuccess && card != null && activity.profileData.uin.equals(card.uin))
        activity.bindCard(card);
    }

    @Override
    protected void onGetVisitors(boolean isSuccess, String uin, ArrayList<CardProfile> visitors, long p3, long p4, byte[] p5)
    {
      // Only a successful, non-null visitor list for the shown uin reaches setVisitors.
      if (isSuccess && visitors != null && activity.profileData.uin.equals(uin))
        activity.setVisitors(visitors);
    }

    @Override
    protected void onGetVoters(boolean isSuccess, String uin, ArrayList<CardProfile> voters, long p3, long p4, byte[] p5, Card card)
    {
      if (isSuccess && voters != null && card != null && activity.profileData.uin.equals(uin))
      {
        // The voters are copied into sliderItems before initVoterSwitcher2, which reads that
        // field.
        activity.sliderItems = new ArrayList(voters);
        activity.initVoterSwitcher2(card);
      }
    }
  }

  /** Confirming the delete: the friend leaves the list and the profile closes. */
  static class ConfirmOkListener implements android.content.DialogInterface.OnClickListener
  {
    final FriendProfileActivity activity;
    final String uin;

    ConfirmOkListener(FriendProfileActivity activity, String uin)
    {
      this.activity = activity;
      this.uin = uin;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which)
    {
      ((com.tencent.mobileqq.app.FriendsManager)activity.app.getManager("FRIEND_MANAGER")).deleteFriend(uin);
      // The friend is deleted before the dialog closes and the profile finishes.
      dialog.dismiss();
      activity.finish();
    }
  }

  /**
   * The card's photos by file key: each shows its downloaded thumbnail (or the file itself for a
   * photo still uploading, whose key is its path).
   */
  static class PhotoGridAdapter extends android.widget.BaseAdapter
  {
    final FriendProfileActivity activity;
    /**
     * Hex file keys, or an absolute path for a photo still uploading; updatePhotoAdapter may
     * replace the list.
     */
    public LinkedList fileKeys;

    PhotoGridAdapter(FriendProfileActivity activity, LinkedList fileKeys)
    {
      this.activity = activity;
      this.fileKeys = fileKeys;
    }

    static String pathOf(FriendProfileActivity activity, String key)
    {
      // A key starting with "/" is already a file path; any other key is decoded from hex into a
      // name under the thumbnail scale folder.
      if (key.startsWith("/"))
        return key;
      return CardHandler.TOP_IMAGE_PATH + activity.albumThumbScale + "/" + HexUtil.hexString2String(key) + ".jpg";
    }

    @Override
    public int getCount()
    {
      // A null list counts as empty.
      return this.fileKeys == null ? 0 : this.fileKeys.size();
    }

    @Override
    public Object getItem(int position)
    {
      return this.fileKeys.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // A recycled ImageView is reused; each cell is a square of photoItemWidth and is
      // centre-cropped.
      ImageView image = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(this.activity);
      image.setLayoutParams(new android.widget.AbsListView.LayoutParams(this.activity.photoItemWidth, this.activity.photoItemWidth));
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // The file is decoded on each getView call; a missing or undecodable file shows the
      // placeholder.
      Bitmap bitmap = BitmapManager.decodeFile(pathOf(this.activity, (String)this.fileKeys.get(position)));
      if (bitmap != null)
        image.setImageBitmap(bitmap);
      else
        image.setImageResource(R.drawable.fp_background_placeholder);
      return image;
    }
  }

  /** The avatar: the owner picks a new one from the album (request 804). */
  static class AvatarClickListener implements View.OnClickListener {
    final FriendProfileActivity activity;

    AvatarClickListener(FriendProfileActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      // Only the owner can change the avatar; the album result comes back as 804 and goes through
      // handlePhotoResult to the preview.
      if (activity.profileData.uin.equals(activity.app.getCurrentAccountUin()))
        FriendProfileActivity.access$800(activity, 804);
    }
  }

  /** The title bar's back text closes the profile. */
  static class BackClickListener implements View.OnClickListener {
    final FriendProfileActivity activity;

    BackClickListener(FriendProfileActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      // Finishes this activity only; no result is set.
      activity.finish();
    }
  }

  /** Cancel in the delete-friend prompt closes it. */
  static class ConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
    final FriendProfileActivity activity;

    ConfirmCancelListener(FriendProfileActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
      dialog.dismiss();
    }
  }

  /** "Add a photo" in the no-photo prompt opens the album to pick one. */
  static class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final FriendProfileActivity activity;

    DeleteConfirmListener(FriendProfileActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
      dialog.dismiss();
      // The album opens with request 802, which handlePhotoResult sends on to the preview.
      FriendProfileActivity.access$800(activity, 802);
    }
  }

  /** Messages of the shown friend change nothing on the profile; the observer is kept so that
   * the screen is told of them while it is open. */
  static class MessageListener extends MessageObserver {
    final FriendProfileActivity activity;

    MessageListener(FriendProfileActivity activity) {
      this.activity = activity;
    }
  }

  /** The title action on one's own profile opens the option menu. */
  static class TitleClickListener implements View.OnClickListener {
    final FriendProfileActivity activity;

    TitleClickListener(FriendProfileActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      // The option menu is built again on each tap from the current card and profile type.
      FriendProfileActivity.access$6100(activity);
    }
  }

  /** Shows a short toast of a string resource. */
  static class ToastTask implements Runnable {
    final FriendProfileActivity activity;
    final int textRes;

    ToastTask(FriendProfileActivity activity, int textRes) {
      this.activity = activity;
      this.textRes = textRes;
    }

    @Override
    public void run() {
      // Runs on the UI thread through showToast.
      Toast.makeText(activity, textRes, Toast.LENGTH_SHORT).show();
    }
  }
}
