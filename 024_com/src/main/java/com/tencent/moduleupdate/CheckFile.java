/*
 * Keeps the local description of downloaded modules, answers path and version queries against it,
 * and passes module requests on to the update threads. InitUpdateModule must run first. It puts
 * the storage path and request target into the shared LoadConfig and reads fileDesc.dat from that
 * path. If the file loads or is missing, it then calls ThreadProc on the assembly and revision
 * objects. CheckModuleIsUpdate compares a caller's module with the loaded description, records the
 * module in LoadConfig and ListInfo, and wakes the assembly thread if it is waiting. The getters
 * read the same description and return an empty string when any check fails.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.VersionUtil;
import com.tencent.qqlive.mediaplayer.logic.BizInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CheckFile {
	/**
	 * Held only inside CheckModuleIsUpdate while it compares and records a module; the path and
	 * version getters read the maps without it.
	 */
	private Lock lock = new ReentrantLock();
	/**
	 * Set in the finally block once the thread procs are reached, so a failed config load leaves
	 * it false and InitUpdateModule can be called again.
	 */
	private boolean isInit = false;
	/**
	 * True only after fileDesc.dat was read and CheckConfigFile returned 0; while false,
	 * CheckModuleIsUpdate skips the comparison and just records the module.
	 */
	private boolean ismLoadConfig = false;
	/**
	 * Set under mUpdateAssembly.lock by CheckModuleIsUpdate, and cleared there only when it wakes
	 * the waiting assembly thread itself.
	 */
	private boolean isAddCGI = false;
	private Context mContext;
	private static final String FILENAME = "CheckFile.java";

	private LoadConfig mLoadConfig = new LoadConfig();
	private ListInfo mlistInfo = new ListInfo();
	/**
	 * Field initializers run in order, so UpdateRev receives the same LoadConfig and ListInfo
	 * instances this class fills.
	 */
	private UpdateRev mUpdateRev = new UpdateRev(mLoadConfig, mlistInfo);
	private UpdateAssembly mUpdateAssembly;

	public CheckFile() {
		// Registers the config with the report object before UpdateAssembly is built with a
		// reference back to this instance.
		ReportInfoFactory.getReportInfo().setLoadConfig(mLoadConfig);
		mUpdateAssembly = new UpdateAssembly(mUpdateRev, mLoadConfig,
				mlistInfo, this);
	}

	/**
	 * 初始化模块化加载器;上层需要首先调用
	 * 
	 * @param storagePath
	 *            - 模块下载后存放的本地路径, 和预产物目录
	 * @param srvip
	 *            - cgi接口的ip
	 * @param srvport
	 *            - cgi接口的Port
	 * @param srvPath
	 *            - cgi接口前配置文件地址
	 * @param requestUrl
	 *            - 配置文件地址
	 * @param context
	 *            -上下文
	 * @return 若成功，返回0。 若失败，返回对应的错误值
	 * */
	public int InitUpdateModule(String storagePath, String requestUrl,
			int srvport, String srvip, String srvPath, Context context) {
		int ret = 0;
		// A repeated call returns 0 without touching the stored paths or the threads.
		if (isInit) {
			Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
					"模块升级已经初始化，不能多次初始化");
			ret = 0;
		} else {
			// mContext must be set before SetLocalInfo, which reads the app version only when a
			// context is present.
			mContext=context;
			mLoadConfig.SetContext(mContext);
			mLoadConfig.getLocalInfo().setFileStoragePathString(storagePath);
			mLoadConfig.getLocalInfo().setSrvPathString(srvPath);
			mLoadConfig.getLocalInfo().setRequestURLString(requestUrl);
			mLoadConfig.getLocalInfo().setRequestHostString(srvip);
			mLoadConfig.getLocalInfo().setRequestPortsString(
					Integer.toString(srvport));
			SetLocalInfo();

			ret = LocalConfigFile(mLoadConfig.getLocalInfo()
					.getFileStoragePathString());
			// 280 means fileDesc.dat is missing; it is treated like success so a first run still
			// reaches the threads, but 280 is still what the caller gets back.
			if (ret != 0 && ret != 280) {
				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
						"load local config file failed. filepath:"
								+ mLoadConfig.getLocalInfo()
										.getFileStoragePathString() + " erro:"
								+ ret);
			}else{
				try {
					// The assembly proc is called before the revision proc; an
					// InterruptedException from either yields 12288, while any other Throwable is
					// dropped and ret keeps its value.
					mUpdateAssembly.ThreadProc();
					mUpdateRev.ThreadProc();
				} catch (InterruptedException e) {
					ret = 12288;
					e.printStackTrace();
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
							"thread start failed, erro:" + ret);
				} catch (Throwable e) {
				} finally {
					isInit = true;
				}
			}
		}
		return ret;
	}
	
	/**
	 *  重新读取配置文件
	 *  @return 若成功，返回0；
	 *  若失败，返回对应的错误值
	 */
	public int reLocalConfig(){
		int rec=0;
		// Unlike InitUpdateModule, a missing file (280) is reported here as 0.
		int ret=LocalConfigFile(mLoadConfig.getLocalInfo().getFileStoragePathString());
		if(ret!=0 && ret!=280){
			Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
					"load local config file failed. filepath:"
							+ mLoadConfig.getLocalInfo()
									.getFileStoragePathString() + " erro:"
							+ ret);
			rec=ret;
		}
		return rec;
	}

	/**
	 * 加载本地配置文件
	 * 
	 * @param localFilePath
	 *            - 本地配置文件路径
	 * @return 若成功，返回0； 若失败，返回对应的错误值
	 * */
	private int LocalConfigFile(String localFilePath) {

		int errCode = 0;
		// The storage path is concatenated directly, so it must end in a separator: "/data/mod/"
		// gives "/data/mod/fileDesc.dat".
		String fileDecPath = localFilePath + "fileDesc.dat";
		File fdesc = new File(fileDecPath);

		if (fdesc.isFile() && fdesc.exists()) {
			errCode = mLoadConfig.ReadConfigFile(fileDecPath);
			if (errCode != 0) {
				// A failed read is retried once before the file is treated as unreadable.
				errCode = mLoadConfig.ReadConfigFile(fileDecPath);
			}

			if (errCode == 0) {
				// A file that reads but fails validation is emptied in memory and on disk, then
				// deleted; the validation code is what the caller gets back.
				errCode = mLoadConfig.CheckConfigFile();

				if (errCode == 0) {
					ismLoadConfig = true;
				} else {
					try {
						LocalConfigClear(fdesc);
						if (!fdesc.delete()) {
							Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
									"配置文件删除失败");
						}
					} catch (Exception e) {
						// An exception while clearing returns 271 at once and leaves ismLoadConfig
						// as it was.
						errCode = 271;
						return errCode;
					}
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
							"配置文件信息不配置,ret: " + errCode + " path:"
									+ localFilePath);
					ismLoadConfig = false;
				}
			} else {

				// An unreadable file is cleared and deleted the same way, and the read error is
				// returned.
				try {
					LocalConfigClear(fdesc);
					if (!fdesc.delete()) {
						Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
								"配置文件删除失败");
					}
				} catch (Exception e) {
					errCode = 271;
					return errCode;
				}
				ismLoadConfig = false;
			}
		} else {
			Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
					"config file not exist, path:" + localFilePath);
			errCode = 280;
		}

		return errCode;
	}

	/**
	 * 接口：判断模块是否需要更新
	 * 
	 * @param moduleNameString
	 *            :模块名称
	 * @param moduleVersionString
	 *            ：模块版本号
	 * @param fileNames
	 *            ：模块对应文件信息
	 * @return 若成功，返回0；若失败，返回对应的错误值
	 * */
	public int CheckModuleIsUpdate(String moduleNameString,
			String moduleVersionString, String[] fileNames) {
		// The lock guards the config maps; it is released in the finally block below.
		lock.lock();
		int ret = 0;
		try {
		// Without a loaded config there is nothing to compare, so the module is recorded with ret
		// 0.
		if (ismLoadConfig) {
			ret = CheckModule(moduleNameString, moduleVersionString, fileNames);
			// 281 means the requested files or the directory do not match the local entry; the
			// stale entry is removed from the description map before the module is recorded again.
			if(281==ret){
				mLoadConfig.getLocalConfigDesc().getModuleDescMap().remove(moduleNameString);
			}
			// Only 0, 283 (module unknown locally) and 281 go on to recording; codes such as 287
			// or 267 return at once, and the finally block still releases the lock.
			if (ret != 0 && ret != 283
					&& 281 != ret) {
				return ret;
			}
		}
		AddFileDescInfo(moduleNameString, moduleVersionString, fileNames);
		AddUpdateInfo(moduleNameString, moduleVersionString);
		} finally {
			lock.unlock();
		}

		long startTime = System.currentTimeMillis();
		Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "开始时间："
				+ startTime);
		try {
			// If the assembly thread is parked, it is notified on mLockAssemblyThread and the flag
			// is cleared; otherwise isAddCGI stays true and can be read through isAddCgi.
			mUpdateAssembly.lock.lock();
			isAddCGI = true;
			if (mUpdateAssembly.isWait) {
				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
						"cgi线程为await状态，唤醒线程");
				isAddCGI = false;
				synchronized (mUpdateAssembly.mLockAssemblyThread) {
					mUpdateAssembly.isWait = false;
					mUpdateAssembly.mLockAssemblyThread.notify();
				}
			}
		} catch (Exception e) {
		} finally {
			mUpdateAssembly.lock.unlock();
		}
		Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "耗时时间："
				+ (System.currentTimeMillis() - startTime));
		// The caller may get 281 or 283 even though the module was recorded.
		return ret;
	}

	/**
	 * 某一模块更新模块后配置文件信息
	 * */
	private int AddFileDescInfo(String moduleNameString,
			String moduleVersionString, String[] fileNames) {

		// fileNames must not be null, since its length is read directly. Each name maps to an
		// entry carrying the module version, so duplicate names collapse into one entry. put
		// replaces any earlier record for the module, which starts with size 0 and is not marked
		// as finished.
		LocalInfoRecord localInfoRecord = new LocalInfoRecord();
		localInfoRecord.setModuleNameString(moduleNameString);
		localInfoRecord.setModuleVersionString(moduleVersionString);
		localInfoRecord.setModuleSize(0);
		localInfoRecord.setIsUpdateOver(false);
		localInfoRecord.setFileType(1);
		localInfoRecord.setFileNumber(fileNames.length);

		if (localInfoRecord.getFileType() == 1) {
			Map<String, LocalFileInfo> strmap = new HashMap<String, LocalFileInfo>();
			for (int i = 0; i < fileNames.length; i++) {
				LocalFileInfo fileInfomation = new LocalFileInfo();
				fileInfomation.setFileNamesString(fileNames[i]);
				fileInfomation.setFileVersionString(moduleVersionString);
				strmap.put(fileNames[i], fileInfomation);
			}
			localInfoRecord.setFileInfosMap(strmap);
		}
		mLoadConfig.getLocalInfoRecordMap().put(moduleNameString,
				localInfoRecord);

		return 0;
	}

	/**
	 * 某一模块更新后模块信息
	 * */
	private void AddUpdateInfo(String moduleNameString,
			String moduleVersionString) {
		// Each call appends a new ModuleInfo to mlistInfo, which UpdateRev shares.
		ModuleInfo ClientModuleInfo = new ModuleInfo();
		ClientModuleInfo.setModuleNameString(moduleNameString);
		ClientModuleInfo.setModuleVersionString(moduleVersionString);
		mlistInfo.addModuleInfos(ClientModuleInfo);
	}

	/**
	 * 检查模块是否更新
	 * 
	 * @param moduleVersionString
	 *            -模块版本号
	 * @param moduleNameString
	 *            -模块名称
	 * @param fileNames
	 *            -模块对应文件信息
	 * @return 若成功，返回0；若失败，返回对应的错误值
	 * */
	private int CheckModule(String moduleNameString,
			String moduleVersionString, String[] fileNames) {
		// Returns 287 when there is no description, 267 when it is empty, 283 for an unknown
		// module, 281 for any file mismatch, 0 when versions match, or the result of saving after
		// a version rename.
		int errCode = 0;
		if (mLoadConfig.getLocalConfigDesc() == null) {
			errCode = 287;// 本地模块配置表文件为NULL
		} else {
			Map<String, LocalInfoRecord> moduleDesc = mLoadConfig
					.getLocalConfigDesc().getModuleDescMap();
			if (moduleDesc.size() <= 0) {// 本地配置文件为空
				errCode = 267;
			} else {
				LocalInfoRecord localInfoRecord = moduleDesc
						.get(moduleNameString);
				if (localInfoRecord == null) {// 此模块在本地不存在
					errCode = 283;
				} else {
					Map<String, LocalFileInfo> fileDesc = localInfoRecord
							.getFileInfosMap();
					// 检查文件信息是否对应
					if (fileNames == null || fileNames.length <= 0) {
						return 281;
					} else {
						// Only the requested names are checked; extra files in the record do not
						// cause a mismatch.
						for (String fileName : fileNames) {
							LocalFileInfo fileInfo = fileDesc.get(fileName);
							if (fileInfo == null) {
								return 281;
							}
						}

						if (!moduleVersionString.equals(localInfoRecord
								.getModuleVersionString())) {

							// String.replace swaps every occurrence of the old version: a relative
							// path "m_1.2/" with version "1.2", called with "1.3", becomes
							// "m_1.3/", and storage+"m_1.2/" is renamed to storage+"m_1.3/".
							String newPath = localInfoRecord
									.getRelativePathString().replace(
											localInfoRecord
													.getModuleVersionString(),
											moduleVersionString);
							String oldVersion = localInfoRecord
									.getModuleVersionString();
							String oldPath = mLoadConfig.getLocalInfo()
									.getFileStoragePathString()
									+ localInfoRecord.getRelativePathString();
							String NewPath = mLoadConfig.getLocalInfo()
									.getFileStoragePathString() + newPath;
							File oldFile = new File(oldPath);
							if (oldFile.isDirectory()) {

								// A failed rename is reported as a mismatch, like a missing
								// directory.
								if (!oldFile.renameTo(new File(NewPath))) {
									return 281;
								}
								// The record changes only after the rename succeeds, so the
								// description never points at a directory that was not moved.
								localInfoRecord.setRelativePathString(newPath);
								localInfoRecord
										.setModuleVersionString(moduleVersionString);

								for (String fileName : fileNames) {
									LocalFileInfo fileInfo = fileDesc
											.get(fileName);
									if (fileInfo != null) {
										fileInfo.setFileVersionString(moduleVersionString);
									}
								}

								Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
										"模块名："
												+ localInfoRecord
														.getModuleNameString()
												+ "； 错误版本号：" + oldVersion
												+ "； 新版本号："
												+ localInfoRecord
														.getModuleVersionString());

								// The save is retried once, and the version change is reported as
								// 285 whether or not it was written.
								errCode = mLoadConfig
										.WriteConfigFile(mLoadConfig
												.getLocalInfo()
												.getFileStoragePathString()
												+ "fileDesc.dat");
								if (errCode != 0) {
									errCode = mLoadConfig
											.WriteConfigFile(mLoadConfig
													.getLocalInfo()
													.getFileStoragePathString()
													+ "fileDesc.dat");
								}
								ReportInfoFactory
										.getReportInfo()
										.Report(285,
												2,
												1,
												0,
												oldVersion,
												localInfoRecord
														.getModuleVersionString(),
												localInfoRecord
														.getModuleNameString(),
												0);

								return errCode;
							} else {
								return 281;
							}
						}
					}
				}
			}
		}
		// Reached with 0 when the requested version equals the recorded one, so nothing is
		// renamed.
		return errCode;
	}

	/**
	 * 获取本地模块版本
	 * 
	 * @param moduleName
	 *            : 模块名
	 * @return 若存在此模块，并且下载完成，则返回模块的版本号；
	 *         否则返回一个空字符串。（注意：没有模块，不是指默认版本没内置模块，而是该模块下载还未完成）
	 * */
	public String GetLocalModuleVersion(String moduleName) {
		// Returns the empty string for an empty name, a failed config check, an empty map, an
		// unknown module or one whose download is not finished.
		String ret = "";

		if (TextUtils.isEmpty(moduleName)) {
			return ret;
		}

		// The config is checked again on every query rather than relying on ismLoadConfig.
		int errorCode = mLoadConfig.CheckConfigFile();
		if (errorCode != 0) {
			return ret;
		}

		Map<String, LocalInfoRecord> moduleMap = mLoadConfig
				.getLocalConfigDesc().getModuleDescMap();

		if (moduleMap == null || moduleMap.size() <= 0) {
			return ret;
		}

		LocalInfoRecord localInfo = moduleMap.get(moduleName);
		if (localInfo != null) {
			if (localInfo.getIsUpdateOver() == true) {
				ret = localInfo.getModuleVersionString();
			} else {
				// 该模块未更新完毕
			}
		}
		return ret;
	}

	/**
	 * 获取的对应模块资源路径
	 * 
	 * @param moduleNameString
	 *            -模块名称
	 * @param fileNames
	 *            -资源名称
	 * @return 若成功，返回本地模块资源路径；若失败，返回空字符串
	 * */

	public String GetLocalModulePath(String moduleNameString,
			List<String> fileNames) {
		// Returns storage path plus relative path only if that directory exists and each listed
		// name is an existing regular file in it; one failure returns the empty string.
		String path = "";
		if (TextUtils.isEmpty(moduleNameString)) {
			return path;
		}
		if (fileNames == null || fileNames.size() <= 0) {
			return path;
		}
		if (mLoadConfig.CheckConfigFile() != 0) {
			return path;
		}

		Map<String, LocalInfoRecord> moduleMap = mLoadConfig
				.getLocalConfigDesc().getModuleDescMap();

		if (moduleMap == null || moduleMap.size() <= 0) {
			return path;
		}

		LocalInfoRecord localInfo = moduleMap.get(moduleNameString);
		if (localInfo == null) {
			return path;
		}

		if (localInfo.getIsUpdateOver() == false) {
			return path;
		}

		path = mLoadConfig.getLocalInfo().getFileStoragePathString()
				+ localInfo.getRelativePathString();
		File moduleFile = new File(path);
		if (!moduleFile.isDirectory() || !moduleFile.exists()) {
			return "";
		}
		for (int i = 0; i < fileNames.size(); ++i) {
			File tempfile;
			// Adds a separator only when missing: "/s/m_1" and "a.so" give "/s/m_1/a.so".
			if (!path.endsWith(File.separator)) {
				tempfile = new File(path + File.separator + fileNames.get(i));
			} else {
				tempfile = new File(path + fileNames.get(i));
			}
			if (!tempfile.exists()) {
				return "";
			}
			if (!tempfile.isFile()) {
				return "";
			}
		}
		return path;
	}

	/***
	 * 获取的对应资源文件路径
	 * 
	 * @param moduleNameString
	 *            -模块名称
	 * @param fileName
	 *            -资源名称
	 * @return 若成功，返回资源文件路径；若失败，返回空字符串
	 * */
	public String GetLocalFilePath(String moduleNameString, String fileName) {
		// Follows the same checks as GetLocalModulePath for a single file, logging each early
		// exit.
		String path = "";
		if (TextUtils.isEmpty(moduleNameString)
				|| TextUtils.isEmpty(fileName)) {
			return path;
		}
		if (mLoadConfig.CheckConfigFile() != 0) {
			// CheckConfigFile is called a second time to put its status in the log.
			Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
					"GetLocalFilePath, 配置信息校验失败, status:"
							+ mLoadConfig.CheckConfigFile()
							+ ", moduleNameString:" + moduleNameString
							+ ", fileName:" + fileName);
			return path;
		}

		LocalInfoRecord localInfo = mLoadConfig.getLocalConfigDesc()
				.getModuleDescMap().get(moduleNameString);
		if (localInfo == null) {
			Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
					"GetLocalFilePath, record == null, moduleNameString:"
							+ moduleNameString + ", fileName:" + fileName);
			return path;
		}

		if (localInfo.getIsUpdateOver() == false) {
			Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
					"GetLocalFilePath, getIsUpdateOver, moduleNameString:"
							+ moduleNameString + ", fileName:" + fileName);
			return path;
		}

		String szPath = mLoadConfig.getLocalInfo().getFileStoragePathString()
				+ localInfo.getRelativePathString();
		Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
				"GetLocalFilePath, modulePathString:" + szPath
						+ ", moduleNameString:" + moduleNameString
						+ ", fileName:" + fileName);
		File moduleFile = new File(szPath);
		if (!moduleFile.isDirectory() || !moduleFile.exists()) {
			return "";
		}
		if (!szPath.endsWith(File.separator)) {
			path = szPath + File.separator + fileName;
		} else {
			path = szPath + fileName;
		}

		File tempfile = new File(path);
		if (!tempfile.exists()) {
			return "";
		}
		if (!tempfile.isFile()) {
			return "";
		}
		return path;
	}

	/**
	 * 删除对应模块所下载的文件及配置文件中的描述
	 * */
	public void DeleteModuleInfo(String modulename) {
		// Passes straight to LoadConfig, which holds the description and the module files.
		mLoadConfig.DeleteModuleInfo(modulename);
	}

	/**
	 * 设置是否使用数据网络下载更新
	 * */
	public boolean SetUseNetWork(int value) {
		// The value is ignored and true is always returned.
		boolean ret = true;
		return ret;
	}

	/**
	 * 关闭升级模块,并保存配置信息
	 *
	 */
	public int CloseUpdateModule() {
		int errCode = 0;
		// Saves the in-memory description to fileDesc.dat; the result is always 0, whatever the
		// write returns.
		errCode = mLoadConfig.WriteConfigFile(mLoadConfig.getLocalInfo()
				.getFileStoragePathString() + "fileDesc.dat");
		if (errCode != 0) {

		}
		return 0;
	}

	public boolean isAddCgi() {
		return isAddCGI;
	}

	public void setAddCGI(boolean isAddCGI) {
		this.isAddCGI = isAddCGI;
	}

	public LoadConfig getLoadConfig(){
		return mLoadConfig;
	}
	
	public UpdateRev getmUpdateRev(){
		return mUpdateRev;
	}
	public UpdateAssembly getmUpdateAssembly(){
		return mUpdateAssembly;
	}

	/**
	 * cgi请求信息初始化
	 * */
	private void SetLocalInfo() {
		// Reads LocalInfo through the CheckFile held by SystemLoadFactory rather than through
		// mLoadConfig. Version code and build string both come from getBuildNumber. Any Throwable
		// is logged, so initialization goes on.
		LocalInfo localInfo = SystemLoadFactory.getSystemLoad()
				.getCheckFile().getLoadConfig().getLocalInfo();
		if (localInfo != null) {
			try {
				if (mContext != null) {
					String strVersion = DeviceInfo
							.getAppVersion(mContext);
					localInfo.setAppVersionNameString(VersionUtil
							.getVersionName(strVersion));
					localInfo.setAppVersionCodeString(String
							.valueOf(VersionUtil.getBuildNumber(strVersion)));
					localInfo.setAppVersionBuildString(String
							.valueOf(VersionUtil.getBuildNumber(strVersion)));
					localInfo.setSdkVersionString(BizInfo
							.getSdkVersion());
				}
			} catch (Throwable e) {

				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
						"初始化本地信息失败：" + e.toString());
			}
		}
	}
	
	/**
	 * Clears the in-memory config and truncates the file by writing an empty string; it returns
	 * false if the write fails, a result both callers ignore.
	 */
	private boolean LocalConfigClear(File FileDesc){
		mLoadConfig.LocalConfigClear();
		boolean bRtn=true;
		try
	    {
	      FileWriter fw = new FileWriter(FileDesc);
	      fw.write("");
	      fw.close();
	    }
	    catch (Throwable t)
	    {
	      t.printStackTrace();
	      bRtn = false;
	    }
	    return bRtn;
	}


}
