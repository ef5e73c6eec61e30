/*
 * Defines the report log types, each paired with a fixed numeric code that is kept as a byte and
 * read back through getValue.
 */
package com.tencent.huanji.st.report;

public enum LogConst$LogTypeEnum {
    LOG_TYPE_ENUM_USER_ACTION_APP_INVALID(0),
    LOG_TYPE_ENUM_USER_ACTION(6),
    LOG_TYPE_ENUM_USER_ACTION_START_DOWNLOAD(101),
    LOG_TYPE_ENUM_USER_ACTION_PAGE(102),
    LOG_TYPE_ENUM_USER_ACTION_APP(103),
    LOG_TYPE_ENUM_USER_ACTION_SMARTCARD_EXPOSURE(104),
    LOG_TYPE_ENUM_USER_ACTION_TRIGGER_WIFI(105),
    LOG_TYPE_ENUM_USER_ACTION_PUSH(106),
    LOG_TYPE_ENUM_USER_ACTION_PLUGIN(107),
    LOG_TYPE_ENUM_USER_ACTION_FLOATING_WINDOW(108),
    LOG_TYPE_ENUM_USER_ACTION_MGR_CARD(109),
    LOG_TYPE_ENUM_USER_ACTION_H5_NORMAL(110),
    LOG_TYPE_ENUM_USER_ACTION_H5_IMMEDIATELY(111);
    
    private final byte value;

    public byte getValue() {
        return this.value;
    }

    private LogConst$LogTypeEnum(int value) {
        // Narrows the int to a byte; every listed code, 0 to 111, is below 127, so none wraps
        // negative.
        this.value = (byte) value;
    }
}
