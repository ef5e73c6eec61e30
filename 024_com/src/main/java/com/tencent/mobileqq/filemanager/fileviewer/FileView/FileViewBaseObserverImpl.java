/*
 * Tracks one file's transfer for a viewer screen and shows it as a progress bar, a continue button
 * or a status code handed to onStatusChanged. On resume it registers one observer chosen by the
 * adapter's peer type: peer type 1 gets a troop observer, 6000 a data-line observer, and any other
 * the file manager's notify center. Entities of cloud type 7 also get a broadcast receiver and a
 * network-change handler, used by the computer-download flow (connectPc, then onPcConnected, then
 * downloadFileWithConnection). onPause drops the observers and onFinish also drops the receivers,
 * so each onResume registers anew. Most entry points reload entity from the adapter, and the
 * progress views are looked up lazily and shared by all paths.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.graphics.Paint;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.util.DataLineReportUtil;
import com.tencent.mobileqq.R;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.mobileqq.filemanager.activity.MPFileFailedView;
import com.tencent.mobileqq.filemanager.activity.MPFileVerifyPwdView;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileOperaterUtils;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewBase;
import com.tencent.mobileqq.filemanager.recreate.FileModel;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;
import com.tencent.mobileqq.troop.data.TroopFileItemOperation;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import com.tencent.mobileqq.troop.utils.HWTroopUtils;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomSingleButtonDialog;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqdataline.MpFileConstant;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileViewFmClickListener;
import unnamed.PwdRetryDialogListener;
import unnamed.DownloadClickListener3;
import unnamed.MpFileDownloadReceiver;
import unnamed.NetChangeHandler;
import unnamed.SetTextRunnable;
import unnamed.FmTransferObserver;
import unnamed.TroopClickListener;
import unnamed.TroopFileObserver;
import unnamed.DataLineClickListener;
import unnamed.DataLineTransferObserver;
import unnamed.TroopStatusRunnable;
import unnamed.FailedViewCallback;
import unnamed.PwdVerifyCallback;

public abstract class FileViewBaseObserverImpl
  extends FileViewBase
{
  private static final char[] ellipsisChars = { 8230 };
  /**
   * One-character ellipsis string that fitFileName puts between the kept start of a name and its
   * extension.
   */
  private static final String ellipsis = new String(ellipsisChars);
  static final char[] twoDotLeaderChars = { 8229 };
  private static final String twoDotLeader = new String(twoDotLeaderChars);
  /**
   * Only 0 or 1: setDownloadFlag maps bit 0x2 to 1. It is passed to the failed view and to
   * downloadFileWithConnection.
   */
  private int downloadFlag;
  private boolean downloading;
  /**
   * These three fields and fmObserver double as "registered" markers: the register methods skip
   * when a field is non-null, and onPause/onFinish null them so the next onResume registers again.
   */
  BroadcastReceiver downloadReceiver;
  BizTroopObserver troopObserver;
  DataLineObserver dataLineObserver;
  /**
   * Reloaded from the adapter by most public entry points, so changes made by the adapter show up,
   * and it may be null.
   */
  public FileManagerEntity entity;
  private MPFileFailedView failedView;
  /**
   * Paired with failedView: showFailedView sets both and clearFailedPanel removes the panel and
   * destroys the view.
   */
  View failedPanel = null;
  /**
   * The progress views are found by id in the content view on first use, and checkProgressViews
   * swaps them when that view was recreated.
   */
  public RelativeLayout progressLayout;
  public ProgressBar progressBar;
  public TextView progressText;
  FMObserver fmObserver;
  private INetEventHandler netEventHandler;
  /**
   * Read from the "nonce" key of relay info and passed on to the data-line file manager. A failed
   * parse leaves the previous value.
   */
  protected String nonce;
  /**
   * Paired with pwdView: showPwdView builds both and clearPwdPanel removes the panel and destroys
   * the view.
   */
  View pwdPanel = null;
  public MPFileVerifyPwdView pwdView = null;
  QQCustomSingleButtonDialog dialog;
  /**
   * Counts rejected password replies in handleRelayInfo. From 3 on, a blocking dialog shows
   * instead of a toast, and onPcConnected resets it to 0.
   */
  private int retryCount;
  private long sessionId;
  private long serverTimeMillis;
  /**
   * Id returned by connectPc in startDownload and later handed to downloadFileWithConnection by
   * onPcConnected.
   */
  private long pcSessionId;
  /**
   * Starts true, so the first startDownload downloads at once. After onPcDisconnected it is false
   * and startDownload only opens a connection.
   */
  private boolean pcConnected = true;
  /**
   * String form of the troop transfer's UUID, kept from the first startTroopDownload that sees an
   * id. stopTroopDownload does nothing without it.
   */
  private String troopFileId;
  /**
   * The progress layout's stop/continue button. Its listener comes from whichever register method
   * ran, so a click goes to the matching transfer kind.
   */
  View actionButton;
  /**
   * When true, getOperationItems leaves out the cloud-save item.
   */
  private boolean forbidCloud;
  private MessageObserver messageObserver = new MessageObserverAdapter(this);
  final String logTag = "FileViewBaseObserverImpl<FileAssistant>";
  
  public FileViewBaseObserverImpl(Activity paramActivity)
  {
    super(paramActivity);
  }
  
  public void setForbidCloud(boolean paramBoolean)
  {
    this.forbidCloud = paramBoolean;
  }
  
  @Override
  public void onShow()
  {
    updateFileView();
  }
  
  @Override
  public void setAdapter(IFileViewerAdapter paramIFileViewerAdapter)
  {
    super.setAdapter(paramIFileViewerAdapter);
    this.entity = this.adapter.getEntity();
  }
  
  /**
   * Finds the progress views on first use, hides the operation view and marks the entity as
   * moving. It then fills the bar and text from fProgress, the 0..1 fraction done.
   */
  public void refreshProgress()
  {
    // The lookup happens once, and later calls reuse the same views until checkProgressViews
    // replaces them.
    if (this.progressLayout == null)
    {
      this.progressLayout = ((RelativeLayout)getContentView().findViewById(R.id.file_progress_layout));
      this.progressBar = ((ProgressBar)this.progressLayout.findViewById(R.id.file_progress_bar));
      this.progressText = ((TextView)this.progressLayout.findViewById(R.id.file_progress_text));
    }
    // Keeps the action view and the progress bar from showing at the same time.
    hideOperationView();
    this.progressLayout.setVisibility(View.VISIBLE);
    this.progressLayout.invalidate();
    this.entity = this.adapter.getEntity();
    // With no entity the layout stays visible but is not filled, and the stack is logged only at
    // color log level.
    if (this.entity == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e("FileViewBaseObserverImpl<FileAssistant>", 1, FileManagerUtil.getStackTrace());
      }
      return;
    }
    this.entity.status = 2;
    // fProgress is scaled to the bar's 0..100 range, e.g. 0.25 gives 25.
    this.progressBar.setProgress((int)(this.entity.fProgress * 100.0F));
    // Bytes done, truncated: fProgress 0.25 of a 4,000,000-byte file gives 1,000,000, shown as
    // formatted sizes "(done/total)".
    long l = (long)(this.entity.fProgress * (float)this.entity.fileSize);
    String str;
    // The negation of isUploadTransfer picks the "downloading" label. With bSend true and nOpType
    // 1 it reads downloading; with bSend true and nOpType 3 it reads uploading.
    if ((this.entity.nOpType != 29) && (this.entity.nOpType != 6) && (this.entity.nOpType != 0) && ((!this.entity.bSend) || (this.entity.nOpType == 8) || (this.entity.nOpType == -1) || (this.entity.nOpType == 1) || (this.entity.nOpType == 5))) {
      str = this.activity.getString(R.string.qfile_downloading) + "(" + FileUtil.formatFileSize(l) + "/" + FileUtil.formatFileSize(this.entity.fileSize) + ")";
    } else {
      str = this.activity.getString(R.string.qfile_uploading) + "(" + FileUtil.formatFileSize(l) + "/" + FileUtil.formatFileSize(this.entity.fileSize) + ")";
    }
    this.progressBar.setProgress((int)(this.entity.fProgress * 100.0F));
    this.progressText.setText(str);
  }
  
  /**
   * Puts the viewer's view into a layout of the host, filling it; the view is made when the viewer
   * has none yet.
   */
  public void bindLayout(RelativeLayout paramRelativeLayout)
  {
    // Empties the host layout first, so it holds only this viewer's view.
    paramRelativeLayout.removeAllViews();
    View localView = getContentView();
    // A view is built only when none exists yet and a browser is set. With neither, the layout is
    // left empty.
    if ((localView == null) && (this.browser != null)) {
      localView = createView(paramRelativeLayout);
    }
    if (localView != null) {
      paramRelativeLayout.addView(localView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
  }
  
  /** Whether the viewer shows the file's content itself (a preview) rather than only its details. */
  public boolean canPreview()
  {
    return false;
  }
  
  /** Offers to continue a transfer that stopped; upload true for a send. Viewers show a button. */
  public void showContinueTransfer(boolean paramBoolean) {}
  
  /** The viewer's action button after a local file was done (status change 4 of LocalApkFileView). */
  protected void handleCompletedState() {}
  
  /** True when the file moves from this device (a send), false when it comes to it. */
  public boolean isUploadTransfer()
  {
    // Without an entity the transfer counts as a download.
    if (this.entity == null) {
      return false;
    }
    // nOpType 29, 6 and 0 count as uploads whatever bSend says. A send with nOpType 8, -1, 1 or 5
    // counts as a download, e.g. bSend true and nOpType 5 gives false.
    if ((this.entity.nOpType == 29) || (this.entity.nOpType == 6) || (this.entity.nOpType == 0)) {
      return true;
    }
    return (this.entity.bSend) && (this.entity.nOpType != 8) && (this.entity.nOpType != -1) && (this.entity.nOpType != 1) && (this.entity.nOpType != 5);
  }
  
  /** The title of the screen: the file's name. */
  @Override
  public String getTitle()
  {
    // A null adapter yields a null title.
    return this.adapter == null ? null : this.adapter.getFileName();
  }
  
  /**
   * After the screen made the viewer's view again, the progress views of the new view replace the
   * old ones, and a click on its stop button is handed to the old one, which holds the listener.
   */
  private void checkProgressViews()
  {
    View localView = getContentView();
    // Nothing to swap if the progress views were never looked up or there is no view now.
    if ((this.progressLayout == null) || (localView == null)) {
      return;
    }
    RelativeLayout localRelativeLayout = (RelativeLayout)localView.findViewById(R.id.file_progress_layout);
    // The same layout instance means the view was not rebuilt, so the current references stay
    // valid.
    if ((localRelativeLayout == null) || (localRelativeLayout == this.progressLayout)) {
      return;
    }
    this.progressLayout = localRelativeLayout;
    this.progressBar = ((ProgressBar)localRelativeLayout.findViewById(R.id.file_progress_bar));
    this.progressText = ((TextView)localRelativeLayout.findViewById(R.id.file_progress_text));
    // The old button is kept because the listener set by a register method lives on it. The new
    // button forwards clicks to it.
    final View localOldButton = this.actionButton;
    this.actionButton = localRelativeLayout.findViewById(R.id.file_progress_action);
    // Forwarding is set only when the old button had a listener, so a button that was never wired
    // stays inert.
    if ((localOldButton != null) && (this.actionButton != null) && (localOldButton.hasOnClickListeners())) {
      this.actionButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          localOldButton.performClick();
        }
      });
    }
  }
  
  /** The file changed: its state shows again. */
  @Override
  public void refreshView()
  {
    updateFileState();
  }
  
  /** Shows the file's state from its status after the view was (re)shown. */
  public void updateFileView()
  {
    updateFileState();
  }
  
  /**
   * Shows the transfer state of the file: the progress while it moves (status 2), a continue
   * button when it stopped (status 3, or failed and not on the device), and otherwise the viewer's
   * state: 5 for an invalid file (status 16), 0 for any other. Codes handed to onStatusChanged:
   * 4 moving, 5 invalid, 0 idle.
   */
  public void updateFileState()
  {
    // The entity is reloaded on each call. With no adapter, entity or content view the screen is
    // left unchanged.
    this.entity = this.adapter == null ? null : this.adapter.getEntity();
    if ((this.entity == null) || (getContentView() == null)) {
      return;
    }
    // The progress views must point at the current content view before any of them is touched
    // below.
    checkProgressViews();
    // The decision uses the adapter's status, not entity.status.
    int i = this.adapter.getFileStatus();
    if (i == 2)
    {
      // Code 4 goes out before the progress is drawn, and the method returns so the layout stays
      // visible.
      onStatusChanged(4);
      refreshProgress();
      return;
    }
    // For every status other than 2 the progress bar is hidden.
    if (this.progressLayout != null) {
      this.progressLayout.setVisibility(View.GONE);
    }
    // Stopped (3), or idle (0) with no local file yet some progress, counts as a partial transfer.
    // For example, status 0 with fProgress 0.4 and no file offers continue, while fProgress 0
    // falls through to onStatusChanged(0).
    if ((i == 3) || ((i == 0) && (!FileUtil.fileExists(this.adapter.getFilePath())) && (this.entity.fProgress > 0.0F)))
    {
      showContinueTransfer(isUploadTransfer());
      return;
    }
    // Status 16 maps to code 5 and any other status to 0.
    onStatusChanged(i == 16 ? 5 : 0);
  }
  
  /**
   * The transfer of the file ended: ok makes it a finished file (status 1) and the screen shows
   * it again; else it stopped (status 3) and may be continued.
   */
  public void onTransferEnd(boolean paramBoolean)
  {
    if (this.entity == null) {
      return;
    }
    // The progress bar is hidden in both outcomes.
    if (this.progressLayout != null) {
      this.progressLayout.setVisibility(View.GONE);
    }
    if (paramBoolean)
    {
      this.entity.status = 1;
      // Setting fProgress to 1 makes later progress text and the bar read the full size.
      this.entity.fProgress = 1.0F;
      // Without a browser only the entity changes and nothing is redrawn.
      if (this.browser != null)
      {
        this.browser.refreshView();
        this.browser.updateMenu(true);
      }
      return;
    }
    this.entity.status = 3;
    // The continue button is told whether this was an upload, using the same direction rule as the
    // progress text.
    showContinueTransfer(isUploadTransfer());
  }
  
  /**
   * Asks before a transfer that would use the mobile network for a file larger than the size
   * that moves without asking; the callback's onConfirm runs at once otherwise.
   */
  public void confirmTransfer(boolean paramBoolean, FileModel paramFileModel, long paramLong, FMDialogUtil.FMDialogInterface paramFMDialogInterface)
  {
    // On Wi-Fi, or for a size FileManagerUtil treats as auto-download, onConfirm runs at once on
    // the calling thread and no dialog appears.
    if ((NetworkUtil.isWifiConnected(BaseApplicationImpl.getContext())) || (FileManagerUtil.isAutoDownloadSize(paramLong)))
    {
      paramFMDialogInterface.onConfirm();
      return;
    }
    // A missing model or name gives an empty name in the message.
    String str = paramFileModel == null ? null : paramFileModel.getFileName();
    // paramBoolean picks the upload or download wording, filled with the name and the formatted
    // size.
    String message = this.activity.getString(paramBoolean ? R.string.qfile_confirm_upload_mobile : R.string.qfile_confirm_download_mobile, str == null ? "" : str, FileUtil.formatFileSize(paramLong));
    FMDialogUtil.showConfirmDialog(this.activity, null, message, paramFMDialogInterface);
  }
  
  /**
   * Starts the transfer of the file again (after the user asked): a troop file downloads, a file
   * of the data line is sent or received again, a file of the computer downloads, any other goes
   * through the file service. The progress shows at once.
   */
  public void resumeTransfer(boolean paramBoolean)
  {
    // The route is chosen in order: peer type 1, then peer type 6000, then cloud type 7, else the
    // file manager.
    this.entity = this.adapter == null ? null : this.adapter.getEntity();
    if ((this.entity == null) || (this.browser == null)) {
      return;
    }
    // refreshProgress runs first, so the bar shows and entity.status is 2 before any transfer
    // call. A failing start path then hides or keeps it on its own.
    refreshProgress();
    if (this.adapter.getPeerType() == 1)
    {
      startTroopDownload();
      return;
    }
    if (this.adapter.getPeerType() == 6000)
    {
      // For the data line, true resends the stored record and false runs handleDataLineAction,
      // which sends or receives by file type.
      if (paramBoolean) {
        resendRecord();
      } else {
        handleDataLineAction();
      }
      return;
    }
    if (this.entity.cloudType == 7)
    {
      // Cloud type 7 goes through the computer flow: it connects first when not connected,
      // otherwise it downloads.
      startDownload();
      return;
    }
    // Any other file is handed to the file manager with the current entity.
    this.browser.getApp().getFileManager().sendFile(this.entity);
  }
  
  /** Asks (on the mobile network, for a large file) and then starts the transfer again. */
  public void confirmAndResume(final boolean paramBoolean)
  {
    // Without an entity nothing is asked or started.
    this.entity = this.adapter == null ? null : this.adapter.getEntity();
    if (this.entity == null) {
      return;
    }
    // The size checked against the mobile-network limit comes from the adapter, and the name from
    // a FileModel built from the entity.
    confirmTransfer(paramBoolean, new FileModel(this.entity), this.adapter.getFileSize(), new FMDialogUtil.FMDialogInterface()
    {
      @Override
      public void onConfirm()
      {
        resumeTransfer(paramBoolean);
      }
    });
  }
  
  /**
   * Shows a file name; a name too wide for the view keeps its start and its extension, with an
   * ellipsis between (the fit is done once the view is laid out).
   */
  protected void setTextOnView(TextView paramTextView, String paramString)
  {
    // A null view or text is ignored.
    if ((paramTextView == null) || (paramString == null)) {
      return;
    }
    paramTextView.setText(paramString);
    postText(paramTextView, paramString);
  }
  
  protected void setFileNameText(TextView paramTextView, String paramString)
  {
    setTextOnView(paramTextView, paramString);
  }
  
  /**
   * The name shortened to the width of the view: the start and the extension stay, the middle
   * gives way to an ellipsis. The name is returned whole when it fits or the view has no width.
   */
  public static String fitFileName(TextView paramTextView, String paramString)
  {
    // Usable width is the view's width minus horizontal padding, e.g. 300 minus 10 and 10 gives
    // 280.
    int i = paramTextView.getWidth() - paramTextView.getPaddingLeft() - paramTextView.getPaddingRight();
    Paint localPaint = paramTextView.getPaint();
    // Unlimited max lines (Integer.MAX_VALUE) count as 2 and others count as at least 1. The
    // budget is width times lines, e.g. 280 × 2 = 560 px.
    int lines = Math.max(1, paramTextView.getMaxLines() == Integer.MAX_VALUE ? 2 : paramTextView.getMaxLines());
    float f = (float)i * lines;
    // A width of 0 or less, as before layout, returns the name unchanged, just like a name that
    // fits.
    if ((i <= 0) || (localPaint.measureText(paramString) <= f)) {
      return paramString;
    }
    // The extension is kept only when the dot is not first and the tail including the dot has at
    // most 10 characters. "report.final.docx" keeps ".docx", while ".bashrc" keeps none.
    int j = paramString.lastIndexOf('.');
    String tail = ((j > 0) && (paramString.length() - j <= 10)) ? paramString.substring(j) : "";
    String head = paramString.substring(0, paramString.length() - tail.length());
    // One character at a time is cut from the end of the head until head, ellipsis and tail fit,
    // or the head is down to one character. In that last case the result can still exceed the
    // budget.
    while ((head.length() > 1) && (localPaint.measureText(head + ellipsis + tail) > f)) {
      head = head.substring(0, head.length() - 1);
    }
    return head + ellipsis + tail;
  }
  
  /**
   * Wires the file manager path for peer types other than 1 and 6000, once per resume. A missing
   * entity or content view leaves it unregistered until the next onResume.
   */
  private void registerFmObserver()
  {
    if (((this.adapter.getPeerType() == 1) || (this.adapter.getPeerType() == 6000)) || (this.fmObserver != null)) {
      return;
    }
    this.entity = this.adapter.getEntity();
    if (this.entity == null) {
      return;
    }
    View localView = getContentView();
    if (localView == null) {
      return;
    }
    if (this.progressLayout == null)
    {
      this.progressLayout = ((RelativeLayout)localView.findViewById(R.id.file_progress_layout));
      this.progressBar = ((ProgressBar)this.progressLayout.findViewById(R.id.file_progress_bar));
      this.progressText = ((TextView)this.progressLayout.findViewById(R.id.file_progress_text));
    }
    // The action button gets the file-manager click listener, so stop/continue goes through this
    // transfer kind.
    this.actionButton = this.progressLayout.findViewById(R.id.file_progress_action);
    this.actionButton.setOnClickListener(new FileViewFmClickListener(this));
    // The observer goes to the notify center of the application runtime, and onPause/onFinish
    // remove it from the same place.
    this.fmObserver = new FmTransferObserver(this);
    ((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).getFileManagerNotifyCenter().addObserver(this.fmObserver);
  }
  
  /**
   * Troop path: only for peer type 1 and only while no troop observer is registered. It needs the
   * content view to find the progress views.
   */
  private void registerTroopObserver()
  {
    if ((this.adapter.getPeerType() != 1) || (this.troopObserver != null)) {
      return;
    }
    this.entity = this.adapter.getEntity();
    View localView = getContentView();
    if (localView == null) {
      return;
    }
    if (this.progressLayout == null)
    {
      this.progressLayout = ((RelativeLayout)localView.findViewById(R.id.file_progress_layout));
      this.progressBar = ((ProgressBar)this.progressLayout.findViewById(R.id.file_progress_bar));
      this.progressText = ((TextView)this.progressLayout.findViewById(R.id.file_progress_text));
    }
    this.actionButton = this.progressLayout.findViewById(R.id.file_progress_action);
    // Clicks on the action button now go to the troop listener.
    this.actionButton.setOnClickListener(new TroopClickListener(this));
    this.troopObserver = new TroopFileObserver(this);
    // For adapter status 8 the progress shows straight away instead of waiting for the first troop
    // status event.
    if (this.adapter.getFileStatus() == 8) {
      refreshProgress();
    }
    if (QLog.isDevelopLevel()) {
      QLog.i("fobserver", 1, "add troopObserver");
    }
    ((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).addObserver(this.troopObserver);
  }
  
  /**
   * Data-line path: only for peer type 6000 and only while no data-line observer is registered. It
   * needs the content view.
   */
  private void registerDataLineObserver()
  {
    if ((this.adapter.getPeerType() != 6000) || (this.dataLineObserver != null)) {
      return;
    }
    this.entity = this.adapter.getEntity();
    View localView = getContentView();
    if (localView == null) {
      return;
    }
    if (this.progressLayout == null)
    {
      this.progressLayout = ((RelativeLayout)localView.findViewById(R.id.file_progress_layout));
      this.progressBar = ((ProgressBar)this.progressLayout.findViewById(R.id.file_progress_bar));
      this.progressText = ((TextView)this.progressLayout.findViewById(R.id.file_progress_text));
    }
    this.actionButton = this.progressLayout.findViewById(R.id.file_progress_action);
    // Clicks on the action button now go to the data-line listener.
    this.actionButton.setOnClickListener(new DataLineClickListener(this));
    this.dataLineObserver = new DataLineTransferObserver(this);
    if (QLog.isDevelopLevel()) {
      QLog.i("FileViewBaseObserverImpl<FileAssistant>", 1, "add dataline observer");
    }
    ((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).addObserver(this.dataLineObserver);
  }
  
  /**
   * Troop status can arrive off the UI thread, so the view update is posted through runOnUiThread,
   * which runs at once when already on that thread.
   */
  public void onTroopFileStatus(TroopFileStatusInfo paramTroopFileStatusInfo)
  {
    this.activity.runOnUiThread(new TroopStatusRunnable(this, paramTroopFileStatusInfo));
  }
  
  /**
   * Removes whichever observers are registered and nulls them so onResume adds them again. The
   * broadcast receiver and network handler stay until onFinish.
   */
  @Override
  public void onPause()
  {
    QQAppInterface localQQAppInterface;
    if (this.fmObserver != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("fobserver", 1, "del fmObserver");
      }
      localQQAppInterface = (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
      localQQAppInterface.getFileManagerNotifyCenter().deleteObserver(this.fmObserver);
      this.fmObserver = null;
    }
    if (this.troopObserver != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("fobserver", 1, "del troopObserver");
      }
      localQQAppInterface = (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
      localQQAppInterface.removeObserver(this.troopObserver);
      this.troopObserver = null;
    }
    if (this.dataLineObserver != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("fobserver", 1, "del datalineObserver");
      }
      localQQAppInterface = (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
      localQQAppInterface.removeObserver(this.dataLineObserver);
      this.dataLineObserver = null;
    }
    // The superclass pause runs after the observers are gone.
    super.onPause();
  }
  
  /**
   * Same teardown as onPause, plus the broadcast receiver and network handler, before the
   * superclass finishes.
   */
  @Override
  public void onFinish()
  {
    QQAppInterface localQQAppInterface;
    if (this.fmObserver != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("fobserver", 1, "del fmObserver");
      }
      localQQAppInterface = (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
      localQQAppInterface.getFileManagerNotifyCenter().deleteObserver(this.fmObserver);
      this.fmObserver = null;
    }
    if (this.troopObserver != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("fobserver", 1, "del troopObserver");
      }
      localQQAppInterface = (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
      localQQAppInterface.removeObserver(this.troopObserver);
      this.troopObserver = null;
    }
    if (this.dataLineObserver != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("fobserver", 1, "del datalineObserver");
      }
      localQQAppInterface = (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
      localQQAppInterface.removeObserver(this.dataLineObserver);
      this.dataLineObserver = null;
    }
    // The receivers are only dropped here, so they outlive pause/resume cycles of the screen.
    unregisterReceivers();
    if (QLog.isDevelopLevel()) {
      QLog.i("FileVideoManager<FileAssistant>", 1, "FileViewImplBase Finish");
    }
    super.onFinish();
  }
  
  /**
   * Each register method checks its own peer type or cloud type, so at most one observer kind
   * applies to a given adapter. The state is drawn only after the listeners are in place.
   */
  @Override
  public void onResume()
  {
    registerFmObserver();
    registerTroopObserver();
    registerDataLineObserver();
    registerDownloadReceiver();
    updateFileView();
    super.onResume();
  }
  
  private void updateProgressText()
  {
    long l = (long)(this.entity.fProgress * (float)this.entity.fileSize);
    String str;
    if ((!this.entity.bSend) || (this.entity.nOpType == 8) || (this.entity.nOpType == 1)) {
      str = this.activity.getString(R.string.qfile_downloading) + "(" + FileUtil.formatFileSize(l) + "/" + FileUtil.formatFileSize(this.entity.fileSize) + ")";
    } else {
      str = this.activity.getString(R.string.qfile_uploading) + "(" + FileUtil.formatFileSize(l) + "/" + FileUtil.formatFileSize(this.entity.fileSize) + ")";
    }
    this.progressText.setText(str);
  }
  
  /**
   * Only bit 0x2 matters: 3 or 2 gives 1, while 4 or 0 gives 0.
   */
  public void setDownloadFlag(int paramInt)
  {
    if ((paramInt & 0x2) == 2)
    {
      this.downloadFlag = 1;
      return;
    }
    this.downloadFlag = 0;
  }
  
  /**
   * Removes the password panel from the browser's container and destroys its view. pwdView is
   * nulled, so the next handleRelayInfo builds a fresh one.
   */
  public void clearPwdPanel()
  {
    if (this.pwdPanel != null)
    {
      this.pwdPanel.setVisibility(View.GONE);
      this.browser.getContainerView().removeView(this.pwdPanel);
    }
    if (this.pwdView != null)
    {
      this.pwdView.destroy();
      this.pwdView = null;
    }
  }
  
  /**
   * Replaces whatever the container shows with a failed view built for code paramInt and the
   * current download flag. Any password panel is hidden and removed first.
   */
  public void showFailedView(int paramInt)
  {
    if (this.pwdView != null) {
      this.pwdView.hideLoading();
    }
    clearPwdPanel();
    this.failedView = new MPFileFailedView(this.browser.getActivity(), this.browser.getApp());
    this.failedView.init();
    this.failedPanel = this.failedView.createView(this.browser.getContainerView(), new FailedViewCallback(this), paramInt, this.downloadFlag);
    this.browser.getContainerView().setVisibility(View.VISIBLE);
    // The container is emptied before the new panel is added, so only one panel shows.
    this.browser.getContainerView().removeAllViews();
    this.browser.getContainerView().addView(this.failedPanel);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.failedPanel.setLayoutParams(localLayoutParams);
  }
  
  /**
   * Removes the failed panel and destroys its view. Called before the password view is shown and
   * after a computer connection succeeds.
   */
  public void clearFailedPanel()
  {
    if (this.failedPanel != null)
    {
      this.failedPanel.setVisibility(View.GONE);
      this.browser.getContainerView().removeView(this.failedPanel);
    }
    if (this.failedView != null)
    {
      this.failedView.destroy();
      this.failedView = null;
    }
  }
  
  /**
   * Builds the password panel in the emptied container after any failed panel is gone. Here
   * createView runs before init, the reverse of showFailedView.
   */
  private void showPwdView()
  {
    clearFailedPanel();
    this.pwdView = new MPFileVerifyPwdView(this.browser.getActivity(), this.browser.getApp());
    this.pwdPanel = this.pwdView.createView(this.browser.getContainerView(), new PwdVerifyCallback(this));
    this.pwdView.init();
    this.browser.getContainerView().setVisibility(View.VISIBLE);
    this.browser.getContainerView().removeAllViews();
    this.browser.getContainerView().addView(this.pwdPanel);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.pwdPanel.setLayoutParams(localLayoutParams);
  }
  
  /**
   * paramArrayOfByte is JSON text with a "nonce" key, and paramBoolean marks a rejected password.
   * Rejections are counted: below 3 an error toast shows, from 3 on a dialog. For example, the
   * third rejection makes retryCount 3 and shows the dialog without a toast.
   */
  public void handleRelayInfo(byte[] paramArrayOfByte, boolean paramBoolean)
  {
    String str = new String(paramArrayOfByte);
    try
    {
      this.nonce = new JSONObject(str).getString("nonce");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    if (paramBoolean) {
      this.retryCount += 1;
    }
    // The dialog shows on every call while the count is 3 or more, even for a call with
    // paramBoolean false.
    if (this.retryCount >= 3)
    {
      this.dialog = new QQCustomSingleButtonDialog(this.activity, R.style.QQCustomDialog);
      this.dialog.setContentView(R.layout.custom_dialog);
      this.dialog.setTitle(R.string.qfile_mpfile_verify_title);
      this.dialog.setMessage(R.string.qfile_mpfile_verify_too_many);
      this.dialog.setTitleIcon(0, 0, null);
      this.dialog.setButton(R.string.qfile_i_know, new PwdRetryDialogListener(this));
      this.dialog.show();
    }
    if ((paramBoolean) && (this.retryCount < 3)) {
      FMToastUtil.showError(R.string.qfile_mpfile_pwd_wrong);
    }
    QLog.d("FileViewBaseObserverImpl<FileAssistant>[MPFile]", 1, "RelayHttpMgrInfo roomno:" + this.nonce);
    // The data-line handler is business handler 8 here as in the other data-line methods, and the
    // nonce is handed to its file manager.
    DataLineHandler localDataLineHandler = (DataLineHandler)this.browser.getApp().getBusinessHandler(8);
    localDataLineHandler.getMpFileManager().setNonce(this.nonce);
    // The operation bar is hidden while the password step runs. The panel is built only once and
    // reused on later replies.
    this.browser.getOperationBar().setVisibility(View.GONE);
    if (this.pwdView == null)
    {
      showPwdView();
      return;
    }
  }
  
  /**
   * Reads "changePwd" from the JSON text: 1 means success, and any other value or a parse failure
   * (i stays 0) shows the failure toast. The password field is cleared in both cases when the view
   * exists.
   */
  public void handlePwdChangeResult(byte[] paramArrayOfByte)
  {
    String str = new String(paramArrayOfByte);
    int i = 0;
    try
    {
      i = new JSONObject(str).getInt("changePwd");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    if (i == 1)
    {
      FMToastUtil.showSuccess(R.string.qfile_mpfile_pwd_changed);
      if (this.pwdView != null)
      {
        this.pwdView.clearPassword();
        return;
      }
    }
    else
    {
      FMToastUtil.showError(R.string.qfile_mpfile_pwd_change_failed);
      if (this.pwdView != null) {
        this.pwdView.clearPassword();
      }
    }
  }
  
  public void onPcCheckForbidden()
  {
    QLog.d("FileViewBaseObserverImpl<FileAssistant>", 1, "pc CS_RES_403CHECK!");
  }
  
  /**
   * The next startDownload will open a connection first instead of downloading.
   */
  public void onPcDisconnected()
  {
    this.pcConnected = false;
    QLog.d("FileViewBaseObserverImpl<FileAssistant>", 1, "pc disconnect!");
  }
  
  /**
   * Runs once the computer connection succeeds: it resets the retry count, starts the download on
   * pcSessionId, hides the keyboard, removes both panels and redraws the browser with its menu
   * updated for false.
   */
  public void onPcConnected()
  {
    this.pcConnected = true;
    QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "CLOUD_TYPE_DATALINEMPFILE process_CS_SERVER_OK,mConnPCSuc:" + this.pcConnected);
    this.retryCount = 0;
    // pcConnected was set just above, so startDownloadWithConnection goes ahead with the session
    // id from connectPc.
    startDownloadWithConnection(this.pcSessionId);
    // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden for both the password
    // view's window and the container's.
    InputMethodManager localInputMethodManager = (InputMethodManager)this.browser.getContainerView().getContext().getSystemService("input_method");
    boolean bool = localInputMethodManager.isActive();
    if ((this.pwdView != null) && (bool))
    {
      localInputMethodManager.hideSoftInputFromWindow(this.pwdView.getWindowToken(), 0);
      localInputMethodManager.hideSoftInputFromWindow(this.browser.getContainerView().getWindowToken(), 0);
    }
    if (this.pwdView != null) {
      this.pwdView.hideLoading();
    }
    if (!this.pcConnected)
    {
      this.entity.mContext = new String("needMPFileC2C");
      QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "mConnPCSuc:" + this.pcConnected + ",create mEntity.mContext");
    }
    else
    {
      QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "mConnPCSuc:" + this.pcConnected + "mEntity.mContext = null");
      this.entity.mContext = null;
    }
    clearPwdPanel();
    clearFailedPanel();
    // Both panels were removed, and the container is emptied too so the browser's own view shows
    // after refreshView.
    this.browser.getContainerView().removeAllViews();
    this.browser.refreshView();
    this.browser.updateMenu(false);
  }
  
  /**
   * Computer download. When not connected it only calls connectPc (mode 1 over LAN, else 2),
   * stores the session id and returns, and onPcConnected continues. When connected it starts
   * downloadFile.
   */
  public void startDownload()
  {
    DataLineHandler localDataLineHandler = (DataLineHandler)this.browser.getApp().getBusinessHandler(8);
    QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "CLOUD_TYPE_DATALINEMPFILE doDownload,mConnPCSuc:" + this.pcConnected);
    if (!this.pcConnected)
    {
      if (localDataLineHandler.getMpFileManager().isLanConnected()) {
        this.pcSessionId = localDataLineHandler.getMpFileManager().connectPc(1);
      } else {
        this.pcSessionId = localDataLineHandler.getMpFileManager().connectPc(2);
      }
      QLog.d("FileViewBaseObserverImpl<FileAssistant>[MPFile]", 1, "MPFile doDownload() mConnPCSuc false,mConnectPcSessionId:" + this.pcSessionId);
      return;
    }
    QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "CLOUD_TYPE_DATALINEMPFILE doDownload,mEntity.uniseq:" + this.entity.uniseq + ",mEntity.peerDin:" + this.entity.peerDin + ",mEntity.strDataLineMPFileID:" + this.entity.strDataLineMPFileID + " ,mEntity.fileName:" + this.entity.fileName + ",mEntity.fileSize:" + this.entity.fileSize);
    this.serverTimeMillis = NetConnInfoCenter.getServerTimeMillis();
    this.downloading = true;
    long l = localDataLineHandler.getMpFileManager().downloadFile(this.entity.uniseq, this.entity.peerDin, this.entity.strDataLineMPFileID, this.entity.fileName, this.entity.fileSize);
    // -1 means the download did not start: an error toast shows, the progress hides and the entity
    // keeps its old id and status.
    if (l == -1L)
    {
      if (QLog.isColorLevel()) {
        QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "doDownload , plugin service not started");
      }
      FMToastUtil.showError(R.string.qfile_operation_failed);
      this.progressLayout.setVisibility(View.GONE);
      return;
    }
    // On success the returned id replaces entity.uniseq, so later lookups use the new transfer id,
    // and the entity is marked moving.
    this.entity.uniseq = l;
    this.entity.status = 2;
  }
  
  /**
   * Same as the connected branch of startDownload, but passes the connection session id and
   * downloadFlag. It does nothing while not connected.
   */
  private void startDownloadWithConnection(long paramLong)
  {
    DataLineHandler localDataLineHandler = (DataLineHandler)this.browser.getApp().getBusinessHandler(8);
    if (!this.pcConnected)
    {
      QLog.d("FileViewBaseObserverImpl<FileAssistant>[MPFile]", 1, "MPFileDoDownloadWithBuildConnection mConnPCSuc false!");
      return;
    }
    QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "CLOUD_TYPE_DATALINEMPFILE doDownload,connPcSessionId:" + paramLong + ",mEntity.uniseq:" + this.entity.uniseq + ",mEntity.peerDin:" + this.entity.peerDin + ",mEntity.strDataLineMPFileID:" + this.entity.strDataLineMPFileID + " ,mEntity.fileName:" + this.entity.fileName + ",mEntity.fileSize:" + this.entity.fileSize);
    this.serverTimeMillis = NetConnInfoCenter.getServerTimeMillis();
    this.downloading = true;
    long l = localDataLineHandler.getMpFileManager().downloadFileWithConnection(this.entity.uniseq, this.entity.peerDin, this.entity.strDataLineMPFileID, this.entity.fileName, this.entity.fileSize, paramLong, this.downloadFlag);
    if (l == -1L)
    {
      if (QLog.isColorLevel()) {
        QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "doDownload , plugin service not started");
      }
      FMToastUtil.showError(R.string.qfile_operation_failed);
      this.progressLayout.setVisibility(View.GONE);
      return;
    }
    // The new transfer id replaces uniseq, as in startDownload.
    this.entity.uniseq = l;
    this.entity.status = 2;
  }
  
  /**
   * Only for cloud type 7 entities and a present content view. It wires the action button to the
   * download listener, registers one broadcast receiver for progress, completion, failure and
   * computer state, and one network-change handler.
   */
  private void registerDownloadReceiver()
  {
    if (this.downloadReceiver != null) {
      return;
    }
    // The entity is fetched here only when onResume runs before anything else set it.
    if (this.entity == null) {
      this.entity = this.adapter.getEntity();
    }
    if ((this.entity == null) || (this.entity.cloudType != 7)) {
      return;
    }
    View localView = getContentView();
    if (localView == null) {
      return;
    }
    if (this.progressLayout == null)
    {
      this.progressLayout = ((RelativeLayout)localView.findViewById(R.id.file_progress_layout));
      this.progressBar = ((ProgressBar)this.progressLayout.findViewById(R.id.file_progress_bar));
      this.progressText = ((TextView)this.progressLayout.findViewById(R.id.file_progress_text));
    }
    this.actionButton = this.progressLayout.findViewById(R.id.file_progress_action);
    this.actionButton.setOnClickListener(new DownloadClickListener3(this));
    if (this.downloadReceiver == null)
    {
      this.downloadReceiver = new MpFileDownloadReceiver(this);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("com.welveno.mpfile.download_progress");
      localIntentFilter.addAction("com.welveno.mpfile.download_completed");
      localIntentFilter.addAction(MpFileConstant.ACTION_DOWNLOAD_FAILED);
      localIntentFilter.addAction(MpFileConstant.ACTION_PC_STATE);
      // A higher priority makes this receiver come before lower ones for ordered broadcasts of
      // these actions.
      localIntentFilter.setPriority(200);
      this.activity.registerReceiver(this.downloadReceiver, localIntentFilter);
    }
    if (this.netEventHandler == null)
    {
      this.netEventHandler = new NetChangeHandler(this);
      AppNetConnInfo.registerNetChangeReceiver(this.activity, this.netEventHandler);
    }
  }
  
  /**
   * Unregisters whatever is set, then nulls both fields, so a second call does nothing.
   */
  private void unregisterReceivers()
  {
    if (this.downloadReceiver != null) {
      this.activity.unregisterReceiver(this.downloadReceiver);
    }
    if (this.netEventHandler != null) {
      AppNetConnInfo.unregisterNetEventHandler(this.netEventHandler);
    }
    this.downloadReceiver = null;
    this.netEventHandler = null;
  }
  
  /**
   * Builds the menu in the order cloud save, forward, favorite, print, open-with. It returns null
   * (no menu) when there is neither entity nor path, for status 16, for a zip inner file not on
   * disk, or for cloud type 7.
   */
  @Override
  public ArrayList getOperationItems()
  {
    this.entity = this.adapter.getEntity();
    String str = this.adapter.getFilePath();
    if (((this.entity == null) && (TextUtils.isEmpty(str))) || (this.adapter.getFileStatus() == 16)) {
      return null;
    }
    // Whether the file exists locally decides the print and open-with items and the source of the
    // cloud save.
    boolean bool2 = FileUtil.fileExists(str);
    if ((!bool2) && (this.entity != null) && (this.entity.isZipInnerFile)) {
      return null;
    }
    if ((this.entity != null) && (this.entity.cloudType == 7)) {
      return null;
    }
    ArrayList localArrayList = new ArrayList();
    boolean bool3;
    // An entity already holding both a file id and a dir key counts as saved, so no save item is
    // offered.
    if ((this.entity != null) && (!TextUtils.isEmpty(this.entity.VelneLiaFileId)) && (!TextUtils.isEmpty(this.entity.VelneLiaDirKey))) {
      bool3 = true;
    } else {
      bool3 = false;
    }
    if ((!this.forbidCloud) && (!bool3) && (this.entity != null) && (!this.entity.sendCloudUnsuccessful()))
    {
      // The save source is the local file when present, else the entity for cloud type 1, else the
      // offline entity for cloud type 4. Other types get no save item.
      if (bool2) {
        localArrayList.add(HorizontalListViewAdapter.createItem(R.drawable.qfile_menu_save_cloud, "存到微云", FileOperaterUtils.saveFileToVelnelia(this.browser, str)));
      } else if ((this.adapter.getCloudType() == 1) && (this.entity != null) && (!this.entity.sendCloudUnsuccessful())) {
        localArrayList.add(HorizontalListViewAdapter.createItem(R.drawable.qfile_menu_save_cloud, "存到微云", FileOperaterUtils.saveEntityToVelnelia(this.adapter.getEntity())));
      } else if (this.adapter.getCloudType() == 4) {
        localArrayList.add(HorizontalListViewAdapter.createItem(R.drawable.qfile_menu_save_cloud, "存到微云", FileOperaterUtils.saveOfflineToVelnelia(this.browser, this.adapter.getEntity())));
      }
    }
    // Forwarding needs an entity whose cloud send did not fail. A null entity is built from the
    // local file info, and a failed build leaves it null.
    if ((this.entity != null) && (!this.entity.sendCloudUnsuccessful()))
    {
      FileManagerEntity localFileManagerEntity = this.adapter.getEntity();
      if (localFileManagerEntity == null) {
        try
        {
          localFileManagerEntity = FileManagerUtil.newEntityByLocalFileInfo(new FileInfo(this.adapter.getFilePath()));
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
          localFileNotFoundException.printStackTrace();
        }
      }
      localArrayList.add(HorizontalListViewAdapter.createItem(R.drawable.qfile_menu_forward, "发给好友", FileOperaterUtils.forwardToFriend(this.browser, localFileManagerEntity, this.activity)));
    }
    // Favorite is offered only when FileManagerUtil.canFavorite accepts the adapter's entity.
    if (FileManagerUtil.canFavorite(this.adapter.getEntity())) {
      localArrayList.add(HorizontalListViewAdapter.createItem(R.drawable.qfile_menu_favorite, "收藏", FileOperaterUtils.addToFavorite(this.browser, this.adapter.getEntity())));
    }
    DataLineHandler localDataLineHandler = (DataLineHandler)((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).getBusinessHandler(8);
    // Print needs the data-line handler, its printer manager, a local file and a name the printer
    // manager accepts.
    if ((localDataLineHandler != null) && (localDataLineHandler.printerManager != null) && (bool2) && (localDataLineHandler.printerManager.isPrintable(this.adapter.getFileName()))) {
      localArrayList.add(HorizontalListViewAdapter.createItem(R.drawable.qfile_menu_print, "打印", FileOperaterUtils.printFile(this.browser, localDataLineHandler, this.browser.getActivity(), this.adapter.getFilePath())));
    }
    if (bool2)
    {
      View localView = getContentView();
      if (localView != null)
      {
        TextView localTextView = (TextView)localView.findViewById(R.id.file_operation);
        // the page already shows an "open with other app" button
        if ((localTextView != null) && (localTextView.getVisibility() == View.VISIBLE) && ("用其他应用打开".equals(localTextView.getText().toString()))) {
          // The open-with item is left out when the page already shows that button visibly.
          return localArrayList;
        }
      }
      localArrayList.add(HorizontalListViewAdapter.createItem(R.drawable.qfile_menu_open_with, "用其他应用打开", FileOperaterUtils.openWithOtherApp(this.browser, localDataLineHandler, this.browser.getActivity(), this.adapter.getFilePath())));
    }
    return localArrayList;
  }
  
  /**
   * Troop status 10 or 9 resumes the transfer by id, and status 7 starts a new one: a zip inner
   * file through its own call, else by path, name, size and busId. Other statuses start nothing,
   * yet the entity is still marked moving (2).
   */
  public void startTroopDownload()
  {
    this.entity = this.adapter.getEntity();
    TroopFileStatusInfo localTroopFileStatusInfo = TroopFileUtils.getStatusInfo(this.browser.getApp(), this.adapter.getEntity());
    // The id is recorded only once, from the first status that carries one, so stopTroopDownload
    // can stop this transfer.
    if ((TextUtils.isEmpty(this.troopFileId)) && (localTroopFileStatusInfo.id != null)) {
      this.troopFileId = localTroopFileStatusInfo.id.toString();
    }
    TroopFileItemOperation localTroopFileItemOperation = new TroopFileItemOperation(this.entity.TroopUin, this.browser.getApp(), this.browser.getActivity());
    if ((localTroopFileStatusInfo.status == 10) || (localTroopFileStatusInfo.status == 9))
    {
      if (localTroopFileStatusInfo.id != null) {
        localTroopFileItemOperation.resumeDownload(localTroopFileStatusInfo.id);
      }
    }
    else if (localTroopFileStatusInfo.status == 7)
    {
      if (this.entity.isZipInnerFile) {
        localTroopFileItemOperation.downloadZipInnerFile(this.entity);
      } else {
        localTroopFileItemOperation.download(this.entity.strTroopFilePath, localTroopFileStatusInfo.fileName, localTroopFileStatusInfo.fileSize, localTroopFileStatusInfo.busId);
      }
    }
    this.entity.status = 2;
  }
  
  /**
   * Stops only when startTroopDownload recorded an id, then posts the status read before the stop
   * to the UI thread.
   */
  public void stopTroopDownload()
  {
    TroopFileTransferManager localTroopFileTransferManager = TroopFileTransferManager.getInstance(this.browser.getApp(), this.entity.TroopUin);
    TroopFileStatusInfo localTroopFileStatusInfo = TroopFileUtils.getStatusInfo(this.browser.getApp(), this.entity);
    if (!TextUtils.isEmpty(this.troopFileId))
    {
      localTroopFileTransferManager.stopDownload(UUID.fromString(this.troopFileId));
      onTroopFileStatus(localTroopFileStatusInfo);
    }
  }
  
  /**
   * True only with a network, a BaseActivity with an app, and adapter status 7, 9 or 10, when the
   * size is within the troop manager's limit. On Wi-Fi the size is first checked against
   * wifiMaxSize, then maxSize for any network. For example, on Wi-Fi 50 MB fails a 30 MB Wi-Fi
   * limit but passes a 100 MB maxSize.
   */
  public boolean isWithinSizeLimit(IFileViewerAdapter paramIFileViewerAdapter)
  {
    if (!NetworkUtil.isNetworkAvailable(BaseApplicationImpl.getContext())) {
      return false;
    }
    if (!(this.activity instanceof BaseActivity)) {
      return false;
    }
    if (paramIFileViewerAdapter == null) {
      return false;
    }
    QQAppInterface localQQAppInterface = ((BaseActivity)this.activity).app;
    int i = paramIFileViewerAdapter.getFileStatus();
    if ((localQQAppInterface != null) && ((i == 7) || (i == 9) || (i == 10)))
    {
      // The limits are taken per troop kind, chosen by whether the troop is a homework troop.
      TroopManager.DownloadFileConfig localDownloadFileConfig = ((TroopManager)localQQAppInterface.getManager(51)).getDownloadFileConfig(HWTroopUtils.isHomeworkTroop(getTroopUin()));
      long l = paramIFileViewerAdapter.getFileSize();
      if ((NetworkUtil.isWifiConnected(BaseApplicationImpl.getContext())) && (l <= localDownloadFileConfig.wifiMaxSize)) {
        return true;
      }
      if (l <= localDownloadFileConfig.maxSize) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Resends the data-line record whose session id is the entity's uniseq, looked up in the proxy
   * for its device type. With no record it returns silently.
   */
  public void resendRecord()
  {
    DataLineHandler localDataLineHandler = (DataLineHandler)browser.getApp().getBusinessHandler(8);
    int i = DataLineMsgRecord.getDevTypeBySeId(this.adapter.getEntity().uniseq);
    DataLineMsgRecord localDataLineMsgRecord = browser.getApp().getMessageFacade().getDataLineMsgProxy(i).findBySessionId(this.entity.uniseq);
    if (localDataLineMsgRecord == null) {
      return;
    }
    // Records with a strMoloKey are reported. The single/multi resend report is made only when
    // fileMsgStatus is 1.
    if (localDataLineMsgRecord.strMoloKey != null)
    {
      localDataLineHandler.report(111);
      if (localDataLineMsgRecord.fileMsgStatus == 1L) {
        if (DataLineMsgSet.isSingle(localDataLineMsgRecord)) {
          DataLineReportUtil.reportResendSingle(browser.getApp());
        } else {
          DataLineReportUtil.reportResendMulti(browser.getApp());
        }
      }
    }
    Object localObject = new ArrayList();
    ((List)localObject).add(Long.valueOf(localDataLineMsgRecord.sessionid));
    // The resend takes a list of session ids, here just one. On success the entity is moving, the
    // record status is reset to 0, and it is saved through the proxy.
    if (localDataLineHandler.resendFiles((List)localObject))
    {
      this.entity.status = 2;
      localDataLineMsgRecord.fileMsgStatus = 0L;
      // Progress is reset only when it was exactly 1, so a partly done file keeps its fraction.
      if (Float.compare(localDataLineMsgRecord.progress, 1.0F) == 0) {
        localDataLineMsgRecord.progress = 0.0F;
      }
      browser.getApp().getMessageFacade().getDataLineMsgProxy(i).updateRecordStatus(localDataLineMsgRecord.msgId);
      return;
    }
    // A failed resend only shows a toast and the entity status is left as it was.
    FMToastUtil.showError(R.string.qfile_operation_failed);
  }
  
  /**
   * Pauses through the data-line handler only for cloud type 6 with peerDin 0. Every call, even
   * with no record found, marks the entity stopped (3).
   */
  public void pauseRecord()
  {
    if (this.entity.getCloudType() == 6)
    {
      if (this.entity.peerDin == 0L)
      {
        DataLineHandler localDataLineHandler = (DataLineHandler)browser.getApp().getBusinessHandler(8);
        int i = DataLineMsgRecord.getDevTypeBySeId(this.entity.uniseq);
        DataLineMsgRecord localDataLineMsgRecord = browser.getApp().getMessageFacade().getDataLineMsgProxy(i).findBySessionId(this.entity.uniseq);
        if (localDataLineMsgRecord == null) {
          return;
        }
        // isReportPause makes each record report its pause once: a single moloKey record one way,
        // and msgtype -2335 another.
        if ((localDataLineMsgRecord.strMoloKey != null) && (DataLineMsgSet.isSingle(localDataLineMsgRecord)))
        {
          if (!localDataLineMsgRecord.isReportPause)
          {
            localDataLineMsgRecord.isReportPause = true;
            DataLineReportUtil.reportPauseSingle(browser.getApp());
          }
        }
        else if ((!localDataLineMsgRecord.isReportPause) && (localDataLineMsgRecord.msgtype == -2335))
        {
          localDataLineMsgRecord.isReportPause = true;
          DataLineReportUtil.reportPauseFile(browser.getApp());
        }
        localDataLineHandler.pauseFiles(localDataLineMsgRecord.groupId, localDataLineMsgRecord.sessionid, false);
      }
    }
    this.entity.status = 3;
  }
  
  /**
   * Without network support only an error toast shows, and a missing record or other peer type
   * does nothing. Otherwise the record is flagged bIsResendOrRecvFile before the file type picks a
   * send kind.
   */
  public void handleDataLineAction()
  {
    if (!NetworkUtil.isNetSupport(this.activity))
    {
      FMToastUtil.showError(R.string.qfile_no_network);
      return;
    }
    DataLineHandler localDataLineHandler = (DataLineHandler)this.browser.getApp().getBusinessHandler(8);
    int i = DataLineMsgRecord.getDevTypeBySeId(this.adapter.getEntity().uniseq);
    DataLineMsgRecord localDataLineMsgRecord = this.browser.getApp().getMessageFacade().getDataLineMsgProxy(i).findBySessionId(this.entity.uniseq);
    if (localDataLineMsgRecord == null) {
      return;
    }
    if (this.adapter.getPeerType() == 6000)
    {
      localDataLineMsgRecord.bIsResendOrRecvFile = true;
      switch (this.adapter.getFileType())
      {
      default: 
        return;
      // File type 0 is sent with kind 1 and file type 2 with kind 2, both with the record's
      // session, group and index.
      case 0: 
        localDataLineHandler.sendFile(this.adapter.getFilePath(), localDataLineMsgRecord.thumbPath, 1, localDataLineMsgRecord.sessionid, localDataLineMsgRecord.groupId, localDataLineMsgRecord.groupSize, localDataLineMsgRecord.groupIndex, true);
        return;
      case 2: 
        localDataLineHandler.sendFile(this.adapter.getFilePath(), localDataLineMsgRecord.thumbPath, 2, localDataLineMsgRecord.sessionid, localDataLineMsgRecord.groupId, localDataLineMsgRecord.groupSize, localDataLineMsgRecord.groupIndex, true);
        return;
      case -1: 
      case 1: 
      case 3: 
      case 4: 
      case 5: 
      case 6: 
      case 7: 
      case 8: 
      case 9: 
      case 10: 
      case 11: 
      case 12: 
        // Other listed types are sent with kind 0 when the file is on the device, else received by
        // session id. Types outside the list do nothing.
        boolean bool = FileUtils.fileExists(this.adapter.getFilePath());
        if (bool)
        {
          localDataLineHandler.sendFile(this.adapter.getFilePath(), localDataLineMsgRecord.thumbPath, 0, localDataLineMsgRecord.sessionid, localDataLineMsgRecord.groupId, localDataLineMsgRecord.groupSize, localDataLineMsgRecord.groupIndex, true);
          return;
        }
        localDataLineHandler.receiveFile(localDataLineMsgRecord.sessionid);
        return;
      }
    }
  }
  
  /**
   * Queues the runnable on the view's message queue, so it runs on the UI thread after the current
   * work.
   */
  public void postText(TextView paramTextView, String paramString)
  {
    paramTextView.post(new SetTextRunnable(this, paramTextView, paramString));
  }
  
  /**
   * The subclass's view, or null before it exists. Most methods above check for null and return.
   */
  protected abstract View getContentView();
  
  /** Hides the viewer's action button while the progress bar shows. */
  protected abstract void hideOperationView();
}
