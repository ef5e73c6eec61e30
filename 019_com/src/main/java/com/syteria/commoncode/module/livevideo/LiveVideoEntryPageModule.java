/*
 * Routes the lifecycle, input and event callbacks of three kinds of shell activities to view
 * controllers built per activity. The UI interface object receives each callback together with its
 * activity. Reward-gift and gift-praise-select callbacks go to a single controller held in a
 * field. Live-video callbacks go to whichever controller in a history list was built for that
 * activity, so several live-video activities can be tracked at once. A create callback must come
 * before the other callbacks for an activity; until then they find no controller and do nothing,
 * and after destroy the controller is dropped again.
 */
package com.syteria.commoncode.module.livevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.controller.RewardGiftViewController;
import com.syteria.commoncode.module.livevideo.controller.RewardPraiseSelectViewController;
import com.syteria.proxy.livevideocomponent.ILiveVideoEntryPageService;
import com.syteria.proxy.livevideocomponent.ILiveVideoEntryPageUI;
import com.tencent.component.utils.event.Event;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The generic arguments tie the module to the UI and service interface types that getUiInterface
 * and getServiceInterface hand out.
 */
public class LiveVideoEntryPageModule extends com.syteria.module.Module<ILiveVideoEntryPageUI, ILiveVideoEntryPageService> {
	/**
	 * Controller of the most recently created gift-praise-select activity; it is null before the
	 * first create and after the matching destroy.
	 */
	private RewardPraiseSelectViewController giftPraiseViewController;
	/**
	 * Live-video controllers in creation order. The list is created on the first add, so null
	 * means none has been added yet. Lookups match by activity identity, so each live-video
	 * activity keeps its own controller.
	 */
	private ArrayList<BaseViewController> mHistoryControllerList;
	/**
	 * Scratch slot that every live-video callback overwrites with the controller it looked up. It
	 * carries no meaning from one callback to the next, and destroy resets it to null so the
	 * destroyed controller is not kept reachable through it.
	 */
	private BaseViewController mTmpLiveVideoViewController;
	/**
	 * Controller of the most recently created reward-gift activity; it is null before the first
	 * create and after the matching destroy.
	 */
	private RewardGiftViewController rewardGiftViewController;
	private ILiveVideoEntryPageUI iEntryPageUI = new ILiveVideoEntryPageUI() {
		public void onRewardGiftActivityCreate(Activity activity, Bundle savedInstanceState) {
			// A second create replaces the reference without touching the earlier controller.
			// Later callbacks from the earlier activity then fail the identity check and are
			// dropped.
			LiveVideoEntryPageModule.this.rewardGiftViewController = new RewardGiftViewController(activity);
			LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityCreate(activity, savedInstanceState);
		}

		public void onRewardGiftActivityResume(Activity activity) {
			// The reference comparison drops callbacks from any activity other than the one the
			// current controller was built with, for example an older instance that is still
			// finishing.
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityResume(activity);
			}
		}

