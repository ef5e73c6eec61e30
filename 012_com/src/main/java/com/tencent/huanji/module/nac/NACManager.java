/*
 * Keeps, for the server address and for the domain from NACEngineParameter, a list of NACEngine
 * objects built from that key's parameter entries, and looks engines up by key plus engine type.
 * The shared instance creates both lists on first use. Incoming IPData lists are sorted and merged
 * before being handed to the matching engines. Queries pick the key from a type code and return
 * the engine's NACResult, falling back to a plain result for the requested name.
 */
package com.tencent.huanji.module.nac;

import android.text.TextUtils;

import com.tencent.huanji.Global;
import com.tencent.huanji.protocol.jce.IPData;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.IPDataComparator;

public class NACManager {

    protected NACEngineParameter engineParameter;
    protected Map enginesByKey;
    protected ReferenceQueue referenceQueue;
    protected ArrayList weakRefs;
    protected static NACManager instance;

    public NACManager() {
        this.referenceQueue = new ReferenceQueue();
        this.weakRefs = new ArrayList();
        this.enginesByKey = new HashMap(2);
        registerParameter(Global.getServerAddress());
        registerParameter(NACEngineParameter.getDomain());
        init();
    }

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls build
     * only one manager.
     */
    public static synchronized NACManager getInstance() {
        NACManager nACManager;
        synchronized (NACManager.class) {
            if (instance == null) {
                instance = new NACManager();
            }
            nACManager = instance;
        }
        return nACManager;
    }


    /**
     * Empty strings are ignored. Registering the same key again replaces its engine list. The flag
     * passed to the parameter is true only for the domain, compared case-insensitively. Only the
     * server-address parameter becomes the one used by resolve.
     */
    public void registerParameter(String str) {
        if (!TextUtils.isEmpty(str)) {
            ArrayList arrayList = new ArrayList();
            NACEngineParameter qXNetProtoNACEngineParameter = new NACEngineParameter(str, str.equalsIgnoreCase(NACEngineParameter.getDomain()));
            for (Map.Entry value : (Set<Map.Entry>) qXNetProtoNACEngineParameter.parameters.entrySet()) {
                arrayList.add(new NACEngine((NACEngineParameter$Parameter) value.getValue()));
            }
            this.enginesByKey.put(str, arrayList);
            if (str.equalsIgnoreCase(Global.getServerAddress())) {
                this.engineParameter = qXNetProtoNACEngineParameter;
            }
        }
    }

    /**
     * The engine type selects the engine and the second code selects the key. When the result's
     * initTime differs from the global value, the global value is updated to match. Returns null
     * when no engine matches.
     */
    public NACResult queryResult(int i, int i2) {
        NACEngine findEngine = findEngine(i, getDomainForType(i2));
        NACResult result;
        if (findEngine != null) {
            result = findEngine.getResult();
            if (result.initTime != Global.getLastInitTime()) {
                Global.setLastInitTime(result.initTime);
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Falls back to a result built from the given name when no server-address parameter is
     * registered or no engine of the mapped type exists. Code 0 selects the server address.
     */
    public NACResult resolve(String str) {
        NACEngineParameter qXNetProtoNACEngineParameter = this.engineParameter;
        if (qXNetProtoNACEngineParameter == null) {
            return new NACResult(str);
        }
        NACResult queryResult = queryResult(qXNetProtoNACEngineParameter.getEngineType(str), 0);
        return queryResult == null ? new NACResult(str) : queryResult;
    }

    /**
     * Only code 24 selects the domain; every other code, including 0, selects the server address.
     */
    public String getDomainForType(int i) {
        if (i == 24) {
            return NACEngineParameter.getDomain();
        }
        return Global.getServerAddress();
    }

    public void updateEngineState(int i, boolean z, long j, int i2) {
        NACEngine findEngine = findEngine(i, getDomainForType(i2));
        if (findEngine != null) {
            findEngine.updateState(z, j);
        }
    }

    /**
     * A null or empty list is passed through unmerged and makes applyIpList return false, so the
     * change hook runs only after a non-empty list is applied.
     */
    public synchronized void updateIpList(ArrayList arrayList, long j, String str) {
        boolean z = false;
        synchronized (this) {
            ArrayList mergeIpData;
            if (arrayList != null && arrayList.size() > 0) {
                mergeIpData = mergeIpData(arrayList);
            } else {
                mergeIpData = arrayList;
            }
            if (applyIpList(mergeIpData, j, str)) {
                z = true;
            }
            if (z) {
                onParameterChanged(str);
            }
        }
    }

    /**
     * Returns true for any non-empty list, even if no entry found a matching engine. Entries are
     * routed to engines by their own type.
     */
    protected boolean applyIpList(ArrayList arrayList, long j, String str) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        String nacKey = NACUtil.getNacKey();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            IPData iPData = (IPData) it.next();
            NACEngine findEngine = findEngine(iPData.type, str);
            if (findEngine != null) {
                findEngine.putIpData(nacKey, iPData, j);
            }
        }
        return true;
    }

    /**
     * Sorts the caller's list in place. Each type 3 entry's addresses are appended to the last
     * type 1 entry seen and the type 3 entry is dropped. For example, [1(A), 3(B), 3(C)] becomes
     * [1(A,B,C)]. A type 3 entry with no type 1 entry before it is relabelled as type 1 and kept.
     * Later type 3 entries are still not merged into it, because only original type 1 entries are
     * tracked.
     */
    public ArrayList mergeIpData(ArrayList arrayList) {
        Collections.sort(arrayList, new IPDataComparator(this));
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        IPData iPData = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            IPData iPData2 = (IPData) it.next();
            if (iPData2.type == 1) {
                iPData = iPData2;
            }
            if (iPData2.type == 3) {
                if (iPData != null) {
                    if (iPData.addrList == null) {
                        iPData.addrList = new ArrayList(6);
                    }
                    if (iPData2.addrList != null) {
                        iPData.addrList.addAll(iPData2.addrList);
                    }
                } else {
                    iPData2.type = 1;
                    arrayList2.add(iPData2);
                }
            } else {
                arrayList2.add(iPData2);
            }
        }
        return arrayList2;
    }

    /**
     * Returns the first engine of the given type in that key's list, or null for an empty or
     * unregistered key.
     */
    protected NACEngine findEngine(int i, String str) {
        if (!TextUtils.isEmpty(str)) {
            ArrayList arrayList = (ArrayList) this.enginesByKey.get(str);
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    NACEngine qXNetProtoNACEngine = (NACEngine) it.next();
                    if (qXNetProtoNACEngine.getEngineType() == i) {
                        return qXNetProtoNACEngine;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs at the end of the constructor, after both keys are registered. Its body is empty here.
     */
    public void init() {
    }

    /**
     * Receives the key whose engines were just given new IP data.
     */
    public void onParameterChanged(String str) {
    }
}
