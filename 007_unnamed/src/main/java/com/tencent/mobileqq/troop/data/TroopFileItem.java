/*
 * Holds the views of one troop file list row and fills them from the row's entry. The constructor
 * finds the child views, stores itself as the tag of the press layout so that
 * getTroopFileItemByTag can recover it, wires the four listeners and registers a pre-draw
 * listener. The caller sets entry and then calls bindView. bindView tags the child views with the
 * entry and fills in the name, size, uploader, time, expiry text, progress and background. It ends
 * in updateActionState, which decides whether the text button or the icon is shown and which extra
 * texts are visible. Thumbnails are fetched through TroopFileTransferManager whenever the file has
 * no thumbnail path yet.
 */
package com.tencent.mobileqq.troop.data;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity$PolicyType;
import com.tencent.mobileqq.troop.utils.RollangleImageView;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.mobileqq.troop.widget.ChildPressEffectRelativeLayout;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import unnamed.ItemPreDrawListener;

public class TroopFileItem
{
  public TroopFileEntry entry;
  public View itemView;
  public TextView nameView;
  public TextView sizeView;
  public TextView dateView;
  public TextView ownerView;
  public TextView timeView;
  public TextView statusView;
  public ProgressBar progressBar;
  public Button actionButton;
  public ImageView actionIcon;
  public ShaderAnimLayout shaderLayout;
  public Button deleteButton;
  public ChildPressEffectRelativeLayout pressLayout;
  public RollangleImageView thumbView;
  public RelativeLayout containerLayout;
  /**
   * Resource id of the background last applied, so that bindView calls setBackgroundDrawable only
   * when the id changes. Because it starts at the plain background id, a row that stays plain
   * never calls it.
   */
  public int defaultBackground = R.drawable.troop_file_item_bg;
  
  /**
   * Created once per row, bound to this item, and added to the row's tree observer in the
   * constructor.
   */
  public ViewTreeObserver.OnPreDrawListener preDrawListener = new ItemPreDrawListener(this);

  public TroopFileItem(View view, TroopFileItem$DeleteListener deleteListener, TroopFileItem$ActionListener actionListener, TroopFileItem$ClickListener clickListener, TroopFileItem$UploaderNameClickListener uploaderClickListener) {
    this.itemView = view;
    this.pressLayout = ((ChildPressEffectRelativeLayout)this.itemView.findViewById(R.id.troopFileInfoItem));
    // onLongClick receives this layout as its view and reads the item back from this tag.
    this.pressLayout.setTag(this);
    this.pressLayout.setOnClickListener(clickListener);
    this.pressLayout.setOnLongClickListener(clickListener);
    this.pressLayout.setOnTouchListener(clickListener);
    this.pressLayout.excludeChild(R.id.ownerName); //排除点击uploader操作
    this.pressLayout.excludeChild(R.id.actionButton); //排除操作按钮
    this.thumbView = ((RollangleImageView) this.itemView.findViewById(R.id.troopFileThumb)); //缩略图
    this.nameView = ((TextView) this.itemView.findViewById(R.id.fileName));  //文件名称
    this.sizeView = ((TextView) this.itemView.findViewById(R.id.fileSize));  //文件大小
    this.dateView = ((TextView) this.itemView.findViewById(R.id.filedate));
    this.ownerView = ((TextView) this.itemView.findViewById(R.id.ownerName));  //上传者名
    this.timeView = ((TextView)this.itemView.findViewById(R.id.ownerNameDate)); //上传时间
    this.statusView = ((TextView) this.itemView.findViewById(R.id.fileStatus)); //文件状态（已过期/多少天后过期）
    this.progressBar = ((ProgressBar) this.itemView.findViewById(R.id.progressBar));
    this.actionButton = ((Button)this.itemView.findViewById(R.id.actionButton)); //操作按钮
    this.actionIcon = ((ImageView) this.itemView.findViewById(R.id.actionIcon));  //操作图标
    this.shaderLayout = ((ShaderAnimLayout)this.itemView.findViewById(R.id.selfShadeLayout)); //遮罩层
    this.deleteButton = ((Button)this.itemView.findViewById(R.id.deleteButton));  //删除按钮
    this.containerLayout = ((RelativeLayout)this.itemView.findViewById(R.id.textLayout));
    
    // The tags these listeners read are set per bind in bindView, not here.
    this.deleteButton.setOnClickListener(deleteListener);
    this.actionButton.setOnClickListener(actionListener);
    this.actionIcon.setOnClickListener(actionListener);
    this.ownerView.setOnClickListener(uploaderClickListener);
    
    ViewTreeObserver observer = this.itemView.getViewTreeObserver();
    if (observer != null) {
      observer.addOnPreDrawListener(preDrawListener);
    }
  }
  