		public void onRewardGiftActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityWindowFocusChanged(activity, hasFocus);
			}
		}

		public void onRewardGiftActivityDestroy(Activity activity) {
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityDestroy(activity);
				// Clearing the field after destroy turns every later reward-gift callback into a
				// no-op until the next create.
				LiveVideoEntryPageModule.this.rewardGiftViewController = null;
			}
		}

		public void onRewardGiftActivityEventUIThread(Activity activity, Event event) {
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onEventUIThread(event);
			}
		}

		public boolean onRewardGiftActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityKeyDown(activity, keyCode, event);
			}
			// The controller is called for its side effects only; this method returns false
			// whether or not a controller matched.
			return false;
		}

		public void onRewardGiftActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityResult(activity, requestCode, resultCode, data);
			}
		}

		public boolean onRewardGiftActivityTouchEvent(Activity activity, MotionEvent event) {
			// Unlike key-down, touch returns the controller's own answer when the activity matches
			// and false otherwise.
			if (LiveVideoEntryPageModule.this.rewardGiftViewController == null || activity != LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				return false;
			}
			return LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityTouchEvent(activity, event);
		}

		public void onRewardGiftActivityFinish(Activity activity) {
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onShellActivityFinish(activity);
			}
		}

		public void onLiveVideoActivityCreate(Activity activity, Bundle savedInstanceState) {
			// Each live-video create adds a new controller instead of replacing one, so live-video
			// activities that are already open keep theirs.
			LiveVideoViewController liveController = new LiveVideoViewController(activity);
			liveController.onShellActivityCreate(activity, savedInstanceState);
			LiveVideoEntryPageModule.this.addToHistoryControllerList(liveController);
		}

		public boolean onLiveVideoActivityTouchEvent(Activity activity, MotionEvent event) {
			// A linear search by activity identity; it yields null when nothing was created for
			// this activity or the list was never created.
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityTouchEvent(activity, event);
			}
			// The controller's touch result is discarded, so this method returns false in all
			// cases.
			return false;
		}

		public boolean onLiveVideoActivityDispatchTouchEvent(Activity activity, MotionEvent event) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				// Dispatch is the touch path that runs before onLiveVideoActivityTouchEvent; it
				// uses the same lookup and likewise returns false.
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.dispatchShellActivityTouchEvent(activity, event);
			}
			return false;
		}

		public void onLiveVideoActivityResume(Activity activity) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityResume(activity);
			}
		}

		public void onLiveVideoActivityStart(Activity activity) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityStart(activity);
			}
		}

		public void onLiveVideoActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityWindowFocusChanged(activity, hasFocus);
			}
		}

		public void onLiveVideoActivityPause(Activity activity) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityPause(activity);
			}
		}

		public void onLiveVideoActivityStop(Activity activity) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityStop(activity);
			}
		}

		public void onLiveVideoActivityDestroy(Activity activity) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityDestroy(activity);
			}
			// This runs even when the lookup found nothing. removeFromHistoryControllerList
			// returns false for a null controller, so the list is left unchanged in that case.
			LiveVideoEntryPageModule.this.removeFromHistoryControllerList(LiveVideoEntryPageModule.this.mTmpLiveVideoViewController);
			// Resetting the scratch slot keeps the destroyed controller from staying reachable
			// through it.
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = null;
		}

		public void onLiveVideoActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityResult(activity, requestCode, resultCode, data);
			}
		}

		public void onLiveVideoActivityFinish(Activity activity) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityFinish(activity);
			}
		}

		public boolean onLiveVideoActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController == null) {
				return false;
			}
			// Here the controller's key result is passed through, unlike the reward-gift and
			// gift-praise-select key-down callbacks, which return false in every case.
			return LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityKeyDown(activity, keyCode, event);
		}

		public void onLiveVideoActivityEventUIThread(Activity activity, Event event) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onEventUIThread(event);
			}
		}

		public void onLiveVideoActivityNewIntent(Activity activity, Intent intent) {
			LiveVideoEntryPageModule.this.mTmpLiveVideoViewController = LiveVideoEntryPageModule.this.getHistoryController(activity);
			if (LiveVideoEntryPageModule.this.mTmpLiveVideoViewController != null) {
				LiveVideoEntryPageModule.this.mTmpLiveVideoViewController.onShellActivityNewIntent(activity, intent);
			}
		}

		public void onGiftPraiseSelectActivityCreate(Activity activity, Bundle savedInstanceState) {
			// As with reward-gift, a new create replaces the field, so callbacks from a previous
			// gift-praise-select activity no longer pass the identity check.
			LiveVideoEntryPageModule.this.giftPraiseViewController = new RewardPraiseSelectViewController(activity);
			LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityCreate(activity, savedInstanceState);
		}

		public void onGiftPraiseSelectActivityResume(Activity activity) {
			if (LiveVideoEntryPageModule.this.giftPraiseViewController != null && activity == LiveVideoEntryPageModule.this.giftPraiseViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityResume(activity);
			}
		}

		public void onGiftPraiseSelectActivityDestroy(Activity activity) {
			if (LiveVideoEntryPageModule.this.giftPraiseViewController != null && activity == LiveVideoEntryPageModule.this.giftPraiseViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityDestroy(activity);
				LiveVideoEntryPageModule.this.giftPraiseViewController = null;
			}
		}

		public void onGiftPraiseSelectActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
			if (LiveVideoEntryPageModule.this.giftPraiseViewController != null && activity == LiveVideoEntryPageModule.this.giftPraiseViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityResult(activity, requestCode, resultCode, data);
			}
		}

		public void onGiftPraiseSelectActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
			if (LiveVideoEntryPageModule.this.giftPraiseViewController != null && activity == LiveVideoEntryPageModule.this.giftPraiseViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityWindowFocusChanged(activity, hasFocus);
			}
		}

		public boolean onGiftPraiseSelectActivityTouchEvent(Activity activity, MotionEvent event) {
			if (LiveVideoEntryPageModule.this.giftPraiseViewController != null && activity == LiveVideoEntryPageModule.this.giftPraiseViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityTouchEvent(activity, event);
			}
			// The controller's touch result is not used; false is returned in every case.
			return false;
		}

		public boolean onGiftPraiseSelectActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
			if (LiveVideoEntryPageModule.this.giftPraiseViewController != null && activity == LiveVideoEntryPageModule.this.giftPraiseViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityKeyDown(activity, keyCode, event);
			}
			// The controller's key result is not used either; false is returned in every case.
			return false;
		}

		public void onGiftPraiseSelectActivityFinish(Activity activity) {
			if (LiveVideoEntryPageModule.this.giftPraiseViewController != null && activity == LiveVideoEntryPageModule.this.giftPraiseViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.giftPraiseViewController.onShellActivityFinish(activity);
			}
		}
	};
	/**
	 * The service side forwards handler messages to the reward-gift controller. It uses the same
	 * null and activity-identity check as the UI callbacks, so messages arriving after destroy or
	 * from another activity are dropped.
	 */
	private ILiveVideoEntryPageService iEntryPageService = new ILiveVideoEntryPageService() {
		public void onRewardGiftHandleMessage(Activity activity, Message msg) {
			if (LiveVideoEntryPageModule.this.rewardGiftViewController != null && activity == LiveVideoEntryPageModule.this.rewardGiftViewController.getShellActivity()) {
				LiveVideoEntryPageModule.this.rewardGiftViewController.onHandleMessage(msg);
			}
		}
	};

	/**
	 * Returns the first controller whose shell activity is the given object, compared by
	 * reference. A null activity or a list that was never created gives null right away.
	 */
	private BaseViewController getHistoryController(Activity activity) {
		if (this.mHistoryControllerList == null || activity == null) {
			return null;
		}
		Iterator<BaseViewController> iterator = this.mHistoryControllerList.iterator();
		while (iterator.hasNext()) {
			BaseViewController curController = iterator.next();
			if (curController == null) {
				// Null entries are pruned while scanning, through the iterator so that the
				// iteration stays valid. Pruning only reaches entries before the match; entries
				// after a returned match are not visited.
				iterator.remove();
			} else if (curController.getShellActivity() == activity) {
				// Returning at the first match is enough because addToHistoryControllerList
				// creates one controller for each live-video create.
				return curController;
			}
		}
		return null;
	}

	/**
	 * Appends a controller, creating the list on first use, and reports whether the list changed.
	 * It returns false for null and for a controller already present.
	 */
	private boolean addToHistoryControllerList(BaseViewController controller) {
		if (controller == null) {
			return false;
		}
		if (this.mHistoryControllerList == null) {
			this.mHistoryControllerList = new ArrayList<>();
			this.mHistoryControllerList.add(controller);
			return true;
		} else if (this.mHistoryControllerList.contains(controller)) {
			return false;
		} else {
			this.mHistoryControllerList.add(controller);
			return true;
		}
	}

	private boolean removeFromHistoryControllerList(BaseViewController controller) {
		// Short-circuits on a null controller or a list that was never created, so the live-video
		// destroy path can pass the lookup result straight in. Otherwise it returns whether an
		// entry was actually removed.
		return controller != null && this.mHistoryControllerList != null && this.mHistoryControllerList.remove(controller);
	}

	/**
	 * Returns the same UI callback object on every call, so all callers share one routing state.
	 */
	public ILiveVideoEntryPageUI getUiInterface() {
		return this.iEntryPageUI;
	}

	public ILiveVideoEntryPageService getServiceInterface() {
		return this.iEntryPageService;
	}

	public String getName() {
		return "LiveVideoEntryPageModule";
	}

	public int getVersion() {
		return 0;
	}
}
