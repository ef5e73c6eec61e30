/*
 * Copies one entry of the installed APK into a new zip file at a target path, renaming it
 * classes.dex, and checks whether an earlier copy can still be used. The constructor opens the APK
 * and looks up the entry once. fetch and verify both return false if that lookup found nothing,
 * and verify closes the shared ZipFile only when the existing copy passes. Errors go through log,
 * which rethrows in debuggable builds.
 */
package com.tencent.component.utils.injector;

import android.content.Context;

import com.tencent.base.Global;
import com.tencent.component.Ext;
import com.tencent.component.debug.DebugConfig;
import com.tencent.component.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a dex entry of the installed APK into a zip file at the target path,
 * stored there as classes.dex.
 */
public class DexZipFetcher implements DexFetcher
{
    private static final String TAG = "DexZipFetcher";
    private ZipFile zipFile;
    private ZipEntry zipEntry;
    private static final String DEX_NAME = "classes.dex";


    public DexZipFetcher(String zipPath)
    {
        try
        {
            // getPackageResourcePath gives the APK's path, so zipPath names an entry inside the
            // APK, not a file on disk.
            zipFile = new ZipFile(Global.getContext().getPackageResourcePath());
            zipEntry = zipFile.getEntry(zipPath);
        }
        catch (IOException e)
        {
            // In release builds construction still succeeds here, but zipEntry stays null, so
            // fetch and verify return false.
            log(e);
        }
    }

    @Override
    public boolean fetch(Context context, String zipPath, String targetFile)
    {
        if (zipEntry == null)
        {
            return false;
        }
        OutputStream out = null;
        InputStream inputStream = null;

        try
        {
            LogUtil.i(TAG, "copy zip file begin, targetPath: " + targetFile);
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            ZipOutputStream zipOutputStream = new ZipOutputStream(out);
            inputStream = zipFile.getInputStream(zipEntry);
            // The input stream was opened before this rename, so the data still comes from the
            // original entry while the output entry is written as classes.dex.
            zipEntry.name = DEX_NAME;
            zipOutputStream.putNextEntry(zipEntry);
            byte[] buf = new byte[81920];
            int readLen;
            while ((readLen = inputStream.read(buf, 0, buf.length)) != -1)
            {
                zipOutputStream.write(buf, 0, readLen);
            }
            zipOutputStream.closeEntry();
            // Closing the zip stream writes the archive's end and closes out, so only the input is
            // left for finally.
            zipOutputStream.close();
            LogUtil.i(TAG, "copy zip file finished");
            return true;
        }
        catch (Exception e)
        {
            log(e);
            // On failure, out is closed without finishing the zip, and the partial target file is
            // not deleted.
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (Throwable closeError)
                {
                    log(e);
                }
            }
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException closeError)
                {
                    // nothing more to do
                }
            }
        }
        return false;
    }

    @Override
    public boolean verify(Context context, String zipPath, String targetPath)
    {
        if (zipEntry == null)
        {
            return false;
        }
        File targetFile = new File(targetPath);
        long targetLength = targetFile.length();
        long checksumLength = 0;
        // The expected byte length is the first line of the asset libs/<zipPath>.
        String checksumLengthString = DexAssetsFetcher.readFirstLineStringFromAssets(context, "libs/" + zipPath);

        try
        {
            checksumLength = Long.parseLong(checksumLengthString);
        }
        catch (NumberFormatException e)
        {
            // If parsing fails, checksumLength stays 0, so no non-empty target can match.
            LogUtil.e(TAG, "verify exception:", e);
        }
        File apkFile = new File(context.getPackageResourcePath());
        long targetModify = targetFile.lastModified();
        long apkModify = apkFile.lastModified();
        // Example: a 4096-byte target, an asset saying 4096, and a target written after the APK's
        // last change give true. A newer APK timestamp makes this false.
        boolean succeed = targetLength == checksumLength && targetModify >= apkModify;
        if (succeed)
        {
            try
            {
                // A passing copy needs no new fetch, so the APK handle is released here.
                zipFile.close();
            }
            catch (IOException e)
            {
                log(e);
            }
            LogUtil.i(TAG, "verify succeed: targetFile: " + targetPath + " targetLength:" + targetLength + " checksumLength:" + checksumLength + "targetTime: " + targetModify + " apkTime:" + apkModify);
        }
        else
        {
            LogUtil.w(TAG, "verify failed: targetFile: " + targetPath + " targetLength:" + targetLength + " checksumLength:" + checksumLength + "targetTime: " + targetModify + " apkTime:" + apkModify);
        }
        return succeed;
    }

    @Override
    public void loadSuccess(Context context, String zipPath, String targetFile)
    {

    }

    @Override
    public void loadFail(Context context, String zipPath, Throwable cause)
    {

    }

    @Override
    public String generateTargetPath(Context context, String zipPath)
    {
        String targetPath = ClassLoaderInjector.generateTargetPath(context, zipPath);
        // the dex is stored inside a zip, so the target gets a .jar suffix
        if (targetPath != null && targetPath.contains("dex"))
        {
            // For example, cache/a.dex becomes cache/a.jar.
            targetPath = targetPath.replace(".dex", ".jar");
        }
        return targetPath;
    }

    private void log(Exception e)
    {
        // Debuggable builds wrap and throw the exception so failures show at once. Other builds
        // only log it, and fetch or verify then returns false.
        if (DebugConfig.isDebuggable(Ext.getContext()))
        {
            throw new RuntimeException(e);
        }
        else
        {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }
}
