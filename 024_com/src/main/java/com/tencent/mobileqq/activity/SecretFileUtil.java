/*
 * Static helpers for secret-file picture messages: opening the camera or album (after a one-time
 * beginners' guide), building MessageForSecretFile messages for one or more recipients and passing
 * them to the secret file handler, and deciding on the receiving side whether a usable local file
 * exists or a download must start. openCamera stores the chosen camera package through
 * SecretFileContents, and the send paths later copy it into a per-message send info string.
 * sentFileKeys and requestedFileKeys are static sets shared across the process. Status numbers on
 * SecretFileInfo drive the flow: a new sent message starts at 4, a found local file sets 5, a
 * started download sets 8 and a resend sets 0.
 */
package com.tencent.mobileqq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SVIPHandler;
import com.tencent.mobileqq.data.MessageForSecretFile;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.service.message.MessageUtils;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import cooperation.plugin.IPluginManager;
import cooperation.plugin.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import unnamed.SecretFileActionListener;
import unnamed.SecretFileMd5Task;
import unnamed.SecretFileCleanupThread;
import unnamed.SecretFileSendTask;

/**
 * 处理密聊文件收发的工具类
 */
public class SecretFileUtil {
	public static final boolean ENABLED = true;
	// entrance from activity
	public static final int SECRET_ENTRY_TYPE = 1;
	// key of entrance: intent.getInt(ENTRY_TYPE_KEY)
	public static final String ENTRY_TYPE_KEY = "entry_type";
	// intent extra key
	public static final String KEY_CURRENT_UIN = "current_uin";
	// request code
	public static final int REQUEST_CAMERA = 20000;
	/**
	 * REQUEST_CAMERA and REQUEST_ALBUM are the codes handleEntry compares to choose the camera or
	 * the album once the beginners' guide has already been shown.
	 */
	public static final int REQUEST_ALBUM = 20001;
	
	/**
	 * Prefix of the SharedPreferences file in which handleEntry records, per account uin, whether
	 * the beginners' guide was already shown.
	 */
	public static final String GUIDE_PREF_PREFIX = "secretfile_guide_";
	public static final String PIC_GUIDE_PREF_PREFIX = "secretfile_pic_guide_";
	
	private static final String TAG = "SecretFileUtil";
	// 编辑后照片文件名后缀
	private static final String EDITED_SUFFIX = "edited";
	
	/**
	 * 已发送的密聊文件key：friendUin_uniseq_selfUin
	 */
	public static HashSet sentFileKeys = new HashSet();
	/**
	 * 已请求下载的fileKey
	 */
	public static HashSet requestedFileKeys = new HashSet();


    /**
     * Builds a sheet with camera, album and cancel buttons; SecretFileActionListener receives the
     * app, activity, session and the sheet itself so it can act on the chosen button.
     */
    public static void showActionSheet(final Activity activity, final QQAppInterface app, final SessionInfo info){
        final ActionSheet actionSheet = ActionSheet.create(activity);
        actionSheet.addButtonRes(R.string.secretfile_action_camera);
        actionSheet.addButtonRes(R.string.secretfile_action_album);
        actionSheet.addCancelButton(R.string.cancel);
        actionSheet.setOnButtonClickListener(new SecretFileActionListener(app, activity, info, actionSheet));

        if (!actionSheet.isShowing()){
            actionSheet.show();
        }
    }

	/**
	 * A null path does nothing; otherwise the file is deleted if present, and the delete result is
	 * only logged at develop level.
	 */
	public static void deleteSecretFile(Context context, String imagePath) {
		if (imagePath != null) {
			File f = new File(imagePath);
			if (f.exists()) {
				boolean result = f.getAbsoluteFile().delete();
				if (QLog.isDevelopLevel()) {
					QLog.d(SecretFileContents.TAG, 4, "delete secretfile path is" + imagePath + " delete operation is " + result);
				}
			}
			
			// Runs even when the file was already gone, so an image record for the path is still
			// removed.
			ImageUtil.deleteImageRecord(context, imagePath);
		}
	}
	
	/**
	 * After a secret photo was taken into path: a camera that also put the photo into the system
	 * album names that copy in its result (data); the copy is deleted with its album record, so the
	 * secret photo stays out of the album.
	 */
	public static void deleteDICMPhoto(String path, Intent data, QQAppInterface app) {
		if (data == null || data.getData() == null || app == null) {
			return;
		}
		Context context = app.getAppContext();
		String copy = ImageUtil.getRealPathFromContentURI(context, data.getData());
		// A copy whose path equals the secret photo path is the secret photo itself, so it is
		// kept.
		if (copy != null && !copy.equals(path)) {
			deleteSecretFile(context, copy);
		}
	}

