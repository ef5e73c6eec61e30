package cooperation.troop_homework.outer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;
import com.tencent.mobileqq.widget.QQToast;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The student's "complete homework" screen, opened from the detail page with homework_id and
 * troop_uin. The typed answer goes out as the feedback's text item; once the server takes it the
 * screen closes with RESULT_OK and the detail page reloads.
 */
public class TroopHWCommitActivity extends TroopHomeworkBaseActivity implements View.OnClickListener {
    /** The feedback status that marks the homework as handed in (the comment page adds a comment to it). */
    public static final int STATUS_COMMITTED = 2;

    private long homeworkId;
    private long troopUin;
    private EditText input;
    private Button commitButton;
    private boolean committing;

    private final TroopHomeworkObserver observer = new TroopHomeworkObserver() {
        @Override
        protected void onFeedback(boolean isSuccess, Object data) {
            onCommitResult(isSuccess, data);
        }
    };

    @Override
    public boolean initData(Bundle bundle) {
        boolean result = super.initData(bundle);
        setContentView(R.layout.qb_troop_homework_commit_activity);
        setTitle(getString(R.string.qb_troop_homework_commit_title));
        homeworkId = getIntent().getLongExtra("homework_id", 0);
        troopUin = getIntent().getLongExtra("troop_uin", 0);
        input = (EditText) findViewById(R.id.commitInput);
        commitButton = (Button) findViewById(R.id.commitButton);
        commitButton.setOnClickListener(this);
        addObserver(observer);
        return result;
    }

    @Override
    public void onCleanup() {
        removeObserver(observer);
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            QQToast.makeText(this, getString(R.string.qb_troop_homework_commit_empty), 0).show();
            return;
        }
        if (committing || appInterface == null) {
            return;
        }
        HWMultiMediaItem textItem = new HWMultiMediaItem();
        textItem.type = 0;
        textItem.content = text;
        textItem.hwId = homeworkId;
        HWCommentItem feedback = new HWCommentItem();
        feedback.hwId = homeworkId;
        feedback.createTimestamp = System.currentTimeMillis() / 1000;
        feedback.multiMediaItemList = new ArrayList();
        feedback.multiMediaItemList.add(textItem);
        TroopHomeworkHandler handler = (TroopHomeworkHandler) appInterface.getBusinessHandler(TroopHomeworkAppInterface.HANDLER_HOMEWORK);
        committing = handler.requestFeedback(homeworkId, troopUin, STATUS_COMMITTED, feedback);
        commitButton.setEnabled(!committing);
    }

    void onCommitResult(boolean isSuccess, Object data) {
        committing = false;
        commitButton.setEnabled(true);
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        int errCode = 0;
        if (data instanceof Object[] && ((Object[]) data).length > 1 && ((Object[]) data)[1] instanceof Bundle) {
            errCode = ((Bundle) ((Object[]) data)[1]).getInt("errCode");
        }
        if (errCode != 0) {
            TroopHomeworkUtils.showErrorTip(new WeakReference(this), errCode, true);
        } else {
            QQToast.makeText(this, getString(R.string.qb_troop_homework_commit_failed), 0).show();
        }
    }
}
