/*
 * Shows a compact strip of recent photos and videos from which the user picks items to send into a
 * chat session. onCreate reads the session, limits, media filter and preselected paths from the
 * intent, builds the adapter and sets FlowThumbDecoder's shared size ratios; onStart posts an
 * album scan to a background handler when the strip is empty. Selection lives in selectedPaths (in
 * selection order) and selectedIndexes (item indexes). Checkbox clicks in onClick and the preview
 * result in onActivityResult keep them in step, and the first selected path decides which type the
 * checkbox and tap handlers allow next. Send chooses photo or video sending by that type; taps
 * open previews, and most exits go through closeAlbum.
 */
package com.tencent.mobileqq.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivityUtils;
import com.tencent.mobileqq.activity.aio.PlusPanelUtils;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.photo.PeakActivity;
import com.tencent.mobileqq.activity.shortvideo.SendVideoActivity;
import com.tencent.mobileqq.activity.shortvideo.ShortVideoPreviewActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.drawable.EmptyDrawable;
import com.tencent.mobileqq.pic.IPresendPicMgr;
import com.tencent.mobileqq.pic.PresendPicMgr;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.BinderWarpper;
import com.tencent.widget.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.ShortVideoSendListener;
import unnamed.ShortVideoCancelListener;
import unnamed.AlbumScanTask;

