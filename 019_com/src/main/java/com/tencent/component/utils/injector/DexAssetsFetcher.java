/*
 * Copies a dex file out of the APK assets to a target path and decides whether an existing copy
 * can be reused. Verification compares the target's byte length with a number read from the first
 * line of a companion ".checksum" asset. It also requires the target to be no older than the
 * platform resource file. The checksum reader is package-visible and shared with DexZipFetcher,
 * which prefixes the asset name with "libs/".
 */
package com.tencent.component.utils.injector;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.component.utils.ApkUtils;
import com.tencent.component.utils.FileUtils;
import com.tencent.component.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class DexAssetsFetcher implements DexFetcher
{
    private static final String TAG = "DexFetcher";
    private static final String CHECKSUM_SUFFIX = ".checksum";

    public boolean fetch(Context context, String assertSrcPath, String targetPath)
    {
        return FileUtils.copyAssets(context, assertSrcPath, targetPath);
    }

    /**
     * Passes only when both the size and age checks hold. For example, a ".checksum" line of
     * "20480" accepts a 20480-byte target whose modification time is at or after the APK's.
     */
    public boolean verify(Context context, String assertSrcPath, String targetPath)
    {
        File targetFile = new File(targetPath);
        long targetLength = targetFile.length();
        long checksumLength = 0;
        String checksumLengthString = readFirstLineStringFromAssets(context, assertSrcPath);

        try
        {
            // A missing checksum asset yields null, and parseLong rejects null or non-numeric text
            // with NumberFormatException, so the expected length then stays 0.
            checksumLength = Long.parseLong(checksumLengthString);
        }
        catch (NumberFormatException e)
        {

        }
        boolean newer = isNewerThanApplication(context, targetFile);
        return targetLength == checksumLength && newer;
    }

    /**
     * File.lastModified returns 0 for a file that does not exist, and equal times count as newer.
     */
    public boolean isNewerThanApplication(Context context, File targetFile)
    {
        File apkFile = new File(ApkUtils.getPlatformResourcePath(context));
        long targetTime = targetFile.lastModified();
        long apkTime = 0;
        if (apkFile != null)
            apkTime = apkFile.lastModified();
        return targetTime >= apkTime;
    }


    @Override
    public void loadSuccess(Context context, String assertSrcPath, String targetFile)
    {

    }

    @Override
    public void loadFail(Context context, String assertSrcPath, Throwable cause)
    {

    }

    @Override
    public String generateTargetPath(Context context, String assertSrcPath)
    {
        return ClassLoaderInjector.generateTargetPath(context, assertSrcPath);
    }

    /**
     * Opens filename plus ".checksum" from the assets and returns its first line. It returns null
     * when the asset cannot be opened or is empty, and the reader is closed in the finally block
     * either way.
     */
    static String readFirstLineStringFromAssets(Context context, String filename)
    {
        AssetManager assets = context.getAssets();
        BufferedReader reader = null;
        String result = null;
        String checksumFilename = filename + CHECKSUM_SUFFIX;
        try
        {
            reader = new BufferedReader(new InputStreamReader(assets.open(checksumFilename)));
            result = reader.readLine();
        }
        catch (IOException e)
        {
            LogUtil.d(TAG, "error occurs while reading assets " + checksumFilename, e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {

                }
            }
        }
        return result;
    }
}
