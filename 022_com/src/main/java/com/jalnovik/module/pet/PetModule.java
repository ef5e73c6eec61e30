/*
 * Wires the pet feature into the module system by exposing two interface objects, a UI-side IPetUI
 * and a service-side IPetService, through getUiInterface and getServiceInterface. Many methods of
 * both objects forward their arguments unchanged to the object returned by PetManager.g(). Others
 * call MyPetsDataManager, PetRemoteServerManager, PetCommentEmotionResManager, PetReport,
 * ScreenShot or a GifEncoder instead. The intent builders return explicit intents for pet
 * activities, and the two anonymous objects keep no fields of their own.
 */
package com.jalnovik.module.pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.IPetService;
import com.syteria.commoncode.module.calbevel.IPetUI;
import com.jalnovik.module.pet.browser.QZonePetChatInputPanel;
import com.jalnovik.module.pet.business.PetCommentEmotionResManager;
import com.jalnovik.module.pet.camera.ui.QzonePetCameraActivity;
import com.jalnovik.module.pet.camera.ui.QzonePetEditInputActivity;
import com.jalnovik.module.pet.service.MyPetsDataManager;
import com.jalnovik.module.pet.service.PetLaunchSplashActivity;
import com.jalnovik.module.pet.service.PetManager;
import com.jalnovik.module.pet.service.PetModel;
import com.jalnovik.module.pet.service.PetRemoteServerManager;
import com.jalnovik.module.pet.service.PetReport;
import com.jalnovik.module.pet.utils.GifEncoder;
import com.jalnovik.module.pet.utils.ScreenShot;
import com.tencent.component.utils.image.LocalImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PetModule extends com.jalnovik.module.Module<IPetUI, IPetService> {
	
	/**
	 * UI-side implementation, created once per PetModule and handed out by getUiInterface.
	 */
	IPetUI iPetUI = new IPetUI() {
		public void petResCheckFailed(String uin) {
			// A failed resource check for a uin triggers a reload of that uin's pet resources
			// through MyPetsDataManager.
			MyPetsDataManager.getInstance().reloadPetRes(uin);
		}

		public void getRemoteService() {
			// The returned instance is discarded; only the call to getSingleInstance itself has
			// any effect here.
			PetRemoteServerManager.getSingleInstance();
		}

		public Intent getPetLaunchIntent(Context context) {
			// The intent carries no extras or flags, so the caller must add any data and start the
			// activity itself.
			Intent intent = new Intent(context, PetLaunchSplashActivity.class);
			return intent;
		}

		@Override
		public void fetchPetInfoIfNeed(String strUin, boolean force, String reason) {
			// With force set, the checkCanPullThisUin gate is skipped. For example, with force
			// false and a check that returns false, no request is sent. The reason string is
			// passed through to getUinPetInfo unchanged.
			if (force || PetManager.g().checkCanPullThisUin(strUin)) {
				PetRemoteServerManager.getSingleInstance().getUinPetInfo(strUin, reason);
			}
		}

		public Intent getPetCameraIntent(Context context) {
			Intent intent = new Intent(context, QzonePetCameraActivity.class);
			return intent;
		}

		public Intent getPetInputPanelIntent(Context context, WebView curWebView) {

			// As with the other builders, only the target class is set, and the WebView argument
			// is not put into the intent.
			Intent intent = new Intent(context, QZonePetChatInputPanel.class);

			return intent;
		}

		public Intent getPetEditInputIntent(Context context) {

			Intent intent = new Intent(context, QzonePetEditInputActivity.class);

			return intent;
		}

		public void encodeGifAndPublish(String outPath, ArrayList<Bitmap> bitmapArrayList, int frameDelay, String content) {
			// An empty list creates no encoder, so neither callback runs and nothing is logged. A
			// null list would throw a NullPointerException at size().
			if (bitmapArrayList.size() > 0) {
				GifEncoder encoder = new GifEncoder();
				// Dithering is switched on before encodeGif is called, so it applies to this
				// encoding.
				encoder.setDither(true);
				// outPath and frameDelay are passed to the encoder unchanged, and the outcome
				// arrives only through the listener below.
				encoder.encodeGif(outPath, bitmapArrayList, frameDelay, new GifEncoder.OnEncodeGifFinishedListener() {

					@Override
					public void onSuccess() {
						QZLog.d("IPetUI", "QzonePet.handleSharePetGifAnimation EncodeGif, onSuccess!");
						List<LocalImageInfo> imageFiles = new ArrayList<LocalImageInfo>();
						// LocalImageInfo can throw InvalidImageException for the written file. The
						// exception is caught and printed, so the finish log still runs.
						try {
							imageFiles.add(new LocalImageInfo(outPath));
						} catch (LocalImageInfo.InvalidImageException e) {
							e.printStackTrace();
						}

						QZLog.i("IPetUI", "publish gif mood finish");
					}

					@Override
					public void onFailed(String msg) {
						QZLog.d("IPetUI", "QzonePet.handleSharePetGifAnimation EncodeGif, onFailed :" + msg);
					}
				});
			}

		}

		public Class<?> getPetCameraActitivityClass() {
			// Returns the class rather than an intent, so callers can build their own intent or
			// compare against it.
			return QzonePetCameraActivity.class;
		}

		@Override
		public void notifyPetOnInputPanel(int panelY) {
			PetManager.g().notifyPetOnInputPanel(panelY);
		}

		@Override
		public void notifyPetInputPanelBack() {
			PetManager.g().notifyPetInputPanelBack();
		}

		@Override
		public void hidePetBubble(String uin) {
			PetManager.g().hidePetBubble(uin);
		}

		public View getCocosView() {
			return PetManager.g().getCocosView();
		}

		public void setPetPos(String uin, int x, int y) {
			PetManager.g().setPetPos(uin, x, y);
		}

		public void setPetOffsetY(String uin, int yOffset) {
			PetManager.g().setPetOffsetY(uin, yOffset);
		}

		@Override
		public void setCoverRect(int left, int top, int width, int height) {
			PetManager.g().setCoverRect(left, top, width, height);
		}

		@Override
		public void setHasCoverWidget(boolean isHasCoverWidget) {
			PetManager.g().setHasCoverWidget(isHasCoverWidget);
		}

		@Override
		public void updatePetSwitchHide(boolean hide) {
			PetManager.g().updatePetSwitchHide(hide);
		}

		@Override
		public boolean canShowPetCoverRefine(String uin) {
			return PetManager.g().canShowPetCoverRefine(uin);
		}

		@Override
		public void detachActivity(Activity activity) {
			PetManager.g().detachActivity(activity);
		}

		@Override
		public void showQuickCommentInFeedArea(int panelY) {
			PetManager.g().showQuickCommentInFeedArea(panelY);
		}
	};
	/**
	 * Service-side implementation, created once per PetModule and handed out by
	 * getServiceInterface.
	 */
	IPetService iPetService = new IPetService() {

		@Override
		public void preload() {
			PetManager.g().preload();
		}

		public void init() {
			// The result of PetManager.g() is discarded; making the call is the whole effect of
			// init.
			PetManager.g();
		}

		@Override
		public void onPetChangeFromH5() {
			PetManager.g().onPetChangeFromH5();
		}

		@Override
		public void sendPetUgcEventReq(int eventid, String strUgc, long hostuin, HashMap<String, String> extInfo, String feedUniKey, long delaytime) {
			PetManager.g().sendPetUgcEventReq(eventid, strUgc, hostuin, extInfo, feedUniKey, delaytime);
		}

		public void startFromPush() {
			PetManager.g().startFromPush();
		}

		@Override
		public boolean isSettingOpen() {
			return PetManager.g().isSettingOpen();
		}

		@Override
		public void doOnDestroy() {
			PetManager.g().doOnDestroy();
		}

		@Override
		public void startLoading() {
			PetManager.g().startLoading();
		}

		public void setFocusPetEnter(int state) {
			PetManager.g().setFocusPetEnter(state);
		}

		@Override
		public void setFocusPetVisible(boolean visible, String reason) {
			// The focus model is looked up at call time, and visibility is applied to whatever
			// getFocusUinModel returns then.
			PetModel model = PetManager.g().getFocusUinModel();
			PetManager.g().setPetVisible(model, visible, reason);
		}

		@Override
		public void attachActivity(Activity activity, long uin, boolean showPet, int scene) {
			PetManager.g().attachActivity(activity, uin, showPet, scene);
		}

		@Override
		public void doOnResume() {
			PetManager.g().doOnResume();
		}

		@Override
		public void doOnStop() {
			PetManager.g().doOnStop();
		}

		@Override
		public void setFloatPetViewVisible(boolean show, String actiontype, String reason) {
			PetManager.g().setFloatPetViewVisible(show, actiontype, reason);
		}

		public boolean isHasMyPet() {
			return PetManager.g().isHasMyPet();
		}

		public void setMyPetSwitch(boolean isHide) {
			PetManager.g().setMyPetSwitch(isHide);
		}

		public String getActionType() {
			return PetManager.g().getActionType();
		}

		public void clearCache() {
			PetManager.g().clearCache();
		}

		@Override
		public void playPetPraise(View view, String feedkeys, long hostuin) {
			PetManager.g().playPetPraise(view, feedkeys, hostuin);
		}

		@Override
		public void playPassivePraise(View view, String feedkeys, long hostuin) {
			PetManager.g().playPassivePraise(view, feedkeys, hostuin);
		}

		public long getFeedsQuickCommentIdleInterval() {
			return PetManager.g().getFeedsQuickCommentIdleInterval();
		}

		@Override
		public ArrayList<String> getQuickCommentUrlList(String keyword) {
			// Quick-comment URLs for a keyword come from PetCommentEmotionResManager, not from
			// PetManager.g(); isPetQuickCommentEnable uses the same manager.
			return PetCommentEmotionResManager.getInstance().getKeywordUrls(keyword);
		}

		public boolean processAutoPlayPraise(int position, View view, String feedkeys, long hostuin) {
			return PetManager.g().processAutoPlayPraise(position, view, feedkeys, hostuin);
		}

		public int getFocusPetVisibleState() {
			PetModel model = PetManager.g().getFocusUinModel();
			// Returns -1 when there is no focus model. Otherwise it reads the model's
			// mVisibleState field directly.
			return model != null ? model.mVisibleState : -1;
		}

		public void setFps(int fps) {
			PetManager.g().setFps(fps);
		}

		public void report(long uin, long toUin, String actionType, String subactionType, String reserves, String reserves2, String typeid) {
			// All seven arguments go unchanged to PetReport.g().report.
			PetReport.g().report(uin, toUin, actionType, subactionType, reserves, reserves2, typeid);
		}

		@Override
		public void setForbidShow(boolean isForbid) {
			PetManager.g().setForbidShow(isForbid);
		}

		public String takeShot(Activity activity) {
			// The result is whatever string ScreenShot.takeShot returns for the given activity.
			return ScreenShot.takeShot(activity);
		}

		@Override
		public void showQuickComentEmotionList(String uin, ArrayList<String> lstImages) {
			PetManager.g().showQuickComentEmotionList(uin, lstImages);
		}

		@Override
		public boolean isPetQuickCommentEnable() {
			return PetCommentEmotionResManager.getInstance().isEnable();
		}

		public void cleanPetModelQuickComment(String uin) {
			PetManager.g().cleanPetModelQuickComment(uin);
		}

		public boolean checkCanPullThisUin(String uin) {
			return PetManager.g().checkCanPullThisUin(uin);
		}

		@Override
		public void unregisterReceiver() {
			// The static PetManager.isRegisterReceiver flag is read first, so the manager's
			// unregisterReceiver runs only while that flag is true.
			if (PetManager.isRegisterReceiver) {
				PetManager.g().unregisterReceiver();
			}
		}

		@Override
		public void notifyPetQuickCommentSwitchChanged(boolean isSwitchChanged) {
			PetManager.g().notifyPetQuickCommentSwitchChanged(isSwitchChanged);
		}

		@Override
		public void setQuickCommentEnabled(boolean enabled) {
			PetManager.g().setQuickCommentEnabled(enabled);
		}

		@Override
		public void setPetVisibleByTrans(String uin, boolean visible, String reason) {
			PetManager.g().setPetVisibleByTrans(uin, visible, reason);
		}

		@Override
		public void restorePetOriPos() {
			PetManager.g().restorePetOriPos();
		}

		@Override
		public View getCocosView() {
			return PetManager.g().getCocosView();
		}

		public void enableRender(boolean enable) {
			// The boolean is forwarded with an empty string as the second argument.
			PetManager.g().enableRender(enable, "");
		}

		@Override
		public void setIsPrivateQuickComment(boolean isPrivate) {
			PetManager.g().setIsPrivateQuickComment(isPrivate);
		}
	};

	@Override
	public String getName() {
		// Fixed name and a version of 0 are what the module base class receives for this module.
		return "PetModule";
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public IPetUI getUiInterface() {
		// Returns the same IPetUI object on every call, so all callers share it.
		return iPetUI;
	}

	@Override
	public IPetService getServiceInterface() {
		// Returns the same IPetService object on every call.
		return iPetService;
	}

}
