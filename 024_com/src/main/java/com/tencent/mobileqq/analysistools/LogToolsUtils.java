/*
 * Holds the constants and shared static state of the log analysis screens. Result maps are keyed
 * by the *_KEY strings. The NET_STATUS_* values 0 to 4 choose how AnalysisResultAdapter and
 * ItemInfoActivity draw each item. The static fields carry data between activities: the result
 * list and screen height read by AnalysisResultActivity and AnalysisResultAdapter, the chosen date
 * read by ItemInfoActivity, and one progress dialog slot used by showProgressDialog and
 * dismissProgressDialog.
 */
package com.tencent.mobileqq.analysistools;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.ArrayList;

/**
 * 日志分析工具使用的常量和单例
 * 
 */
public class LogToolsUtils
{
    public static final int VALUE_INVALID = -2;
    /**
     * Marks a reading with no known strength. ItemInfoActivity shows it as unknown but still shows
     * the cost, unlike VALUE_INVALID.
     */
    public static final int SIGNAL_UNKNOWN = -1;
    /**
     * Cost bar height for timeouts and for disconnected or reconnecting rows. The adapter's log
     * scaling maps 29999 ms to this same 1490.
     */
    public static final int DEFAULT_COST_MS = 1490;
    /**
     * Signal bar value drawn for disconnected and reconnecting rows in AnalysisResultAdapter.
     */
    public static final int DEFAULT_SIGNAL_STRENGTH = 1024;
    public static final int SEQ_NOT_SET = -1;
    public static final int SEQ_ZERO = 0;
    public static final int SEQ_ONE = 1;
    public static final int SEQ_TWO = 2;
    /**
     * Tag used by every Log.d call in these screens.
     */
    public static final String LOG_TAG = "--analysisTool--";
    public static final int  RESULT_CODE_0 = 0;
    public static final int  RESULT_CODE_1 = 1;
    public static final int  RESULT_CODE_2 = 2;
    public static final String SIGNAL_STRENGTH_KEY = "signalStrength";  //Map中信号强度的Key
    public static final String NET_STATUS_KEY = "netStatus";			//Map中网络状态的Key
    public static final String NET_SEND_TIME_KEY = "netSendTime";		//Map中发送时间的Key
    public static final String COST_TIME_KEY = "costTime";				//Map中消耗时间的Key
    public static final String MSF_SEND_TIME_KEY = "msfSendTime"; 
    public static final String MSF_RECV_TIME_KEY = "msfRecvTime";
    public static final String UIN_SEQ_KEY = "uinseq";
    public static final String FRIEND_UIN_KEY = "friendUin";
    public static final String ISTROOP_KEY = "istroop";
    public static final String MESSAGE_KEY = "message";
    public static final String APP_SEQ_KEY = "appSeq";
    public static final String SSO_SEQ_KEY = "ssoSeq";
    public static final String REPLY_CODE_KEY = "replyCode";
    public static final String CMD_KEY = "cmd";
    public static final String IS_PB_MSG_KEY = "isPBMsg";
    /**
     * Intent extra key under which ItemInfoActivity reads the list position of the item to show.
     */
    public static final String ITEM_POSITION_KEY = "itemPostion";
    
    /**
     * 网络连接状态，无异常
     */
    public static final int NET_STATUS_NORMAL = 0;
    
    /**
     * 成功发送信息
     */
    public static final int NET_STATUS_SUCCESS = 1;
    
    /**
     * 消息发送失败
     */
    public static final int NET_STATUS_SEND_FAILED = 2;
    
    /**
     * 网络断开
     */
    public static final int NET_STATUS_DISCONNECTED = 3;
    
    /**
     * 重新连网中
     */
    public static final int NET_STATUS_RECONNECTING = 4;
    /**
     * 会话类型
     */
    public static final int SESSION_GROUP_MEMBER = 1000;
	/**
	 * Session codes that match the literal cases in ItemInfoActivity.showMessageDetails.
	 */
	public static final int SESSION_NEARBY = 1001;
	public static final int SESSION_STRANGER = 1003;
	public static final int SESSION_DISCUSS_STRANGER = 1004;
	public static final int SESSION_DATING_TEMP = 1010;
	public static final int SESSION_DISCUSS = 3000;
   
    /**
     * 日志目录路径
     */
    public static final String LOG_DIR_PATH = "/tencent/msflogs/com/tencent/mobileqq";
    
	/**
	 * 屏幕高度（像素）
	 */
	public static int screenHeight;
	/**
	 * 分析结果
	 */
	public static ArrayList analysisResults = null;
	/**
	 * 分析日期
	 */
	public static String analysisDate;
	/**
	 * 进度提示框
	 */
    public static ProgressDialog progressDialog = null;
    
    /**
     * 当前选中的数据项
     */
    public static int selectedItem = 0;

    static
    {
        // 读取热补丁校验标记
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }
    
    /**
     * 显示Toast信息
     */
    public static void showLongToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    
    /**
     * 显示Toast信息
     */
    public static void showShortToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public static void showProgressDialog(Context context, String title, String msg)
    {
        // Each call replaces the stored reference, so an earlier dialog that was never dismissed
        // can no longer be reached through this class.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        // The dialog is not cancelable, so it closes only when code dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    
    public static ProgressDialog getProgressDialog()
    {
        return progressDialog;
    }
    
    public static void dismissProgressDialog()
    {
        // The field is not cleared after dismissing, so it keeps pointing at the closed dialog
        // until the next showProgressDialog. The null check covers the case where no dialog was
        // ever shown.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}
