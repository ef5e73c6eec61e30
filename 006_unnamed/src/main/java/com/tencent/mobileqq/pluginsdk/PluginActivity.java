/*
 * Lets one Activity class run either as a normal Android activity or as a plugin hosted inside
 * another activity. IInit switches an instance into plugin mode: it stores the host activity, the
 * plugin APK path, the class loader and the package info, and attaches a PluginContext built from
 * them. The host then drives the lifecycle through the I-prefixed methods. In plugin mode the
 * lifecycle callbacks skip the framework's own work, while window, content view, orientation,
 * result and finish calls go to the host activity. All instances share static state: the list of
 * live plugin instances, a skin-engine setup flag, one logout receiver and a lazily started
 * background handler.
 */
package com.tencent.mobileqq.pluginsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.theme.SkinEngine;
import com.tencent.theme.SkinnableActivityProcesser;
import com.tencent.theme.SkinnableBitmapDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginActivity extends Activity implements IPluginActivity, SkinnableActivityProcesser.Callback {
	/**
	 * Created on the first postRunnable call and kept afterwards; mHandler posts to its looper.
	 */
	private static HandlerThread mHandlerThread;
	public static final String PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY = "PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY";
	/**
	 * Holds the instances running in plugin mode: onCreate adds them and onDestroy removes them.
	 */
	public static ArrayList<PluginActivity> sInstances = new ArrayList<PluginActivity>();
	/**
	 * Shared by all instances, so registerLogoutReceiver registers a receiver only while this is
	 * still null.
	 */
	private static AccountLogoutReceiver mLogoutReceiver = null;

	/**
	 * Set only after SkinEngine.init succeeds, so a later qualifying IInit call tries the setup
	 * again after a failure.
	 */
	private static boolean sSkilEngineInit = false;
	private boolean mUseSkinEngine = false;
	private final static Map<String, Context> sID2Context = new HashMap<String, Context>();
	private static Handler mHandler = null;
	/**
	 * Set by IInit; nearly every override checks it to choose between the host activity and the
	 * framework's own behaviour.
	 */
	protected boolean mIsRunInPlugin = false;
	protected Activity mOutActivity = null;
	/**
	 * Built by IInit only while null, so repeated IInit calls keep the first PluginContext.
	 */
	private Context mContext = null;
	/**
	 * The activity that owns the window: the host in plugin mode, or this instance in normal mode.
	 * It is set in onCreate, so methods that use it need onCreate to have run.
	 */
	private Activity mActivity = null;
	protected PackageInfo mPackageInfo;
	/**
	 * Returned by isFinishing in plugin mode; finish sets it after finishing the host.
	 */
	boolean mFinished = false;
	/**
	 * Root view in plugin mode; findViewById searches it instead of this instance's own window.
	 */
	public View mContentView = null;
	protected String mApkPath = "";
	private ClassLoader mDexClassLoader = null;

	SkinnableActivityProcesser processer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// In plugin mode super.onCreate is not called and the host stands in for this activity, so
		// IInit must run first to set mOutActivity.
		if (mIsRunInPlugin) {
			mActivity = mOutActivity;

			// Reuses an existing processor if onCreate runs again.
			if (processer == null) {
				processer = new SkinnableActivityProcesser(this, this);
			}
			sInstances.add(this);
			this.registerLogoutReceiver();
		} else {
			super.onCreate(savedInstanceState);
			mActivity = this;
		}
	}

	public void IOnCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState);
	}

	public void IOnNewIntent(Intent intent) {
		onNewIntent(intent);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (mIsRunInPlugin) {
			// Inflates with the plugin context so layout ids resolve against the plugin's
			// resources, then hands the view to the host.
			mContentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
			mActivity.setContentView(mContentView);
		} else
			super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		if (mIsRunInPlugin) {
			mContentView = view;
			mActivity.setContentView(mContentView);
		} else
			super.setContentView(view);
	}

	@Override
	public View findViewById(int id) {
		// Before any content view is set in plugin mode, this falls back to super.findViewById.
		if (mIsRunInPlugin && mContentView != null) {
			return mContentView.findViewById(id);
		} else
			return super.findViewById(id);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (mIsRunInPlugin) {
			List<ResolveInfo> activities = mActivity.getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			final boolean isInternalActivity = intent.getBooleanExtra(PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY, false);
			// The intent is treated as a plugin activity when it carries the internal-only flag or
			// when no installed activity matches it. In that case it gets the plugin marker, the
			// APK path and the skin setting as extras. For example, an intent naming a class that
			// exists only in the plugin APK matches nothing in the package manager, so it takes
			// this branch. Other intents are started unchanged through the host.
			if (isInternalActivity || activities == null || activities.size() == 0) {
				intent.putExtra("IsPluginActivity", true);
				intent.putExtra("path", mApkPath);
				intent.putExtra("useSkinEngine", mUseSkinEngine);
				mActivity.startActivityForResult(intent, requestCode);
			} else {
				mActivity.startActivityForResult(intent, requestCode);
			}
		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	public void IOnResume() {
		onResume();
	}

	public void IOnStart() {
		onStart();
	}

	public void IOnPause() {
		onPause();
	}

	public void IOnStop() {
		onStop();
	}

	public void IOnDestroy() {
		onDestroy();
	}

	public void IOnRestart() {
		onRestart();
	}

	@Override
	public void IOnRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void IOnSaveInstanceState(Bundle outState) {
	}

	public boolean IOnKeyDown(int keyCode, KeyEvent event) {
		return onKeyDown(keyCode, event);
	}

	public boolean IOnKeyUp(int keyCode, KeyEvent event) {
		return onKeyUp(keyCode, event);
	}

	public boolean IOnKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return onKeyMultiple(keyCode, repeatCount, event);
	}

	public void ISetOutHandler(Handler out_Handler) {
	}

	public Handler IGetInHandler() {
		return null;
	}

	public void ISetIntent(Intent data) {
		setIntent(data);
	}

	public View IGetContentView() {
		return mContentView;
	}

	@Override
	public void IOnWindowFocusChanged(boolean hasFocus) {
		onWindowFocusChanged(hasFocus);
	}

	private void loadPackageInfo() {
		mPackageInfo = ApkFileParser.getPackageInfo(mApkPath, PackageManager.GET_SIGNATURES);
	}

	/**
	 * Lifecycle overrides call super only in normal mode. In plugin mode the host's own lifecycle
	 * does the framework work, and the I-methods reach only subclass overrides.
	 */
	@Override
	protected void onResume() {
		if (!mIsRunInPlugin) {
			super.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (!mIsRunInPlugin) {
			super.onPause();
		}
	}

	@Override
	protected void onStart() {
		if (!mIsRunInPlugin)
			super.onStart();
	}

	@Override
	protected void onRestart() {
		if (!mIsRunInPlugin)
			super.onRestart();
	}

	@Override
	protected void onStop() {
		if (!mIsRunInPlugin)
			super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Releases the skin processor and the loader reference and leaves sInstances.
		// super.onDestroy is skipped because super.onCreate was too.
		if (mIsRunInPlugin) {
			if (processer != null) {
				processer.destory();
				processer = null;
			}
			mDexClassLoader = null;
			sInstances.remove(this);
		} else
			super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In plugin mode key events are reported as unhandled and get no framework default
		// handling.
		return mIsRunInPlugin ? false : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mIsRunInPlugin ? false : super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return mIsRunInPlugin ? false : super.onKeyMultiple(keyCode, repeatCount, event);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!mIsRunInPlugin)
			super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void openOptionsMenu() {
		if (mIsRunInPlugin) {
			mOutActivity.openOptionsMenu();
		} else {
			super.openOptionsMenu();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mIsRunInPlugin ? false : super.onTouchEvent(event);
	}

	@Override
	public void finish() {
		// setResult on this instance stores into Activity's private mResultCode and mResultData
		// fields. They are read here by reflection and copied to the host before the host
		// finishes. If reflection fails, the host receives code 0 and null data.
		if (mIsRunInPlugin) {
			int resultCode = 0;
			Intent resultData = null;
			synchronized (this) {
				try {
					Field field = Activity.class.getDeclaredField("mResultCode");
					field.setAccessible(true);
					resultCode = (Integer) field.get(this);
					field = Activity.class.getDeclaredField("mResultData");
					field.setAccessible(true);
					resultData = (Intent) field.get(this);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			mOutActivity.setResult(resultCode, resultData);
			mOutActivity.finish();
			// Makes isFinishing return true for the plugin instance.
			mFinished = true;
		} else
			super.finish();
	}

	@Override
	public boolean isFinishing() {
		return mIsRunInPlugin ? mFinished : super.isFinishing();
	}

	@Override
	public void IOnActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!mIsRunInPlugin)
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Must run before onCreate, because it turns on plugin mode and supplies the host that
	 * onCreate stores in mActivity.
	 */
	public void IInit(String path, Activity out, ClassLoader pernetrateLoader, PackageInfo mPackageInfo,
			boolean useSkinEngine) {
		mIsRunInPlugin = true;
		mDexClassLoader = pernetrateLoader;
		mOutActivity = out;
		mApkPath = path;
		this.mPackageInfo = mPackageInfo;
		boolean createContext = false;
		if (mContext == null) {
			createContext = true;
			mContext = new PluginContext(out, 0, mApkPath, mDexClassLoader);
		}
		this.attachBaseContext(mContext);
		mUseSkinEngine = useSkinEngine;
		// Skin setup runs only if no earlier setup succeeded, skinning is requested, and this call
		// created the context.
		if (!sSkilEngineInit && useSkinEngine && createContext) {
			// Loads the plugin's generated drawable and color R classes through the plugin loader;
			// a class that is not found leaves its variable null.
			String rClazz = mPackageInfo.packageName + ".R";
			Class<?> R_drawable = null;
			try {
				R_drawable = pernetrateLoader.loadClass(rClazz + "$drawable");

			} catch (ClassNotFoundException e) {

			}
			Class<?> R_color = null;
			try {
				R_color = pernetrateLoader.loadClass(rClazz + "$color");

			} catch (ClassNotFoundException e) {

			}
			// Base id: package and type bits of the first public static final int resource id
			int drawableBase = 0;
			if (R_drawable != null) {
				for (Field f : R_drawable.getFields()) {
					int mod = f.getModifiers();
					if ((mod & (Modifier.STATIC | Modifier.FINAL | Modifier.PUBLIC)) == (Modifier.STATIC
							| Modifier.FINAL | Modifier.PUBLIC) && f.getType().equals(int.class)) {
						try {
							// Keeps the top 16 bits of the id and clears the low 16. For example,
							// 0x7f020005 shifted right gives 0x7f02, and shifted back gives
							// 0x7f020000. The first qualifying field that getFields returns is
							// used.
							drawableBase = (f.getInt(null) >> 16) << 16;
							break;

						} catch (IllegalArgumentException e) {

						} catch (IllegalAccessException e) {

						}

					}
				}
			}
			int colorBase = 0;
			if (R_color != null) {
				for (Field f : R_color.getFields()) {
					int mod = f.getModifiers();
					if ((mod & (Modifier.STATIC | Modifier.FINAL | Modifier.PUBLIC)) == (Modifier.STATIC
							| Modifier.FINAL | Modifier.PUBLIC) && f.getType().equals(int.class)) {
						try {
							// Same masking as for drawables; colorBase stays 0 if R_color is
							// missing or has no qualifying field.
							colorBase = (f.getInt(null) >> 16) << 16;
							break;

						} catch (IllegalArgumentException e) {

						} catch (IllegalAccessException e) {

						}

					}
				}
			}
			try {
				// If init throws, the engine is uninitialized and the flag stays false.
				SkinEngine.init(this, R_drawable, drawableBase, R_color, colorBase, null);
				sSkilEngineInit = true;
			} catch (Exception e) {
				SkinEngine.getInstances().unInit();
			}
		}
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		// Uses the plugin context whenever IInit has run, so inflated layouts use plugin
		// resources.
		return mContext != null ? LayoutInflater.from(mContext) : LayoutInflater.from(mActivity);
	}

	@Override
	public Resources IGetResource() {
		// Plugin resources after IInit; otherwise the owning activity's resources, which needs
		// onCreate to have run.
		return mContext != null ? mContext.getResources() : mActivity.getResources();
	}

	@SuppressLint("NewApi")
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		if (mIsRunInPlugin) {
			mActivity.overridePendingTransition(enterAnim, exitAnim);
		} else
			super.overridePendingTransition(enterAnim, exitAnim);
	}

	public Resources getOutResources() {
		// Host resources in plugin mode; in normal mode, this activity's own resources through
		// mActivity.
		return mIsRunInPlugin ? mOutActivity.getResources() : mActivity.getResources();
	}

	public Activity getOutActivity() {
		return mOutActivity;
	}

	public static void postRunnable(Runnable r) {

		// Creates the thread and handler the first time. Every runnable then runs in post order on
		// the single pluginThread looper.
		if (mHandler == null) {
			if (mHandlerThread == null) {
				mHandlerThread = new HandlerThread("pluginThread");
				mHandlerThread.start();
			}
			mHandler = new Handler(mHandlerThread.getLooper());
		}

		mHandler.post(r);
	}

	@Override
	public Object getSystemService(String name) {
		// Window and search services come from the host in plugin mode so they match the host's
		// window. All other services come from the plugin context once it exists.
		return (Context.WINDOW_SERVICE.equals(name) || Context.SEARCH_SERVICE.equals(name))
				? (mIsRunInPlugin ? mOutActivity.getSystemService(name) : super.getSystemService(name))
				: (mContext != null ? mContext.getSystemService(name) : super.getSystemService(name));
	}

	@Override
	public WindowManager getWindowManager() {
		return mIsRunInPlugin ? mOutActivity.getWindowManager() : super.getWindowManager();
	}

	@Override
	public int getChangingConfigurations() {
		return mIsRunInPlugin ? mOutActivity.getChangingConfigurations() : super.getChangingConfigurations();
	}

	@Override
	public Window getWindow() {
		return mIsRunInPlugin ? mOutActivity.getWindow() : super.getWindow();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (mIsRunInPlugin) {
			mOutActivity.setRequestedOrientation(requestedOrientation);
		} else
			super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	public String getPackageName() {
		// In plugin mode this reports the plugin's package name, which needs a non-null
		// mPackageInfo from IInit.
		return mIsRunInPlugin ? mPackageInfo.packageName : super.getPackageName();
	}

	public PackageInfo getPackageInfo() {
		// Returns null in normal mode rather than querying the package manager.
		return mIsRunInPlugin ? mPackageInfo : null;
	}

	@Override
	public ApplicationInfo getApplicationInfo() {
		return mIsRunInPlugin ? mPackageInfo.applicationInfo : super.getApplicationInfo();
	}

	public Resources getHostResources() {
		// Has no mode check, so it works only after IInit has set mOutActivity.
		return mOutActivity.getResources();
	}

	public boolean IOnCreateOptionsMenu(Menu menu) {
		return onCreateOptionsMenu(menu);
	}

	public boolean IOnPrepareOptionsMenu(Menu menu) {
		return onPrepareOptionsMenu(menu);
	}

	public boolean IOnOptionsItemSelected(MenuItem item) {
		return onOptionsItemSelected(item);
	}

	public boolean IOnTouchEvent(MotionEvent event) {
		return onTouchEvent(event);
	}

	public boolean IDispatchTouchEvent(MotionEvent ev) {
		return dispatchTouchEvent(ev);
	}

	public void IOnUserInteraction() {
		onUserInteraction();
	}

	@Override
	public void onPreThemeChanged() {

	}

	@Override
	public void onPostThemeChanged() {

	}

	public static final Bitmap getDrawableBitmap(Drawable drawable) {
		// Returns null for a null drawable or for any type other than the two bitmap-backed kinds.
		Bitmap bitmap = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable)
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			else if (drawable instanceof SkinnableBitmapDrawable)
				bitmap = ((SkinnableBitmapDrawable) drawable).getBitmap();
		}
		return bitmap;

	}

	private void registerLogoutReceiver() {
		if (mLogoutReceiver == null) {
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction("mqq.intent.action.LOGOUT");
			mLogoutReceiver = new AccountLogoutReceiver();
			// Registers on the application context, so the receiver is not tied to this activity;
			// only the first instance that reaches this point registers it.
			mActivity.getApplicationContext().registerReceiver(mLogoutReceiver, iFilter);
		}

	}
}
