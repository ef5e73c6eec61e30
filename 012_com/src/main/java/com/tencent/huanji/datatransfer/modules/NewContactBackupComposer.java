/*
 * Backs up all contacts in a single compose step. Contacts come from ContactsManager and are
 * packed into an AddCSPToCloudRequest of CSP type 3. For a LAN backup, onStart2 prepares the cache
 * directory and removes any old cache file. The compose step then writes the request to that cache
 * path, which NewContactRestoreComposer reads back. isAfterLast2 turns true after the first
 * compose call, so the caller's loop runs once however many contacts there are.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;

import com.tencent.huanji.contacts.ContactsManager;
import com.tencent.huanji.protocol.jce.AddCSPToCloudRequest;
import com.tencent.huanji.protocol.jce.CSPItem;
import com.tencent.huanji.protocol.jce.RecodItem;
import com.tencent.huanji.utils.XLog;

import java.io.File;
import java.util.ArrayList;

/**
 * 新的联系人备份
 */
public class NewContactBackupComposer extends Composer {

    /**
     * Set by the only compose step; it ends iteration after one pass.
     */
    private boolean finished3 = false;
    private Context context3;
    /**
     * Kept across calls; its contact list is only replaced when the query returns contacts.
     */
    private AddCSPToCloudRequest request;

    public NewContactBackupComposer(Context context, Composer$BackupType backupType) {
        super(context, backupType);
        context3 = context;
    }

    public NewContactBackupComposer(Context context) {
        super(context);
        context3 = context;
    }

    @Override
    public int getModuleType2() {
        XLog.log("NewContactBackupComposer", "getModuleType");
        return 1;
    }

    @Override
    public int getCount2() {
        XLog.log("NewContactBackupComposer", "getCount");
        // Counts raw contacts, which can differ from the number of CSP items built, since null
        // entries are dropped.
        return ContactsManager.getInstance().getRawContactCount();
    }

    @Override
    public String getFilePath2() {
        // Both this composer and the restore composer take this path from ContactsManager, so they
        // share one cache file.
        String _filePath = ContactsManager.getInstance().getJceCachePath();
        XLog.log("NewContactBackupComposer", "getFilePath : " + _filePath);
        return _filePath;
    }

    @Override
    public final void onStart2() {
        super.onStart2();
        int count = getCount2();
        XLog.log("NewContactBackupComposer", "onStart ---> count : " + count);
        // Only LAN backups with at least one contact touch the file system; other backup types
        // never write the cache.
        if (Composer$BackupType.LAN == backupType && count > 0) {
            // Creates the parent directory first so the later cache write has somewhere to go.
            File file = new File(new File(getFilePath2()).getParent());
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(getFilePath2());
            // Removes an earlier cache so a failed write cannot leave old contacts to be restored.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onEnd2() {
        XLog.log("NewContactBackupComposer", "onEnd");
        super.onEnd2();
    }

    /**
     * Gives the same value as getCount2 through the same ContactsManager call.
     */
    public int getCountQuick() {
        XLog.log("NewContactBackupComposer", "getCountQuick");
        return ContactsManager.getInstance().getRawContactCount();
    }

    @Override
    public boolean isAfterLast2() {
        XLog.log("NewContactBackupComposer", "isAfterLast");
        return finished3;
    }

    @Override
    public boolean init2() {
        XLog.log("NewContactBackupComposer", "init");
        return true;
    }

    @Override
    protected boolean implementComposeOneEntity() {
        XLog.log("NewContactBackupComposer", "implementComposeOneEntity, ThreadId = "
                + Thread.currentThread().getId());

        // Passing null queries every contact at once.
        ArrayList<RecodItem> rawContacts =
                ContactsManager.getInstance().queryContacts(null);
        if (request == null) {
            request = new AddCSPToCloudRequest();
        }
        // Type 3 marks the contact payload; the restore side accepts only requests and items with
        // this type.
        request.cspType = 3;
        // If no contacts come back, vtCSPMsg keeps whatever it held before (null on a first run),
        // and the request is still saved for LAN.
        if (rawContacts != null && rawContacts.size() > 0) {//创建CSPItem
            request.vtCSPMsg = new ArrayList(rawContacts.size());
            for (RecodItem recodItem : rawContacts) {
                // Records without a contact are skipped, so the item count can be lower than the
                // query size.
                if (recodItem != null && recodItem.contact != null) {
                    request.vtCSPMsg.add(new CSPItem(request.cspType,
                            null, null, recodItem.contact, null));
                }
            }
        }
        if (Composer$BackupType.LAN == backupType) {
            XLog.log("NewContactBackupComposer", "implementComposeOneEntity, mBackupType : "
                    + backupType + ", write jce cache");
            ContactsManager.getInstance().saveJceCache(request);
        }
        // Set even when the query was empty, so the step never repeats.
        finished3 = true;
        return true;
    }
}
