/*
 * Static helpers for group homework screens, with no state of their own. They upload a file with
 * its homework id as a multipart POST, and download a file by GET. They also format second-based
 * timestamps as display text and map transfer status codes to labels. Other helpers resolve a
 * homework detail through the manager's comment, feedback and detail lookups, and turn a homework
 * link into a launch of the feedback or detail page. The remaining ones fetch drawables from the
 * application-wide cache and report server error codes as a dialog or toast. Each method stands
 * alone, so there is no call order to keep.
 */
package com.tencent.mobileqq.troop.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.troop.homework.activity.TroopHWDetailPageActivity;
import com.tencent.mobileqq.troop.homework.activity.TroopHWFeedbackPageActivity;
import com.tencent.mobileqq.troop.homework.model.HWCommentItem;
import com.tencent.mobileqq.troop.homework.model.HWDetailItem;
import com.tencent.mobileqq.troop.homework.model.HWFeedbackItem;
import com.tencent.mobileqq.troop.homework.model.HWMultiMediaItem;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ErrorDialogListener2;

public class TroopHomeworkUtils {
    /**
     * Sends a multipart POST with a text part holding hwId and a file part holding the bytes at
     * filePath, authenticated by a uin/skey cookie. It returns the response body with each line
     * ended by "\n", or null if any step throws; errors are only logged.
     */
    public static String postHomeworkFile(String urlString, String filePath, String uin, String skey, long hwId) {
        String newUrlString = null;
        HttpURLConnection httpurlconnection = null;
        try {
            URL url = new URL(urlString);
            DataOutputStream dos;
            DataInputStream fs;
            // Every part and the closing marker must reuse this exact boundary string, since the
            // Content-Type header tells the server to split the body on it.
            String BOUNDARY = "---------------------------123821742118716";
            String PREFIX = "--", LINEND = "\r\n";
            String MULTIPART_FROM_DATA = "multipart/form-data";
            httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setConnectTimeout(5000); //设置连接超时为5秒
            // Connecting may take 5 seconds, but reading the reply may take 30 seconds, since the
            // server answers only after the whole file has been received.
            httpurlconnection.setReadTimeout(30000);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setUseCaches(false);
            httpurlconnection.setRequestMethod("POST");
            httpurlconnection.setRequestProperty("Connection", "Keep-Alive");
            httpurlconnection.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + "; boundary=" + BOUNDARY);
            String cookie = "uin=" + uin + ";skey=" + skey;
            httpurlconnection.setRequestProperty("cookie", cookie);
            dos = new DataOutputStream(httpurlconnection.getOutputStream());
            StringBuffer sb = new StringBuffer();

            // Each part opens with CRLF, "--", the boundary and CRLF, then its headers, then a
            // blank line before the content.
            sb.append(LINEND).append(PREFIX).append(BOUNDARY).append(LINEND);
            sb.append("Content-Disposition: form-data; name=\"hw_id\"").append(LINEND).append(LINEND);
            sb.append("\"" + hwId + "\"");
            dos.write(sb.toString().getBytes());

            sb.setLength(0);
            sb.append(LINEND).append(PREFIX).append(BOUNDARY).append(LINEND);
            // The full filePath is sent as the part's filename, and getBytes() encodes these
            // headers with the platform default charset.
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + filePath + "\"").append(LINEND);
            sb.append("Content-Type: application/octet-stream").append(LINEND).append(LINEND);
            dos.write(sb.toString().getBytes());

