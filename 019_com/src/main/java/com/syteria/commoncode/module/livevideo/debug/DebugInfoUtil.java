/*
 * Turns test options on when marker files exist in a fixed switch folder on external storage; with
 * no mounted SD card every check returns false.
 */
package com.syteria.commoncode.module.livevideo.debug;

import android.os.Environment;

import com.syteria.util.SDCardUtil;

import java.io.File;

public class DebugInfoUtil {



	/**是否强制开启分割&手势识别*/
	public static boolean TEST_SEG_AND_HAND_FORCE_ON = false;

	/**初始化分割&手势识别开关的值*/
	public static void initSegAndHandValues(){
		// Read only when this runs, so creating or deleting the marker file later has no effect
		// until it is called again.
		TEST_SEG_AND_HAND_FORCE_ON = isFileExistsInSwitchFolder("live_seg_and_hand_force_on");
	}
	
	public static boolean isTestPanelFileExists() {
		return isFileExistsInSwitchFolder("live_test_panel");
	}

	/** 测试开关文件存在的路径 */
	public static String getTestSwitchFolder() {
		return Environment.getExternalStorageDirectory().getPath() + "/tencent/qzone/switch/";
	}

	/** 判断 switch 目录下的文件是不是存在 */
	private static boolean isFileExistsInSwitchFolder(String fileName) {

		boolean bOpen = false;

		if (SDCardUtil.isSDCardMounted()) {

			String folder = getTestSwitchFolder();

			File file = new File(folder, fileName);
			bOpen = isFileExists(file);
		}

		return bOpen;
	}

	public static boolean isFileExists(File file) {
		// A directory with that name does not count.
		return file != null && file.exists() && file.isFile();
	}

}
