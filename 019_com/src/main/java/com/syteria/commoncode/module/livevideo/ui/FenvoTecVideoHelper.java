/*
 * Declares what a live-video screen offers to its child views. It has getters for the handler, the
 * logged-in and owner users, the mode, room info and signal tips. It has actions for follow,
 * add-friend, forbid, report, share, reward and member lists, plus beauty, mask, filter, camera
 * and link-video settings and screen-recording state. The interface keeps no state and sets no
 * call order, so each implementer decides how every call is served.
 */
package com.syteria.commoncode.module.livevideo.ui;

import ZALMEFEN.VipInfo;

import android.graphics.Rect;

import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.util.SignalTipManager;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoHeader;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.ttpic.config.BeautyRealConfig;

import java.util.HashMap;
import java.util.Map;

public interface FenvoTecVideoHelper {

	BaseHandler getBaseHandler();
	User getLoginUser();
	User getOwnerUser();
	int getMode();
	LiveShowRoomInfo getLiveShowRoomInfo();
	SignalTipManager getSignalTipManager();
	boolean isLaunchUser();
	
	void showToast(final String msg);

	boolean isDowngradeHandle();
	boolean getIsScreenRecord(); // 屏幕录制
	boolean getIsHorizontalScreenRecord();
	/**
	 * Overloaded by the no-argument getAnimEffectList further down. This form takes a map from
	 * String keys to Long values and is chosen by its parameter.
	 */
	boolean getAnimEffectList(HashMap<String, Long> effectList);
	
	void onClickAddFriendBtn(String uin, boolean hasPrivilege);
	void onClickFollowBtn(String uin, String nickname, int sourceFlag, int inviteAction);
	void onClickForbiddenBtn(final User user, int status);
	void onClickBenifits();
	void onClickReportBtn();
	
	public void linkVideoUserToggleDisableCamera();
	public void onCameraFocus();
	/**
	 * Pairs with addNotResponseTouchDownEventRect on the next line. Both take a plain Rect, and
	 * any bookkeeping of added rects belongs to the implementer.
	 */
	public void removeNotResponseTouchDownEventRect(Rect rect);
	public void addNotResponseTouchDownEventRect(Rect rect);
	// 保存本地hls流
	public void uploadLocalHlsData(int type);
	// 设置美颜
	public void setupCosmeticsLevel(BeautyRealConfig.TYPE type, int level, boolean on);
	// 设置美妆效果
	public void setDynamicMaskId(String maskId, String jsPath, String materialPath, int maskPathType);
	// 设置美颜滤镜
	public void setBeautifyFilter(String filterId, int index, int providerId, String srcPath);

	public void switchInteractVideo(VideoInteractMsg interactMsg, boolean isEntryBtn);
	public void onClickRewardList();
	public void switchReplay(LiveShowRoomInfo liveShowRoomInfo);
	boolean shouldShowShoppingEntrance();
	
	public void showOwnerPersonalCard();
	
	public void onClickEnterSpaceBtn(User ower);
	
	public void getLiveQuitRecomList(int type);
	public void finishLiveQuit();
	
	public void onClickMemberList();
	
	public void getProceesMemoryInfo();
	
	public void onLaunchLiveVideo(String phone, String jobRole);
	
	public void openScreenRecordEntry();
	
	public void setAddFriendCallBack(LiveVideoHeader.AddFriendCallBack addFriendCallBack);
	public void setGetLoginUserInfoCallBack(LiveVideoHeader.GetLoginUserInfoCallBack getLoginUserInfoCallBack);
	public void searchIsFriend(String uin, boolean hasPrivilege);
	public void onClickShareBtn();

	public void updateLossRate(float value);
	public void addCurrentUserLikeToLikeSurface(boolean src);
	public void changeSharePriv();
	void enableLinkCapture(boolean isEnable);
	void enableLinkVideoEncode(boolean isEnable);
	void onClickSpecialCareBtn(String uin, int status, boolean needAdd2Hypergro);
	public void updateIndicator(float xPos, float yPos, int focusWidth, int focusHeight, float max_multiple, float videoWidth, boolean fromFocus);
	/**
	 * Icons are keyed by Integer with raw byte arrays as values, the same map type
	 * getSpecialVipIcon returns.
	 */
	void setSpecialVipIcon(Map<Integer, byte[]> vipIconList, VipInfo vipInfo);
	Map<Integer, byte[]> getSpecialVipIcon();
	boolean isShowUploadLayout();
	public boolean isHostEnableMic();

	// 是否还有更多动效 (BeautifyPanel)
	boolean getAnimEffectList();
	String getUpStreamEngine();
	void setBeautifyFilterEnable(boolean enable);
	void setBeautifyLevel(int level, int mode);
	/**
	 * Single-argument overload of the four-argument setDynamicMaskId declared earlier.
	 */
	void setDynamicMaskId(String maskId);
	/**
	 * Overload of onClickFollowBtn that takes a host id and a type instead of a nickname, source
	 * flag and invite action.
	 */
	void onClickFollowBtn(String uin, String hostUid, int type);
	// 连麦者开启视频权限 (LiveVideoLinkView)
	void linkVideoUserOpenVideoAuthority();

}
