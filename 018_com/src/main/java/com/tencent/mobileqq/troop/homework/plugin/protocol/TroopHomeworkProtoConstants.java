/*
 * Holds the shared names of the homework protocol: bundle keys, each request's numeric type and
 * command name, the full service commands built from those names, and error message texts.
 */
package com.tencent.mobileqq.troop.homework.plugin.protocol;

/**
 * 常量类
 */
public class TroopHomeworkProtoConstants {

    /**
     * Keys for values carried in request and result bundles.
     */
    public static final String KEY_NEED_FB_DETAIL = "needFbDetail";
    public static final String KEY_PAGE_INDEX = "pageIndex";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_DATA_TOTAL = "dataTotal";
    public static final String KEY_PUB_UIN = "pubUin";
    public static final String KEY_TARGET_UIN = "targetUin";
    public static final String KEY_TARGET_STATUS = "targetStatus";

    /**
     * Each type id pairs with the command name below it. The ids 0 to 6 are case labels in
     * TroopHomeworkObserver.onUpdate, so they must stay distinct compile-time constants.
     */
    public static final int TYPE_DETAIL_HW = 0;
    public static final String CMD_DETAIL_HW_NAME = "detailhw";

    public static final int TYPE_QUERY_FEEDBACK = 1;
    public static final String CMD_QUERY_FEEDBACK_NAME = "queryfb";

    public static final int TYPE_DETAIL_FEEDBACK = 2;
    public static final String CMD_DETAIL_FEEDBACK_NAME = "detailfb";

    public static final int TYPE_FEEDBACK = 3;
    public static final String CMD_FEEDBACK_NAME = "feedback";

    public static final int TYPE_ADD_COMMENT = 4;
    public static final String CMD_ADD_COMMENT_NAME = "addcomment";

    public static final int TYPE_MODIFY_COMMENT = 5;
    public static final String CMD_MODIFY_COMMENT_NAME = "modifycomment";

    public static final int TYPE_DEL_COMMENT = 6;
    public static final String CMD_DEL_COMMENT_NAME = "delcomment";

    /**
     * A full service command is the prefix plus a command name: "SHomeworkSvc." + "detailhw" gives
     * "SHomeworkSvc.detailhw". TroopHomeworkServlet uses these strings as keys of its
     * command-to-type map.
     */
    public static final String SERVICE_PREFIX = "SHomeworkSvc.";
    public static final String SVC_DETAIL_HW = SERVICE_PREFIX + CMD_DETAIL_HW_NAME;
    public static final String SVC_QUERY_FEEDBACK = SERVICE_PREFIX + CMD_QUERY_FEEDBACK_NAME;
    public static final String SVC_DETAIL_FEEDBACK = SERVICE_PREFIX + CMD_DETAIL_FEEDBACK_NAME;
    public static final String SVC_FEEDBACK = SERVICE_PREFIX + CMD_FEEDBACK_NAME;
    public static final String SVC_ADD_COMMENT = SERVICE_PREFIX + CMD_ADD_COMMENT_NAME;
    public static final String SVC_MODIFY_COMMENT = SERVICE_PREFIX + CMD_MODIFY_COMMENT_NAME;
    public static final String SVC_DEL_COMMENT = SERVICE_PREFIX + CMD_DEL_COMMENT_NAME;

    /**
     * Error message texts; the page, feedback and status messages below sit apart from these four.
     */
    public static final String ERR_HOMEWORK_NOT_EXIST = "Homework not exist!";
    public static final String ERR_TROOP_CODE_MISMATCH = "Troop code not matched!";
    public static final String ERR_HOMEWORK_ID_MISMATCH = "Homework id not matched!";
    public static final String ERR_NO_RETURN_VALUE = "Body contains no return value!";

    public static final String ERR_PAGE_EXCEED_LIMIT = "Page exceed limits!";
    public static final String ERR_NO_FEEDBACK_NEEDED = "No feedback needed!";
    public static final String ERR_STATUS_MISMATCH = "Status not matched!";

    /**
     * Bundle keys for the error code and message and for the homework and group identifiers.
     */
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";
    public static final String KEY_HW_ID = "hwId";
    public static final String KEY_GROUP_CODE = "groupCode";
}
