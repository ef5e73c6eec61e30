/*
 * Converts a PictureInfo's items into a list of PictureViewerData and opens PictureViewerActivity
 * with them, passing in the Intent the name of the logic class the viewer should use (album or
 * normal). Each entry gets a display url and size, a second url taken from the item's hdUrl (or
 * shareText in the second normal variant) and a caption. When cutInfos is given, entry i of that
 * list is changed in place so its cutPath equals entry i's display url. A non-negative requestCode
 * starts the viewer for a result; a negative one starts it plainly. A separate pair of methods
 * checks the running process list and launches the viewer with a start-process flag only when that
 * process is not found.
 */
package com.tencent.preview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 显示图片工厂 */
public class PictureViewerFactory {

	/**
	 * Opens the viewer with album logic and the most extras of the three launchers; info and
	 * info.items must be non-null because neither is checked before the loop. busiParam is cast to
	 * HashMap, so only a HashMap or null can be passed.
	 */
	public static void showPictureViewerAlbum(Activity activity, PictureInfo info,int currentPosition, 
			final long feed_uin ,final long owenerId, final String owenerName,final String feedId, int requestCode ,ArrayList<PictureCutInfo> cutInfos , final String cellId ,final String cellSubId ,int appId, long loginUin ,final Map busiParam)
	{
		// Entries are added in item order, so index i here matches info.items[i], cutInfos entry
		// i, and the currentPosition the viewer starts at.
		ArrayList<PictureViewerData> pictureList = new ArrayList<PictureViewerData>();
		for(int i=0;i<info.items.length;i++)
		{
			PictureViewerData pictureViewerData = new PictureViewerData();
			PictureItem picdiyInfo = info.items[i];
			// A thumbnail type of exactly 2 selects the thumbnail's url and size; any other type
			// uses the middle-size image, so middleUrl must be non-null in that case.
			if(picdiyInfo.thumbUrl.type == 2){
				pictureViewerData.title = picdiyInfo.shareText;
				pictureViewerData.url = picdiyInfo.thumbUrl.url;          // 小图
				pictureViewerData.width = picdiyInfo.thumbUrl.width;
				pictureViewerData.height = picdiyInfo.thumbUrl.height;
			}else{
				pictureViewerData.title = picdiyInfo.shareText;
				pictureViewerData.url = picdiyInfo.middleUrl.url;          // 小图
				pictureViewerData.width = picdiyInfo.middleUrl.width;
				pictureViewerData.height = picdiyInfo.middleUrl.height;
			}
			
			//剪切信息的路径使用当前图片的url
			if(cutInfos!=null&&cutInfos.size()>i&&cutInfos.get(i)!=null)
			{
				// The guard skips a missing or short cutInfos: with 5 items and 3 cut entries,
				// only items 0 to 2 get a cutPath.
				PictureCutInfo pcinfo = cutInfos.get(i);
				pcinfo.cutPath = pictureViewerData.url;
			}
			
			// This field is filled from hdUrl whichever branch ran above, so every item needs a
			// non-null hdUrl.
			pictureViewerData.thumbUrl = picdiyInfo.hdUrl.url;         // 大图
			pictureViewerData.description = picdiyInfo.caption;
			pictureList.add(pictureViewerData);
		}
		
		Intent intent = new Intent();
		intent.setClass(activity, PictureViewerActivity.class);
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME, PictureViewerLogicAlbum.class.getName());
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_PICTURE_LIST, pictureList);         // 图片列表
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CURRENT_POSITION, currentPosition);                 // 显示位置
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_ALBUM_ID, info.picUrl);                             // 相册ID
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_FEED_ID, feedId);                                   // feedId
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_OWENER_ID, owenerId);                               // 创建者id
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_OWENER_NAME, owenerName);                           // 创建者名称
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, cutInfos);                           // 剪切信息
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_UPLOAD_NUM, info.height);                           // 上传数目
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_SID, LoginData.getInstance().getSid());              // SID
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_APPID, appId);
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_FEED_UIN, feed_uin); // feed_uin
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_LOGIN_UIN, loginUin); // login_uin
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_BUSI_PARAM, (HashMap)busiParam);
        // Null cell ids are sent as empty strings, so the receiver never reads null for these two
        // keys.
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_CELL_ID, cellId != null ? cellId : ""); // CellId
        intent.putExtra(PictureViewerConst.BUNDLE_KEY_CELL_SUBID, cellSubId != null ? cellSubId : ""); // SUBID
        // A requestCode of 0 still counts as a result request; only negative values start without
        // one.
        if(requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
	}
	
    /**
     * Same flow as showPictureViewerNomal, but both urls come from each item's shareText, no size
     * or caption is set, and the viewer is told to show a delete button. A null info or items
     * array returns before anything is launched.
     */
    public static void showPictureViewerNomal2(Activity activity, PictureInfo info,int location, int requestCode ,ArrayList<PictureCutInfo> cutInfos){
    	if(info == null||info.items == null){
    		return ;
    	}
    	ArrayList<PictureViewerData> pictureList = new ArrayList<PictureViewerData>();
    	int picCount = info.items.length;
		for (int i = 0; i < picCount; i ++) {
			PictureViewerData pictureViewerData = new PictureViewerData();
			PictureItem pictureItem = info.items[i];
			pictureViewerData.url = pictureItem.shareText;
			if(cutInfos!=null&&cutInfos.size()>i&&cutInfos.get(i)!=null){
				PictureCutInfo pcinfo = cutInfos.get(i);
				// The cut entry's path is the shareText value, matching this variant's url.
				pcinfo.cutPath = pictureViewerData.url;
			}
			pictureViewerData.thumbUrl = pictureItem.shareText;
			pictureList.add(pictureViewerData);
		}
		Intent intent = new Intent();
		intent.setClass(activity, PictureViewerActivity.class);
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME, PictureViewerLogicNormal.class.getName());
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CURRENT_POSITION, location);
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_PICTURE_LIST, pictureList);
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, cutInfos);
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_HAS_DEL_BTN, true);    // 有删除按钮
		if(requestCode >= 0){
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
    }
    
	/** 显示相册与单张图片<p/>
	 * @param activity        activity对象
	 * @param info            PictureInfo
	 * @param location        当前显示位置
	 */
	public static void showPictureViewerNomal(Activity activity, PictureInfo info, int location, int requestCode ,ArrayList<PictureCutInfo> cutInfos) {
		// Unlike the album launcher, a null info or items skips the whole method, Intent included,
		// so nothing opens.
		ArrayList<PictureViewerData> pictureList = new ArrayList<PictureViewerData>();
		if(info!=null&&info.items!=null)
		{
			int picCount = info.items.length;
			for (int i = 0; i < picCount; i ++) {
				PictureViewerData pictureViewerData = new PictureViewerData();
				PictureItem picdiyInfo = info.items[i];
				// Same type-2 choice as the album launcher; here the entries are passed to the
				// normal logic class without album, owner or login extras.
				if(picdiyInfo.thumbUrl.type == 2){
					pictureViewerData.title = picdiyInfo.shareText;
					pictureViewerData.url = picdiyInfo.thumbUrl.url;          // 小图
					pictureViewerData.width = picdiyInfo.thumbUrl.width;
					pictureViewerData.height = picdiyInfo.thumbUrl.height;
				}else{
					pictureViewerData.title = picdiyInfo.shareText;
					pictureViewerData.url = picdiyInfo.middleUrl.url;          
					pictureViewerData.width = picdiyInfo.middleUrl.width;
					pictureViewerData.height = picdiyInfo.middleUrl.height;
				}
				
				//剪切信息的路径使用当前图片的url
				if(cutInfos!=null&&cutInfos.size()>i&&cutInfos.get(i)!=null)
				{
					PictureCutInfo pcinfo = cutInfos.get(i);
					pcinfo.cutPath = pictureViewerData.url;
				}
				
				pictureViewerData.thumbUrl = picdiyInfo.hdUrl.url;         // 大图
				pictureViewerData.description = picdiyInfo.caption;
				pictureList.add(pictureViewerData);
			}
			Intent intent = new Intent();
			
			intent.setClass(activity, PictureViewerActivity.class);
			intent.putExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME, PictureViewerLogicNormal.class.getName());
			intent.putExtra(PictureViewerConst.BUNDLE_KEY_CURRENT_POSITION, location);
			intent.putExtra(PictureViewerConst.BUNDLE_KEY_PICTURE_LIST, pictureList);
			intent.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, cutInfos);
			if(requestCode >= 0) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}
	
	/**
	 * Returns true only if a running process is named after the package plus ":picture". A null
	 * process list or any exception while querying gives false, which makes startPictureProcess
	 * launch again.
	 */
	private static boolean isStartPictureProcess(final Context context) {
		try {
			final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
			
			if (appProcessList == null) {
				return false;
			}
			
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
				// The name must match exactly; a process named after the package alone, or with
				// another suffix, does not count.
				if (appProcess.processName.equals(context.getPackageName() + ":picture")) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Launch is skipped while the ":picture" process is found running, so repeated calls start the
	 * activity at most once while that process is up.
	 */
	public static void startPictureProcess(final Context context) {
		if (!isStartPictureProcess(context)) {
			final Intent intent = new Intent();
			intent.setClass(context, PictureViewerActivity.class);
			// The flag marks this launch as a process start, not a picture display; no picture
			// list or position is sent with it.
			intent.putExtra(PictureViewerConst.BUNDLE_KEY_START_PROCESS, true);
			context.startActivity(intent);
		}
	}
	
}
