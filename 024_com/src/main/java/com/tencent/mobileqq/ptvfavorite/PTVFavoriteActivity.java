/*
 * Drives a two-column grid where the user picks a saved short video to send into the current chat,
 * or switches into a manage mode to delete saved videos. Entries come from the shared list held by
 * PTVFavoriteManager; deleting through this screen changes that same list before the grid is
 * refreshed. Tapping a cell builds or reuses a video drawable, cached by md5, and makes it the one
 * playing clip. The other video images are paused while this screen is in front. Sending opens
 * SendVideoActivity for a result. A result of RESULT_OK from it closes this screen, which hands
 * back the newest thumbnail path.
 */
package com.tencent.mobileqq.ptvfavorite;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.image.AbstractVideoImage;
import com.tencent.image.URLDrawable;
import com.tencent.image.VideoDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.item.ShortVideoPTVItemBuilder;
import com.tencent.mobileqq.activity.shortvideo.SendVideoActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.drawable.EmptyDrawable;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.widget.GridView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.PTVFavoriteAdapter;
import unnamed.PTVFavoriteViewHolder;

public class PTVFavoriteActivity extends IphoneTitleBarActivity implements View.OnClickListener
{
  public static final int MODE_MANAGE = 2;
  public static final int MODE_NORMAL = 1;
  public static final int REQUEST_PREVIEW = 1001;
  public static final int REQUEST_SEND_VIDEO = 1000;
  public static final int THUMB_SIZE_DP = 150;
  public static ColorDrawable placeholderDrawable;
  public static boolean sClosed;
  public static int thumbSizePx;
  public PTVFavoriteAdapter adapter;
  public VideoDrawable currentVideoDrawable;
  private String currentUin;
  public HashMap drawableCache = new LinkedHashMap();
  public GridView gridView;
  volatile boolean isLoading = false;
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  public int mode = 1;
  public PTVFavoriteEntity selectedEntity;
  Button sendButton;
  private String troopUin;
  private int uinType;
  
  static
  {
    // Hotpatch marker read
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    // Cell thumbnails are 150dp squares converted once to pixels. The placeholder is an empty
    // drawable of that size in one fixed colour, shown while a clip loads or when it fails.
    thumbSizePx = AIOUtils.dpToPx(150.0F, BaseApplicationImpl.application.getResources());
    placeholderDrawable = new EmptyDrawable(-10065297, thumbSizePx, thumbSizePx);
    // sClosed stays true until doOnCreate clears it, and finish sets it again.
    sClosed = true;
  }
  
  /**
   * Does nothing in manage mode. Otherwise it shows the clip for this cell and marks the entity as
   * selected. The previous selection's progress view is hidden and this cell's progress view is
   * shown full at 100. A cache hit leaves shouldPlay true, so a reused drawable starts playing at
   * once.
   */
  public void bindVideoItem(PTVFavoriteViewHolder holder, PTVFavoriteEntity entity)
  {
    boolean shouldPlay = true;
    PTVFavoriteVideoView videoView = holder.videoView;
    if (this.mode == 2) {
      return;
    }
    String videoPath = entity.videoPath;
    // When the view already shows this video path, nothing new is built. The current drawable is
    // only re-set if its status is 1.
    if (videoView.isUrlChanged(videoPath))
    {
      if (this.drawableCache.containsKey(entity.md5))
      {
        videoView.setURLDrawable((URLDrawable)this.drawableCache.get(entity.md5));
      }
      else
      {
        String thumbPath = entity.thumPath;
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mFailedDrawable = placeholderDrawable;
        options.mLoadingDrawable = placeholderDrawable;
        // If the view is still showing this entity's thumbnail, the thumbnail stays up as the
        // loading image instead of the placeholder.
        if (!videoView.isUrlChanged(thumbPath)) {
          options.mLoadingDrawable = videoView.urlDrawable;
        }
        VideoDrawable.VideoDrawableParams params = new VideoDrawable.VideoDrawableParams();
        params.mPlayVideoFrame = true;
        params.mPlayAudioFrame = true;
        params.mVideoRoundCorner = 0;
        params.mRequestedFPS = ShortVideoPTVItemBuilder.PtvPlayConfig.playFps;
        options.mExtraInfo = params;
        URLDrawable drawable = URLDrawable.getDrawable(new File(videoPath), options);
        // Status 1 goes to setURLDrawable and plays now. Any other status goes to setVideoDrawable
        // with no play call here.
        if (drawable.getStatus() == 1)
        {
          videoView.setURLDrawable(drawable);
          shouldPlay = true;
        }
        else
        {
          videoView.setVideoDrawable(drawable);
          shouldPlay = false;
        }
        // Each md5 is cached once, so later taps on the same clip reuse the first drawable and do
        // not build it again.
        if (!this.drawableCache.containsKey(entity.md5)) {
          this.drawableCache.put(entity.md5, drawable);
        }
      }
    }
    else
    {
      URLDrawable current = videoView.urlDrawable;
      if ((current != null) && (current.getStatus() == 1)) {
        videoView.setURLDrawable(current);
      }
    }
    if ((this.selectedEntity != null) && (entity != this.selectedEntity)) {
      hideSendButton(this.selectedEntity);
    }
    holder.progressView.setVisibility(View.VISIBLE);
    holder.progressView.setProgress(100);
    this.selectedEntity = entity;
    if (shouldPlay) {
      playVideoDrawable(videoView.urlDrawable);
    }
  }
  
