/*
 * Runs the screen that offers the selected files to a peer. It builds a QR code carrying the
 * account, the URL-encoded nick, a key from getRandomKey and a short device name, starts a send
 * session with that key, and lists the peers that the engine and observer callbacks report. Those
 * callbacks, and small runnable and listener classes, reach into the activity through the static
 * accessors. They drive shared state: the contact map, the stopped flag and the timer runnables,
 * all posted on one Handler. createQrCode opens a session and arms its timers, stopSession closes
 * it and clears contacts, and back either asks for confirmation or leaves, depending on stopped.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$Cb;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout$ContactData;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Set;

import unnamed.ScanRestartRunnable;
import unnamed.QrCodeTimeoutTimer;
import unnamed.TipsShowTimer;
import unnamed.TipsHideTimer;
import unnamed.ConfirmDialogClickListener;
import unnamed.CancelDialogClickListener;
import unnamed.DialogDismissListener;
import unnamed.ScreenOnReleaseTimer;
import unnamed.FileFilterTask;
import unnamed.SendModeClickListener;
import unnamed.ContactClickListener2;
import unnamed.ReceiveModeClickListener;
import unnamed.ShowSendPanelClickListener;
import unnamed.ShowReceivePanelClickListener;
import unnamed.LogicEngineListener;
import unnamed.LoyalObsCallback;
import unnamed.SearchedContactEntry;

public class QlinkSendDefaultActivity extends QlinkBaseActivity {
   /**
    * Tag for every log line here; also returned by getTag for the helper classes.
    */
   private static String TAG = "QlinkSendDefaultActivity";

   private boolean fromQlinkStart;
   private int fromType;
   private long peerUin;
   private String qrContent;

   /**
    * Filled from the "string_filepaths" intent extra in onCreate and forwarded unchanged to the
    * prepare screen; setFilePaths lets a helper replace the whole list.
    */
   private ArrayList filePaths = new ArrayList();
   private ImageView qrImageView;
   private TextView tipsText;
   private TextView tipsActionText;
   private TextView selectedCountText;
   private ProgressBar waitingProgress;
   private QlinkContactsRelativeLayout contactsLayout;
   private TextView errorText;
   private TextView errorActionText;
   private TextView waitingText;
   private RelativeLayout contactsContainer;
   private Runnable releaseScreenRunnable;
   private AsyncTask loadTask;
   private QQCustomDialog exitDialog;
   /**
    * Maps a peer uin (as Long) to its SearchedContactEntry. Its keys must stay in step with the
    * contacts shown in contactsLayout, because removal, nick refresh and head refresh all find the
    * view data through this map.
    */
   private HashMap searchedContacts = new HashMap();
   private Bitmap qrBitmap;
   private Runnable timeoutRunnable;
   private Handler handler;
   private Runnable tipsShowRunnable;
   /**
    * Key written into the QR content as k and handed to startSend, so both must use the same
    * value; createQrCode reduces it modulo 9999.
    */
   private int qrKey;
   private String selfNick;
   private String deviceName;
   private Runnable tipsDisappearRunnable;
   private RelativeLayout tipsMaskLayout;
   private RelativeLayout tipsLayout;
   private RelativeLayout tipsBubbleLayout;
   /**
    * Set by stopSession and cleared by a successful createQrCode. When the contact list empties it
    * chooses between showing waiting tips and cancelling timers quietly, and on back it chooses
    * between the exit dialog and leaving.
    */
   private boolean stopped;
   private boolean contactFound;
   /**
    * Guards IOnWindowFocusChanged so the background colors are applied only on the first focus
    * gain.
    */
   private boolean backgroundApplied;
   private RelativeLayout contentLayout;
   private RelativeLayout firstTabLayout;
   private TextView firstTabSelectedText;
   private TextView firstTabNormalText;
   private RelativeLayout secondTabLayout;
   private TextView secondTabSelectedText;
   private TextView secondTabNormalText;

   /**
    * Kept as fields so the exact same instances registered in onCreate can be removed again in
    * onDestroy.
    */
   private QlinkLogicEngineListenser engineListener = new LogicEngineListener(this);
   private QlinkLoyalObs$Cb loyalObsCallback = new LoyalObsCallback(this);

   /**
    * These static accessors and do-wrappers let the helper runnables, listeners and callbacks,
    * which are separate classes, read and write this activity's private fields and call its
    * private methods. Each one only forwards to the field or method of the activity passed in;
    * several of them return the same appInterface under different names.
    */
   public static long getPeerUin(QlinkSendDefaultActivity activity) {
      return activity.peerUin;
   }

   public static long setPeerUin(QlinkSendDefaultActivity activity, long peerUin) {
      activity.peerUin = peerUin;
      return peerUin;
   }

   public static AsyncTask setLoadTask(QlinkSendDefaultActivity activity, AsyncTask loadTask) {
      activity.loadTask = loadTask;
      return loadTask;
   }

   public static RelativeLayout getContactsContainer(QlinkSendDefaultActivity activity) {
      return activity.contactsContainer;
   }

   public static TextView getSelectedCountText(QlinkSendDefaultActivity activity) {
      return activity.selectedCountText;
   }

   public static QQCustomDialog setExitDialog(QlinkSendDefaultActivity activity, QQCustomDialog exitDialog) {
      activity.exitDialog = exitDialog;
      return exitDialog;
   }

   public static QlinkAppInterface getAppInterface(QlinkSendDefaultActivity activity) {
      return activity.appInterface;
   }

   public static QlinkContactsRelativeLayout getContactsLayout(QlinkSendDefaultActivity activity) {
      return activity.contactsLayout;
   }

   public static Runnable setTimeoutRunnable(QlinkSendDefaultActivity activity, Runnable timeoutRunnable) {
      activity.timeoutRunnable = timeoutRunnable;
      return timeoutRunnable;
   }

   public static String getQrContent(QlinkSendDefaultActivity activity) {
      return activity.qrContent;
   }

   public static ArrayList getFilePaths(QlinkSendDefaultActivity activity) {
      return activity.filePaths;
   }

   public static ArrayList setFilePaths(QlinkSendDefaultActivity activity, ArrayList filePaths) {
      activity.filePaths = filePaths;
      return filePaths;
   }

   public static HashMap getSearchedContacts(QlinkSendDefaultActivity activity) {
      return activity.searchedContacts;
   }

   public static void doShowWaitingTips(QlinkSendDefaultActivity activity) {
      activity.showWaitingTips();
   }

   public static void doLaunchPrepareActivity(QlinkSendDefaultActivity activity, int deviceType) {
      activity.launchPrepareActivity(deviceType);
   }

   public static void doRemoveSearchedContact(QlinkSendDefaultActivity activity, long uin) {
      activity.removeSearchedContact(uin);
   }

   public static void doAddSearchedContact(QlinkSendDefaultActivity activity, long uin, String nick) {
      activity.addSearchedContact(uin, nick);
   }

   public static void doShowTips(QlinkSendDefaultActivity activity, String tips) {
      activity.showTips(tips);
   }

   public static void doShowError(QlinkSendDefaultActivity activity, String description, String actionName) {
      activity.showError(description, actionName);
   }

   public static void doCreateQrCode(QlinkSendDefaultActivity activity, boolean flag) {
      activity.createQrCode(flag);
   }

   public static boolean isFromQlinkStart(QlinkSendDefaultActivity activity) {
      return activity.fromQlinkStart;
   }

   public static RelativeLayout getFirstTabLayout(QlinkSendDefaultActivity activity) {
      return activity.firstTabLayout;
   }

   public static TextView getFirstTabSelectedText(QlinkSendDefaultActivity activity) {
      return activity.firstTabSelectedText;
   }

   public static QlinkAppInterface getQlinkApp(QlinkSendDefaultActivity activity) {
      return activity.appInterface;
   }

   public static Runnable setTipsShowRunnable(QlinkSendDefaultActivity activity, Runnable tipsShowRunnable) {
      activity.tipsShowRunnable = tipsShowRunnable;
      return tipsShowRunnable;
   }

   public static String getTag() {
      return TAG;
   }

   public static void doHideTips(QlinkSendDefaultActivity activity) {
      activity.hideTips();
   }

   public static void doRefreshContactHead(QlinkSendDefaultActivity activity, String uinStr, String headPath) {
      activity.refreshContactHead(uinStr, headPath);
   }

   public static void doHideTipsBubble(QlinkSendDefaultActivity activity, boolean needAnim) {
      activity.hideTipsBubble(needAnim);
   }

   public static boolean isStopped(QlinkSendDefaultActivity activity) {
      return activity.stopped;
   }

   public static RelativeLayout getContentLayout(QlinkSendDefaultActivity activity) {
      return activity.contentLayout;
   }

   public static TextView getFirstTabNormalText(QlinkSendDefaultActivity activity) {
      return activity.firstTabNormalText;
   }

   public static QlinkAppInterface getApp(QlinkSendDefaultActivity activity) {
      return activity.appInterface;
   }

   public static Runnable setTipsDisappearRunnable(QlinkSendDefaultActivity activity, Runnable tipsDisappearRunnable) {
      activity.tipsDisappearRunnable = tipsDisappearRunnable;
      return tipsDisappearRunnable;
   }

   public static void doHideError(QlinkSendDefaultActivity activity) {
      activity.hideError();
   }

   public static void doUserInfoLoaded(QlinkSendDefaultActivity activity, String uinStr, String nick) {
      activity.onUserInfoLoaded(uinStr, nick);
   }

   public static void doStopSession(QlinkSendDefaultActivity activity, boolean sendTimeout) {
      activity.stopSession(sendTimeout);
   }

   public static RelativeLayout getSecondTabLayout(QlinkSendDefaultActivity activity) {
      return activity.secondTabLayout;
   }

   public static TextView getSecondTabSelectedText(QlinkSendDefaultActivity activity) {
      return activity.secondTabSelectedText;
   }

   public static QlinkAppInterface appInterfaceOf(QlinkSendDefaultActivity activity) {
      return activity.appInterface;
   }

   public static Runnable setReleaseScreenRunnable(QlinkSendDefaultActivity activity, Runnable releaseScreenRunnable) {
      activity.releaseScreenRunnable = releaseScreenRunnable;
      return releaseScreenRunnable;
   }

   public static void doHideWaitingTips(QlinkSendDefaultActivity activity) {
      activity.hideWaitingTips();
   }

   public static TextView getSecondTabNormalText(QlinkSendDefaultActivity activity) {
      return activity.secondTabNormalText;
   }

   public static QlinkAppInterface getAppInterfaceOf(QlinkSendDefaultActivity activity) {
      return activity.appInterface;
   }

   public static void doKeepScreenOn(QlinkSendDefaultActivity activity) {
      activity.keepScreenOn();
   }

   public static QlinkAppInterface appOf(QlinkSendDefaultActivity activity) {
      return activity.appInterface;
   }

   public static void doShowTipsBubble(QlinkSendDefaultActivity activity) {
      activity.showTipsBubble();
   }

   public static QlinkAppInterface getInterface(QlinkSendDefaultActivity activity) {
      return activity.appInterface;
   }

   public static void doDismissExitDialog(QlinkSendDefaultActivity activity) {
      activity.dismissExitDialog();
   }

   public static void doLaunchDefaultActivity(QlinkSendDefaultActivity activity) {
      activity.launchDefaultActivity();
   }

   /**
    * Order matters here: filePaths has to be read before initViews, which shows its size. The
    * views are looked up before the engine and observer callbacks are registered, and those
    * callbacks update the views.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaePUscf3mKaO7AEk2mhPWil6HorICYViA=");
      super.onCreate(savedInstanceState);
      setContentViewNoTitle(2130969697);
      this.titleView.setText(2131432005);
      initTitleViews();
      this.actionText.setVisibility(View.INVISIBLE);
      Intent intent = getIntent();
      this.filePaths = intent.getStringArrayListExtra("string_filepaths");
      this.fromType = intent.getIntExtra("string_from", -1);
      // Nick of the logged-in account; createQrCode later URL-encodes it into the QR content.
      this.selfNick = this.appInterface.getQlinkLoyalObs().getNick(this.appInterface.getAccount());
      this.fromQlinkStart = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);
      // Marks the send page as open; onDestroy resets it to false.
      this.appInterface.getQlinkLoyalObs().setInSendPage(true);
      initViews();
      this.appInterface.getQlinkLogicEngine().addObserver(engineListener);
      this.appInterface.getQlinkLoyalObs().addObserver(loyalObsCallback);
      this.handler = new Handler();
      this.appInterface.getQlinkLoyalObs().refresh();
      // Rebuilds the shared work state from the current one, keeping state, peer uin, peer nick,
      // transferring count and the mForIphone flag, and passing true and 1 as the first and fifth
      // arguments.
      QlAndQQInterface.WorkState state = new QlAndQQInterface.WorkState(true, this.appInterface.getQlinkLoyalObs().getWorkState().mState, this.appInterface.getQlinkLoyalObs().getWorkState().mPeerUin, this.appInterface.getQlinkLoyalObs().getWorkState().mPeerNick, 1, this.appInterface.getQlinkLoyalObs().getWorkState().mTransferingCount, this.appInterface.getQlinkLoyalObs().getWorkState().mForIphone);
      this.appInterface.getQlinkLoyalObs().setWorkState(state);
      // The engine is started only when the caller flags this as a first entry; otherwise it is
      // assumed to be running already.
      if(intent.getBooleanExtra("_FIRST_ENTER_", false)) {
         this.appInterface.getQlinkLogicEngine().start();
      }

      // ScanRestartRunnable runs 600 ms after creation, on the Handler created just above.
      this.handler.postDelayed(new ScanRestartRunnable(this), 600L);
      startLoadTask();
      QlinkProxyForQQ.getInstance().report("0X8004763", 1);
      QlinkProxyForQQ.getInstance().report("0X8005660", 1);
   }

   /**
    * With immersive mode enabled and supported, the layout is inflated by hand so the title bar
    * can be resized before it is attached; otherwise the base class handles the layout.
    */
   @Override
   public void setContentViewNoTitle(int resId) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYYG/9iSE0H5VMcTvmynglfmhNxe8qE2axOHAFIF81RCw==");
      if(this.immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
         this.density = getResources().getDisplayMetrics().density;
         // Feature 1 is Window.FEATURE_NO_TITLE, and Android only accepts it before
         // setContentView, which comes further down.
         this.requestWindowFeature(1);
         View contentView = LayoutInflater.from(this).inflate(resId, null, false);
         int statusHeight = ImmersiveUtils.getStatusBarHeight(this);
         RelativeLayout title = (RelativeLayout)contentView.findViewById(2131367136);
         if(title != null) {
            RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams)title.getLayoutParams();
            // Grows the title bar by the status-bar height so its contents sit below the status
            // bar; for example, a 144 px title with a 72 px status bar becomes 216 px tall.
            temp.height += statusHeight;
            title.setLayoutParams(temp);
            title.setBackgroundResource(2130843559);
            title.invalidate();
         }

         this.setContentView(contentView, false);
         this.initTitleBar(this.getIntent());
      } else {
         super.setContentViewNoTitle(resId);
      }

   }

   /**
    * Reuses an existing FileFilterTask and creates one only when loadTask is null. An AsyncTask
    * instance can execute only once, so calling this again while the old, already-run task is
    * still stored throws IllegalStateException unless setLoadTask has cleared it.
    */
   private void startLoadTask() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaPmM66w78ZxSPZwWQdN7AwzFGxyq7KRQ0=");
      if(this.loadTask == null) {
         this.loadTask = new FileFilterTask(this);
      }

      this.loadTask.execute(new Void[0]);
   }

   /**
    * Caches every view that later methods touch and wires the click listeners. The tips and error
    * views must be found before hideTips and hideError run, and hideError also needs
    * tipsBubbleLayout, which is found earlier.
    */
   private void initViews() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ4nnpGMUSIMMxRscquykUN");
      this.selectedCountText = (TextView)this.findViewById(2131367137);
      // Shows the number of selected files; three paths give a label with 3 in it.
      this.selectedCountText.setText("已选" + this.filePaths.size() + "个文件");
      this.qrImageView = (ImageView)this.findViewById(2131367208);
      this.tipsBubbleLayout = (RelativeLayout)this.findViewById(2131367204);
      this.tipsText = (TextView)this.findViewById(2131367216);
      this.tipsActionText = (TextView)this.findViewById(2131367217);
      this.tipsLayout = (RelativeLayout)this.findViewById(2131367214);
      this.tipsMaskLayout = (RelativeLayout)this.findViewById(2131367213);
      this.tipsActionText.setOnClickListener(new SendModeClickListener(this));
      this.contactsContainer = (RelativeLayout)this.findViewById(2131367155);
      this.contactsLayout = (QlinkContactsRelativeLayout)this.findViewById(2131367168);
      this.contactsLayout.setContactViewClickListener(new ContactClickListener2(this));
      this.errorText = (TextView)this.findViewById(2131367203);
      this.errorActionText = (TextView)this.findViewById(2131363160);
      this.errorActionText.setOnClickListener(new ReceiveModeClickListener(this));
      // Starts with the tip panel, error text and bubble all hidden until a session reports
      // something.
      this.hideTips();
      this.hideError();
      this.contentLayout = (RelativeLayout)this.findViewById(2131366480);
      this.firstTabLayout = (RelativeLayout)this.findViewById(2131367178);
      this.firstTabSelectedText = (TextView)this.findViewById(2131367179);
      this.firstTabNormalText = (TextView)this.findViewById(2131367180);
      this.secondTabLayout = (RelativeLayout)this.findViewById(2131367218);
      this.secondTabSelectedText = (TextView)this.findViewById(2131367219);
      this.secondTabNormalText = (TextView)this.findViewById(2131367220);
      this.firstTabLayout.setOnClickListener(new ShowSendPanelClickListener(this));
      this.secondTabLayout.setOnClickListener(new ShowReceivePanelClickListener(this));
      // The first tab starts selected and cannot be clicked, and the second tab is the clickable
      // one. The two selected/normal text pairs and the two backgrounds are swapped so only one
      // look is visible per tab.
      this.firstTabLayout.setClickable(false);
      this.firstTabSelectedText.setVisibility(View.VISIBLE);
      this.firstTabNormalText.setVisibility(View.GONE);
      this.firstTabLayout.setBackgroundResource(2130840706);
      this.secondTabLayout.setClickable(true);
      this.secondTabSelectedText.setVisibility(View.GONE);
      this.secondTabNormalText.setVisibility(View.VISIBLE);
      this.secondTabLayout.setBackgroundResource(2130840707);
      this.waitingText = (TextView)this.findViewById(2131367202);
      this.waitingProgress = (ProgressBar)this.findViewById(2131367201);
   }

   /**
    * Shows the spinner and the waiting prompt while no peer has been found yet.
    */
   private void showWaitingTips() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgbrzb0zFWcX1Oa3cjlSFFnJ");
      this.waitingProgress.setVisibility(View.VISIBLE);
      this.waitingText.setVisibility(View.VISIBLE);
      this.waitingText.setText("请对方打开快传，选择接收...");
   }

   /**
    * Hides the spinner and also empties the text, so a later show always writes fresh text.
    */
   private void hideWaitingTips() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaEZHvs8rszyj9t5chQ7Owb");
      this.waitingProgress.setVisibility(View.GONE);
      this.waitingText.setVisibility(View.GONE);
      this.waitingText.setText("");
   }

   /**
    * Builds the QR payload and bitmap, then either starts the send session or falls back to the
    * error state. The flag is passed through unchanged to startSend.
    */
   private void createQrCode(boolean flag) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaXKDUkRHBh3QQrBB8UCRE4t7iUn6a9Zr0=");
      // A key of 0 is drawn again once; the second draw is used whatever its value.
      this.qrKey = QlinkUtil.getRandomKey();
      if(this.qrKey == 0) {
         this.qrKey = QlinkUtil.getRandomKey();
      }

      // Reduces the key modulo 9999; for example, 123456 becomes 123456 - 12*9999 = 3468.
      this.qrKey = this.qrKey % 9999;
      String model = Build.MODEL;
      // Device name is the literal prefix, up to the first two characters of Build.MODEL (the
      // whole model if it is shorter), an underscore and the formatted uin; a model "Pixel 7"
      // gives "Pi" in the middle.
      this.deviceName = "QQ_" + model.substring(0, model.length() >= 2?2:model.length()) + "_" + QlinkUtil.formatUin(this.appInterface.getLongAccountUin());
      String nick = null;

      // URLEncoder throws on a null nick as well as on encoding errors; both are caught and leave
      // nick null, so the account is used instead.
      try {
         nick = URLEncoder.encode(this.selfNick, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(nick == null) {
         nick = this.appInterface.getAccount();
      }
      String account = this.appInterface.getAccount();
      String encodedAccount = QlinkHelper.encodeAccount(account);
      // Query-style payload: a fixed instruction text as i, then u (encoded account), n (encoded
      // nick), o fixed at 2, k (the key) and p (the device name). The Chinese text makes
      // chooseQrCharset pick UTF-8 for this content.
      String content = "qqf2f://qf/?i=请用QQ5.7及以上版本扫码接收" + "&" + "u=" + encodedAccount + "&" + "n" + "=" + QlinkHelper.encodeNick(nick) + "&" + "o" + "=" + 2 + "&" + "k" + "=" + this.qrKey + "&" + "p" + "=" + this.deviceName;
      this.qrContent = content;
      this.qrBitmap = this.createQrBitmap(this.qrContent, false);
      // A null bitmap means encoding or bitmap allocation failed; the engine is stopped through
      // stopSession(false) and the user is offered a refresh action.
      if(this.qrBitmap == null) {
         this.stopSession(false);
         this.showTips("生成文件二维码失败，请刷新重试。");
         this.hideWaitingTips();
         this.showError("连接创建失败，请刷新重试。", "刷新");
         this.contactsLayout.setTips("");
      } else {
         this.qrImageView.setVisibility(View.VISIBLE);
         this.qrImageView.setImageBitmap(this.qrBitmap);
         this.appInterface.getQlinkLoyalObs().startSend(this.qrKey, (String)null, this.deviceName, flag);
         this.stopped = false;
         this.hideTips();
         this.hideError();
         this.keepScreenOn();
         // Each timer is cancelled before it is started because the start methods do nothing while
         // a runnable is already stored; this restarts the 180000 ms (3 minute) timeout and the 22
         // s tip timer from zero.
         this.cancelTimeoutTimer();
         this.startTimeoutTimer(180000L);
         this.cancelTipsShowTimer();
         this.startTipsShowTimer();
         this.cancelTipsDisappearTimer();
      }

   }

   /**
    * Ends the current session. sendTimeout true cancels the send on the loyal observer, and false
    * stops the logic engine instead.
    */
   private void stopSession(boolean sendTimeout) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZTWuLG8dzJhqSZwnMNJ0gFyHbK2DcH4zs=");
      // stopped is set before clearSearchedContacts so that method takes its stopped branch and
      // only cancels timers instead of showing waiting tips.
      this.stopped = true;
      if(sendTimeout) {
         this.appInterface.getQlinkLoyalObs().cancelSend();
      } else {
         this.appInterface.getQlinkLogicEngine().stop();
      }

      this.cancelKeepScreenOn();
      this.cancelTimeoutTimer();
      this.clearSearchedContacts();
   }

   // Maps the text length to a QR code version between 1 and 39.
   protected static int getQrVersion(int textLen) {
      PreciseLogCat_raven.getInstance().trace("+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYsjjf3Wj/i+dWTJqlKRzmjXWcSCmrIhv4=");
      // Below 21 gives 1 and above 177 gives 39; in between, every four characters add one, so 100
      // characters give (100 - 21) / 4 + 1 = 20 by integer division.
      return textLen < 21?1:(textLen > 177?39:(textLen - 21) / 4 + 1);
   }

   /**
    * Collects ZXing hints for low (L) error correction, zero margin, an optional charset and an
    * optional version, then returns null if the writer call throws.
    */
   private BitMatrix encodeQrMatrix(String text, int qr_version) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgbpML1O5CwgvWxOKcM94aleThwBSBfNUQs=");
      EnumMap hints = new EnumMap(EncodeHintType.class);
      hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
      // A null charset adds no hint, leaving the writer's default character set.
      String encoding = chooseQrCharset(text);
      if(encoding != null) {
         hints.put(EncodeHintType.CHARACTER_SET, encoding);
      }

      // -1 skips the version hint. Any other value is treated as a text length and passed through
      // getQrVersion, so a caller must pass a length here, not a version.
      if(qr_version != -1) {
         hints.put(EncodeHintType.QRCODE_VERSION, Integer.valueOf(getQrVersion(qr_version)));
      }

      hints.put(EncodeHintType.MARGIN, 0);
      BitMatrix result = null;
      QRCodeWriter writer = new QRCodeWriter();

      try {
         result = writer.a(text, 0, 0, hints);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Returns "UTF-8" as soon as any character is above 255, and null when every character fits in
    * one byte, including for empty content.
    */
   protected static String chooseQrCharset(CharSequence content) {
      PreciseLogCat_raven.getInstance().trace("+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYX4d1O6yikklAQCtMWW0tCG7S6xNDGgsULFpZCHltMaT/pa3L31JWlLsIarWCOlUc=");
      String result = null;

      for(int i = 0; i < content.length(); ++i) {
         if(content.charAt(i) > 255) {
            result = "UTF-8";
            break;
         }
      }

      return result;
   }

   /**
    * Shows both the description and the action label; the action text is the view whose click
    * listener was set in initViews.
    */
   private void showError(String description, String actionName) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYmtVcQJJVMstXeKd1gnSPACirZs3aQSK7LfeqSJkpK27F8A61VAVPB");
      this.errorText.setVisibility(View.VISIBLE);
      this.errorActionText.setVisibility(View.VISIBLE);
      this.errorText.setText(description);
      this.errorActionText.setText(actionName);
   }

   /**
    * Uses INVISIBLE rather than GONE, so the error area keeps its space, and also drops the tip
    * bubble without animation.
    */
   private void hideError() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZUkooUCyfNNdXeKd1gnSPACirZs3aQSK6eK8D8/jFUvQ==");
      this.errorText.setVisibility(View.INVISIBLE);
      this.errorActionText.setVisibility(View.INVISIBLE);
      this.hideTipsBubble(false);
   }

   /**
    * The mask layer is shown together with the tip panel and hidden together with it in hideTips.
    */
   private void showTips(String tips) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZZ2yEa4V3sTgoq2bN2kEiuL3pfoDAyXo0=");
      this.tipsLayout.setVisibility(View.VISIBLE);
      this.tipsMaskLayout.setVisibility(View.VISIBLE);
      this.tipsText.setText(tips);
   }

   private void hideTips() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVrpRbs2ogTAoq2bN2kEiunivA/P4xVL0=");
      this.tipsLayout.setVisibility(View.GONE);
      this.tipsMaskLayout.setVisibility(View.GONE);
   }

   /**
    * Draws the encoded matrix into a small bitmap with one pixel per cell and scales it to a 600 x
    * 600 image. It returns null if encoding fails or the large bitmap cannot be allocated.
    */
   public Bitmap createQrBitmap(String imageText, boolean nightMode) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYnokcuFprLTVLZVg6eMyV5ugbNhCPiRXWAQZRRTibFkA==");
      Bitmap result = null;
      BitMatrix matrix = this.encodeQrMatrix(imageText, -1);
      if(matrix == null) {
         result = null;
      } else {
         int imageWidth = matrix.a();
         int[] pixels = new int[imageWidth * imageWidth];

         // Row-major fill: the cell at (x, y) goes to index y * imageWidth + x. Cells the matrix
         // reports as set get -16777216 (opaque black) and the rest get the light background
         // value.
         for(int y = 0; y < imageWidth; ++y) {
            for(int x = 0; x < imageWidth; ++x) {
               if(matrix.a(x, y)) {
                  pixels[y * imageWidth + x] = -16777216;
               } else {
                  pixels[y * imageWidth + x] = -657931;
               }
            }
         }

         // Small bitmap whose side equals the matrix width read above, holding the pixel array one
         // to one.
         Bitmap matrixBitmap = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);
         matrixBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageWidth);

         int imageSize = 600;
         // On OutOfMemoryError, a garbage collection is requested and the allocation is tried once
         // more; a second failure returns the still-null result.
         try {
            result = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
         } catch (OutOfMemoryError e) {
            System.gc();

            try {
               result = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e1) {
               return result;
            }
         }

         // Scale the module bitmap up to the final image size.
         Canvas canvas = new Canvas(result);
         Rect rectDst = new Rect(0, 0, imageSize, imageSize);
         // A null source rectangle draws the whole small bitmap, stretched to fill the 600 px
         // square.
         canvas.drawBitmap(matrixBitmap, (Rect)null, rectDst, null);
      }

      return result;
   }

   /**
    * Adds a reported peer once; a uin already in the map is ignored, so repeated reports do not
    * duplicate views or user-info loads.
    */
   private void addSearchedContact(long uin, String nick) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaC4PK58KOWUeGUSGi6DzvmyTlnswa1AHmeK8D8/jFUvQ==");
      if(!this.searchedContacts.containsKey(Long.valueOf(uin))) {
         String uinStr = String.valueOf(uin);
         // The first found peer switches the UI from waiting to choosing: the contact hint is set,
         // the bubble is hidden, and the tip timers and waiting spinner are stopped.
         this.contactsLayout.setTips("点击头像发送文件");
         this.hideTipsBubble(false);
         this.cancelTipsShowTimer();
         this.cancelTipsDisappearTimer();
         this.hideWaitingTips();
         QlinkContactsRelativeLayout$ContactData cData = new QlinkContactsRelativeLayout$ContactData();
         cData.setUin(uin);
         boolean needLoadUserinfo = true;
         // A nick equal to the uin text (ignoring case) counts as no real nick. The uin text is
         // then shown and nothing is saved, which is the same test onUserInfoLoaded uses.
         if(nick != null && !nick.equalsIgnoreCase(uinStr)) {
            cData.setNick(nick);
            this.appInterface.getQlinkLoyalObs().saveNick(uinStr, nick);
         } else {
            cData.setNick(uinStr);
         }

         // A cached head path means the user info is already known, so loadUserInfo is skipped
         // below.
         String head_path = this.appInterface.getQlinkLoyalObs().getHeadPath(uinStr);
         if(head_path != null) {
            needLoadUserinfo = false;
            cData.setHeadPath(head_path);
         }

         this.contactsLayout.addContact(cData);
         // The entry keeps the same ContactData object that was given to the layout, so later
         // setNick or setHeadPath calls on it followed by refreshContacts update the visible
         // contact.
         SearchedContactEntry info = new SearchedContactEntry(this, 0, cData);
         this.searchedContacts.put(Long.valueOf(uin), info);
         QlinkProxyForQQ.getInstance().onPeerFound(uinStr);
         if(needLoadUserinfo) {
            this.appInterface.getQlinkLoyalObs().loadUserInfo(uinStr);
         }

         this.contactFound = true;
      }

   }

   /**
    * Removes one peer. A uin that is not in the map is only logged, but the empty-list handling
    * below still runs.
    */
   private void removeSearchedContact(long uin) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYzGUMbzEMC+uGUSGi6DzvmCouuFw+17ng=");
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: delContact " + uin);
      SearchedContactEntry info = (SearchedContactEntry)this.searchedContacts.remove(Long.valueOf(uin));
      if(info != null) {
         this.contactsLayout.removeContact(uin);
      } else {
         QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: no viewinfo of " + uin);
      }

      // Once the last peer is gone, a live session goes back to the waiting spinner and restarts
      // the 22 s tip timer; a stopped session only cancels the tip timers.
      if(this.searchedContacts.size() == 0) {
         this.contactsLayout.setTips("");
         if(!this.stopped) {
            this.showWaitingTips();
            this.cancelTipsShowTimer();
            this.startTipsShowTimer();
            this.cancelTipsDisappearTimer();
         } else {
            this.cancelTipsShowTimer();
            this.cancelTipsDisappearTimer();
         }
      }

   }

   /**
    * Removes every contact view, then empties the map. Removing views while iterating the key set
    * is fine because the map itself is not changed until the loop ends.
    */
   private void clearSearchedContacts() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgY67Ie+ckWFjBpYxr2b3ha4zFGxyq7KRQ0=");
      Set<Long> keys = this.searchedContacts.keySet();

      for(Long uin : keys) {
         this.contactsLayout.removeContact(uin.longValue());
      }

      this.searchedContacts.clear();
      this.contactsLayout.setTips("");
      // Same choice as in removeSearchedContact; stopSession sets stopped first, so a stopped
      // session only cancels the tip timers.
      if(!this.stopped) {
         this.showWaitingTips();
         this.cancelTipsShowTimer();
         this.startTipsShowTimer();
         this.cancelTipsDisappearTimer();
      } else {
         this.cancelTipsShowTimer();
         this.cancelTipsDisappearTimer();
      }

   }

   /**
    * Hands the file list, origin type, peer uin (as a string), peer nick and device type to the
    * prepare screen, then finishes this one, so this page does not stay on the back stack.
    */
   private void launchPrepareActivity(int device_type) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZTuN/6vcoaeF17rTA6RKbkPVH/GeOapHc=");
      Intent intent = new Intent(this, QlinkSendPrepareActivity.class);
      intent.putExtra("string_from", this.fromType);
      intent.putExtra("string_filepaths", this.filePaths);
      intent.putExtra("_PEER_UIN_", String.valueOf(this.peerUin));
      intent.putExtra("_FROM_QLINK_START_", this.fromQlinkStart);
      intent.putExtra("_DEVICE_", device_type);
      intent.putExtra("_PEER_NICK_", this.appInterface.getQlinkLoyalObs().getNick(String.valueOf(this.peerUin)));
      this.startActivity(intent);
      // Zero animation resources make the switch to the prepare screen instant.
      this.overridePendingTransition(0, 0);
      this.finish();
   }

   /**
    * Applies a nick loaded for a peer. Null values and a nick equal to the uin text are ignored,
    * and a uin that is not in the map is only logged.
    */
   private void onUserInfoLoaded(String uinStr, String nick) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgavNab4/jkY0PLcZXx5inX2V2gOY88HGVEbHkKGk9mR97NGXEDufnAb");
      if(uinStr != null && nick != null && !uinStr.equalsIgnoreCase(nick)) {
         // Long.valueOf throws NumberFormatException if uinStr is not numeric; this runs after the
         // null checks.
         long uin = Long.valueOf(uinStr).longValue();
         QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: onGetUserInfo uin:" + uin + " nick:" + nick);
         if(this.searchedContacts.containsKey(Long.valueOf(uin))) {
            SearchedContactEntry viewInfo = (SearchedContactEntry)this.searchedContacts.get(Long.valueOf(uin));
            int listIdx = viewInfo.key;
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: onGetUserInfo refresh ui. key:" + listIdx + " uin:" + uin);
            if(nick != null) {
               viewInfo.contactData.setNick(nick);
               this.contactsLayout.refreshContacts();
            } else {
               QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: onGetUserInfo uin:" + uin + " nick=nlll");
            }
         } else {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: onGetUserInfo no find in mSearchedUin2Key. uin:" + uin);
         }
      }

   }

   /**
    * Applies a downloaded head image. A path for which FileUtil.fileExists is false is only
    * logged, and so is a uin that is not in the map.
    */
   private void refreshContactHead(String uinStr, String headPath) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgavNab4/jkY0PLcZXx5inX2fgWGiFBwilIbHkKGk9mR97NGXEDufnAb");
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead " + QlinkAppUtil.maskUin(uinStr) + " path:" + headPath);
      if(FileUtil.fileExists(headPath)) {
         long uin = Long.valueOf(uinStr).longValue();
         if(this.searchedContacts.containsKey(Long.valueOf(uin))) {
            SearchedContactEntry viewInfo = (SearchedContactEntry)this.searchedContacts.get(Long.valueOf(uin));
            int listIdx = viewInfo.key;
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead. key:" + listIdx + " uin:" + uin);
            viewInfo.contactData.setHeadPath(headPath);
            this.contactsLayout.refreshContacts();
         } else {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead no find in mSearchedUin2Key. uin:" + uin);
         }
      } else {
         QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead path is err ");
      }

   }

   /**
    * Always consumes back. With a live session it only opens the exit dialog. Once stopped, it
    * cancels the send and returns to the default screen if opened from the qlink start flow, or
    * finishes otherwise.
    */
   @Override
   protected boolean handleBackPressed() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZT08+m1Ki+PKEk+T0CxClr");
      if(!this.stopped) {
         this.showExitDialog();
      } else {
         // true selects cancelSend on the loyal observer rather than stopping the engine.
         this.stopSession(true);
         if(this.fromQlinkStart) {
            this.launchDefaultActivity();
         } else {
            this.finish();
         }
      }

      return true;
   }

   /**
    * Key code 4 is KEYCODE_BACK and is routed to handleBackPressed. Every other key returns false
    * without calling super.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYTrmNWUNqiW6zNU+dS4oRMzaMe7tnE99OeK8D8/jFUvQ==");
      boolean ret = false;
      if(keyCode == 4) {
         this.handleBackPressed();
         ret = true;
      }

      return ret;
   }

   /**
    * Undoes onCreate: removes both observers so their callbacks stop reaching this activity,
    * clears the send-page mark, cancels all timers and the screen flag, and interrupts the load
    * task.
    */
   @Override
   public void onDestroy() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYTf95DBDQENaqCPNOeHHVH");
      this.appInterface.getQlinkLogicEngine().deleteObserver(this.engineListener);
      this.appInterface.getQlinkLoyalObs().deleteObserver(this.loyalObsCallback);
      this.appInterface.getQlinkLoyalObs().setInSendPage(false);
      this.cancelTimeoutTimer();
      this.cancelTipsDisappearTimer();
      this.cancelTipsShowTimer();
      this.cancelKeepScreenOn();
      if(this.loadTask != null) {
         this.loadTask.cancel(true);
         this.loadTask = null;
      }

      this.hideWaitingTips();
      super.onDestroy();
   }

   /**
    * Arms the session timeout on the Handler. If a timeout runnable is already stored, it only
    * warns, so callers that want a fresh timeout cancel first.
    */
   protected void startTimeoutTimer(long timeout) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYz3ZWsi6LCHY2/wbM08YmsNMcX3WZ/T1Y=");
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: set TimeoutTimer");
      if(this.timeoutRunnable != null) {
         QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: TimeoutTimer had be setted");
      } else {
         this.timeoutRunnable = new QrCodeTimeoutTimer(this);
         this.handler.postDelayed(this.timeoutRunnable, timeout);
      }

   }

   /**
    * Removes the pending timeout and nulls the field, which lets startTimeoutTimer arm a new one;
    * it does nothing when none is set.
    */
   protected void cancelTimeoutTimer() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgag5pbPjZHLVXu3zRDgAMNUXfPFyvGCiqk=");
      if(this.timeoutRunnable != null) {
         QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: cancel setted TimeoutTimer");
         this.handler.removeCallbacks(this.timeoutRunnable);
         this.timeoutRunnable = null;
      }

   }

   /**
    * Schedules TipsShowTimer 22000 ms out. Like the timeout, it does nothing while one is already
    * stored.
    */
   private void startTipsShowTimer() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgbR59qsWmnQQKwz4Bje2F1OzFGxyq7KRQ0=");
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: set TipsSSTimer");
      if(this.tipsShowRunnable != null) {
         QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: TipsSSTimer had be setted");
      } else {
         this.tipsShowRunnable = new TipsShowTimer(this);
         this.handler.postDelayed(this.tipsShowRunnable, 22000L);
      }

   }

   /**
    * Cancels the pending tip-show callback and clears the field so it can be started again.
    */
   private void cancelTipsShowTimer() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgag5pbPjZHLVZbSMhKFb1bF9zoGVXvhI6A=");
      if(this.tipsShowRunnable != null) {
         QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: cancel setted TipsSSTimer");
         this.handler.removeCallbacks(this.tipsShowRunnable);
         this.tipsShowRunnable = null;
      }

   }

   /**
    * Schedules TipsHideTimer 20000 ms out; showTipsBubble starts it, so a shown bubble has a hide
    * scheduled 20 s later.
    */
   private void startTipsDisappearTimer() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgbR59qsWmnQQAdzNWoWnssisA4dGSsQhIc+hatJa4R3Ew==");
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: set TipsSSDisappearTimer");
      if(this.tipsDisappearRunnable != null) {
         QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: TipsSSDisappearTimer had be setted");
      } else {
         this.tipsDisappearRunnable = new TipsHideTimer(this);
         this.handler.postDelayed(this.tipsDisappearRunnable, 20000L);
      }

   }

   /**
    * Cancels the pending hide callback and nulls the field; it is safe to call when none is set.
    */
   private void cancelTipsDisappearTimer() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgag5pbPjZHLVc3RFwHhGpnqIO24mnzd2bBd88XK8YKKqQ==");
      if(this.tipsDisappearRunnable != null) {
         QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: cancel setted TipsSSDisappearTimer");
         this.handler.removeCallbacks(this.tipsDisappearRunnable);
         this.tipsDisappearRunnable = null;
      }

   }

   /**
    * Creates and shows the dialog only when none is stored, so repeated back presses do not stack
    * dialogs. The field is nulled again only through dismissExitDialog or setExitDialog.
    */
   private void showExitDialog() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmyeK8D8/jFUvQ==");
      if(this.exitDialog == null) {
         this.exitDialog = DialogUtil.createCustomDialog(this, 230, this.getString(2131431978), this.getString(2131432045), 2131431939, 2131431938, new ConfirmDialogClickListener(this), new CancelDialogClickListener(this));
         this.exitDialog.setOnDismissListener(new DialogDismissListener(this));
         this.exitDialog.show();
      }

   }

   /**
    * Dismisses the dialog and drops the reference so the next back press can build a new one.
    */
   private void dismissExitDialog() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYhkyVzKOgC8bFYXbczA+Nu9twHuGbmsp6ZrkzT6xUfyw==");
      if(this.exitDialog != null) {
         this.exitDialog.dismiss();
         this.exitDialog = null;
      }

   }

   /**
    * Keeps the screen on for at most 60 s. Each call replaces any pending ScreenOnReleaseTimer
    * with a new one, so the 60 s count restarts from the latest call.
    */
   private void keepScreenOn() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ6+Q603p1/+UrIWZJ+y8k+");
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: keepScreen");
      // Only logs when the screen is already off; the flag is set either way.
      if(!this.appInterface.getQlinkLoyalObs().isScreenOn()) {
         QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: keepScreenOn. but screen is off");
      }

      // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
      this.getWindow().addFlags(128);
      if(this.releaseScreenRunnable != null) {
         this.handler.removeCallbacks(this.releaseScreenRunnable);
      }

      this.releaseScreenRunnable = new ScreenOnReleaseTimer(this);
      this.handler.postDelayed(this.releaseScreenRunnable, 60000L);
   }

   /**
    * Clears the keep-screen-on flag at once and drops any pending release runnable, since there is
    * nothing left for it to release.
    */
   private void cancelKeepScreenOn() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgag5pbPjZHLVdUStb+NS+wfDpiS1mi1qmU=");
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: cancelkeepScreen");
      this.getWindow().clearFlags(128);
      if(this.releaseScreenRunnable != null) {
         QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: cancelReleaseScreenOnTimer");
         this.handler.removeCallbacks(this.releaseScreenRunnable);
         this.releaseScreenRunnable = null;
      }

   }

   private void showTipsBubble() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgawZHlOa/NvIIroQ/JgY+9M");
      // clearAnimation removes a fade left by hideTipsBubble(true); with fillAfter, that fade
      // would otherwise keep the bubble fully transparent while it is VISIBLE.
      this.tipsBubbleLayout.clearAnimation();
      this.tipsBubbleLayout.setVisibility(View.VISIBLE);
      this.startTipsDisappearTimer();
      QlinkProxyForQQ.getInstance().report("0X8005CCF", 1);
   }

   /**
    * With animation, the bubble fades to alpha 0 over 2000 ms but stays VISIBLE, held transparent
    * by fillAfter. Without animation, it becomes INVISIBLE at once.
    */
   private void hideTipsBubble(boolean needAnim) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaiE1acK275PikFmk7uVWC7QMHxPtp0Mh0=");
      if(needAnim) {
         AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
         alphaAnimation.setDuration(2000L);
         alphaAnimation.setFillAfter(true);
         this.tipsBubbleLayout.startAnimation(alphaAnimation);
      } else {
         this.tipsBubbleLayout.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Opens the default qlink screen and finishes this one. The transition is overridden right
    * after finish with the two animation resources.
    */
   private void launchDefaultActivity() {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZgbJTbTSTc3ruYXhGgOeNVix8R45us2JM=");
      Intent i = new Intent(this, QlinkDefaultActivity.class);
      this.startActivity(i);
      this.finish();
      this.overridePendingTransition(2131034127, 2131034128);
   }

   /**
    * On the first focus gain only, gives four container views the same background color and
    * redraws them; backgroundApplied stops it from running again on later focus changes.
    */
   @Override
   public void IOnWindowFocusChanged(boolean hasFocus) {
      PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZjU3WmQrZowDLLhxSHtXKCsj+q8u//sYKfRscWSuuTgi7CGq1gjpVH");
      super.IOnWindowFocusChanged(hasFocus);
      if(!this.backgroundApplied && hasFocus) {
         this.backgroundApplied = true;
         QlinkWaveBgRelativeLayout view0 = (QlinkWaveBgRelativeLayout)this.findViewById(2131367157);
         view0.setBackgroundColor(this.getResources().getColor(2131493232));
         view0.invalidate();
         RelativeLayout view1 = (RelativeLayout)this.findViewById(2131362521);
         view1.setBackgroundColor(this.getResources().getColor(2131493232));
         view1.invalidate();
         LinearLayout view2 = (LinearLayout)this.findViewById(2131367156);
         view2.setBackgroundColor(this.getResources().getColor(2131493232));
         view2.invalidate();
         RelativeLayout view3 = (RelativeLayout)this.findViewById(2131367210);
         view3.setBackgroundColor(this.getResources().getColor(2131493232));
         view3.invalidate();
      }

   }
}
