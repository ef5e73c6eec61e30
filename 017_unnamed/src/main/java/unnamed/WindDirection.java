/*
 * Maps integer wind-direction codes 0 to 9 to enum constants and to fixed Chinese labels.
 * mapCodeToValue scans the constants for a matching code and falls back to NO_WIND. An
 * out-of-range code such as 12 or -1 therefore yields NO_WIND.
 */
package unnamed;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.util.WeatherInfo;

public enum WindDirection {
    NO_WIND(0),
    EAST_NORTH(1),
    EAST(2),
    EAST_SOUTH(3),
    SOUTH(4),
    WEST_SOUTH(5),
    WEST(6),
    WEST_NORTH(7),
    NORTH(8),
    UNCERTAINTY(9);

    /**
     * Code each constant is built with; the codes are unique, and mapCodeToValue matches against
     * them.
     */
    private int mCode;

    private WindDirection(int code) {
        this.mCode = code;
    }

    private int getCode() {
        return this.mCode;
    }

    /**
     * Chooses the label from mCode alone; every constant's code is a case from 0 to 9. The code
     * and label are logged under WeatherInfo.TAG before the label is returned.
     */
    private String toString(Context context) {
        String returnObj = "";
        switch (this.mCode) {
            case 0:
                returnObj = "无风";
                break;
            case 1:
                returnObj = "东北";
                break;
            case 2:
                returnObj = "东";
                break;
            case 3:
                returnObj = "东南";
                break;
            case 4:
                returnObj = "南";
                break;
            case 5:
                returnObj = "西南";
                break;
            case 6:
                returnObj = "西";
                break;
            case 7:
                returnObj = "西北";
                break;
            case 8:
                returnObj = "北";
                break;
            case 9:
                returnObj = "旋转不定";
                break;
        }
        QLog.d(WeatherInfo.TAG, "WindDirection, code:" + this.mCode + "|name:" + returnObj);
        return returnObj;
    }

    static WindDirection getDefault() {
        return NO_WIND;
    }

    public static WindDirection mapCodeToValue(int code) {
        // A linear scan over a fresh values() array on each call; since codes are unique, at most
        // one constant matches.
        for (WindDirection item : values()) {
            if (code == item.getCode()) {
                return item;
            }
        }
        return getDefault();
    }
}