  /**
   * Stops this screen's audio and lets all paused video images resume. It then returns the newest
   * entry's thumbnail path as RESULT_OK (-1). That path comes from getLatestThumbPath, which loads
   * the database first if needed.
   */
  public void finish()
  {
    stopCurrentAudio();
    this.currentVideoDrawable = null;
    this.selectedEntity = null;
    AbstractVideoImage.resumeAll();
    String thumbPath = PTVFavoriteManager.getInstance(this.app).getLatestThumbPath();
    Intent intent = getIntent();
    intent.putExtra("flow_key_ptv_favorite_thumb_path", thumbPath);
    setResult(-1, intent);
    super.finish();
    sClosed = true;
  }
  
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only RESULT_OK matters. With it, a finished child such as the send screen (request 1000)
    // closes this screen too.
    if (resultCode == -1) {
      finish();
    }
  }
  
  protected void doOnPause()
  {
    super.doOnPause();
    // Putting the current clip back under the global pause stops it along with the others while
    // the screen is hidden.
    if (this.currentVideoDrawable != null) {
      this.currentVideoDrawable.enableGlobalPause();
    }
  }
  
  protected void doOnResume()
  {
    super.doOnResume();
    // All video images are paused first. The current clip is then exempted, so only the selected
    // cell keeps playing.
    AbstractVideoImage.pauseAll();
    if (this.currentVideoDrawable != null) {
      this.currentVideoDrawable.disableGlobalPause();
    }
  }
  
  protected boolean doOnCreate(Bundle bundle)
  {
    super.doOnCreate(bundle);
    setContentView(R.layout.ptv_favorite_activity);
    setTitle("选择视频", "选择视频");
    Intent intent = getIntent();
    // These conversation extras are kept only so sendSelectedVideo can pass them on unchanged.
    this.currentUin = intent.getStringExtra("uin");
    this.troopUin = intent.getStringExtra("troop_uin");
    this.uinType = intent.getIntExtra("uintype", 0);
    setLeftButton(R.string.ptv_favorite_back, this);
    setRightButton(R.string.ptv_favorite_manage, this);
    this.gridView = ((GridView)findViewById(R.id.ptv_favorite_grid));
    this.gridView.setNumColumns(2);
    // A transparent selector keeps the grid from drawing its own press highlight over the cells.
    this.gridView.setSelector(new ColorDrawable(0));
    this.sendButton = ((Button)findViewById(R.id.ptv_favorite_send));
    this.sendButton.setOnClickListener(this);
    if (AppSetting.enableTalkBack) {
      findViewById(R.id.leftView).setContentDescription(getString(R.string.ptv_favorite_back));
    }
    refreshGrid();
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80066EE", "0X80066EE", 0, 0, "", "", "", "");
    sClosed = false;
    return true;
  }
  
  /**
   * Title-bar and send-button clicks are handled first by id. Any other click is treated as a
   * click inside a cell, whose holder is found in the tag of the clicked view's parent. A click
   * whose parent has no holder tag is ignored.
   */
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.leftView)
    {
      onBackPressed();
      return;
    }
    if (view == this.rightViewText)
    {
      toggleManageMode();
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80066EF", "0X80066EF", 0, 0, "", "", "", "");
      return;
    }
    if (id == R.id.ptv_favorite_send)
    {
      sendSelectedVideo();
      return;
    }
    Object tag = ((View)view.getParent()).getTag();
    if (!(tag instanceof PTVFavoriteViewHolder)) {
      return;
    }
    PTVFavoriteViewHolder holder = (PTVFavoriteViewHolder)tag;
    PTVFavoriteEntity entity = (PTVFavoriteEntity)this.adapter.getItem(holder.position);
    if (id == R.id.ptv_favorite_video)
    {
      bindVideoItem(holder, entity);
    }
    else if (id == R.id.ptv_favorite_delete)
    {
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80066F1", "0X80066F1", 0, 0, "", "", "", "");
      // Runs on this activity's monitor. The manager removes the entity from its list and queues
      // the database and file removal. The adapter is then given the list again so the removed
      // cell disappears.
      synchronized (this)
      {
        PTVFavoriteManager.getInstance(this.app).deleteEntity(entity);
        this.adapter.setEntities(PTVFavoriteManager.getInstance(this.app).getEntities());
        this.adapter.notifyDataSetChanged();
      }
    }
    // Any handled cell click, whether play or delete, enables the send button. Leaving manage mode
    // disables it again.
    this.sendButton.setEnabled(true);
  }
  
  /**
   * Does nothing until a cell has been tapped. The chat extras and the selected entity's file,
   * thumbnail and size fields are copied into the intent. Request code 1000 is REQUEST_SEND_VIDEO.
   */
  private void sendSelectedVideo()
  {
    if (this.selectedEntity == null) {
      return;
    }
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80066F0", "0X80066F0", 0, 0, "", "", "", "");
    Intent intent = new Intent();
    intent.setClass(this, SendVideoActivity.class);
    intent.putExtra("uin", this.currentUin);
    intent.putExtra("troop_uin", this.troopUin);
    intent.putExtra("uintype", this.uinType);
    intent.putExtra("send_in_background", false);
    intent.putExtra("is_favorite_ptv", true);
    intent.putExtra("file_send_size", this.selectedEntity.fileSize);
    intent.putExtra("file_send_business_type", 3);
    intent.putExtra("file_send_duration", this.selectedEntity.duration);
    intent.putExtra("file_send_path", this.selectedEntity.videoPath);
    intent.putExtra("thumbfile_send_path", this.selectedEntity.thumPath);
    intent.putExtra("file_shortvideo_md5", this.selectedEntity.md5);
    intent.putExtra("thumbfile_send_width", this.selectedEntity.thumbWidth);
    intent.putExtra("thumbfile_send_height", this.selectedEntity.thumbHeight);
    intent.putExtra("thumbfile_md5", this.selectedEntity.thumbMD5);
    intent.putExtra("file_source", this.selectedEntity.fileSource);
    intent.putExtra("file_video_source_dir", this.selectedEntity.videoFileSourceDir);
    intent.putExtra("file_width", this.selectedEntity.fileWidth);
    intent.putExtra("file_height", this.selectedEntity.fileHeight);
    startActivityForResult(intent, 1000);
  }
  
  protected boolean onBackEvent()
  {
    // In manage mode the base back handling is skipped, so back does not leave the screen. The
    // Done button is the way out of that mode.
    if (this.mode == 2) {
      return true;
    }
    return super.onBackEvent();
  }
  
  public void playVideoDrawable(URLDrawable drawable)
  {
    // Only a drawable whose current frame source is a VideoDrawable can play. A URLDrawable that
    // is still loading, or null, is ignored.
    if ((drawable == null) || (!(drawable.getCurrDrawable() instanceof VideoDrawable))) {
      return;
    }
    VideoDrawable videoDrawable = (VideoDrawable)drawable.getCurrDrawable();
    if (this.currentVideoDrawable == null)
    {
      this.currentVideoDrawable = videoDrawable;
      this.currentVideoDrawable.disableGlobalPause();
    }
    else if (this.currentVideoDrawable != videoDrawable)
    {
      this.currentVideoDrawable.enableGlobalPause();
      stopCurrentAudio();
      this.currentVideoDrawable = videoDrawable;
      this.currentVideoDrawable.disableGlobalPause();
    }
    // Runs even when the same clip is tapped again, so a repeat tap restarts its audio from the
    // start.
    this.currentVideoDrawable.resetAndPlayAudioOnce();
  }
  
  /**
   * Scans only the grid's current child views for the cell whose adapter item is this exact
   * entity, and hides that cell's progress view. A cell that is not on screen is left untouched.
   */
  private void hideSendButton(PTVFavoriteEntity entity)
  {
    if ((entity == null) || (this.gridView == null)) {
      return;
    }
    PTVFavoriteViewHolder selectedHolder = null;
    int childCount = this.gridView.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      Object tag = this.gridView.getChildAt(i).getTag();
      if ((tag instanceof PTVFavoriteViewHolder) && (this.gridView.getAdapter().getItem(((PTVFavoriteViewHolder)tag).position) == entity))
      {
        selectedHolder = (PTVFavoriteViewHolder)tag;
        break;
      }
    }
    if (selectedHolder != null) {
      selectedHolder.progressView.setVisibility(View.GONE);
    }
  }
  
  private void toggleManageMode()
  {
    // Manage mode can only be entered when the grid has at least one item. Entering it stops
    // audio, releases the current clip and clears the selection, so a later send cannot use a
    // stale entity.
    if (this.mode == 1)
    {
      if (this.adapter.getCount() < 1) {
        return;
      }
      this.mode = 2;
      setTitle("管理视频");
      setRightButton(R.string.ptv_favorite_done, this);
      this.sendButton.setVisibility(View.GONE);
      setDeleteButtonsVisible(true);
      findViewById(R.id.leftView).setVisibility(View.GONE);
      if (this.currentVideoDrawable != null)
      {
        this.currentVideoDrawable.stopAudio();
        this.currentVideoDrawable.enableGlobalPause();
        this.currentVideoDrawable = null;
      }
      hideSendButton(this.selectedEntity);
      this.selectedEntity = null;
    }
    else if (this.mode == 2)
    {
      this.mode = 1;
      setTitle("选择视频");
      setRightButton(R.string.ptv_favorite_manage, this);
      setDeleteButtonsVisible(false);
      findViewById(R.id.leftView).setVisibility(View.VISIBLE);
      this.sendButton.setVisibility(View.VISIBLE);
      // The send button stays disabled after leaving manage mode until a cell click enables it
      // again.
      this.sendButton.setEnabled(false);
    }
    // The layout is requested again so the grid redraws its cells after their delete buttons have
    // been shown or hidden.
    this.gridView.requestLayout();
  }
  
  private void setDeleteButtonsVisible(boolean visible)
  {
    if (this.gridView == null) {
      return;
    }
    int childCount = this.gridView.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View deleteButton = this.gridView.getChildAt(i).findViewById(R.id.ptv_favorite_delete);
      if (deleteButton != null) {
        // 0 and 8 are View.VISIBLE and View.GONE. Only cells that are currently on screen are
        // changed here.
        deleteButton.setVisibility(visible ? 0 : 8);
      }
    }
  }
  
  public void refreshGrid()
  {
    List entities = PTVFavoriteManager.getInstance(this.app).getEntities();
    // The adapter is created only once. Later calls just give it the manager's current list again
    // and set it on the grid.
    if (this.adapter == null) {
      this.adapter = new PTVFavoriteAdapter(this, null);
    }
    this.adapter.setEntities(entities);
    this.gridView.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
  }
  
  public void startLoading()
  {
    // The volatile flag stops a second load task from being posted while the first is still
    // running. The flag is set before posting.
    if (this.isLoading) {
      return;
    }
    this.isLoading = true;
    ThreadManager.post(new LoadFavoritesTask(this), 8, null, false);
  }
  
  public void stopCurrentAudio()
  {
    if ((this.currentVideoDrawable != null) && (this.currentVideoDrawable.isAudioPlaying())) {
      this.currentVideoDrawable.stopAudio();
    }
  }
}
