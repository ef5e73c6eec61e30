/*
 * Holds the module-update configuration in three parts: a LocalConfigDesc saved to disk with Java
 * object serialization, a LocalInfo of runtime and device details, and a map of per-module
 * LocalInfoRecord entries. ReadConfigFile loads the descriptor, and CheckConfigFile compares its
 * stored versions against LocalInfo. UpdateConfigFileInfo records a finished module download in
 * both maps and then rewrites the file through WriteConfigFile. SaveLocalInfo fills LocalInfo once
 * per instance and sets the context-dependent fields only if SetContext was called before it.
 * Reading and writing are synchronized on the instance; the update and check methods are not.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.logic.BizInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoadConfig {
	private static final String FILENAME = "LoadConfig.java";
	/**
	 * Read only by SaveLocalInfo; while it is null, the device ID, market ID, IMEI, IMSI and MAC
	 * are never set.
	 */
	private Context mContext;

	public void SetContext(Context context) {
		mContext = context;
	}

	public LocalConfigDesc mLocalConfigDesc;
	public LocalInfo mLocalInfo;
	public Map<String, LocalInfoRecord> mLocalInfoRecordMap;

	/**
	 * Starts with an empty LocalInfo, descriptor and record map, so the getters return objects
	 * until a failed read or a setter replaces them.
	 */
	public LoadConfig() {
		isInitConfig = false;
		mLocalInfo = new LocalInfo();
		mLocalConfigDesc = new LocalConfigDesc();
		mLocalInfoRecordMap = new HashMap<String, LocalInfoRecord>();
	}

	/**
	 * Replaces mLocalConfigDesc with the object read from the file and returns a GlobalInfo result
	 * code. On any failure, including a failed close of the object stream, the descriptor becomes
	 * null instead of keeping its old value, and later calls such as CheckConfigFile and
	 * UpdateConfigFileInfo see that state. An empty path returns early and leaves the descriptor
	 * untouched.
	 */
	public synchronized int ReadConfigFile(String filePathString) {
		int result = GlobalInfo.eResult_Success;

		if (TextUtils.isEmpty(filePathString)) {
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"config file path is null");
			result = GlobalInfo.eResult_ConfigFilePathInvalid;
			return result;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filePathString);
			ObjectInputStream ois = new ObjectInputStream(fis);

			// If the file holds an object of another type, the cast throws ClassCastException,
			// which reaches the Throwable branch and yields eResult_ReadConfigFileFailed.
			mLocalConfigDesc = (LocalConfigDesc) ois.readObject();

			try {
				ois.close();
				Logger.log(FILENAME, 0,
						40, GlobalInfo.TAG,
						"ReadConfigFile():read config file success path:"
								+ filePathString);
			} catch (IOException e) {
				e.printStackTrace();
				result = GlobalInfo.eResult_FileIOCloseFailed;

				mLocalConfigDesc = null;
			} catch (Throwable t) {
				result = GlobalInfo.eResult_FileIOCloseFailed;

				mLocalConfigDesc = null;

			}
		} catch (StreamCorruptedException e) {
			// StreamCorruptedException is an IOException, so it must be caught before the general
			// IOException branch to get its own result code.
			e.printStackTrace();
			result = GlobalInfo.eResult_ReadStreamFailed;

			mLocalConfigDesc = null;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = GlobalInfo.eResult_ConfigFileNotFound;

			mLocalConfigDesc = null;

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			result = GlobalInfo.eResult_ConfigFileDataInvalid;

			mLocalConfigDesc = null;

		} catch (IOException e) {
			e.printStackTrace();
			result = GlobalInfo.eResult_ReadConfigFileFailed;

			mLocalConfigDesc = null;

		} catch (Throwable t) {

			result = GlobalInfo.eResult_ReadConfigFileFailed;

			mLocalConfigDesc = null;

		} finally {
			// Closes the file stream even when building the ObjectInputStream threw; after a
			// successful ois.close, this second close has no further effect.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	/**
	 * Serializes the current mLocalConfigDesc to the path. An existing regular file there is
	 * deleted first. If the path is a directory, it is left alone, and FileOutputStream then
	 * throws FileNotFoundException, which maps to eResult_ConfigFilePathInvalid.
	 */
	public synchronized int WriteConfigFile(String filePathString) {
		int result = GlobalInfo.eResult_Success;

		if (TextUtils.isEmpty(filePathString)) {
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"config file path is null");

			result = GlobalInfo.eResult_ConfigFilePathInvalid;
			return result;
		}

		/**
		 * 写之前先删除原文件
		 */
		File file = new File(filePathString);

		if (file.exists() && file.isFile()) {
			try {
				file.delete();
			} catch (Exception e) {
				result = GlobalInfo.eResult_FileDeleteFailed;
				return result;
			}
		}

		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(filePathString);

			ObjectOutputStream oos = new ObjectOutputStream(outStream);

			// A null descriptor is written as a null reference, and a later ReadConfigFile would
			// load it back as null with a success code.
			oos.writeObject(mLocalConfigDesc);

			oos.flush();
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"WriteConfigFile():write config file success");

			// On an exception after the stream opens, the finally block below closes the file
			// stream.
			oos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"WriteConfigFile():config file path Invalid, path:"
							+ filePathString);
			result = GlobalInfo.eResult_ConfigFilePathInvalid;
		} catch (Exception e) {
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"WriteConfigFile():write config file failed, path:"
							+ filePathString);
			e.printStackTrace();
			result = GlobalInfo.eResult_WriteConfigFileFailed;

		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	/**
	 * Stores the descriptor's app version, build, SDK version, module directory and dat-file
	 * version from LocalInfo and GlobalInfo, so that a later CheckConfigFile can match. These are
	 * set even when the module turns out to be unknown. The module record is looked up in
	 * mLocalInfoRecordMap, not in the descriptor's map.
	 */
	public int UpdateConfigFileInfo(String moduleNameString, int moduleSize,
			String versionString, String md5String) {
		int result = GlobalInfo.eResult_Success;

		if (TextUtils.isEmpty(moduleNameString)
				|| TextUtils.isEmpty(versionString)
				|| TextUtils.isEmpty(md5String) || (mLocalConfigDesc == null)) {
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"config file path is null");
			result = GlobalInfo.eResult_InvalidParam;
			return result;
		}

		mLocalConfigDesc
				.setAppVersionString(mLocalInfo.getAppVersionNameString());
		mLocalConfigDesc.setAppBuildString(mLocalInfo
				.getAppVersionBuildString());

		mLocalConfigDesc.setsDKVersionString(mLocalInfo.getSdkVersionString());
		
		mLocalConfigDesc.setModuleDirectoryString(mLocalInfo.getFileStoragePathString());
				

		mLocalConfigDesc.setDatFileVersionString(GlobalInfo.g_UpdateModuleVersion);

		LocalInfoRecord tempInfo = getLocalInfoRecordMap().get(
				moduleNameString);

		if (tempInfo == null) {
			result = GlobalInfo.eResult_ModuleNotExist;
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"UpdateConfigFileInfo():module not exist, erro:"
							+ GlobalInfo.eResult_ModuleNotExist);
		} else {
			tempInfo.setModuleSize(moduleSize);
			tempInfo.setModuleVersionString(versionString);
			tempInfo.setModuleMD5String(md5String);
			// The relative path joins the name and version with an underscore; for example, module
			// "codec" at version "1.2" gives "codec_1.2".
			tempInfo.setRelativePathString(moduleNameString + "_"
					+ versionString);
			// The record's size, version, MD5, path and update flag are changed before the
			// file-map check, so a return of eResult_FileNotExist still leaves these changes in
			// memory, unwritten.
			tempInfo.setIsUpdateOver(true);
			Map<String, LocalFileInfo> tempLocalFileInfosMap = tempInfo
					.getFileInfosMap();

			if ((tempLocalFileInfosMap == null)
					|| (tempLocalFileInfosMap.size() <= 0)) {
				result = GlobalInfo.eResult_FileNotExist;
				Logger.log(FILENAME, 0,
						40, GlobalInfo.TAG,
						"UpdateConfigFileInfo():file not exist, erro:"
								+ GlobalInfo.eResult_FileNotExist);
			} else {
				// Each file entry takes the module version. Putting a value back under an existing
				// key does not structurally modify the map, so the key-set iterator stays valid.
				Iterator iter = tempLocalFileInfosMap.keySet().iterator();

				while (iter.hasNext()) {

					String keyString = (String) iter.next();

					LocalFileInfo tempfile = tempLocalFileInfosMap
							.get(keyString);

					tempfile.setFileVersionString(versionString);

					tempLocalFileInfosMap.put(keyString, tempfile);

				}

				tempInfo.setFileInfosMap(tempLocalFileInfosMap);

				// The same record object goes into both the record map and the descriptor's module
				// map, so the descriptor that gets serialized carries the update.
				getLocalInfoRecordMap().put(moduleNameString, tempInfo);

				mLocalConfigDesc.getModuleDescMap().put(moduleNameString,
						tempInfo);

				// The path is the storage path joined directly to g_ConfigFileName with no
				// separator added, so the storage path must already end with one.
				result = WriteConfigFile(mLocalInfo.getFileStoragePathString()
						+ GlobalInfo.g_ConfigFileName);

				// 写入失败时重试一次
				if (result != GlobalInfo.eResult_Success) {
					// The write is retried once, and the result of the second attempt is what gets
					// returned.
					result = WriteConfigFile(mLocalInfo
							.getFileStoragePathString()
							+ GlobalInfo.g_ConfigFileName);
				}

			}

		}

		return result;

	}

	/**
	 * Returns the first mismatch found, checked in this order: dat-file version, app version, app
	 * build, SDK version. Each compare calls equals on the descriptor's string, so a null there
	 * throws, and the empty catch leaves eResult_CheckConfigFileUnknowError; a null on the
	 * LocalInfo side just counts as a mismatch.
	 */
	public int CheckConfigFile() {
		int result = GlobalInfo.eResult_CheckConfigFileUnknowError;
		try {

			if (mLocalConfigDesc == null) {
				result = GlobalInfo.eResult_ConfigInfoInvalid;
			} else if (!mLocalConfigDesc.getDatFileVersionString().equals(
					GlobalInfo.g_UpdateModuleVersion)) {
				result = GlobalInfo.eResult_ModuleUpdateVersionError;
			} else if (!mLocalConfigDesc.getAppVersionString().equals(
					mLocalInfo.getAppVersionNameString())) {
				result = GlobalInfo.eResult_AppVersionError;
			} else if (!mLocalConfigDesc.getAppBuildString().equals(
					mLocalInfo.getAppVersionBuildString())) {
				result = GlobalInfo.eResult_AppBuildError;
			} else if (!mLocalConfigDesc.getsDKVersionString().equals(
					mLocalInfo.getSdkVersionString())) {
				result = GlobalInfo.eResult_SDKVersionError;
			} else {
				result = GlobalInfo.eResult_Success;
			}

		}

		catch (Exception e) {

		}
		return result;
	}

	/**
	 * Removes the module only from the descriptor's map; mLocalInfoRecordMap is untouched and
	 * nothing is written, so the removal reaches disk only through a later WriteConfigFile.
	 */
	public void DeleteModuleInfo(String moduleName) {
		if (mLocalConfigDesc == null) {
			return;
		}
		Map<String, LocalInfoRecord> moduleDescMap = mLocalConfigDesc
				.getModuleDescMap();
		if (!moduleDescMap.isEmpty()) {
			Logger.log(FILENAME, 0, 40, GlobalInfo.TAG,
					"删除模块：" + moduleName);
			moduleDescMap.remove(moduleName);
		}
	}

	public LocalConfigDesc getLocalConfigDesc() {
		return mLocalConfigDesc;
	}

	public void setLocalConfigDesc(LocalConfigDesc localConfigDesc) {
		this.mLocalConfigDesc = localConfigDesc;
	}

	public LocalInfo getLocalInfo() {
		return mLocalInfo;
	}

	public void setLocalInfo(LocalInfo localInfo) {
		this.mLocalInfo = localInfo;
	}

	public Map<String, LocalInfoRecord> getLocalInfoRecordMap() {
		return mLocalInfoRecordMap;
	}

	public void setLocalInfoRecordMap(
			Map<String, LocalInfoRecord> localInfoRecordMap) {
		this.mLocalInfoRecordMap = localInfoRecordMap;
	}

	// ///////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////
	// 函数功能：保存运行信息（包括app版本号、平台、手机等）
	public void SaveLocalInfo() {
		// Completes at most once per instance, since isInitConfig is set only at the end. If
		// anything throws midway, the flag stays false, the error is logged, and the next call
		// starts over and overwrites the fields already set.
		try {
			if (!isInitConfig) {
				if (null != mContext) {

					getLocalInfo().setDeviceIDString(DeviceInfo.getDeviceId(mContext));
					getLocalInfo().setMarketIDString(
							String.valueOf(DeviceInfo.getMarketId(mContext)));
				}

				String temp = Build.MODEL;

				String deviceModel = "";
				try {
					// Build.MODEL is URL-encoded as UTF-8, so for example "Pixel 7" becomes
					// "Pixel+7". If encoding fails, a fixed marker string is stored instead.
					deviceModel = URLEncoder.encode(temp.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					deviceModel = "encodeErr";
				} catch (Throwable e) {
					e.printStackTrace();
					deviceModel = "unKnownException";
				}

				getLocalInfo().setoSTypeString("2");// 2:表示安卓系统
				getLocalInfo()
						.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));// 版本号
				getLocalInfo().setpTypeString("12");// 平台类型
				getLocalInfo().setSdkVersionString(BizInfo.getSdkVersion());// 获取SDK的版本
				getLocalInfo().setDeviceTypeString(deviceModel);// 手机型号
				getLocalInfo().setcGIVersionString("1");// android营运支撑系统CGI接入版本号
				getLocalInfo().setAppIDString(BizInfo.getAppId());
				Logger.log(FILENAME, 0,
						40, GlobalInfo.TAG,
						"APPID：" + BizInfo.getAppId());

				getLocalInfo().setGuidString(TencentVideo.getStaGuid());// 获取应用层上报的guid

				if (null != mContext) {
					getLocalInfo().setImeiString(DeviceInfo.getImei(mContext));// imei
					getLocalInfo().setImsiString(DeviceInfo.getImsi(mContext));// imsi
					getLocalInfo().setMacString(DeviceInfo.getMac(mContext));// mac
				}

				int cpuCore = DeviceInfo.getCpuCoreCount();
				getLocalInfo().setNumofcpucoreString(String.valueOf(cpuCore));

				long cpuFre = DeviceInfo.getCpuFrequency();

				// Integer division by 1000 truncates; for example, a reading of 1804800 is stored
				// as "1804".
				getLocalInfo().setCpufreqString(String.valueOf(cpuFre / 1000));// 单位换算

				getLocalInfo().setCpuarchString(
						String.valueOf(DeviceInfo.getCpuArch()));

				// Math.random gives a double in [0, 1), stored as its decimal string.
				Double randNum = Math.random();

				getLocalInfo().setRandnum(String.valueOf(randNum));// 随机数

				try {
					// The model gets the same encoding as deviceModel; if it fails here, the model
					// field is simply left unchanged.
					getLocalInfo().setModelString(
							URLEncoder.encode(Build.MODEL, "UTF-8"));

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				getLocalInfo().setSysverString(Build.VERSION.RELEASE);
				
				getLocalInfo().setQqString(TencentVideo.getQQ());
				
				getLocalInfo().setPlatformString(BizInfo.getPlatform());
				getLocalInfo().setSdtformString(BizInfo.getSdtform());
				
				isInitConfig = true;
			}
		} catch (Throwable e) {
			Logger.log(FILENAME, 0,
					40, GlobalInfo.TAG,
					"初始化本地信息失败：" + e.toString());
		}
	}
	
	/**
	 * Empties the descriptor in place; does nothing when a failed read has set it to null.
	 */
	public void LocalConfigClear()
	{
		if(mLocalConfigDesc!=null)
			mLocalConfigDesc.clear();
	}
	
	/**
	 * Set true only by SaveLocalInfo after a complete pass; only the constructor sets it false
	 * again.
	 */
	private boolean isInitConfig = false;
}
