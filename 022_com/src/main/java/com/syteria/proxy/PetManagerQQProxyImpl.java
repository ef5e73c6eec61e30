/*
 * Forwards pet-widget calls from the host side to the pet module. Most methods pass their
 * arguments straight to PetProxy.g's service interface or UI interface, and hardware support is
 * asked of PetHelper. The one piece of state is a cover rect plus an init flag. setCoverRect calls
 * made before preload are held back, and preload replays the last of them to the UI interface.
 * checkQuickCommentEmotion is the only method that combines two calls: it looks up emotion URLs
 * and then either shows them or hides the pet bubble.
 */
package com.syteria.proxy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.syteria.commonbase.app.PetApp;
import com.syteria.commoncode.module.calbevel.IPetService;
import com.syteria.commoncode.module.calbevel.PetHelper;
import com.syteria.commoncode.module.calbevel.PetProxy;

import cooperation.qzone.widgetai.IPetManagerQQProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class PetManagerQQProxyImpl implements IPetManagerQQProxy {
	/**
	 * Holds the last rect set before preload, stored as left/top/right/bottom edges. It starts as
	 * all zeros, which isEmpty reports as empty, so preload skips the replay when nothing was
	 * stored.
	 */
	Rect coverRect = new Rect();
	/**
	 * Set to true by preload and never reset here; setCoverRect checks it to decide whether to
	 * store the rect or forward it.
	 */
	boolean hasinit = false;
	@Override
	public void preload() {
		// Must be set before the replay below, because setCoverRect checks this flag. While the
		// flag is false, the replayed rect would only be stored again and would never reach the UI
		// interface.
		hasinit  = true;
		PetApp.g().preload();
		PetProxy.g.getServiceInterface().preload();
		// apply a cover rect that was stored before initialization
		if(!coverRect.isEmpty()){
			// Turns the stored edges back into a size. For example, setCoverRect(10, 20, 100, 50)
			// before preload stores left 10, top 20, right 110, bottom 70, and width() and
			// height() give back 100 and 50. A rect with zero or negative width or height counts
			// as empty and is not replayed. The rect is not cleared, so a later preload replays it
			// again.
			setCoverRect(coverRect.left, coverRect.top, coverRect.width(), coverRect.height());
		}
	}

	@Override
	public void startLoading() {
		PetProxy.g.getServiceInterface().startLoading();
	}

	@Override
	public boolean isSettingOpen() {
		return PetProxy.g.getServiceInterface().isSettingOpen();
	}

	@Override
	public void fetchCalbeVelInfoIfNeed(String strUin, boolean force,
			String reason) {
		PetProxy.g.getUiInterface().fetchPetInfoIfNeed(strUin, force, reason);
	}

	@Override
	public void attachActivity(Activity activity, long uin, boolean showPet,
			int actionType) {
		PetProxy.g.getServiceInterface().attachActivity(activity, uin, showPet, actionType);
	}

	@Override
	public void doOnResume() {
		PetProxy.g.getServiceInterface().doOnResume();
	}

	@Override
	public void doOnStop() {
		PetProxy.g.getServiceInterface().doOnStop();
	}

	@Override
	public void doOnDestroy() {
		PetProxy.g.getServiceInterface().doOnDestroy();
	}

	@Override
	public boolean isHardwareSupport() {
		// Unlike the other methods, this asks PetHelper directly instead of going through
		// PetProxy.g.
		return PetHelper.isHardwareSupport();
	}

	@Override
	public void playCalbeVelPraise(View itemView, String feedkeys,
			long hostuin) {
		PetProxy.g.getServiceInterface().playPetPraise(itemView, feedkeys, hostuin);
	}

	@Override
	public void playPassivePraise(View v, String feedkeys, long hostuin) {
		PetProxy.g.getServiceInterface().playPassivePraise(v, feedkeys, hostuin);
	}

	@Override
	public void setCoverRect(int x, int y, int width, int height) {
		// before preload the rect is only stored
		if(!hasinit)
		{
			// Later calls made before preload overwrite earlier ones, so only the last rect is
			// replayed.
			coverRect.set(x, y, x+width, y+height);
		}else{
			// After preload the rect goes straight through, and coverRect is left untouched.
			PetProxy.g.getUiInterface().setCoverRect(x, y, width, height);
		}
	}

	@Override
	public void setHasCoverWidget(boolean isHasWidget) {
		PetProxy.g.getUiInterface().setHasCoverWidget(isHasWidget);
	}

	@Override
	public void updateCalbeVelSwitchHide(boolean isHide) {
		PetProxy.g.getUiInterface().updatePetSwitchHide(isHide);
	}

	@Override
	public void setFocusCalbeVelVisible(boolean show) {
		// Makes the same service call as setFocusPetVisible, but with a fixed source label instead
		// of one from the caller.
		PetProxy.g.getServiceInterface().setFocusPetVisible(show, "from plus operation");
	}

	@Override
	public void setForbidShow(boolean isForce) {
		PetProxy.g.getServiceInterface().setForbidShow(isForce);
	}

	@Override
	public void notifyCalbeVelChangeFromH5() {
		PetProxy.g.getServiceInterface().onPetChangeFromH5();
	}

	@Override
	public void setFloatPetViewVisible(boolean isVisible, String strUin,
			String from) {
		PetProxy.g.getServiceInterface().setFloatPetViewVisible(isVisible, strUin, from);
	}

	@Override
	public void detachActivity(Activity activity) {
		PetProxy.g.getUiInterface().detachActivity(activity);
	}

	@Override
	public boolean canShowPetCoverRefine(String strUin) {
		return PetProxy.g.getUiInterface().canShowPetCoverRefine(strUin);
	}

	@Override
	public boolean isPetQuickCommentEnable() {
		return PetProxy.g.getServiceInterface().isPetQuickCommentEnable();
	}

	@Override
	public void setFocusPetVisible(boolean visible, String from) {
		PetProxy.g.getServiceInterface().setFocusPetVisible(visible, from);
	}

	@Override
	public void showQuickCommentInFeedArea(int nTop) {
		PetProxy.g.getUiInterface().showQuickCommentInFeedArea(nTop);
	}

	@Override
	public void notifyPetOnInputPanel(int nTop) {
		PetProxy.g.getUiInterface().notifyPetOnInputPanel(nTop);
	}

	@Override
	public ArrayList<String> getQuickCommentUrlList(String content) {
		// The cast requires the service interface to be an IPetService; otherwise a
		// ClassCastException is thrown. showQuickComentEmotionList and sendPetUgcEventReq rely on
		// the same cast.
		return ((IPetService)PetProxy.g.getServiceInterface()).getQuickCommentUrlList(content);
	}

	@Override
	public void showQuickComentEmotionList(String attachinfo,
			ArrayList<String> lstImages) {
		((IPetService)PetProxy.g.getServiceInterface()).showQuickComentEmotionList(attachinfo, lstImages);
	}

	@Override
	public void checkQuickCommentEmotion(String attachinfo,
			String commentText,  boolean isInputPanlShowing) {
		// Uses the same lookup this class exposes as getQuickCommentUrlList, so the IPetService
		// cast applies here too.
		ArrayList<String> urls = getQuickCommentUrlList(commentText);
		// The list is shown only when URLs were found and the input panel is open. A null or empty
		// list, or a closed panel, hides the pet bubble for this attachinfo instead; three URLs
		// with the panel closed still lead to the hide call.
		if(urls!=null && urls.size()>0 && isInputPanlShowing){
			showQuickComentEmotionList(attachinfo, urls);
		}else{
			PetProxy.g.getUiInterface().hidePetBubble(attachinfo);
		}
	}

	@Override
	public void notifyPetInputPanelBack() {
		PetProxy.g.getUiInterface().notifyPetInputPanelBack();
	}

	@Override
	public void notifyCalbeVelQuickCommentSwitchChanged(boolean ischecked) {
		PetProxy.g.getServiceInterface().notifyPetQuickCommentSwitchChanged(ischecked);
	}

	@Override
	public void setCalbeVelVisibleByTrans(String strUin, boolean visible,
			String attachinfo) {
		PetProxy.g.getServiceInterface().setPetVisibleByTrans(strUin, visible, attachinfo);
	}

	@Override
	public void restorePetOriPos() {
		PetProxy.g.getServiceInterface().restorePetOriPos();
	}

	@Override
	public View getCocosView() {
		return PetProxy.g.getServiceInterface().getCocosView();
	}

	@Override
	public void sendPetUgcEventReq(int eventId, String desc, long loginId,
			HashMap<String, String> feedinfo, String codextInfo, long delay) {
		((IPetService)PetProxy.g.getServiceInterface()).sendPetUgcEventReq(eventId, desc, loginId, feedinfo, codextInfo, delay);
	}

	@Override
	public void setIsPrivateQuickComment(boolean isPrivate) {
		PetProxy.g.getServiceInterface().setIsPrivateQuickComment(isPrivate);
	}

}
