/*
 * Detail screen for one entry of LogToolsUtils.logList, a list of maps that describe a network or
 * message event. onCreate reads the entry's position from the launching intent and calls fillItem.
 * fillItem binds every view and fills the basic and connection rows; for message events it calls
 * fillMessageDetails to fill the message table. Any exception during that filling is caught and
 * logged, and whatever was set before it stays on screen.
 */
package com.tencent.mobileqq.debug;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.HashMap;

public class ItemInfoActivity extends Activity
{
    private TextView titleText;
    private TextView netSendTimeView;   //发送请求时间
    private TextView statusView;        //网络状况
    private TextView costTimeView;      //响应时间
    private TextView signalView;        //信号特征
    private TextView ssoSeqView;        //sso序列号
    private TextView cmdView;           //一级命令号
    private TableLayout tableLayout;    //消息特征
    private TextView msfSendTimeView;   //消息发送时间
    private TextView msfRecvTimeView;   //消息接收时间
    private TextView uinseqView;        //消息序列号
    private TextView friendUinView;     //消息好友UIN
    private TextView istroopView;       //istroop
    private TextView messageView;       //消息内容
    private TextView replyCodeView;     //消息回包

    /**
     * Codes compared against the entry's netStatus value in fillItem; any other value leaves the
     * status text as the layout has it.
     */
    static final int NETNORM = 0;   //网络正常情况
    static final int MASGSENDDATA = 1;  //消息发送状况
    static final int MASGSENDFAIL = 2;  //消息发送失败状况
    static final int NETBREAK = 3;      //断网状况
    static final int NETAGAIN = 4;      //重新联网状况

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int itemPosition;
        Bundle bundle = getIntent().getExtras();
        setContentView(R.layout.debug_item_info);
        // The intent must carry extras, because getInt runs outside the try. If no int is stored
        // under this key, getInt yields 0, which selects the first log entry.
        itemPosition =bundle.getInt("itemPostion");
        //填充主体
        try
        {
            // Catches anything fillItem throws and only logs it, for example an out-of-range
            // position, a missing value unboxed to int, or a non-numeric istroop.
            fillItem(itemPosition);
        } catch (Exception e)
        {
            Log.d("--analysisTool--", "--initTable--" + e.toString());
        }
    }

    /**
     * Copies string values from the entry into the message table. The map must hold Strings under
     * these keys, or the casts throw.
     */
    private void fillMessageDetails(HashMap _list)
    {
        // fillItem hides the table first, so this call is what shows it; that happens only for
        // statuses 1 and 2.
        tableLayout.setVisibility(View.VISIBLE);
        msfSendTimeView.setText((String) _list.get("msfSendTime"));
        friendUinView.setText((String) _list.get("friendUin"));
        uinseqView.setText((String) _list.get("uinseq"));
        messageView.setText((String) _list.get("message"));
        // istroop is parsed as an integer and mapped to a fixed label. A listed code such as 1001
        // gets its label, while an unlisted one such as 7 is shown as the raw string; a null or
        // non-numeric value throws NumberFormatException.
        switch (Integer.parseInt((String) _list.get("istroop")))
        {
            case 0:
                istroopView.setText("好友会话");
                break;
            case 1:
                istroopView.setText("群会话");
                break;
            case 2:
                istroopView.setText("群陌生人会话");
                break;
            case 1000:
                istroopView.setText("群成员会话");
                break;
            case 1001:
                istroopView.setText("附近人会话");
                break;
            case 1003:
                istroopView.setText("陌生人会话");
                break;
            case 1004:
                istroopView.setText("多人聊天陌生人会话");
                break;
            case 1010:
                istroopView.setText("约会临时会话");
                break;
            case 3000:
                istroopView.setText("多人聊天会话");
                break;
            default:
                istroopView.setText((String) _list.get("istroop"));
                break;
        }
    }

    private void fillItem(int item)
    {
        // With no log list, no view is bound or filled, and the layout keeps its default content.
        if (LogToolsUtils.logList != null)
        {
            HashMap logItem = (HashMap) LogToolsUtils.logList.get(item);
            // 绑定所有视图

            //基本情况
            titleText = (TextView) findViewById(R.id.item_state_text);
            netSendTimeView = (TextView) findViewById(R.id.item_sendNetTime_text1);
            statusView = (TextView) findViewById(R.id.item_net_state_text2);
            //链接特征
            costTimeView = (TextView) findViewById(R.id.item_cost_time_view);
            signalView = (TextView) findViewById(R.id.item_signal_view);
            ssoSeqView = (TextView) findViewById(R.id.item_ssoseq_view);
            //协议特征
            cmdView = (TextView) findViewById(R.id.item_cmd_text);
            //消息特征
            tableLayout = (TableLayout) findViewById(R.id.item_msg_state_tab);
            msfSendTimeView = (TextView) findViewById(R.id.msf_send_view);
            msfRecvTimeView = (TextView) findViewById(R.id.msf_recv_view);
            uinseqView = (TextView) findViewById(R.id.uinseq_view);
            friendUinView = (TextView) findViewById(R.id.friend_uin_view);
            istroopView = (TextView) findViewById(R.id.istroop_view);
            messageView = (TextView) findViewById(R.id.message_view);
            replyCodeView = (TextView) findViewById(R.id.replyCode_view);

            // 绑定表格
            tableLayout.setVisibility(View.GONE);
            // 设置所有的标题
            titleText.setText(LogToolsUtils.unusedText); // the analysed date, which the main screen keeps under this name
            //基本状况
            netSendTimeView.setText((String) logItem.get("netSendTime"));
                //统一视作无效值
            costTimeView.setText("--");
            // The connection and command rows start as -- and keep it unless the network-normal
            // branch overwrites them.
            signalView.setText("--");
            ssoSeqView.setText("--");
            cmdView.setText("--");
            // Unboxing a missing netStatus throws, and the catch in onCreate logs it.
            int status = (Integer) logItem.get("netStatus");

            //根据状况完善内容
            if (status == NETNORM || status == MASGSENDDATA)
            {
                statusView.setText("网络正常");
                //链接信息
                int signalStrengthDbm = (Integer) logItem.get("signalStrength");
                // -1 means the strength is unknown, and values of 0 and up are shown in asu. Any
                // other negative value, such as -5, skips both branches, so cost time and signal
                // stay --.
                if (signalStrengthDbm == -1)
                {
                    costTimeView.setText((Integer.toString((Integer) logItem.get("costTime"))) + " ms");
                    signalView.setText("信号强度未知");
                } else if (signalStrengthDbm >= 0)
                {
                    costTimeView.setText((Integer.toString((Integer) logItem.get("costTime"))) + " ms");
                    signalView.setText(Integer.toString(signalStrengthDbm) + " asu");
                }
                ssoSeqView.setText((String) logItem.get("ssoSeq"));
                cmdView.setText((String) logItem.get("cmd"));
                //信息
                if (status==MASGSENDDATA)
                {
                    //填充主体数据
                    fillMessageDetails(logItem);
                    //补充信息
                    msfRecvTimeView.setText((String) logItem.get("msfRecvTime"));
                    replyCodeView.setText((String) logItem.get("replyCode"));
                }
            }else if (status==MASGSENDFAIL)
            {
                // Status 2 fills only the shared message fields; receive time and reply code,
                // which status 1 fills above, keep their laid-out text.
                statusView.setText("消息发送失败");
                //填充主体数据
                fillMessageDetails(logItem);

            }else if (status==NETBREAK)
            {
                statusView.setText("网络断开");
                statusView.setTextColor(Color.RED);
            }else if (status==NETAGAIN)
            {
                statusView.setText("重新连网");
                statusView.setTextColor(Color.RED);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity, and the key event is still passed on to the superclass,
        // whose return value is used.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
