/*
 * Lets the user send a book recommendation to a friend as a structured share message. onCreate
 * reads the target uin and the book fields from the intent extras. initViews then fills the friend
 * and sender lines with names cut to 30% of the screen width, seeds the editor with a random
 * template containing the book name, and computes the remaining-length count. Sending checks the
 * network, the text and the limit in that order, builds a GeneralShareMsg whose link and cover
 * URLs come from the book fields, hands it to the message handler and finishes with RESULT_OK.
 * Back finishes with RESULT_CANCELED and a slide transition.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.book.BookEditText;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.structmsg.GeneralShareMsg;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

import unnamed.SendBookTextWatcher;
import unnamed.KeyboardSizeListener;

public class SendBookActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to the editor as its length limit and used for the remaining count in initViews.
     */
    final int maxLength = 120;

    private String logTag = "Q.readcenter.SendBookActivity";
    private View backButton;
    public View sendButton;
    public BookEditText messageEdit;
    public TextView remainingText;
    String defaultMessage;
    public int remainingWords;
    String toUin;
    String bookName;
    String bookId;
    String bookSummary;
    String bookArrayName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_book_layout);

        readIntentExtras();
        initViews();
    }

    /**
     * Runs before initViews, which needs toUin and bookName from these extras.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        this.toUin = b.getString("to_uin");
        this.bookId = b.getString("book_id");
        this.bookName = b.getString("book_name");
        this.bookSummary = b.getString("book_summary");
        this.bookArrayName = b.getString("book_arrayname");
    }

    // 裁剪从效果（写死了数字）
    private String ellipsizeName(String srcStr, TextPaint paint) {
        // A null or empty name gives "". Otherwise the limit is 30% of the screen width, and a
        // wider name keeps a proportional prefix plus "...". Example: a 1080 px screen gives a
        // limit of 324; a 20-character name measuring 648 px keeps 324 * 20 / 648 = 10 characters.
        String resultStr;
        if (TextUtils.isEmpty(srcStr)) {
            resultStr = "";
        } else {
            int maxWidth = (getResources().getDisplayMetrics().widthPixels) * 3 / 10;
            int textWidth = (int) Layout.getDesiredWidth(srcStr, paint);

            if (textWidth > maxWidth) {
                int endIndex = maxWidth * srcStr.length() / textWidth;
                resultStr = srcStr.substring(0, endIndex) + "...";
            } else {
                resultStr = srcStr;
            }
        }

        return resultStr;

    }

    private void initViews() {
        // init friend info (part 1)
        TextView textView = (TextView) findViewById(R.id.friend_info);
        String uin = this.toUin;
        // Falls back to the raw uin when the friend has no nickname.
        String name = this.app.getFriendNickName(this.toUin, false);
        if (TextUtils.isEmpty(name)) {
            name = uin;
        }
        textView.setText(getString(R.string.send_book_text_part_1, ellipsizeName(name, textView.getPaint())));

        // init editable part
        messageEdit = (BookEditText) findViewById(R.id.editable_text);
        messageEdit.setTextLengthLimit(maxLength);
        remainingText = (TextView) findViewById(R.id.remaining_length);
        String[] arrayOfString = getResources().getStringArray(R.array.book_recommend_text_array);
        // Math.random() is below 1, so the index is always between 0 and length - 1. The chosen
        // template is formatted with the book name.
        this.defaultMessage = String.format(arrayOfString[(int) (Math.random() * arrayOfString.length)],
                new Object[] {this.bookName});
        messageEdit.setText(this.defaultMessage);
        // Places the cursor after the seeded text.
        messageEdit.setSelection(this.defaultMessage.length());

        // For positive values, adding 2 before dividing by 3 rounds up; for example a text length
        // of 100 gives (120 - 100 + 2) / 3 = 7.
        remainingWords = (maxLength - messageEdit.getTextLength(this.defaultMessage) + 2) / 3;
        remainingText.setText(remainingWords + "");

        messageEdit.addTextChangedListener(new SendBookTextWatcher(this));

        // SoftInput change listener
        InputMethodRelativeLayout keyboardLayout = (InputMethodRelativeLayout) findViewById(R.id.input_layout);
        keyboardLayout.setOnSizeChangedListenner(new KeyboardSizeListener(this));

        // init load real name
        TextView realNameView = (TextView) findViewById(R.id.real_name);
        // The sender's own nickname, with the current uin as fallback.
        String realName = this.app.getNickName(this.app.getAccount(), true);
        if (TextUtils.isEmpty(realName)) {
            realName = this.app.getCurrentUin();
        }

        realNameView.setText(getString(R.string.send_book_text_part_3, ellipsizeName(realName, realNameView.getPaint())));

        // init send and back buttons
        sendButton = findViewById(R.id.btn_send_book);
        sendButton.setOnClickListener(this);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
    }

    // used to update text
    public void updateInputState(boolean hasInput) {
        // With input, the editor gets the card background and the count is shown; without, the
        // background is transparent and the count is hidden with GONE.
        if (hasInput) {
            messageEdit.setBackgroundResource(R.drawable.qq_card_text_bg);
            remainingText.setVisibility(View.VISIBLE);
        } else {
            messageEdit.setBackgroundColor(Color.TRANSPARENT);
            remainingText.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The back button goes through onBackEvent, so it gives the same result and transition
            // as system back.
            case R.id.btn_back:
                onBackEvent();
                break;
            case R.id.btn_send_book:
                sendBook();
                break;
        }
    }

    /**
     * overridePendingTransition comes after finish, so the slide animation applies to this exit.
     */
    protected boolean onBackEvent() {
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.readcenter_photo_preview_anim_exit_slide_in,
                R.anim.readcenter_photo_preview_anim_exit_slide_out);
        return true;
    }

    private void sendBook() {
        // Without a network only a timeout toast is shown. Empty text returns silently, and a
        // negative remaining count shows the limit toast.
        if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
            QQToast.makeText(getActivity(), getString(R.string.qq_sys_msg_timeout_item), 0).show(getTitleBarHeight());
            return;
        }

        String message = messageEdit.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (remainingWords < 0) { // show toast
            QQToast.makeText(getActivity(), R.string.send_book_exceed_limit, 0).show();
            return;
        }

        // Editing is locked before the message is built and sent.
        messageEdit.setEnabled(false);
        // send
        GeneralShareMsg msg = new GeneralShareMsg();

        msg.serviceId = 13;
        msg.summary = "我在阅读中心送了一本书给你";
        msg.action = "plugin";
        msg.flag = 1;

        // edit text
        String tempMessage = message.replace("&", "/46");

        // from uin
        String fromUin = this.app.getFromUin(this.toUin, 0);
        fromUin = fromUin.replace("&", "/46");

        // Fields are joined with "&". The message had its "&" characters replaced first so it
        // cannot split into extra parameters; the other fields go in unchanged.
        msg.url = "mqqapi://readingcenter/open?" + "src_type=internal&" + "version=1&" + "readtype=10&"
                + "msg=" + tempMessage + "&"
                + "qrbook=" + this.bookArrayName + "&" + "snum=" + this.app.getAccount() + "&" + "id=" + this.bookId
                + "&" + "toUin=" + this.toUin;

        // The first path segment is bookId % 1000 and the id appears twice; for example bookId
        // "123456" gives 456. A bookId that is not a decimal integer throws NumberFormatException
        // from Integer.valueOf here.
        msg.cover = String.format("http://covers.example/cover/%1$d/%2$s/b_%2$s.jpg",
                new Object[] {Integer.valueOf(Integer.valueOf(this.bookId).intValue() % 1000), this.bookId});

        msg.layout = 2;
        msg.title = "好书相送";
        msg.itemSummary = getActivity().getString(R.string.share_book_text_part_2, new Object[] {this.bookName});

        msg.urlDrawableThumbUrl = "阅读中心";
        msg.resultPending = "plugin";
        msg.forwardText = "mqqapi://readingcenter/open?src_type=internal&version=1&" + "destinationPage=bookshelf";
        msg.appId = 100492717L;
        msg.andClause = "http://images.example/app_logo/0";
        // MobileQQService.seq++ passes the current value of the shared static counter and advances
        // it for the next send.
        this.app.getMessageHandler().sendStructMsg(this.toUin, msg, MobileQQService.seq++, null);

        // The success toast is shown after finish, using the activity that is closing.
        setResult(Activity.RESULT_OK);
        finish();
        QQToast.makeText(getActivity(), 2, getString(R.string.send_book_success), 0).show(getTitleBarHeight());
    }
}
