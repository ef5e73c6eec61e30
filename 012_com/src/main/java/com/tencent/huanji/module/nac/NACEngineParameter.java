/*
 * Builds the engine settings for one domain and holds two fixed sets of twelve port-80 addresses.
 * The constructor stores a single Parameter under the given domain and attaches either address set
 * only when Global.isTmesServer() is true. getDomain picks the stat host, and getEngineType maps a
 * URL's host back to its Parameter.
 */
package com.tencent.huanji.module.nac;

import com.tencent.huanji.Global;
import com.tencent.huanji.Settings;
import com.tencent.huanji.protocol.jce.IPDataAddress;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class NACEngineParameter {

    /**
     * Default advertised addresses, used when the backup flag is false.
     */
    public static final IPDataAddress[] primaryIps;
    public static final IPDataAddress[] backupIps;

    static {
        primaryIps = new IPDataAddress[]{
                new IPDataAddress("203.0.113.1", (short) 80),
                new IPDataAddress("203.0.113.2", (short) 80),
                new IPDataAddress("203.0.113.3", (short) 80),
                new IPDataAddress("203.0.113.4", (short) 80),
                new IPDataAddress("203.0.113.5", (short) 80),
                new IPDataAddress("203.0.113.6", (short) 80),
                new IPDataAddress("203.0.113.7", (short) 80),
                new IPDataAddress("203.0.113.8", (short) 80),
                new IPDataAddress("203.0.113.9", (short) 80),
                new IPDataAddress("203.0.113.10", (short) 80),
                new IPDataAddress("203.0.113.11", (short) 80),
                new IPDataAddress("203.0.113.12", (short) 80)
        };
        backupIps = new IPDataAddress[]{
                new IPDataAddress("203.0.113.13", (short) 80),
                new IPDataAddress("203.0.113.14", (short) 80),
                new IPDataAddress("203.0.113.15", (short) 80),
                new IPDataAddress("203.0.113.16", (short) 80),
                new IPDataAddress("203.0.113.17", (short) 80),
                new IPDataAddress("203.0.113.18", (short) 80),
                new IPDataAddress("203.0.113.19", (short) 80),
                new IPDataAddress("203.0.113.20", (short) 80),
                new IPDataAddress("203.0.113.21", (short) 80),
                new IPDataAddress("203.0.113.22", (short) 80),
                new IPDataAddress("203.0.113.23", (short) 80),
                new IPDataAddress("203.0.113.24", (short) 80)
        };
    }

    /**
     * Keyed by the exact domain string passed to the constructor.
     */
    public HashMap parameters;

    public NACEngineParameter(String str, boolean z) {
        this.parameters = new HashMap();
        // Engine type 1, port 80 and no domain file, for every domain.
        NACEngineParameter$Parameter parameter = new NACEngineParameter$Parameter((short) 1, str, 80, null);
        if (Global.isTmesServer()) {
            parameter.advIpDatas = primaryIps;
            // The backup flag replaces the primary set rather than adding to it.
            if (z) {
                parameter.advIpDatas = backupIps;
            }
        }
        this.parameters.put(str, parameter);
    }

    public static String getDomain() {
        int serverAddress = Settings.getInstance().getServerAddress();
        if (Global.isDevMode()) {
            // Only in dev mode can the stored index choose a host. Example: with three stat hosts,
            // index 2 picks the third, while -1 or 3 falls back to the default.
            if (-1 >= serverAddress || serverAddress >= Global.statHosts.length) {
                return "stat.service.example";
            }
            return Global.statHosts[serverAddress];
        }
        return "stat.service.example";
    }

    public short getEngineType(String str) {
        try {
            // Lookup uses the URL's host alone, so port and path are ignored; an unknown host or a
            // malformed URL gives -1.
            NACEngineParameter$Parameter parameter = (NACEngineParameter$Parameter) this.parameters.get(new URL(str).getHost());
            if (parameter != null) {
                return parameter.engineType;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String toString() {
        return "NACEngineParameter{mParametersMap=" + this.parameters + '}';
    }
}
