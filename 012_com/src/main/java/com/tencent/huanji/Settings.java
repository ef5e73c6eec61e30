/*
 * Keeps the app's settings as strings in a concurrent in-memory map, which a settings table fills
 * once when the single instance is built. Typed getters build the map key as section + "_" + key,
 * and every public getter passes an empty section, so getInt("server_address", -1) looks up
 * "_server_address". The stored string is parsed, and the default is used when the key is missing
 * or the text won't parse. Saves put the new string in the map first and then write it to the
 * table, either on the calling thread or in a task started on TemporaryThreadManager.
 */
package com.tencent.huanji;

import com.tencent.huanji.db.table.AstSettingTable;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.concurrent.ConcurrentHashMap;

import mqq.app.MobileQQ;

import unnamed.SettingsPutTask;

public class Settings
{
    /**
     * Set once under the lock in getInstance, so every caller shares one map and one table.
     */
    private static volatile Settings instance = null;
    private AstSettingTable settingTable;
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();

    /**
     * Static accessor that takes an instance and hands out its private table, for code outside
     * this class.
     */
    public static AstSettingTable getSettingTable(Settings settings)
    {
        return settings.settingTable;
    }

    private Settings()
    {
        QHuanjiAppInterface.getMobileQQ();
        BaseApplication application = MobileQQ.getContext();
        this.settingTable = new AstSettingTable(application);
        // Construction happens only inside getInstance, so the map is filled before any getter on
        // that instance can run.
        this.settingTable.loadSettings(this.cache);
    }

    public static synchronized Settings getInstance()
    {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    private boolean getBooleanInSection(String section, String key, boolean defaultValue)
    {
        boolean value;
        try
        {
            // parseBoolean never throws and returns true only for "true" in any letter case, so a
            // stored "yes" reads as false rather than as the default.
            value = Boolean.parseBoolean(getCachedValue(section + "_" + key, Boolean.valueOf(defaultValue)));
        }
        catch (NumberFormatException e)
        {
            value = defaultValue;
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        return getBooleanInSection("", key, defaultValue);
    }

    private int getIntInSection(String section, String key, int value)
    {
        try
        {
            // A missing key yields the default as text, which parses back to the same number.
            // Stored text such as "12x" throws, and the untouched parameter is returned as the
            // default.
            value = Integer.valueOf(getCachedValue(section + "_" + key, Integer.valueOf(value))).intValue();
        }
        catch (NumberFormatException e)
        {
        }
        return value;
    }

    public int getInt(String key, int defaultValue)
    {
        return getIntInSection("", key, defaultValue);
    }

    private byte getByteInSection(String section, String key, byte value)
    {
        try
        {
            // Byte.valueOf also throws for numbers outside -128..127, so a stored "200" falls back
            // to the default.
            value = Byte.valueOf(getCachedValue(section + "_" + key, Byte.valueOf(value))).byteValue();
        }
        catch (NumberFormatException e)
        {
        }
        return value;
    }

    private byte getByte(String key, byte defaultValue)
    {
        return getByteInSection("", key, defaultValue);
    }

    private long getLongInSection(String section, String key, long value)
    {
        try
        {
            value = Long.valueOf(getCachedValue(section + "_" + key, Long.valueOf(value))).longValue();
        }
        catch (NumberFormatException e)
        {
        }
        return value;
    }

    public long getLong(String key, long defaultValue)
    {
        return getLongInSection("", key, defaultValue);
    }

    private String getStringInSection(String section, String key, String defaultValue)
    {
        // The cast picks String.valueOf(Object), so a null default on a missing key comes back as
        // the text "null".
        return getCachedValue(section + "_" + key, (Object) defaultValue);
    }

    public String getString(String key, String defaultValue)
    {
        return getStringInSection("", key, defaultValue);
    }

    public String getCachedValue(String key, Object defaultValue)
    {
        return this.cache.containsKey(key) ? (String)this.cache.get(key) : String.valueOf(defaultValue);
    }

    /**
     * Returns true when the update succeeds, or when it fails and the insert then succeeds. A
     * failed write returns false. The cache is changed before the write, so it keeps
     * the new value even if the write throws.
     */
    public boolean saveToDatabase(String section, String key, Object value)
    {
        try
        {
            this.cache.put(section + "_" + key, String.valueOf(value));
            if (!this.settingTable.updateSetting(section, key, String.valueOf(value))) {
                return this.settingTable.insertSetting(section, key, String.valueOf(value));
            }
            return true;
        }
        catch (Exception e) {}
        return false;
    }

    public boolean saveValueAsync(String key, Object value)
    {
        return saveValueAsyncInSection("", key, value);
    }

    private boolean saveValueAsyncInSection(String section, String key, Object value)
    {
        // The map is updated before the task is started, so a read right after this call sees the
        // new value. The result is true whatever the later write does.
        this.cache.put(section + "_" + key, String.valueOf(value));

        TemporaryThreadManager.getInstance().start(new SettingsPutTask(this,section,key,value));

        return true;
    }

    public boolean saveValue(String key, Object value)
    {
        return saveToDatabase("", key, value);
    }

    public int getServerAddress()
    {
        // Returns -1 when the setting has never been saved.
        return getInt("server_address", -1);
    }

    public void setServerAddress(int address)
    {
        // Writes on the calling thread through saveToDatabase.
        saveValue("server_address", Integer.valueOf(address));
    }

    public int getH5ServerAddress()
    {
        return getInt("h5_server_address", -1);
    }

    public String getFixedVersion()
    {
        return "200";
    }

    public boolean isAutoDeletePackage()
    {
        return getBoolean("request_auto_del_package", true);
    }

    @Deprecated
    public int getReportSize(byte type)
    {
        // The key includes the byte value, e.g. type 3 reads "_report_size_3", with 100 when
        // unset.
        return getInt("report_size_" + type, 100);
    }

    public int getStReportMinSize()
    {
        return getInt("ST_report_min_size", 100);
    }

    public int getStReportInterval()
    {
        // The default is 10800 when no value is stored.
        return getInt("ST_report_interval", 10800);
    }

    public byte getReportNetType(byte type)
    {
        return getByte("report_netType_" + type, (byte)7);

    }

    public long getServerTimeOffset()
    {
        // Returns 0 when no offset has been stored.
        return getLong("key_server_time_offset", 0L);
    }

}
