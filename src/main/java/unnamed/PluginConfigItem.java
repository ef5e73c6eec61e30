package unnamed;

import com.tencent.qphone.plugin.config.GetResourceRespInfoV2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * One plug-in of ContactActivity's plug-in tab as the "leba_config" setting keeps it: its fields
 * URL-encoded and joined by '|' (the setting joins the plug-ins by ',').
 */
public class PluginConfigItem
{
	public short langType;
	public String pkgName = "";
	public long curVer;
	/** The address of its icon. */
	public String url = "";
	public String title = "";
	/** What a tap opens: a web address, or a jump for type 2. */
	public String tag = "";
	public short type;
	public String desc = "";
	public int priority;

	/** The plug-in as the config service described it. */
	public static PluginConfigItem from(GetResourceRespInfoV2 info)
	{
		PluginConfigItem item = new PluginConfigItem();
		item.langType = info.sLanType;
		item.pkgName = info.strPkgName == null ? "" : info.strPkgName;
		item.curVer = info.uiNewVer;
		item.url = info.strIconURL == null ? "" : info.strIconURL;
		item.title = info.strResName == null ? "" : info.strResName;
		item.tag = info.strResURL == null ? "" : info.strResURL;
		item.type = info.cType;
		item.desc = info.strResDesc == null ? "" : info.strResDesc;
		item.priority = info.sPriority;
		return item;
	}

	/** Reads one entry of the setting; null when it is not one. */
	public static PluginConfigItem parse(String entry)
	{
		if (entry == null)
			return null;
		String[] f = entry.split("\\|", -1);
		if (f.length != 9)
			return null;
		try {
			PluginConfigItem item = new PluginConfigItem();
			item.langType = Short.parseShort(f[0]);
			item.pkgName = URLDecoder.decode(f[1], "UTF-8");
			item.curVer = Long.parseLong(f[2]);
			item.url = URLDecoder.decode(f[3], "UTF-8");
			item.title = URLDecoder.decode(f[4], "UTF-8");
			item.tag = URLDecoder.decode(f[5], "UTF-8");
			item.type = Short.parseShort(f[6]);
			item.desc = URLDecoder.decode(f[7], "UTF-8");
			item.priority = Integer.parseInt(f[8]);
			return item;
		} catch (Exception e) {
			return null;
		}
	}

	/** The entry of the setting that parse reads back. */
	public String encode()
	{
		try {
			return langType + "|" + URLEncoder.encode(pkgName, "UTF-8") + "|" + curVer + "|"
					+ URLEncoder.encode(url, "UTF-8") + "|" + URLEncoder.encode(title, "UTF-8") + "|"
					+ URLEncoder.encode(tag, "UTF-8") + "|" + type + "|" + URLEncoder.encode(desc, "UTF-8") + "|" + priority;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
