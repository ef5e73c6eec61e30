/*
 * Keeps a per-account record of the contact ids taken at backup time and compares it with the
 * current ids. The record is a file under BACKUP_DIR, named after the account, holding each id
 * followed by ';'. writeBackupIds replaces that file. loadBackupIds reads it back into a map from
 * id to true, and getChangedContactNum counts current ids missing from that map. Current ids come
 * from the DAO that DataDaoFactory returns for type 1. backupContacts posts a ContactBackupTask to
 * ThreadManager.
 */
package com.belnonor.model;

import android.content.Context;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

import unnamed.ContactBackupTask;

public class ContactChangeCheckModel {
    /**
     * Evaluated when the class first loads, so APPLICATION_CONTEXT must already be set. The path
     * adds a "files" segment under the app's files directory.
     */
    public static final String BACKUP_DIR = BelnoNorUtils.APPLICATION_CONTEXT.getFilesDir().getPath() + "/files/belnonor/mobileqq/";

    /**
     * Returns null when no DAO is available.
     */
    public static List getAllContactIds(Context context) {
        List backupList = null;
        backupList = queryContactIds(context);
        return backupList;
    }

    /**
     * Returns false when ids is null or the write fails.
     */
    public static boolean saveBackupIds(Context context, String qqNum, List ids) {
        return writeBackupIds(context, qqNum, ids);
    }

    // 统计不在备份记录中的本地联系人数量
    public static int getChangedContactNum(Context context, String qqNum) {
        // Holds the class lock while reading the file and querying ids, so concurrent calls to
        // this method run one at a time.
        synchronized (ContactChangeCheckModel.class) {
            Map backupMap = loadBackupIds(context, qqNum);
            int newAddedContact = 0;
            // No record file or no DAO gives 0. Example: a record "a;b;c;" with current ids a, b,
            // d, e gives 2.
            if (null != backupMap) {
                List list = queryContactIds(context);
                if (null != list) {
                    for (Iterator it = list.iterator(); it.hasNext(); ) {
                        String id = (String) it.next();
                        // Only ids absent from the record are counted. Contacts deleted since the
                        // backup add nothing.
                        if (backupMap.get(id) == null) {
                            newAddedContact++;
                        }
                    }
                    return newAddedContact;
                }
            }
        }

        return 0;
    }

    public void backupContacts(Context context, String qqNum) {
        ContactBackupTask task = new ContactBackupTask(this, context, qqNum);

        ThreadManager.post(task, null, true);
    }

    private static List queryContactIds(Context context) {
        // A null DAO makes every caller here see null.
        IDao dao = DataDaoFactory.getDataDao(1, context);
        if (null != dao) {
            return dao.getAllEntityId(null, false);
        }
        return null;
    }

    private static String getBackupFilePath(Context context, String qqNum) {
        // Example: BACKUP_DIR followed by "map_contact_backup_id_" and the account value.
        return (new StringBuilder()).append(BACKUP_DIR).append("map_contact_backup_id_").append(qqNum).toString();
    }

    private static Map loadBackupIds(Context context, String qqNum) {
        Map map;
        File file = new File(getBackupFilePath(context, qqNum));
        // A missing file gives null, which callers treat differently from an empty map.
        if (!file.exists())
            return null;
        // The map is filled only after the whole file has been read. An IOException therefore
        // returns an empty map, and every current contact then counts as changed.
        map = new HashMap();
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;

        try {
            byte[] buffer = new byte[1024];
            ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(1024);
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream);

            int read = -1;
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                byteArrayBuffer.append(buffer, 0, read);
            }

            // Decoded with the platform default charset. String.split drops trailing empty parts,
            // so "a;b;" yields a and b.
            String backupFile = new String(byteArrayBuffer.toByteArray());
            String contactIds[] = backupFile.split(";");
            for (String id : contactIds) {
                map.put(id, true);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            // Close failures are printed, not thrown, and never change the returned map.
            if (null != bufferedInputStream) {
                try {
                    bufferedInputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return map;
    }

    private static boolean writeBackupIds(Context context, String qqNum, List idList) {
        // A null list returns false without touching the file.
        if (null == idList) {
            return false;
        } else {
            File file = new File(getBackupFilePath(context, qqNum));
            // Parent directories are created only when the file does not exist yet.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (Iterator iterator = idList.iterator(); iterator.hasNext(); ) {
                String id = (String) iterator.next();
                // Example: ids a and b are written as "a;b;".
                stringBuilder.append((new StringBuilder()).append(id).append(";").toString());
            }
            FileOutputStream fileOutputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                // FileOutputStream truncates the file, so each write replaces the whole record.
                fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                bufferedOutputStream.write(stringBuilder.toString().getBytes());
                bufferedOutputStream.flush();
                // The finally block still closes both streams after this return.
                return true;
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                if (null != bufferedOutputStream) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            }
            // Reached only after an IOException while writing.
            return false;

        }
    }
}
