/*
 * Describes a downloadable plugin, carried as JCE tags 0 to 27. It covers identity, display text,
 * file checksum and size, version limits, package and launch details, an action link and three
 * gray-release maps. Tag 5 is never written or read, so the numbering has a gap there. Tags 0 to 4
 * and 6 to 13 are required when reading, and tags 14 to 27 are optional. writeTo and readFrom walk
 * the tags in the same ascending order, and the static block prepares the templates readFrom needs
 * for tags 21, 25, 26 and 27.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class MAPlugin extends JceStruct
{

    /**
     * Decoding templates shared by all instances; readFrom passes them to the reader so it knows
     * the struct type and the map key and value types.
     */
    static ActionUrl cache_actionUrl;
    static Map cache_appVersionGrayMap;
    static Map cache_buildNumberGrayMap;
    static Map cache_channelIdGrayMap;
    public int pluginId;
    public String iconUrl;
    public String name;
    public String desc;
    public String md5;
    /**
     * filesize is a long, written at tag 6 right after md5 at tag 4.
     */
    public long filesize;
    public int version;
    public int minFrameworkVersion;
    public String downloadUrl;
    /**
     * type and pluginForBaoType are single bytes, at tags 10 and 20.
     */
    public byte type;
    public String versionName;
    public String lanchActivity;
    public String packageName;
    public int displayOrder;
    public int minApiLevel;
    public int minBaoVersion;
    public int needPreDownload;
    public String imgUrl;
    public long id;
    public byte pluginForBaoType;
    public ActionUrl actionUrl;
    public int maxBaoVersion;
    public int grayLimitPerDay;
    /**
     * grayLimitPerDay, grayPolicySwitch and the three maps below are the gray-release settings, at
     * tags 23 to 27.
     */
    public int grayPolicySwitch;
    public Map appVersionGrayMap;
    public Map buildNumberGrayMap;
    public Map channelIdGrayMap;

    /**
     * The nine String fields start as empty strings; numeric and byte fields keep Java's 0, and
     * object fields stay null.
     */
    public MAPlugin()
    {
        iconUrl = "";
        name = "";
        desc = "";
        md5 = "";
        downloadUrl = "";
        versionName = "";
        lanchActivity = "";
        packageName = "";
        imgUrl = "";
    }

    /**
     * Every argument overwrites the empty-string defaults set just before it, so passing null
     * leaves that field null.
     */
    public MAPlugin(int pluginId, String iconUrl, String name, String desc, String md5, long filesize, int version, int minFrameworkVersion, 
            String downloadUrl, byte type, String versionName, String lanchActivity, String packageName, int displayOrder, int minApiLevel, 
            int minBaoVersion, int needPreDownload, String imgUrl, long id, byte pluginForBaoType, ActionUrl actionUrl, int maxBaoVersion, 
            int grayLimitPerDay, int grayPolicySwitch, Map appVersionGrayMap, Map buildNumberGrayMap, Map channelIdGrayMap)
    {
        this.iconUrl = "";
        this.name = "";
        this.desc = "";
        this.md5 = "";
        this.downloadUrl = "";
        this.versionName = "";
        this.lanchActivity = "";
        this.packageName = "";
        this.imgUrl = "";
        this.pluginId = pluginId;
        this.iconUrl = iconUrl;
        this.name = name;
        this.desc = desc;
        this.md5 = md5;
        this.filesize = filesize;
        this.version = version;
        this.minFrameworkVersion = minFrameworkVersion;
        this.downloadUrl = downloadUrl;
        this.type = type;
        this.versionName = versionName;
        this.lanchActivity = lanchActivity;
        this.packageName = packageName;
        this.displayOrder = displayOrder;
        this.minApiLevel = minApiLevel;
        this.minBaoVersion = minBaoVersion;
        this.needPreDownload = needPreDownload;
        this.imgUrl = imgUrl;
        this.id = id;
        this.pluginForBaoType = pluginForBaoType;
        this.actionUrl = actionUrl;
        this.maxBaoVersion = maxBaoVersion;
        this.grayLimitPerDay = grayLimitPerDay;
        this.grayPolicySwitch = grayPolicySwitch;
        this.appVersionGrayMap = appVersionGrayMap;
        this.buildNumberGrayMap = buildNumberGrayMap;
        this.channelIdGrayMap = channelIdGrayMap;
    }

    /**
     * Tags 0 to 17 are written without null checks. From tag 18 on, each string or object field is
     * written only when non-null.
     */
    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(pluginId, 0);
        outputStream.write(iconUrl, 1);
        outputStream.write(name, 2);
        outputStream.write(desc, 3);
        outputStream.write(md5, 4);
        outputStream.write(filesize, 6);
        outputStream.write(version, 7);
        outputStream.write(minFrameworkVersion, 8);
        outputStream.write(downloadUrl, 9);
        outputStream.write(type, 10);
        outputStream.write(versionName, 11);
        outputStream.write(lanchActivity, 12);
        outputStream.write(packageName, 13);
        outputStream.write(displayOrder, 14);
        outputStream.write(minApiLevel, 15);
        outputStream.write(minBaoVersion, 16);
        outputStream.write(needPreDownload, 17);
        if(imgUrl != null)
            outputStream.write(imgUrl, 18);
        outputStream.write(id, 19);
        outputStream.write(pluginForBaoType, 20);
        if(actionUrl != null)
            outputStream.write(actionUrl, 21);
        outputStream.write(maxBaoVersion, 22);
        outputStream.write(grayLimitPerDay, 23);
        outputStream.write(grayPolicySwitch, 24);
        if(appVersionGrayMap != null)
            outputStream.write(appVersionGrayMap, 25);
        if(buildNumberGrayMap != null)
            outputStream.write(buildNumberGrayMap, 26);
        if(channelIdGrayMap != null)
            outputStream.write(channelIdGrayMap, 27);
    }

    /**
     * Because tags 0 to 13 (except 5) are read as required, the reader rejects a stream that lacks
     * any of them. The optional reads from tag 14 on pass each primitive's current value as its
     * fallback.
     */
    public void readFrom(JceInputStream inputStream)
    {
        pluginId = inputStream.read(pluginId, 0, true);
        iconUrl = inputStream.readString(1, true);
        name = inputStream.readString(2, true);
        desc = inputStream.readString(3, true);
        md5 = inputStream.readString(4, true);
        filesize = inputStream.read(filesize, 6, true);
        version = inputStream.read(version, 7, true);
        minFrameworkVersion = inputStream.read(minFrameworkVersion, 8, true);
        downloadUrl = inputStream.readString(9, true);
        type = inputStream.read(type, 10, true);
        versionName = inputStream.readString(11, true);
        lanchActivity = inputStream.readString(12, true);
        packageName = inputStream.readString(13, true);
        displayOrder = inputStream.read(displayOrder, 14, false);
        minApiLevel = inputStream.read(minApiLevel, 15, false);
        minBaoVersion = inputStream.read(minBaoVersion, 16, false);
        needPreDownload = inputStream.read(needPreDownload, 17, false);
        imgUrl = inputStream.readString(18, false);
        id = inputStream.read(id, 19, false);
        pluginForBaoType = inputStream.read(pluginForBaoType, 20, false);
        // The cached ActionUrl instance is passed as the type template for tag 21.
        actionUrl = (ActionUrl)inputStream.read(cache_actionUrl, 21, false);
        maxBaoVersion = inputStream.read(maxBaoVersion, 22, false);
        grayLimitPerDay = inputStream.read(grayLimitPerDay, 23, false);
        grayPolicySwitch = inputStream.read(grayPolicySwitch, 24, false);
        // The three gray maps use the static templates. appVersionGrayMap decodes with Integer
        // keys and values, and the other two with String keys and Integer values.
        appVersionGrayMap = (Map)inputStream.read(cache_appVersionGrayMap, 25, false);
        buildNumberGrayMap = (Map)inputStream.read(cache_buildNumberGrayMap, 26, false);
        channelIdGrayMap = (Map)inputStream.read(cache_channelIdGrayMap, 27, false);
    }

    /**
     * Each template map holds exactly one entry, and that entry's key and value types define the
     * map's type for decoding.
     */
    static 
    {
        cache_actionUrl = new ActionUrl();
        cache_appVersionGrayMap = new HashMap();
        Integer appVersionKey = Integer.valueOf(0);
        Integer appVersionValue = Integer.valueOf(0);
        cache_appVersionGrayMap.put(appVersionKey, appVersionValue);
        cache_buildNumberGrayMap = new HashMap();
        Integer buildNumberValue = Integer.valueOf(0);
        cache_buildNumberGrayMap.put("", buildNumberValue);
        cache_channelIdGrayMap = new HashMap();
        Integer channelIdValue = Integer.valueOf(0);
        cache_channelIdGrayMap.put("", channelIdValue);
    }
}
