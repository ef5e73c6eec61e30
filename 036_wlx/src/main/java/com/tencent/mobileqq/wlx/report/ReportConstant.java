/*
 * Gathers the string keys, event names, action names, page ids and control ids used for reporting,
 * plus a reflection helper that reads an int constant by field name. In ModuleEventName, each
 * constant carries the string it stands for, and toString returns that string. Each control id is
 * its page id times 10000 plus an index. For example, page 1001 with index 3 gives 10010003.
 */
package com.tencent.mobileqq.wlx.report;

import java.lang.reflect.Field;

public class ReportConstant {
    /**
     * These hold plain string keys and values. Only their text matters when they are put into a
     * map.
     */
    public static final String KEY_REPORT_ACTID = "actid";
    public static final String KEY_REPORT_DOTID = "dotid";
    public static final String KEY_REPORT_PREPAGEID = "prepageid";
    public static final String KEY_REPORT_CHANNELID = "channelid";
    public static final String KEY_REPORT_CHANNELID_dt = "channelid_dt";
    public static final String KEY_REPORT_PAGEID = "pageid";
    public static final String KEY_REPORT_CITY_NAME = "city";
    public static final String CHANNEL_ID_FROM_DICARD_DT = "1088";
    public static final String CHANNEL_ID_FROM_DICARD_BI = "Our85p00ha00002";


    /**
     *一级事件名称
     */
    public enum ModuleEventName {
        /**
         * toString returns the stored string. So concatenation or String.valueOf on CLICK yields
         * "actQQWlxclick", not "CLICK".
         */
        CLICK("actQQWlxclick"),
        SHOW("actQQWlxshow"),

        OPENSERVICE("openservice"),//打开
        VERIFY("verify"),//验密
        STOP("stopservice"),//停止
        TIMESYNC("timesync"),//时间同步
        NOTICE("notice"),//需求单
        CARDCERT("cardcert"),//实名认证
        TRANSQUERY("transquery"),//交易查询
        SHOWCODE("showcode"),//生成码

        PUSH("push"),//推送
        PLUGINLUNCH("pluginlunch"),//拉起插件
        WLX_COST("wlx_cost"),//宜行通重要点耗时上报
        ENTERIN("wlx_enterin"),//点击宜行通icon
        ENTERSHOWCODEPAGE("wlx_enter_showcode_page"),
        // 进入显示码页面
        GEN_QRCODE("wlx_gen_qrcode"),//第一次请求生成显示码需要的数据
        GEN_QRCODE_SUCCESS("wlx_gen_qrcode_success"),
        LOCATION("actQQWlxLoc"),//位置上报
        WLX_OPEN_FIRST_OPEN("wlx_open_first_open"),
        WLX_OPEN_VERIFYPWD_SUCCESS("wlx_open_verfiypwd_success"),
        /**
         * The sent text is "wlx_open_cgi_success", which is not built from the constant's name.
         * Search for that string when tracing this event.
         */
        WLX_OPEN_OPEN_SUCCESS("wlx_open_cgi_success"),
        OTHER("other");

        private String mEventName;

        /**
         * Each constant passes its event text here, and toString returns it unchanged.
         */
        ModuleEventName(String event) {
            mEventName = event;
        }

        @Override
        public String toString() {
            return mEventName;
        }

    }

    /**
     * Each action is the matching event string plus "_cgi", for example openservice becomes
     * openservice_cgi. Two differ from that pattern: NOTICE's is reqnotice_cgi and TRANSQUERY's is
     * trans_query_cgi.
     */
    public static final String ACTION_NAME_OPEN_CGI = "openservice_cgi";
    public static final String ACTION_NAME_VERIFY_VERIFYCGI = "verify_cgi";
    public static final String ACTION_NAME_STOP_CGI = "stopservice_cgi";
    public static final String ACTION_NAME_TIMESYNC_CGI = "timesync_cgi";
    public static final String ACTION_NAME_REQNOTICE_CGI = "reqnotice_cgi";
    public static final String ACTION_NAME_CARDCERT_CGI = "cardcert_cgi";
    public static final String ACTION_NAME_TRANS_QUERY_CGI = "trans_query_cgi";

    // 关键步骤耗时上报的 action 名称
    public static final String WLX_COST_GEN_QRCODE = "生成二维码耗时";
    /**
     * These values are readable text rather than identifiers. Editing the text changes the value
     * itself.
     */
    public static final String WLX_COST_BIND_CARD = "整个绑卡过程耗时";
    public static final String WLX_COST_VERIFY_PWD = "整个验密过程耗时";
    public static final String WLX_COST_LUNCHPLUGIN_INSTALLED = "拉起插件(插件已安装)";
    public static final String WLX_COST_LUNCHPLUGIN_UNINSTALLED = "拉起插件(插件未安装)";

    public static final String ACTION_NAME_OTHER_COMMOM = "other_common";


    /**
     * Page ids are four-digit numbers starting at 1000. No constant here uses 1003 or 1012 to
     * 1017. Each page id is also the first four digits of its control ids.
     */
    public static final int PAGE_ID_SHOW_CODE = 1000;
    public static final int PAGE_ID_NEED_PAY = 1001;
    public static final int PAGE_ID_NOT_SUPPORT = 1002;
    public static final int PAGE_ID_CITY_SELECT = 1004;
    public static final int PAGE_ID_TREANS_SELECT = 1005;
    public static final int PAGE_ID_SETTING = 1006;
    public static final int PAGE_ID_STOP_SERVICE = 1007;
    public static final int PAGE_ID_PAYSUCCESDETAIL = 1008;
    public static final int PAGE_ID_USERCERT_PAST = 1009;
    public static final int PAGE_ID_NET_ERROR = 1010;
    public static final int PAGE_ID_PAST_USECOUT_DAY = 1011;
    public static final int PAGE_ID_OPEN_CHECK = 1018;

