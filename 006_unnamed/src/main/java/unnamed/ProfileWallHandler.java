/*
 * Drives a ProfileBackgroundWall from its message queue, using what to choose a job. The jobs
 * request album data for a card, put decoded bitmaps or drawables into one of three photo views,
 * and step the loading stage from 1 to 2 to 3 as photos finish. They also start more downloads,
 * animate the wall's height with its scroller, and pause or resume the photo loader. Message 11
 * hands pending photos to a PhotoLoadThread, which calls back into the wall's download queue. Most
 * branches read and write the wall's state through its static accessors, so they expect to run on
 * this handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.widget.ProfileBackgroundWall;
import com.tencent.qphone.base.util.QLog;

public class ProfileWallHandler
  extends Handler
{
  final ProfileBackgroundWall wall;
  
  public ProfileWallHandler(ProfileBackgroundWall paramProfileBackgroundWall)
  {
    this.wall = paramProfileBackgroundWall;
  }
  
  public void handleMessage(Message paramMessage)
  {
    int i;
    int j;
    ProfileBackgroundWall.PhotoState localPhotoState;
    if (paramMessage.what == 1)
    {
      // A message 1 whose obj is not a Card is ignored.
      if ((paramMessage.obj instanceof Card))
      {
        Card localCard = (Card)paramMessage.obj;
        ProfileBackgroundWall.setUin(this.wall, localCard.uin);
        if (QLog.isColorLevel()) {
          QLog.i("Q.profilecard.PhotoWall.Bg", 2, "handleMessage() MSG_REQ_ALBUM");
        }
        // The current account uin is parsed with Long.parseLong, so a non-numeric value throws
        // NumberFormatException here.
        LbsPortraitUtil.getPortraitAlbumInfo(ProfileBackgroundWall.getApp(this.wall), Long.parseLong(ProfileBackgroundWall.getApp(this.wall).getCurrentAccountUin()), localCard.uin, localCard.uFaceTimeStamp);
        ProfileBackgroundWall localProfileBackgroundWall = this.wall;
        localProfileBackgroundWall.albumRequestCount += 1;
        // Drops any further queued album requests so that one request covers a burst of messages.
        removeMessages(1);
      }
    }
    else if (paramMessage.what == 2)
    {
      Bitmap localBitmap = (Bitmap)paramMessage.obj;
      // arg1 picks the slot in pairs: 1 or 6 is the moving bitmap in slot 0, 2 or 7 is view 1, 3
      // or 8 is view 2, and 4 or 9 is view 3. arg2 is the photo index recorded for that slot.
      switch (paramMessage.arg1)
      {
      default: 
        break;
      case 1: 
      case 6: 
        ProfileBackgroundWall.getPhotoIndexes(this.wall)[0] = paramMessage.arg2;
        ProfileBackgroundWall.showMovingBitmap(this.wall, localBitmap);
        break;
      case 2: 
      case 7: 
        ProfileBackgroundWall.getPhotoIndexes(this.wall)[0] = paramMessage.arg2;
        // arg1 is passed on as well, so the transition can tell the two codes of a pair apart.
        ProfileBackgroundWall.showBitmapWithTransition(this.wall, ProfileBackgroundWall.getPhotoView1(this.wall), localBitmap, paramMessage.arg1);
        break;
      case 3: 
      case 8: 
        ProfileBackgroundWall.getPhotoIndexes(this.wall)[1] = paramMessage.arg2;
        ProfileBackgroundWall.showBitmapWithTransition(this.wall, ProfileBackgroundWall.getPhotoView2(this.wall), localBitmap, paramMessage.arg1);
        break;
      case 4: 
      case 9: 
        ProfileBackgroundWall.getPhotoIndexes(this.wall)[2] = paramMessage.arg2;
        ProfileBackgroundWall.showBitmapWithTransition(this.wall, ProfileBackgroundWall.getPhotoView3(this.wall), localBitmap, paramMessage.arg1);
        break;
      }
    }
    else if (paramMessage.what == 8)
    {
      Drawable localDrawable = (Drawable)paramMessage.obj;
      // Uses the same arg1 pairs as message 2 but sets the drawable directly, without a transition
      // and without updating the photo indexes. Codes 1 and 6 are ignored here.
      switch (paramMessage.arg1)
      {
      default: 
        break;
      case 2: 
      case 7: 
        ProfileBackgroundWall.getPhotoView1(this.wall).setImageDrawable(localDrawable);
        break;
      case 3: 
      case 8: 
        ProfileBackgroundWall.getPhotoView2(this.wall).setImageDrawable(localDrawable);
        break;
      case 4: 
      case 9: 
        ProfileBackgroundWall.getPhotoView3(this.wall).setImageDrawable(localDrawable);
        break;
      }
    }
    else if (paramMessage.what == 3)
    {
      // Message 3 checks progress. In each stage, i becomes 1 as soon as a slot holds an existing
      // photo whose state is still 0.
      if (ProfileBackgroundWall.getStage(this.wall) == 1)
      {
        j = 0;
        i = 0;
        // Scans the first three slots and stops early once i is 1. For example, if slot 0 has
        // state 1 and slot 1 has state 0 but its photo does not exist, i stays 0.
        while ((i == 0) && (j < 3))
        {
          localPhotoState = ProfileBackgroundWall.getPhotoStates(this.wall)[j];
          if ((localPhotoState != null) && (ProfileBackgroundWall.isPhotoExists(this.wall, localPhotoState.flag)))
          {
            if (localPhotoState.state == 0) {
              i = 1;
            } else {
              i = 0;
            }
          }
          else {
            i = 0;
          }
          j += 1;
        }
        // None of the first three shown photos is still at state 0, so startup is done. More
        // photos are downloaded 1500 ms later through message 5.
        if (i == 0)
        {
          ProfileBackgroundWall.setStage(this.wall, 2);
          if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.PhotoWall.Bg", 2, "初始化完成了哦！");
          }
          sendEmptyMessageDelayed(5, 1500L);
        }
      }
      else if (ProfileBackgroundWall.getStage(this.wall) == 2)
      {
        j = 0;
        i = 0;
        // Reads eight slots, so the photo-state array must have at least eight entries.
        for (int k = 0; k < 8; k += 1)
        {
          localPhotoState = ProfileBackgroundWall.getPhotoStates(this.wall)[k];
          // j turns to 1 at the first non-null slot with state 0 and then stays at 1, because the
          // check needs j to be 0.
          if ((localPhotoState != null) && (j == 0)) {
            if (localPhotoState.state == 0) {
              j = 1;
            } else {
              j = 0;
            }
          }
          // i works the same way as j, but counts only slots whose photo exists.
          if ((localPhotoState != null) && (i == 0) && (ProfileBackgroundWall.isPhotoExists(this.wall, localPhotoState.flag)))
          {
            if (localPhotoState.state == 0) {
              i = 1;
            } else {
              i = 0;
            }
          }
        }
        // No slot is left at state 0, so every download has finished.
        if (j == 0)
        {
          ProfileBackgroundWall.setStage(this.wall, 3);
          if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.PhotoWall.Bg", 2, "下载完毕了哦");
          }
        }
        // More downloads are started only when no existing photo is waiting and no message 4 is
        // queued on the wall's handler.
        if ((i == 0) && (!ProfileBackgroundWall.getHandler(this.wall).hasMessages(4))) {
          ProfileBackgroundWall.startDownloadMorePhoto(this.wall);
        }
      }
      else if (ProfileBackgroundWall.getStage(this.wall) == 3)
      {
        // Stage 3 repeats the three-slot scan from stage 1, but only to start further downloads.
        j = 0;
        i = 0;
        while ((i == 0) && (j < 3))
        {
          localPhotoState = ProfileBackgroundWall.getPhotoStates(this.wall)[j];
          if ((localPhotoState != null) && (ProfileBackgroundWall.isPhotoExists(this.wall, localPhotoState.flag)))
          {
            if (localPhotoState.state == 0) {
              i = 1;
            } else {
              i = 0;
            }
          }
          else {
            i = 0;
          }
          j += 1;
        }
        if ((i == 0) && (!ProfileBackgroundWall.getHandler(this.wall).hasMessages(4))) {
          ProfileBackgroundWall.startDownloadMorePhoto(this.wall);
        }
      }
    }
    else if (paramMessage.what == 4)
    {
      // Clears duplicate queued 4s before running the wall's pending action, if it has one.
      removeMessages(4);
      if (ProfileBackgroundWall.hasPendingAction(this.wall)) {
        ProfileBackgroundWall.processPendingAction(this.wall);
      }
    }
    else if (paramMessage.what == 5)
    {
      ProfileBackgroundWall.startDownloadMorePhoto(this.wall);
      // Removed after starting, so queued duplicates do not start the download again.
      removeMessages(5);
    }
    else if (paramMessage.what == 6)
    {
      // Runs one animation frame and posts itself again every 10 ms until the scroller finishes.
      if (this.wall.scroller.computeScrollOffset())
      {
        i = this.wall.scroller.getCurrY();
        // Grows the layout by the step since the last frame. For example, albumHeight 100 and
        // currY 130 give +30 px, and albumHeight then becomes 130.
        j = i - this.wall.albumHeight;
        this.wall.albumHeight = i;
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.wall.getLayoutParams();
        localLayoutParams.height += j;
        this.wall.setLayoutParams(localLayoutParams);
        ProfileBackgroundWall.getHandler(this.wall).sendEmptyMessageDelayed(6, 10L);
      }
    }
    else if (paramMessage.what == 7)
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.PhotoWall.Bg", 2, "MSG_RESUME: mPhotoListHasChanged : " + ProfileBackgroundWall.isPhotoListChanged(this.wall));
      }
      // Message 7 handles resume. A changed photo list is applied again, and an empty or null list
      // falls back to the default background.
      if (ProfileBackgroundWall.isPhotoListChanged(this.wall))
      {
        if ((ProfileBackgroundWall.getPhotoList(this.wall) == null) || (ProfileBackgroundWall.getPhotoList(this.wall).size() == 0)) {
          ProfileBackgroundWall.showDefaultPhotoWallBg2(this.wall, true);
        } else {
          ProfileBackgroundWall.updatePhotos(this.wall, ProfileBackgroundWall.getPhotoList(this.wall));
        }
      }
      else {
        ProfileBackgroundWall.showNoAlbumPhotoWallBg2(this.wall);
      }
      ProfileBackgroundWall.getPhotoLoader(this.wall).resume();
      // Load state 5 means one photo is shown. Its index is checked to be in 0..7 before it is
      // reloaded or the animation is scheduled after 100 ms.
      if (ProfileBackgroundWall.getLoadState(this.wall) == 5)
      {
        i = ProfileBackgroundWall.getPhotoIndexes(this.wall)[0];
        if ((i >= 0) && (i < 8))
        {
          if (ProfileBackgroundWall.getPhotoLoader(this.wall).needsReload())
          {
            if (QLog.isColorLevel()) {
              QLog.i("Q.profilecard.PhotoWall.Bg", 2, "resume 需要重新加载 at index = " + i);
            }
            ProfileBackgroundWall.setupPhotoState(this.wall, 0, i, true, true);
          }
          else
          {
            if (QLog.isColorLevel()) {
              QLog.i("Q.profilecard.PhotoWall.Bg", 2, "resume 不需要重新加载，启动动画吧 1");
            }
            ProfileBackgroundWall.scheduleAnimation(this.wall, 100L);
          }
        }
      }
      else if (ProfileBackgroundWall.getLoadState(this.wall) == 6)
      {
        i = 0;
        // Sums reloadPhoto2 over the three slots. The animation starts only when the sum is
        // exactly 3.
        for (j = 0; j < 3; j += 1) {
          i += this.wall.reloadPhoto2(j, ProfileBackgroundWall.getPhotoIndexes(this.wall)[j]);
        }
        if (i == 3)
        {
          if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.PhotoWall.Bg", 2, "resume 不需要重新加载，启动动画吧 2");
          }
          ProfileBackgroundWall.scheduleAnimation(this.wall, 100L);
        }
      }
      else if (ProfileBackgroundWall.getLoadState(this.wall) == 4)
      {
        ProfileBackgroundWall.getPhotoView1(this.wall).setImageResource(2130839332);
      }
      else if (ProfileBackgroundWall.getLoadState(this.wall) == 3)
      {
        ProfileBackgroundWall.getPhotoView1(this.wall).setImageResource(2130839333);
      }
      // Clears the list and its flag so that a later resume does not apply the same list again.
      ProfileBackgroundWall.setPhotoList(this.wall, null);
      ProfileBackgroundWall.setPhotoListChanged(this.wall, false);
    }
    else if (paramMessage.what == 9)
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.PhotoWall.Bg", 2, "MSG_PAUSE ");
      }
      // Message 9 handles pause. It stops the loader and removes the images from all three views.
      ProfileBackgroundWall.getPhotoLoader(this.wall).pause();
      ProfileBackgroundWall.getPhotoView1(this.wall).setImageDrawable(null);
      ProfileBackgroundWall.getPhotoView2(this.wall).setImageDrawable(null);
      ProfileBackgroundWall.getPhotoView3(this.wall).setImageDrawable(null);
    }
    else if (paramMessage.what == 10)
    {
      // Chooses the default image by gender: 1 takes the first resource, and any other value takes
      // the second.
      if (ProfileBackgroundWall.getGender(this.wall) == 1) {
        i = 2130839332;
      } else {
        i = 2130839333;
      }
      ProfileBackgroundWall.getPhotoView1(this.wall).setImageResource(i);
    }
    else if (paramMessage.what == 11)
    {
      // Takes the oldest pending photo and loads it on a new PhotoLoadThread. With none left, the
      // wall's download queue is processed on this thread instead.
      if (ProfileBackgroundWall.getPendingPhotos(this.wall).size() > 0) {
        localPhotoState = (ProfileBackgroundWall.PhotoState)ProfileBackgroundWall.getPendingPhotos(this.wall).remove(0);
      } else {
        localPhotoState = null;
      }
      if (localPhotoState != null) {
        new PhotoLoadThread(this, localPhotoState).start();
      } else {
        this.wall.processDownloadQueue();
      }
    }
  }
}
