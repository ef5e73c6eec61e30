/*
 * Keeps a list of server host/port entries and per-network connection times for 2G, 3G and Wi-Fi
 * in one SyncAccSrvConfig. It saves that config as a serialized object in a file under FileUtil2's
 * root directory. Subclasses choose the file name. Entries are added with addSrv and written with
 * saveList. loadFromConfig replaces the in-memory list and times with the ones read back from the
 * file.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw;

import com.tencent.belnonor.sdk.utils.FileUtil2;
import com.tencent.belnonor.sdk.utils.ObjectFileUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public abstract class BaseServerConfig implements Serializable {
    /**
     * This holder is created with this instance and never reassigned, so every method works on the
     * same object, and saveList writes it whole.
     */
    private final SyncAccSrvConfig accSrvConfig = new SyncAccSrvConfig(this);

    private String fileName = "acclist";

    /**
     * The argument replaces the default name, so the save file is whatever name the subclass
     * passes.
     */
    public BaseServerConfig(String fileName) {
        this.fileName = fileName;
    }

    /**
     * For example, a root dir R and name acclist give R + separator + acclist.
     */
    private String getSavePath() {
        return FileUtil2.getRootDir() + File.separator + fileName;
    }

    public void addSrv(String host, int port) {
        ServerAddr addr = new ServerAddr(host, port);
        this.accSrvConfig.addSrv(addr);
    }

    public void clear() {
        if (accSrvConfig != null) {
            this.accSrvConfig.clear();
        }
    }

    public int getConnTime_2G() {
        return this.accSrvConfig.getConnTime_2G();
    }

    public int getConnTime_3G() {
        return this.accSrvConfig.getConnTime_3G();
    }

    public int getConnTime_WIFI() {
        return this.accSrvConfig.getConnTime_WIFI();
    }

    public List getServerList() {
        return this.accSrvConfig.getServerList();
    }

    public void loadFromConfig() {
        try {
            // Clearing first makes a load replace the current list rather than add to it. If the
            // read fails afterwards, the list stays empty.
            accSrvConfig.clear();
            Object t = ObjectFileUtil.readObject(getSavePath());
            if (t != null) {
                // The stored object must be a SyncAccSrvConfig; any other type throws here and is
                // only logged. Null entries are skipped, and connection times are restored too.
                List<ServerAddr> list = ((SyncAccSrvConfig) t).getServerList();
                if (list != null) {
                    for (ServerAddr addr : list) {
                        if (addr != null)
                            accSrvConfig.addSrv(addr);
                    }
                }
                SyncAccSrvConfig saved = (SyncAccSrvConfig) t;
                setConnectTime(saved.getConnTime_2G(), saved.getConnTime_3G(), saved.getConnTime_WIFI());
            }
        } catch (Throwable e) {
            Plog.e("BaseServerConfig", "readChosedChecked(), " + e.toString());
        }
    }

    public void saveList() {
        try {
            // Only IOException is caught here. The whole holder is written, including both the
            // server list and the connection times.
            ObjectFileUtil.writeObject(getSavePath(), accSrvConfig);
        } catch (IOException e) {
            Plog.e("BaseServerConfig", "saveList(), " + e.toString());
        }
    }

    public void setConnectTime(int t2g, int t3g, int twifi) {
        accSrvConfig.setConnTime_2G(t2g);
        accSrvConfig.setConnTime_3G(t3g);
        accSrvConfig.setConnTime_WIFI(twifi);
    }
}
