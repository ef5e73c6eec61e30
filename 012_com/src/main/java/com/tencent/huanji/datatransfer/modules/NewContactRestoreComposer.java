/*
 * Restores contacts in one step, from a LAN cache file or from inherited restoreData. init2 loads
 * the request, keeps each type-3 item with a contact as a RecodItem, and finds a target account.
 * The single compose step inserts all the contacts through ContactsManager. composeOneEntity2
 * wraps that step with timing, success tracking and progress reporting. onEnd2 reports completion
 * to the reporter and then merges duplicate contacts.
 */
package com.tencent.huanji.datatransfer.modules;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Process;
import android.provider.ContactsContract.RawContacts;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.contacts.ContactsManager;
import com.tencent.huanji.protocol.jce.AddCSPToCloudRequest;
import com.tencent.huanji.protocol.jce.CSPItem;
import com.tencent.huanji.protocol.jce.RecodItem;
import com.tencent.huanji.utils.XLog;

import java.util.ArrayList;

import unnamed.StringPair;

/**
 * New contact restore composer
 */
public class NewContactRestoreComposer extends Composer {

    /**
     * Parsed from the string SDK field; queryAccount uses it to pick a query form.
     */
    public static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

    /**
     * RecodItems built in init2; stays null when the request has no usable items, so getCount2
     * returns 0.
     */
    private ArrayList contacts;
    private String accountName;
    private String accountType;

    private AddCSPToCloudRequest request;
    /**
     * AND of every compose result, passed to the reporter when the restore ends.
     */
    private boolean allSucceeded = true;
    private boolean restored;
    private long startTime;
    /**
     * Sum of the time spent in compose steps, in milliseconds.
     */
    private long composeTime;
    private long endTime;

    private String filePath;

    public NewContactRestoreComposer(Context context) {
        super(context);
    }

    @Override
    public int getModuleType2() {
        return 1;
    }

    @Override
    public String getFilePath2() {
        String _filePath = ContactsManager.getInstance().getJceCachePath();
        XLog.log("NewContactRestoreComposer", "getFilePath : " + _filePath);
        return _filePath;
    }

    @Override
    public int getCount2() {
        int count = 0;
        if (contacts != null) {
            count = contacts.size();
        }
        XLog.log("NewContactRestoreComposer", "getCount ---> count : " + count);
        return count;
    }

    @Override
    public boolean isAfterLast2() {
        return restored;
    }

    @Override
    public boolean init2() {
        // startTime and endTime bracket loading the request and the account.
        startTime = System.currentTimeMillis();

        request = loadCspRequest();
        // A request with any other type is ignored, leaving contacts empty; init2 still returns
        // true.
        if (request != null && 3 == request.cspType) {
            if (request.vtCSPMsg != null && request.vtCSPMsg.size() > 0) {
                if (contacts == null) {
                    contacts = new ArrayList(request.vtCSPMsg.size());
                }
                for (CSPItem cspItem : (ArrayList<CSPItem>) request.vtCSPMsg) {
                    if (cspItem != null && cspItem.contact != null){
                        // Items are filtered by type a second time, so a type-3 request with other
                        // item types only restores the type-3 contacts.
                        if (3 == cspItem.cspType) {
                            // Each contact is wrapped with a second argument of 0.
                            contacts.add(new RecodItem(cspItem.contact, 0));
                        }
                    }
                }
            }
        }
        loadAccount(context);
        endTime = System.currentTimeMillis();
        return true;
    }

    private AddCSPToCloudRequest loadCspRequest() {
        AddCSPToCloudRequest request = null;
        // LAN restores read the cache that the backup composer wrote; if that cache holds another
        // struct type, this returns null.
        if (Composer$BackupType.LAN == backupType) {
            JceStruct cache = ContactsManager.getInstance().loadJceCache(AddCSPToCloudRequest.class);
            if (cache instanceof AddCSPToCloudRequest) {
                request = (AddCSPToCloudRequest) cache;
            }
        } else {
            // Other restore types wrap the inherited restoreData list in a new type-3 request, so
            // it passes the check in init2.
            request = new AddCSPToCloudRequest();
            request.cspType = 3;
            request.vtCSPMsg = restoreData;
        }
        return request;
    }

    @Override
    protected boolean implementComposeOneEntity() {
        XLog.log("NewContactRestoreComposer", "*** implementComposeOneEntity ***");
        // All contacts go in with one call, so progress is reported once for the whole set.
        ContactsManager.getInstance().insertContacts(contacts);
        // Ends iteration after this single step, whatever the insert did.
        restored = true;
        return true;
    }

