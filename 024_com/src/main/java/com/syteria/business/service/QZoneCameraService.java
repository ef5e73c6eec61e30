/*
 * Starts the photo picker or the system camera for an activity, after checking that external
 * storage is writable and showing a dialog when it is not. A camera capture targets a fresh
 * UUID-named .jpg in the app's image save directory. That path is returned to the caller and also
 * stored in LocalConfig under PIC_TMP_PATH. update reads that stored path after the capture to
 * create a thumbnail, so it must follow goToCameraActivity or onTakePhoto.
 */
package com.syteria.business.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.syteria.activities.task.SelectPhotoTask;
import com.syteria.activities.task.TaskActivity;
import com.syteria.util.SDCardUtil;
import com.syteria.util.config.LocalConfig;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.preview.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import unnamed.CameraFailDialogListener;
import unnamed.NoSdCardDialogListener;

/**
 * 打开手机拍照、选照片功能（包括相册）
 * 
 */
public class QZoneCameraService
{
	/**
	 * 本地图片
	 * 
	 * @param selectedImages
	 *            已选的图片，可为null
	 * @param maxSelectCount
	 *            最多可选的图片数
	 * 
	 */
	public static boolean onLocalPhoto(Activity activity, ArrayList selectedImages, int maxSelectCount, boolean isInsistFillSize)
	{
		// Nothing is launched when storage is not writable; the check has already shown the
		// dialog, so the caller only sees false.
		if (!checkSDCardAndShowDialog(activity)) return false;
		if (selectedImages == null)
		{
			// A null selection becomes an empty list, so the picker always receives a list under
			// _input_images.
			selectedImages = new ArrayList<Object>();
		}

		Intent intent = new Intent();
		intent.putExtra("_input_images", selectedImages);
		intent.putExtra("_input_max", maxSelectCount);
		intent.putExtra("_input_insist_selection", isInsistFillSize);
		// True only means the picker was started with request code 6001, not that any image was
		// chosen.
		TaskActivity.startForResult(activity, SelectPhotoTask.class, intent, 6001);

		return true;
	}

	/**
	 * 调用摄像头拍照
	 * 
	 * @return 照片保存的路径，失败时为null
	 * 
	 */
	public static String onTakePhoto(Context context)
	{

		if (!checkSDCardAndShowDialog(context)) return null;

		// A plain Context cannot start an activity for a result, so it gets null even when storage
		// is writable.
		if (context instanceof Activity)
		{
			Activity activity = (Activity) context;
			String picFullPath = goToCameraActivity(activity);
			return picFullPath;
		}
		return null;
	}

	/**
	 * 检测SD卡是否可写，如果不可写则显示dialog
	 * 
	 * @return SD卡是否可写
	 */
	public static boolean checkSDCardAndShowDialog(Context context)
	{
		// The dialog is shown here as a side effect, so callers that get false should not show
		// another.
		if (!SDCardUtil.isWriteable())
		{
			DialogUtil.createCustomDialog(
					context,
					230,
					context.getString(2131427604),
					context.getString(2131427605),
					new NoSdCardDialogListener(),
					null).show();
			return false;
		}
		else
		{
			return true;
		}

	}

	private static void showDialogNoSDCard(Context context)
	{
		DialogUtil.createCustomDialog(
				context,
				230,
				context.getString(2131427604),
				context.getString(2131427605),
				new NoSdCardDialogListener(),
				null).show();
	}

	private static void showDialogCameraFail(Context context)
	{
		DialogUtil.createCustomDialog(
				context,
				230,
				context.getString(2131427617),
				context.getString(2131427618),
				new CameraFailDialogListener(),
				null).show();
	}

	public static String goToCameraActivity(Activity activity)
	{
		String saveDir = AppConstants.SDCARD_IMG_SAVE;
		// A random UUID per capture keeps each new photo from overwriting an earlier one in the
		// same directory.
		String name = UUID.randomUUID().toString() + ".jpg";// 每个图片对应一个唯一的UUID
		String imagePath = saveDir + name;
		File file = new File(imagePath);
		if (!file.exists())
		{
			// Only the parent directory is created; the file itself is left for the capture
			// activity to write.
			File dir = file.getParentFile();
			if (dir != null)
			{
				dir.mkdirs();// 创建父目录
			}
		}
		/**
		 * 该intent 为调用摄像头获取照片
		 */
		Intent tosendImg = new Intent("android.media.action.IMAGE_CAPTURE");
		// EXTRA_OUTPUT makes the capture activity write the full image to this file rather than
		// only returning a small bitmap.
		tosendImg.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// Stored before launching, so update can find the path later without the caller passing it
		// back.
		LocalConfig.putString("PIC_TMP_PATH", imagePath);
		try
		{
			// startActivityForResult throws when no activity handles IMAGE_CAPTURE; 6000 is the
			// request code the result comes back with.
			activity.startActivityForResult(tosendImg, 6000);
		}
		catch (Exception e)
		{
			// No photo will be written to the path after this failure, so null is returned.
			showDialogCameraFail(activity);
			return null;
		}
		return imagePath;
	}

	/**
	 * 拍照，照片完成保存后，调用一下函数做update
	 * 
	 */
	public static void update(Context context)
	{
		// Uses the path stored by the most recent goToCameraActivity call, so call this after the
		// capture result arrives.
		ImageUtil.notifyCreateThumbnail(context, LocalConfig.getString("PIC_TMP_PATH", ""));
	}

}
