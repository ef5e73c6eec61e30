package com.tencent.mobileqq.dating;

import com.tencent.mobileqq.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DatingInfo;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * Helpers of the dating screens: faces of strangers (face type 3001), gender icons (gender/sex 1 is
 * female, 0 male), the dating's time range and counters, and opening a stranger's profile or the
 * dating chat (session type 1010).
 */
public class DatingUtil {
	public static final String TAG = "DatingUtil";
	/** The dating chat session type. */
	public static final int UIN_TYPE_DATING = 1010;
	/** Gender icons: female, male. */
	private static final int ICON_FEMALE = R.drawable.emoji_146;
	private static final int ICON_MALE = R.drawable.emoji_151;

	/** The extra string of the last dating response (set by DatingObserver after its callback). */
	public static String lastResponseExtra;

	/** Writes a debug line of a method name and its arguments. */
	public static void log(String method, Object... args) {
		if (!QLog.isColorLevel()) {
			return;
		}
		StringBuilder sb = new StringBuilder(method);
		if (args != null) {
			sb.append('(');
			for (int i = 0; i < args.length; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(args[i]);
			}
			sb.append(')');
		}
		QLog.d(TAG, 2, sb.toString());
	}

	/**
	 * The face of uin from the decoder's cache; when it is not decoded yet, asks the decoder for it
	 * (the list hears of it through its completion listener) and gives the default face meanwhile.
	 */
	public static Drawable getFaceDrawable(String uin, QQAppInterface app, FaceDecoder decoder, int type) {
		Bitmap bitmap = decoder == null ? null : decoder.getBitmapFromCache(type, uin);
		if (bitmap != null) {
			return new BitmapDrawable(bitmap);
		}
		if (decoder != null && uin != null) {
			decoder.requestDecodeFace(uin, type, true);
		}
		return ImageUtil.getDefaultFaceDrawable();
	}

	/** The face of uin the app holds, or defaultFace when it has none. */
	public static Drawable getFace(String uin, QQAppInterface app, Drawable defaultFace, int type) {
		Bitmap bitmap = app == null || uin == null ? null : app.getFaceBitmap(uin, true);
		return bitmap != null ? new BitmapDrawable(bitmap) : defaultFace;
	}

	/** The gender icon: 1 female, 0 male, 0 (no icon) for anything else. */
	public static int getGenderIconRes(int gender) {
		if (gender == 1) {
			return ICON_FEMALE;
		}
		return gender == 0 ? ICON_MALE : 0;
	}

	public static int getGenderIcon(int gender) {
		return getGenderIconRes(gender);
	}

	public static int getSexIcon(int sex) {
		return getGenderIconRes(sex);
	}

	/**
	 * The time of the dating as "start-end" (one "-" between them), each "M月d日 HH:mm"; the end
	 * drops its date when it falls on the start's day. Empty when the dating has no time.
	 */
	public static String getTimeRange(DatingInfo info) {
		if (info == null || info.datingBeginTime <= 0) {
			return "";
		}
		SimpleDateFormat full = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
		Date begin = new Date(info.datingBeginTime * 1000L);
		String text = full.format(begin);
		if (info.datingEndTime > 0) {
			Date end = new Date(info.datingEndTime * 1000L);
			Calendar b = Calendar.getInstance();
			b.setTime(begin);
			Calendar e = Calendar.getInstance();
			e.setTime(end);
			boolean sameDay = b.get(Calendar.YEAR) == e.get(Calendar.YEAR)
					&& b.get(Calendar.DAY_OF_YEAR) == e.get(Calendar.DAY_OF_YEAR);
			text += "-" + (sameDay ? new SimpleDateFormat("HH:mm", Locale.CHINA) : full).format(end);
		}
		return text;
	}

	/** time cut to fit widthDp of the view drawn with paint, ending in "…" when cut. */
	public static String fitTimeRange(Context context, Paint paint, int widthDp, String time) {
		if (time == null || paint == null || context == null) {
			return time == null ? "" : time;
		}
		float width = widthDp * context.getResources().getDisplayMetrics().density;
		if (paint.measureText(time) <= width) {
			return time;
		}
		TextPaint textPaint = paint instanceof TextPaint ? (TextPaint) paint : new TextPaint(paint);
		return TextUtils.ellipsize(time, textPaint, width, TextUtils.TruncateAt.END).toString();
	}

	/** A counter of the dating: kind 0 visits, 1 comments, 2 applies; above 9999 shows "9999+". */
	public static String getCountText(int kind, int count) {
		String number = count > 9999 ? "9999+" : String.valueOf(Math.max(count, 0));
		switch (kind) {
		case 0:
			return "浏览 " + number;
		case 1:
			return "评论 " + number;
		case 2:
			return "报名 " + number;
		default:
			return number;
		}
	}

	/**
	 * Opens the profile of the stranger uin seen in dating datingId, with what the dating knows of
	 * them; sig lets the profile start a temporary chat. source is where it was opened from.
	 */
	public static void openProfile(Activity activity, long uin, String datingId, byte[] sig, int source, String nickname,
			int age, int gender) {
		if (activity == null) {
			return;
		}
		String uinText = String.valueOf(uin);
		boolean self = activity instanceof com.tencent.mobileqq.app.BaseActivity
				&& ((com.tencent.mobileqq.app.BaseActivity) activity).app != null
				&& uinText.equals(((com.tencent.mobileqq.app.BaseActivity) activity).app.getCurrentAccountUin());
		ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uinText, self ? 0 : 41);
		allInOne.nickname = nickname;
		allInOne.age = (byte) age;
		allInOne.gender = (byte) gender;
		allInOne.accostSig = sig;
		allInOne.entrance = source;
		ProfileActivity.openProfileCard(activity, allInOne);
	}

	/** Opens the dating chat with uin; sig is the chat's signature from the dating server. */
	public static void openChat(QQAppInterface app, Activity activity, String uin, String nickname, byte[] sig, int source) {
		if (activity == null || TextUtils.isEmpty(uin)) {
			return;
		}
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uintype", UIN_TYPE_DATING);
		intent.putExtra("uinname", nickname);
		intent.putExtra("sig", sig);
		intent.putExtra("from", source);
		activity.startActivity(intent);
	}

	/** After the publisher accepts an applicant: opens the dating chat with that stranger. */
	public static void applyToStranger(QQAppInterface app, Activity activity, String uin, String nickname, byte[] sessionToken,
			int source) {
		openChat(app, activity, uin, nickname, sessionToken, source);
	}
}
