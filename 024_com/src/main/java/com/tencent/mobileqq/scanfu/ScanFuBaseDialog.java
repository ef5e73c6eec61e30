/*
 * A dialog base that stores feedback details and shows a feedback button when asked to. It sends
 * the content once through ScanFuFeedbackManager, shows a toast and hides the button.
 */
package com.tencent.mobileqq.scanfu;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mobileqq.scanfu.activity.ScanFuFeedbackManager;
import com.tencent.mobileqq.widget.QQToast;

public class ScanFuBaseDialog extends Dialog {

    protected Context context;

    protected Button feedbackButton;

    // 反馈相关
    protected String feedbackContent;
    protected String feedbackTitle;
    protected String feedbackCategory;
    protected String feedbackSource;
    protected boolean showFeedbackButton; // 支持展示feedback按钮

    public ScanFuBaseDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * feedbackButton must already be set by a subclass. Passing false leaves the button's
     * visibility unchanged.
     */
    public void setFeedbackInfo(String feedbackContent, String feedbackTitle,
                                String feedbackCategory, String feedbackSource,
                                boolean showFeedbackButton) {
        this.feedbackContent = feedbackContent;
        this.feedbackTitle = feedbackTitle;
        this.feedbackCategory = feedbackCategory;
        this.feedbackSource = feedbackSource;
        this.showFeedbackButton = showFeedbackButton;

        if (showFeedbackButton) {
            feedbackButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns quietly when context is null or the content is empty. feedbackTitle is not sent, and
     * the toast appears right after the async submit starts.
     */
    protected void submitFeedback() {
        if (context == null || TextUtils.isEmpty(feedbackContent)) {
            return;
        }

        ScanFuFeedbackManager feedbackManager = new ScanFuFeedbackManager();
        feedbackManager.submitFeedbackAsync(feedbackContent, feedbackCategory, feedbackSource);
        QQToast.makeText(context, "反馈成功", Toast.LENGTH_SHORT).show();

        // 只上报一次
        feedbackButton.setVisibility(View.GONE);
    }
}
