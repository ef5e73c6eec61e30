package cooperation.plugin;

import android.content.Context;

import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** What the main app knows of one plug-in app (kept as PluginInfoParser's XML in <id>.cfg). */
public class PluginInfo {
	/**
	 * Where the plug-in stands: -2 its download failed, -1 or 0 not downloaded, 1 downloading,
	 * 2 downloaded, 3 its libraries being extracted, 4 ready to run (the state a caller opens it in).
	 */
	public int state;
	/** The apk's file name, e.g. "PhotoEdit.apk". */
	public String id;
	public String name;
	public String version;
	public String url;
	public String md5;
	public int type;
	public String packageName;
	public long curVersion;
	public long length;
	public String[] processes;
	public int resSubType;
	/** Downloaded part, 0 to 1. */
	public float progress;
	/** The network type the download started on. */
	public int netType;
	private HttpNetReq downloadReq;

	public HttpNetReq getDownloadReq() {
		return downloadReq;
	}

	public void setDownloadReq(HttpNetReq req) {
		downloadReq = req;
	}

	/** A copy without the running request. */
	public PluginInfo copy() {
		PluginInfo p = new PluginInfo();
		p.state = state;
		p.id = id;
		p.name = name;
		p.version = version;
		p.url = url;
		p.md5 = md5;
		p.type = type;
		p.packageName = packageName;
		p.curVersion = curVersion;
		p.length = length;
		p.processes = processes;
		p.resSubType = resSubType;
		p.progress = progress;
		p.netType = netType;
		return p;
	}

	/** Whether file is the plug-in's apk: its MD5 matches (any file passes when none is known). */
	public static boolean verifyFile(PluginInfo info, File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		if (info.md5 == null || info.md5.length() == 0) {
			return true;
		}
		byte[] digest = MD5.getFileMD5(file);
		return digest != null && info.md5.equalsIgnoreCase(HexUtil.bytes2HexStr(digest));
	}

	/** Ready to run: its libraries are extracted and its apk is in the plug-in folder. */
	public static boolean isInstalled(PluginInfo info, Context context) {
		return info.state == 4 && new File(IPluginManager.getPluginDir(context), info.id).isFile();
	}

	/** The plug-in read from its .cfg file, or null when the file cannot be read. */
	public static PluginInfo readFromFile(File file) {
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int n = 0;
				while (n < data.length) {
					int r = in.read(data, n, data.length - n);
					if (r < 0) {
						break;
					}
					n += r;
				}
				return PluginManager.parsePluginInfo(new String(data, 0, n, "UTF-8"), new PluginInfoParser());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeToFile(File file, PluginInfo info) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(PluginInfoParser.toXml(info).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
