package com.tencent.moduleupdate;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileOperat {
	 private static final String FILENAME = "FileOperat.java";
	/**
	 * 删除指定文件夹以及文件夹下所有的文件
	 * 
	 * @param sPath - 指定的文件夹所在的目录
	 * @return errCode - 执行的结果错误码
	 */
	public static int deleteDirectory(String sPath) {
		int errCode = 0;

		// 272 is this class's code for a delete failure, also used for an empty path.
		if (TextUtils.isEmpty(sPath) || sPath.trim().length() == 0) {
			return 272;
		}

		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}

		File file = new File(sPath);
		if (!file.exists() || !file.isDirectory()) {
			// A path that is missing or not a directory counts as already deleted.
			return 0;
		}

		// 获取子文件夹内的文件列表
		File[] files = file.listFiles();
		// Only the last child's result survives the loop, so an earlier failure is overwritten by
		// a later success.
		for (int i = 0; i < files.length; i++) {
			// 删除文件
			if (files[i].isFile()) {
				errCode = deleteFile(files[i].getAbsolutePath());
			} else {
				errCode = deleteDirectory(files[i].getAbsolutePath());
			}
		}

		// A failure on the last child keeps the parent directory in place.
		if (errCode != 0) {
			return errCode;
		}

		// 删除当前文件夹
		if (!file.delete()) {
			errCode = 272;
		}
		return errCode;
	}

	/**
	 * 删除指定文件
	 * @param sPath - 指定文件所在的路径
	 * @return errCode - 执行的结果错误码
	 */
	public static int deleteFile(String sPath) {
		int errCode = 0;
		File file = new File(sPath);

		if (file.isFile() && file.exists()) {
			try {
				// File.delete returns false rather than throwing, so its result is checked here.
				if (!file.delete()) {
					errCode = 271;
				}
			} catch (Exception e) {
				errCode = 271;
			}
		}

		return errCode;
		
	}
	
	/**
	 * 删除已过期的模块文件夹 
	 * @param sname - 模块所在目录
	 * @param moduleName  - 模块名称
	 * @param VersionName - 模块版本名称
	 * @param datetime - 过期时长（毫秒）
	 * @return errCode 删除错误码
	 */
	public static int delFilesByPath(String sname,String moduleName,String VersionName,long datetime)
	    {
	 int errCode = 0;
	    // sname must end with a separator, since child names are appended directly when deleting.
	    File files[] =new File(sname).listFiles();
	    if (files == null) {
	        return errCode;
	    }
	 	    for(int i=0;i<files.length;i++)
	    {     
	      // Prefix match on "<module>_", so a module "ab" does not match folders of a module "abc".
	      if (files[i].getName().startsWith(moduleName + "_"))
		{
	          // The current version's folder, named "<module>_<version>", is never removed.
	          if(!files[i].getName().equals(moduleName+"_"+ VersionName))
		  {
		    long lCurTime = System.currentTimeMillis();
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
		    String creatName = sdf.format(new Date(lCurTime));
		    String updateTime = sdf.format(new Date(files[i].lastModified()));
			  
		    Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
			     "旧版本模块名：" + files[i].getName()  + "当前时间：" + 
			     creatName + "，上次修改时间：" + updateTime
			     + ", 已存在时间:" + (lCurTime - files[i].lastModified()) / 1000 + "秒");
				
		    // datetime is an age in milliseconds measured from last modification, e.g. 86400000
		    // deletes folders untouched for over a day.
		    if(lCurTime - files[i].lastModified() > datetime )
	      {
		 Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
		          "delFilesByPath():将被删除的文件名:"+files[i].getName());						
						
		   errCode = deleteDirectory(sname+files[i].getName());

		    if (0 == errCode){
		      Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
			       "delFilesByPath():模块文件夹 "+files[i].getName()+" 删除成功");
		    }
		    else{
		      Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
			       "delFilesByPath():模块文件夹 "+files[i].getName()+" 删除失败");
		    }
	      }
	  }
      }
    }
 // Only the last deletion's result is returned.
 return errCode;
	}
    }
