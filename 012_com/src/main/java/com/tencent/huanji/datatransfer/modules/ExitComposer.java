/*
 * Stands for the finished state of a backup or restore as a composer with no work: it reports
 * module type 0 and zero items, is never past the end, and its init and compose steps return
 * false.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;

/**
 * 备份或者还原完成
 */
public class ExitComposer extends Composer {

	public ExitComposer(Context context) {
        super(context);
    }

    @Override
    public int getModuleType2() {
        return 0;
    }

    @Override
    public int getCount2() {
        return 0;
    }

    @Override
    public boolean isAfterLast2() {
        return false;
    }

    @Override
    public boolean init2() {
        return false;
    }

    @Override
    protected boolean implementComposeOneEntity() {
        return false;
    }

}
