/*
 * Holds only compile-time constants: int codes running from 3 to 59 plus 111, and three-character
 * String codes. There is no state and there are no methods, so no call order applies, and callers
 * read the fields directly. Every field is static final and set from a literal, so Java copies
 * each value into the classes that use it when they are compiled. Changing a value here therefore
 * takes effect only after those classes are recompiled as well.
 */
package com.tool.model;

/**
 * The class keeps the implicit public constructor, so it can be instantiated, but an instance
 * would carry no data of its own because every field is static.
 */
public class VfcHceCode {

    /**
     * CODE_SUCCESS sits at 111, outside the unbroken run from 3 to 59 that the other int codes
     * fill, so it matches none of them. A new code should also avoid every value already used
     * here, because two equal constants used as case labels in one switch would fail to compile.
     */
    public static final int CODE_SUCCESS = 111;

    /**
     * 错误编码
     */
    public static final String ERROR_NETWORK = "001";
    /**
     * These codes are text, not numbers. "002" keeps its leading zeros, so it does not match the
     * String "2" or the int 2. Compare codes with equals on the full string.
     */
    public static final String ERROR_REQUEST = "002";
    /**
     * ERROR_CHECK is a String and CODE_ERROR_CHECK is the int 5, so one cannot stand in for the
     * other. Comparing them with equals returns false, and comparing them with == does not
     * compile.
     */
    public static final String ERROR_CHECK = "003";
    /**
     * The four error codes run from "001" to "004" in order. A new one should keep the same
     * three-digit, zero-padded form so that all codes stay the same length.
     */
    public static final String ERROR_DATA = "004";

    /**
     * RXITLOGON is a String like the error codes above, so it must also be matched as text. Its
     * value lies outside the "001" to "004" run, so it equals none of them.
     */
    public static final String RXITLOGON = "500";

    /**
     * 调用微信查询订单后续
     */
    public static final int CODE_AFTER_WECHATPAY_QUERYORDER = 4;
    /**
     * 错误提示
     */
    public static final int CODE_ERROR = 3;
    /**
     * 错误核对
     */
    public static final int CODE_ERROR_CHECK = 5;
    /**
     * 获取卡片为空
     */
    public static final int CODE_CARD_EMPTY = 6;
    /**
     * 提醒更新主页UI信息
     */
    public static final int CODE_REFRESH_UI_MSG = 7;

    /**
     * 获取验证码
     */
    public static final int CODE_TOOT_PHONE = 8;
    /**
     * 申请卡片验证码获取失败
     */
    public static final int CODE_APPLYCARD_MSG_NULL = 9;
    /**
     * 申请卡片失败
     */
    public static final int CODE_APPLYCARD_GETMSGFAIL = 10;
    /**
     * sdk消费
     */
    public static final int CODE_SDKCONSUME = 11;
    /**
     * sdk申请卡片成功
     */
    public static final int CODE_SDKAPPLYCARD_SUCCESS = 12;
    /**
     * 首页图片
     */
    public static final int CODE_HOMEPAGE_IMAGE = 13;
    /**
     * 虚拟电子卡片查询成功
     */
    public static final int CODE_VFCCARD_QUERY_SUCCESS = 14;
    /**
     * 押金订单查询成功
     */
    public static final int CODE_PLEDGEORDE_QUERY_SUCCESS = 15;
    /**
     * sdk查询卡片成功
     */
    public static final int CODE_SDK_QUERYCARD_SUCCESS = 16;

    /**
     * 消费成功
     */
    public static final int CODE_CONSUME_SUCCESS = 17;

    /**
     * 退押成功
     */
    public static final int CODE_EXIT = 18;

