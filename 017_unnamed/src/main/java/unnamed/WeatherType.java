/*
 * Maps numeric weather codes to constants and to localized labels. mapCodeToValue scans the
 * constants in order and falls back to DEFAULT when no code matches, so 4 gives SNOW and 42 gives
 * DEFAULT. toString(Context) looks up a string resource for codes 0 to 9 and logs the code with
 * its label.
 */
package unnamed;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.util.WeatherInfo;

public enum WeatherType {
    DEFAULT(-1),
    SUNSHINE(0),
    CLOUDY(1),
    OVERCAST(2),
    RAINY(3),
    SNOW(4),
    FOG(5),
    RAINANDSNOW(6),
    THUNDERSHOWER(7),
    SAND(8),
    WIND(9);
    /**
     * The code each constant carries. DEFAULT's -1 sits outside the 0 to 9 range the other
     * constants use.
     */
    private int mCode;

    private WeatherType(int code)
    {
        this.mCode = code;
    }

    private int getCode() { return this.mCode; }


    static WeatherType getDefault()
    {
        return DEFAULT;
    }

    public static WeatherType mapCodeToValue(int code) {
        WeatherType[] values = values();
        int length = values.length;
        WeatherType value;
        for (int i = 0; i < length; i++) {
            value = values[i];
            if (code == value.getCode()) {
                return value;
            }
        }
        value = getDefault();
        return value;
    }

    /**
     * DEFAULT has no case, so it returns the empty string. This is an overload that takes a
     * Context; it does not replace Enum.toString().
     */
    public String toString(Context context) {
        String retStr = "";
        switch (mCode) {
            case 0:
                retStr = context.getString(2131495785);
                break;
            case 1:
                retStr = context.getString(2131495786);
                break;
            case 2:
                retStr = context.getString(2131495787);
                break;
            case 3:
                retStr = context.getString(2131495788);
                break;
            case 4:
                retStr = context.getString(2131495789);
                break;
            case 5:
                retStr = context.getString(2131495790);
                break;
            case 6:
                retStr = context.getString(2131495791);
                break;
            case 7:
                retStr = context.getString(2131495792);
                break;
            case 8:
                retStr = context.getString(2131495793);
                break;
            case 9:
                retStr = context.getString(2131495794);
                break;
        }
        QLog.d(WeatherInfo._access$400(), "weather, code:" + mCode + "|name:" + retStr);
        return retStr;
    }
}
