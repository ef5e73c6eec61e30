/*
 * Handler that drives a profile photo wall through integer message codes. Code 1 requests album
 * info for a Card. Codes 2 and 8 place a bitmap or drawable into the main view or one of three
 * slot views. Code 3 advances the wall's loading state and schedules the animation, codes 4 and 5
 * run or schedule it, and 6 steps a height scroll. Codes 7 and 9 resume and pause loading, and 10
 * sets a placeholder. All state lives on the wall and is reached through its static accessors; the
 * handler keeps none of its own.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.widget.ProfileBackgroundWall;
import com.tencent.qphone.base.util.QLog;

public class PhotoWallHandler extends Handler
{
	final ProfileBackgroundWall wall;

	public PhotoWallHandler(ProfileBackgroundWall wall){
		this.wall = wall;
	}
	@Override
	public void handleMessage(Message msg)
	{
		ProfileBackgroundWall.PhotoState photoState;
		int i;
	    if (msg.what == 1)
	    {
	      if ((msg.obj instanceof Card))
	      {
	        Card card = (Card)msg.obj;
	        // The card's uin becomes the wall's current uin. The album lookup pairs the album
	        // manager's own uin, parsed as a long, with the card's uin and face timestamp.
	        ProfileBackgroundWall.setCurrentUin(wall, card.uin);
	        QLog.i("PhotoWallBackground", "handleMessage() MSG_REQ_ALBUM card = " + card);
	        LbsPortraitUtil.getPortraitAlbumInfo(ProfileBackgroundWall.getAlbumManager(wall), Long.parseLong(ProfileBackgroundWall.getAlbumManager(wall).getUin()), card.uin, card.uFaceTimeStamp);
	        ++wall.albumRequestCount;
	        // Any further queued code 1 messages are dropped, so a burst of them yields this one
	        // request; albumRequestCount counts the requests actually made.
	        removeMessages(1);
	      }
	    }
	    else if (msg.what == 2)
	    {
	      Bitmap bitmap = (Bitmap)msg.obj;
	      // arg1 picks the target and arg2 is the photo index stored in that slot's entry. Values
	      // 1 or 6 fill the main photo and entry 0, 2 or 7 view 1 and entry 0, 3 or 8 view 2 and
	      // entry 1, 4 or 9 view 3 and entry 2. Other values only log.
	      switch (msg.arg1)
	      {
	      case 1:
	      case 6:
	        ProfileBackgroundWall.getPhotoIndexes(wall)[0] = msg.arg2;
	        ProfileBackgroundWall.setMainPhoto(wall, bitmap);
	        break;
	      case 2:
	      case 7:
	        ProfileBackgroundWall.getPhotoIndexes(wall)[0] = msg.arg2;
	        ProfileBackgroundWall.updatePhoto(wall, ProfileBackgroundWall.getPhotoView1(wall), bitmap, msg.arg1);
	        break;
	      case 3:
	      case 8:
	        ProfileBackgroundWall.getPhotoIndexes(wall)[1] = msg.arg2;
	        ProfileBackgroundWall.updatePhoto(wall, ProfileBackgroundWall.getPhotoView2(wall), bitmap, msg.arg1);
	        break;
	      case 4:
	      case 9:
	        ProfileBackgroundWall.getPhotoIndexes(wall)[2] = msg.arg2;
	        ProfileBackgroundWall.updatePhoto(wall, ProfileBackgroundWall.getPhotoView3(wall), bitmap, msg.arg1);
	        break;
	      default:
	        break;
	      }
	      QLog.i("PhotoWallBackground", "handleMessage() MSG_UPDATE_PHOTO arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2 + ", bmp = " + bitmap);
	    }
	    else if (msg.what == 8)
	    {
	      Drawable drawable = (Drawable)msg.obj;
	      // This uses the same arg1 pairs as code 2 but only sets the drawable and leaves the
	      // index array alone. The main photo values 1 and 6 are ignored here.
	      switch (msg.arg1)
	      {
	      case 2:
	      case 7:
	    	  ProfileBackgroundWall.getPhotoView1(wall).setImageDrawable(drawable);
	    	  break;
	      case 3:
	      case 8:
	    	  ProfileBackgroundWall.getPhotoView2(wall).setImageDrawable(drawable);
	    	  break;
	      case 4:
	      case 9:
	    	  ProfileBackgroundWall.getPhotoView3(wall).setImageDrawable(drawable);
	    	  break;
	      default:
	    	  break;
	      }
	    }
	    else if (msg.what == 3)
	    {
	      // a ready photo whose load status is still 0 keeps the wall waiting
	      if (ProfileBackgroundWall.getState(wall) == 1)
	      {
	        // In state 1 only the first three entries are examined, and the loop stops at the
	        // first pending one. Null or not-ready entries never block.
	        boolean pending = false;
	        for (int k = 0; (!pending) && (k < 3); ++k)
	        {
	          photoState = ProfileBackgroundWall.getPhotoStates(wall)[k];
	          if ((photoState != null) && (ProfileBackgroundWall.isPhotoReady(wall, photoState.status)))
	          {
	            pending = (photoState.loadStatus == 0);
	          }
	        }
	        if (!pending)
	        {
	          ProfileBackgroundWall.setState(wall, 2);
	          QLog.i("PhotoWallBackground", "\u521D\u59CB\u5316\u5B8C\u6210\u4E86\u54E6\uFF01");
	          // Once the first photos are in, the wall moves to state 2, and code 5 schedules the
	          // first animation 1500 ms later.
	          sendEmptyMessageDelayed(5, 1500L);
	        }
	      }
	      else if (ProfileBackgroundWall.getState(wall) == 2)
	      {
	        // State 2 scans all eight entries with two flags. pending means any entry still at
	        // loadStatus 0, and readyPending means the same limited to ready photos. Each flag
	        // latches at its first true result.
	        boolean pending = false;
	        boolean readyPending = false;
	        for (int k = 0; k < 8; ++k)
	        {
	          photoState = ProfileBackgroundWall.getPhotoStates(wall)[k];
	          if ((photoState != null) && (!pending))
	          {
	            pending = (photoState.loadStatus == 0);
	          }
	          if ((photoState != null) && (!readyPending) && (ProfileBackgroundWall.isPhotoReady(wall, photoState.status)))
	          {
	            readyPending = (photoState.loadStatus == 0);
	          }
	        }
	        if (!pending)
	        {
	          // With nothing left loading the wall reaches state 3, where only the first three
	          // entries are checked again.
	          ProfileBackgroundWall.setState(wall, 3);
	          QLog.i("PhotoWallBackground", "下载完毕了哦");
	        }
	        // An animation is scheduled only when no ready photo is loading and the work handler
	        // has no code 4 queued, which keeps runs from piling up.
	        if ((!readyPending) && (!ProfileBackgroundWall.getWorkHandler(wall).hasMessages(4))) {
	          ProfileBackgroundWall.scheduleAnimation(wall);
	        }
	      }else if (ProfileBackgroundWall.getState(wall) == 3){
	        boolean pending = false;
	        for (int k = 0; (!pending) && (k < 3); ++k)
	        {
	          photoState = ProfileBackgroundWall.getPhotoStates(wall)[k];
	          if ((photoState != null) && (ProfileBackgroundWall.isPhotoReady(wall, photoState.status)))
	          {
	            pending = (photoState.loadStatus == 0);
	          }
	        }
	        if ((!pending) && (!ProfileBackgroundWall.getWorkHandler(wall).hasMessages(4))) {
	          ProfileBackgroundWall.scheduleAnimation(wall);
	        }
	      }
	    }
	    else if (msg.what == 4)
	    {
	      QLog.i("PhotoWallBackground", "执行动画");
	      // Removing queued code 4 messages collapses several pending triggers into this run. The
	      // animation itself runs only while it is enabled.
	      removeMessages(4);
	      if(ProfileBackgroundWall.isAnimationEnabled(wall)){
	        ProfileBackgroundWall.runAnimation(wall);
	      }
	    }
	    else if (msg.what == 5){
	      ProfileBackgroundWall.scheduleAnimation(wall);
	      // Other queued code 5 messages are dropped after scheduling, so duplicates collapse into
	      // this one call.
	      removeMessages(5);
	    }
	    else if(msg.what == 6){
	      // Each step adds the scroller's Y change to the wall's layout height and re-posts code 6
	      // after 10 ms until the scroll finishes. For example, with lastScrollY 40 and current Y
	      // 55, the height grows by 15.
	      if (wall.scroller.computeScrollOffset()){
	        i = wall.scroller.getCurrY();
	        int j = i - wall.lastScrollY;
	        wall.lastScrollY = i;
	        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)wall.getLayoutParams();
	        layoutParams.height += j;
	        wall.setLayoutParams(layoutParams);
	        QLog.i("PhotoWallBackground", "\ufffd?\ufffd\ufffd\u505a\u52a8\u753b\uff1a dy = " + j + ", height = " + layoutParams.height);
	        ProfileBackgroundWall.getWorkHandler(wall).sendEmptyMessageDelayed(6, 10L);
	      }
	    }else if (msg.what == 7){
	      QLog.i("PhotoWallBackground", "MSG_RESUME: mPhotoListHasChanged : " + ProfileBackgroundWall.isPhotoListChanged(wall));
	      // A changed list is shown directly when a non-empty cached copy exists; otherwise it is
	      // loaded again with true.
	      if (ProfileBackgroundWall.isPhotoListChanged(wall)) {
	        if ((ProfileBackgroundWall.getPhotoList(wall) != null) && (ProfileBackgroundWall.getPhotoList(wall).size() != 0)){
	          ProfileBackgroundWall.showPhotoList(wall, ProfileBackgroundWall.getPhotoList(wall));
	        }else{
	          ProfileBackgroundWall.loadPhotoList(wall, true);
	        }
	      }
	      ProfileBackgroundWall.getImageLoader(wall).resume();
	      if (ProfileBackgroundWall.getStatus(wall) == 5){
	        // Status 5 uses the photo index in entry 0. An index outside 0 to 7 skips both the
	        // reload and the animation.
	        i = ProfileBackgroundWall.getPhotoIndexes(wall)[0];
	        if ((i >= 0) && (i < 8)) {
	          if (ProfileBackgroundWall.getImageLoader(wall).needsReload()){
	            QLog.i("PhotoWallBackground", "resume 需要重新加载 at index = " + i);
	            photoState = ProfileBackgroundWall.getPhotoStates(wall)[i];
	            if (photoState == null){
	              // A missing entry is created in place so the download is given a state object.
	              photoState = wall.new PhotoState();
	              ProfileBackgroundWall.getPhotoStates(wall)[i] = photoState;
	            }
	            String url = (String)ProfileBackgroundWall.getPhotoUrls(wall).get(i);
	            photoState.url = url;
	            photoState.decodedUrl = HexUtil.hexString2String(url);
	            photoState.status = 1;
	            // loadStatus 0 makes this entry count as pending in the code 3 checks until it
	            // changes.
	            photoState.loadStatus = 0;
	            ProfileBackgroundWall.getDownloader(wall).download(photoState.url, photoState);
	          }else{
	            QLog.i("PhotoWallBackground", "resume 不需要重新加载，启动动画吧 1");
	            ProfileBackgroundWall.startAnimationDelayed(wall, 100L);
	          }
	        }
	      }else if (ProfileBackgroundWall.getStatus(wall) == 6){
	        i = 0;
	        // Status 6 sums checkPhoto over the three slots with their stored indexes and starts
	        // the animation only when the sum is 3.
	        for (int k = 0; k < 3; ++k)
	        {
	          int j = ProfileBackgroundWall.getPhotoIndexes(wall)[k];
	          i += wall.checkPhoto(k, j);
	        }
	        if (i == 3)
	        {
	          QLog.i("PhotoWallBackground", "resume 不需要重新加载，启动动画吧 2");
	          ProfileBackgroundWall.startAnimationDelayed(wall, 100L);
	        }
	      }else if(ProfileBackgroundWall.getStatus(wall) == 4){
	        ProfileBackgroundWall.getPhotoView1(wall).setImageResource(2130839560);
	      }else if(ProfileBackgroundWall.getStatus(wall) == 3){
	        ProfileBackgroundWall.getPhotoView1(wall).setImageResource(2130839561);
	      }
	      // The cached list and the changed flag are cleared on every resume, whichever branch
	      // ran.
	      ProfileBackgroundWall.setPhotoList(wall, null);
	      ProfileBackgroundWall.setPhotoListChanged(wall, false);
	    }else if (msg.what == 9){
	      QLog.i("PhotoWallBackground", "MSG_PAUSE ");
	      // Pauses loading and empties the three slot views; code 7 later resumes the loader.
	      ProfileBackgroundWall.getImageLoader(wall).pause();
	      ProfileBackgroundWall.getPhotoView1(wall).setImageDrawable(null);
	      ProfileBackgroundWall.getPhotoView2(wall).setImageDrawable(null);
	      ProfileBackgroundWall.getPhotoView3(wall).setImageDrawable(null);
	    }else if (msg.what == 10){
	      // Layout type 1 picks the same placeholder that status 4 uses on resume, and any other
	      // type picks the one used for status 3.
	      ProfileBackgroundWall.getPhotoView1(wall).setImageResource(ProfileBackgroundWall.getLayoutType(wall) == 1 ? 2130839560 : 2130839561);
	    }
	}
}
