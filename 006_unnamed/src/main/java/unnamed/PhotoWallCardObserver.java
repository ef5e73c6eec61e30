/*
 * Receives card callbacks and feeds them into PhotoWallActivity, updating its album count, maximum
 * photo count and photo wall views. Album and paged-key replies drive a paging loop. When
 * albumPhotoNum exceeds the number of keys held locally, a message with what 3, the local count in
 * arg1 and a page marker in obj is posted to activity.photoUri with a one-second delay, and the
 * next page reply repeats the check. Failures are retried through delayed messages while initState
 * or lastLoadState is below 3, then reported with showError or a toast.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

/**
 * Card callbacks for the photo wall. Handlers act only when activity.uin equals the
 * card's uin or the given uin, so other cards are ignored.
 */
public class PhotoWallCardObserver extends CardObserver {
	final PhotoWallActivity activity;

	public PhotoWallCardObserver(PhotoWallActivity a) {
		activity = a;
	}

	protected void onCardInitComplete3(boolean isSuccess, Card card,
			boolean isUpdateNotify, int pictureDiffNum) {
		// A reply whose pictureDiffNum does not equal this activity's hashCode is dropped, so only
		// init results tagged with this activity instance are handled.
		if (pictureDiffNum != activity.hashCode()){
			return;
		}
		    
		if (QLog.isColorLevel()) {
			QLog.d("Q.profilecard.PhotoWall", 2,
					"onCardInitComplete() isSuccess = " + isSuccess);
		}
		if (card != null && activity.uin.equals(card.uin)) {
			activity.onCardInitComplete2(card);
		} else {
			if (QLog.isColorLevel()) {
				QLog.d("Q.profilecard.PhotoWall", 2,
						"onCardInitComplete() invalid param");
			}
			return;
		}
	}

