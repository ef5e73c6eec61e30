package com.syteria.commoncode.module.livevideo.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvotec.R;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.widget.FenvoTecDialog;

/**
 * The invitation an invited viewer sees when the host asks them onto the mic: the host's name,
 * and confirm or refuse. Either answer is sent to the host through MicLogic.ack (1 accepts,
 * 0 refuses); closing the dialog any other way refuses too.
 */
public class QzoneConnectLineDialog extends FenvoTecDialog implements View.OnClickListener {
    private final LiveVideoViewController mController;
    private boolean mAnswered;

    /** seq is the invitation's; MicLogic keeps the token the answer needs. */
    public QzoneConnectLineDialog(LiveVideoViewController controller, String seq) {
        super(controller.getShellActivity());
        mController = controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qz_dialog_livevideo_connect_line);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        LiveShowRoomInfo room = mController.getLiveShowRoomInfo();
        String hostName = room != null && room.owner != null ? room.owner.nickname : null;
        TextView name = (TextView) findViewById(R.id.connect_line_content_name_txt);
        if (name != null) {
            name.setText(TextUtils.isEmpty(hostName) ? "主播" : hostName);
        }
        TextView content = (TextView) findViewById(R.id.connect_line_content_txt);
        if (content != null) {
            content.setText("邀请你连麦");
        }
        findViewById(R.id.connect_line_btn_confirm).setOnClickListener(this);
        findViewById(R.id.connect_line_btn_cancel).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            public void onCancel(android.content.DialogInterface dialog) {
                answer(0);
            }
        });
    }

    private void answer(int ack) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        LiveShowRoomInfo room = mController.getLiveShowRoomInfo();
        String hostUid = room != null && room.owner != null ? room.owner.uid : null;
        String myUid = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
        MicLogic.getInstance().ack(myUid, hostUid, ack);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.connect_line_btn_confirm) {
            answer(1);
            dismiss();
        } else if (id == R.id.connect_line_btn_cancel) {
            answer(0);
            dismiss();
        }
    }
}