            int bytes = 0;
            byte[] buffer = new byte[1024];
            // The file is streamed in 1 KB chunks, so large files are never held in memory whole;
            // the inner finally closes the file even if the network write fails.
            fs = new DataInputStream(new FileInputStream(filePath));
            try {
                while ((bytes = fs.read(buffer)) != -1) {
                    dos.write(buffer, 0, bytes);
                }
            } finally {
                fs.close();
            }
            // The terminator is CRLF, "--", the boundary and a trailing "--", which marks the end
            // of the multipart body.
            byte[] end_data = (LINEND + "--" + BOUNDARY + PREFIX + LINEND).getBytes();
            dos.write(end_data);
            dos.flush();
            // The request body must be fully written and closed before getInputStream is called,
            // because that call is what waits for the server's reply.
            dos.close();
            sb.setLength(0);
            BufferedReader buf = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
            String line = null;
            while ((line = buf.readLine()) != null) {
                sb.append(line).append("\n");
            }
            newUrlString = sb.toString();
            buf.close();
        } catch (Exception e) {
            QLog.d("TroopHomework", 2, "发送POST请求出错。" + urlString);
        } finally {
            if (httpurlconnection != null)
                httpurlconnection.disconnect();
        }
        return newUrlString;
    }

    /**
     * Downloads urlString into fileName. It first creates any missing parent directories and an
     * empty target file, then copies the GET response into it in 1 KB chunks. Failures are logged
     * and swallowed, so the caller gets no signal; the file may stay empty or only partly written.
     */
    public static void downloadAudioFile(String urlString, String fileName) {
        File mediaFile = new File(fileName);
        if (!mediaFile.exists()) {
            File mediaDir = mediaFile.getParentFile();
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            try {
                mediaFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        if (mediaFile != null) {
            HttpURLConnection con = null;
            try {
                URL url = new URL(urlString);
                con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(5000);
                con.setReadTimeout(30000);
                con.setRequestMethod("GET");
                con.setRequestProperty("Connection", "Keep-Alive");
                InputStream inputStream = con.getInputStream();
                try {
                    // The second argument opens the file in overwrite mode. A file that already
                    // exists loses its old bytes and holds only the new download.
                    FileOutputStream fileOS = new FileOutputStream(mediaFile, false);
                    try {
                        int i;
                        byte[] buffer = new byte[1024];
                        while ((i = inputStream.read(buffer)) != -1) {
                            fileOS.write(buffer, 0, i);
                        }
                    } finally {
                        fileOS.close();
                    }
                } finally {
                    inputStream.close();
                }
            } catch (Exception e) {
                QLog.d("TroopHomework", 2, "下载录音文件出错" + urlString);
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    }

    /**
     * The timestamp is in seconds, hence the multiplication by 1000. Today and yesterday get a
     * relative prefix, but only when the year and month match the current ones. Any other date,
     * including a future day this month, which gives a negative diffDate, falls back to a
     * month/day prefix. For example, a Tuesday, March 5 at 9:07 in a past month gives "3月5号 星期二
     * 09:07".
     */
    public static final String formatHomeworkTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        Calendar now = Calendar.getInstance();
        String dateString = "";
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
            int diffDate = now.get(Calendar.DATE) - calendar.get(Calendar.DATE);
            if (diffDate == 0) {
                dateString = "今天" + " ";
            } else if (diffDate == 1) {
                dateString = "昨天" + " ";
            }
        }

        if (TextUtils.isEmpty(dateString)) {
            // Calendar months are zero-based, so one is added for display.
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DATE);
            dateString = String.format("%d月%d号 ", month, date);
        }

        String weekString = "";
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        switch (dayOfWeek) {
            case Calendar.MONDAY:
                weekString = "一";
                break;
            case Calendar.TUESDAY:
                weekString = "二";
                break;
            case Calendar.WEDNESDAY:
                weekString = "三";
                break;
            case Calendar.THURSDAY:
                weekString = "四";
                break;
            case Calendar.FRIDAY:
                weekString = "五";
                break;
            case Calendar.SATURDAY:
                weekString = "六";
                break;
            case Calendar.SUNDAY:
                weekString = "日";
                break;
        }

        // Hour and minute are zero-padded by hand to two digits; the hour uses the 24-hour clock.
        return String.format("%s星期%s %s:%s", dateString, weekString, hour < 10 ? "0" + hour : "" + hour, minute < 10 ? "0" + minute : "" + minute);
    }

    /**
     * Resolves a detail by one of two routes. If the item has a commentKey, the chain goes
     * comment, then feedback by the comment's troopCode and hwId, then detail by the feedback's
     * detailId. Otherwise it looks the detail up directly by detailId, unless that is -1. Any
     * missing link in the chain gives null.
     */
    public static HWDetailItem getHomeworkDetail(QQAppInterface app, HWMultiMediaItem item) {
        // A detail is looked up only when the item carries both a key and a token, even though
        // neither is used in the lookup below.
        if (app == null || item == null || TextUtils.isEmpty(item.key) || TextUtils.isEmpty(item.token)) {
            return null;
        }
        HWDetailItem detail = null;
        if (app != null) {
            TroopHomeworkManager tm = (TroopHomeworkManager) app.getManager(93);
            // A non-empty commentKey takes priority over detailId.
            if (!TextUtils.isEmpty(item.commentKey)) {
                HWCommentItem comment = tm.getComment(item.commentKey);
                if (comment != null) {
                    HWFeedbackItem feedback = tm.getFeedback(comment.troopCode, comment.hwId);
                    if (feedback != null) {
                        detail = tm.getDetail(feedback.detailId);
                    }
                }
            } else if (item.detailId != -1) {
                detail = tm.getDetail(item.detailId);
            }
        }
        return detail;
    }

    // Maps a media transfer status code to its display text.
    public static String getTransferStatusText(int status) {
        // Codes outside 0 to 12 leave this empty string; several codes share a label, such as 5
        // and 7.
        String text = "";
        switch (status) {
            case 0:
                text = "上传中";
                break;
            case 1:
                text = "上传中";
                break;
            case 2:
                text = "已暂停";
                break;
            case 3:
                text = "失败";
                break;
            case 4:
                text = "转发中";
                break;
            case 5:
                text = "未下载";
                break;
            case 6:
                text = "已上传";
                break;
            case 7:
                text = "未下载";
                break;
            case 8:
                text = "下载中";
                break;
            case 9:
                text = "已暂停";
                break;
            case 10:
                text = "失败";
                break;
            case 11:
                text = "已下载";
                break;
            case 12:
                text = "已取消";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Returns a fresh Drawable built from the cached entry for key, or null when the key is empty,
     * the cache is absent, or the entry is not a Pair whose first element is a ConstantState.
     */
    public static Drawable getCachedDrawable(String key) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(key) && BaseApplicationImpl.drawableCache != null) {
            Object valueObj = BaseApplicationImpl.drawableCache.get(key);
            if (valueObj instanceof Pair<?, ?>) {
                Object value = ((Pair<?, ?>) valueObj).first;
                if (value instanceof Drawable.ConstantState) {
                    Drawable.ConstantState cs = (Drawable.ConstantState) value;
                    // newDrawable gives the caller a new Drawable instance backed by the shared
                    // state, rather than handing out one shared Drawable object.
                    drawable = cs.newDrawable();
                }
            }
        }
        return drawable;
    }

    /**
     * Handles only URLs containing the homework detail prefix. It returns true once a page has
     * been started, and false for any other URL, for missing arguments, or when an id cannot be
     * parsed.
     */
    public static boolean openHomeworkUrl(QQAppInterface app, Context context, String url) {
        boolean toSubmitPage = false;
        if (app != null && context != null && !TextUtils.isEmpty(url) && url.contains("http://ke.qq.com/mobile/homework/detail.html?")) {
            long troopCode = 0l;
            long hwId = 0;
            String puin = "";
            try {
                // matches() must cover the whole URL, and the greedy leading ".*" makes each
                // pattern take the last occurrence of its key. For example,
                // "...group_id=123&hw_id=45&puin=678" gives troopCode 123, hwId 45 and puin "678";
                // a missing key leaves 0 or an empty string.
                Pattern troopCodePattern = Pattern.compile(".*group_id=(\\d+).*");
                Matcher troopCodeMatcher = troopCodePattern.matcher(url);
                if (troopCodeMatcher.matches()) {
                    // A digit run too long for a long throws NumberFormatException, which the
                    // catch below turns into false.
                    troopCode = Long.parseLong(troopCodeMatcher.group(1));
                }
                Pattern hwIdPattern = Pattern.compile(".*hw_id=(\\d+).*");
                Matcher hwIdMatcher = hwIdPattern.matcher(url);
                if (hwIdMatcher.matches()) {
                    hwId = Long.parseLong(hwIdMatcher.group(1));
                }

                Pattern puinPattern = Pattern.compile(".*puin=(\\d+).*");
                Matcher puinMatcher = puinPattern.matcher(url);
                if (puinMatcher.matches()) {
                    puin = puinMatcher.group(1);
                }
            } catch (NumberFormatException numberEx) {
                numberEx.printStackTrace();
                return false;
            } catch (IndexOutOfBoundsException indexoutboundsEx) {
                indexoutboundsEx.printStackTrace();
                return false;
            }
            TroopManager tpm = (TroopManager) app.getManager(51);
            TroopInfo troopInfo = tpm.findTroopInfo("" + troopCode);
            Intent it = new Intent();
            // The feedback page opens only when the troop is known, the current user is its admin
            // and the URL's puin equals the logged-in account; everyone else gets the detail page.
            if (troopInfo != null && troopInfo.isAdmin() && puin.equals(app.getCurrentAccountUin())) {
                it.setClass(context, TroopHWFeedbackPageActivity.class);
            } else {
                it.setClass(context, TroopHWDetailPageActivity.class);
            }
            it.putExtra("hwId", hwId);
            it.putExtra("troopCode", troopCode);
            context.startActivity(it);
            toSubmitPage = true;
        }
        return toSubmitPage;
    }

    /**
     * Shows the message for errorCode on an Activity context. Code 0 returns true at once with
     * nothing shown; every other path returns false.
     */
    public static boolean showErrorDialog(Context context, int errorCode, boolean isFinish) {
        boolean shown = false;
        if (context != null && context instanceof Activity) {
            String text = "";
            int dialogType = 0;
            switch (errorCode) {
                case 0:
                    return true;
                // Codes 110000 and 110001 set dialogType 1, which shows a modal dialog whose
                // listener gets isFinish and errorCode. Other codes show a short toast instead.
                case 110000:
                    text = context.getString(R.string.troop_homework_submit_error_1);
                    dialogType = 1;
                    break;
                case 110001:
                    text = context.getString(R.string.troop_homework_modify_deadline_over);
                    dialogType = 1;
                    break;
                case 111000:
                    text = context.getString(R.string.troop_homework_not_in_troop);
                    break;
                default:
                    // Unknown codes are formatted into the resource template, so the user still
                    // sees the numeric code.
                    String tip = context.getString(R.string.troop_homework_request_feild_errcode);
                    text = String.format(tip, errorCode);
                    break;
            }
            Activity act = (Activity) context;
            // Nothing is shown when the Activity is already finishing, so no UI is attached to a
            // page that is being torn down.
            if (!TextUtils.isEmpty(text) && !act.isFinishing()) {
                switch (dialogType) {
                    case 1:
                        ErrorDialogListener2 listener = new ErrorDialogListener2(context, isFinish, errorCode);
                        DialogUtil.createCustomDialog(context, 233, context.getString(R.string.dialog_title), text, listener, null).show();
                        break;
                    default:
                        QQToast.makeText(context, 1, text, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
        return shown;
    }
}
