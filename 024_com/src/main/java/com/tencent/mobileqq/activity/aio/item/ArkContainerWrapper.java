/*
 * Drives one Ark app container shown in a chat item. init records the app, view, scale and sizes.
 * attachView binds a view and resolves the app path, either synchronously from local storage or
 * through AppPathCallback. loadArkApp then sets up the shared engine once and posts the load to
 * the dispatch task. Touch, draw, resize, visibility, detach and destroy work is posted as tasks
 * to the shared DispatchTask instead of running on the caller's thread, which is why fields those
 * tasks read are volatile. A failure is sticky: init and attachView only show the failure view
 * until retryLoad clears it.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ark.ark;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.ark.ArkAppCenter;
import com.tencent.mobileqq.ark.ArkAppInfo$TimeRecord;
import com.tencent.mobileqq.ark.ArkLocalAppMgr;
import com.tencent.mobileqq.ark.DispatchTask;
import com.tencent.mobileqq.data.ArkAppMessage$Config;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.ArkApplicationCallback;
import unnamed.ArkContainerCallback;
import unnamed.DetachViewTask;
import unnamed.DrawTask;
import unnamed.InitTask;
import unnamed.LoadAppTask;
import unnamed.NotifyVisibilityTask;
import unnamed.PostDestroyTask;
import unnamed.PreDestroyTask;
import unnamed.RefreshViewTask;
import unnamed.SetViewRectTask;
import unnamed.TouchTask;

public class ArkContainerWrapper
{
  /**
   * Shared by all wrappers and overwritten by each init call that gets past the null check. It is
   * set only for sessions of type 1 and is null otherwise.
   */
  public static String currentSessionUin;
  /**
   * Process-wide flag, so storage paths, HTTP startup and pixel scale reach the engine only on the
   * first load that passes the checks; scales of later wrappers are not applied.
   */
  protected static boolean engineInitialized;
  public ark.Container container;
  public volatile ArkUIView view;
  public ArkAppMessage$Config config;
  /**
   * initialized means a path lookup or load has been started for the current app and view.
   * loadFailed makes init and attachView show the failure view and stop.
   */
  protected boolean initialized;
  protected boolean loadFailed;
  public boolean loaded;
  public volatile boolean appReady;
  public volatile boolean attached;
  public volatile boolean resumed;
  public boolean selected;
  public volatile Rect viewRect = new Rect();
  protected ArkContainerWrapper$ErrorInfo errorInfo = new ArkContainerWrapper$ErrorInfo(this);
  public volatile boolean needDraw = true;
  public DispatchTask dispatchTask = DispatchTask.getInstance();
  /**
   * This instance is passed as the lookup's context object, so AppPathCallback writes the resolved
   * path straight into it.
   */
  ArkContainerWrapper$AppInfo appInfo = new ArkContainerWrapper$AppInfo(this);
  public ArkAppInfo$TimeRecord timeRecord = new ArkAppInfo$TimeRecord();
  /**
   * Weak self-reference given to AppPathCallback, so a pending lookup does not keep this wrapper
   * alive.
   */
  WeakReference selfRef;
  public ark.ContainerCallback containerCallback;
  public ark.ApplicationCallback applicationCallback;
  
  public ArkContainerWrapper()
  {
    ArkAppCenter.initialize();
    this.selfRef = new WeakReference(this);
    this.containerCallback = new ArkContainerCallback(this);
    this.applicationCallback = new ArkApplicationCallback(this);
  }
  
  protected static QQAppInterface getAppInterface()
  {
    return (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
  }
  
  /**
   * Validates and records the request, returning false only when the app or view name is null.
   * paramSessionInfo must be non-null because its session type is read. Sizes are divided by
   * scale, so scale 2.0 and paramWidth 300 give width 150. Zero or negative sizes leave the
   * earlier values in place.
   */
  public boolean init(QQAppInterface paramQQAppInterface, Context paramContext, String paramAppName, String paramViewName, String paramAppMinVersion, String paramMetaData, float paramScale, SessionInfo paramSessionInfo, float paramWidth, float paramHeight, float paramMaxWidth, float paramMaxHeight)
  {
    if ((paramAppName == null) || (paramViewName == null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ArkApp.ArkContainerWrapper", 4, "init got null app name and view name.");
      }
      return false;
    }
    currentSessionUin = null;
    if (paramSessionInfo.sessionType == 1) {
      currentSessionUin = paramSessionInfo.sessionUin;
    }
    // A failed wrapper keeps failing until retryLoad. This check comes before the name comparison,
    // so a different app passed here is not picked up.
    if (this.loadFailed)
    {
      ArkUIView localArkUIView = this.view;
      if (localArkUIView != null) {
        localArkUIView.showLoadFailed(this.errorInfo.message, this.errorInfo.retryable);
      }
      if (QLog.isColorLevel()) {
        QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("init mLoadFailed true!!! wrapper: %h.", new Object[] { this }));
      }
      return true;
    }
    // A different app or view forces fresh initialization. The same names with initialized true
    // return early without touching config or sizes.
    if ((!paramAppName.equals(this.appInfo.appName)) || (!paramViewName.equals(this.appInfo.viewName))) {
      this.initialized = false;
    }
    if (this.initialized)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ArkApp.ArkContainerWrapper", 4, String.format("init mInit is true!!! wrapper: %h.", new Object[] { this }));
      }
      return true;
    }
    this.config = new ArkAppMessage$Config();
    this.config.fromString(getConfigString());
    this.appInfo.scale = paramScale;
    // Math.round turns 2.6 into 3.0. This rounded value is the one given to the engine as its
    // pixel scale.
    this.appInfo.roundedScale = Math.round(paramScale);
    this.appInfo.appName = paramAppName;
    this.appInfo.viewName = paramViewName;
    this.appInfo.metaData = paramMetaData;
    this.appInfo.appMinVersion = paramAppMinVersion;
    this.appInfo.canceled = false;
    if (paramWidth > 0.0F) {
      this.appInfo.width = ((int)(paramWidth / paramScale));
    }
    if (paramHeight > 0.0F) {
      this.appInfo.height = ((int)(paramHeight / paramScale));
    }
    if (paramMaxWidth > 0.0F) {
      this.appInfo.maxWidth = ((int)(paramMaxWidth / this.appInfo.scale));
    }
    if (paramMaxHeight > 0.0F) {
      this.appInfo.maxHeight = ((int)(paramMaxHeight / this.appInfo.scale));
    }
    this.timeRecord.appName = paramAppName;
    this.timeRecord.viewName = paramViewName;
    return true;
  }
  
  /**
   * Binds the view and starts path resolution. It returns false only when the path must be fetched
   * asynchronously. A local hit, an already initialized wrapper or a failure all return true.
   */
  private boolean initArkContainer(ArkUIView paramArkUIView)
  {
    this.view = paramArkUIView;
    if (this.loadFailed)
    {
      if (this.view != null) {
        this.view.showLoadFailed(this.errorInfo.message, this.errorInfo.retryable);
      }
      if (QLog.isColorLevel()) {
        QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("initArkContainer mLoadFailed true!!! wrapper: %h.", new Object[] { this }));
      }
      return true;
    }
    // Already initialized, for example when a view is attached again: the wrapper re-runs InitTask
    // and marks itself visible instead of loading again.
    if (this.initialized)
    {
      this.dispatchTask.post(new InitTask(this));
      notifyVisibility(true);
      QLog.d("ArkApp.ArkContainerWrapper", 4, String.format("init finished and mInit is true!!! wrapper: %h.", new Object[] { this }));
      return true;
    }
    // Set before the lookup so that a second attach while the asynchronous lookup is pending takes
    // the branch above instead of starting another lookup.
    this.initialized = true;
    QQAppInterface localQQAppInterface = getAppInterface();
    // Without an app runtime nothing can load, so the wrapper is marked failed and the failure
    // view allows a retry.
    if (localQQAppInterface == null)
    {
      this.initialized = false;
      this.loadFailed = true;
      if (this.view != null) {
        this.view.showLoadFailed(null, true);
      }
      return true;
    }
    this.timeRecord.beginOfGetAppPath = System.currentTimeMillis();
    ArkLocalAppMgr localArkLocalAppMgr = ((ArkAppCenter)localQQAppInterface.getManager(120)).getLocalAppMgr();
    String localPath = localArkLocalAppMgr.getAppPathByNameFromLocal(this.appInfo.appName, this.appInfo.appMinVersion);
    // Local hit: the app loads immediately with result code 0, and the timing record notes that it
    // came from local storage.
    if (localPath != null)
    {
      this.timeRecord.appFromLocal = true;
      this.timeRecord.endOfGetAppPath = System.currentTimeMillis();
      if (QLog.isColorLevel()) {
        QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("getAppPathByNameFromLocal.in.wrapper: %h", new Object[] { this }));
      }
      this.appInfo.appPath = localPath;
      loadArkApp(this.appInfo, 0, null);
      return true;
    }
    if (this.view != null) {
      this.view.showLoading();
    }
    // not installed locally: resolve the path asynchronously
    localArkLocalAppMgr.getAppPathByName(this.appInfo.appName, this.appInfo.appMinVersion, this.appInfo, new ArkContainerWrapper$AppPathCallback(this.selfRef));
    return false;
  }
  
  /**
   * Clears the sticky failure and re-runs initialization against the current view, which may be
   * null. It does nothing when there is no failure, or when the wrapper is still initialized.
   */
  public void retryLoad()
  {
    if (this.loadFailed)
    {
      this.loadFailed = false;
      if (!this.initialized) {
        initArkContainer(this.view);
      }
    }
  }
  
  /**
   * Creates the directory and any missing parents; the result of mkdirs is not checked.
   */
  private static void ensureDir(String paramString)
  {
    File localFile = new File(paramString);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
  }
  
  /**
   * Called from the local-path branch with code 0, and from AppPathCallback with the lookup's
   * code. A nonzero code, missing info or a canceled request counts as a failure, and only code -2
   * is shown as retryable. For example, code -1 shows the failure view with retryable false.
   */
  protected void loadArkApp(ArkContainerWrapper$AppInfo paramAppInfo, int paramInt, String paramString)
  {
    // Reset up front so a previous failure or loaded state does not linger. This method never sets
    // loaded back to true.
    this.loadFailed = false;
    this.loaded = false;
    QLog.d("ArkApp.ArkContainerWrapper", 4, String.format("LoadArkApp IN!!! wrapper: %h.", new Object[] { this }));
    // destroy sets canceled, so a lookup that finishes after destroy lands here and is treated as
    // a failure instead of loading.
    if ((paramInt != 0) || (paramAppInfo == null) || (paramAppInfo.canceled))
    {
      this.initialized = false;
      this.loadFailed = true;
      boolean bool = paramInt == -2;
      this.errorInfo.message = paramString;
      this.errorInfo.retryable = bool;
      if (this.view != null) {
        this.view.showLoadFailed(this.errorInfo.message, this.errorInfo.retryable);
      }
      if (QLog.isColorLevel()) {
        QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("LoadArkApp Failed!!!! mLoadFailed:%s info.canceled:%s", new Object[] { Boolean.toString(this.loadFailed), paramAppInfo != null ? Boolean.toString(paramAppInfo.canceled) : "" }));
      }
      return;
    }
    this.timeRecord.beginOfLoadApp = System.currentTimeMillis();
    String downloadDir = ArkAppCenter.getDownloadDirectory();
    String storagePath = ArkAppCenter.getStoragePath();
    ensureDir(downloadDir);
    ensureDir(storagePath);
    // one-time engine setup shared by all wrappers
    if (!engineInitialized)
    {
      ark.arkSetStoragePath(storagePath, downloadDir);
      ark.arkHTTPStartup();
      ark.arkHTTPSetDownloadDirectory(downloadDir);
      ark.arkSetPixelScale(paramAppInfo.roundedScale);
      engineInitialized = true;
    }
    // Hook for subclasses; the base version returns null.
    String loadParameter = getLoadParameter();
    ArkAppCenter.beforeLoadApp();
    this.dispatchTask.post(new LoadAppTask(this, paramAppInfo, storagePath, downloadDir, loadParameter));
  }
  
  public boolean attachView(ArkUIView paramArkUIView)
  {
    this.attached = true;
    if (QLog.isColorLevel()) {
      QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("attachView.1.wrapper: %h", new Object[] { this }));
    }
    return initArkContainer(paramArkUIView);
  }
  
  /**
   * Unbinds and clears the view at once on the caller's side, then posts DetachViewTask for the
   * container.
   */
  public void detachView()
  {
    this.attached = false;
    if (this.view != null)
    {
      this.view.unbind(this);
      this.view = null;
    }
    if (QLog.isColorLevel()) {
      QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("detachView.1.wrapper: %h", new Object[] { this }));
    }
    this.dispatchTask.post(new DetachViewTask(this));
  }
  
  public void setViewRect(Rect paramRect)
  {
    if (QLog.isColorLevel()) {
      QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("setViewRect.1.rect: %s, wrapper: %h", new Object[] { paramRect.toString(), this }));
    }
    this.dispatchTask.post(new SetViewRectTask(this, paramRect));
  }
  
  public Rect getViewRect()
  {
    return this.viewRect;
  }
  
  /**
   * Prefers the current rect, then a height cached in ArkAppCenter.appViewHeights, then the height
   * from init. The map is locked because it is shared by all wrappers.
   */
  public int getViewHeight()
  {
    if (!this.viewRect.isEmpty()) {
      return this.viewRect.height();
    }
    synchronized (ArkAppCenter.appViewHeights)
    {
      // The key joins path and view name with an underscore: appPath /a with viewName main gives
      // /a_main.
      Long localLong = (Long)ArkAppCenter.appViewHeights.get(String.format("%s_%s", new Object[] { this.appInfo.appPath, this.appInfo.viewName }));
      if (localLong != null) {
        return localLong.intValue();
      }
    }
    return this.appInfo.height;
  }
  
  public int getViewWidth()
  {
    return !this.viewRect.isEmpty() ? this.viewRect.width() : this.appInfo.width;
  }
  
  public Rect toPixelRect(Rect paramRect)
  {
    return scaleUp(paramRect, this.appInfo.scale);
  }
  
  /**
   * Left and top are truncated while right and bottom are rounded up, so the pixel rect covers the
   * whole scaled area: (1,1,3,3) at 1.5 gives (1,1,5,5).
   */
  public static Rect scaleUp(Rect paramRect, float paramFloat)
  {
    if (paramRect == null) {
      return null;
    }
    Rect localRect = new Rect();
    localRect.left = ((int)(paramRect.left * paramFloat));
    localRect.top = ((int)(paramRect.top * paramFloat));
    localRect.right = ((int)Math.ceil(paramRect.right * paramFloat));
    localRect.bottom = ((int)Math.ceil(paramRect.bottom * paramFloat));
    return localRect;
  }
  
  public Rect toDpRect(Rect paramRect)
  {
    return scaleDown(paramRect, this.appInfo.scale);
  }
  
  /**
   * Rounds the opposite way from scaleUp: left and top are rounded up and right and bottom are
   * truncated, which keeps the result inside the source. (1,1,5,5) at 1.5 gives (1,1,3,3).
   */
  public static Rect scaleDown(Rect paramRect, float paramFloat)
  {
    if (paramRect == null) {
      return null;
    }
    Rect localRect = new Rect();
    localRect.left = ((int)Math.ceil(paramRect.left / paramFloat));
    localRect.top = ((int)Math.ceil(paramRect.top / paramFloat));
    localRect.right = ((int)(paramRect.right / paramFloat));
    localRect.bottom = ((int)(paramRect.bottom / paramFloat));
    return localRect;
  }
  
  public float getRoundedScale()
  {
    return this.appInfo.roundedScale;
  }
  
  public float getScale()
  {
    return this.appInfo.scale;
  }
  
  /**
   * Converts touch coordinates to engine units by dividing by scale, so x 300 at scale 2 gives
   * 150, and posts the masked action. It returns false only before a container exists, which
   * leaves the event to other handlers.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (this.container == null) {
      return false;
    }
    float scale = this.appInfo.scale;
    int x = (int)(paramMotionEvent.getX() / scale);
    int y = (int)(paramMotionEvent.getY() / scale);
    int actionMasked = paramMotionEvent.getActionMasked();
    this.dispatchTask.post(new TouchTask(this, actionMasked, x, y));
    return true;
  }
  
  /**
   * State 0 marks the wrapper resumed and posts a draw if the container is loaded and needs
   * drawing. State 1 clears resumed, state 2 destroys, and other values are ignored.
   */
  public void onActivityStateChanged(int paramInt)
  {
    if (paramInt == 0)
    {
      this.resumed = true;
      if ((this.loaded) && (this.needDraw)) {
        this.dispatchTask.post(new DrawTask(this));
      }
    }
    else if (paramInt == 1)
    {
      this.resumed = false;
    }
    else if (paramInt == 2)
    {
      destroy();
    }
  }
  
  /**
   * Posts three tasks in order, PreDestroyTask, then DetachViewTask through detachView, then
   * PostDestroyTask, and after that resets the local state.
   */
  private void destroy()
  {
    this.dispatchTask.post(new PreDestroyTask(this));
    detachView();
    this.dispatchTask.post(new PostDestroyTask(this));
    if (QLog.isColorLevel()) {
      QLog.i("ArkApp.ArkContainerWrapper", 2, String.format("ArkDestroy. wrapper: %h", new Object[] { this }));
    }
    // After these resets a later attach starts over. canceled makes a still-pending lookup end as
    // a failure in loadArkApp.
    this.initialized = false;
    this.appInfo.canceled = true;
    this.loadFailed = false;
  }
  
  public void notifyVisibility(boolean paramBoolean)
  {
    this.dispatchTask.post(new NotifyVisibilityTask(this, paramBoolean));
  }
  
  public void refresh()
  {
    this.dispatchTask.post(new RefreshViewTask(this));
  }
  
  public String getLoadParameter()
  {
    return null;
  }
  
  /**
   * Used so that a null lookup message reaches loadArkApp and errorInfo as an empty string.
   */
  public String nullToEmpty(String paramString)
  {
    return paramString == null ? "" : paramString;
  }
  
  /**
   * Parsed by ArkAppMessage$Config.fromString during init; subclasses can override it to supply
   * their own config.
   */
  public String getConfigString()
  {
    return "";
  }
}