    /**
     * 卡片清除成功
     */
    public static final int CODE_CARD_CLEAN_SUCCESS = 19;
    /**
     * 查询押金订单
     */
    public static final int CODE_APP_QUERY_PLEDGE_ORDER = 20;
    /**
     * 内饮提醒
     */
    public static final int CODE_CONSUME_REMINDER = 21;
    /**
     * 消费的时候，卡片为空
     */
    public static final int CODE_CONSUME_CARD_EMPTY = 22;
    /**
     * 退押时，检测到卡片不存在
     */
    public static final int CODE_CREAT_CARD_EXSIT = 23;
    /**
     * 虚拟卡片更新
     */
    public static final int CODE_VFC_CARD_UPDATE = 24;
    /**
     * sdk新建
     */
    public static final int CODE_SDK_CREATE_CARD = 25;
    /**
     * sdk更新卡片
     */
    public static final int CODE_SDK_UPDATE_CARD = 26;
    /**
     * sdk新建卡片成功
     */
    public static final int CODE_SDK_CREATE_CARD_SUCCESS = 27;
    /***
     * sdk更新卡片成功
     */
    public static final int CODE_SDK_UPDATE_CARD_SUCCESS = 28;
    /**
     * 内饮消费余额不足
     */
    public static final int CODE_CONSUME_BALANCE_ERROR = 29;
    /**
     * 余额为负
     */
    public static final int CODE_CONSUME_BALANCE_OVERDRAFT = 30;

    /**
     * 根据虚拟卡片查询卡片信息
     */
    public static final int CODE_VFCARD_QUERY = 31;
    /**
     * 虚拟卡片数据初始化，配置成功
     */
    public static final int CODE_VFCARD_CREATE_SUCCESS = 32;
    /**
     * 虚拟卡片创建检查
     */
    public static final int CODE_VFCARD_CREATE_CHECK = 33;


    /**
     * 虚拟卡片获取执行
     */
    public static final int CODE_VFCARD_GET = 34;
    /**
     * 虚拟卡片创建需要卡片
     */
    public static final int CODE_VFCARD_CREATE_NEE_CARD_SUCCESS = 35;


    /**
     * 虚拟卡片加载失败
     */
    public static final int CODE_VFCARD_LOAD_FAIL = 36;
    /**
     * 检测过期时，只有一张卡片了，刷新UI
     */
    public static final int CODE_REFRESH_UI = 37;
    /**
     * 检测卡绑定 成功 -1
     */
    public static final int CODE_CHECK_CARD_BIND = 38;

    /**
     * 保存的会进行消费数据，发送给服务器
     */
    public static final int CODE_SEND_CACHE_CONSUME_DATA = 39;
    /**
     * 延迟一下
     */
    public static final int CODE_DELAY = 40;

    /**
     * 绑定成功
     */
    public static final int CODE_BIND_SUCCESS = 41;
    /**
     * 闸机加载成功
     */
    public static final int CODE_LOADINDEX_SUCCESS = 42;

    /**
     * 弹框已存在提示
     */
    public static final int CODE_EXSIT_DIALOG = 43;

    /**
     * 接口请求数据返回出错
     */
    public static final int CODE_INTERFACE_BACK_ERROR = 44;

    /**
     * 卡片存在，需要尝试重新加载
     */
    public static final int CODE_CREATE_RETRY = 45;
    /**
     * 取消进度提示
     */
    public static final int CODE_STOP_PROGRESS = 46;
    /**
     * 创建卡片需要重新加载
     */
    public static final int CODE_CREATE_AGAIN = 47;
    /**
     * 创建卡片失败
     */
    public static final int CODE_CREATE_FAIL = 48;

    /**
     * 申请虚拟卡片
     */
    public static final int CODE_APPLYVFCCARD_REQUEST = 49;

    /**
     * 开始闸机
     */
    public static final int CODE_WAVE_START = 50;
    /**
     * 开始进度
     */
    public static final int CODE_START_PROGRESS = 51;
    /**
     * 闸机异常
     */
    public static final int CODE_EXCEPTIONAL = 52;
    /**
     * 退出登录，清除所有信息
     */
    public static final int CODE_EXCEPTIONAL_LOGOUT = 53;
    /**
     * 第三方登录 地铁 第三方登录
     */
    public static final int CODE_THIRD_LOGIN = 54;

    /**
     * deviceTicket
     */
    public static final int CODE_TICKET =55;

    /**
     * 提醒闸机登录成功界面，刷新卡片
     */
    public static final int CODE_CARD_REFRESH =56;
    /**
     * 开始进行消费
     */
    public static final int CODE_BEGIN_PAY =57;

    /**
     * 数据同步做完，进行数据校验
     */
    public static final int CODE_DATA_SYNCHRONIZE =58;
    /**
     * 数据正常，进行出闸操作
     */
    public static final int CODE_DATA_CHECK =59;
}
