/*
 * Converts values between the Priv and RoomRight permission numbers and joins user uins into a
 * comma-separated string. Both methods are static and keep no state.
 */
package com.syteria.commoncode.module.livevideo.util;

import com.syteria.proxy.feedcomponent.model.User;

import java.util.ArrayList;

/**
 * 此工具类用于特殊需求下 Priv和RoomRight权限体系的转换
 */
public class RoomRightUtil {
    /**
     * Maps exactly five Priv values, 1, 4, 16, 64 and 512, to RoomRight 1 through 5 in that order.
     * Any other input falls back to 1, including 0 or a combined value such as 5.
     */
    public static int convertPrivToRoomRight(int nPriv)
    {
        switch (nPriv) {
            case 1:
                return 1;
            case 4:
                return 2;
            case 16:
                return 3;
            case 64:
                return 4;
            case 512:
                return 5;
            default:
                return 1;
        }
    }

    //将List转换为String,用","分开
    public static String getPrivUinListStr(ArrayList<User> list)
    {
        // A null or empty list, or a list with no positive uin, yields the empty string rather
        // than null.
        String str="";
        if(list!=null)
        {
            for(int i=0;i<list.size();i++)
            {
                User value=list.get(i);
                if(value!=null&&value.uin>0)
                {
                    // Null users and non-positive uins are skipped; a comma goes before every
                    // uin after the first, for example
                    // "5,7".
                    if(!str.isEmpty())
                    {
                        str+=",";
                    }
                    str+=value.uin;
                }
            }
        }
        return str;
    }


}
