/*
 * Integer error codes grouped by source: request validation, CGI-internal failures, backend,
 * session and CMEM errors, JSON request errors, CGI argument checks and disk-server errors.
 * Front-end codes are six digits in the 190000s and 199000s, ERR_COLLECTOR_LIST_END is 215000, and
 * disk-server codes are four digits from 1000 to 1123, so the families never overlap. Each value
 * is a compile-time constant that is inlined into the code using it, so changing one requires that
 * code to be recompiled.
 */
package com.tencent.mobileqq.favorites.protocal;

public interface VelneliaConstants$ErrCode {
    /**
     * Request validation codes use 190011 to 190013, but they are declared out of numeric order,
     * with 190012 listed first.
     */
    public static final int ERR_INVALID_CMD = 190012;
    public static final int ERR_INVALID_UIN = 190011;
    public static final int ERR_INVALID_REQ_PARAM = 190013; // 请求包参数错误
    // cgi内部错误码
    public static final int ERR_BUILD_PT_PKG_FAIL = 190030;
    public static final int ERR_BUILD_PROTOBUF_FAIL = 190031;
    public static final int ERR_PARSE_PROTOBUF_FAIL = 190032;
    public static final int ERR_PARSE_HTTP_FAIL = 190033;
    public static final int ERR_PARSE_JSON_FAIL = 190034;
    public static final int ERR_PARSE_XML_FAIL = 190035;
    public static final int ERR_HTTP_STATUS_FAIL = 190036;
    // 后台错误码
    public static final int ERR_SERVER_INTERVAL = 190041;
    public static final int ERR_BACK_SERVER_TIMEOUT = 190042;
    public static final int ERR_BACK_SERVER_CLOSED = 190043;
    
    public static final int ERR_PARSE_BACK_PKG_FAIL = 190044;
    
    /**
     * Distinct from ERR_USER_IN_BLACK_LIST, which has a similar name but the value 190053.
     */
    public static final int ERR_UIN_IN_BLACK_LIST = 190040;
    public static final int ERR_INVALID_APPID = 190039;
    
    /**
     * The CMEM encode and decode pair, 190020 and 190021, lies between the request codes 190011 to
     * 190013 and the CGI-internal run starting at 190030.
     */
    public static final int ERR_DECODE_CMEM_FAIL = 190021;
    public static final int ERR_ENCODE_CMEM_FAIL = 190020;
    
    /**
     * Session, white- and black-list, rate, CMEM key and decryption codes form one unbroken run
     * from 190050 to 190063 across this group and the next two.
     */
    public static final int ERR_SESSION_DEPRIVED = 190050;
    public static final int ERR_SESSION_VERIFY_FAIL = 190051;
    public static final int ERR_USER_NOT_IN_WHITE_LIST = 190052;
    public static final int ERR_USER_IN_BLACK_LIST = 190053;
    public static final int ERR_EXTEND_FREQUENT_LIMIT = 190054;
    public static final int ERR_SERVER_TEMP_UNAVAILABLE = 190055;
    public static final int ERR_CMEM_KEY_NO_EXIST = 190056;
    public static final int ERR_CMEM_KEY_EXPIRED = 190057;
    
    public static final int ERR_CMEM_NO_DATA = 190058;
    public static final int ERR_CMEM_CAS_NO_MATCH = 190059;
    public static final int ERR_CMEM_INVALID_DATA = 190060;
    
    public static final int ERR_INVALID_SIG_TYPE = 190061;
    public static final int ERR_DECRYPT_SIG_FAIL = 190062;
    public static final int ERR_DECRYPT_DATA_FAIL = 190063;
    
    /**
     * This is the only code at 215000, outside every other range, so a check for 1900xx or 1990xx
     * values will not catch it.
     */
    public static final int ERR_COLLECTOR_LIST_END = 215000;
    
    // cgi错误码
    // 调用入参不合法
    public static final int ERR_CGI_INVALID_CALLBACK = 199001;
    public static final int ERR_CGI_INVALID_OP_SOURCE = 199002;
    public static final int ERR_INVALID_DIR_KEY_LEN = 199003;
    public static final int ERR_INVALID_FILE_SHA_LEN = 199004;
    public static final int ERR_INVALID_FILE_MD5_LEN = 199005;
    public static final int ERR_INVALID_DATEIME_FORMAT = 199007;
    public static final int ERR_CGI_INVALID_DOMAIN = 199008;
    public static final int ERR_CGI_INVALID_REFERER = 199009;

