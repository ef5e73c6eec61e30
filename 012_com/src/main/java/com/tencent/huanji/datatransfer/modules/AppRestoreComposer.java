/*
 * Walks a list of package-name strings and hands each one to ApkUtil.reserved, one entry per
 * compose call. The list from setPaths and the index cursor are the shared state. init2 succeeds
 * only after setPaths has supplied a non-null list. isAfterLast2 reports the end once index
 * reaches the list size, and onEnd2 clears the list afterwards.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;

import com.tencent.huanji.utils.ApkUtil;
import com.tencent.huanji.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class AppRestoreComposer extends Composer {

    private List<String> paths;
    /**
     * Cursor into paths; starts at 0 and only moves forward, one step per compose call.
     */
    private int index;
    private Object lock = new Object();
    public AppRestoreComposer(Context ctx) {
        super(ctx);
    }

    @Override
    public int getModuleType2() {
        return 16;
    }

    @Override
    public int getCount2() {
        int count = 0;
        if (this.paths != null) {
            count = this.paths.size();
        }
        MyLogger.logInfo("DataTransfer/AppRestoreComposer",  "getCount():" + count);

        return count;
    }

    /**
     * Keeps the caller's list by reference, so the clear in onEnd2 also empties the caller's list.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public boolean init2() {
        boolean bInited = false;
        if (this.paths != null) {
            bInited = true;
        }

        MyLogger.logInfo("DataTransfer/AppRestoreComposer", "init():" + bInited + ", count:" + getCount2());

        return bInited;
    }

    @Override
    public boolean isAfterLast2() {
        boolean last = true;
        // A null list counts as finished; with 3 paths, index 3 gives true.
        if ((this.paths != null) && (this.index < this.paths.size())) {
            last = false;
        }

        MyLogger.logInfo("DataTransfer/AppRestoreComposer", "isAfterLast():" + last);

        return last;

    }

    @Override
    public boolean implementComposeOneEntity() {
        if ((this.paths != null) && (this.index < this.paths.size())) {
            String pkgName = (String)this.paths.get(this.index);
            this.index += 1;
            ApkUtil.reserved(pkgName);
        }
        // Returns false whether or not an entry was processed.
        return false;
    }

    @Override
    public void onStart2() {
        super.onStart2();
    }

    @Override
    public void onEnd2() {
        super.onEnd2();
        if (this.paths != null) {
            this.paths.clear();
        }
        MyLogger.logInfo("DataTransfer/AppRestoreComposer", "onEnd()");
    }
}
