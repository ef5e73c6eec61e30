/*
 * Static helpers for list persistence and time text. A List is turned into Base64 text through
 * Java object serialization, and deserializeFromBase64 reverses it with the same Android Base64
 * DEFAULT flags. formatRelativeTime turns a timestamp in seconds into short display text relative
 * to server time, and padTwoDigits pads its date fields. The label constants supply text pieces,
 * some of which formatRelativeTime uses.
 */
package com.tencent.biz.pubaccount.troopbarassit;

import android.util.Base64;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.List;

public class SubscriptFeedsUtils {

    public static final int SECONDS_PER_DAY = 86400;

    /**
     * formatRelativeTime uses this as the width of the "yesterday" window.
     */
    public static final long MILLIS_PER_DAY = 86400000L;

    public static final int SECONDS_PER_TWO_DAYS = 172800;

    public static final long MILLIS_PER_TWO_DAYS = 172800000L;

    public static final int EIGHT_HOURS_IN_SECONDS = 28800;

    public static final String LABEL_HOURS_AGO = "小时前";

    public static final String LABEL_TODAY = "今天";

    public static final String LABEL_YESTERDAY = "昨天";

    public static final String LABEL_DAY_BEFORE_YESTERDAY = "前天";

    public static final String LABEL_DAYS_AGO = "天前";

    public static final String LABEL_MONTHS_AGO = "月前";

    public static final String LABEL_YEARS_AGO = "年前";

    public static final String LABEL_HOUR = "时";

    public static final String LABEL_YEAR = "年";

    public static final String LABEL_MONTH = "月";

    public static final String LABEL_DAY = "日";

    public static final String LABEL_MINUTE = "分";

    public static final String LABEL_AGO = "前";

    public static final String LABEL_COLON = ":";

    public static final String LABEL_OCLOCK = "点";

    public static final String LABEL_MINUTES_AGO = "分钟前";

    public static final String LABEL_JUST_NOW = "刚刚";

    public SubscriptFeedsUtils() {
        boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    }

    /**
     *  @action serializeToBase64 将实现了Serializable接口的对象序列化成base64字符串输出
     *  @param list 要序列化的列表
     *  @return Base64的字符串
     *  @throws IOException
     */
    @SuppressWarnings("rawtypes")
    public static String serializeToBase64(List list) throws IOException {
        // 系列化
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Each element must be Serializable, or writeObject throws NotSerializableException.
        // DEFAULT flags insert line breaks into the Base64 output.
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(list);
        String base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        oos.close();
        return base64;
    }

    /**
     *  @action deserializeFromBase64 将base64的字符转化为对象
     *  @param base64 Base64的字符串
     *  @return 反序列化得到的列表
     *  @throws IOException
     *  @throws ClassNotFoundException
     */
    @SuppressWarnings("rawtypes")
    public static List deserializeFromBase64(String base64) throws IOException,ClassNotFoundException{
        // Expects text produced with DEFAULT flags. The cast throws ClassCastException if the
        // stream holds something other than a List.
        byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        List list = (List) ois.readObject();
        ois.close();
        return list;
    }
    /**
     * Pads only values below 10, so 7 becomes "07" and 12 stays "12".
     */
    static String padTwoDigits(int i) {
        if (i < 10) {
            return "0" + String.valueOf(i);
        }
        return String.valueOf(i);
    }

    /**
     * 将秒级时间戳格式化为相对于服务器当前时间的显示文本
     */
    public static String formatRelativeTime(long time) {
        Calendar destCal = Calendar.getInstance();
        // The input is in seconds and is scaled to milliseconds for Calendar.
        destCal.setTimeInMillis(time * 1000);

        long servertime = NetConnInfoCenter.getServerTime() * 1000;
        Calendar nowCal = Calendar.getInstance();
        // Midnight today is found by subtracting the local clock's current hour, minute and second
        // from the server time. Example: at 15:30:20 this subtracts 15h30m20s.
        long todayStart = servertime
                - (nowCal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000) - (nowCal.get(Calendar.MINUTE) * 60
                * 1000) - (nowCal.get(Calendar.SECOND) * 1000);
        // m is how long ago the target was, and n is how far the target lies before midnight
        // today, both in milliseconds. A negative m means the target is in the future.
        long m = servertime - destCal.getTimeInMillis();
        long n = todayStart - destCal.getTimeInMillis();

        String result = "";
        // Future targets show a full date in another year, "MM-dd HH:mm" on another day, and
        // "今天HH:mm" today.
        if (m < 0) {
            int year = destCal.get(Calendar.YEAR);
            int month = destCal.get(Calendar.MONTH) + 1;
            int day = destCal.get(Calendar.DAY_OF_MONTH);

            int yearNow = nowCal.get(Calendar.YEAR);
            int dayNow = nowCal.get(Calendar.DAY_OF_MONTH);
            // The month and day of month are both compared to decide whether it counts as today.
            if (yearNow != year) {
                result = year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
            } else if (day != dayNow || month != nowCal.get(Calendar.MONTH) + 1) {
                result = padTwoDigits(destCal.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(destCal.get(Calendar.DAY_OF_MONTH)) + " "
                        + padTwoDigits(destCal.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(destCal.get(Calendar.MINUTE));
            } else {
                result = LABEL_TODAY + padTwoDigits(destCal.get(Calendar.HOUR_OF_DAY)) + ":"
                        + padTwoDigits(destCal.get(Calendar.MINUTE));
            }

        } else if (m / 1000 >= 0 && m / 1000 < 60) {
            // Example: 45 seconds ago gives "刚刚".
            result = LABEL_JUST_NOW;
        } else if (m / 1000 >= 60 && m / 1000 < 60 * 60) {
            // Integer division floors, so 3599 seconds becomes 59 minutes.
            m = m / 1000 / 60;
            result = m + LABEL_MINUTES_AGO;
        } else if (n < 0) {
            // n below 0 means the target is after midnight today. Example: at 15:30 a target of
            // 14:10 is 80 minutes ago, which floors to "1小时前".
            n = m / 1000 / 60 / 60;
            result = n + LABEL_HOURS_AGO;
        } else if (n >= 0 && n < MILLIS_PER_DAY) {
            // The target falls within the day before midnight. Example: 22:00 yesterday gives
            // "昨天".
            result = LABEL_YESTERDAY;
        } else if (n >= MILLIS_PER_DAY) {
            // Older targets show "MM-dd" within the current year, or "yyyy-MM-dd" otherwise.
            int year = destCal.get(Calendar.YEAR);
            int month = destCal.get(Calendar.MONTH) + 1;
            int day = destCal.get(Calendar.DAY_OF_MONTH);

            int yearNow = nowCal.get(Calendar.YEAR);
            if (yearNow != year) {
                result = year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
            } else {
                result = padTwoDigits(month) + "-" + padTwoDigits(day);
            }
        }

        return result;
    }

}