    @Override
    public boolean composeOneEntity2() {
        XLog.log("NewContactRestoreComposer", "*** composeOneEntity ***");
        long newtime = System.currentTimeMillis();
        // Timestamps on both sides of the step; their difference is added to composeTime.
        boolean flag = implementComposeOneEntity();
        final long time = System.currentTimeMillis();

        // Once one step fails, the flag stays false. Example: true then false gives false.
        allSucceeded = allSucceeded && flag;
        composeTime += (time - newtime);
        if (reporter != null) {
            reporter.onComposeProgress(this, flag);
        }
        return flag;
    }

    @Override
    public void onEnd2() {
        XLog.log("NewContactRestoreComposer", "*** onEnd() ***");
        // Completion is reported from this method itself, before merging; the merge runs after the
        // reporter callback.
        if (reporter != null) {
            reporter.onComposeEnd(this, allSucceeded);
        }
        XLog.log("NewContactRestoreComposer", "contact restore finished, start merge same contacts, current tid : "
                + Process.myTid());

        // Runs on the calling thread and folds contacts that now duplicate existing ones.
        ContactsManager.getInstance().mergeSameContacts();

        XLog.log("NewContactRestoreComposer", "merge same contacts has done.");
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private void loadAccount(Context context) {
        // A non-null pair means the contacts query ran, even if its fields are null; the
        // AccountManager fallback is used only when every query failed.
        StringPair idc = queryAccount(context);
        if (idc != null) {
            accountName = idc.first;
            accountType = idc.second;
        } else {
            AccountManager am = AccountManager.get(context);
            if (am == null) {
                accountName = null;
                accountType = null;
            } else {
                // The first device account is taken; with none, both fields stay null.
                Account[] accounts = am.getAccounts();
                if (accounts != null && accounts.length > 0) {
                    accountName = accounts[0].name;
                    accountType = accounts[0].type;
                } else {
                    accountName = null;
                    accountType = null;
                }
            }
        }
    }

    private StringPair queryAccount(Context context) {
        Cursor cursor = null;
        // Before API 14, the selection string closes the provider's WHERE clause to add grouping
        // by account type ordered by ID. The trailing text comments out the rest.
        if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// Android 4.0
            try {
                cursor = context.getContentResolver().query(RawContacts.CONTENT_URI,
                        new String[]{RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME, RawContacts._ID},
                        " 1=1) group by " + RawContacts.ACCOUNT_TYPE + " order by " + RawContacts._ID + " --(", null, null);
            } catch (Throwable e) {
            }
        }
        //获得所有的集合RawContacts
        if (cursor == null && sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {// Android 4.1
            try {
                // From API 14 up to API 16, or if the first form failed, a distinct account name
                // column is tried, ordered by ID.
                cursor = context.getContentResolver().query(RawContacts.CONTENT_URI,
                        new String[]{RawContacts.ACCOUNT_TYPE, "distinct " + RawContacts.ACCOUNT_NAME, RawContacts._ID},
                        null, null, RawContacts._ID);
            } catch (Throwable e) {
            }
        }
        if (cursor == null) {
            try {
                // Plain query with no filter; it is the last try, and it is the only form used
                // from API 16 on.
                cursor = context.getContentResolver().query(RawContacts.CONTENT_URI,
                        new String[]{RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME, RawContacts._ID},
                        null, null, null);
            } catch (Throwable e) {
            }
        }
        if (cursor != null) {
            StringPair keep = new StringPair(null);
            // Each branch for a non-null type breaks, so the loop stops at the first row with a
            // type. Rows with a null type reset both fields and move on.
            for (boolean b = cursor.moveToFirst(); b; b = cursor.moveToNext()) {
                String _type = cursor.getString(0);
                if (_type == null) {
                    keep.first = null;
                    keep.second = null;
                } else if (_type.equals("DeviceOnly")) {
                    // Column 1 is the account name, following the projection order.
                    keep.first = cursor.getString(1);
                    keep.second = _type;
                    break;
                } else if (_type.equals("com.sonyericsson.localcontacts")) {
                    keep.first = cursor.getString(1);
                    keep.second = _type;
                    break;
                } else if (_type.equals("com.local.contacts")) {
                    keep.first = cursor.getString(1);
                    keep.second = _type;
                    break;
                } else {
                    // 上述类型都不是，就采用如下的方式
                    keep.first = cursor.getString(1);
                    keep.second = _type;
                    break;
                }
            }
            // Closed before returning. If no row has a type, keep goes back with null fields or
            // with the values its constructor set.
            cursor.close();
            return keep;
        } else {
            return null;
        }
    }
}
