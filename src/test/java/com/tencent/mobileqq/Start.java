package com.tencent.mobileqq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its manifest: the Application, then the launcher activity
 * (or the one named by -Dstart.activity, with -Dstart.extras=key=value,...) through to resume; then
 * each activity that it starts. Prints each shown screen's view tree and saves it as
 * target/screen-N.png. With -Dstart.click=ID_NAME the first shown screen that has a view of that id
 * name gets it tapped (the sign-in screen's login_button), and the screen that the tap starts follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		String name = System.getProperty("start.activity", "");
		// a device has an id; Robolectric's has none until one is set
		android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
		Intent intent;
		if (name.isEmpty() || name.startsWith("$")) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
			List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
			ActivityInfo info = found.get(0).activityInfo;
			intent = main.setComponent(new ComponentName(info.packageName, info.name));
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
			String extras = System.getProperty("start.extras", "");
			if (!extras.startsWith("$")) {
				for (String pair : extras.split(",")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		int screen = 0;
		String click = System.getProperty("start.click", "");
		for (int i = 0; i < 5 && intent != null; i++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			Activity activity = controller.get();
			show(activity, ++screen);
			int id = click.isEmpty() || click.startsWith("$") ? 0
					: activity.getResources().getIdentifier(click, "id", activity.getPackageName());
			View button = id == 0 ? null : activity.findViewById(id);
			if (button != null) {
				System.out.println("== tap #" + click);
				button.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				click = "";
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void show(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + n + ": " + activity.getClass().getName());
		print(root, "");
		int w = 480, h = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + n + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (Exception e) {
				id = " #" + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getName() + id + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i), indent + "  ");
		}
	}
}
