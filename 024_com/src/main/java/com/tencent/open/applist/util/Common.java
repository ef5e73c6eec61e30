package com.tencent.open.applist.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.open.adapter.CommonDataAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些系统全局变量和对全局对象的访问
 */
public class Common {

	public Common() {
	}

	//===========================================================================================================================
	// 系统环境使用的全局变量
	//===========================================================================================================================

	public static final String SDCARD_FOLDER_ROOT = ".WebBuffer_QQ";	// SD卡上缓存文件夹主目录
	public static final String ASSETS_FOLDER_ROOT = "Page";				// Assets中默认缓存文件和配置的根目录
	public static final String SystemFolderFileName = "system";			// SD卡上系统文件夹名称
	public static final String HomePageFileName = "index.htm";			// 首页文件默认名称
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final String UserFolderFileName = "user";				// SD卡上用户个性化文件夹主目录名称
	public static final String UserDataFolderFileName = "data";			// 用户数据文件夹名称
	public static final String UserImagesFolderFileName = "qzoneappicon";// 用户图片文件夹名称
	public static final String UpdateZipFileName = "update.zip";		// 更新包的名称
	public static final String DeleteSystemListFile = "_items_";		// 系统中需要删除的n个component的名称
	public static final String SHARE_PERFERENCE_DATA = "qzoneapplist";					// 应用列表页top application缓存
	public static final String jsInstanceName = "qqZoneAppList";			// 注入Js中的一些API的命名空间名称

	public static final int PLATFORM = 1;

	public static boolean skinChanged = false;
	public static long lastUpdateTime = 0;
	public static Context mContext;

	//===========================================================================================================================

