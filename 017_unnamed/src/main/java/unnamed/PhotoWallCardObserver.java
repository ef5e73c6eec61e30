/*
 * Reacts to card-service callbacks, ignoring any whose uin differs from the activity's. It updates
 * photoCount and maxShowCount, and shows either the photo list or the empty view. It also
 * schedules follow-up work on the activity's handler, each after one second: code 1 re-requests
 * album info, and code 3 fetches the next page of album keys. haveTriedTime counts attempts, and
 * the handler increments it. A success resets it to 0, and once it reaches 3 the failure paths
 * stop retrying.
 */
package unnamed;

import com.tencent.mobileqq.R;
import QQService.REPLYCODE;

import android.os.Message;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class PhotoWallCardObserver
  extends CardObserver
{
  final PhotoWallActivity activity;
  
  public PhotoWallCardObserver(PhotoWallActivity photoWallActivity)
  {
    this.activity = photoWallActivity;
  }
  
  protected void onCardInitComplete2(boolean isSuccess, Card card, boolean paramBoolean2, int requestTag)
  {
    // Only replies tagged with this activity's hash code are handled, so results requested by
    // other screens are ignored.
    if (requestTag == this.activity.hashCode())
    {
      QLog.d("PhotoWallActivity", "onCardInitComplete() isSuccess = " + isSuccess);
      if ((card != null) && (this.activity.uin.equals(card.uin))) {
        this.activity.onCardInitComplete(card);
      } else {
        QLog.d("PhotoWallActivity", "onCardInitComplete() invalid param");
      }
    }
  }
  
  /**
   * Unlike the init callback, this checks no request tag. Any downloaded card for this uin
   * refreshes the wall.
   */
  protected void onCardDownload2(boolean isSuccess, Card card)
  {
    QLog.d("PhotoWallActivity", "onCardDownload() isSuccess = " + isSuccess);
    if ((card != null) && (this.activity.uin.equals(card.uin))) {
      this.activity.onCardInitComplete(card);
    }
  }
  
  /**
   * When clearThumbnails is set, all cached thumbnails are dropped before the album is redrawn.
   */
  protected void onReqAlbum2(boolean isSuccess, Card card, boolean clearThumbnails)
  {
    QLog.d("PhotoWallActivity", "onReqAlbum() isSuccess = " + isSuccess);
    if ((card != null) && (this.activity.uin.equals(card.uin)))
    {
      if (isSuccess)
      {
        // When clearThumbnails is set, all cached thumbnails are dropped before the album is
        // redrawn.
        if (clearThumbnails) {
          this.activity.photoAdapter.clearBitmapMap();
        }
        this.activity.photoCount = card.iFaceNum;
        this.activity.maxShowCount = PhotoWallActivity.computeCurMaxPhotoCount(this.activity.maxShowCount, this.activity.photoCount);
        if (this.activity.photoCount <= 0) {
          this.activity.showEmptyView();
        } else {
          this.activity.setPhotoList(card);
        }
        // If the server reports more photos than the card holds keys locally, more keys are paged
        // in.
        int localKeyCount = card.getLocalPicKeysCount();
        if (this.activity.photoCount > localKeyCount)
        {
          // Any pending page request is removed first, so only one request of this kind stays
          // queued.
          if (this.activity.handler.hasMessages(3)) {
            this.activity.handler.removeMessages(3);
          }
          this.activity.haveTriedTime = 0;
          // Fetch the next page of album keys, starting after the locally known ones
          Message msg = Message.obtain();
          msg.what = 3;
          msg.arg1 = localKeyCount;
          // An empty token marks the first page request.
          msg.obj = new byte[0];
          this.activity.handler.sendMessageDelayed(msg, 1000L);
        }
      }
      else if (this.activity.haveTriedTime < 3)
      {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = card.uFaceTimeStamp;
        this.activity.handler.sendMessageDelayed(msg, 1000L);
      }
      else
      {
        this.activity.showLoadFailed();
      }
    }
  }
  
  protected void onDeletePortrait2(boolean isSuccess, Card card, int resultCode, byte[] portraitKey)
  {
    QLog.d("PhotoWallActivity", "onDeletePortrait() isSuccess = " + isSuccess);
    // Only a successful delete for this uin with result code 0 updates the wall.
    if ((card == null) || (!this.activity.uin.equals(card.uin)) || (!isSuccess) || (resultCode != 0)) {
      return;
    }
    this.activity.photoCount = card.iFaceNum;
    this.activity.maxShowCount = PhotoWallActivity.computeCurMaxPhotoCount(this.activity.maxShowCount, this.activity.photoCount);
    QLog.d("PhotoWallActivity", "onDeletePortrait() mCurMaxPhotoCount =  " + this.activity.maxShowCount + ", faceNum = " + card.iFaceNum);
    if (card.iFaceNum == 0)
    {
      this.activity.photoCount = card.iFaceNum;
      this.activity.showEmptyView();
    }
    else
    {
      this.activity.setPhotoList(card);
    }
    QLog.d("PhotoWallActivity", "onDeletePortrait() mAlbumPhotoNum = " + this.activity.photoCount);
    // Adapter thumbnails are keyed by the hex form of the portrait key, so the same conversion
    // evicts the deleted photo's bitmap.
    this.activity.photoAdapter.removeBitmap(HexUtil.bytes2HexStr(portraitKey));
  }
  
  protected void onAddPortrait2(boolean isSuccess, String uin, int replyCode, Card card)
  {
    QLog.d("PhotoWallActivity", "onAddPortrait() isSuccess = " + isSuccess + ", uin = " + uin);
    if (isSuccess)
    {
      if ((card != null) && (this.activity.uin.equals(card.uin)))
      {
        // The upload preview is re-filed under the new head file's hex key before the list is
        // rebuilt, so the new cell finds its thumbnail already cached.
        this.activity.photoAdapter.onPortraitDownloaded(true, card.getHeadFileHexKey());
        this.activity.setPhotoList(card);
        this.activity.showToast(R.string.photo_wall_upload_success);
        QLog.d("PhotoWallActivity", "onAddPortrait() mAlbumPhotoNum = " + this.activity.photoCount);
      }
    }
    else
    {
      this.activity.photoAdapter.onPortraitDownloaded(false, null);
      // A reply code equal to the over-limit code selects the over-limit message; any other
      // failure gets the generic upload-failed message.
      this.activity.showToast(REPLYCODE.REPLYCODE_ERR_PIC_OVERLIMIT.value() == replyCode ? R.string.photo_wall_over_limit : R.string.photo_wall_upload_failed);
    }
  }
  
  protected void onPortraitVerifyCode2(boolean isSuccess, String uin, String paramString2)
  {
    QLog.d("PhotoWallActivity", "onPortraitVerifyCode() isSuccess = " + isSuccess);
    if (!this.activity.uin.equals(uin)) {}
  }
  
  /**
   * On success, the card is re-read from the entity store and the list rebuilt. If keys are still
   * missing, the next page is requested from the local key count, passing on the server's token.
   * On failure, a retry is scheduled from the adapter's key count while attempts remain. Once they
   * run out, a toast appears only if photos are still missing and the grid has room below
   * maxShowCount.
   */
  protected void onGotPagedAlbumKeys2(boolean isSuccess, String uin, ArrayList<String> keys, long paramLong, byte[] token)
  {
    QLog.d("PhotoWallActivity", "onGotPagedAlbumKeys() isSuccess = " + isSuccess);
    if (this.activity.uin.equals(uin))
    {
      if (isSuccess)
      {
        EntityManager entityManager = this.activity.app.getEntityManagerFactory().createEntityManager();
        Card card = (Card)entityManager.find(Card.class, uin);
        // The entity manager is closed right after the single lookup.
        entityManager.close();
        this.activity.setPhotoList(card);
        int localKeyCount = card.getLocalPicKeysCount();
        if (this.activity.photoCount > localKeyCount)
        {
          this.activity.haveTriedTime = 0;
          Message msg = Message.obtain();
          msg.what = 3;
          msg.arg1 = localKeyCount;
          msg.obj = token;
          this.activity.handler.sendMessageDelayed(msg, 1000L);
        }
      }
      else if (this.activity.haveTriedTime < 3)
      {
        if (this.activity.photoCount > this.activity.photoAdapter.getPhotoKeyCount())
        {
          Message msg = Message.obtain();
          msg.what = 3;
          msg.arg1 = this.activity.photoAdapter.getPhotoKeyCount();
          msg.obj = token;
          this.activity.handler.sendMessageDelayed(msg, 1000L);
        }
      }
      else if ((this.activity.photoCount > this.activity.photoAdapter.getPhotoKeyCount()) && (this.activity.photoAdapter.getCount() < this.activity.maxShowCount))
      {
        this.activity.showToast(R.string.photo_wall_load_more_failed);
      }
    }
  }
}
