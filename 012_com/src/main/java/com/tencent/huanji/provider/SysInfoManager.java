/*
 * Keeps one persistent identifier string in a ".qm_guid" file in the app data directory and, when
 * external storage exists, in a second copy there. getGuid checks both copies with isValidGuidFile
 * and deletes the bad ones. It copies a valid one to the place that lacks it, then returns the
 * internal copy's text, or failing that the external one's. When neither gives any bytes, it
 * builds a new value from the current time and a random UUID, writes it to every location, and
 * returns it.
 */
package com.tencent.huanji.provider;

import android.content.Context;
import android.util.Log;

import com.tencent.huanji.net.Command;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

public final class SysInfoManager {
    private SysInfoManager() {
    }

    public static String getGuid(Context context) {
        File externalStorageDir = FileManager.getExternalStorage();
        File file2 = null;
        File file = new File(context.getApplicationInfo().dataDir + "/.qm_guid");
        if (externalStorageDir != null) {
            file2 = new File(externalStorageDir.getAbsolutePath() + "/.qm_guid");
        }
        // Reads take at most 255 bytes into this 256-byte buffer, so longer stored text would come
        // back cut short.
        byte[] buffer = new byte[256];
        String guid;
        if (file2 != null) {
            boolean sdValid = file2.exists();
            boolean inValid = file.exists();
            if (sdValid) {
                // Files under 8 bytes are removed before validation; isValidGuidFile also rejects
                // files over 256 bytes, which are deleted the same way.
                if (file2.length() < 8) {
                    file2.delete();
                    sdValid = false;
                }
                if (sdValid) {
                    sdValid = isValidGuidFile(file2);
                    if (!sdValid) {
                        file2.delete();
                        Log.d("com.qq.connect", "rm illegal sd guid!!!");
                        sdValid = false;
                    }
                }
            }
            if (inValid) {
                if (file.length() < 8) {
                    file.delete();
                    inValid = false;
                }
                if (inValid) {
                    inValid = isValidGuidFile(file);
                    if (!inValid) {
                        file.delete();
                        Log.d("com.qq.connect", "rm illegal in guid!!!");
                        inValid = false;
                    }
                }
            }
            // mirror the valid guid file to the location that lacks one
            if (sdValid && !inValid) {
                try {
                    FileManager.copyFile(file2, file);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (inValid && !sdValid) {
                try {
                    FileManager.copyFile(file, file2);
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            // When both copies are valid, the internal one wins, and the external one is not
            // compared against it.
            if (inValid) {
                Log.d("com.qq.connect", "using guid in !");
                int length = FileManager.readBytes(file, buffer, 255);
                // A read of 0 or fewer bytes falls through to the external copy and then to
                // creating a fresh value.
                if (length > 0) {
                    return new String(buffer, 0, length);
                }
            }
            if (sdValid) {
                Log.d("com.qq.connect", "using guid sd !");
                int length = FileManager.readBytes(file2, buffer, 255);
                if (length > 0) {
                    return new String(buffer, 0, length);
                }
            }
            // Built as "<millis>{<36-char UUID>}130", about 54 characters, which fits the 8 to 256
            // byte range that isValidGuidFile accepts.
            guid = System.currentTimeMillis() + "{" + UUID.randomUUID().toString() + "}130";
            Log.d("com.qq.connect", "create hash:" + guid);
            try {
                // A failed create is only printed; writeBytes below is still attempted, and the
                // new value is returned whether or not it was stored.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                file2.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            FileManager.writeBytes(file, guid.getBytes());
            FileManager.writeBytes(file2, guid.getBytes());
        } else {
            // Without external storage, no length or validity check runs, so any readable internal
            // content is returned as is.
            if (file.exists()) {
                int length = FileManager.readBytes(file, buffer, 255);
                if (length > 0) {
                    return new String(buffer, 0, length);
                }
            }
            guid = System.currentTimeMillis() + "{" + UUID.randomUUID().toString() + "}130";
            Log.d("com.qq.connect", "create hash:" + guid);
            try {
                file.createNewFile();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            FileManager.writeBytes(file, guid.getBytes());
        }
        return guid;
    }

    /**
     * True when the file exists, is 8 to 256 bytes long, and one read returns at least 8 bytes;
     * the result rests only on these byte counts.
     */
    private static boolean isValidGuidFile(File file) {
        boolean valid = false;
        if (!file.exists()) {
            return false;
        }
        if (file.length() < 8 || file.length() > 256) {
            return false;
        }
        FileInputStream fileInputStream;
        byte[] buffer = new byte[256];
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            fileInputStream = null;
        }
        if (fileInputStream == null) {
            return false;
        }
        int readCount;
        try {
            // A single read of up to 256 bytes; an IOException counts as 0 bytes read, which makes
            // the file invalid.
            readCount = fileInputStream.read(buffer, 0, 256);
        } catch (IOException e2) {
            e2.printStackTrace();
            readCount = 0;
        }
        try {
            // The stream is closed whether or not the read succeeded, before the count is judged.
            fileInputStream.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        if (readCount >= 8) {
            String str = new String(buffer, 0, readCount);
            if (Command.isNullOrEmpty(str)) {
            }
            valid = true;
        }
        return valid;
    }
}
