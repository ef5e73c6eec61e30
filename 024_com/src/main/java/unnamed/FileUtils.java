/*
 * Static file helpers for copying, recursive deletion, zip extraction, reading text and measuring
 * size, plus adapters that show data line message records through the file manager's utilities.
 * Both unzip methods stream entries from a QZipInputStream into targetDir. Before writing, each
 * entry's resolved path goes through isInsideDir, and entries that resolve outside targetDir are
 * dropped. The file and zip helpers catch their I/O errors and report them through return values
 * (false, null, 0 or a partly filled list) instead of throwing. setFileIcon builds its entity
 * through toFileManagerEntity. The class keeps no fields, so calls share no state and may come in
 * any order.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

import com.tencent.commonsdk.zip.QZipInputStream;

import cooperation.qzone.util.DataUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;

public class FileUtils {
    /**
     * Copies src byte for byte into dst, replacing any earlier contents of dst because
     * FileOutputStream truncates it. Returns true only after the whole stream has been written and
     * flushed; any IOException gives false.
     */
    public static boolean copyFile(File src, File dst) {
        boolean bResult = false;
        FileInputStream fis = null;
        BufferedOutputStream bos = null;
        try {
            fis = new FileInputStream(src);
            bos = new BufferedOutputStream(new FileOutputStream(dst));
            byte[] data = new byte[4096];
            while (true) {
                int nReadCount = fis.read(data);
                if (-1 == nReadCount) {
                    break;
                }
                bos.write(data, 0, nReadCount);
            }
            bos.flush();
            bResult = true;
        } catch (IOException e) {
        } finally {
            // The output stream is closed before the input stream, so buffered bytes reach dst
            // first.
            DataUtils.closeDataObject(bos);
            DataUtils.closeDataObject(fis);
        }
        return bResult;
    }

    /**
     * Deletes depth first: children are removed before their directory, because a directory can
     * only be deleted once it is empty. The result reflects only f itself, and a path that is
     * neither a file nor a directory (for example, a missing one) gives false.
     */
    public static boolean deleteFile(File f) {
        boolean b = false;
        if (f != null) {
            if (f.isFile()) {
                if (f.delete()) {
                    b = true;
                } else {
                    // A file that cannot be deleted now is queued for deletion when the VM exits,
                    // yet the call still returns false.
                    f.deleteOnExit();
                }
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null) {
                    for (File childF : files) {
                        deleteFile(childF);
                    }
                }
                // If any child failed to go, this delete fails and returns false, and unlike a
                // file the directory is not queued for exit-time deletion.
                if (f.delete()) {
                    b = true;
                }
            }
        }
        return b;
    }

    /**
     * Returns false at once for a null, empty or unreadable archive. Otherwise it returns true
     * once every entry has been read, including when some entries were skipped as escaping
     * targetDir.
     */
    public static boolean unzipFile(File zipFile, File targetDir) {
        boolean result = false;
        if (zipFile == null || zipFile.length() < 1 || !zipFile.canRead()) {
            return false;
        }
        BufferedOutputStream bos = null;
        QZipInputStream zis = null;
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        byte[] buffer = new byte[8192];
        try {
            zis = new QZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            while (true) {
                ZipEntry zentry = zis.getNextEntry();
                if (zentry == null) {
                    break;
                }
                String entryName = zentry.getName();
                // skip entries that would escape the target directory
                if (isInsideDir(targetDir, new File(targetDir, entryName))) {
                    if (zentry.isDirectory()) {
                        new File(targetDir, entryName).mkdirs();
                    } else {
                        File newFile = new File(targetDir, entryName);
                        // Entries can list a file before its directory entry, so parent folders
                        // are created here as well.
                        newFile.getParentFile().mkdirs();
                        bos = new BufferedOutputStream(new FileOutputStream(newFile));
                        while (true) {
                            int read = zis.read(buffer, 0, buffer.length);
                            if (-1 == read) {
                                break;
                            }
                            bos.write(buffer, 0, read);
                        }
                        bos.flush();
                        // Each entry gets its own stream, closed before the next entry is read so
                        // that handles do not pile up across the archive.
                        bos.close();
                    }
                }
            }
            // Reaching here means getNextEntry returned null, that is, the whole archive was read
            // without an IOException.
            zis.closeEntry();
            zis.close();
            result = true;
        } catch (IOException e) {
            result = false;
        } finally {
            DataUtils.closeDataObject(bos);
            DataUtils.closeDataObject(zis);
        }
        return result;
    }

    /**
     * Returns null when the archive is null, empty or unreadable. Otherwise it returns the
     * extracted files in archive order. Names must match entry names exactly, so a directory entry
     * such as "res/" needs its trailing slash in filteredFiles. An IOException stops extraction
     * and leaves in the list only the entries written before it.
     */
    public static List<File> unzipFiltered(File zipFile, File targetDir, Set<String> filteredFiles) {
        List<File> ret = null;
        if (!(zipFile == null || zipFile.length() < 1 || !zipFile.canRead())) {
            ret = new ArrayList<>();
            BufferedOutputStream bos = null;
            QZipInputStream zis = null;
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            byte[] buffer = new byte[8192];
            try {
                zis = new QZipInputStream(new FileInputStream(zipFile));
                while (true) {
                    ZipEntry zentry = zis.getNextEntry();
                    if (zentry == null) {
                        break;
                    }
                    String entryName = zentry.getName();
                    // only wanted entries, and none that would escape the target directory
                    if (filteredFiles.contains(entryName) && isInsideDir(targetDir, new File(targetDir, entryName))) {
                        File newFile;
                        if (zentry.isDirectory()) {
                            newFile = new File(targetDir, entryName);
                            newFile.mkdirs();
                            ret.add(newFile);
                        } else {
                            newFile = new File(targetDir, entryName);
                            newFile.getParentFile().mkdirs();
                            bos = new BufferedOutputStream(new FileOutputStream(newFile));
                            while (true) {
                                int read = zis.read(buffer, 0, buffer.length);
                                if (-1 == read) {
                                    break;
                                }
                                bos.write(buffer, 0, read);
                            }
                            bos.flush();
                            bos.close();
                            ret.add(newFile);
                        }
                    }
                }
                zis.closeEntry();
                zis.close();
            } catch (IOException e) {
            } finally {
                DataUtils.closeDataObject(bos);
                DataUtils.closeDataObject(zis);
            }
        }
        return ret;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The separator is appended so that a sibling sharing the prefix does not match. For example,
     * with base "/data/out", "/data/outside/x" fails against "/data/out/" while "/data/out/a/b"
     * passes. getCanonicalPath can throw IOException, which the unzip methods' catch turns into a
     * failed extraction.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Returns null for a null file or any exception. Lines are rejoined with "\n", so "\r\n"
     * endings become "\n" and a newline is always added after the last line, even if the file has
     * none. Text is decoded with FileReader's default charset.
     */
    public static String readFileToString(File file) {
        String ret = null;
        if (file != null) {
            BufferedReader bufReader = null;
            try {
                bufReader = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                    sb.append("\n");
                }
                ret = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DataUtils.closeDataObject(bufReader);
            }
        }
        return ret;
    }

    /**
     * Gives 0 for a null or empty path, for a missing file, and when the lookup throws.
     */
    public static long getFileSize(String path) {
        long result = 0;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    result = file.length();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // ---- the data line's file rows ----

    public static boolean exists(String path) {
        return FileUtil.exists(path);
    }

    public static boolean fileExists(String path) {
        return FileUtil.fileExists(path);
    }

    /** The extension of a name or path with its dot, lower-cased (".jpg"), or "". */
    public static String getExtension(String name) {
        return FileUtil.getExtension(name);
    }

    public static boolean isMobileNetwork() {
        return FileManagerUtil.isMobileNetwork();
    }

    /** Shows the record's file as the file manager shows it: its own thumbnail or its type's icon. */
    public static void setFileIcon(AsyncImageView view, DataLineMsgRecord record) {
        if (record != null) {
            FileManagerUtil.setFileIcon(view, toFileManagerEntity(record));
        }
    }

    /** Opens a received file: with another app when one handles it, else in the file manager. */
    public static void openFile(Activity activity, String path) {
        FileManagerUtil.openFile(activity, path, 0, false, 0);
    }

    /**
     * A file manager entity for a data line file, so the file viewer can show it: its name, size,
     * paths and progress, and its state as a file status (1 done, 2 running, 0 failed, -1 not on
     * this device).
     */
    public static FileManagerEntity toFileManagerEntity(DataLineMsgRecord record) {
        // The session id is assigned before the null check, so even an empty entity returned for a
        // null record carries one.
        FileManagerEntity e = new FileManagerEntity();
        e.nSessionId = FileManagerUtil.newSessionId();
        if (record == null) {
            return e;
        }
        e.fileName = record.filename;
        e.fileSize = record.filesize;
        e.strFilePath = record.path;
        e.strThumbPath = record.thumbPath;
        e.strServerPath = record.serverPath;
        e.nFileType = FileManagerUtil.getFileType(record.filename);
        e.peerUin = record.frienduin;
        e.bSend = record.isSendFromLocal();
        e.uniseq = record.uniseq;
        e.fProgress = record.progress;
        // Checked once and reused, so cloudType and status agree on whether the file is local.
        boolean local = FileUtil.fileExists(record.path);
        e.cloudType = local ? 3 : -1;
        // Order matters here. A running transfer wins even if a partial file already exists
        // locally, and a local file counts as done before issuc is looked at. For example,
        // bIsTransfering false, file present and issuc false gives status 1, not 0.
        if (record.bIsTransfering) {
            e.status = 2;
        } else if (local) {
            e.status = 1;
        } else if (!record.issuc) {
            e.status = 0;
        } else {
            e.status = -1;
        }
        return e;
    }

    /**
     * Unlike getExtension, this keeps the original case. It takes only the text after the last
     * '/', so a dot in a directory name is ignored. For example, "/a.d/file" gives "" and
     * "/a/b.txt" gives ".txt".
     */
    public static String getFileExtension(String remotePath) {
        String result = "";
        if (!TextUtils.isEmpty(remotePath)) {
            String fname = remotePath;
            int lastSlash = fname.lastIndexOf('/');
            if (lastSlash != -1) {
                // The cut keeps the slash itself, which is harmless because only the part from the
                // last dot onward is returned.
                fname = remotePath.substring(lastSlash);
            }
            int lastDot = fname.lastIndexOf('.');
            if (lastDot == -1) {
                result = "";
            } else {
                result = fname.substring(lastDot);
            }
        }
        return result;
    }
}