  /**
   * Computes the space the uploader name may take as the container width minus everything else on
   * its line: the size view's width and margins, the date view's width and margins, and the owner
   * view's left margin. For example, a 600px container with a 120px size view (8+8 margins), a
   * 150px date view (8+8 margins) and a 10px owner margin uses 312px, so the limit is 288px; a
   * negative result is clamped to 0.
   */
  public final void updateNameMaxWidth() {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.sizeView.getLayoutParams();
    int leftMargin = sizeView.getWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
    ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams)this.dateView.getLayoutParams();
    leftMargin = leftMargin + this.dateView.getWidth() + layoutParams2.leftMargin + layoutParams2.rightMargin;
    ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams)this.ownerView.getLayoutParams();
    leftMargin = leftMargin + layoutParams3.leftMargin;
    int maxWidth = this.containerLayout.getWidth() - leftMargin;
    if (maxWidth < 0) {
      maxWidth = 0;
    }
    // Set only when it changes: every set asks for a new layout, and the row's pre-draw listener
    // comes back here before each drawing.
    if (this.ownerView.getMaxWidth() != maxWidth) {
      this.ownerView.setMaxWidth(maxWidth);
    }
  }
  
  /**
   * Returns null when the view is null, has no tag, or is tagged with anything other than a
   * TroopFileItem.
   */
  public static TroopFileItem getTroopFileItemByTag(View view) {
    Object tag;
    TroopFileItem troopFileItem = null;
    if (view != null) {
      tag = view.getTag();
      if (tag != null && (tag instanceof TroopFileItem)) {
        troopFileItem = (TroopFileItem)tag;
      }
    }
    return troopFileItem;
  }
  
  /**
   * Under the FILTER_TIME policy, a time from today or yesterday keeps only the text after its
   * first space, dropping the day word. Under any other policy, today's time gets "今天 " in front
   * unless it already starts with it. A null from the formatter is returned as it is.
   */
  private static String formatFileTimeByPolicy(Context context, long time, TroopFileBroswerActivity$PolicyType policy) {
    String strResult = TimeFormatterUtils.formatNewRefreshTime(context, time);
    if (strResult != null) {
      TimeFormatterUtils.TimeInterval timeInterval = TimeFormatterUtils.calTimeInterval(time);
      if (policy == TroopFileBroswerActivity$PolicyType.FILTER_TIME) {
        if ((timeInterval == TimeFormatterUtils.TimeInterval.TODAY) || (timeInterval == TimeFormatterUtils.TimeInterval.YESTERDAY)) {
          int index = strResult.indexOf(" ");
          // The space must exist and must not be the last character, so the cut never leaves an
          // empty string.
          if ((index != -1) && (index < (strResult.length() - 1))) {
            strResult = strResult.substring(index + 1);
          }
        }
      }
      else {
        if ((timeInterval == TimeFormatterUtils.TimeInterval.TODAY) && (strResult.indexOf("今天") != 0)) {
          strResult = "今天 " + strResult;
        }
      }
    }
    return strResult;
  }
  
  /**
   * Asks the troop's transfer manager to fetch the thumbnail, but only when file info exists and
   * no thumbnail path is known yet.
   */
  public void requestFileUrl(long uin, QQAppInterface app) {
    TroopFileInfo troopFileInfo = this.entry.getInfo();
    if ((troopFileInfo != null) && (troopFileInfo.thumbnailPath == null)) {
      TroopFileTransferManager.getMgrByTroopUin(app, uin).fetchThumbnail(troopFileInfo.fileId);
    }
  }
  
  /**
   * Unlike the other methods, this one does not check entry.getInfo() for null, so the entry must
   * have info before it is called.
   */
  public void updateThumbnail() {
    TroopFileInfo troopFileInfo = this.entry.getInfo();
    String fileName = troopFileInfo.fileName;
    String extension = FileUtil.getExtension(fileName);
    thumbView.setParams(extension, troopFileInfo.thumbnailPath);
  }
  
  public void bindOwnerName(QQAppInterface app, long groupCode) {
    TroopFileInfo troopFileInfo = this.entry.getInfo();
    if (troopFileInfo != null) {
      this.ownerView.setText(troopFileInfo.getUploaderDisplayName(app, groupCode));
    }
  }
  
  /**
   * The busy argument marks a scrolling list: the thumbnail is set in its scrolling mode and no
   * fetch is started. Further down, busy is reused to mean that a transfer is in progress.
   */
  public void bindView(long mTroopUin, Context context, QQAppInterface app, TroopFileBroswerActivity$PolicyType mPolicyType, boolean busy)
  {
    this.deleteButton.setTag(this.entry);
    this.actionButton.setTag(this.entry);
    this.actionIcon.setTag(this.entry);
    this.ownerView.setTag(this.entry);
    
    TroopFileInfo troopFileInfo = this.entry.getInfo();
    if (troopFileInfo == null) return;
    // A row whose delete button is hidden gets its shade layer closed, so a reused view does not
    // keep it open.
    if (this.deleteButton.getVisibility() == View.GONE) {
      this.shaderLayout.close();
    }
    
    Resources res = context.getResources();
    String fileName = troopFileInfo.fileName;
    String extension = FileUtil.getExtension(fileName);
    if (busy) {
      thumbView.setParamsOnScrolling(extension, troopFileInfo.thumbnailPath);
    } else {
      thumbView.setParams(extension, troopFileInfo.thumbnailPath);
      if ((troopFileInfo != null) && (troopFileInfo.thumbnailPath == null)) {
        TroopFileTransferManager.getMgrByTroopUin(app, mTroopUin).fetchThumbnail(troopFileInfo.fileId);
      }
    }
    this.nameView.setText(fileName);
    this.sizeView.setText(troopFileInfo.getFormattedSize());
    this.ownerView.setText(troopFileInfo.getUploaderName(app, mTroopUin));
    // uploadTime is held in seconds and is turned into milliseconds for the formatter.
    String updateDate = formatFileTimeByPolicy(context, troopFileInfo.uploadTime * 1000L,
        mPolicyType);
    this.timeView.setVisibility(View.VISIBLE);
    this.timeView.setText(updateDate);
    String day = null;
    // deadTime is in seconds. Days left is the whole days remaining plus one, so 1.5 days shows 2
    // and 10 minutes shows 1. There is no expiry text when deadTime is 0 or busId is 102.
    if ((troopFileInfo.deadTime != 0) && (troopFileInfo.busId != 102) ){
      long expireMS = troopFileInfo.deadTime * 1000L;
      long sysMS = System.currentTimeMillis();
      if (expireMS <= sysMS) {
        day = res.getString(R.string.troop_file_expired);
      } else {
        long expireday = ((expireMS - sysMS) / 86400000L) + 1;
        day = expireday + res.getString(R.string.troop_file_days_left);
      }
    }
    // Details are shown only when the file is not uploading and the list is not filtered by
    // uploader.
    boolean showDetails = false;
    if (!TroopFileInfo$StatusEnum.isUploadingStatus(troopFileInfo.status)) {
      if (mPolicyType != TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN) {
        showDetails = true;
      }
    }
    
    // Progress is capped at the file size. Both values are then halved together until the maximum
    // fits in an int, which keeps their ratio. For example, 5,000,000,000 bytes needs two shifts
    // to reach 1,250,000,000, so progress is divided by 4 as well.
    long progress = troopFileInfo.transferredSize;
    long max = troopFileInfo.fileSize;
    if (progress > max) progress = max;
    while (max > ((long)Integer.MAX_VALUE)) {
      max >>= 1;
      progress >>= 1;
    }
    this.progressBar.setMax((int)max);

    // Now true only for the active or suspended transfer states; the interrupt states don't count.
    // This value drives both the progress bar's visibility and the busy background.
    busy = (troopFileInfo.status == TroopFileInfo$StatusEnum.SCANNING ||
            troopFileInfo.status == TroopFileInfo$StatusEnum.UPLOADING ||
            troopFileInfo.status == TroopFileInfo$StatusEnum.UPLOAD_SUSPEND ||
            troopFileInfo.status == TroopFileInfo$StatusEnum.DOWNLOADING ||
            troopFileInfo.status == TroopFileInfo$StatusEnum.DOWNLOAD_SUSPEND);
    // A paused transfer shows its progress in the secondary bar and leaves the primary bar empty.
    boolean isPaused = (troopFileInfo.status == TroopFileInfo$StatusEnum.UPLOAD_SUSPEND ||
            troopFileInfo.status == TroopFileInfo$StatusEnum.DOWNLOAD_SUSPEND);
    if (isPaused) {
      this.progressBar.setProgress(0);
      this.progressBar.setSecondaryProgress((int)progress);
    } else {
      this.progressBar.setProgress((int)progress);
      this.progressBar.setSecondaryProgress(0);
    }
    
    // The highlight background applies only to a downloaded file. Otherwise a busy row gets the
    // busy background and all other rows get the plain one.
    int resId = R.drawable.troop_file_item_bg;
    if (troopFileInfo.highlight && troopFileInfo.status == TroopFileInfo$StatusEnum.DOWNLOADED) {
      resId = R.drawable.troop_file_item_bg_highlight;
    } else if (busy) {
      resId = R.drawable.troop_file_item_bg_busy;
    }
    if (resId != this.defaultBackground) {
       this.pressLayout.setBackgroundDrawable(res.getDrawable(resId));
       this.defaultBackground = resId;
    }
    
    // Each status picks its button text. A null text shows the icon in place of the button. Upload
    // states pass a null day, so no expiry text appears while a file is being uploaded.
    switch (troopFileInfo.status) {
    case SCANNING:
    case UPLOADING:
      updateActionState(busy, showDetails, null, res.getString(R.string.troop_file_pause));
      break;
    case UPLOAD_SUSPEND:
      updateActionState(busy, showDetails, null, res.getString(R.string.troop_file_resume));
      break;
    case UPLOAD_INTERRUPT:
      updateActionState(busy, showDetails, null, null);
      break;
    case UPLOADED:
    	updateActionState(busy, showDetails, day, res.getString(R.string.troop_file_open));
    	break;
    case DOWNLOADING:
      updateActionState(busy, showDetails, day, res.getString(R.string.troop_file_pause));
      break;
    case DOWNLOAD_SUSPEND:
      updateActionState(busy, showDetails, day, res.getString(R.string.troop_file_resume));
      break;
    case DOWNLOAD_INTERRUPT:
      updateActionState(busy, showDetails, day, null);
      break;
    case DOWNLOADED:                   
      updateActionState(busy, showDetails, day, res.getString(R.string.troop_file_open));
      break;
    case NOT_DOWNLOAD:
      updateActionState(busy, showDetails, day, res.getString(R.string.troop_file_download));
      break;
    default:
      updateActionState(busy, showDetails, day, null);
      break;
    }
  }
  
  /**
   * When hideExtInfo is true, the owner and date views are made visible and the name's width limit
   * is recomputed against them; when it is false, both are removed. A null day hides the status
   * text.
   */
  private final void updateActionState(boolean showProgress, boolean hideExtInfo, String day, String actionName) {
    this.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    int extInfoVisitility = (hideExtInfo ? View.VISIBLE : View.GONE);
    this.ownerView.setVisibility(extInfoVisitility);
    this.dateView.setVisibility(extInfoVisitility);
    if (hideExtInfo) {
      updateNameMaxWidth();
    }
    if (day == null) {
      this.statusView.setVisibility(View.GONE);
    } else {
      this.statusView.setText(day);
      this.statusView.setVisibility(View.VISIBLE);
    }
    if (actionName == null) {
      this.actionIcon.setVisibility(View.VISIBLE);
      this.actionButton.setVisibility(View.GONE);
    } else {
      this.actionButton.setText(actionName);
      this.actionButton.setVisibility(View.VISIBLE);
      this.actionIcon.setVisibility(View.GONE);
    }
  }
}