	/**
	 * Types 6 and 8 open the camera with the type itself as request code, type 7 opens the album,
	 * and any other type does nothing.
	 */
	public static void startByType(int type, Context context, SessionInfo sessionInfo, QQAppInterface qqAppInterface) {
		if (type == 6 || type == 8) {
			openCamera(context, type);
		} else if (type == 7) {
		    openAlbum(context, sessionInfo, qqAppInterface);
		}
	}
	
	/**
	 * True only when the intent carries entry_type 1, which openAlbum sets on the edit-plugin
	 * route; a null intent or a missing extra counts as 0 and gives false.
	 */
	public static boolean isSecretFileEntry(Intent intent) {
		int entryType = 0;
		if (intent != null) {
			entryType = intent.getIntExtra(ENTRY_TYPE_KEY, 0);
		}
		return entryType == SECRET_ENTRY_TYPE;
	}
	
	/**
	 * compress Photo
	 * @param imageInfo
	 * @param context
	 * @param maxSize
	 */
	public static void compressPhoto(ImageInfo imageInfo, Context context, int maxSize) {
		// A missing source file skips compression; any exception, including one from a null
		// imageInfo or path, is caught and only logged at color level, so the caller gets no sign
		// of failure.
		try {
			File f = new File(imageInfo.path);
			String tmpDir = null;
			if (f.exists()) {
				// The target path comes from getCompressPath for the same source and maxSize, and
				// imageInfo is logged and passed along to compressImage.
				tmpDir = ImageUtil.getCompressPath(context, imageInfo.path, maxSize);
				ImageUtil.logStep(imageInfo, "compress_start", " SecretFilePreviewActivity.compressPhoto");
				//compress photo
				ImageUtil.compressImage(8, context, imageInfo.path, tmpDir, true, imageInfo, maxSize);
			}
		} catch(Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, e.getMessage());
			}
		}
	}
	
	/**
	 * Fills an intent with the session's uins, type, nick and phone number plus a fresh
	 * edited-photo path, picks a destination activity, and starts the photo list from
	 * ChatActivity; context must be an Activity or the cast at the end throws ClassCastException.
	 */
	public static void openAlbum(Context context, SessionInfo sessionInfo, QQAppInterface qqAppInterface){
        Intent intent = new Intent();
        intent.putExtra("uin", sessionInfo.curFriendUin);
        intent.putExtra("peer_uin", sessionInfo.curFriendUin);
        intent.putExtra("troop_uin", sessionInfo.troopUin);
        intent.putExtra("uintype", sessionInfo.curType);
        intent.putExtra("uinname", sessionInfo.curFriendNick);
        intent.putExtra("phonenum", sessionInfo.phoneNum);
        intent.putExtra("PhotoConst.IS_CONTAIN_GIF", false);
        intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED", getEditedPhotoPath());
        
        
        PluginInfo editPluginInfo = ((IPluginManager) qqAppInterface.getManager(22))
            .getPluginInfo("PhotoEdit.apk");
        // Only an edit plugin whose info exists with state 4 takes the plugin route; a null info
        // or any other state uses NewPhotoPreview.
        boolean showEditPlugin = editPluginInfo == null || editPluginInfo.state != 4;
        
        if (showEditPlugin) {
        	// the secret file preview is photopreview.NewPhotoPreview (requestType 8 below; the edit plugin reads request_type)
        	intent.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME", 
                    NewPhotoPreview.class.getName());
            intent.putExtra("PhotoConst.DEST_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq");
        } else {
        	//jump to edit plugin
        	// activity class name
            intent.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME", 
                    "com.tencent.qqpicshow.ui.activity.DressActivity");
            // activity package name
            intent.putExtra("PhotoConst.DEST_ACTIVITY_PACKAGE_NAME", "com.tencent.qqpicshow.PhotoEdit");
            // plugin dest name
            intent.putExtra("PhotoConst.PLUGIN_NAME", "\u9ad8\u7ea7\u7f16\u8f91\u63d2\u4ef6");
            // plugin file name
            intent.putExtra("PhotoConst.PLUGIN_APK", "PhotoEdit.apk");
            // uin config
            intent.putExtra("PhotoConst.UIN", qqAppInterface.getCurrentAccountUin());
            // open in plugin
            intent.putExtra("PhotoConst.IS_CALL_IN_PLUGIN", true);
            intent.putExtra("PhotoConst.HANDLE_DEST_RESULT", true);
            
            // Only the plugin route tags the intent with entry_type 1 and the current uin, which
            // is what isSecretFileEntry checks for.
            intent.putExtra(SecretFileUtil.ENTRY_TYPE_KEY, SECRET_ENTRY_TYPE);
            intent.putExtra(SecretFileUtil.KEY_CURRENT_UIN, qqAppInterface.getCurrentAccountUin());
        }
        
        intent.putExtra(AlbumConstants.KEY_ALBUM_MODE, 
                7);
        intent.putExtra("fromSecretfile", true);
        int requestCodeForDress = 8;
        // The same request value 8 is stored under requestType for the preview route and under
        // request_type for the plugin route.
        intent.putExtra(showEditPlugin ? "requestType" : "request_type", requestCodeForDress);
        
        PhotoUtils.startPhotoList(intent, (Activity) context, ChatActivity.class.getName(),
                1, true);
	}
	
	/**
	 * Launches an image-capture intent writing to a timestamped file, after saving that path and
	 * the chosen camera package; context must be an Activity.
	 */
	public static void openCamera(Context context, int requestCode){
		File file = new File(AppConstants.SDCARD_PATH + "photo/");
		// create photo dir if not exist
		if (!file.exists()) {
			file.mkdirs();
		}
		// create the photo path and get the uri
		String path = AppConstants.SDCARD_PATH + "photo/" + System.currentTimeMillis() + ".jpg";
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, "photo path:" + path);
		}
		Uri uri = Uri.fromFile(new File(path));
		// save the photo path for recovering from SharedPreference
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("camera_photo_path", path).commit();
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
		
		// The chosen package is saved under KEY_CAMERA_PACKAGE, or removed when there is none;
		// createSecretFileMsg and sendSecretFiles later read it into the send info string. Without
		// a component the intent stays implicit and the system chooses the camera.
		ComponentName cn = findCameraComponent(context);
		if (cn == null || cn.getPackageName() == null) {
			//no usable camera found.
			SecretFileContents.removeValue(context, SecretFileContents.KEY_CAMERA_PACKAGE);
		} else {
			SecretFileContents.putValue(context, SecretFileContents.KEY_CAMERA_PACKAGE, cn.getPackageName());
			intent.setComponent(cn);
		}
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Shows the beginners' guide on the first entry per account; on later entries it opens the
	 * camera for REQUEST_CAMERA or the album for REQUEST_ALBUM, and any other code does nothing.
	 */
	public static void handleEntry(Context context, int type, int requestCode, QQAppInterface app, SessionInfo info) {
		//show guide
		SharedPreferences sp = context.getSharedPreferences(GUIDE_PREF_PREFIX + "4.7.2", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		// The flag defaults to true, so the first call for an account uin clears it and starts the
		// guide with this requestCode instead of the camera or album.
		if (sp.getBoolean(String.valueOf(app.getCurrentAccountUin()), true)) {
			sp.edit().putBoolean(String.valueOf(app.getCurrentAccountUin()), false).commit();
			Intent intent = new Intent(context, SecretfileBeginnersGuide.class);
			((Activity)context).startActivityForResult(intent, requestCode);
		} else if (requestCode == REQUEST_CAMERA) {
		    
			// The camera gets type as its request code, not requestCode.
			openCamera(context, type);
		} else if (requestCode == REQUEST_ALBUM) {
		    openAlbum(context, info, app);
		}
	}
	
	/**
	 * For a current time of 12345 ms this gives SDCARD_PATH + "photo/12345edited.jpg"; openAlbum
	 * passes it as the single edited photo path.
	 */
	public static String getEditedPhotoPath() {
		return AppConstants.SDCARD_PATH + "photo/" + System.currentTimeMillis() + EDITED_SUFFIX + ".jpg";
	}
	
	@SuppressLint("NewApi")
	public static ComponentName findCameraComponent(Context c) {
		List<ResolveInfo> resolves = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		PackageManager pm = c.getPackageManager();
		List<ResolveInfo> result = pm.queryIntentActivities(intent, 32);
		if (result == null || result.size() <= 0) {
			return null;
		}
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, "camera size "
					+ result.size());
		}
		// Only the first resolved entry is checked for the zebra package text; with several
		// entries a leading match is replaced by the second entry without checking that one.
		ResolveInfo resolve = result.get(0);
		// 不使用com.tencent.zebra相机
		if (result.size() == 1) {
			// 只有zebra相机时不指定相机
			if (resolve.activityInfo.packageName.contains("com.tencent.zebra")) {
				if (QLog.isColorLevel()) {
					QLog.d(SecretFileContents.TAG, 2, "only zebra camera");
				}
				return null;
			}
		} else {
			if (resolve.activityInfo.packageName.contains("com.tencent.zebra")) {
				if (QLog.isColorLevel()) {
					QLog.d(SecretFileContents.TAG, 2, "zebra camera is first");
				}
				resolve = result.get(1);
			}
		}
		// The chosen camera's running process is stopped before returning: on ECLAIR_MR1 and older
		// by killing the pid whose process name matches, later through killBackgroundProcesses on
		// the package. Any Throwable is only logged, and the component is still returned.
		try {
			ActivityManager am = (ActivityManager) c
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
				List<ActivityManager.RunningAppProcessInfo> procList = am
						.getRunningAppProcesses();
				// pid stays -1 when no running process matches, and then nothing is killed.
				int pid = -1;
				for (ActivityManager.RunningAppProcessInfo process : procList) {
					if (process.processName
							.equals(resolve.activityInfo.processName)) {
						pid = process.pid;
						break;
					}
				}
				if (pid != -1) {
					android.os.Process.killProcess(pid);
				}
			} else {
				am.killBackgroundProcesses(resolve.activityInfo.packageName);
			}
		} catch (Throwable e) {
			if (QLog.isColorLevel()) {
				QLog.d(SecretFileContents.TAG, 2,
						"kill camera process failed ", e);
			}
		}
		ComponentName cn = new ComponentName(resolve.activityInfo.packageName,
				resolve.activityInfo.name);
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, "call camera packagename:"
					+ cn.getPackageName());
		}

		return cn;
	}
	
	/**
	 * Creates one outgoing secret-file message for toFriendUin, adds it through the message
	 * facade, records its sent key, writes back uniseq and recipient into newImage, and stores a
	 * send info string for the message.
	 */
	public static String[] createSecretFileMsg(String curFriendUin, QQAppInterface app, ImageInfo newImage, String fromGrpUin, String toFriendUin,
			int timeout, byte[] encryptKey, int troopType, boolean isOnce, int fromType, int curType) {
		MessageForSecretFile msg = new MessageForSecretFile();
		
		(((SVIPHandler)app.getBusinessHandler(12))).fillVipInfo(msg);
		msg.selfuin = app.getCurrentAccountUin();
		msg.frienduin = toFriendUin;
		msg.senderuin = app.getCurrentAccountUin();
		// Types 1000 and 1004 use fromGrpUin as sender even when it is empty (that case is only
		// logged), 1006 uses curFriendUin, and every other type uses the current account.
		if (troopType == 1000 || troopType == 1004) {
			if (fromGrpUin == null || fromGrpUin.length() == 0) {
				if (QLog.isColorLevel()) {
					QLog.e(SecretFileContents.TAG, 2, "createSecretfileMsgToShow : error groupUin:" + fromGrpUin);
				}
			}
			msg.senderuin = fromGrpUin;
		} else {
			if (troopType == 1006) {
				msg.senderuin = curFriendUin;
			} else {
				msg.senderuin = app.getCurrentAccountUin();
			}
		}
		// The file key is a SecureRandom long plus the elapsed realtime, made non-negative with
		// Math.abs.
		long fileKey = Math.abs(new SecureRandom().nextLong() + android.os.SystemClock.elapsedRealtime());
		msg.msgtype = -2008;
		msg.isread = true;
		msg.issend = 1;
		msg.istroop = troopType;
		msg.time = MessageCache.getServerTime();
		// Sets bit 56 on the key, so a fileKey of 5 gives msgUid 0x100000000000005.
		msg.msgUid = 0x100000000000000L | fileKey;
		// Takes the next value of the global MobileQQService.seq and increments it; shmsgseq is
		// derived from it for this troopType.
		msg.msgseq = (MobileQQService.seq ++);
		msg.shmsgseq = MessageUtils.toShMsgSeq(msg.msgseq, troopType);
		msg.msg = newImage.fileName;

		SecretFileInfo secfile = new SecretFileInfo();
		msg.secretfileInfo = secfile;
	
		secfile.fileKey = String.valueOf(fileKey);
		secfile.encryptKey = encryptKey;
		secfile.encryptType = SecretFileContents.ENCRYPT_TYPE;
		secfile.type = 1;
		secfile.bmpHeadLen = newImage.bmpHeadLen;
		secfile.localpath = newImage.localPath;
		// Minutes to seconds: a timeout of 10 gives validTime 600. watchTimes is 1 for a once-only
		// file, else 0.
		secfile.validTime = timeout * 60;
		secfile.watchTimes = isOnce ? 1 : 0;
		secfile.status = 4;
		// If serialising fails, only a log line is written and the message is still added without
		// msgData.
		try {
			msg.msgData = secfile.getBytes();
		} catch (IOException e) {
			if (QLog.isColorLevel()) {
				QLog.d(SecretFileContents.TAG, 2,	"createSecretfileMsgToShow  getBytes error", e);
			}
		}
		
		app.getMessageFacade().addMessage(msg, app.getCurrentAccountUin());
		// Built after addMessage, from msg.uniseq as it is at that point, in the same
		// friendUin_uniseq_selfUin form that recordSentKey uses.
		String key = msg.frienduin.concat("_").concat(String.valueOf(msg.uniseq)).concat("_").concat(msg.selfuin);
		sentFileKeys.add(key);
		
		newImage.uniseq = msg.uniseq;
		newImage.friendUin = toFriendUin;
		
		// The send info is fromType|1|cameraPackage|curType, with the package part left out when
		// none is stored; for example fromType 2, no package and curType 0 give "2|1|0".
		String sharpUrl = SecretFileContents.getValue(app.getAppContext(), SecretFileContents.KEY_CAMERA_PACKAGE);
        //create a value string for secretfile
        StringBuffer sb = new StringBuffer();
        sb.append(fromType).append("|").append("1").append("|");
        if (sharpUrl != null) {
           sb.append(sharpUrl).append("|");
        }
        sb.append(curType);
        SecretFileContents.putValue(app.getAppContext(), SecretFileContents.KEY_SEND_INFO_PREFIX + msg.uniseq, sb.toString());
		// Returns msgUid and fileKey as decimal strings in that order; sendSecretFiles uses index
		// 1 as the file key.
		return new String[]{(""+msg.msgUid), (""+fileKey)};
	}
	
	/**
	 * @param troopType
	 * @param newImage
	 * @return : fileKey of the first message, null when sent to a single friend
	 */
	public static String sendSecretFiles(QQAppInterface app, ImageInfo newImage, List destList, int timeout, byte[] encryptKey, int troopType, boolean isOnce, int fromType, int curType) {
		if (destList == null || destList.isEmpty()) {
			return null;
		}
		if (destList.size() == 1) { // 只发给一个好友
			// The single-friend path passes the same sender uins as the multi-destination path
			// for types 1006, 1000 and 1004.
			String[] fileKeys = createSecretFileMsg(ContactUtils.getSenderUin(app, app.getCurrentAccountUin()), app, newImage, app.getCurrentAccountUin(), (String) destList.get(0),timeout, encryptKey, troopType, isOnce, fromType, curType);
			// Uploads with the key at index 1 and with the uniseq and recipient that
			// createSecretFileMsg wrote into newImage; this branch then falls through to return
			// null.
			if (fileKeys != null && fileKeys.length >= 2) {
				app.getSecretFileHandler().sendFile(troopType, null, newImage.friendUin, newImage.localPath, newImage.uniseq, 1024, timeout, encryptKey, fileKeys[1]);
			}
		} else {
			String ret = null;
			long fileKey = 0;
			Random random = new SecureRandom();
			for (int i = 0; i < destList.size(); i++) {
				// Each destination draws its own key, which is used only for that message's
				// msgUid; the first key is also kept as the shared fileKey.
				long currentKey = Math.abs(random.nextLong() + android.os.SystemClock.elapsedRealtime());
				if (i == 0) {
					fileKey = currentKey;
				}
				SecretFileInfo secfile = new SecretFileInfo();
				if (i == 0) {
					// Only the first message carries the whole recipient list in toUins; later
					// messages carry null.
					secfile.toUins = (String[]) destList.toArray(new String[destList.size()]);
				} else {
					secfile.toUins = null;
				}
				// Every message gets the first destination's key as fileKey, so all copies name
				// the same file.
				secfile.fileKey = String.valueOf(fileKey);
				secfile.encryptKey = encryptKey;
				secfile.encryptType = SecretFileContents.ENCRYPT_TYPE;
				secfile.type = 1;
				secfile.bmpHeadLen = newImage.bmpHeadLen;
				secfile.localpath = newImage.localPath;
				secfile.validTime = timeout * 60;
				secfile.watchTimes = isOnce ? 1 : 0;
				secfile.status = 4;
				String friend = (String) destList.get(i);

				MessageForSecretFile msg = new MessageForSecretFile();
				
				(((SVIPHandler)app.getBusinessHandler(12))).fillVipInfo(msg);
				
				msg.msg = newImage.fileName;

				msg.selfuin = app.getCurrentAccountUin();
				msg.frienduin = friend;
				msg.senderuin = app.getCurrentAccountUin();
				if (troopType == 1006) {
					msg.senderuin = ContactUtils.getSenderUin(app, app.getCurrentAccountUin());
				} else {
					msg.senderuin = app.getCurrentAccountUin();
				}
				msg.msgtype = -2008;
				msg.isread = true;
				msg.issend = 1;
				msg.istroop = troopType;
				msg.time = MessageCache.getServerTime();
			
				msg.msgUid = currentKey | 0x100000000000000L;
				msg.secretfileInfo = secfile;
				msg.msgseq = (MobileQQService.seq ++);
				msg.shmsgseq = MessageUtils.toShMsgSeq(msg.msgseq, troopType);
				try {
					msg.msgData = secfile.getBytes();
				} catch (IOException e) {
					if (QLog.isColorLevel()) {
						QLog.d(SecretFileContents.TAG, 2, "createSecretfileMsgToShow  getBytes error", e);
					}
				}
				app.getMessageFacade().addMessage(msg, app.getCurrentAccountUin());
				recordSentKey(msg.frienduin, msg.uniseq, msg.selfuin);
				String sharpUrl = SecretFileContents.getValue(app.getAppContext(), SecretFileContents.KEY_CAMERA_PACKAGE);
				//create a value string for secretfile
				StringBuffer sb = new StringBuffer();
				sb.append(fromType).append("|");
				int entriesCount = 1;
				// The first message counts every recipient and the others count 1, so with three
				// destinations the first stores "fromType|3|..." and the rest store
				// "fromType|1|...".
				if (secfile.toUins != null && secfile.toUins.length > 0) {
					entriesCount = secfile.toUins.length;
				}
				sb.append(entriesCount).append("|");
				if (sharpUrl != null) {
					sb.append(sharpUrl).append("|");
				}
				sb.append(curType);
				SecretFileContents.putValue(app.getAppContext(), SecretFileContents.KEY_SEND_INFO_PREFIX + msg.uniseq, sb.toString());

				// newImage is pointed at the first message, so every later sendingMap entry and
				// the final sendFile use that message's friendUin and uniseq.
				if (i == 0) {
					ret = "" + currentKey;
					newImage.uniseq = msg.uniseq;
					newImage.friendUin = friend;
				}
				// Maps friend_uniseq of each message to the first message's friendUin and uniseq
				// joined with no separator; the first message maps to itself.
				app.getSecretFileHandler().sendingMap.put(friend + "_" + msg.uniseq, newImage.friendUin + newImage.uniseq);
			}
			// Only the first message is uploaded, with its own key, and that key is returned.
			app.getSecretFileHandler().sendFile(troopType, null, newImage.friendUin, newImage.localPath, newImage.uniseq, 1024, timeout, encryptKey, ret);
			return ret;
		}
		return null;
	}
	
	/**
	 * 把发送出去的文件key记录到set里
	 * @param friendUin
	 * @param uniseq
	 * @param selfUin
	 */
	public static void recordSentKey(String friendUin, long uniseq, String selfUin) {
		// For friend 100, uniseq 7 and self 200 the key is 100_7_200; a null friendUin throws
		// NullPointerException.
		String key = friendUin.concat("_").concat(String.valueOf(uniseq)).concat("_").concat(selfUin);
		sentFileKeys.add(key);
	}

	/**
	 * A null path does nothing; otherwise the file MD5 is computed on the calling thread and only
	 * the check of it runs in SecretFileMd5Task.
	 */
	public static void verifyFileMd5(String path, Intent intent, QQAppInterface app, Context context) {
		if (path != null) {
			byte[] md5;
			md5 = MD5.getFileMd5(new File(path).getAbsolutePath());
			new SecretFileMd5Task(intent, app, context).execute(md5);
		}
	}
	
	/**
	 * The flag is set after the thread starts, so later calls return without starting another
	 * cleanup thread.
	 */
	public static void startBackgroundCheck() {
		if (!SecretFileContents.cleanupThreadStarted) {
			new SecretFileCleanupThread().start();
			SecretFileContents.cleanupThreadStarted = true;
		}
	}
	
	/**
	 * True only for statuses 1, 6 or 7 with no download in progress for this friend and uniseq,
	 * and only when tryLocalFile finds no usable file; that check may itself set status 5.
	 */
	private static boolean shouldRedownload(QQAppInterface app, MessageForSecretFile msg) {
		SecretFileInfo sf = msg.secretfileInfo;
		if (sf != null && (sf.status == 1 || sf.status == 7 || sf.status == 6)
				&& !app.getSecretFileHandler().isDownloading(msg.frienduin, msg.uniseq)) {
			//检测本地是否存在
			return !tryLocalFile(app, msg);
		}
		return false;
	}
	
	/**
	 * 
	 * @param app
	 * @param msg
	 * @return 本地存在可用文件时返回true
	 */
	public static boolean tryLocalFile(QQAppInterface app, MessageForSecretFile msg){
		SecretFileInfo sf = msg.secretfileInfo;
		if (msg.isSend()) {
			//发送出去的文件为了最大限度的尝试能查找到可用文件，在本地文件找不到的情况下，在发出去的传输目录下寻找可用的文件
			String bit32Name = msg.msg;
			// For sent messages the file is first looked for in the transfer directory under
			// msg.msg, the file name createSecretFileMsg copied from newImage, and localpath is
			// switched to it when it decodes.
			if (isDecodable(getTransferDir(app.getCurrentAccountUin()) + File.separator + bit32Name, sf.bmpHeadLen, sf.encryptKey)) {
				sf.localpath = getTransferDir(app.getCurrentAccountUin()) + File.separator + bit32Name;
				sf.status = 5;
				app.getMessageFacade().updateSecretFileInfo(msg, sf);
				return true;
			}
		} 
		// 如果本地存在,check文件，更新状态
		if (sf.localpath != null && !"".equals(sf.localpath) 
				&& isDecodable(sf.localpath, sf.bmpHeadLen, sf.encryptKey)) { 
			// Status 5 is also written through updateSecretFileInfo, so the message facade
			// receives the updated info.
			sf.status = 5;
			app.getMessageFacade().updateSecretFileInfo(msg, sf);
			return true;
		}
		return false;
	}
	
	/**
	 * Probes the file by decoding it at 100 by 100; a file that exists but gives no bitmap is
	 * deleted, so a later call reports it as missing.
	 */
	private static boolean isDecodable(String filePath, int bmpHeadLen, byte[] encryptKey) {
		File f = new File(filePath);
		if (f.exists()) {
			Bitmap tempBmp = ImageUtil.decodeSecretBitmap(filePath, bmpHeadLen, encryptKey, 100, 100);
			if (tempBmp == null) {
				f.delete();
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 图片文件缓存路径
	 * @param uin
	 * @param fileKey
	 * @return
	 */
	public static String getPicDownloadPath(String uin, String fileKey) {
		String filePath = AppConstants.SDCARD_PATH + uin + "/";
		String folderPath = AppConstants.SECRET_FILE_TRANSFER_PATH;
		// The file name is the MD5 of fileKey inside the transfer folder, so the same fileKey
		// always maps to the same path; the folder is created when missing.
		String parentDir = MD5.toMD5(fileKey);
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, "download pic--start--getTransferFilePath dir:" + folderPath);
		}
		File dir = new File(folderPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File tempFile = new File(folderPath + parentDir);
		return tempFile.getAbsoluteFile().toString();
	}
	
	/**
	 * 下载图片
	 * @param app
	 * @param msg
	 * @param isAuto
	 */
	public static void downloadSecretPic(QQAppInterface app, MessageForSecretFile msg, boolean isAuto) {
		// Without a network only a toast is shown, offset by the title bar height; with a network
		// a download starts only when shouldRedownload says so and the fileKey is not empty.
		if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) { // 网络错误
			QQToast.makeText(app.getAppContext(), R.string.secretfile_nofifi, Toast.LENGTH_SHORT).show(app.getAppContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
		} else if (msg != null && msg.secretfileInfo != null && shouldRedownload(app, msg)) {
			// 判断是否有诡异数据
			if (msg.secretfileInfo.fileKey == null || msg.secretfileInfo.fileKey.equals("")) {
				if (QLog.isColorLevel()) {
					QLog.d(SecretFileContents.TAG, 2, "uniseq:" + msg.uniseq + " recv secretfile (MessageHandler.downloadSecretfilePic) filekey is null or empty");
				}
				return;
			}
			// An automatic download skips the requestedFileKeys check; a manual one goes ahead
			// only for a key not yet in that set, which this method reads but does not add to.
			if (isAuto || (! requestedFileKeys.contains(msg.secretfileInfo.fileKey))) {
				msg.secretfileInfo.status = 8;
				// updateSecretFileStatus also stores status 8 in msg.secretfileInfo.
				app.getMessageFacade().updateSecretFileStatus(msg, 8);
				if (QLog.isColorLevel()) {
					QLog.d(SecretFileContents.TAG, 2, " recv secretfile (MessageHandler.downloadSecretfilePic) msg uniseq:" + msg.uniseq
							+ "fileKey:" + (msg.secretfileInfo.fileKey == null ? "null" : msg.secretfileInfo.fileKey) + "status:8");
				}
				app.getSecretFileHandler().downloadFile(msg.frienduin, msg.istroop, msg.secretfileInfo.fileKey,
						msg.uniseq, msg.secretfileInfo.fileKey, false, msg.secretfileInfo.validTime, msg.secretfileInfo.encryptKey);
			}
		}
	}

	/**
	 * Sending runs in SecretFileSendTask with no arguments passed to execute.
	 */
	public static void sendFileAsync(QQAppInterface app, MessageForSecretFile secretFileMessage, String dstSessionId) {
		new SecretFileSendTask(secretFileMessage, app, dstSessionId).execute(new Void[0]);
	}
	
	/**
	 * 文件状态是否可以在aio中预览(ImageView)
	 * @param msg
	 * @return
	 */
	public static boolean isViewable(MessageForSecretFile msg) {
		// && binds tighter than ||, so status 0 counts only for received messages and status 3
		// only when isVerifyWithServer is false; for example a sent message with status 0 gives
		// false.
		return (msg != null		&& msg.secretfileInfo != null && (msg.secretfileInfo.status == 8
		|| msg.secretfileInfo.status == 6
		|| msg.secretfileInfo.status == 5
		|| msg.secretfileInfo.status == 7
		|| msg.secretfileInfo.status == 1
		|| msg.secretfileInfo.status == 0 && !msg.isSend()
		|| msg.secretfileInfo.status == 3 && !msg.secretfileInfo.isVerifyWithServer));
	}
	
	/**
	 * Maps session types 1, 2, 4 and 3 to 1006, 1000, 1004 and 1001, the troop types whose sender
	 * rules createSecretFileMsg applies; anything else gives 0.
	 */
	public static int toUinType(int sessionType) {
        int type;
        switch (sessionType) {
            case 1:
                type = 1006;
                break;
            case 2:
                type = 1000;
                break;
            case 4:
                type = 1004;
                break;
            case 3:
                type = 1001;
                break;
            default:
                type = 0;
        }
        return type;
    }
	
	/**
	 * Returns the type itself for 1, 2, 3 or 100, and -1 for any other value.
	 */
	public static int normalizeType(int type) {
		int normalizedType = -1;
		switch (type) {
		case 1:
			normalizedType = 1;
			break;
		case 2:
			normalizedType = 2;
			break;
		case 3:
			normalizedType = 3;
			break;
		case 100:
			normalizedType = 100;
			break;
		default:
			normalizedType = -1;
		}
		return normalizedType;
	}
	
	/**
	 * Same as normalizeType except that 1 also gives -1.
	 */
	public static int normalizeTypeStrict(int type) { // doesn't accept type 1
		int normalizedType = -1;
		switch (type) {
		case 2:
			normalizedType = 2;
			break;
		case 3:
			normalizedType = 3;
			break;
		case 100:
			normalizedType = 100;
			break;
		default:
			normalizedType = -1;
		}
		return normalizedType;
	}
	
	/**
	 * get transfer file dir
	 * @param friendUin
	 * @return
	 */
	public static String getTransferDir(String friendUin) {
		// The argument is not used: every uin gets the same transfer folder, created when missing.
		String folderPath = AppConstants.SECRET_FILE_TRANSFER_PATH;
		File dir = new File(folderPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
	
	/**
	 * 重发大文件
	 * @param app
	 * @param fileMessage
	 */
	public static void resendSecretFile(QQAppInterface app, MessageForSecretFile fileMessage) {
		
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, " resend peerUin:" + fileMessage.frienduin + ",uniseq:" + fileMessage.uniseq);
		}
		// Without a network only a toast is shown; otherwise, for a message with secretfileInfo,
		// the status is set to 0 before the file is sent again.
		if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
			QQToast.makeText(app.getAppContext(), R.string.secretfile_nofifi, Toast.LENGTH_SHORT).show(app.getAppContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
			return;
		} else if (fileMessage != null) {
			SecretFileInfo sf = fileMessage.secretfileInfo;
			if (sf != null) {
				String imagePath = sf.localpath;
				byte[] encryptKey = sf.encryptKey;
				// 状态置为0
				app.getMessageFacade().updateSecretFileStatus(fileMessage, 0);
				// Reuses the stored local path, encryption key and fileKey, passes the message's
				// senderuin where the first send passes null, and uses a fixed 10000 where the
				// first send passes the timeout.
				app.getSecretFileHandler().sendFile(fileMessage.istroop , fileMessage.senderuin, fileMessage.frienduin, imagePath, fileMessage.uniseq, 1024, 10000, encryptKey, fileMessage.secretfileInfo.fileKey);
			}
		}
	}
	
}
