/*
 * Holds what a tips dialog or toast shows: texts, layout values, button labels and actions, and
 * listeners. It is filled field by field from DialogBuilder.build, or by the JSON constructor from
 * a JSON object whose text values pass through fillPlaceholders with the given Bundle.
 */
package com.tencent.mobileqq.wlx.ui2;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class DialogConfig
{
  public Bundle extras = new Bundle();
  public DialogListener firstListener;
  public int firstContentAlign;
  public int firstContentSize;
  public ActionListener fourthListener;
  public Bundle params = null;
  public ConfirmCallback secondListener;
  public int secondContentAlign;
  public int secondContentSize;
  public int style;
  public TipsCallback thirdListener;
  public String title;
  public String titlePic;
  public int retCode;
  public int modelId;
  public String firstContent;
  public String secondContent;
  public String leftText;
  public String leftAction;
  public String rightText;
  public String rightAction;
  public boolean cancelable;
  public String dismissAction;
  /** The code the caller gave the dialog it built. */
  public int requestCode;
  
  public DialogConfig() {}
  
  /**
   * A null json leaves every field at its default, params included. Absent numbers read as 0,
   * cancelable as false, and absent strings as empty text.
   */
  public DialogConfig(JSONObject json, Bundle params)
  {
    if (json != null)
    {
      this.retCode = json.optInt("retcode");
      this.modelId = json.optInt("modelid");
      this.cancelable = json.optBoolean("cancelable", false);
      this.params = params;
      // tipsinfo must be present; its fields give the title, the icon name and both content
      // blocks. titlePic is the only text here taken without placeholder filling.
      JSONObject tipsInfo = json.optJSONObject("tipsinfo");
      this.title = fillPlaceholders(tipsInfo.optString("title"), params);
      this.titlePic = tipsInfo.optString("titleprepic");
      this.firstContent = fillPlaceholders(tipsInfo.optString("firstcontent"), params);
      this.firstContentSize = tipsInfo.optInt("firstcontent_textsize");
      this.firstContentAlign = tipsInfo.optInt("firstcontent_textalign");
      this.secondContent = fillPlaceholders(tipsInfo.optString("secondcontent"), params);
      this.secondContentSize = tipsInfo.optInt("secondcontent_textsize");
      this.secondContentAlign = tipsInfo.optInt("secondcontent_align");
      // A missing button object leaves that button's text and action null rather than empty.
      JSONObject button = tipsInfo.optJSONObject("leftbutton");
      if (button != null)
      {
        this.leftText = fillPlaceholders(button.optString("text"), params);
        this.leftAction = fillPlaceholders(button.optString("action"), params);
      }
      button = tipsInfo.optJSONObject("rightbutton");
      if (button != null)
      {
        this.rightText = fillPlaceholders(button.optString("text"), params);
        this.rightAction = fillPlaceholders(button.optString("action"), params);
      }
      this.dismissAction = fillPlaceholders(json.optString("dimissaction"), params);
    }
  }
  
  /**
   * Returns "" for null or empty text, and the text unchanged when values is null. Otherwise each
   * of the five ${...} tokens is replaced everywhere by its Bundle string, or removed when that
   * key is absent, and any other token stays. Example: "Go to ${city_name} ${guid}" with city_name
   * "Paris" and no guid gives "Go to Paris ".
   */
  public static String fillPlaceholders(String text, Bundle values)
  {
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    if (values != null)
    {
      String cityName = values.getString("city_name");
      String cityCode = values.getString("city_code");
      String showName = values.getString("show_name");
      String yktId = values.getString("ykt_id");
      String guid = values.getString("guid");
      text = text.replace("${city_name}", cityName != null ? cityName : "")
        .replace("${city_code}", cityCode != null ? cityCode : "")
        .replace("${show_name}", showName != null ? showName : "")
        .replace("${ykt_id}", yktId != null ? yktId : "")
        .replace("${guid}", guid != null ? guid : "");
    }
    return text;
  }
}
