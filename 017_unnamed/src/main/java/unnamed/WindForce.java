/*
 * Maps integer wind-force codes -1 to 9 to enum constants and to string resources read through a
 * Context. mapCodeToValue returns the constant whose code matches, or LEVEL_DEFAULT when none
 * does. toString(Context) uses a separate resource for each level from 0 to 9 and a default
 * resource otherwise.
 */
package unnamed;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.util.WeatherInfo;

public enum WindForce {
    /**
     * The only code outside 0 to 9. It is also what mapCodeToValue returns for an unknown code.
     */
    LEVEL_DEFAULT(-1),
    LEVEL_0(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6),
    LEVEL_7(7),
    LEVEL_8(8),
    LEVEL_9(9);

    private int mCode;

    private WindForce(int code) {
        this.mCode = code;
    }

    private int getCode() {
        return this.mCode;
    }

    /**
     * Each call logs the code and the resolved text under WeatherInfo.TAG, so the given context
     * must be able to resolve these resource ids.
     */
    private String toString(Context context) {
        String returnObj = "";
        switch (this.mCode) {
            case 0:
                returnObj = context.getString(2131495806);
                break;
            case 1:
                returnObj = context.getString(2131495807);
                break;
            case 2:
                returnObj = context.getString(2131495808);
                break;
            case 3:
                returnObj = context.getString(2131495809);
                break;
            case 4:
                returnObj = context.getString(2131495810);
                break;
            case 5:
                returnObj = context.getString(2131495811);
                break;
            case 6:
                returnObj = context.getString(2131495812);
                break;
            case 7:
                returnObj = context.getString(2131495813);
                break;
            case 8:
                returnObj = context.getString(2131495814);
                break;
            case 9:
                returnObj = context.getString(2131495815);
                break;
            // Among the constants, only LEVEL_DEFAULT reaches this branch, because its code -1
            // matches no case.
            default:
                returnObj = context.getString(2131495805);
                break;
        }
        QLog.d(WeatherInfo.TAG, "WindForce, code:" + this.mCode + "|name:" + returnObj);
        return returnObj;
    }

    static WindForce getDefault() {
        return LEVEL_DEFAULT;
    }

    public static WindForce mapCodeToValue(int code) {
        // For example, code 4 returns LEVEL_4, while 10 or -5 return LEVEL_DEFAULT. Code -1
        // matches LEVEL_DEFAULT directly.
        for (WindForce item : values()) {
            if (code == item.getCode()) {
                return item;
            }
        }
        return getDefault();
    }
}
