/*
 * Shows the full details of one analysis result, chosen by its list position. onCreate reads the
 * position from the intent extras. populateItem then looks up that map in
 * LogToolsUtils.analysisResults and fills the labels by network status: cost, signal, sequence and
 * command for normal and success, and the hidden message table through showMessageDetails for
 * success and send failure. Any exception while filling is logged in onCreate and leaves the
 * remaining labels at their layout text or "--".
 */
package com.tencent.mobileqq.analysistools;

import static com.tencent.mobileqq.analysistools.LogToolsUtils.*;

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
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.HashMap;

/**
 * 显示各个数据项的详细信息
 *
 */
public class ItemInfoActivity extends Activity {
    private TextView statusLabel;
    private TextView costLabel;
    private TextView signalLabel;
    private TextView ssoSeqLabel;
    private TextView cmdLabel;
    private TextView dateLabel;
    private TextView sendTimeLabel;
    private TextView msfSendTimeLabel;
    private TextView msfRecvTimeLabel;
    private TextView uinseqLabel;
    private TextView friendUinLabel;
    private TextView sessionTypeLabel;
    private TextView messageLabel;
    private TextView replyCodeLabel;
    private TableLayout infoTable;

    public ItemInfoActivity() {
        // 读取热补丁校验标记
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is called outside the try, so the launching intent must carry extras. A
        // missing ITEM_POSITION_KEY gives position 0, which is Bundle.getInt's default.
        Bundle bundle = this.getIntent().getExtras();
        setContentView(R.layout.item_info);
        int itemIndex = bundle.getInt(ITEM_POSITION_KEY);
        try
        {
            populateItem(itemIndex);
        }
        catch (Exception e)
        {
            Log.d(LOG_TAG, "--initTable--" + e.toString());
        }
    }

    /**
     * 显示消息的详细信息
     */
    private void showMessageDetails(HashMap data) {
        // The table is made visible before it is filled, so a parse failure below still leaves it
        // shown with the fields set so far.
        infoTable.setVisibility(View.VISIBLE);
        msfSendTimeLabel.setText((String)data.get(MSF_SEND_TIME_KEY));
        friendUinLabel.setText((String)data.get(FRIEND_UIN_KEY));
        uinseqLabel.setText((String)data.get(UIN_SEQ_KEY));			
        messageLabel.setText((String)data.get(MESSAGE_KEY));
        // The session type is stored as a string, so non-numeric text throws
        // NumberFormatException. That exception is caught in onCreate, and the session type label
        // stays unset.
        int istroop = Integer.parseInt((String)data.get(ISTROOP_KEY));
        // Cases 1000 to 3000 equal the SESSION_* constants in LogToolsUtils; 0, 1 and 2 have no
        // constant there.
        switch (istroop)
        {
        case 0:
            sessionTypeLabel.setText("好友会话");
            break;
        case 1:
            sessionTypeLabel.setText("群会话");
            break;
        case 2:
            sessionTypeLabel.setText("群陌生人会话");
            break;
        case 3000:
            sessionTypeLabel.setText("讨论组会话");
            break;
        case 1000:
            sessionTypeLabel.setText("群成员会话");
            break;
        case 1001:
            sessionTypeLabel.setText("附近人会话");
            break;
        case 1003:
            sessionTypeLabel.setText("陌生人会话");
            break;
        case 1004:
            sessionTypeLabel.setText("讨论组陌生人会话");
            break;
        case 1010:
            sessionTypeLabel.setText("约会临时会话");
            break;
        default:
            // Unknown codes show the raw stored text, e.g. "42" appears as is.
            sessionTypeLabel.setText((String)data.get(ISTROOP_KEY));
            break;
        }
    }
    
