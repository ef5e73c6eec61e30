/*
 * Holds everything a tips dialog needs: texts, button labels and actions, layout numbers,
 * callbacks and extras. An instance comes from a server JSON reply through the two-argument
 * constructor, which fills the text fields after substituting placeholders from a bundle. It can
 * also come from CommonDialogBuilder, whose build copies the builder's fields across. The shared
 * replacePlaceholders swaps a fixed set of ${...} markers for bundle values. The nested callback
 * interfaces let a caller handle dismiss and button clicks under either of two method names.
 */
package com.tencent.mobileqq.wlx.tips;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class CommonDialog
{
  public int retCode;
  public int modelId;
  public String title;
  public String titlePic;
  public String firstContent;
  public int firstContentTextAlign;
  public int firstContentTextSize;
  public String secondContent;
  public int secondContentAlign;
  public int secondContentTextSize;
  public String leftButtonText;
  public String leftButtonAction;
  public String rightButtonText;
  public String rightButtonAction;
  /**
   * Starts as an empty bundle, so callers can put values without a null check; the builder's build
   * replaces it with the builder's own bundle object.
   */
  public Bundle extras = new Bundle();
  /**
   * The bundle used for placeholder substitution; only the JSON constructor sets it, and it stays
   * null otherwise.
   */
  public Bundle placeholderArgs = null;
  public int displayType;
  public CommonDialog.DialogClickCallback leftButtonListener;
  public CommonDialog.DialogRightClickCallback rightButtonListener;
  public boolean cancelable;
  public TipsExtra extra;
  public CommonDialog.ServerResultPageListener dismissListener;
  public String dismissAction;
  /** The code the caller gives the dialog; kept with it. */
  public int requestCode;
  /** The time in ms the caller gives the dialog; kept with it. */
  public int timeout;

  public CommonDialog()
  {
  }

  /**
   * A null json leaves every field at its default. Otherwise missing numbers read as 0, missing
   * strings as empty, and cancelable as false. Texts and button actions pass through
   * replacePlaceholders, while titleprepic and the size and alignment numbers are stored as read.
   */
  public CommonDialog(JSONObject json, Bundle sp)
  {
    if (json != null) {
      this.retCode = json.optInt("retcode");
      this.modelId = json.optInt("modelid");
      this.cancelable = json.optBoolean("cancelable", false);
      this.placeholderArgs = sp;
      JSONObject tipsinfo = json.optJSONObject("tipsinfo");
      this.title = replacePlaceholders(tipsinfo.optString("title"), sp);
      this.titlePic = tipsinfo.optString("titleprepic");
      this.firstContent = replacePlaceholders(tipsinfo.optString("firstcontent"), sp);
      this.firstContentTextSize = tipsinfo.optInt("firstcontent_textsize");
      this.firstContentTextAlign = tipsinfo.optInt("firstcontent_textalign");
      this.secondContent = replacePlaceholders(tipsinfo.optString("secondcontent"), sp);
      this.secondContentTextSize = tipsinfo.optInt("secondcontent_textsize");
      this.secondContentAlign = tipsinfo.optInt("secondcontent_align");
      JSONObject leftbutton = tipsinfo.optJSONObject("leftbutton");
      // When a button block is absent, that button's text and action stay null.
      if (leftbutton != null) {
        this.leftButtonText = replacePlaceholders(leftbutton.optString("text"), sp);
        this.leftButtonAction = replacePlaceholders(leftbutton.optString("action"), sp);
      }

      JSONObject rightbutton = tipsinfo.optJSONObject("rightbutton");
      if (rightbutton != null) {
        this.rightButtonText = replacePlaceholders(rightbutton.optString("text"), sp);
        this.rightButtonAction = replacePlaceholders(rightbutton.optString("action"), sp);
      }

      // The dismiss action is read from the top-level object, not from tipsinfo, under the key
      // dimissaction.
      this.dismissAction = replacePlaceholders(json.optString("dimissaction"), sp);
    }
  }

  /**
   * Returns "" for null or empty input, and the input unchanged when sp is null. Otherwise each of
   * the five markers is replaced by its bundle value, and a missing value becomes empty: with
   * city_name "Shenzhen" and no ykt_id, "${city_name} card ${ykt_id}" becomes "Shenzhen card ".
   * The replacements run in the order city_name, city_code, show_name, ykt_id, guid, so a
   * substituted value that itself contains a later marker is replaced again.
   */
  public static String replacePlaceholders(String srcStr, Bundle sp) {
    if (TextUtils.isEmpty(srcStr))
      srcStr = "";
    else if (sp != null) {
      String allStr = srcStr;
      String cityCode = sp.getString("city_code");
      String showName = sp.getString("show_name");
      String cardId = sp.getString("ykt_id");
      String clientId = sp.getString("guid");
      String cityName = sp.getString("city_name");
      if (cityName == null) {
        cityName = "";
      }
      allStr = allStr.replace("${city_name}", cityName);
      if (cityCode == null) {
        cityCode = "";
      }
      allStr = allStr.replace("${city_code}", cityCode);
      if (showName == null) {
        showName = "";
      }
      allStr = allStr.replace("${show_name}", showName);
      if (cardId == null) {
        cardId = "";
      }
      allStr = allStr.replace("${ykt_id}", cardId);
      if (clientId == null) {
        clientId = "";
      }
      srcStr = allStr.replace("${guid}", clientId);
    }
    return srcStr;
  }

  /**
   * A mutable builder whose fields mirror CommonDialog; some fields have chained setters, and the
   * rest are set directly as public fields.
   */
  public static class CommonDialogBuilder
  {
    public int retCode;
    public int modelId;
    public String title;
    public String titlePic;
    public String firstContent;
    public int firstContentTextAlign;
    public int firstContentTextSize;
    public String secondContent;
    public int secondContentAlign;
    public int secondContentTextSize;
    public String leftButtonText;
    public String leftButtonAction;
    public String rightButtonText;
    public String rightButtonAction;
    public Bundle extras = new Bundle();
    /**
     * build does not copy this field, so a built dialog's placeholderArgs stays null.
     */
    public Bundle params = null;
    public int displayType;
    public CommonDialog.DialogClickCallback leftListener;
    public CommonDialog.DialogRightClickCallback rightListener;
    public boolean cancelable;
    public TipsExtra extra;
    public CommonDialog.ServerResultPageListener dismissListener;
    public String dismissAction;

    public CommonDialogBuilder setModelId(int modelId)
    {
      this.modelId = modelId;
      return this;
    }

    public CommonDialogBuilder setFirstContent(String firstContent)
    {
      this.firstContent = firstContent;
      return this;
    }

    public CommonDialogBuilder setFirstContentTextAlign(int firstContentTextAlign)
    {
      this.firstContentTextAlign = firstContentTextAlign;
      return this;
    }

    public CommonDialogBuilder setDisplayType(int displayType)
    {
      this.displayType = displayType;
      return this;
    }

    public CommonDialogBuilder setLeftButtonText(String leftButtonText)
    {
      this.leftButtonText = leftButtonText;
      return this;
    }

    public CommonDialogBuilder setLeftButtonAction(String leftButtonAction)
    {
      this.leftButtonAction = leftButtonAction;
      return this;
    }

    public CommonDialogBuilder setRightButtonText(String rightButtonText)
    {
      this.rightButtonText = rightButtonText;
      return this;
    }

    public CommonDialogBuilder setRightButtonAction(String rightButtonAction)
    {
      this.rightButtonAction = rightButtonAction;
      return this;
    }

    public CommonDialogBuilder setLeftListener(CommonDialog.DialogClickCallback listener)
    {
      this.leftListener = listener;
      return this;
    }

    public CommonDialogBuilder setRightListener(CommonDialog.DialogRightClickCallback listener)
    {
      this.rightListener = listener;
      return this;
    }

    public int requestCode;
    public int timeout;

    public CommonDialogBuilder setRequestCode(int requestCode)
    {
      this.requestCode = requestCode;
      return this;
    }

    public CommonDialogBuilder setTimeout(int timeout)
    {
      this.timeout = timeout;
      return this;
    }

    /**
     * Copies the fields one by one into a new CommonDialog. extras is assigned, not copied, so the
     * built dialog and the builder share one Bundle.
     */
    public CommonDialog build()
    {
      CommonDialog msg = new CommonDialog();
      msg.retCode = this.retCode;
      msg.modelId = this.modelId;
      msg.title = this.title;
      msg.titlePic = this.titlePic;
      msg.firstContent = this.firstContent;
      msg.firstContentTextAlign = this.firstContentTextAlign;
      msg.firstContentTextSize = this.firstContentTextSize;
      msg.secondContent = this.secondContent;
      msg.secondContentAlign = this.secondContentAlign;
      msg.secondContentTextSize = this.secondContentTextSize;
      msg.leftButtonText = this.leftButtonText;
      msg.leftButtonAction = this.leftButtonAction;
      msg.rightButtonText = this.rightButtonText;
      msg.rightButtonAction = this.rightButtonAction;
      msg.extras = this.extras;
      msg.cancelable = this.cancelable;
      msg.displayType = this.displayType;
      msg.leftButtonListener = this.leftListener;
      msg.rightButtonListener = this.rightListener;
      msg.extra = this.extra;
      msg.dismissListener = this.dismissListener;
      msg.dismissAction = this.dismissAction;
      msg.requestCode = this.requestCode;
      msg.timeout = this.timeout;
      return msg;
    }
  }

  /**
   * Told when the dialog is gone. The callers know this one event under two names: an
   * implementation overrides one of them, and the other forwards to it.
   */
  public static abstract interface ServerResultPageListener
  {
    public default void onDismiss()
    {
      onFinish();
    }

    public default void onFinish()
    {
      onDismiss();
    }
  }

  /** Told when the right button is clicked; onClick and onRightButtonClick are one event. */
  public static abstract interface DialogRightClickCallback
  {
    public default void onRightButtonClick()
    {
      onClick();
    }

    public default void onClick()
    {
      onRightButtonClick();
    }
  }

  /** Told when the left button is clicked; onClick and onLeftButtonClick are one event. */
  public static abstract interface DialogClickCallback
  {
    public default void onLeftButtonClick()
    {
      onClick();
    }

    public default void onClick()
    {
      onLeftButtonClick();
    }
  }

  /**
   * Declares no methods, so any object that implements it can be stored in the extra field.
   */
  public static abstract interface TipsExtra
  {
  }
}
