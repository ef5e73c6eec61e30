/*
 * Resolves one Qzone picture for info. If a cached file with nonzero length exists under
 * AppConstants.PATH_CARD_QZONE, it is decoded and passed to setAvatarDrawable; otherwise
 * loadAvatar is asked to fetch it into that path. It then posts message 250 so the UI handler
 * takes the next queued avatar, unless a 250 is already pending.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.qphone.base.util.MD5;

import java.io.File;

public class LoadQzonePicTask
    implements java.lang.Runnable
{
	final QzonePicInfo info;
	final ChatOptionActivity activity;

	public LoadQzonePicTask(ChatOptionActivity activity, QzonePicInfo info)
	{
	    super();
	    this.activity = activity;
	    this.info = info;
	}

	public void run()
	{
	    // The cache name is the nickname, an underscore, then the MD5 of the uin. The same uin
	    // with a changed nickname therefore maps to a different file.
	    String tagString = (new StringBuilder()).append(info.nickname).append("_").append(MD5.toMD5(info.uin)).toString();
	    String picPath = (new StringBuilder()).append(AppConstants.PATH_CARD_QZONE).append(tagString).toString();
	    File picFile = new File(picPath);
	    if(picFile.exists() && picFile.length() > 0L)
	    {
	        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), picPath);
	        activity.setAvatarDrawable(drawable, info.avatar, picPath);
	    } else
	    {
	        activity.loadAvatar(info.uin, picPath, info.avatar);
	    }
	    if(!activity.uiHandler.hasMessages(250))
	        activity.uiHandler.sendEmptyMessage(250);
	}
}
