/*
 * A video cover view wrapper for the vertical video layer. It builds four child parts: the cover
 * controller, the error page, the network warning page and a play-icon presenter. It passes each
 * position, data, presenter, subject and click listener call on to them. Construction order
 * matters: initUI runs before initEvent, because initEvent needs mVideoCover, which is assigned
 * only in initChildView. The event subject is stored so that reset can attach it again.
 */
package com.syteria.commoncode.module.verticalvideo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.oblarel.qzone.R;
import com.syteria.common.event.Event;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.presenter.VideoPlayIconPresenter;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.tencent.mobileqq.qzoneplayer.cover.controller.CoverUIControllerFactory;
import com.tencent.mobileqq.qzoneplayer.cover.data.VideoData;
import com.tencent.mobileqq.qzoneplayer.cover.data.VideoPlayerEventCenter;
import com.tencent.mobileqq.qzoneplayer.cover.presenter.BaseVideoPresenter;
import com.tencent.mobileqq.qzoneplayer.cover.presenter.OnBaseVideoClickListener;
import com.tencent.mobileqq.qzoneplayer.cover.view.VideoCoverController;
import com.tencent.mobileqq.qzoneplayer.cover.widget.ErrorTipsPage;
import com.tencent.mobileqq.qzoneplayer.cover.widget.NetChangeWarnPage;
import com.tencent.mobileqq.qzoneplayer.cover.wrapper.BaseVideoCoverUIWrapper;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoCover;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;
import com.tencent.mobileqq.qzoneplayer.video.PictureUrl;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.util.HashMap;

public class VerticalLayerVideoCover extends BaseVideoCoverUIWrapper implements IObserver.main {
   public static final String LOG_TAG = "VerticalLayerVideoCover";
   protected ErrorTipsPage mErrorPage;
   protected NetChangeWarnPage mNetWarnPage;
   protected ViewStub mPlayIconContainerViewStub;
   VideoPlayerEventCenter.ISubject mSubject;
   protected VideoCoverController mVideoCover;
   protected BaseVideo mBaseVideo;
   protected VideoPlayIconPresenter mVideoPlayIconPresenter;

   /**
    * mBaseVideo is set before initUI and initEvent, because both build presenters and controllers
    * from it.
    */
   public VerticalLayerVideoCover(Context ctx, BaseVideo video, VideoPlayerEventCenter.ISubject subject) {
      super(ctx);
      this.mBaseVideo = video;
      this.initUI(ctx);
      this.initEvent(ctx, video, subject);
      this.mSubject = subject;
   }

   /**
    * Creates one BaseVideoPresenter from mBaseVideo and uses it as the click listener, the
    * presenter of every child and the cover size listener, so all child input reaches one
    * presenter.
    */
   protected void initEvent(Context ctx, BaseVideo video, VideoPlayerEventCenter.ISubject subject) {
      mBaseVideoPresenter = new BaseVideoPresenter(this.mBaseVideo, this);
      this.setOnBaseVideoElementClickListener(mBaseVideoPresenter);
      this.setPresenter(mBaseVideoPresenter);
      this.mVideoCover.setOnCoverSizeChangeListener(mBaseVideoPresenter);
      this.attachSubject(subject);
   }

   /**
    * Only the cover controller and the play-icon presenter get the position; the error and warning
    * pages do not.
    */
   public void setPos(int pos) {
      super.setPos(pos);
      this.mVideoCover.setPos(pos);
      this.mVideoPlayIconPresenter.setPos(pos);
   }

   /**
    * Each factory call gets a type code and a stub from the base layout. The cast on each line
    * must match what the factory builds for that code, or a ClassCastException follows. The layout
    * must contain view_stub_video_play_control for the play-icon presenter to inflate into.
    */
   protected void initChildView() {
      super.initChildView();
      this.mPlayIconContainerViewStub = (ViewStub) this.findViewById(R.id.view_stub_video_play_control);
      this.mVideoCover = (VideoCoverController) (Object) CoverUIControllerFactory.create(this.mContext, this.mVideoCoverViewStub, this.mBaseVideo, 2);
      this.mErrorPage = (ErrorTipsPage) (Object) CoverUIControllerFactory.create(this.mContext, this.mErrorPageViewStub, this.mBaseVideo, 5);
      this.mNetWarnPage = (NetChangeWarnPage) (Object) CoverUIControllerFactory.create(this.mContext, this.mNetWarnPageViewStub, this.mBaseVideo, 3);
      this.mVideoPlayIconPresenter = new VideoPlayIconPresenter(this.mContext);
      this.mVideoPlayIconPresenter.initLayout(this.mPlayIconContainerViewStub);
   }

   /**
    * Gives the same presenter to all four children, so they share one control point.
    */
   public void setPresenter(BaseVideoPresenter baseVideoPresenter) {
      this.mVideoCover.setPresenter(baseVideoPresenter);
      this.mErrorPage.setPresenter(baseVideoPresenter);
      this.mNetWarnPage.setPresenter(baseVideoPresenter);
      this.mVideoPlayIconPresenter.setPresenter(baseVideoPresenter);
   }

