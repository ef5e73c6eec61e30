/*
 * Switches the video chat screen between four UI modes, applying shared teardown first and then
 * the views and timers of the target mode. Every run cancels the two timeout tasks held on the
 * activity. Mode 2 re-arms delayedTask as a 60-second UnmatchedTimeoutTask and mode 3 re-arms
 * tipsDismissTask as a 20-second ReconnectTask, so the next mode change cancels whichever is
 * waiting. The controller's uiMode is written before the mode-specific block, and other code such
 * as HeaderBroadcastReceiver reads it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.data.PayHelper;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;
import com.tencent.mobileqq.nearbyvideochat.ui.FilterChatPartnerJsonData$FilterItem;
import com.tencent.mobileqq.troop.utils.AIOAnimationControlManager;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.qphone.base.util.QLog;

import tencent.im.oidb.room.room$RoomInfo;

/**
 * Runnable that switches the video chat screen to a new UI mode (1 to 4)
 * and sets up the views and timers for that mode.
 */
public class UiModeChangeTask implements Runnable
{
	// Activity whose views and state are updated
	final AVActivity activity;
	
	// The UI mode to switch to
	final int uiMode;
	
	/**
	 * Constructor that stores the parent activity and target UI mode.
	 * 
	 * @param activity The parent AVActivity that contains UI elements and state
	 * @param uiMode The UI mode to change to
	 */
	public UiModeChangeTask(AVActivity activity, int uiMode) {
		this.activity = activity;
		this.uiMode = uiMode;
	}
	
	
	/**
	 * Applies the UI mode transition.
	 */
	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEZbSFapJ7w4BOMo72L0F82CdtG3II96uouwhqtYI6VRw==");
		// Skip when the activity is finishing or not ready
		if (activity.isFinishing() || activity.videoController == null || !activity.uiReady || activity.videoLayerUi == null) {
			if (QLog.isColorLevel()) {
				QLog.e("AVActivityQ.nearby.video_chat", 2, "parms is null");
			}
			return;
		}

		if (QLog.isColorLevel()) {
			// This is logged before uiMode is overwritten, so the controller still holds the old
			// mode.
			QLog.d("AVActivityQ.nearby.video_chat", 2, "changeUIMode before uiMode:" + activity.videoController.uiMode + ",after uiMode:" + uiMode);
		}

		((AIOAnimationControlManager) activity.appInterface.getManager(222)).stopAnimation();

		// Clean up when leaving mode 4
		if (activity.videoController.uiMode == 4 && activity.videoController.uiMode != uiMode) {
			// The check compares the controller's current mode with the target, so re-applying
			// mode 4 keeps video running; it must run before uiMode is replaced below.
			activity.videoController.stopVideo();
			activity.videoLayerUi.hideControls();
		}

		// Save the new mode to videoController so it knows which mode we're now in:
		activity.videoController.uiMode = uiMode;

		if (activity.videoControlUi instanceof DoubleVideoCtrlUI) {
			((DoubleVideoCtrlUI) activity.videoControlUi).updateLayout();
		}

		// Local video is shown only in modes 1 and 4
		if (uiMode == 1 || uiMode == 4) {
			activity.videoLayerUi.setLocalVideo(true, false);
		} else {
			activity.videoLayerUi.setLocalVideo(false, false);
		}

		activity.videoLayerUi.refreshControls();

		// Cancel any pending timeout tasks so they don't fire later and change the UI unexpectedly:
		if (activity.delayedTask != null) {
			// Both timeouts are removed on every transition, so a pending search or connect timer
			// from the previous mode cannot fire after it; modes 2 and 3 post fresh ones below.
			activity.appInterface.getHandler().removeCallbacks(activity.delayedTask);
		}
		if (activity.tipsDismissTask != null) {
			activity.appInterface.getHandler().removeCallbacks(activity.tipsDismissTask);
		}
		if (activity.videoControlUi != null) {
			activity.videoControlUi.refreshUi();
		}

		// mediaReady is reset on every transition, including a re-entry into mode 4.
		activity.videoController.mediaReady = false;

		AVActivity.refreshVideoViews(activity);
		activity.videoController.getVideoStats().clear();

		// Any target other than mode 4 stops the chat timer and releases the effect filter panel;
		// entering mode 4 keeps both.
		if (uiMode != 4) {
			activity.videoController.getChatTimer().stop();
			if (null != activity.effectFilterPanel) {
				activity.effectFilterPanel.release();
			}
		}

		activity.resetCallUi();

		// ==================== MODE-SPECIFIC UI SETUP ====================

