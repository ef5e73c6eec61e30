/*
 * Launch activity acting as a shell. When the inject result code is 0 it loads SplashActivityCore
 * by reflection and forwards onCreate, onNewIntent, onResume and onDestroy to it. With code 2 it
 * shows a full-screen splash picture and, on resume, queues SplashActivity$1 to retry injection
 * once the thread is idle. With any other code it shows join_discussion_layout. coreClass and
 * coreInstance stay null until loadCore sets them, and until then invokeCoreMethod only logs.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinnableBitmapDrawable;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mqq.app.BaseActivity;

public class SplashActivity extends com.tencent.mobileqq.app.FrameActivity {
	private static final String TAG = "SplashActivity";
	public static final String PARAM_DISPLAY_SPLASH_IMMEDIATELY = "display_splash_immediately";
	private Object coreInstance = null;
	private Class<?> coreClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (QLog.isColorLevel())
			QLog.d(TAG, 2, "onCreate");
		// Set before anything else, including when the core is never loaded.
		BaseApplicationImpl.sActivityOnCreated = true;
		onCreateNoRuntime(savedInstanceState);
		if (BaseApplicationImpl.getInjectResult().resultCode == 0) {
			loadCore(savedInstanceState);
		} else {
			if (BaseApplicationImpl.getInjectResult().resultCode == 2) {

				// requestWindowFeature must be called before setContentView adds content,
				// otherwise the window rejects it.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.qq_troopinfo_item_tv);
				ImageView img = (ImageView) findViewById(R.id.welcome_image);
				try {
					// If splash.png is missing, the IOException is ignored, the image stays empty
					// and the scaling below is skipped.
					img.setImageDrawable(new BitmapDrawable(getResources(), getAssets().open("splash.png")));
				} catch (IOException ex) {
				}
				Drawable drawable;
				try {
					drawable = img.getDrawable();
					if ((drawable != null) && ((drawable instanceof BitmapDrawable) || (drawable instanceof SkinnableBitmapDrawable))) {
						int width = getResources().getDisplayMetrics().widthPixels;
						int height = getResources().getDisplayMetrics().heightPixels;
						// Fits the picture to the screen width while keeping its aspect ratio. For
						// example, a 720x1280 picture on a 1080-wide screen gets height
						// 1280*1080/720 = 1920. A height that fits the screen uses FIT_XY, and a
						// taller one uses CENTER_CROP. A zero intrinsic width throws, and the
						// Throwable catch leaves the image as it was.
						int windowHeight = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
						img.setLayoutParams(new RelativeLayout.LayoutParams(width, windowHeight));
						if (windowHeight <= height) {
							img.setScaleType(ImageView.ScaleType.FIT_XY);
						} else if (windowHeight > height) {
							img.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else {
				setContentView(R.layout.join_discussion_layout);
			}
		}
	}

	/** Shows the splash picture (asset splash.png) as activity's content; a missing picture leaves it empty. */
	public static void initConfigLogo(android.app.Activity activity) {
		activity.setContentView(R.layout.qq_troopinfo_item_tv);
		ImageView img = (ImageView) activity.findViewById(R.id.welcome_image);
		try {
			img.setImageDrawable(new BitmapDrawable(activity.getResources(), activity.getAssets().open("splash.png")));
		} catch (IOException ex) {
		}
	}

	/**
	 * Requires SplashActivityCore to have a constructor taking BaseActivity and a public
	 * onCreate(Bundle). After a failure the fields keep whatever was set so far. For example, if
	 * the constructor fails, coreClass is set but coreInstance stays null, so later forwards only
	 * log.
	 */
	private void loadCore(Bundle savedInstanceState) {
		try {
			coreClass = Class.forName("com.tencent.mobileqq.activity.SplashActivityCore");
			Constructor<?> constructor = coreClass.getDeclaredConstructor(BaseActivity.class);
			coreInstance = constructor.newInstance(this);
			Method loadCore = coreClass.getMethod("onCreate", Bundle.class);
			loadCore.invoke(coreInstance, savedInstanceState);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getMethod finds only public methods. A null parameterTypes means no parameters, as in the
	 * onResume and onDestroy forwards.
	 */
	private void invokeCoreMethod(String methodName, Class<?>[] parameterTypes, Object[] params) {
		if ((coreClass != null) && (coreInstance != null)) {
			try {
				Method method = coreClass.getMethod(methodName, parameterTypes);
				method.invoke(coreInstance, params);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			QLog.d(TAG, 1, "onMethodCore " + methodName + ", " + coreClass + ", " + coreInstance + ", " + BaseApplicationImpl.getInjectResult().resultCode);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (QLog.isColorLevel())
			QLog.d(TAG, 2, "onNewIntent");
		super.onNewIntent(intent);
		if (BaseApplicationImpl.getInjectResult().resultCode == 0) {
			// No core exists yet, for example when onCreate ran with code 2 and SplashActivity$1
			// later set code 0 and restarted this activity. The core is loaded now with
			// display_splash_immediately set.
			if (coreClass == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean(PARAM_DISPLAY_SPLASH_IMMEDIATELY, true);
				loadCore(bundle);
			} else {
				// The window is shown again (singleTop): the core shows what the new intent asks.
				setIntent(intent);
				invokeCoreMethod("onNewIntent", new Class<?>[] { Intent.class }, new Object[] { intent });
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (QLog.isColorLevel())
			QLog.d(TAG, 2, "onDestroy");
		super.onDestroy();
		if (BaseApplicationImpl.getInjectResult().resultCode == 0) {
			invokeCoreMethod("onDestroy", null, null);
		}
		// Replacing the content with an empty LinearLayout detaches the previous views from the
		// window. Any error here is ignored.
		try {
			LinearLayout view = new LinearLayout(this);
			setContentView(view);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		if (QLog.isColorLevel())
			QLog.d(TAG, 2, "onResume");
		super.onResume();
		if (BaseApplicationImpl.getInjectResult().resultCode == 0) {
			invokeCoreMethod("onResume", null, null);
		} else if (BaseApplicationImpl.getInjectResult().resultCode == 2) {
			// A new handler is added on every resume while the code stays 2.
			Looper.myQueue().addIdleHandler(new SplashActivity$1(this));
		}
	}

	/**
	 * Calls the static SplashActivityCore.hasShortCut through reflection with a null receiver. It
	 * returns false when the class or method is missing or the call fails with one of the caught
	 * exceptions.
	 */
	public static boolean hasShortCut(Context context, String[] variables) {
		try {
			Class<?> coreClass = Class.forName("com.tencent.mobileqq.activity.SplashActivityCore");
			Method loadCore = coreClass.getMethod("hasShortCut", Context.class, String[].class);
			boolean result = (Boolean) loadCore.invoke(null, context, variables);
			return result;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return false;
	}
}
