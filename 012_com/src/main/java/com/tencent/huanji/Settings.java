package com.tencent.huanji;

import com.tencent.huanji.db.table.AstSettingTable;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.concurrent.ConcurrentHashMap;

import mqq.app.MobileQQ;

import unnamed.SettingsPutTask;

/**
 * Process-wide settings store. Reads come only from an in-memory map that is filled from the
 * settings table once, at construction. Writes update the map first and then persist. Keys are
 * "section_key", so for example section "" and key "server_address" give "_server_address".
 */
public class Settings
{
    private static volatile Settings instance = null;
    private AstSettingTable settingTable;
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();

    public static AstSettingTable getSettingTable(Settings settings)
    {
        return settings.settingTable;
    }

    private Settings()
    {
        QHuanjiAppInterface.getMobileQQ();
        BaseApplication localBaseApplication = MobileQQ.getContext();
        this.settingTable = new AstSettingTable(localBaseApplication);
        // The cache is filled here once. Values later written to the table by other code are not
        // seen until a new instance is built.
        this.settingTable.loadSettings(this.cache);
    }

    /**
     * Lazily creates the single instance. The method is synchronized, so two threads that race on
     * the first call still build only one Settings, and the table is loaded only once.
     */
    public static synchronized Settings getInstance()
    {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    private boolean getBooleanInSection(String paramString1, String paramString2, boolean paramBoolean)
    {
        boolean bool;
        try
        {
            // parseBoolean never throws. Any text other than "true" (case ignored) reads as false,
            // not as the default. The catch only matters for exceptions thrown inside
            // getCachedValue.
            bool = Boolean.parseBoolean(getCachedValue(paramString1 + "_" + paramString2, Boolean.valueOf(paramBoolean)));
        }
        catch (NumberFormatException localNumberFormatException)
        {
            bool = paramBoolean;
        }
        return bool;
    }

    public boolean getBoolean(String paramString, boolean paramBoolean)
    {
        return getBooleanInSection("", paramString, paramBoolean);
    }

    private int getIntInSection(String paramString1, String paramString2, int paramInt)
    {
        try
        {
            // A stored value that is not an integer, for example "abc", leaves the default in
            // place. A stored "null" string fails in the same way and also falls back to the
            // default.
            paramInt = Integer.valueOf(getCachedValue(paramString1 + "_" + paramString2, Integer.valueOf(paramInt))).intValue();
        }
        catch (NumberFormatException localNumberFormatException)
        {
        }
        return paramInt;
    }

    public int getInt(String paramString, int paramInt)
    {
        return getIntInSection("", paramString, paramInt);
    }

    private byte getByteInSection(String paramString1, String paramString2, byte paramByte)
    {
        try
        {
            // Byte.valueOf rejects values outside -128..127, so a stored "200" throws
            // NumberFormatException and the default is returned.
            paramByte = Byte.valueOf(getCachedValue(paramString1 + "_" + paramString2, Byte.valueOf(paramByte))).byteValue();
        }
        catch (NumberFormatException localNumberFormatException)
        {
        }
        return paramByte;
    }

    private byte getByte(String paramString, byte paramByte)
    {
        return getByteInSection("", paramString, paramByte);
    }

    private long getLongInSection(String paramString1, String paramString2, long paramLong)
    {
        try
        {
            paramLong = Long.valueOf(getCachedValue(paramString1 + "_" + paramString2, Long.valueOf(paramLong))).longValue();
        }
        catch (NumberFormatException localNumberFormatException)
        {
        }
        return paramLong;
    }

    public long getLong(String paramString, long paramLong)
    {
        return getLongInSection("", paramString, paramLong);
    }

    private String getStringInSection(String paramString1, String paramString2, String paramString3)
    {
        return getCachedValue(paramString1 + "_" + paramString2, (Object) paramString3);
    }

    public String getString(String paramString1, String paramString2)
    {
        return getStringInSection("", paramString1, paramString2);
    }

    public String getCachedValue(String paramString, Object paramObject)
    {
        // A missing key gives String.valueOf(default). A null String default therefore comes back
        // as the text "null", not as null.
        return this.cache.containsKey(paramString) ? (String)this.cache.get(paramString) : String.valueOf(paramObject);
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

    public boolean saveValueAsync(String paramString, Object paramObject)
    {
        return saveValueAsyncInSection("", paramString, paramObject);
    }

    /**
     * The cache is updated on the calling thread before the task starts, so reads right after this
     * call already see the value. The method always returns true, whatever the background write
     * does.
     */
    private boolean saveValueAsyncInSection(String section, String key, Object value)
    {
        this.cache.put(section + "_" + key, String.valueOf(value));

        TemporaryThreadManager.getInstance().start(new SettingsPutTask(this,section,key,value));

        return true;
    }

    public boolean saveValue(String paramString, Object paramObject)
    {
        return saveToDatabase("", paramString, paramObject);
    }

    public int getServerAddress()
    {
        return getInt("server_address", -1);
    }

    public void setServerAddress(int paramInt)
    {
        saveValue("server_address", Integer.valueOf(paramInt));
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
    public int getReportSize(byte paramByte)
    {
        return getInt("report_size_" + paramByte, 100);
    }

    public int getStReportMinSize()
    {
        return getInt("ST_report_min_size", 100);
    }

    public int getStReportInterval()
    {
        // Default is 10800; if the unit is seconds, that is 3 hours.
        return getInt("ST_report_interval", 10800);
    }

    public byte getReportNetType(byte paramByte)
    {
        return getByte("report_netType_" + paramByte, (byte)7);

    }

    public long getServerTimeOffset()
    {
        return getLong("key_server_time_offset", 0L);
    }

}
