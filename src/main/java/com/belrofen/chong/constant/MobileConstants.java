package com.belrofen.chong.constant;

import java.util.HashMap;
import java.util.Map;

public class MobileConstants {
    /** The face values the top-up screen offers, mapped to the amount the deal requests send. */
    public static final Map<String, String> faceValueMap = new HashMap<String, String>();
    static {
        faceValueMap.put("30元", "30");
        faceValueMap.put("50元", "50");
        faceValueMap.put("100元", "100");
        faceValueMap.put("300元", "300");
    }
}