   /**
    * Subscribes each of the four children to the given subject.
    */
   protected void attachSubjectChild(VideoPlayerEventCenter.ISubject subject) {
      this.mVideoCover.attachSubject(subject);
      this.mErrorPage.attachSubject(subject);
      this.mNetWarnPage.attachSubject(subject);
      this.mVideoPlayIconPresenter.attachSubject(subject);
   }

   protected void setOnBaseVideoElementClickListenerChild(OnBaseVideoClickListener listener) {
      this.mVideoCover.setOnBaseVideoElementClickListener(listener);
      this.mErrorPage.setOnBaseVideoElementClickListener(listener);
      this.mNetWarnPage.setOnBaseVideoElementClickListener(listener);
      this.mVideoPlayIconPresenter.setOnBaseVideoElementClickListener(listener);
   }

   /**
    * Layout chosen by index from FeedVideoEnv resources; it must hold the stubs that initChildView
    * looks up.
    */
   protected int getLayoutId() {
      return FeedVideoEnv.feedResources.getLayoutId(20);
   }

   protected void onUpdate() {
      QzoneVerticalVideoInterface.videosdkLog(4, "VerticalLayerVideoCover", "onUpdate");
   }

   /**
    * Always returns null, so callers must handle a missing map.
    */
   public HashMap<String, Boolean> getPlayOnWifiMap() {
      return null;
   }

   public void onClick(View v) {
      QzoneVerticalVideoInterface.videosdkLog(4, "VerticalLayerVideoCover", "onClick");
   }

   public void onEventUIThread(Event event) {
   }

   /**
    * The cover controller's view serves as the base cover.
    */
   public View getBaseCover() {
      return this.mVideoCover.getView();
   }

   /**
    * The base class gets the data first, then each child gets the same VideoData object.
    */
   public void setData(VideoData videoData) {
      super.setData(videoData);
      this.mVideoCover.setData(videoData);
      this.mErrorPage.setData(videoData);
      this.mNetWarnPage.setData(videoData);
      this.mVideoPlayIconPresenter.setData(videoData);
   }

   public void reportStoreIconToLp(int reportType, int reportScene) {
   }

   /**
    * Always returns null, even after setCoverWarnType.
    */
   public BaseVideoCover.CoverWarnType getWarnType() {
      return null;
   }

   public int getPicWidth() {
      return this.mVideoCover.getPicWidth();
   }

   public int getPicHeight() {
      return this.mVideoCover.getPicHeight();
   }

   public void setShowPlayIcon(boolean isShow) {
   }

   public void setShowStoreIcon(boolean isShow) {
   }

   public void setMaxWidth(int width) {
      this.mVideoCover.setMaxWidth(width);
   }

   public void setLoadFailedText(String text) {
      this.mErrorPage.setLoadFailedText(text);
   }

   /**
    * The warn type is stored on the presenter before updateUI, so the warning page redraws with
    * the new value.
    */
   public void setCoverWarnType(BaseVideoCover.CoverWarnType coverWarnType) {
      this.mBaseVideoPresenter.setCoverWarnType(coverWarnType);
      this.mNetWarnPage.updateUI();
   }

   public void setJustShowReplyIcon(boolean isJustShowReplyIcon) {
   }

   /**
    * Wraps only the cover fields (picture, time text, play info) in a new VideoData; any other
    * VideoData fields are left unset.
    */
   public void setPicInfo(PictureUrl picUrl, String timeDes, VideoPlayInfo videoPlayInfo) {
      VideoData videoData = new VideoData();
      videoData.baseVideoCoverData = new VideoData.BaseVideoCoverData();
      videoData.baseVideoCoverData.picUrl = picUrl;
      videoData.baseVideoCoverData.timeDes = timeDes;
      videoData.baseVideoCoverData.videoPlayInfo = videoPlayInfo;
      this.setData(videoData);
   }

   /**
    * Builds the same VideoData as setPicInfo and applies it on the calling thread.
    */
   public void setPicInfoOnCoverThread(PictureUrl picUrl, String timeDes, final VideoPlayInfo videoPlayInfo) {
      final VideoData videoData = new VideoData();
      videoData.baseVideoCoverData = new VideoData.BaseVideoCoverData();
      videoData.baseVideoCoverData.picUrl = picUrl;
      videoData.baseVideoCoverData.timeDes = timeDes;
      videoData.baseVideoCoverData.videoPlayInfo = videoPlayInfo;
      this.setData(videoData);
   }

   /**
    * Resets the presenter, the cover, the warning page and the play icon; the error page keeps its
    * state. The subject saved at construction is then attached again after the children are reset.
    */
   public void reset() {
      super.reset();
      this.mBaseVideoPresenter.reset();
      this.mVideoCover.reset();
      this.mNetWarnPage.reset();
      this.mVideoPlayIconPresenter.reset();
      this.attachSubject(mSubject);
   }

   @Override
   public void onRecycled() {
      super.onRecycled();
   }

   /**
    * Window attach and detach go only to the play-icon presenter.
    */
   public void onHolderAttachedToWindow() {
      this.mVideoPlayIconPresenter.onHolderAttachedToWindow();
   }

   public void onHolderDetachedFromWindow() {
      this.mVideoPlayIconPresenter.onHolderDetachedFromWindow();
   }

}
