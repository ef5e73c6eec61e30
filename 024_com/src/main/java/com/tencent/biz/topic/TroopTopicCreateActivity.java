/*
 * Composes and publishes a new topic for one troop on top of the generic edit-info screen.
 * launchCreateWithText starts the screen with intent extras that set up the editor, and initData
 * checks the troop and logs the exposure. The right button runs the throttle, network and content
 * checks, then hands normalized text to the topic manager together with publishObserver and shows
 * a progress dialog. onPublished returns the text to the caller and closes, while onPublishFailed
 * only shows a toast. Static accessors give helper objects holding this activity access to its
 * edit text, result, finishing state and title bar height.
 */
package com.tencent.biz.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EditInfoActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;

import mqq.observer.BusinessObserver;

import unnamed.CreateActivityHandler;
import unnamed.PublishResultObserver;

public class TroopTopicCreateActivity extends EditInfoActivity {
    public QQProgressDialog progressDialog;
    protected static final int REQUEST_CODE_PICK = 1001;
    public static final int EDIT_TYPE_TEXT = 1;
    public static final int MAX_TOPIC_LENGTH = 100;
    public static final int VALUE_5 = 5;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public int fromSource;
    public String lastTopicText;
    public String troopUin;
    public Handler handler;
    BusinessObserver publishObserver;
    public static final String SCENE_PRODUCT_URL = "http://help.example/touch/scene_product.html?scene_id=406";

    public TroopTopicCreateActivity() {
        // hotpatch class verification marker
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        // Both helpers hold a reference to this activity and are created before any lifecycle
        // callback runs.
        this.handler = new CreateActivityHandler(this);
        this.publishObserver = new PublishResultObserver(this);
    }

    /**
     * Starting at 0 means the first click always passes the throttle.
     */
    long lastClickTime = 0;

    /**
     * Static bridges let helper classes reach the inherited editText and the private super-call
     * wrappers at the bottom of this class.
     */
    public static EditText getEditText(TroopTopicCreateActivity activity) {
        return activity.editText;
    }

    public static void setActivityResult(TroopTopicCreateActivity activity, int resultCode, Intent data) {
        activity.superSetResult(resultCode, data);
    }

    public static boolean isActivityFinishing(TroopTopicCreateActivity activity) {
        return activity.superIsFinishing();
    }

    public static int titleBarHeightOf(TroopTopicCreateActivity activity) {
        return activity.superGetTitleBarHeight();
    }

    @Override
    public void finish() {
        super.finish();
        // Slides the screen down on close, mirroring the slide-up used when it is launched.
        overridePendingTransition(R.anim.activity_stable, R.anim.slide_out_down);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        this.troopUin = intent.getStringExtra("troopUin");
        if (TextUtils.isEmpty(this.troopUin)) {
            finish();
            return;
        }
        TroopInfo troopInfo = ((TroopManager) this.app.getManager(51)).getTroopInfo(this.troopUin);
        if (troopInfo == null) {
            finish();
            return;
        }
        this.fromSource = intent.getIntExtra("from", 5);
        if (this.fromSource == 3) {
            TroopTopicUtils.reportGroupTopic(this.app, "Grp_aio", "Clk_bubble", this.troopUin, "");
        }
        TroopTopicUtils.reportGroupTopic(this.app, "pub_topic", "exp", this.troopUin, new StringBuilder().append("").append(this.fromSource).toString());
    }

    @Override
    public void onRightBtnClick() {
        // Ignores clicks within 2500 ms of the last accepted one; for example, clicks at t=1000
        // and t=3000 leave the second ignored, since 2000 < 2500. The timestamp is updated before
        // the network check, so an offline tap also starts the wait.
        if (System.currentTimeMillis() - this.lastClickTime < 2500) {
            return;
        }
        this.lastClickTime = System.currentTimeMillis();
        if (!NetworkUtil.isNetworkAvailable(this.app.getApplication().getApplicationContext())) {
            QQToast.makeText(this, 1, R.string.network_not_available, 0).showAtOffset(super.getTitleBarHeight());
            return;
        }
        TroopTopicUtils.reportGroupTopic(this.app, "pub_topic", "Clk_pub", this.troopUin, "");
        TroopTopicMgr topicMgr = (TroopTopicMgr) this.app.getManager(97);
        // Invalid input shows a toast and no dialog. Valid text is normalized before sending and
        // kept in lastTopicText.
        if (isContentValid()) {
            String text = normalizeWhitespace(this.editText.getText().toString());
            this.lastTopicText = text;
            topicMgr.addFeeds(this.troopUin, text, this.publishObserver);
            showProgressDialog();
        }
    }

