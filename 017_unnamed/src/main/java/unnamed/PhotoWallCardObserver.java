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

/**
 * Passes card events to the photo wall activity. Cards for any uin other than activity.uin are
 * ignored.
 */
public class PhotoWallCardObserver
  extends CardObserver
{
  final PhotoWallActivity activity;
  
  public PhotoWallCardObserver(PhotoWallActivity paramPhotoWallActivity)
  {
    this.activity = paramPhotoWallActivity;
  }
  
  protected void onCardInitComplete2(boolean paramBoolean1, Card paramCard, boolean paramBoolean2, int paramInt)
  {
    // Only the init request tagged with this activity's hash code is handled, so completions meant
    // for other screens are skipped.
    if (paramInt == this.activity.hashCode())
    {
      QLog.d("PhotoWallActivity", "onCardInitComplete() isSuccess = " + paramBoolean1);
      if ((paramCard != null) && (this.activity.uin.equals(paramCard.uin))) {
        this.activity.onCardInitComplete(paramCard);
      } else {
        QLog.d("PhotoWallActivity", "onCardInitComplete() invalid param");
      }
    }
  }
  
  protected void onCardDownload2(boolean paramBoolean, Card paramCard)
  {
    QLog.d("PhotoWallActivity", "onCardDownload() isSuccess = " + paramBoolean);
    if ((paramCard != null) && (this.activity.uin.equals(paramCard.uin))) {
      this.activity.onCardInitComplete(paramCard);
    }
  }
  
  /**
   * On success this refreshes the album count and cap, then starts paging keys if there are more
   * photos than local keys. On failure it retries up to three times, one second apart, then
   * reports the load as failed.
   */
  protected void onReqAlbum2(boolean paramBoolean1, Card paramCard, boolean paramBoolean2)
  {
    QLog.d("PhotoWallActivity", "onReqAlbum() isSuccess = " + paramBoolean1);
    if ((paramCard != null) && (this.activity.uin.equals(paramCard.uin)))
    {
      if (paramBoolean1)
      {
        // When paramBoolean2 is set, all cached thumbnails are dropped before the album is
        // redrawn.
        if (paramBoolean2) {
          this.activity.photoAdapter.clearBitmapMap();
        }
        this.activity.photoCount = paramCard.iFaceNum;
        this.activity.maxShowCount = PhotoWallActivity.computeCurMaxPhotoCount(this.activity.maxShowCount, this.activity.photoCount);
        if (this.activity.photoCount <= 0) {
          this.activity.showEmptyView();
        } else {
          this.activity.setPhotoList(paramCard);
        }
        int i = paramCard.getLocalPicKeysCount();
        if (this.activity.photoCount > i)
        {
          // A pending page request is removed so that only one paging chain runs.
          if (this.activity.handler.hasMessages(3)) {
            this.activity.handler.removeMessages(3);
          }
          // Resetting the counter gives the new paging chain its own three attempts.
          this.activity.haveTriedTime = 0;
          // Fetch the next page of album keys, starting after the locally known ones
          Message localMessage = Message.obtain();
          localMessage.what = 3;
          localMessage.arg1 = i;
          // The first page sends an empty byte array as the token. Later pages pass back the token
          // returned with the previous page.
          localMessage.obj = new byte[0];
          this.activity.handler.sendMessageDelayed(localMessage, 1000L);
        }
      }
      else if (this.activity.haveTriedTime < 3)
      {
        // Message 1 retries the album info request with the card's face time stamp. The handler
        // increments haveTriedTime.
        Message localMessage = Message.obtain();
        localMessage.what = 1;
        localMessage.arg1 = paramCard.uFaceTimeStamp;
        this.activity.handler.sendMessageDelayed(localMessage, 1000L);
      }
      else
      {
        this.activity.showLoadFailed();
      }
    }
  }
  
  protected void onDeletePortrait2(boolean paramBoolean, Card paramCard, int paramInt, byte[] paramArrayOfByte)
  {
    QLog.d("PhotoWallActivity", "onDeletePortrait() isSuccess = " + paramBoolean);
    // Nothing changes unless the delete succeeded, the result code is 0 and the card belongs to
    // this uin.
    if ((paramCard == null) || (!this.activity.uin.equals(paramCard.uin)) || (!paramBoolean) || (paramInt != 0)) {
      return;
    }
    this.activity.photoCount = paramCard.iFaceNum;
    this.activity.maxShowCount = PhotoWallActivity.computeCurMaxPhotoCount(this.activity.maxShowCount, this.activity.photoCount);
    QLog.d("PhotoWallActivity", "onDeletePortrait() mCurMaxPhotoCount =  " + this.activity.maxShowCount + ", faceNum = " + paramCard.iFaceNum);
    // A face count of zero shows the empty album. Any other count redraws from the card.
    if (paramCard.iFaceNum == 0)
    {
      this.activity.photoCount = paramCard.iFaceNum;
      this.activity.showEmptyView();
    }
    else
    {
      this.activity.setPhotoList(paramCard);
    }
    QLog.d("PhotoWallActivity", "onDeletePortrait() mAlbumPhotoNum = " + this.activity.photoCount);
    // Cached thumbnails are keyed by the hex form of the portrait key bytes.
    this.activity.photoAdapter.removeBitmap(HexUtil.bytes2HexStr(paramArrayOfByte));
  }
  
  protected void onAddPortrait2(boolean paramBoolean, String paramString, int paramInt, Card paramCard)
  {
    QLog.d("PhotoWallActivity", "onAddPortrait() isSuccess = " + paramBoolean + ", uin = " + paramString);
    if (paramBoolean)
    {
      if ((paramCard != null) && (this.activity.uin.equals(paramCard.uin)))
      {
        // Moves the uploading preview into the cache under the new portrait's hex key.
        this.activity.photoAdapter.onPortraitDownloaded(true, paramCard.getHeadFileHexKey());
        this.activity.setPhotoList(paramCard);
        this.activity.showToast(R.string.photo_wall_upload_success);
        QLog.d("PhotoWallActivity", "onAddPortrait() mAlbumPhotoNum = " + this.activity.photoCount);
      }
    }
    else
    {
      this.activity.photoAdapter.onPortraitDownloaded(false, null);
      // The over-limit reply code gets its own message, and every other failure uses the generic
      // one. This branch does not check the uin.
      this.activity.showToast(REPLYCODE.REPLYCODE_ERR_PIC_OVERLIMIT.value() == paramInt ? R.string.photo_wall_over_limit : R.string.photo_wall_upload_failed);
    }
  }
  
  protected void onPortraitVerifyCode2(boolean paramBoolean, String paramString1, String paramString2)
  {
    QLog.d("PhotoWallActivity", "onPortraitVerifyCode() isSuccess = " + paramBoolean);
    if (!this.activity.uin.equals(paramString1)) {}
  }
  
  /**
   * After a successful page, the card is reloaded from the entity store. While there are more
   * photos than local keys, the next page is scheduled from the local key count with the returned
   * token.
   */
  protected void onGotPagedAlbumKeys2(boolean paramBoolean, String paramString, ArrayList<String> paramArrayList, long paramLong, byte[] paramArrayOfByte)
  {
    QLog.d("PhotoWallActivity", "onGotPagedAlbumKeys() isSuccess = " + paramBoolean);
    if (this.activity.uin.equals(paramString))
    {
      if (paramBoolean)
      {
        EntityManager localEntityManager = this.activity.app.getEntityManagerFactory().createEntityManager();
        Card localCard = (Card)localEntityManager.find(Card.class, paramString);
        localEntityManager.close();
        this.activity.setPhotoList(localCard);
        int i = localCard.getLocalPicKeysCount();
        if (this.activity.photoCount > i)
        {
          this.activity.haveTriedTime = 0;
          Message localMessage = Message.obtain();
          localMessage.what = 3;
          localMessage.arg1 = i;
          localMessage.obj = paramArrayOfByte;
          this.activity.handler.sendMessageDelayed(localMessage, 1000L);
        }
      }
      else if (this.activity.haveTriedTime < 3)
      {
        // On failure the same page is retried, starting at the adapter's key count, while attempts
        // remain.
        if (this.activity.photoCount > this.activity.photoAdapter.getPhotoKeyCount())
        {
          Message localMessage = Message.obtain();
          localMessage.what = 3;
          localMessage.arg1 = this.activity.photoAdapter.getPhotoKeyCount();
          localMessage.obj = paramArrayOfByte;
          this.activity.handler.sendMessageDelayed(localMessage, 1000L);
        }
      }
      else if ((this.activity.photoCount > this.activity.photoAdapter.getPhotoKeyCount()) && (this.activity.photoAdapter.getCount() < this.activity.maxShowCount))
      {
        this.activity.showToast(R.string.photo_wall_load_more_failed);
      }
    }
  }
}
