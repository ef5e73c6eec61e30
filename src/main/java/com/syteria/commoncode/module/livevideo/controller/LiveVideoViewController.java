package com.syteria.commoncode.module.livevideo.controller;

import EVBEBEX.Praise;
import NS_MOBILE_MATERIAL.MaterialItem;
import ZALMEFEN.VipInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.controller.internal.LiveViewControllerScreenReceiver;
import com.syteria.commoncode.module.livevideo.debug.kapala.TestOnly.AvQualityDebugPanel;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.EntranceShowInfo;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowNotice;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowUsrCtl;
import com.syteria.commoncode.module.livevideo.model.RoomRightItemInfo;
import com.syteria.commoncode.module.livevideo.model.base.CommonInfo;
import com.syteria.commoncode.module.livevideo.model.base.LiveVideoAnimEffect;
import com.syteria.commoncode.module.livevideo.model.base.OutShare;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPresenter;
import com.syteria.commoncode.module.livevideo.reward.BubbleService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.service.FenvoTecBubbleService;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoTapedView;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.SignalTipManager;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoFullScreenTipsContent;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoFloatContentView;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoHeader;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.ttpic.config.BeautyRealConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The controller of a live-video room, one per live activity (LiveVideoEntryPageModule creates it
 * on the shell activity's create). It holds the room's state, which the presenter, the AV control
 * and the room's views read and write, and hands their events on to the presenter and to the AV
 * control (QavsdkControl). While the room is open it listens for the screen going off and on,
 * which stop and start the room as the shell activity's own stop and start do.
 */
public class LiveVideoViewController extends BaseViewController implements FenvoTecVideoHelper {

	public static final String TAG = "LiveVideoViewController";

	/** 1: the host pushes the stream; anything else: the room is watched. */
	public static int sLiveType;

	/** The room this controller shows (MicLogic works in it once attached). */
	public String mRoomId;
	public String mLoginUin;
	public String mOwnerUin;
	public String mFrom;
	public String mContinueRoomId;
	public String mUpStreamEngine;
	public String mGameName;
	public String mGamePackgeName;
	public String mVideoRecordId;
	public String mMultiVideoStreamHLSUrl;
	public String mMultiVideoStreamRTMPUrl;
	public String mTotalErrorRetCodes = "";
	public String myHatUrl;
	public int myRank;
	public int myRole;
	public int mMode;
	public int mRoomStatus;
	public int mCurrentNetworkState;
	public int mAnchorIdentity;
	public int mEnableRight;
	public int mServerTimestamp;
	public int mEnableHlsMultRate;
	public int mHasAuthentication;
	public int mCpuScore;
	public int mLiveResultCode;
	public int mLiveEndCode;
	public int mRelativeTime;
	public long mChannelID;
	public long screenTime;
	public long mGetRoomInfoTime;
	public long mCreateRoomInfoTime;
	public long mDeleteRoomInfoTime;
	public long mModifyRoomInfoTime;
	public long mWriteMoodTime;
	public long mContinuePlayTime;
	public long mRealStartLiveTime;
	public long mStartRecorderTime;
	public long mEnterRoomTime;
	public long mAVContextStartTime;
	public boolean mIsLaunchUser;
	public boolean mIsFromGame;
	public boolean mIsScreenRecord;
	public boolean mIsHorizontalScreenRecord;
	public boolean mIsContinueLaunchLive;
	public boolean mIsGetRoomIdSuccess;
	public boolean mIsUserOnline;
	public boolean mIsBrand;
	public boolean mIsDefaultRecord;
	public boolean mEnableMp4Record;
	public boolean mEnableNetSignTip = true;
	public boolean mHasRealStartReport;
	public boolean mHasPrePauseCamera;
	public boolean mCanHideContent = true;
	public boolean bIsLiveVideo = true;
	public GLSurfaceView mGlRootView;
	public GLSurfaceView mGlRootViewForLinker;
	public BaseHandler mUIHandler;
	public ArrayList<RoomRightItemInfo> mRoomRightItemInfos;
	public HashMap<Integer, String> mVideoHlsUrlMap = new HashMap<Integer, String>();
	public View.OnLongClickListener mCloseBtnLongClickListener;
	public FenvoTecVideoTapedView mLiveVideoTapedView;
	/** The developers' quality line; none in a normal room. */
	public AvQualityDebugPanel mAvQualityDebugPanel;

	private LiveShowRoomInfo mLiveShowRoomInfo;
	private User mLoginUser;
	private User mOwnerUser;
	private LiveVideoPresenter mPresenter;
	private SignalTipManager mSignalTipManager;
	private LiveVideoFullScreenTipsContent mFullScreenTipsContent;
	private String mChangeRoleReason;
	private String mCoverFilePath;
	private String mQualityParas;
	private boolean mBeautifyFilterEnable = true;
	private boolean mImmEnable = true;
	private boolean mRecordEnabled;
	private boolean mAnimEffectListFailed;
	private HashMap<String, Long> mAnimEffectList = new HashMap<String, Long>();
	private ArrayList<VideoPlayInfo> mInteractVideoPlayInfos = new ArrayList<VideoPlayInfo>();
	private ArrayList<Rect> mNotResponseTouchDownRects = new ArrayList<Rect>();
	private Map<Integer, byte[]> mSpecialVipIcon;
	private LiveVideoHeader.AddFriendCallBack mAddFriendCallBack;
	private LiveVideoHeader.GetLoginUserInfoCallBack mGetLoginUserInfoCallBack;

	private LiveViewControllerScreenReceiver mScreenReceiver;

	public LiveVideoViewController(Activity activity) {
		super(activity);
	}

	/** The plug-in's proxy activity that hosts the room: the shell activity. */
	public WeakReference<Activity> getPluginProxyActivity() {
		return new WeakReference<Activity>(shellActivity);
	}

	@Override
	public void onShellActivityCreate(Activity a, Bundle bundle) {
		super.onShellActivityCreate(a, bundle);
		mUIHandler = handler;
		mPresenter = new LiveVideoPresenter(this);
		QavsdkControl.getInstance().setFenvoTecVideoActivity(this);
		if (mScreenReceiver == null) {
			mScreenReceiver = new LiveViewControllerScreenReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			a.registerReceiver(mScreenReceiver, filter);
		}
	}

	/** The shell activity stopped, or the screen went off (byScreen). */
	public void onShellActivityStop(Activity a, boolean byScreen) {
		FLog.i(TAG, "onShellActivityStop byScreen=" + byScreen);
		onShellActivityStop(a);
	}

	/** The shell activity started again, or the screen came on (byScreen). */
	public void onShellActivityStart(Activity a, boolean byScreen) {
		FLog.i(TAG, "onShellActivityStart byScreen=" + byScreen);
		onShellActivityStart(a);
	}

	@Override
	public void onShellActivityDestroy(Activity a) {
		if (mScreenReceiver != null) {
			try {
				a.unregisterReceiver(mScreenReceiver);
			} catch (IllegalArgumentException e) {
				FLog.e(TAG, "unregister screen receiver", e);
			} finally {
				mScreenReceiver = null;
			}
		}
		if (mPresenter != null) {
			mPresenter.onDestory();
		}
		super.onShellActivityDestroy(a);
	}

	// ---- room state ----

	public LiveShowRoomInfo getLiveShowRoomInfo() {
		return mLiveShowRoomInfo;
	}

	public void updateLiveRoomInfo(LiveShowRoomInfo info) {
		mLiveShowRoomInfo = info;
	}

	public void onGetRoomInfoData(int retCode, LiveShowRoomInfo info) {
		if (retCode == 0 && info != null) {
			mLiveShowRoomInfo = info;
			mOwnerUser = info.owner;
		}
	}

	public void getRoomInfoEvent(int retCode) {
		FLog.i(TAG, "getRoomInfoEvent retCode=" + retCode);
	}

	public void onGetRoomId(int retCode) {
		FLog.i(TAG, "onGetRoomId retCode=" + retCode);
		if (mPresenter != null) {
			mRoomId = mPresenter.mRoomId;
		}
	}

	public void onCreateRoom() {
		mCreateRoomInfoTime = System.currentTimeMillis();
		if (mPresenter != null) {
			mPresenter.getRoomId();
		}
	}

	public void onDeleteRoom(LiveShowRoomInfo info) {
		mDeleteRoomInfoTime = System.currentTimeMillis();
		if (mPresenter != null && info != null) {
			mPresenter.justDeleteRoom(0, info.roomID);
		}
	}

	public User getLoginUser() {
		return mLoginUser;
	}

	public User getOwnerUser() {
		return mOwnerUser;
	}

	public void onGetLoginInteractiveInfoData(InteractiveInfo info) {
		if (info != null) {
			mLoginUser = info.user;
		}
	}

	public void onGetLoginInteractiveInfoData(User user) {
		mLoginUser = user;
	}

	public int getMode() {
		return mMode;
	}

	public void switchMode(int mode) {
		mMode = mode;
	}

	public boolean isLaunchUser() {
		return mIsLaunchUser;
	}

	public boolean isGuest() {
		return !mIsLaunchUser;
	}

	public boolean isFinishing() {
		return shellActivity == null || shellActivity.isFinishing();
	}

	public LiveVideoPresenter getLivePresenter() {
		return mPresenter;
	}

	public BaseHandler getBaseHandler() {
		return handler;
	}

	/** The full-screen cover and tips over the room's root view, made on first use. */
	public LiveVideoFullScreenTipsContent getFullScreenTipsContent() {
		if (mFullScreenTipsContent == null) {
			mFullScreenTipsContent = new LiveVideoFullScreenTipsContent(rootView);
		}
		return mFullScreenTipsContent;
	}

	public SignalTipManager getSignalTipManager() {
		return mSignalTipManager;
	}

	public int getRelativeTime() {
		return mRealStartLiveTime == 0 ? 0 : (int) ((System.currentTimeMillis() - mRealStartLiveTime) / 1000);
	}

	public void removeMessage(int what) {
		if (handler != null) {
			handler.removeMessages(what);
		}
	}

	public String buildAttachInfo(String extra) {
		return "roomid=" + mRoomId + "&owner=" + mOwnerUin + "&from=" + mFrom + (TextUtils.isEmpty(extra) ? "" : "&" + extra);
	}

	/** The extra fields of a create-page report: the room, and the game it is launched from. */
	public HashMap<String, String> getCreateExtraInfo() {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("roomid", mRoomId);
		if (mIsFromGame) {
			info.put("game", mGamePackgeName);
		}
		return info;
	}

	public String getCoverFilePath() {
		return mCoverFilePath;
	}

	public boolean checkLauncherPlatformCompatibility() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	public boolean isWhiteUser() {
		return mEnableRight != 0;
	}

	public boolean isWhiteUserInEnterRoom() {
		return mEnableRight != 0;
	}

	public static boolean isMIUI() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public boolean shouldHideInviteFriend() {
		return mIsLaunchUser;
	}

	public boolean canHideShareTips() {
		return mCanHideContent;
	}

	public boolean shouldShowShoppingEntrance() {
		return false;
	}

	public boolean isDowngradeHandle() {
		return mChangeRoleReason != null;
	}

	public boolean getIsScreenRecord() {
		return mIsScreenRecord;
	}

	public boolean getIsHorizontalScreenRecord() {
		return mIsHorizontalScreenRecord;
	}

	public boolean isShowUploadLayout() {
		return mIsLaunchUser && mEnableMp4Record;
	}

	public boolean isHostEnableMic() {
		return mIsLaunchUser;
	}

	public void setRecordEnabled() {
		mRecordEnabled = true;
	}

	public void setUserOffline() {
		mIsUserOnline = false;
	}

	public void onGetUsrSysCtl(LiveShowUsrCtl ctl) {
		FLog.i(TAG, "onGetUsrSysCtl");
	}

	public void onGetLiveShowNotice(ArrayList<LiveShowNotice> notices) {
		FLog.i(TAG, "onGetLiveShowNotice " + (notices == null ? 0 : notices.size()));
	}

	public void onGetUserList(ArrayList<InteractiveInfo> users, int type, boolean isRefresh, CommonInfo commonInfo) {
		FLog.i(TAG, "onGetUserList " + (users == null ? 0 : users.size()));
	}

	public void onInitRecomList(ArrayList<LiveShowRoomInfo> recomList, Object extra) {
		FLog.i(TAG, "onInitRecomList " + (recomList == null ? 0 : recomList.size()));
	}

	public void onRichEnter(EntranceShowInfo info) {
		if (info != null) {
			myHatUrl = info.hatUrl;
			myRank = info.rank;
			myRole = info.role;
		}
	}

	public void setFloatContentViewData(CommentListInfo info) {
		FLog.i(TAG, "setFloatContentViewData");
	}

	public void setAnimEffectList(long count, ArrayList<LiveVideoAnimEffect> list) {
		mAnimEffectListFailed = false;
	}

	public void setLoadAnimEffectListFailed() {
		mAnimEffectListFailed = true;
	}

	public boolean getAnimEffectList(HashMap<String, Long> effectList) {
		if (effectList != null) {
			effectList.putAll(mAnimEffectList);
		}
		return !mAnimEffectListFailed;
	}

	/** Asks for the next page of animation effects; false when there is none to ask for. */
	public boolean getAnimEffectList() {
		return mPresenter != null && mPresenter.getAnimEffectList();
	}

	public void handleUgcidCallback(LiveShowRoomInfo info) {
		updateLiveRoomInfo(info);
	}

	// ---- presenter hand-offs ----

	public void getCommentList() {
		if (mPresenter != null) {
			mPresenter.getCommentListInfo(mRoomId, mRelativeTime);
		}
	}

	public void reportOwnerHeartBeat() {
		if (mPresenter != null) {
			mPresenter.reportOwnerHeartBeat(mRoomId, mOwnerUin);
		}
	}

	public void doLike(int count, String from) {
		if (mPresenter != null) {
			mPresenter.doLike(mRoomId, mOwnerUin, mLoginUin, count, 0, from);
		}
	}

	public void searchIsFriend(String uin, boolean hasPrivilege) {
		if (mPresenter != null) {
			mPresenter.searchIsFriend(uin);
		}
	}

	public void reEnterRoom() {
		if (mPresenter != null) {
			mPresenter.getRoomInfo(1);
		}
	}

	public void exitRoomAfterErrorRet() {
		QavsdkControl.getInstance().exitRoom();
	}

	public void finishCurrentLiveCast(String operType) {
		FLog.i(TAG, "finishCurrentLiveCast " + operType);
		QavsdkControl.getInstance().exitRoom();
		if (shellActivity != null) {
			shellActivity.finish();
		}
	}

	public void finishLiveQuit() {
		finishCurrentLiveCast("quit");
	}

	/** Asks before the room is left (the quit text of LiveVideoBaseControl). */
	public void showQuitLiveVideoDialog() {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(shellActivity)
				.setMessage("你确定退出直播吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finishLiveQuit();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	public void dispatchIsFriendEvent(int success, int isFriend) {
		FLog.i(TAG, "dispatchIsFriendEvent " + success + " " + isFriend);
	}

	public void dispatchSpecialCareEvent(int status) {
		FLog.i(TAG, "dispatchSpecialCareEvent " + status);
	}

	public void dispatchUserFollowEvent(int type) {
		FLog.i(TAG, "dispatchUserFollowEvent " + type);
	}

	public void dispatchUserForbiddenEvent(int type) {
		FLog.i(TAG, "dispatchUserForbiddenEvent " + type);
	}

	public void showErrorStatusWindow(String message, int drawable, boolean cancelable) {
		showToast(message);
	}

	public void showToast(String msg) {
		ToastUtils.show(shellActivity, msg);
	}

	public void hideImmIfNeed() {
		if (shellActivity != null && shellActivity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) shellActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(shellActivity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void setImmEnable(boolean enable) {
		mImmEnable = enable;
	}

	// ---- AV events (QavsdkControl) ----

	/** The AV context was already there: QavsdkControl goes straight on to the room. */
	public void AVContextIsStart() {
		FLog.i(TAG, "AVContextIsStart");
	}

	public void startContext(String uin, String sig) {
		mLoginUin = uin;
		QavsdkControl.getInstance().startContext(false);
	}

	/** QavsdkControl has started the context (and entered mRoomId), or failed with result. */
	public void startAVContextEvent(int result) {
		FLog.i(TAG, "startAVContextEvent " + result);
		if (result != 0) {
			mLiveResultCode = result;
		}
	}

	public void stopAVContextEvent() {
		FLog.i(TAG, "stopAVContextEvent");
	}

	public void enterRoomEvent(int result) {
		FLog.i(TAG, "enterRoomEvent " + result);
	}

	public void enterRoomErrEvent(int result) {
		mLiveResultCode = result;
		showToast("enter room failed: " + result);
	}

	public void exitRoomEvent(int result) {
		FLog.i(TAG, "exitRoomEvent " + result);
	}

	public void surfaceCreateEvent(boolean isGetEndpoint) {
		FLog.i(TAG, "surfaceCreateEvent " + isGetEndpoint);
	}

	public void hasCameraVideoEvent() {
		FLog.i(TAG, "hasCameraVideoEvent");
	}

	public void noCameraVideoEvent() {
		FLog.i(TAG, "noCameraVideoEvent");
	}

	public void enableCameraEvent(int errCode) {
		FLog.i(TAG, "enableCameraEvent " + errCode);
	}

	/** The camera is off; QavsdkControl itself leaves the room when needExitRoom. */
	public void disableCameraEvent(int errCode, boolean needExitRoom) {
		FLog.i(TAG, "disableCameraEvent " + errCode + " exit=" + needExitRoom);
	}

	public void switchCameraEvent(int errCode, int cameraId) {
		FLog.i(TAG, "switchCameraEvent " + errCode + " " + cameraId);
	}

	public void onSwitchCamera() {
		QavsdkControl.getInstance().toggleSwitchCamera();
	}

	public void onCameraFocus() {
	}

	public void localPreviewToJpeg(byte[] data, int len, int width, int height, int rotate) {
	}

	public void getRemotePreviewFrame() {
	}

	public void setFaceLine(boolean show) {
	}

	public void onLinkVideoUserOpenVideoAuthorityEvent() {
	}

	public void launchUserSetLinkVideoSmallView() {
	}

	public void initHostWaitCameraView() {
	}

	public void closeLinkVideoSmallView(String uin) {
		if (uin != null) {
			QavsdkControl.getInstance().removelinkView(uin);
		}
	}

	public void setBigAndSmallView(String uin) {
		QavsdkControl.getInstance().setBigAndSmallView(uin);
	}

	public void setQavsdkControlBigScreenUin(String uin) {
		QavsdkControl.getInstance().setBigScreenUin(uin);
	}

	public void requestMultiVideoRecorderStartSucEvent() {
		mStartRecorderTime = System.currentTimeMillis();
	}

	public void requestMultiVideoRecorderStartErrEvent(int code, String descr) {
		FLog.e(TAG, "record start failed " + code + " " + descr);
	}

	public void requestMultiVideoRecorderStopSucEvent() {
		mStartRecorderTime = 0;
	}

	public void requestMultiVideoRecorderStopErrEvent(int code, String descr) {
		FLog.e(TAG, "record stop failed " + code + " " + descr);
	}

	public void startMultiVideoStreamSucEvent(String url, long channelId) {
		mMultiVideoStreamHLSUrl = url;
		mChannelID = channelId;
	}

	public void startMultiVideoStreamErrEvent(int code, String descr) {
		FLog.e(TAG, "stream start failed " + code + " " + descr);
	}

	public void stopMultiVideoStreamSucEvent(long channelId) {
		mChannelID = 0;
	}

	public void stopMultiVideoStreamErrEvent(int code, String descr) {
		FLog.e(TAG, "stream stop failed " + code + " " + descr);
	}

	public String getQualityTips() {
		return QavsdkControl.getInstance().getQualityTips();
	}

	public String getQuanlityParas() {
		return mQualityParas != null ? mQualityParas : QavsdkControl.getInstance().getQualityParas();
	}

	public void onGetQualityParas(String paras) {
		mQualityParas = paras;
	}

	public void onGetQualityParas(AVQualityStats stats, int fps) {
		mQualityParas = "fps=" + fps;
	}

	public void onGetQualityParasNew(String paras) {
		mQualityParas = paras;
	}

	public void onGetQualityParasNew(AVQualityStats stats) {
	}

	public void sendNetworkInfo() {
		if (mSignalTipManager != null) {
			mSignalTipManager.sendNetworkInfo();
		}
	}

	public void updateLossRate(float value) {
	}

	// ---- music ----

	public boolean isPlayingMusic() {
		return QavsdkControl.getInstance().getMusicPlayController().isPlayingMusic();
	}

	public void switchPlayStatus() {
		QavsdkControl.getInstance().getMusicPlayController().switchPlayStatus();
	}

	public boolean toggleObbOri() {
		return QavsdkControl.getInstance().getMusicPlayController().switchObbOri();
	}

	public void realCloseMusc() {
		QavsdkControl.getInstance().getMusicPlayController().stopSing();
	}

	public void controlMusicVolume() {
	}

	public void startLyric() {
		QavsdkControl.getInstance().getMusicPlayController().startLyric();
	}

	public void stopLyric() {
		QavsdkControl.getInstance().getMusicPlayController().stopLyric();
	}

	public void pauseOtherMusic() {
	}

	/** The song ended (MusicPlayController): it is played again from the start, on the main thread. */
	public void playMusicOnMainThread(final String obbFile, final String oriFile, final String lyricContent, final boolean isQRC) {
		if (handler == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				QavsdkControl.getInstance().getMusicPlayController().startPlayMusic(obbFile, oriFile, lyricContent, null, true, isQRC);
			}
		});
	}

	public void stopCoverRotation() {
	}

	public void updateMusicProgress(int percent) {
	}

	public void updateOriObbMenuVisible(boolean visible) {
	}

	// ---- roles and beautify ----

	public boolean changeRole(String roleName) {
		QavsdkControl.getInstance().changeAVControlRole(roleName, null);
		return true;
	}

	public void setChangeRoleReason(int reason) {
		mChangeRoleReason = String.valueOf(reason);
	}

	public boolean switchRoleToCpuOverloadDowngrade() {
		return changeRole("downgrade");
	}

	public boolean switchRoleToNormal() {
		mChangeRoleReason = null;
		return changeRole("normal");
	}

	public boolean isCurrentInPiTuZeroState() {
		return !mBeautifyFilterEnable;
	}

	public void resetBeautifyPanel() {
		mBeautifyFilterEnable = true;
	}

	public String getUpStreamEngine() {
		return QavsdkControl.getInstance().getUpStreamEngine();
	}

	public void setBeautifyLevel(int level, int mode) {
		QavsdkControl.getInstance().setBeautifyLevel(level);
	}

	public void setDynamicMaskId(String maskId) {
		QavsdkControl.getInstance().setDynamicMaskId(maskId);
	}

	public void linkVideoUserOpenVideoAuthority() {
		QavsdkControl.getInstance().linkUserOpenVideoAuthority();
	}

	public void setBeautifyFilterEnable(boolean enable) {
		mBeautifyFilterEnable = enable;
		QavsdkControl.getInstance().setVideoFilterEnable(enable);
	}

	public void setupCosmeticsLevel(BeautyRealConfig.TYPE type, int level, boolean on) {
		QavsdkControl.getInstance().setBeautifyLevel(on ? level : 0);
	}

	public void setDynamicMaskId(String maskId, String jsPath, String materialPath, int maskPathType) {
		QavsdkControl.getInstance().setDynamicMaskId(maskId);
	}

	public void setBeautifyFilter(String filterId, int index, int providerId, String srcPath) {
		QavsdkControl.getInstance().setBeautifyFilter(filterId, providerId, index, srcPath);
	}

	public void enableLinkCapture(boolean isEnable) {
		QavsdkControl.getInstance().toggleEnableCamera(isEnable);
	}

	public void enableLinkVideoEncode(boolean isEnable) {
		QavsdkControl.getInstance().enableVideoEncode(isEnable);
	}

	public void linkVideoUserToggleDisableCamera() {
		QavsdkControl.getInstance().toggleEnableCamera(!QavsdkControl.getInstance().getIsEnableCamera());
	}

	// ---- launch, share and clicks ----

	public void onClickLaunchButton(View v) {
		onLaunchLiveVideo(null, null);
	}

	public void onLaunchLiveVideo(String phone, String jobRole) {
		mIsLaunchUser = true;
		onCreateRoom();
	}

	public void launchLiveVideoAfterAuthentication() {
		onLaunchLiveVideo(null, null);
	}

	public void launchLiveNewQuotaMonitor() {
	}

	public void reportLiveNewQuota(boolean end) {
	}

	public void startScreenRecord() {
		mIsScreenRecord = true;
	}

	public void openScreenRecordEntry() {
		startScreenRecord();
	}

	public void closeRecord() {
		mIsScreenRecord = false;
	}

	public void goShare(LiveShowRoomInfo info) {
		updateLiveRoomInfo(info);
	}

	public void goScreenShotShare(LiveShowRoomInfo info) {
		updateLiveRoomInfo(info);
	}

	public void goContentInvate(LiveShowRoomInfo info) {
		updateLiveRoomInfo(info);
	}

	public void triggerScreeshotShare(String path) {
		mCoverFilePath = path;
	}

	public void checkSharePriv(int shareId, OutShare share, String path, boolean fromScreenShot, HashMap<String, String> extraInfo, int from) {
		doShare(shareId, share, extraInfo);
	}

	/**
	 * Shares the room's link card (the room's OutShare) to one channel, as the share panel does: 6 QQ,
	 * 7 WeChat, 8 WeChat moments, 14 a mood of the user's own, 21 Weibo, 22 invites friends.
	 */
	public void doShare(int shareId, OutShare share, HashMap<String, String> extraInfo) {
		FLog.i(TAG, "doShare " + shareId);
		if (isFinishing()) {
			return;
		}
		if (shareId == 22) {
			onclickInviteBtn();
			return;
		}
		if (share == null || TextUtils.isEmpty(share.title) || TextUtils.isEmpty(share.summary) || TextUtils.isEmpty(share.qqURL) || TextUtils.isEmpty(share.wxURL)) {
			ToastUtils.show(0, shellActivity, "分享失败", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			return;
		}
		LiveVideoEnvPolicy env = LiveVideoEnvPolicy.g();
		switch (shareId) {
		case 6:
			if (!env.checkInstallMQ()) {
				ToastUtils.show(0, shellActivity, "你还没有安装QQ哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			} else if (env.checkNetwork()) {
				Bundle bundle = new Bundle();
				bundle.putString("summary", share.summary);
				bundle.putString("title", share.title);
				bundle.putString("imageUrl", share.cover);
				bundle.putString("targetUrl", share.qqURL);
				env.shareToQQ(shellActivity, bundle, "YOUR_QQ_APP_ID");
			}
			break;
		case 7:
		case 8:
			if (!env.isWXAppInstalled(env.getApplicationContext())) {
				ToastUtils.show(0, shellActivity, "你还没有安装微信哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			} else if (env.checkNetwork()) {
				Bundle bundle = new Bundle();
				bundle.putString("share2wx_title", shareId == 7 ? share.title : share.summary);
				if (shareId == 7) {
					bundle.putString("share2wx_summary", share.summary);
				}
				bundle.putString("share2wx_url", share.wxURL);
				bundle.putInt("share2wx_type", shareId == 7 ? 1 : 0);
				Drawable image = null;
				try {
					image = env.getApplicationContext().getResources().getDrawable(com.fenvotec.R.drawable.qzone_livevideo_share_photo);
				} catch (RuntimeException e) {
					FLog.w(TAG, "no share picture", e);
				}
				env.shareToWechatOrMoments(image, bundle, env.getApplicationContext());
			}
			break;
		case 14:
			Intent intent = new Intent();
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, share.qqURL);
			intent.putExtra("SHARE_TITLE", share.title);
			intent.putExtra("SHARE_CONTENT", share.summary);
			intent.putExtra("IMAGE_URI", share.cover);
			intent.putExtra("SHARE_THUMB", share.cover);
			intent.putExtra("entranceFrom", 9);
			intent.putExtra("IS_LIVEVIDEO", true);
			env.startPublishMoodActivityForResult(shellActivity, intent, 61443);
			break;
		case 21:
			if (env.checkNetwork()) {
				env.shareToWeibo(shellActivity, share.weiboSummary, share.title, share.summary, share.cover);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The invite guide: a room that only some may watch is made public first (as the share panel's
	 * privacy check does), then friends are invited.
	 */
	public void changeSharePriv() {
		LiveShowRoomInfo info = mLiveShowRoomInfo;
		if (info != null && info.roomRightV2 != 1 && !TextUtils.isEmpty(info.ugcId)) {
			LiveVideoEnvPolicy.g().setSharePriv(info.ugcId, 2, 1);
			if (mPresenter != null) {
				mPresenter.getRoomInfoForUpdate(1);
			}
		}
		onclickInviteBtn();
	}

	public void onClickShareBtn() {
		if (mPresenter != null) {
			mPresenter.getRoomInfoForShare(1);
		}
	}

	public void onclickInviteBtn() {
		if (mPresenter != null) {
			mPresenter.getRoomInfoForContentInvate(1);
		}
	}

	/** The key under which the comment screen keeps the draft of this room's comment. */
	private String commentCacheKey() {
		String cacheKey = "livevideo_";
		if (mLoginUser != null) {
			cacheKey = cacheKey + mLoginUser.uid + "_";
		}
		if (mLiveShowRoomInfo != null) {
			cacheKey = cacheKey + mLiveShowRoomInfo.roomID;
		}
		return cacheKey;
	}

	/** A comment in a bubble: the comment screen opens with the bubble, fetched first when it is not kept here. */
	public void onBubbleCommentBtnClick(String bubbleId) {
		if (TextUtils.isEmpty(bubbleId) || isFinishing()) {
			return;
		}
		MaterialItem bubble = BubbleService.getInstance().getBubbleLocalCache(bubbleId);
		if (bubble != null) {
			LiveVideoUtil.startCommentsActivity(shellActivity, LiveVideoFloatContentView.REQUEST_LIVEVIDEO_COMMENTS, commentCacheKey(), bubble);
			return;
		}
		FenvoTecBubbleService.getInstance().getMaterialItemInfo(115, bubbleId, new ServiceCallbackWrapper() {
			public void onResult(ResultWrapper resultWrapper) {
				final MaterialItem fetched = BubbleService.getItemInfoFromResult(resultWrapper);
				if (fetched == null || handler == null) {
					return;
				}
				BubbleService.getInstance().saveBubbleLocalCache(fetched);
				handler.post(new Runnable() {
					public void run() {
						if (!isFinishing()) {
							LiveVideoUtil.startCommentsActivity(shellActivity, LiveVideoFloatContentView.REQUEST_LIVEVIDEO_COMMENTS, commentCacheKey(), fetched);
						}
					}
				});
			}
		});
	}

	/** The comment button: the comment screen opens for this room. */
	public void onCommentBtnClick(View v) {
		if (mCurrentNetworkState == 2) {
			showToast("当前无网络");
			return;
		}
		if (!isFinishing()) {
			LiveVideoUtil.startCommentsActivity(shellActivity, LiveVideoFloatContentView.REQUEST_LIVEVIDEO_COMMENTS, commentCacheKey());
		}
	}

	public void OnVideoInteractiveBtnClick(View v) {
	}

	public void OnPraiseItemTouch(View v, MotionEvent event) {
	}

	/** A praise of the praise list was chosen: it is sent as the room's special praise. */
	public void onPraiseItemClickListener(int position) {
		ArrayList<Praise> praises = RewardGiftService.getInstance().getPraiseList();
		if (praises != null && position >= 0 && position < praises.size() && praises.get(position) != null) {
			RewardGiftService.getInstance().notifySendSpecialPraise(praises.get(position).praiseID);
		}
	}

	public void onScrollPraiseViewRewardBtnClick(View v) {
	}

	public void addInteractVideoPlayInfo(VideoPlayInfo info) {
		mInteractVideoPlayInfos.add(info);
	}

	/**
	 * Left empty: an interaction video plays in the room's float content view
	 * (LiveVideoFloatContentView's LiveVideoInteractView), and no built class lays out the room's
	 * float content layout that it plays in.
	 */
	public void switchInteractVideo(VideoInteractMsg interactMsg, boolean isEntryBtn) {
	}

	public void switchReplay(LiveShowRoomInfo info) {
		updateLiveRoomInfo(info);
	}

	public void addCurrentUserLikeToLikeSurface(boolean src) {
	}

	/** The header's add-friend button: the host's add-friend screen opens for this user. */
	public void onClickAddFriendBtn(String uin, boolean hasPrivilege) {
		if (TextUtils.isEmpty(uin) || isFinishing()) {
			return;
		}
		LiveVideoEnvPolicy.g().addFriend(shellActivity, uin, null, 0);
	}

	public void onClickFollowBtn(String uin, String nickname, int sourceFlag, int inviteAction) {
		if (mPresenter != null) {
			mPresenter.userFollow(mRoomId, uin, mLoginUin, 1, 0, null);
		}
	}

	public void onClickFollowBtn(String uin, String hostUid, int type) {
		if (mPresenter != null) {
			mPresenter.userFollow(mRoomId, hostUid, uin, type, 0, null);
		}
	}

	public void onClickForbiddenBtn(User user, int status) {
		if (mPresenter != null && user != null) {
			mPresenter.setUserForbidden(mRoomId, user.uid, status, 0);
		}
	}

	public void onClickSpecialCareBtn(String uin, int status, boolean needAdd2Hypergro) {
		if (mPresenter != null) {
			mPresenter.specialCare(uin, status);
		}
	}

	/** Left empty: no built class shows the host's income (the header's benefits line) in detail. */
	public void onClickBenifits() {
	}

	public void onClickReportBtn() {
	}

	/** Left empty: no built class holds the room's list of who rewarded the host. */
	public void onClickRewardList() {
	}

	public void onClickMemberList() {
		if (mPresenter != null) {
			mPresenter.getUserList(mOwnerUin, mLoginUin, 0, true);
		}
	}

	public void onClickEnterSpaceBtn(User owner) {
	}

	/** The host's avatar or name in the header: the host's card opens. */
	public void showOwnerPersonalCard() {
		if (isFinishing()) {
			return;
		}
		String ownerUid = mOwnerUser != null && !TextUtils.isEmpty(mOwnerUser.uid) ? mOwnerUser.uid : mOwnerUin;
		QzonePersonalCardDialog dialog = new QzonePersonalCardDialog(this);
		dialog.show();
		dialog.getProfileData(ownerUid, mRoomId);
	}

	public void getLiveQuitRecomList(int type) {
		if (mPresenter != null) {
			mPresenter.getRecomList(String.valueOf(type));
		}
	}

	public void getProceesMemoryInfo() {
	}

	public void uploadLocalHlsData(int type) {
	}

	public void setAddFriendCallBack(LiveVideoHeader.AddFriendCallBack callBack) {
		mAddFriendCallBack = callBack;
	}

	public void setGetLoginUserInfoCallBack(LiveVideoHeader.GetLoginUserInfoCallBack callBack) {
		mGetLoginUserInfoCallBack = callBack;
	}

	public void removeNotResponseTouchDownEventRect(Rect rect) {
		mNotResponseTouchDownRects.remove(rect);
	}

	public void addNotResponseTouchDownEventRect(Rect rect) {
		mNotResponseTouchDownRects.add(rect);
	}

	public void updateIndicator(float xPos, float yPos, int focusWidth, int focusHeight, float maxMultiple, float videoWidth, boolean fromFocus) {
	}

	public void setSpecialVipIcon(Map<Integer, byte[]> vipIconList, VipInfo vipInfo) {
		mSpecialVipIcon = vipIconList;
	}

	public Map<Integer, byte[]> getSpecialVipIcon() {
		return mSpecialVipIcon;
	}
}