    /**
     * Checks in order for null, empty, whitespace-only (after removing line breaks, tabs and
     * spaces) and longer than 100 characters. The length test counts the raw text, whitespace
     * included, so "  \n " fails as whitespace-only before length is checked.
     */
    private boolean isContentValid() {
        boolean isValid = false;
        if (this.editText.getText() == null) {
            QQToast.makeText(this, 1, R.string.troop_topic_empty, 0).showAtOffset(super.getTitleBarHeight());
        } else {
            String str = this.editText.getText().toString();
            if (TextUtils.isEmpty(str)) {
                QQToast.makeText(this, 1, R.string.troop_topic_empty, 0).showAtOffset(super.getTitleBarHeight());
            } else if (TextUtils.isEmpty(this.editText.getText().toString().replaceAll("(\r\n|\r|\n|\t)", "").replaceAll("( )+", ""))) {
                QQToast.makeText(this, 1, R.string.troop_topic_empty, 0).showAtOffset(super.getTitleBarHeight());
            } else if (str.length() > 100) {
                QQToast.makeText(this, 1, getString(R.string.troop_topic_too_long), 0).showAtOffset(super.getTitleBarHeight());
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /** The topic went out: the caller hears its text (and troop) and the screen closes. */
    public void onPublished(String text) {
        TroopTopicUtils.reportGroupTopic(this.app, "pub_topic", "pub_suc", this.troopUin, "" + this.fromSource);
        QQToast.makeText(this, 2, R.string.troop_topic_published, 0).show(super.getTitleBarHeight());
        Intent data = new Intent();
        data.putExtra("troopUin", this.troopUin);
        data.putExtra("result", text);
        // setActivityResult routes through the private wrapper that calls super.setResult.
        setActivityResult(this, RESULT_OK, data);
        finish();
    }

    /** The topic did not go out: the text stays for another try. */
    public void onPublishFailed() {
        QQToast.makeText(this, 1, R.string.troop_topic_publish_failed, 0).show(super.getTitleBarHeight());
    }

    /**
     * Opens the editor with no default text.
     */
    public static void launchCreate(Context context, String troopUin, int from) {
        launchCreateWithText(context, troopUin, null, from);
    }

    public static void launchCreateWithText(Context context, String troopUin, CharSequence defaultText, int fromSource) {
        Intent intent = new Intent(context, TroopTopicCreateActivity.class);
        intent.putExtra("troopUin", troopUin);
        intent.putExtra("from", fromSource);
        intent.putExtra("edit_type", 1);
        intent.putExtra("title", "发起话题");
        intent.putExtra("right_btn", "发布");
        if (defaultText != null) {
            // Default text is reduced to plain text with emotions and then has its whitespace
            // normalized, the same as a published topic.
            intent.putExtra("default_text", normalizeWhitespace(TroopTopicUtils.getPlainTextWithEmotions(defaultText)));
        }
        intent.putExtra("max_num", MAX_TOPIC_LENGTH);
        intent.putExtra("canPostNull", false);
        intent.putExtra("support_emotion", false);
        intent.putExtra("full_screen", false);
        intent.putExtra("send_type", 1);
        intent.putExtra("count_type", 1);
        intent.putExtra("default_hint", context.getString(R.string.troop_topic_hint));
        intent.putExtra("link_text", context.getString(R.string.troop_topic_what_is));
        intent.putExtra("left_btn", "取消");
        // Only an Activity context receives a result, under request code 11005, and gets the
        // slide-up animation. Any other context starts the screen without a result.
        if ((context instanceof Activity)) {
            ((Activity) context).startActivityForResult(intent, 11005);
            ((Activity) context).overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stable);
        } else {
            context.startActivity(intent);
        }
    }

    public void showProgressDialog() {
        // The dialog is created once and reused on later publish attempts.
        if (this.progressDialog == null) {
            this.progressDialog = new QQProgressDialog(this, super.getTitleBarHeight());
        }
        this.progressDialog.show();
    }

    /**
     * Turns each CRLF, CR, LF or tab into a space, then collapses runs of spaces. For example,
     * "a\r\n\tb  c" becomes "a  b  c" and then "a b c".
     */
    public static String normalizeWhitespace(String raw) {
        return raw.replaceAll("(\r\n|\r|\n|\t)", " ").replaceAll("( )+", " ");
    }

    @Override
    public void onLinkTextClick() {
        // Opens the help page in the in-app browser when the link text under the editor is tapped.
        Intent i = new Intent(this, QQBrowserActivity.class);
        i.putExtra("url", "http://help.example/touch/scene_product.html?scene_id=406");
        startActivity(i);
    }

    /**
     * Private wrappers around super calls that the static accessors above use.
     */
    private void superSetResult(int resultCode, Intent data) {
        super.setResult(resultCode, data);
    }

    private boolean superIsFinishing() {
        return super.isFinishing();
    }

    private int superGetTitleBarHeight() {
        return super.getTitleBarHeight();
    }
}
