package com.gardatec.android.qqplugin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gardatec.android.qqplugin.activity.NetBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the wallet screens: empty checks, amounts (the server gives them in fen), dates of the
 * record query, tips, the loading window of a screen, the soft keyboard and the screenshot of a
 * paid order.
 */
public class CommonUtil {
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** The int in a tag or other object; 0 when it holds none. */
	public static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * An amount as yuan with two decimals ("12.30"). With unit 0 the amount is in fen (1/100 yuan),
	 * as the server sends it; with any other unit it is already in yuan. Text that is no number
	 * gives "0.00".
	 */
	public static String formatMoney(String amount, int unit) {
		if (isEmpty(amount)) {
			return "0.00";
		}
		try {
			BigDecimal value = new BigDecimal(amount.trim());
			if (unit == 0) {
				value = value.movePointLeft(2);
			}
			return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return "0.00";
		}
	}

	public static String formatAmount(String amount, int unit) {
		return formatMoney(amount, unit);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
	}

	/** The date the given number of months before today. */
	public static String formatPastDate(int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -months);
		return formatDate(calendar.getTime());
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * A downloaded bank logo for this screen: a new bitmap only when the screen's density is not
	 * the one given, scaled by the screen's density over the one given.
	 */
	public static Bitmap scaleBitmap(Context context, Bitmap bitmap, float density) {
		float screenDensity = getDensity(context);
		if (screenDensity != density) {
			return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * screenDensity / density),
					(int) (bitmap.getHeight() * screenDensity / density), true);
		}
		return bitmap;
	}

	/**
	 * Whether an 18-character resident ID number is well formed: 17 digits and a check character
	 * (0-9 or X) that the weighted sum of the digits gives.
	 */
	public static boolean isValidIdCard(String id) {
		if (id == null || !id.matches("\\d{17}[0-9xX]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** Whether a balance covers a fee, both in fen; text that is no number covers nothing. */
	public static boolean isBalanceEnough(String balance, String fee) {
		try {
			return new BigDecimal(balance.trim()).compareTo(new BigDecimal(fee.trim())) >= 0;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** The objects of the array under key in an answer, in order; none when it has no such array. */
	public static List<JSONObject> getJsonList(JSONObject answer, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = answer == null ? null : answer.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optJSONObject(i) != null) {
				list.add(array.optJSONObject(i));
			}
		}
		return list;
	}

	/** The objects of the array under key, ordered by their sortKey field (same values keep their order). */
	public static List<JSONObject> getJsonList(JSONObject answer, String key, final String sortKey) {
		List<JSONObject> list = getJsonList(answer, key);
		java.util.Collections.sort(list, new java.util.Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return a.optString(sortKey).compareTo(b.optString(sortKey));
			}
		});
		return list;
	}

	/** A short tip about the given view. */
	public static void showTip(Context context, View anchor, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** A tip about wrong input in the given view, which takes the focus back. */
	public static void showErrorTip(Context context, View anchor, String text, int duration) {
		if (anchor != null) {
			anchor.requestFocus();
		}
		Toast.makeText(context, text, duration).show();
	}

	public static void hideSoftInput(Activity activity, int flags) {
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), flags);
		}
	}

	/** Closes the loading window of the screen, if it shows one. */
	public static void dismissLoading(Context context) {
		if (context instanceof NetBaseActivity) {
			NetBaseActivity activity = (NetBaseActivity) context;
			if (activity.mReadingProgress != null && activity.mReadingProgress.isShowing()) {
				activity.mReadingProgress.dismiss();
			}
		}
	}

	public static void hideLoading(Context context) {
		dismissLoading(context);
	}

	/** Called when the screen goes away: its loading window goes with it. */
	public static void destroy(Context context) {
		dismissLoading(context);
	}

	/**
	 * Saves what the view shows as a PNG in the pictures folder of the external storage and gives its
	 * path, or null when it could not be saved.
	 */
	public static String saveScreenShot(Activity activity, Context context, View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists() && !dir.mkdirs()) {
			bitmap.recycle();
			return null;
		}
		File file = new File(dir, "tenpay_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