    private void populateItem(int itemIndex)
    {
        // With no shared results, the screen keeps its layout defaults.
        if(LogToolsUtils.analysisResults != null)
        {
            // A position outside the list throws IndexOutOfBoundsException before any label is
            // bound, and onCreate logs it.
            HashMap data = (HashMap)LogToolsUtils.analysisResults.get(itemIndex);
            dateLabel = (TextView)findViewById(R.id.textView_date);
            sendTimeLabel = (TextView)findViewById(R.id.textView_netSendTime);
            statusLabel = (TextView)findViewById(R.id.textView_netstatus);
            costLabel = (TextView)findViewById(R.id.textView_costTime);
            signalLabel = (TextView)findViewById(R.id.textView_signalStrength);
            ssoSeqLabel = (TextView)findViewById(R.id.textView_ssoSeq);
            cmdLabel = (TextView)findViewById(R.id.textView_CMD);
            msfSendTimeLabel = (TextView)findViewById(R.id.textView_MSFSendTime);
            msfRecvTimeLabel = (TextView)findViewById(R.id.textView_MSFRecvTime);
            uinseqLabel = (TextView)findViewById(R.id.textView_UINSeq);
            friendUinLabel = (TextView)findViewById(R.id.textView_FriendUIN);
            sessionTypeLabel = (TextView)findViewById(R.id.textView_SessionType);
            messageLabel = (TextView)findViewById(R.id.textView_Message);
            replyCodeLabel = (TextView)findViewById(R.id.textView_ReplyCode);
            infoTable = (TableLayout)findViewById(R.id.tableLayout_fullInfo);
            // Hidden by default; only the success and send-failed statuses reveal it.
            infoTable.setVisibility(View.GONE);
            
            // The date is the one last entered on the main screen, not a value read from the item.
            dateLabel.setText(LogToolsUtils.analysisDate);
            sendTimeLabel.setText((String)data.get(NET_SEND_TIME_KEY));
            
            /* 先初始化下面的4个项目 */
            costLabel.setText("--");
            signalLabel.setText("--");
            ssoSeqLabel.setText("--");
            cmdLabel.setText("--");
            /* --初始化结束-- */
            
            int netStatus = (Integer)data.get(NET_STATUS_KEY);
            // Unboxing throws if the status is missing. For a status outside 0 to 4, the status
            // label keeps its layout text.
            switch (netStatus)
            {
            case NET_STATUS_NORMAL:
            case NET_STATUS_SUCCESS:
                statusLabel.setText("网络正常");
                int signalStrength = (Integer)data.get(SIGNAL_STRENGTH_KEY);
                // SIGNAL_UNKNOWN (-1) still shows the cost. Other negatives, such as VALUE_INVALID
                // (-2), leave both cost and signal at "--".
                if (signalStrength == SIGNAL_UNKNOWN)
                {
                    costLabel.setText(Integer.toString((Integer)data.get(COST_TIME_KEY)) + " ms");
                    signalLabel.setText("信号强度未知");
                }
                else if (signalStrength >= 0)
                {
                    costLabel.setText(Integer.toString((Integer)data.get(COST_TIME_KEY)) + " ms");
                    signalLabel.setText(Integer.toString(signalStrength) + " asu");
                }
                ssoSeqLabel.setText((String)data.get(SSO_SEQ_KEY));
                cmdLabel.setText((String)data.get(CMD_KEY));
                // Success adds the message details, receive time and reply code. NET_STATUS_NORMAL
                // stops at sequence and command.
                if (netStatus == NET_STATUS_SUCCESS)
                {
                    showMessageDetails(data);
                    msfRecvTimeLabel.setText((String)data.get(MSF_RECV_TIME_KEY));
                    replyCodeLabel.setText((String)data.get(REPLY_CODE_KEY));
                }
                break;
            case NET_STATUS_SEND_FAILED:
                statusLabel.setText("消息发送失败");
                showMessageDetails(data);
                break;
            case NET_STATUS_DISCONNECTED:
                statusLabel.setText("网络断开");
                // Red text marks a connection loss; the detail table stays hidden.
                statusLabel.setTextColor(Color.RED);
                break;
            case NET_STATUS_RECONNECTING:
                statusLabel.setText("重新连网");
                statusLabel.setTextColor(Color.RED);
                break;
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Finishes explicitly, then still passes the key on to the superclass.
            ItemInfoActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
