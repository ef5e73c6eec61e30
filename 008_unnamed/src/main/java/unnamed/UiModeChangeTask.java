/*
 * Switches the video chat screen between modes 1 to 4 on the app handler in a fixed order: a
 * readiness guard, teardown shared by every transition, then one branch per target mode. The
 * activity's unmatchedTimeoutTask and reconnectTask fields are shared with this class. Every run
 * cancels both, mode 2 posts the unmatched timeout again and mode 3 posts the reconnect task
 * again, so each run restarts these timers instead of stacking them. A target outside 1 to 4 still
 * runs the shared teardown but no branch.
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
		if (activity.isFinishing() || activity.videoController == null || !activity.isActive || activity.uiManager == null) {
			if (QLog.isColorLevel()) {
				QLog.e("AVActivityQ.nearby.video_chat", 2, "parms is null");
			}
			// Returning here changes nothing: the stored mode stays as it was, and timers posted
			// by an earlier run stay pending.
			return;
		}

		if (QLog.isColorLevel()) {
			// Logged before the field is overwritten, so both values appear, for example before 2,
			// after 3.
			QLog.d("AVActivityQ.nearby.video_chat", 2, "changeUIMode before uiMode:" + activity.videoController.uiMode + ",after uiMode:" + uiMode);
		}

		((AIOAnimationControlManager) activity.appRuntime.getManager(222)).stopAnimation();

		// Clean up when leaving mode 4
		if (activity.videoController.uiMode == 4 && activity.videoController.uiMode != uiMode) {
			// This must run before the mode is written below, because the check reads the previous
			// mode. Going from 4 to 1 stops video and hides controls; going from 4 to 4 skips
			// both.
			activity.videoController.stopVideo();
			activity.uiManager.hideControls();
		}

		// Save the new mode to videoController so it knows which mode we're now in:
		activity.videoController.uiMode = uiMode;

		// Written just above, so any of the following calls that read videoController.uiMode see
		// the new mode; instanceof skips a null control UI.
		if (activity.videoCtrlUi instanceof DoubleVideoCtrlUI) {
			((DoubleVideoCtrlUI) activity.videoCtrlUi).updateLayout();
		}

		// Local video is shown only in modes 1 and 4
		if (uiMode == 1 || uiMode == 4) {
			activity.localVideoView.setVisibility(View.VISIBLE);
			activity.localVideoFrame.setVisibility(View.VISIBLE);
		} else {
			// Reached for modes 2 and 3 and for any out-of-range value.
			activity.localVideoView.setVisibility(View.GONE);
			activity.localVideoFrame.setVisibility(View.GONE);
		}

		activity.uiManager.refreshControls();

		// Cancel any pending timeout tasks so they don't fire later and change the UI unexpectedly:
		if (activity.unmatchedTimeoutTask != null) {
			// removeCallbacks drops every pending post of this runnable, so a mode 2 timeout
			// cannot fire after the screen has moved on.
			activity.appRuntime.getHandler().removeCallbacks(activity.unmatchedTimeoutTask);
		}
		// Only mode 3 with a matched user posts this again below.
		if (activity.reconnectTask != null) {
			activity.appRuntime.getHandler().removeCallbacks(activity.reconnectTask);
		}
		if (activity.videoCtrlUi != null) {
			activity.videoCtrlUi.refreshUi();
		}

		// Reset on every transition, whatever the target mode.
		activity.appRuntime.getVideoManager().mediaReady = false;

		AVActivity.refreshVideoViews(activity);
		// Stats are cleared on every transition, including 4 to 4.
		activity.videoController.getVideoStats().clear();

		// Only a switch into mode 4 keeps the call timer running and the filter panel unreleased;
		// for example, 4 to 1 stops the timer and releases the panel.
		if (uiMode != 4) {
			activity.callTimer.stop();
			if (null != activity.filterPanel) {
				activity.filterPanel.release();
			}
		}

		// Runs for every mode before the per-mode setup, so each branch below starts from this
		// reset.
		activity.resetCallUi();

		// ==================== MODE-SPECIFIC UI SETUP ====================

		if (1 == uiMode) {
			// Idle mode hides all partner views, drops the matched user and fully resets the
			// filter panel, then stops capture and clears any pending fun call.
			activity.partnerView.setVisibility(View.GONE);
			activity.partnerView.clear();
			activity.partnerInfoView.setVisibility(View.GONE);
			activity.avatarPlaceholder.setVisibility(View.GONE);
			activity.partnerView.setAvatar(null);
			AVActivity.resetMatchedUser(activity);
			if(activity.filterPanel != null) {
				activity.filterPanel.hide();
				activity.filterPanel.clear();
				activity.filterPanel.reset();
			}
			activity.uiManager.showIdle();
			AVActivity.setLocalViewVisible(activity, true);
			activity.appRuntime.getVideoManager().stopCapture();
			activity.appRuntime.getVideoManager().pendingFunCall = null;
		} else if (2 == uiMode) {
			// Mode 2 marks the runtime as in a call and sets matchState to 1 before any partner is
			// matched.
			activity.appRuntime.isInCall = true;
			activity.waitingAnim.start();
			activity.matchState = 1;

			activity.partnerAvatarView.setVisibility(View.VISIBLE);
			activity.partnerAvatarView.startLoading();

			AVActivity.updateLocalView(activity, false, 0);
			// The partner view is busy and holds the avatar here; mode 3 sets busy to false and
			// detaches the avatar.
			activity.partnerView.setBusy(true);
			activity.partnerView.setVisibility(View.VISIBLE);
			activity.partnerInfoView.setVisibility(View.VISIBLE);
			activity.avatarPlaceholder.setVisibility(View.GONE);
			activity.partnerView.setAvatar(activity.partnerAvatarView);

			// With no curFilter, the partner view keeps whatever gender it already had.
			if (activity.videoController.curFilter != null) {
				activity.partnerView.setGender(activity.videoController.curFilter.gender);
			}

			// A panel that is showing is paused, then resumed; a hidden or null panel is left
			// alone.
			if (null != activity.filterPanel && activity.filterPanel.isShowing()) {
				activity.filterPanel.pause();
				activity.filterPanel.resume();
			}

			activity.uiManager.showLoading();

			// Start 60-second timeout for finding a partner
			if (activity.unmatchedTimeoutTask == null) {
				// Built once and kept in the activity, so later mode 2 entries reuse this
				// instance, and the removeCallbacks above can find it.
				activity.unmatchedTimeoutTask = new UnmatchedTimeoutTask(this);
			}

			activity.videoCtrlUi.avatarView.setVisibility(View.GONE);

			// The earlier removeCallbacks cleared any older post, so each entry to mode 2 starts
			// the full window again instead of keeping an older deadline.
			activity.appRuntime.getHandler().postDelayed(activity.unmatchedTimeoutTask, 60000L);
			activity.appRuntime.getVideoManager().pendingFunCall = null;
		} else if (3 == uiMode) {
			// With no matched user this branch only logs, so no profile is filled in and no
			// reconnect task is posted.
			if (activity.videoController.matchedUser == null) {
				if (QLog.isColorLevel()) {
					QLog.e("AVActivityQ.nearby.video_chat", 2, "mVideoController.matchedUser == null");
				}
			} else {
				activity.partnerInfoView.setVisibility(View.GONE);
				activity.uiManager.showLoading();

				activity.videoCtrlUi.avatarView.setVisibility(View.GONE);
				AVActivity.updateLocalView(activity, false, 0);
				activity.avatarPlaceholder.setVisibility(View.VISIBLE);

				activity.partnerView.setBusy(false);
				activity.partnerView.setVisibility(View.VISIBLE);
				activity.partnerView.setAvatar(null);

				// Load the partner's avatar when the head URL is valid
				if (HttpUtil.isValidUrl(activity.videoController.matchedUser.headUrl)) {
					// Shown while the image loads and if it fails
					Drawable drawable = activity.mContext.getResources().getDrawable(R.drawable.h001);
					// Reached only for a valid head URL; otherwise partnerAvatarView keeps the
					// image it already had.
					URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
					options.mLoadingDrawable = drawable;
					options.mFailedDrawable = drawable;
					URLDrawable myDrawable = URLDrawable.getDrawable(activity.videoController.matchedUser.headUrl, options);
					// The drawable is tagged with a 1000 by 1000 size and decoded by the avatar
					// handler.
					myDrawable.setTag(URLDrawableDecodeHandler.makeSizeTag(1000, 1000));
					myDrawable.setDecodeHandler(URLDrawableDecodeHandler.AVATAR_HANDLER);
					activity.partnerAvatarView.setImageDrawable(myDrawable);

					activity.partnerAvatarView.setPlaceholder(activity.partnerView.getAvatar());
				}

				// Appending an empty string turns the uin into text, for example 10001 becomes
				// "10001". The icon that follows is male only when gender is 1, so 0, 2 or any
				// other value gets the female icon.
				activity.uinText.setText(activity.videoController.matchedUser.uin + "");
				
				// Show gender icon next to the text:
				activity.uinText.setCompoundDrawablesWithIntrinsicBounds(
						activity.getResources()
								.getDrawable(activity.videoController.matchedUser.gender == 1 ? R.drawable.lbs_male : R.drawable.lbs_female),
						null, null, null);
				
				// Show location if available:
				if (!TextUtils.isEmpty(activity.videoController.matchedUser.city)) {
					activity.locationText.setText(activity.videoController.matchedUser.city);
					activity.locationText.setVisibility(View.VISIBLE);
				} else {
					activity.locationText.setVisibility(View.GONE);  // Hide if no location
				}
				activity.nameText.setText(activity.videoController.matchedUser.nickname);
				
				// The level gets an LV prefix, for example level 12 shows as LV12.
				activity.levelText.setText("LV" + activity.videoController.matchedUser.level);
				activity.signatureText.setText(activity.videoController.matchedUser.signature);

				DoubleVideoCtrlUI doubleVideoCtrlUI = ((DoubleVideoCtrlUI) activity.videoCtrlUi);
				// The partner id is the matched user's roomId, the same value mode 4 later gives
				// the call timer.
				doubleVideoCtrlUI.setPartnerId(activity.videoController.matchedUser.roomId);

				// If connection doesn't start in 20 seconds, try reconnecting:
				if (activity.reconnectTask == null) {
					activity.reconnectTask = new ReconnectTask(this);
				}

				// Fires once unless a later mode change cancels it first; it then clears pending
				// users and calls setState(3, 2).
				activity.appRuntime.getHandler().postDelayed(activity.reconnectTask, 20000L);
			}

		} else if (4 == uiMode) {
			// Mode 4 hides every partner overlay view and the avatar placeholder, and shows the
			// idle controls.
			activity.partnerView.setVisibility(View.GONE);
			activity.partnerView.clear();
			activity.partnerInfoView.setVisibility(View.GONE);
			activity.partnerAvatarView.startLoading();
			activity.partnerAvatarView.setVisibility(View.GONE);
			activity.avatarPlaceholder.setVisibility(View.GONE);
			activity.partnerView.setAvatar(null);
			activity.uiManager.showIdle();
			activity.videoCtrlUi.avatarView.setVisibility(View.GONE);

			if (null != activity.filterPanel) {
				activity.filterPanel.hide();
				activity.filterPanel.clear();
				// The local view is made visible and the timer gets the panel's filter id only
				// when a filter panel exists.
				AVActivity.setLocalViewVisible(activity, true);
				activity.callTimer.setFilterId(activity.filterPanel.getFilterId());
			}
			
			// Apply the room's default duration if present
			room$RoomInfo info = activity.videoController.roomInfo;
			// has() tells whether the room info carries a default duration; without one, the call
			// timer keeps its current duration.
			if (info != null && info.int32_default_duration.has()) {
				activity.callTimer.setDuration(info.int32_default_duration.get());
			}
			
			// The room id and any charge apply only with a matched user.
			if (activity.videoController.matchedUser != null) {
				activity.callTimer.setRoomId(activity.videoController.matchedUser.roomId);

				// Charge for a paid filter
				if (null != activity.videoController.curFilter && activity.videoController.curFilter.price > 0) {
					// Charged only for a price above 0. For example, price 10 with gender 1
					// charges 10 and shows 成功匹配到男生，花费10金豆.
					PayHelper.pay(activity.appRuntime, activity.videoController.curFilter.itemId, activity.videoController.curFilter.price);
					String gender = activity.videoController.matchedUser.gender == 1 ? "男生" : "女生";  // Male/Female
					activity.showTip("成功匹配到" + gender + "，花费" + activity.videoController.curFilter.price + "金豆");
				} else if (QLog.isColorLevel()) {
					// For a missing or free filter, when color logging is on, this records whether
					// curFilter is null and, if it is present, its itemId, price and itemName.
					StringBuilder sb = new StringBuilder();
					sb.append("curFilter==null?").append((null == activity.videoController.curFilter)).append(", ")
							.append((null == activity.videoController.curFilter) ? "" : (activity.videoController.curFilter.itemId + ","
									+ activity.videoController.curFilter.price + ", " + activity.videoController.curFilter.itemName));

					QLog.w("PayHelper", 2, sb.toString());
				}
			}
			
			// Set for mode 4 whether or not a user was matched.
			activity.uiManager.setState(2);

			if (activity.videoCtrlUi instanceof DoubleVideoCtrlUI) {
				// The matched user is passed on only to a DoubleVideoCtrlUI and only when it is
				// non-null.
				if (activity.videoController.matchedUser != null) {
					((DoubleVideoCtrlUI) activity.videoCtrlUi).setMatchedUser(activity.videoController.matchedUser);
				}
			}
		}
	}
}