    /**
     * JSON request codes 190201 to 190204 have their own values, distinct from the general
     * ERR_INVALID_REQ_PARAM, which is 190013.
     */
    public static final int ERR_JSON_NO_REQ_HEADER = 190201; // req_header
    public static final int ERR_JSON_NO_REQ_BODY = 190202; // req_body
    public static final int ERR_JSON_NO_ELEM = 190203; // 请求包参数不存在
    public static final int ERR_JSON_INVALID_VALUE_TYPE = 190204; // 请求包参数类型不匹配
    
    // 磁盘错误码
    public static final int ERR_DISK_SERVER_ERROR = 1000;
    public static final int ERR_DISK_SERVER_BATCH_EMPTY = 1085;
    public static final int ERR_DISK_SERVER_BATCH_UPPPER_LIMIT = 1086;
    public static final int ERR_DISK_SERVER_FILE_NOT_EXIST = 1020;
    public static final int ERR_DISK_SERVER_DIR_ID_USED = 1021;
    public static final int ERR_DISK_SERVER_UPTODATE = 1018;
    public static final int ERR_DISK_SERVER_FILESIZE_INVAILD = 1070;
    public static final int ERR_DISK_SERVER_DUMP_INCOMP = 1091;
    public static final int ERR_DISK_SERVER_INVALID_MD5 = 1090;
    public static final int ERR_DISK_SERVER_SET_FLAG = 1096;
    public static final int ERR_DISK_SERVER_USER_EXIST = 1103;
    public static final int ERR_DISK_SERVER_NAME_LENGTH = 1080;
    
    /**
     * The SHORURL codes 1067 and 1069 are split by ERR_DISK_SERVER_SHORURL_FLAG, whose value 1068
     * is declared near the end of the list.
     */
    public static final int ERR_DISK_SERVER_SHORURL_RSP = 1067;
    
    public static final int ERR_DISK_SERVER_SHORURL_PACKAGE_SIZE = 1069;
    
    public static final int ERR_DISK_SERVER_OUTLINK_INVALID = 1073;
    
    /**
     * Values from 1110 to 1123 are spread over this block and later lines, and no two constants in
     * the interface share a value.
     */
    public static final int ERR_DISK_SERVER_DST_FOLDER_NOT_EXIST = 1119;
    public static final int ERR_DISK_SERVER_DST_PARENT_FOLDER_NOT_EXIST = 1120;
    public static final int ERR_DISK_SERVER_SRC_PARENT_FOLDER_NOT_EXIST = 1121;
    public static final int ERR_DISK_SERVER_SRC_DST_SAME_NAME = 1122;
    public static final int ERR_DISK_SERVER_FOLDER_DIR_NOT_EXIST = 1117;
    public static final int ERR_DISK_SERVER_PWD_USER_SIG_UNVALID = 1118;
    public static final int ERR_DISK_SERVER_USER_CREATE_FAIL = 1015;
    public static final int ERR_DISK_SERVER_USER_NOT_EXIST = 1016;
    public static final int ERR_DISK_SERVER_INTERNAL_BUSY = 1013;
    public static final int ERR_DISK_SERVER_FILE_OR_DIR_EXIST = 1051;
    
    public static final int ERR_DISK_SERVER_OUTLINKE_TOOLEN = 1066;
    
    public static final int ERR_DISK_SERVER_MD5CHECK = 1074;
    
    public static final int ERR_DISK_SERVER_GET_INDEX_FAIL = 1094;
    
    public static final int ERR_DISK_SERVER_QUERY_ROOT_FOLDER = 1060;
    
    public static final int ERR_DISK_SERVER_DELETE_FILE_SUPERVENE_CONFLICT = 1115;
    