	protected void onCardDownload2(boolean isSuccess, Card card) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.profilecard.PhotoWall", 2,
					"onCardDownload() isSuccess = " + isSuccess);
		}

		if (card != null && activity.uin.equals(card.uin)) {
			activity.onCardInitComplete2(card);
		}
	}

	protected void onReqAlbum3(boolean isSuccess, Card card, boolean isInc) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.profilecard.PhotoWall", 2,
					"onReqAlbum() isSuccess = " + isSuccess);
		}

		if (card != null && activity.uin.equals(card.uin)) {
			if (isSuccess) {
				activity.albumPhotoNum = card.iFaceNum;
				// The maximum is recomputed from the previous maximum and the new album count each
				// time.
				activity.maxPhotoCount = activity.computeCurMaxPhotoCount2(
						activity.maxPhotoCount, activity.albumPhotoNum);

				if (activity.albumPhotoNum <= 0) {
					activity.showNoPhotos();
				} else {
					activity.updateAlbum(card);
				}

				int nLocalKeys = card.getLocalPicKeysCount();
				// For example, albumPhotoNum 20 with 8 local keys posts a request starting at 8,
				// with an empty byte array as the page marker. Any what-3 message already pending
				// is removed first, so only one is queued.
				if (activity.albumPhotoNum > nLocalKeys) {
					if (activity.photoUri.hasMessages(3)) {
						activity.photoUri.removeMessages(3);
					}
					Message msg = Message.obtain();
					msg.what = 3;
					msg.arg1 = nLocalKeys;
					msg.obj = new byte[0];
					activity.photoUri.sendMessageDelayed(msg, 1000L);
				}
			} else {
				// While initState is below 3, the failure is retried with a what-1 message
				// carrying the card's face timestamp. After that, an error is shown only if no
				// keys are held locally.
				if (activity.initState < 3) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.arg1 = card.uFaceTimeStamp;
					activity.photoUri.sendMessageDelayed(msg, 1000L);

				} else {
					if (card.getLocalPicKeysCount() <= 0) {
						activity.showError();
					}

				}
			}
		}
	}

	protected void onDeletePortrait3(boolean isSuccess, Card card, int seq,
			byte[] bytes) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.profilecard.PhotoWall", 2,
					"onDeletePortrait() isSuccess = " + isSuccess);
		}

		// Only a successful delete with seq 0 for this uin updates the counts and views.
		if (card != null && activity.uin.equals(card.uin) && isSuccess
				&& seq == 0) {
			activity.albumPhotoNum = card.iFaceNum;
			activity.maxPhotoCount = activity.computeCurMaxPhotoCount2(
					activity.maxPhotoCount, activity.albumPhotoNum);
			
			if (QLog.isColorLevel()) {
				QLog.d("Q.profilecard.PhotoWall", 2,
						"onDeletePortrait() mCurMaxPhotoCount =  "
								+ activity.maxPhotoCount + ", faceNum = "
								+ card.iFaceNum);
			}
			if (card.iFaceNum == 0) {
				activity.albumPhotoNum = card.iFaceNum;
				activity.showNoPhotos();
			} else {
				activity.updateAlbum(card);
			}
			if (QLog.isColorLevel()) {
				QLog.d("Q.profilecard.PhotoWall", 2,
						"onDeletePortrait() mAlbumPhotoNum = "
								+ activity.albumPhotoNum);
			}
		}
	}

	protected void onAddPortrait3(boolean isSuccess, String picDesc,
			int uploadPortraitVerifyCode, Card card) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.profilecard.PhotoWall", 2,
					"onAddPortrait() isSuccess = " + isSuccess + ", uin = "
							+ picDesc);
		}
		if (isSuccess) {
			if (card != null && activity.uin.equals(card.uin)) {
				activity.rootScrollView.onUploadFinished(true,
						card.getHeadFileHexKey(), 2131494743);

				activity.updateAlbum(card);

				if (QLog.isColorLevel()) {
					QLog.d("Q.profilecard.PhotoWall", 2,
							"onAddPortrait() mAlbumPhotoNum = "
									+ activity.albumPhotoNum);
				}
			}
		} else {
			// On failure, verify code 55 picks a different message resource than other codes; no
			// card or uin check is made on this path.
			activity.rootScrollView.onUploadFinished(false, null,
					(55 == uploadPortraitVerifyCode)
							? 2131494755
							: 2131494752);
		}
	}

	protected void onPortraitVerifyCode2(boolean isSuccess,
			String verifyReturnCode, String uin) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.profilecard.PhotoWall", 2,
					"onPortraitVerifyCode() isSuccess = " + isSuccess);
		}
		if (!activity.uin.equals(verifyReturnCode)) {

		}
	}

	protected void onGotPagedAlbumKeys2(boolean isSuccess, String uin,
			ArrayList<String> keys, long curMid, byte[] nextMid) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.profilecard.PhotoWall", 2,
					"onGotPagedAlbumKeys() isSuccess = " + isSuccess);
		}
		if (activity.uin.equals(uin)) {
			if (isSuccess) {
				EntityManager em = activity.app.getEntityManagerFactory().createEntityManager();
				// The card is reloaded from the entity manager rather than passed in, and the
				// manager is closed right after the lookup.
				Card card = (Card) em.find(Card.class, uin);
				em.close();

				activity.updateAlbum(card);
				int nLocalKeys = card.getLocalPicKeysCount();
				if ((activity.albumPhotoNum > nLocalKeys)) {
					// lastLoadState is reset to 0 after each successful page, so the failure retry
					// budget starts over.
					activity.lastLoadState = 0;
					Message msg = Message.obtain();
					msg.what = 3;
					msg.arg1 = nLocalKeys;
					msg.obj = nextMid;
					activity.photoUri.sendMessageDelayed(msg, 1000L);
				}
			}
			// 多次拉取相册失败后，就看看path数量和相册照片的数量相比，给toast：
			else {
				// After a failed page, the request is retried from the current path count while
				// lastLoadState is below 3. Later failures only show a toast, and
				// only while photos are missing and the wall is below its maximum.
				if (activity.lastLoadState < 3) {
					if (activity.albumPhotoNum > activity.rootScrollView
							.getPathCount()) {
						Message msg = Message.obtain();
						msg.what = 3;
						// A retry restarts from the number of paths already on the wall and reuses
						// the page marker from the failed reply.
						msg.arg1 = activity.rootScrollView.getPathCount();
						msg.obj = nextMid;
						activity.photoUri.sendMessageDelayed(msg, 1000L);
					}
				} else {
					if ((activity.albumPhotoNum > activity.rootScrollView
							.getPathCount())
							&& (activity.rootScrollView.getCount() < activity.maxPhotoCount)) {
						Toast.makeText(activity, 2131495440, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