    /*控件ID定定义：
    最高位:1
    次4位：pageid sign
    3-4: op sign
    最后4位：index
    */

    //显示二维码界面控件ID
    public static final int CTRL_ID_SHOW_CODE_CHANGE_CITY = 10000001;//[切换城市]文字控件
    public static final int CTRL_ID_SHOW_CODE_REFRESH_CODE = 10000002;//刷新显示码控件
    public static final int CTRL_ID_SHOW_CODE_SETTING = 10000003;//更多控件
    public static final int CTRL_ID_SHOW_CODE_LEFT_BACK = 10000005;//左上角返回图标

    /**
     * Page 1001 gives 1001 * 10000 + 1 = 10010001 for its first control.
     */
    public static final int CTRL_ID_NEED_PAY_LEFT_BACK = 10010001;//待支付界面左上角返回图标
    public static final int CTRL_ID_NEED_PAY_SETTING = 10010002;//待支付界面设置按钮
    public static final int CTRL_ID_NEED_PAY_QUERY_ORDER = 10010003;//待支付界面查看订单按钮

    public static final int CTRL_ID_NOT_SUPPORT_LEFT_BACK = 10020001;//未开通界面左上角返回图标
    public static final int CTRL_ID_NOT_SUPPORT_SETTING = 10020002;//未开通界面设置按钮
    public static final int CTRL_ID_NOT_SUPPORT_CHANGE_CITY = 10020003;//未开通界面切换城市

    /**
     * Page 1004 with index 1 gives 10040001.
     */
    public static final int CTRL_ID_CITY_SELECT_LEFT_BACK = 10040001;//城市选择界面左上角返回图标

    public static final int CTRL_ID_TREANS_SELECT_SUBWAY = 10050001;//地铁(点击该控件打开地铁乘车界面)
    public static final int CTRL_ID_TREANS_SELECT_BUS = 10050002;//公交(点击该控件打开公交乘车界面)
    public static final int CTRL_ID_TREANS_SELECT_CANCEL = 10050003;//退出(点击该控件关闭当前界面)

    public static final int CTRL_ID_SETTING_RECORD = 10060001;//乘车记录
    public static final int CTRL_ID_SETTING_LINE = 10060002;//切换路线
    public static final int CTRL_ID_SETTING_FAQ = 10060003;//帮助
    public static final int CTRL_ID_SETTING_CANCEL = 10060005;//取消
    /**
     * The index does not follow declaration order: stop is 4 and cancel is 5.
     */
    public static final int CTRL_ID_SETTING_STOP = 10060004;//X天X时X分
    public static final int CTRL_ID_STOP_SERVICE_CANCEL = 10070001;//点击取消返回设置界面
    public static final int CTRL_ID_STOP_SERVICE_STOP = 10070002;//点击停止开通服务
    public static final int CTRL_ID_PAYSUCCESDETAIL_LEFT_BACK = 10080001;//支付成功详情界面左上角返回图标
    public static final int CTRL_ID_PAYSUCCESDETAIL_TEL = 10080004;//乘车异常提示框客服电话联系

    public static final int CTRL_ID_USERCERT_PAST_CANCEL = 10090001;//用户实名认证过期界面-取消
    public static final int CTRL_ID_USERCERT_PAST_VERIFY = 10090002;//用户实名认证过期界面-立即认证

    /**
     * Page 1011 gives the prefix 1011, so the ids are 10110001 and 10110002.
     */
    public static final int CTRL_ID_PAST_USECOUT_DAY_CANCEL = 10110001;//乘车码过期按钮
    public static final int CTRL_ID_PAST_USECOUT_DAY_FAQ = 10110002;//乘车码过期FAQ

    /**
     * Page 1018 with indexes 1 to 4 gives 10180001 to 10180004.
     */
    public static final int CTRL_ID_OPEN_CHECK_LUNCH_CHEKPSW = 10180001;//验密界面-启用乘车码
    public static final int CTRL_ID_OPEN_CHECK_LUNCH_CHEKPSWSUCCESS = 10180002;//验密界面-启用乘车码验密成功
    public static final int CTRL_ID_OPEN_CHECK_LUNCH_BINDCARD = 10180003;//验密界面-启用乘车码绑定银行卡
    public static final int CTRL_ID_OPEN_CHECK_LUNCH_BINDCARDSUCESS = 10180004;//验密界面-启用乘车码绑定银行卡成功

    /**
     * Looks up a field declared directly on cz, so inherited fields are not found. The field's
     * value is read, turned into text, and parsed as an int. Every failure path returns 0: a null
     * class, an unknown or inaccessible name, a null value, or text that is not an int. For
     * example, (ReportConstant.class, "PAGE_ID_SETTING") returns 1006, while "KEY_REPORT_ACTID"
     * holds "actid" and returns 0.
     */
    public static int getStaticFieldValue(Class<?> cz, String fieldName) {
        int result = 0;
        try {
            if (cz != null) {
                Object obj = null;
                Field field = cz.getDeclaredField(fieldName);
                if (field != null) {
                    // get(null) works only for static fields. An instance field throws
                    // NullPointerException, which the generic catch turns into 0.
                    obj = field.get(null);
                }
                if (obj != null) {
                    // Numeric text parses, so CHANNEL_ID_FROM_DICARD_DT, holding "1088", gives
                    // 1088. Non-numeric text throws NumberFormatException and result stays 0.
                    result = Integer.parseInt(String.valueOf(obj));
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