    public static final int ERR_DISK_SERVER_ASN_ENCODE_FAIL = 1102;
    public static final int ERR_DISK_SERVER_FILE_MD5 = 1101;
    public static final int ERR_DISK_SERVER_WY_PREUPLIADBLOB_DECODE_FAIL = 1100;
    public static final int ERR_DISK_SERVER_INVALID_BID = 1098;
    
    /**
     * The remaining disk codes are neither grouped by number nor sorted, so search by value before
     * adding a new code so that none is reused.
     */
    public static final int ERR_DISK_SERVER_CANNOT_DELETE = 1054;
    public static final int ERR_DISK_SERVER_CANNOT_DELETE_NOT_EMPTY_DIR = 1063;
    public static final int ERR_DISK_SERVER_CANNOT_MOVE_FILE = 1056;
    public static final int ERR_DISK_SERVER_CANNOT_MOVE_FOLDER = 1055;
    public static final int ERR_DISK_SERVER_CONT_FILE_DIFFER = 1057;
    public static final int ERR_DISK_SERVER_COPY_INCOMPLETE_FILE = 1064;
    public static final int ERR_DISK_SERVER_COPY_TO_ROOT_FOLDER = 1113;
    public static final int ERR_DISK_SERVER_DELETE_COLLISION = 1058;
    public static final int ERR_DISK_SERVER_DEL_ROOT_FOLDER = 1062;
    public static final int ERR_DISK_SERVER_DOWNFILE_INCOMP = 1052;
    public static final int ERR_DISK_SERVER_FILENAME_INVALID = 1088;
    public static final int ERR_DISK_SERVER_FILE_EXPIRE = 1095;
    public static final int ERR_DISK_SERVER_FILE_SIZE_EXCEED = 1029;
    public static final int ERR_DISK_SERVER_FILE_UPLOAD_COMPLETE = 1022;
    public static final int ERR_DISK_SERVER_FOLDER_CREATE_IN_ROOT = 1116;
    public static final int ERR_DISK_SERVER_FOLDER_NOT_EXIST = 1019;
    public static final int ERR_DISK_SERVER_FORBID_CREATE_DIR_IN_ROOT = 1123;
    public static final int ERR_DISK_SERVER_FORBID_UPLOAD_IN_ROOT = 1027;
    public static final int ERR_DISK_SERVER_INDEX_CNT_EXCEED = 1028;
    public static final int ERR_DISK_SERVER_INVALID_CHAR = 1110;
    public static final int ERR_DISK_SERVER_INVALID_CODE = 1092;
    public static final int ERR_DISK_SERVER_INVALID_DST_VID = 1099;
    public static final int ERR_DISK_SERVER_INVALID_MODIFY_DIR_TIMESTAMP_ERR = 1082;
    public static final int ERR_DISK_SERVER_INVALID_SERVICE_ID = 1093;
    public static final int ERR_DISK_SERVER_INVALID_SOURCE = 1081;
    public static final int ERR_DISK_SERVER_LIMIT_EXCEED_MAX_CAPACITY = 1053;
    public static final int ERR_DISK_SERVER_MAKE_VASKEY = 1084;
    public static final int ERR_DISK_SERVER_MD5CHECK_ILLEGAL = 1076;
    public static final int ERR_DISK_SERVER_MD5CHECK_NOSHA = 1075;
    public static final int ERR_DISK_SERVER_MODIFY_ROOT_FOLDER = 1061;
    public static final int ERR_DISK_SERVER_MODIFY_SYSDIR = 1065;
    public static final int ERR_DISK_SERVER_MOVE_SAME_SRCFOLDER_DSTFOLDER = 1111;
    public static final int ERR_DISK_SERVER_MOVE_TO_ROOT_FOLDER = 1112;
    public static final int ERR_DISK_SERVER_OVERWRITE_COLLISION = 1059;
    public static final int ERR_DISK_SERVER_PARENT_FOLDER_NOT_EXIST = 1026;
    public static final int ERR_DISK_SERVER_PREFOLDER_INDEXCNT_EXCEED = 1083;
    public static final int ERR_DISK_SERVER_PREUPLOADBLOB_DECODE_FAIL = 1097;
    public static final int ERR_DISK_SERVER_SHORURL_FLAG = 1068;
    public static final int ERR_DISK_SERVER_STORE_INDEX_NEED_FIX = 1114;
}
