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
  public Bundle extras = new Bundle();
  public Bundle placeholderArgs = null;
  public int displayType;
  public CommonDialog.DialogClickCallback leftButtonListener;
  public CommonDialog.DialogRightClickCallback rightButtonListener;
  public boolean cancelable;
  public TipsExtra extra;
  public CommonDialog.ServerResultPageListener dismissListener;
  public String dismissAction;

  public CommonDialog()
  {
  }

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
      if (leftbutton != null) {
        this.leftButtonText = replacePlaceholders(leftbutton.optString("text"), sp);
        this.leftButtonAction = replacePlaceholders(leftbutton.optString("action"), sp);
      }

      JSONObject rightbutton = tipsinfo.optJSONObject("rightbutton");
      if (rightbutton != null) {
        this.rightButtonText = replacePlaceholders(rightbutton.optString("text"), sp);
        this.rightButtonAction = replacePlaceholders(rightbutton.optString("action"), sp);
      }

      this.dismissAction = replacePlaceholders(json.optString("dimissaction"), sp);
    }
  }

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
      return msg;
    }
  }

  public static abstract interface ServerResultPageListener
  {
    public abstract void onDismiss();
  }

  public static abstract interface DialogRightClickCallback
  {
    public abstract void onRightButtonClick();
  }

  public static abstract interface DialogClickCallback
  {
    public abstract void onLeftButtonClick();
  }

  public static abstract interface TipsExtra
  {
  }
}
