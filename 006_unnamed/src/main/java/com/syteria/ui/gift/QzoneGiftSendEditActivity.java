/*
 * Lets the user write an optional wish for one chosen gift and send it back to a single recipient.
 * The intent extras supply the recipient, the gift and a back id; the gift's remark becomes the
 * first wish text. A preview and an inline editor share the same place on screen, and only one is
 * visible at a time. wishText keeps the two in step: showEditor loads it into the editor and
 * hideEditor writes the editor's text back. submitGift fills a SendGift and passes it to
 * QzoneGiftService, and handleMessage reports the reply with a toast.
 */
package com.syteria.ui.gift;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.gift.QzoneGiftService;
import com.syteria.business.result.QZoneResult;
import com.syteria.model.gift.GiftItem;
import com.syteria.model.gift.SendGift;
import com.syteria.util.ToolUtils;
import com.syteria.view.GiftEditor;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;

import unnamed.GiftSendEditClickListener;
import unnamed.GiftSendEditCloseListener;
import unnamed.GiftSendEditTouchListener;
import unnamed.GiftSendSubmitListener;
import unnamed.GiftWishLengthFilter;

public class QzoneGiftSendEditActivity extends QZoneTitleBarActivity
  implements EditorController
{
  public static final String INTENT_GIFT_INFORL = "gift_INFOR";
  public static final String INTENT_KEY_UIN = "gift_uin";
  public static final String INTENT_KYE_GIFT_BACK_ID = "gift_back_id";
  public static final String INTENT_KYE_NICK_NAME = "gift_nickname";
  private String backId;
  private CheckBox anonymousBox;
  private final int maxLength = 60;
  private TextView nickNameView;
  public View editorView;
  public GiftEditor giftEditor;
  private TextView contentView;
  private GiftItem giftItem;
  private AsyncImageView giftImage;
  /**
   * Length filter applied to giftEditor in initViews, built with a limit of 60.
   */
  private InputFilter[] inputFilters = { new GiftWishLengthFilter(this, 60) };
  private String nickName;
  private String imageUrl;
  private String wishText;
  private View previewView;
  /**
   * One SendGift instance is kept for the activity's lifetime and overwritten field by field on
   * each submit.
   */
  private SendGift sendGift = new SendGift();
  private long receiverUin;

  /**
   * Returns true when the editor was open and has now been closed, so the back press is used up.
   * Otherwise it sets result 0 (RESULT_CANCELED) and returns false, leaving the base class to
   * handle back.
   */
  private boolean closeEditorIfShown()
  {
    boolean bool = false;
    if (this.editorView.getVisibility() == View.VISIBLE) {
      hideEditor();
      bool = true;
    } else {
      setResult(0);
    }
    return bool;
  }

  private void initViews() {
    this.nickNameView = ((TextView)findViewById(2131298529));
    this.giftImage = ((AsyncImageView)findViewById(2131298517));
    this.anonymousBox = ((CheckBox)findViewById(2131298531));
    this.giftEditor = ((GiftEditor)findViewById(2131298534));
    this.editorView = findViewById(2131298533);
    this.previewView = findViewById(2131298530);
    this.contentView = ((TextView)findViewById(2131298532));
    setTitle("赠送礼物");
    this.giftEditor.setController(this);
    ((DashedLineView)findViewById(2131298524)).setLineHeight(this.contentView.getLineHeight());

    this.contentView.setOnClickListener(new GiftSendEditClickListener(this));
    findViewById(2131298528).setOnTouchListener(new GiftSendEditTouchListener(this));

    setRightButton(2131493772, new GiftSendSubmitListener(this));
    if (this.leftView != null)
    {
      this.leftView.setOnClickListener(new GiftSendEditCloseListener(this));
    }
    // Filters go onto the editor only; text set through setWishText on the preview is not limited.
    this.giftEditor.setFilters(this.inputFilters);
  }

  private void loadIntentData() {
    Intent intent = getIntent();
    this.receiverUin = intent.getLongExtra("gift_uin", 0L);
    this.nickName = intent.getStringExtra("gift_nickname");
    // A GiftItem extra is required: without one, the picUrl read below throws
    // NullPointerException.
    this.giftItem = ((GiftItem)intent.getParcelableExtra("gift_INFOR"));
    this.backId = intent.getStringExtra("gift_back_id");
    this.imageUrl = this.giftItem.picUrl;
    this.wishText = this.giftItem.remark;
    setWishText(this.giftItem.remark);
    this.giftImage.setAsyncImage(this.imageUrl);
    this.nickNameView.setText(this.nickName);
  }

  private void setWishText(String text) {
    this.wishText = text;
    // A null wish is shown as an empty string in the preview.
    this.contentView.setText(this.wishText != null ? this.wishText : "");
  }

  @Override
  public boolean hasContent() {
    // Open editor means its text is the newest wish; submitGift uses this to choose between the
    // editor text and wishText.
    if (this.editorView.getVisibility() == View.VISIBLE) {
      return true;
    }
    return false;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == 1000004) {
      QZoneResult result = QZoneResult.unpack(message);
      // A null result is reported as a failure, the same as an unsuccessful one.
      if (result != null) {
        if (result.isSucceed())
          toast("赠送成功");
        else
          toast("赠送失败");
      } else {
        toast("赠送失败");
      }
    }
  }

  @Override
  protected boolean shouldInterceptBack()
  {
    boolean bool = closeEditorIfShown();
    if (!bool) {
      bool = super.shouldInterceptBack();
    }
    return bool;
  }

  @Override
  public boolean handleBack()
  {
    boolean bool = closeEditorIfShown();
    if (!bool) {
      bool = super.handleBack();
    }
    return bool;
  }

  @Override
  public void clear()
  {
    // Closing the editor also saves its text into wishText, so clearing keeps what was typed.
    hideEditor();
  }

  public final void showEditor()
  {
    // INVISIBLE rather than GONE keeps the preview's layout space while the editor is shown.
    this.previewView.setVisibility(View.INVISIBLE);
    this.editorView.setVisibility(View.VISIBLE);
    this.giftEditor.setText(this.wishText != null ? this.wishText : "");
    // Puts the cursor after the last character; for the wish "Hi" the selection is 2.
    this.giftEditor.setSelection(this.giftEditor.getText().toString().length());
    ToolUtils.showSoftKeyBroad(this, this.giftEditor);
  }

  public final void hideEditor()
  {
    this.previewView.setVisibility(View.VISIBLE);
    this.editorView.setVisibility(View.INVISIBLE);
    // Edits are kept however the editor closes, whether by back, the close button or clear().
    setWishText(this.giftEditor.getText().toString());
    ToolUtils.hideSoftKeyBroad(this, this.giftEditor);
  }

  public final void submitGift()
  {
    ArrayList<Long> receiverUins = new ArrayList<>();
    // The recipient list always holds exactly one uin, the one from the intent, which may be 0.
    receiverUins.add(Long.valueOf(this.receiverUin));
    this.sendGift.isAnonymous = isAnonymous();
    this.sendGift.receiverUins = receiverUins;
    if (hasContent())
      this.sendGift.message = this.giftEditor.getText().toString();
    else {
      this.sendGift.message = (this.wishText != null ? this.wishText : "");
    }

    this.sendGift.backId = this.backId;
    // Every send from this screen is marked as a gift back, with gift type 1 and the back id from
    // the intent.
    this.sendGift.isGiftBack = true;
    this.sendGift.giftId = this.giftItem.itemId;
    this.sendGift.giftType = 1;
    ToolUtils.hideSoftKeyBroad(this, this.giftEditor);
    // The reply is delivered to handleMessage as message 1000004 through getHandler().
    QzoneGiftService.getInstance().sendGift(this.sendGift, getHandler());
  }

  private boolean isAnonymous()
  {
    return this.anonymousBox.isChecked();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903595);
    // initViews must run first, since loadIntentData writes into the views it looks up.
    initViews();
    loadIntentData();
  }
}