public class PhotoListFlowActivity extends PeakActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  /**
   * Created in onCreate; the item handlers return early while it is null.
   */
  private PhotoListFlowActivity$MyAdapter adapter;
  private int businessType;
  private HorizontalListView flowListView;
  /**
   * Caps how many paths checkbox clicks may add; the intent default is 1.
   */
  private int maxSelectedNum;
  private MediaFileFilter mediaFilter;
  /**
   * Compared with LocalMediaInfo.size; larger items cannot be toggled or opened by a tap.
   */
  private long videoSizeLimit;
  /**
   * Set by helper code through setPhotoPaths, and passed whole to the preview when a photo that is
   * not selected is opened.
   */
  private ArrayList<String> photoPaths;
  TextView sendButton;
  private SessionInfo sessionInfo;
  private int thumbSize;
  private int thumbSpacing;
  /**
   * Stays null when no presend binder is passed in, so every use is null-checked.
   */
  public PresendPicMgr presendMgr;
  private TextView closeButton, albumButton;
  /**
   * Kept in selection order; peek() gives the first selected path, or null when empty, and its
   * type governs what else may be picked.
   */
  private LinkedList<String> selectedPaths = new LinkedList();
  /**
   * Holds LocalMediaInfo.index values beside selectedPaths; the tap handlers use it to tell
   * whether a tapped photo is already selected.
   */
  private ArrayList<Integer> selectedIndexes = new ArrayList();
  EmptyDrawable loadingDrawable;
  EmptyDrawable failedDrawable;
  /**
   * Built as a field while the activity is constructed, so it posts to that thread's looper; the
   * adapter uses it to deliver lists from other threads.
   */
  Handler mainHandler = new Handler();
  int loadingBgColor = 278921216;
  int failedBgColor = -16777216;
  boolean filterGifVideo = false;
  /**
   * When true, checkboxes are hidden and a tap opens a single-photo preview.
   */
  boolean singleMode = false;
  
  // accessors used by the helper classes
  public static int getThumbSize(PhotoListFlowActivity activity)
  {
    return activity.thumbSize;
  }
  
  public static MediaFileFilter getMediaFilter(PhotoListFlowActivity activity)
  {
    return activity.mediaFilter;
  }
  
  public static PhotoListFlowActivity$MyAdapter getAdapter(PhotoListFlowActivity activity)
  {
    return activity.adapter;
  }
  
  public static String getLogTag()
  {
    return TAG;
  }
  
  public static ArrayList getPhotoPaths(PhotoListFlowActivity activity)
  {
    return activity.photoPaths;
  }
  
  public static ArrayList setPhotoPaths(PhotoListFlowActivity activity, ArrayList photoPaths)
  {
    activity.photoPaths = photoPaths;
    return photoPaths;
  }
  
  public static LinkedList getSelectedPaths(PhotoListFlowActivity activity)
  {
    return activity.selectedPaths;
  }
  
  public static void startSendVideo(PhotoListFlowActivity activity, LocalMediaInfo info)
  {
    activity.sendVideo(info);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    this.swipeBackEnabled = true;
    this.swipeBackFinish = false;
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.photo_list_flow);
    Intent intent = super.getIntent();
    this.sessionInfo = ((SessionInfo)intent.getParcelableExtra("PhotoConst.SEND_SESSION_INFO"));
    // Intent defaults: at most 1 selection, filter index 0 and business type 1007.
    this.maxSelectedNum = intent.getIntExtra("PhotoConst.MAXUM_SELECTED_NUM", 1);
    this.videoSizeLimit = intent.getLongExtra("PhotoConst.PHOTOLIST_KEY_VIDEO_SIZE", 293601280L);
    int mediaFilterIndex = intent.getIntExtra("PhotoConst.PHOTOLIST_KEY_SHOW_MEDIA", 0);
    // The filter comes from the shared list by index and is replaced just below when GIF and video
    // filtering is asked for.
    this.mediaFilter = MediaFileFilter.filters.get(mediaFilterIndex);
    this.filterGifVideo = intent.getBooleanExtra("PhotoConst.PHOTOLIST_KEY_FILTER_GIF_VIDEO", false);
    this.singleMode = intent.getBooleanExtra("PhotoConst.IS_SINGLE_MODE", false);
    this.businessType = intent.getIntExtra("PhotoConst.SEND_BUSINESS_TYPE", 1007);
    if (this.filterGifVideo) {
      this.mediaFilter = new DynamicImageMediaFileFilter(MediaFileFilter.baseFilter);
    }
    Resources res = getResources();
    this.thumbSpacing = ((int)res.getDimension(R.dimen.flow_thumb_spacing));
    this.thumbSize = ((int)res.getDimension(R.dimen.flow_thumb_size));
    this.loadingDrawable = new EmptyDrawable(this.loadingBgColor, this.thumbSize, this.thumbSize);
    this.failedDrawable = new EmptyDrawable(this.failedBgColor, this.thumbSize, this.thumbSize);
    // Preselected indexes are read only when SELECTED_PATHS is present, and are expected to line
    // up with those paths.
    if (intent.hasExtra("PhotoConst.SELECTED_PATHS"))
    {
      ArrayList<String> preSelected = intent.getStringArrayListExtra("PhotoConst.SELECTED_PATHS");
      if (preSelected != null) {
        this.selectedPaths.addAll(preSelected);
      }
      ArrayList<Integer> preSelectedIndexes = intent.getIntegerArrayListExtra("PhotoConst.SELECTED_INDEXS");
      if (preSelectedIndexes != null) {
        this.selectedIndexes.addAll(preSelectedIndexes);
      }
    }
    this.sendButton = ((TextView)findViewById(R.id.flow_send));
    this.albumButton = ((TextView)findViewById(R.id.flow_album));
    this.closeButton = ((TextView)findViewById(R.id.flow_close));
    this.sendButton.setOnClickListener(this);
    this.albumButton.setOnClickListener(this);
    this.closeButton.setOnClickListener(this);
    this.flowListView = ((HorizontalListView)findViewById(R.id.flow_list));
    this.adapter = new PhotoListFlowActivity$MyAdapter(this);
    this.flowListView.setAdapter(this.adapter);
    this.flowListView.setOnItemClickListener(this);
    // These are static fields, so every strip shares them; the ratios are derived from the
    // dimensions, so for example a base of 60 and a large of 90 give a largeRatio of 1.5.
    FlowThumbDecoder.baseSize = res.getDimension(R.dimen.flow_thumb_size);
    FlowThumbDecoder.largeSize = res.getDimension(R.dimen.flow_thumb_large);
    FlowThumbDecoder.spacing = res.getDimension(R.dimen.flow_thumb_spacing);
    FlowThumbDecoder.largeRatio = FlowThumbDecoder.largeSize / FlowThumbDecoder.baseSize;
    FlowThumbDecoder.spacingRatio = FlowThumbDecoder.spacing / FlowThumbDecoder.baseSize;
    BinderWarpper data = (BinderWarpper)intent.getParcelableExtra("binder_presendService");
    if (data != null)
    {
      // Any instance already returned by getInstance(null) is released before one is requested
      // with the passed binder's interface.
      if (PresendPicMgr.getInstance((IPresendPicMgr)null) != null) {
        PresendPicMgr.getInstance((IPresendPicMgr)null).release();
      }
      this.presendMgr = PresendPicMgr.getInstance(IPresendPicMgr.Stub.asInterface(data.binder));
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("PhotoListFlow", 2, "initPresendMgr , bw is null ! ");
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("PhotoListFlow", 2, "initPresendMgr , mPresendMgr = " + this.presendMgr);
    }
  }
  
  private void openSinglePreview(String itemPath)
  {
    // Reuses this activity's own intent, so every incoming extra carries over; request code 2
    // makes onActivityResult close the strip when the preview returns.
    Intent intent = getIntent();
    intent.putExtra("PhotoConst.IS_SINGLE_MODE", true);
    intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", itemPath);
    intent.putExtra("PhotoConst.SEND_BUSINESS_TYPE", this.businessType);
    intent.putExtra("PhotoConst.ALLOW_LOCK", false);
    intent.setClass(this, PhotoPreviewActivity.class);
    intent.putExtra("FROM_WHERE", "FROM_PHOTO_LIST_FLOW");
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivityForResult(intent, 2);
  }
  
  protected void onStart()
  {
    super.onStart();
    // Scans only while the strip is empty, so coming back from another screen does not rescan;
    // when the recent album has no media matching the filter, the strip is hidden and no scan
    // runs.
    if ((this.adapter == null) || (this.adapter.getCount() <= 0)) {
      if (AlbumUtil.hasMedia(this, "$RecentAlbumId", null, 10, this.mediaFilter))
      {
        this.flowListView.setVisibility(View.VISIBLE);
        ThreadManager.getSubThreadHandler().post(new AlbumScanTask(this, null));
      }
      else
      {
        this.flowListView.setVisibility(View.GONE);
      }
    }
  }
  
  protected void onResume()
  {
    super.onResume();
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (this.adapter == null) {
      return;
    }
    int itemType = this.adapter.getItemViewType(position);
    if (this.singleMode)
    {
      String itemPath = this.adapter.getMediaInfo(position).path;
      openSinglePreview(itemPath);
    }
    else
    {
      // With nothing selected, peek() is null and the lookup returns -1, so the mixed-type check
      // is skipped.
      int selectedItemType = this.adapter.getItemTypeByPath(this.selectedPaths.peek());
      QQCustomDialog dialog;
      String itemPath;
      if ((selectedItemType != -1) && (selectedItemType != itemType))
      {
        dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_mixed_types);
        dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
        dialog.show();
      }
      else if (itemType == 0)
      {
        Intent intent = super.getIntent();
        intent.putExtra("ALBUM_ID", "$RecentAlbumId");
        intent.putExtra("PhotoConst.SEND_BUSINESS_TYPE", this.businessType);
        ArrayList<String> _selectedPaths = new ArrayList(this.selectedPaths);
        if ((this.selectedPaths.isEmpty()) || (!this.selectedIndexes.contains(Integer.valueOf(this.adapter.getMediaInfo(position).index))))
        {
          intent.putExtra("PhotoConst.SHOW_ALBUM", true);
          intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", this.photoPaths);
          intent.putExtra("PhotoConst.CURRENT_SELECTED_INDEX", this.adapter.getMediaInfo(position).index);
          intent.putStringArrayListExtra("PhotoConst.SELECTED_PATHS", _selectedPaths);
          intent.putIntegerArrayListExtra("PhotoConst.SELECTED_INDEXS", this.selectedIndexes);
        }
        else
        {
          intent.putExtra("PhotoConst.SHOW_ALBUM", false);
          intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", _selectedPaths);
          // The intent is the activity's own, so stale extras from an earlier launch are removed
          // here.
          intent.removeExtra("PhotoConst.CURRENT_SELECTED_INDEX");
          intent.removeExtra("PhotoConst.SELECTED_PATHS");
          intent.removeExtra("PhotoConst.SELECTED_INDEXS");
          // Positions the preview at the tapped path's place in selection order, e.g. selection
          // [a, b, c] with b tapped gives index 1; a path not found adds no index.
          int curIndex = _selectedPaths.indexOf(this.adapter.getMediaInfo(position).path);
          if (curIndex >= 0) {
            intent.putExtra("PhotoConst.CURRENT_SELECTED_INDEX", curIndex);
          }
        }
        intent.putExtra("FROM_WHERE", "FROM_PHOTO_LIST_FLOW");
        intent.putExtra("PhotoConst.CURRENT_QUALITY_TYPE", 0);
        intent.putExtra("PhotoConst.IS_OVERLOAD", false);
        intent.setClass(this, PhotoPreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request 18 makes onActivityResult rebuild the selection from the preview's result.
        startActivityForResult(intent, 18);
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A2E", "0X8005A2E", 0, 0, "", "", "", "");
      }else if (itemType == 1)
      {
        itemPath = this.selectedPaths.peek();
        LocalMediaInfo info = this.adapter.getMediaInfo(position);
        // Videos over the size limit are refused before any other video check.
        if (info.size > this.videoSizeLimit)
        {
          dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_video_too_large);
          dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
          dialog.show();
        }
        else if ((itemPath != null) && (!itemPath.equals(info.path)))
        {
          dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_one_video);
          dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
          dialog.show();
        }
        else
        {
          // Opens the short-video preview for this file, forwarding the launcher's class and
          // package names from this activity's intent.
          Intent intent = new Intent(this, ShortVideoPreviewActivity.class);
          intent.putExtra("file_send_path", info.path);
          intent.putExtra("file_send_size", info.size);
          intent.putExtra("file_send_duration", info.duration);
          intent.putExtra("uin", this.sessionInfo.uin);
          intent.putExtra("uintype", this.sessionInfo.uinType);
          intent.putExtra("file_source", "album");
          
          String class_name = getIntent().getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
          String package_name = getIntent().getStringExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME");
          intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", class_name);
          intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", package_name);
          startActivity(intent);
        }
      }
    }
  }
  
  /**
   * Mirrors the tap handler, but starts screens without asking for a result and then finishes this
   * activity with a fade.
   */
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    if (this.adapter == null) {
      return false;
    }
    int itemType = this.adapter.getItemViewType(position);
    int selectedItemType = this.adapter.getItemTypeByPath(this.selectedPaths.peek());
    if ((selectedItemType != -1) && (selectedItemType != itemType))
    {
      QQCustomDialog dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_mixed_types);
      dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
      dialog.show();
    }
    else
    {
      String itemPath;
      if (itemType == 0)
      {
        Intent intent = super.getIntent();
        intent.putExtra("ALBUM_ID", "$RecentAlbumId");
        intent.putExtra("PhotoConst.SEND_BUSINESS_TYPE", this.businessType);
        ArrayList<String> _selectedPaths = new ArrayList(this.selectedPaths);
        if ((this.selectedPaths.isEmpty()) || (!this.selectedIndexes.contains(Integer.valueOf(this.adapter.getMediaInfo(position).index))))
        {
          intent.putExtra("PhotoConst.SHOW_ALBUM", true);
          intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", this.photoPaths);
          intent.putExtra("PhotoConst.CURRENT_SELECTED_INDEX", this.adapter.getMediaInfo(position).index);
          intent.putStringArrayListExtra("PhotoConst.SELECTED_PATHS", _selectedPaths);
          intent.putIntegerArrayListExtra("PhotoConst.SELECTED_INDEXS", this.selectedIndexes);
        }
        else
        {
          // An already-selected photo opens only the selected paths; the selection extras left on
          // the reused intent are not removed here.
          intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", _selectedPaths);
        }
        intent.putExtra("FROM_WHERE", "FROM_PHOTO_LIST_FLOW");
        intent.putExtra("PhotoConst.CURRENT_QUALITY_TYPE", 0);
        intent.putExtra("PhotoConst.IS_OVERLOAD", false);
        intent.setClass(this, PhotoPreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
      }else if (itemType == 1)
      {
        itemPath = this.selectedPaths.peek();
        LocalMediaInfo info = this.adapter.getMediaInfo(position);
        if ((itemPath != null) && (!itemPath.equals(info.path)))
        {
          QQCustomDialog dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_one_video);
          dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
          dialog.show();
          // Returns without finishing, so the strip stays open behind the one-video dialog.
          return true;
        }
        
        Intent intent = new Intent(this, ShortVideoPreviewActivity.class);
        intent.putExtra("file_send_path", info.path);
        intent.putExtra("file_send_size", info.size);
        intent.putExtra("file_send_duration", info.duration);
        intent.putExtra("uin", this.sessionInfo.uin);
        intent.putExtra("uintype", this.sessionInfo.uinType);
        intent.putExtra("file_source", "album");
        
        String class_name = getIntent().getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
        String package_name = getIntent().getStringExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME");
        intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", class_name);
        intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", package_name);
        startActivity(intent);
      }
      // Reached after a photo or video screen is started, and also when the type is neither 0 nor
      // 1.
      super.finish();
      overridePendingTransition(android.R.anim.fade_out, 0);
    }
    return true;
  }
  
  /**
   * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled result leaves the selection unchanged.
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }
    
    switch (requestCode)
    {
      // Clears the selected flag on the old selection first, then rebuilds both lists from the
      // returned paths; a path missing from the strip stays in selectedPaths but gets no index.
      case 18:
        // cancel original list selection
        for (Object pathObj : this.selectedPaths)
        {
          String path = (String) pathObj;
          LocalMediaInfo info = this.adapter.findInfoByPath(path);
          if (info != null) {
            info.selected = false;
          }
        }
        
        // update current list selection
        ArrayList<String> selectPaths = data.getStringArrayListExtra("PhotoConst.SELECTED_PATHS");
        this.selectedPaths.clear();
        this.selectedIndexes.clear();
        for (String path : selectPaths)
        {
          this.selectedPaths.add(path);
          LocalMediaInfo info = this.adapter.findInfoByPath(path);
          if (info != null)
          {
            if (!info.selected) {
              info.selected = true;
            }
            this.selectedIndexes.add(Integer.valueOf(info.index));
          }
        }
        
        // update list
        this.adapter.notifyDataSetChanged();
        
        // update send button
        String sendText;
        if (!this.selectedPaths.isEmpty())
        {
          sendText = String.format(getResources().getString(R.string.flow_send_n), new Object[] {
              Integer.valueOf(this.selectedPaths.size())
            });
          this.sendButton.setTextColor(-16734752);
        }
        else
        {
          sendText = getResources().getString(R.string.flow_send_none);
          this.sendButton.setTextColor(Color.BLACK);
        }
        this.sendButton.setText(sendText);
        break;
      // Returned from the single preview or from photo sending, both of which close the strip.
      case 2:
        closeAlbum();
        break;
      // Returned from the camera, which the send button opens with request code 1 when nothing is
      // selected; it enters the chat with the copied photo extras, minus the reverse-report key,
      // and then finishes.
      case 1:
        Intent intent = new Intent();
        if (this.singleMode)
        {
          intent.putExtra("PhotoConst.IS_SINGLE_MODE", true);
        }
        intent.putExtra("PhotoConst.SEND_BUSINESS_TYPE", this.businessType);
        PhotoUtils.copyPhotoExtras(getIntent(), intent);
        if (intent.hasExtra("custom_photopreview_sendbtn_album_reportReverse2")) {
          intent.removeExtra("custom_photopreview_sendbtn_album_reportReverse2");
        }
        ChatActivityUtils.enterChat(null, this, this.sessionInfo, 1, intent, 1, false);
        super.finish();
        break;
    }
  }
  
  public void onClick(View v)
  {
    int id = v.getId();
    switch (id)
    {
      case R.id.flow_send:
        // With nothing selected, the send button opens the camera instead.
        if (this.selectedPaths.isEmpty())
        {
          PlusPanelUtils.openCamera(this.app, this, 1, this.sessionInfo);
          ReportController.reportClickEvent(null, "CliOper", "", "", "0X800407A", "0X800407A", 0, 0, "", "", "", "");
          break;
        }
        int selectedType = this.adapter.getItemTypeByPath(this.selectedPaths.peek());
        if (selectedType == 0)
        {
          // Photo send: the selection is copied into the intent, SINGLE_PHOTO_PATH is added when
          // only one path is selected, and the presend manager is bound when present; result 2
          // then closes the strip.
          ArrayList<String> _selectedPaths = new ArrayList(this.selectedPaths);
          Intent intent = new Intent(this, SendPhotoActivity.class);
          intent.putExtra("PhotoConst.SEND_BUSINESS_TYPE", this.businessType);
          intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", _selectedPaths);
          intent.putExtra("uin", this.sessionInfo.uin);
          intent.putExtra("uintype", this.sessionInfo.uinType);
          intent.putExtra("troop_uin", this.sessionInfo.troopUin);
          intent.putExtra("PhotoConst.HANDLE_DEST_RESULT", true);
          if (_selectedPaths.size() == 1) {
            intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", _selectedPaths.get(0));
          }
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          if (this.presendMgr != null) {
            this.presendMgr.bindToIntent(intent);
          }
          startActivityForResult(intent, 2);
          ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A2F", "0X8005A2F", this.selectedPaths.size(), 0, "", "", "", "");
        }else if (selectedType == 1)
        {
          // Video send needs external storage that is mounted and writable; otherwise a toast is
          // shown and the break skips closeAlbum, so the strip stays open.
          String videoPath = this.selectedPaths.peek();
          LocalMediaInfo info = this.adapter.findInfoByPath(videoPath);
          boolean sdCardAvailable = false;
          File sdDir = Environment.getExternalStorageDirectory();
          if (sdDir.exists()) {
            sdCardAvailable = sdDir.canWrite();
          }
          
          boolean isSdCardWritable = (Environment.getExternalStorageState().equals("mounted")) && (sdCardAvailable);
          if (isSdCardWritable == false)
          {
            QQToast.makeText(this, 1, R.string.flow_no_sdcard, 0).showWithOffset(getTitleBarHeight());
            break;
          }
          else if (Utils.getAvailableStorageSize() > 512000L)
          {
            boolean isMobile = NetworkUtil.isMobileNetwork(this);
            // On a mobile network, a confirm dialog showing the file size hands the send to its
            // listeners, and the break skips both the presend release and closeAlbum.
            if (isMobile)
            {
              File videoFile = new File(videoPath);
              String videoLengthStr = ShortVideoUtils.formatFileSize(this, videoFile.length());
              String dialogMsg = String.format(getResources().getString(R.string.flow_mobile_confirm), new Object[] {
                  videoLengthStr
                });
              
              DialogUtil.createCustomDialog(this, 232, null, dialogMsg, new ShortVideoSendListener(this, info), new ShortVideoCancelListener(this)).show();
              if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "show shortvideo_mobile_send_confirm dialog");
              }
              break;
            }
            else
            {
              // info is null when the selected path is not in the strip; then nothing is sent, but
              // the report and the close still happen.
              if (info != null) {
                sendVideo(info);
              }
              ReportController.reportClickEvent(null, "CliOper", "", "", "0X80058E2", "0X80058E2", 0, 0, "", "", "", "");
            }
          }
          else
          {
            ShortVideoPreviewActivity.showTip(this, R.string.flow_no_space);
          }
          if (this.presendMgr != null) this.presendMgr.release();
        }
        closeAlbum();
        break;
      case R.id.flow_album:
        // The album button is refused while a video is selected.
        if ((!this.selectedPaths.isEmpty()) && (this.adapter.getItemTypeByPath(this.selectedPaths.peek()) == 1))
        {
          QQCustomDialog dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_one_video);
          dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
          dialog.show();
        }
        else
        {
          // Null when nothing is selected, otherwise a copy of the selection in selection order.
          ArrayList<String> _selectedPaths = null;
          if (!this.selectedPaths.isEmpty()) {
            _selectedPaths = new ArrayList(this.selectedPaths);
          }
          // Reuses this activity's own intent with PHOTO_PATHS removed, then finishes once the
          // photo list is opened.
          Intent intent = getIntent();
          intent.removeExtra("PhotoConst.PHOTO_PATHS");
          if (this.filterGifVideo) {
            intent.putExtra("PhotoConst.PHOTOLIST_KEY_FILTER_GIF_VIDEO", true);
          }
          if (this.singleMode) {
            intent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", 1);
          }
          intent.putExtra("filter_photolist_troopalbum_toolbar", getIntent().getBooleanExtra("filter_photolist_troopalbum_toolbar", false));
          
          PhotoUtils.copyPhotoExtras(getIntent(), intent);
          intent.putExtra("PhotoConst.SEND_BUSINESS_TYPE", this.businessType);
          PlusPanelUtils.openPhotoList(this, this.sessionInfo, _selectedPaths, intent);
          super.finish();
          ReportController.reportClickEvent(null, "CliOper", "", "", "0X8004079", "0X8004079", 0, 0, "", "", "", "");
        }
        break;
      case R.id.flow_close:
        cancelSelection();
        break;
      default:
        // Any other view id apart from the row checkbox is ignored.
        if (id != R.id.flow_check) break;
        int title = -1;
        try
        {
          // The tag is the row position set in the adapter's getView; if parsing fails, title
          // stays -1 and the click is ignored.
          title = Integer.parseInt(v.getTag().toString());
        }
        catch (NumberFormatException e) {}
        
        if ((title != -1) && (this.adapter != null))
        {
          CheckBox checkBox = (CheckBox)v;
          LocalMediaInfo info = this.adapter.getMediaInfo(title);
          
          int itemType = this.adapter.getItemViewType(title);
          
          // These limits apply only when adding to a non-empty selection: the count cap, the type
          // mix and a second video; the first pick skips them all.
          if ((!info.selected) && (!this.selectedPaths.isEmpty()))
          {
            // For example, with a maximum of 1 and one path already selected, another pick shows
            // the dialog with count 1 and the box is reverted.
            if (this.selectedPaths.size() >= this.maxSelectedNum)
            {
              String str1 = String.format(getResources().getString(R.string.flow_max_selected), new Object[] {
                Integer.valueOf(this.selectedPaths.size()) });
              QQCustomDialog dialog = DialogUtil.createDialogWithMessage(this, str1);
              dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
              dialog.show();
              // The CheckBox has already toggled itself on click, so it is reset to the model
              // state.
              checkBox.setChecked(info.selected);
              break;
            }
            int selectedItemType = this.adapter.getItemTypeByPath(this.selectedPaths.peek());
            if ((selectedItemType != -1) && (selectedItemType != itemType))
            {
              QQCustomDialog dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_mixed_types);
              dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
              dialog.show();
              checkBox.setChecked(info.selected);
              break;
            }
            if ((selectedItemType == 1) && (itemType == 1))
            {
              QQCustomDialog dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_one_video);
              dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
              dialog.show();
              checkBox.setChecked(info.selected);
              break;
            }
          }
          // The size check applies to any type and to both toggle directions, so an oversized
          // item's state cannot be changed here.
          if (info.size > this.videoSizeLimit)
          {
            QQCustomDialog dialog = DialogUtil.createDialogWithMessageRes(this, R.string.flow_video_too_large);
            dialog.setPositiveButton(R.string.flow_ok, new DialogUtil.DialogOnClickAdapter());
            dialog.show();
            checkBox.setChecked(info.selected);
          }
          else
          {
            info.selected = (!info.selected);
            ((CheckBox)v).setChecked(info.selected);
            if (info.selected)
            {
              // Presending starts when a photo is selected and is cancelled when it is deselected;
              // the codes are passed through unchanged.
              if ((itemType == 0) && (this.presendMgr != null)) {
                this.presendMgr.presendPic(info.path, 1007);
              }
              this.selectedPaths.add(info.path);
              this.selectedIndexes.add(Integer.valueOf(info.index));
            }
            else
            {
              if ((itemType == 0) && (this.presendMgr != null)) {
                this.presendMgr.cancelPresendPic(info.path, 1015);
              }
              this.selectedPaths.remove(info.path);
              // Integer.valueOf makes this remove(Object), so the list drops the matching value
              // and not the element at that position.
              this.selectedIndexes.remove(Integer.valueOf(info.index));
            }
            String sendText;
            if (!this.selectedPaths.isEmpty())
            {
              sendText = String.format(getResources().getString(R.string.flow_send_n), new Object[] {
                Integer.valueOf(this.selectedPaths.size()) });
              this.sendButton.setTextColor(-16734752);
            }
            else
            {
              sendText = getResources().getString(R.string.flow_send_none);
              this.sendButton.setTextColor(Color.BLACK);
            }
            this.sendButton.setText(sendText);
          }
        }
        break;
      }
  }
  
  /**
   * Hands the file to the video send screen with source "album_flow" and with the start-init flag
   * off; it does not finish this activity, so callers handle closing.
   */
  private void sendVideo(LocalMediaInfo info)
  {
    Intent intent = new Intent(this, SendVideoActivity.class);
    intent.putExtra("file_send_path", info.path);
    intent.putExtra("file_send_size", info.size);
    intent.putExtra("file_send_duration", info.duration);
    intent.putExtra("uin", this.sessionInfo.uin);
    intent.putExtra("uintype", this.sessionInfo.uinType);
    intent.putExtra("file_source", "album_flow");
    
    String class_name = super.getIntent().getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
    String package_name = super.getIntent().getStringExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME");
    intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", class_name);
    intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", package_name);
    intent.putExtra("start_init_activity_after_sended", false);
    
    startActivity(intent);
  }
  
  @Override
  public boolean shouldBlockBack()
  {
    return false;
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    // A touch above the strip's top edge that reaches the activity cancels the selection and
    // closes it.
    int listTop = this.flowListView.getTop();
    if (event.getY() < listTop) {
      cancelSelection();
    }
    return super.onTouchEvent(event);
  }
  
  @Override
  public boolean cancelSelection()
  {
    // Cancels all pending presends before closing; the method always reports the event as handled.
    if (this.presendMgr != null) {
      this.presendMgr.cancelAll(1012);
    }
    closeAlbum();
    ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A30", "0X8005A30", 0, 0, "", "", "", "");
    return true;
  }
  
  public void closeAlbum()
  {
    // Shared exit used by cancelSelection, by result 2 and after the send button: it finishes,
    // then applies the album close animation.
    super.finish();
    AlbumUtil.applyCloseAnimation(this, false, false);
  }
}