	/**
	 * 获得sid串
	 *
	 * @return 字符串形式的sid（经过UTF-8编码）
	 */
	public static String getSid() {
		String sid = "";
		try {
			sid = CommonDataAdapter.getInstance().getSid();
			sid = StringUtil.isEmpty(sid) ? "" : URLEncoder.encode(sid, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			sid = "";
		}
		return sid;
	}

	/**
	 * 获得主页面的路径
	 *
	 * @return 主页面的路径
	 */
	public static String getIndexPagePath() {
		return Common.getSystemFolderPath() + File.separator + Common.HomePageFileName;
	}

	/**
	 * 获得缓存文件夹的路径
	 *
	 * @return 缓存文件夹路径
	 */
	public static String getHomePath() {
		return SDCARD_PATH + File.separator
				+ Common.SDCARD_FOLDER_ROOT;
	}

	/**
	 * 获得系统环境的缓存文件夹路径
	 *
	 * @return 系统环境的缓存文件夹路径
	 */
	public static String getSystemFolderPath() {
		return SDCARD_PATH + File.separator
				+ Common.SDCARD_FOLDER_ROOT + File.separator + SystemFolderFileName;
	}

	/**
	 * 获得个性化设置的缓存文件夹路径
	 *
	 * @return 个性化置的缓存文件夹路径
	 */
	public static String getUserFolderPath() {
		return SDCARD_PATH + File.separator
				+ Common.SDCARD_FOLDER_ROOT + File.separator + UserFolderFileName;
	}

	/**
	 * 获得用户数据保存文件夹的路径
	 *
	 * @return 用户数据保存文件夹的路径
	 */
	public static String getUserDataFolderPath() {
		return SDCARD_PATH + File.separator + Common.SDCARD_FOLDER_ROOT + File.separator + UserFolderFileName
		+ File.separator + UserDataFolderFileName;
	}

	/**
	 * 获得用户图片保存文件夹的路径
	 *
	 * @return 用户图片保存文件夹的路径
	 */
	public static String getUserImagesFolderPath() {
		return SDCARD_PATH + File.separator
		+ Common.SDCARD_FOLDER_ROOT + File.separator + UserFolderFileName + File.separator + UserImagesFolderFileName;
	}

	/**
	 * 获得接口返回的模板包的存放路径
	 *
	 * @return 模板包的存放路径
	 */
	public static String getUpdateZipFilePath() {
		return getHomePath() + File.separator + UpdateZipFileName;
	}

	/**
	 * 获得删除系统文件的列表的路径
	 *
	 * @return 删除系统文件的列表的路径
	 */
	public static String get_items_FilePath() {
		return getSystemFolderPath() + File.separator + DeleteSystemListFile;
	}

	/**
	 * 判断SD卡是否可以访问
	 * @return SD卡可以访问，返回true，否则返回false
	 */
	public static boolean hasSDCardAcessed() {

		//检测SD卡是否可用
		/*******************************************************************************************
		 * MEDIA_CHECKING			： 媒体被扫描，例如，SDCARD开机，在初始化过程中
		 * MEDIA_MOUNTED			： 媒体挂载，设备可用
		 * MEDIA_MOUNTED_READ_ONLY	： 媒体挂载，但设备是只读的，例如，SD卡在USB大容量存储模式
		 * MEDIA_NOFS				： 媒体上没有安全文件系统 
		 * MEDIA_REMOVED			： 媒体不存在，例如，没有SD卡插入
		 * MEDIA_SHARED				： 媒体不存在，在USB大容量存储共享，例如启用时
		 * MEDIA_UNMOUNTABLE		： 媒体存在，但是不能安装，例如，SD卡坏掉
		 * MEDIA_UNMOUNTED			： 媒体存在，但没有安装，例如，当从电脑向USB存储器通讯使用一个USB电缆卸下的SD卡 
		 ******************************************************************************************/
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED)){

			//如果SDCARD在USB大容量存储共享时,SD卡不可访问
			return false;

		} else{

			//如果SD卡已挂载,SD卡可访问,否则SD卡不可以访问
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		}
	}


	/**
	 * 获得当前SDCard的可用空间
	 * @return SDCard的可用空间
	 */
	public static long getSDCardAvailableCount() {
		//得到sdcard的路径
		File path = new File(SDCARD_PATH);

		//sdcard空间状况
		StatFs stat = new StatFs(path.getPath());

		//计算可用空间大小
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}


	/**
	 * 退出程序
	 */
	public static void destroyApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 根据文件名删除文件
	 * @param fileName 文件名
	 * @return true删除成功，false删除失败
	 */
	public static boolean deleteDirAndFiles(final String fileName) {
		final File targetDir = new File(fileName);
		return deleteDir(targetDir);
	}

	/**
	 * 根据文件路径递归删除目录下的所有目录和文件
	 * @param targetFile 文件
	 * @return true删除成功，false删除失败
	 */
	public static boolean deleteDir(final File targetFile) {
		if (targetFile.isDirectory()) {
			final File[] files = targetFile.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isDirectory())
					deleteDir(files[i]);
				else if (files[i].isFile())
					deleteFile(files[i]);
			}
		}

		targetFile.delete();
		return true;
	}

	/**
	 * 根据文件路径删除文件，如果非文件或文件夹 ，则暂时不做任何处理
	 * @param targetFile 文件路径
	 * @return true删除成功，false删除失败
	 */
	private static boolean deleteFile(final File targetFile)
	{
		if (targetFile.isFile()) {
			targetFile.delete();
		} else if (targetFile.isDirectory()) {
			deleteDir(targetFile);
		}
		return true;
	}

	/**
	 * 根据文件名删除文件
	 * @param fileName 文件名
	 * @return true删除成功或没有改文件，false文件存在删除失败
	 */
	public static boolean deleteFile(String fileName) {
		final File file = new File(fileName);
		if (file.exists()) {
			return file.delete();
		}
		return true;
	}

	/**
	 * 获取压缩包的版本
	 */
	public static int getAppTabVC() {
		SharedPreferences preference = mContext.getSharedPreferences(SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
		int versionCode = preference.getInt("appTabVersionCode", -1);
		return versionCode;
	}

	/**
	 * 设置压缩包的版本
	 */
	public static void setAppTabVC(int versionCode) {
		SharedPreferences preference = mContext.getSharedPreferences(SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putInt("appTabVersionCode", versionCode);
		edit.commit();
	}

	/**
	 * 获取结果的JSON
	 */
	public static String getSystemFolderFileJson() {

		JSONArray array = new JSONArray();
		try {
			File systemFile = new File(Common.getSystemFolderPath());
			if (systemFile.isDirectory() && systemFile.exists()) {
				String[] list = systemFile.list();
				for (int i = 0; i < list.length; i++) {
					JSONObject jsonElement = new JSONObject();

					String md5 = MD5Utils.encodeFileHexStr(Common.getSystemFolderPath() + File.separator + list[i]);
					jsonElement.put("name", list[i]);
					jsonElement.put("md5", md5);
					array.put(jsonElement);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	/**
	 * 读取某文件，去掉其中的回车、换行和制表符
	 */
	public static String readFileByLines(String fileName) {
		StringBuffer scb = new StringBuffer();
		File file = new File(fileName);
		if (!file.exists()) {
			Logger.debug("Rowan", "readFileByLines file is not found!!, path = " + fileName);
			return "";
		}
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(new FileInputStream(
					file));
			int cur=0;

			while ((cur = isr.read()) != -1) {
				char c1 = (char) cur;
				if (c1 =='\r'||c1=='\n' || c1 == '\t') {
					continue;
				}
				scb.append(c1);
			}
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return scb.toString();
	}

	/**
	 * 写文件
	 */
	public static boolean writeFile(InputStream is, File targetFile) throws IOException {
		FileOutputStream fos = new FileOutputStream(targetFile);
		try {
			int len = 0;
			byte[] buffer = new byte[4096];
			while ((len = (is.read(buffer))) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} finally {
			try {
				fos.close();
			} finally {
				if (is != null) {
					is.close();
				}
			}
		}
		return true;
	}

}