		if (1 == uiMode) {
			// Mode 1, idle: hides the search and info views, resets the matched user and the
			// filter panel, shows local video, stops capture and drops any pending fun call.
			activity.searchView.setVisibility(View.GONE);
			activity.searchView.clear();
			activity.infoLayout.setVisibility(View.GONE);
			activity.refreshButton.setVisibility(View.GONE);
			activity.searchView.setAvatar(null);
			AVActivity.resetMatchedUser(activity);
			if(activity.effectFilterPanel != null) {
				activity.effectFilterPanel.hide();
				activity.effectFilterPanel.clear();
				activity.effectFilterPanel.reset();
			}
			activity.videoLayerUi.showIdle();
			AVActivity.setLocalViewVisible(activity, true);
			activity.videoController.stopCapture();
			activity.videoController.pendingFunCall = null;
		} else if (2 == uiMode) {
			// Mode 2, searching: flags the app interface as in a call, sets controller state 1,
			// starts the search view with the own head image as avatar, and applies the gender
			// from the partner filter when one is set.
			activity.appInterface.isInCall = true;
			activity.searchView.start();
			activity.videoController.state = 1;

			activity.headImage.setVisibility(View.VISIBLE);
			activity.headImage.startLoading();

			AVActivity.updateLocalView(activity, false, 0);
			activity.searchView.setBusy(true);
			activity.searchView.setVisibility(View.VISIBLE);
			activity.infoLayout.setVisibility(View.VISIBLE);
			activity.refreshButton.setVisibility(View.GONE);
			activity.searchView.setAvatar(activity.headImage);

			if (activity.videoController.filterItem != null) {
				activity.searchView.setGender(activity.videoController.filterItem.filterType);
			}

			if (null != activity.effectFilterPanel && activity.effectFilterPanel.isShowing()) {
				activity.effectFilterPanel.pause();
				activity.effectFilterPanel.resume();
			}

			activity.videoLayerUi.showLoading();

			// Start 60-second timeout for finding a partner
			if (activity.delayedTask == null) {
				// The timeout task is created once and reused, and it is the same instance removed
				// at the top. Repeated entries into mode 2 therefore restart one 60-second
				// countdown rather than stacking several.
				activity.delayedTask = new UnmatchedTimeoutTask(this);
			}

			// videoControlUi is used here and in modes 3 and 4 without a null check, so those
			// modes need it set.
			activity.videoControlUi.avatarView.setVisibility(View.GONE);

			activity.appInterface.getHandler().postDelayed(activity.delayedTask, 60000L);
			activity.videoController.pendingFunCall = null;
		} else if (3 == uiMode) {
			// With no matched user, mode 3 only writes a log line and arms no reconnect timer; the
			// screen keeps the state set above.
			if (activity.videoController.matchedUser == null) {
				if (QLog.isColorLevel()) {
					QLog.e("AVActivityQ.nearby.video_chat", 2, "mVideoController.matchedUser == null");
				}
			} else {
				activity.infoLayout.setVisibility(View.GONE);
				activity.videoLayerUi.showLoading();

				activity.videoControlUi.avatarView.setVisibility(View.GONE);
				AVActivity.updateLocalView(activity, false, 0);
				activity.refreshButton.setVisibility(View.VISIBLE);

				activity.searchView.setBusy(false);
				activity.searchView.setVisibility(View.VISIBLE);
				activity.searchView.setAvatar(null);

				// Load the partner's avatar when the head URL is valid
				if (HttpUtil.isValidUrl(activity.videoController.matchedUser.headUrl)) {
					// Shown while the image loads and if it fails
					Drawable drawable = activity.getResources().getDrawable(R.drawable.h001);
					// One placeholder drawable stands in both while loading and on failure. The
					// decode is tagged for 1000 by 1000 and uses the avatar decode handler.
					URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
					options.mLoadingDrawable = drawable;
					options.mFailedDrawable = drawable;
					URLDrawable myDrawable = URLDrawable.getDrawable(activity.videoController.matchedUser.headUrl, options);
					myDrawable.setTag(URLDrawableDecodeHandler.makeSizeTag(1000, 1000));
					myDrawable.setDecodeHandler(URLDrawableDecodeHandler.AVATAR_HANDLER);
					activity.headImage.setImageDrawable(myDrawable);

					activity.headImage.setPlaceholder(activity.searchView.getAvatar());
				}

				// ageText shows the matched user's uin, with the male icon when gender is 1 and
				// the female icon for any other value.
				activity.ageText.setText(activity.videoController.matchedUser.uin + "");
				
				// Show gender icon next to the text:
				activity.ageText.setCompoundDrawablesWithIntrinsicBounds(
						activity.getResources()
								.getDrawable(activity.videoController.matchedUser.gender == 1 ? R.drawable.lbs_male : R.drawable.lbs_female),
						null, null, null);
				
				// Show location if available:
				if (!TextUtils.isEmpty(activity.videoController.matchedUser.city)) {
					activity.distanceText.setText(activity.videoController.matchedUser.city);
					activity.distanceText.setVisibility(View.VISIBLE);
				} else {
					activity.distanceText.setVisibility(View.GONE);  // Hide if no location
				}
				activity.searchNameText.setText(activity.videoController.matchedUser.nickname);
				
				// The level gets an LV prefix; for example, level 5 becomes LV5.
				activity.levelText.setText("LV" + activity.videoController.matchedUser.level);
				activity.notifyText.setText(activity.videoController.matchedUser.signature);

				// Mode 3 requires videoControlUi to be a DoubleVideoCtrlUI, because this cast has
				// no instanceof check.
				DoubleVideoCtrlUI doubleVideoCtrlUI = ((DoubleVideoCtrlUI) activity.videoControlUi);
				doubleVideoCtrlUI.setPartnerId(activity.videoController.matchedUser.roomId);

				// If connection doesn't start in 20 seconds, try reconnecting:
				if (activity.tipsDismissTask == null) {
					// Like delayedTask, this task is created once and re-posted. It fires 20
					// seconds later unless a mode change removes it first, and it then restarts
					// matching.
					activity.tipsDismissTask = new ReconnectTask(this);
				}

				activity.appInterface.getHandler().postDelayed(activity.tipsDismissTask, 20000L);
			}

		} else if (4 == uiMode) {
			// Mode 4, in chat: hides the search, info, head image and refresh views, shows the
			// idle video layer, and, when a filter panel exists, hides it and reports state 3 with
			// the panel's filter id.
			activity.searchView.setVisibility(View.GONE);
			activity.searchView.clear();
			activity.infoLayout.setVisibility(View.GONE);
			activity.headImage.startLoading();
			activity.headImage.setVisibility(View.GONE);
			activity.refreshButton.setVisibility(View.GONE);
			activity.searchView.setAvatar(null);
			activity.videoLayerUi.showIdle();
			activity.videoControlUi.avatarView.setVisibility(View.GONE);

			if (null != activity.effectFilterPanel) {
				activity.effectFilterPanel.hide();
				activity.effectFilterPanel.clear();
				AVActivity.setLocalViewVisible(activity, true);
				activity.videoController.reportState(3, String.valueOf(activity.effectFilterPanel.getFilterId()));
			}
			
			// Apply the room's default duration if present
			room$RoomInfo info = activity.videoController.roomInfo;
			// The room's default duration overrides the countdown limit only when that protobuf
			// field is set; otherwise the earlier limit stays.
			if (info != null && info.int32_default_duration.has()) {
				activity.countdownCtrl.setMaxChatTimeLimit(info.int32_default_duration.get());
			}
			
			if (activity.videoController.matchedUser != null) {
				activity.countdownCtrl.setTimerType(activity.videoController.matchedUser.likeState);

				// Charge for a paid filter
				if (null != activity.videoController.filterItem && activity.videoController.filterItem.productPrice > 0) {
					PayHelper.pay(activity.appInterface, activity.videoController.filterItem.productId, activity.videoController.filterItem.productPrice);
					String gender = activity.videoController.matchedUser.gender == 1 ? "男生" : "女生";  // Male/Female
					activity.showTip("成功匹配到" + gender + "，花费" + activity.videoController.filterItem.productPrice + "金豆");
				} else if (QLog.isColorLevel()) {
					StringBuilder sb = new StringBuilder();
					sb.append("filterItem==null?").append((null == activity.videoController.filterItem)).append(", ")
							.append((null == activity.videoController.filterItem) ? "" : (activity.videoController.filterItem.productId + ","
									+ activity.videoController.filterItem.productPrice + ", " + activity.videoController.filterItem.title));

					QLog.w("PayHelper", 2, sb.toString());
				}
			}
			
			// setState(2) is applied in mode 4 whether or not a matched user exists.
			activity.videoLayerUi.setState(2);

			if (activity.videoControlUi instanceof DoubleVideoCtrlUI) {
				if (activity.videoController.matchedUser != null) {
					((DoubleVideoCtrlUI) activity.videoControlUi).setMatchedUser(activity.videoController.matchedUser);
				}
			}
		}
	}
}
