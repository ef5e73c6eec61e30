/*
 * Builds Resources objects for a separate APK file and can splice that APK's assets into an
 * existing Resources instance. A static initializer looks up AssetManager.addAssetPath and the
 * field that holds a Resources' AssetManager through reflection. On API 24 and later it goes
 * through the ResourcesImpl indirection. getResources tries the package manager first and falls
 * back to a reflective AssetManager. addResourcesExtra has createAssets build a combined
 * AssetManager of host APK plus extra APK, then writes it into the given Resources in place.
 */
package com.tencent.component.utils.resinjector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.base.Global;
import com.tencent.component.theme.skin.BaseResources;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.injector.InjectFailException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ResInjector
{
    private static final String TAG = "ResInjector";
    /**
     * 资源类
     */
    private static Class CLASS_RESOURCES = null;
    /**
     * 资源管理类
     */
    private static Class<AssetManager> CLASS_ASSET = null;
    /**
     * Hidden AssetManager.addAssetPath(String), made accessible; callers treat an int result of 0
     * as a failed add.
     */
    private static Method METHOD_ADD_ASSET = null;

    /**
     * Set only on API 24 and later, where FIELD_RESIMPL reads Resources.mResourcesImpl and
     * FIELD_ASSETS refers to ResourcesImpl.mAssets instead of Resources.mAssets.
     */
    private static Class CLASS_RESOURCESIMPL = null;
    private static Field FIELD_ASSETS = null;
    private static Field FIELD_RESIMPL = null;

    static {
        // Any failure is printed and leaves the later lookups null rather than stopping the class
        // from loading. In that case getResourcesWithReflect returns null and addResourcesExtra
        // ends in InjectFailException.
        try
        {
            CLASS_RESOURCES = Class.forName("android.content.res.Resources");
            /**
             * 资源管理类
             */
            CLASS_ASSET = AssetManager.class;
            METHOD_ADD_ASSET = CLASS_ASSET.getDeclaredMethod("addAssetPath", String.class);
            METHOD_ADD_ASSET.setAccessible(true);

            if (Build.VERSION.SDK_INT >= 24) {
                CLASS_RESOURCESIMPL = Class.forName("android.content.res.ResourcesImpl");
                FIELD_RESIMPL = CLASS_RESOURCES.getDeclaredField("mResourcesImpl");
                FIELD_RESIMPL.setAccessible(true);
                FIELD_ASSETS = CLASS_RESOURCESIMPL.getDeclaredField("mAssets");
                FIELD_ASSETS.setAccessible(true);
            } else {
                FIELD_ASSETS = CLASS_RESOURCES.getDeclaredField("mAssets");
                FIELD_ASSETS.setAccessible(true);
            }
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads only apkPath into a fresh AssetManager and pairs it with the context's display metrics
     * and configuration. Returns null if the reflective lookups failed, the file check fails, or
     * any step throws.
     */
    public static Resources getResourcesWithReflect(Context context, String apkPath)
    {
        Resources resources = null;
        if (CLASS_ASSET == null || METHOD_ADD_ASSET == null)
        {
            return null;
        }

        if (!checkApkFile(apkPath))
        {
            return null;
        }
        try
        {
            AssetManager assets = CLASS_ASSET.newInstance();
            METHOD_ADD_ASSET.invoke(assets, apkPath);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Configuration configuration = context.getResources().getConfiguration();
            resources = new Resources(assets, metrics, configuration);
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        return resources;
    }

    public static Resources getResources(Context context, String apkPath)
    {
        Resources resources = null;

        if (!checkApkFile(apkPath))
        {
            return null;
        }

        ApplicationInfo appInfo = null;
        PackageInfo pkgInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (pkgInfo == null)
        {
            appInfo = null;
        }
        else
        {
            appInfo = pkgInfo.applicationInfo;
        }
        if (appInfo != null)
        {
            // Archive info describes an APK that is not installed; pointing sourceDir and
            // publicSourceDir at apkPath makes the package manager load resources from that file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try
            {
                resources = context.getPackageManager().getResourcesForApplication(appInfo);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        // Reached when archive parsing failed or the package manager threw, so the reflective path
        // gets a second try.
        if (resources == null)
        {
            resources = getResourcesWithReflect(context, apkPath);
        }

        // On API 11 and below the result is wrapped in BaseResources; a null result stays null.
        if (Build.VERSION.SDK_INT <= 11)
        {
            resources = resources == null ? null : new BaseResources(context, resources);
        }

        return resources;
    }

    public static Resources addResourcesExtra(Context context, String apkPath) throws InjectFailException
    {
        return addResourcesExtra(context.getResources(), apkPath);
    }

    /**
     * Returns null and changes nothing when resources is null, the file is absent or the APK has
     * no resources.arsc. Otherwise it replaces the AssetManager inside resources with one holding
     * both the host APK and apkPath and returns that same object. Any exception during the swap
     * becomes InjectFailException with code 2.
     */
    public static Resources addResourcesExtra(Resources resources, String apkPath) throws InjectFailException
    {
        if (resources == null || !checkApkFile(apkPath))
        {
            return null;
        }

        if (!hasResources(apkPath))
        {
            return null;
        }

        LogUtil.i(TAG, "resource exist trying to inject resource");

        if (METHOD_ADD_ASSET == null)
        {
            throw new InjectFailException(2, "Can't get addAssetPath function.");
        }

        try
        {
            AssetManager dstAssetManager = null;
            boolean renew = false;
            // Below API 21 the host APK is added before apkPath; from API 21 on, apkPath is added
            // first.
            if (Build.VERSION.SDK_INT < 21)
            {
                dstAssetManager = ResInjector.createAssets(Global.getContext(), apkPath, renew);
            }
            else
            {
                dstAssetManager = ResInjector.createAssets(Global.getContext(), apkPath, true);
            }


            AssetManager old = resources.getAssets();
            new Resources(dstAssetManager, resources.getDisplayMetrics(), resources.getConfiguration());

            // On API 24 and later the AssetManager is held by the ResourcesImpl, so that object is
            // read first. A field left null by the static lookups throws here and is reported as
            // InjectFailException.
            if (Build.VERSION.SDK_INT >= 24) {
                final Object resourcesImpl = FIELD_RESIMPL.get(resources);
                FIELD_ASSETS.set(resourcesImpl, dstAssetManager);
            } else {
                FIELD_ASSETS.set(resources, dstAssetManager);
            }


            LogUtil.i(TAG, "inject success " + " old assets[" + old + "]" + " new assets[" + resources.getAssets() + "]");

        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "inject resources failed", e);
            throw new InjectFailException(2, e.getMessage());
        }

        return resources;
    }

    /**
     * Opens the path as a zip and reports whether it has a resources.arsc entry. An unreadable or
     * non-zip file gives false, and the zip is closed whenever it was opened.
     */
    public static boolean hasResources(String dstDex)
    {
        ZipFile zipFile = null;
        ZipEntry entry = null;
        boolean hasResources = false;

        try
        {
            zipFile = new ZipFile(dstDex);
            entry = zipFile.getEntry("resources.arsc");
            if(entry != null)
                hasResources = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            hasResources = false;
        }
        finally
        {
            try
            {
                if (zipFile != null)
                    zipFile.close();

            }
            catch (IOException e)
            {
                LogUtil.i(TAG, "has no resources");
            }
        }

        return hasResources;

    }

    /**
     * Adds both APKs to a new AssetManager in the order set by injectAtHeader, with true meaning
     * mSecondDexPath goes first. Either add returning 0 makes the result null, as do the caught
     * reflective exceptions. If the host path is null, the manager is returned with neither path
     * added.
     */
    public static AssetManager createAssets(Context context, String mSecondDexPath, final boolean injectAtHeader)
    {
        final ApplicationInfo host = context.getApplicationInfo();
        try
        {
            AssetManager assets = CLASS_ASSET.newInstance();

            String hostApkPath = null;
            // Uses sourceDir when the host runs under this process's uid, otherwise
            // publicSourceDir.
            if (host.uid == android.os.Process.myUid())
            {
                hostApkPath = host.sourceDir;
            }
            else
            {
                hostApkPath = host.publicSourceDir;
            }

            if (hostApkPath != null)
            {
                if (injectAtHeader)
                {
                    int cookie = (Integer) METHOD_ADD_ASSET.invoke(assets, mSecondDexPath);
                    if (!(cookie != 0))
                    {
                        return null;
                    }

                    cookie = (Integer) METHOD_ADD_ASSET.invoke(assets, hostApkPath);
                    if (!(cookie != 0))
                    {
                        assets = null;
                    }
                }
                else
                {
                    int cookie = (Integer) METHOD_ADD_ASSET.invoke(assets, hostApkPath);
                    if (!(cookie != 0))
                    {
                        return null;
                    }

                    cookie = (Integer) METHOD_ADD_ASSET.invoke(assets, mSecondDexPath);
                    if (!(cookie != 0))
                    {
                        return null;
                    }
                }
            }

            return assets;

        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Accepts only a non-null, non-empty path naming an existing regular file, not a directory.
     */
    private static boolean checkApkFile(String apkPath)
    {
        if (apkPath == null || apkPath.length() == 0)
        {
            return false;
        }

        File file = new File(apkPath);
        if (!file.exists() || !file.isFile())
        {
            return false;
        }

        return true;
    }

}
