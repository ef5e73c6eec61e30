/*
 * Builds web addresses for personalization market pages (bubbles, pendants, themes, emoji, fonts,
 * cards, suits, calls, chat backgrounds, rings, red packets), keyed by the integer types 1 to 11.
 * The static initializer assembles fixed templates that hold the placeholders [uin], [sid],
 * [density] and [id], and stores them in INDEX_URL_BY_TYPE and DETAIL_URL_BY_TYPE. loadUrls reads
 * a downloaded JSON config, appends account and device parameters to each address it finds, and
 * fills resolvedIndexUrls and resolvedDetailUrls. getIndexUrl and getDetailUrl take a non-empty
 * resolved address if there is one, else the template, then fill in placeholders and append an
 * optional adtag. Calling loadUrls is not required: until it succeeds, and for any type whose
 * config entry is absent, the templates are used.
 */
package com.tencent.mobileqq.vas;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The maps below are process-wide state: loadUrls writes them and the
 * getters read them.
 */
public class IndividuationMarketUrlUtils
{
  /**
   * Each plain and Detail string here equals a key that loadUrls reads from a DressupAddress
   * entry. loadUrls uses its own string literals, though, so editing one of these constants does
   * not change what gets parsed.
   */
  public static final String BACKGROUND = "background";
  public static final String BACKGROUND_DETAIL = "backgroundDetail";
  /**
   * These are the query names appendUserParams checks, so that a value the config already carries
   * is not added a second time.
   */
  public static final String BID_PARAM = "_bid";
  public static final String BUBBLE = "bubble";
  public static final String BUBBLE_DETAIL = "bubbleDetail";
  public static final String BUBBLE_TAB_ID = "mvip.gongneng.android.bubble.index_dynamic_tab";
  public static final String CALL = "call";
  public static final String CALL_DETAIL = "callDetail";
  public static final String CARD = "card";
  public static final String CARD_DETAIL = "cardDetail";
  public static final String EMOJI = "emoji";
  public static final String EMOJI_DETAIL = "emojiDetail";
  public static final String EMOJI_TAB_ID = "mvip.gexinghua.mobile.faceaddon.client_tab_store";
  public static final String FONT = "font";
  public static final String FONT_DETAIL = "fontDetail";
  public static final String FONT_TAB_ID = "mvip.gexinghua.mobile.font.client_tab_store";
  /**
   * Has the same text as the _bid default stored for type 11 in BID_BY_TYPE.
   */
  public static final String INVALID_ID = "-1";
  public static final String MARKET_WEB_TAB_ID = "mvip.gongneng.anroid.individuation.web";
  public static final String MARKET_WEB_DETAIL_TAB_ID = "mvip.gongneng.anroid.individuation.web";
  public static final String PENDANT = "pendant";
  public static final String PENDANT_DETAIL = "pendantDetail";
  public static final String RED_PACKET = "redpacket";
  public static final String RED_PACKET_DETAIL = "redpacketDetail";
  public static final String RING = "ring";
  public static final String RING_DETAIL = "ringDetail";
  public static final String SUIT = "suit";
  public static final String SUIT_DETAIL = "suitDetail";
  public static final String SUIT_TAB_ID = "mvip.gongneng.android.gxsuit";
  public static final String TAG = "IndividuationUrlUtils";
  public static final String THEME = "theme";
  public static final String THEME_DETAIL = "themeDetail";
  /**
   * Device name and OS release are read from Build once, at class load. [uin], [sid], [density]
   * and [id] stay literal until decodeMarketUrl and decodeMarketDetailUrl replace them.
   */
  public static final String THEME_DETAIL_URL = "http://imgcache.example/club/themes/mobile/theme_new/html/detail.html" + "?uin=[uin]" + "&sid=[sid]" + "&client=androidQQ" + "&version=" + "6.3.3.2755" + "&platformId=2" + "&device=" + Build.DEVICE + "&system=" + Build.VERSION.RELEASE + "&density=[density]" + "&_bid=2034" + "&_wv=1027" + "&id=[id]";
  public static final String THEME_INDEX_URL = "http://imgcache.example/club/themes/mobile/theme_new/html/index.html" + "?uin=[uin]" + "&sid=[sid]" + "&client=androidQQ" + "&version=" + "6.3.3.2755" + "&platformId=2" + "&device=" + Build.DEVICE + "&system=" + Build.VERSION.RELEASE + "&density=[density]" + "&_bid=2034" + "&_wv=1027" + "&asyncMode=1";
  public static final String THEME_TAB_ID = "mvip.gongneng.android.theme.index_dynamic_tab";
  /**
   * The values 1 to 11, each used once, are the keys of every map in this class. A type outside
   * this set finds no template, so the getters return null for it.
   */
  public static final int TYPE_BACKGROUND = 9;
  public static final int TYPE_BUBBLE = 1;
  public static final int TYPE_CALL = 8;
  public static final int TYPE_CARD = 6;
  public static final int TYPE_EMOJI = 4;
  public static final int TYPE_FONT = 5;
  public static final int TYPE_PENDANT = 2;
  public static final int TYPE_RED_PACKET = 11;
  public static final int TYPE_RING = 10;
  public static final int TYPE_SUIT = 7;
  public static final int TYPE_THEME = 3;
  public static final String WV_PARAM = "_wv";
  public static final String BUBBLE_INDEX_URL;
  public static final String BUBBLE_DETAIL_URL;
  public static final String EMOJI_INDEX_URL;
  public static final String EMOJI_DETAIL_URL;
  public static final String PENDANT_INDEX_URL;
  public static final String PENDANT_DETAIL_URL;
  public static final String FONT_INDEX_URL;
  public static final String FONT_DETAIL_URL;
  public static final String SUIT_INDEX_URL;
  public static final String SUIT_DETAIL_URL;
  public static final String RING_INDEX_URL;
  public static final String RING_DETAIL_URL;
  public static final String RED_PACKET_INDEX_URL;
  public static final String RED_PACKET_DETAIL_URL;
  public static final String BACKGROUND_INDEX_URL;
  public static final String BACKGROUND_DETAIL_URL;
  public static final String EMOJI_AUTHOR_URL;
  public static final String CALL_INDEX_URL;
  public static final String CALL_DETAIL_URL;
  public static final String CARD_INDEX_URL;
  public static final String CARD_DETAIL_URL;
  /**
   * Default _wv per type. appendUserParams adds it only when a config address has no _wv query
   * parameter; for example, type 2 gets "&_wv=3".
   */
  public static Map WV_BY_TYPE;
  /**
   * Default _bid per type, used in the same way as WV_BY_TYPE.
   */
  public static Map BID_BY_TYPE;
  /**
   * Fallback templates, used when resolvedIndexUrls has no non-empty entry for the type.
   */
  public static Map INDEX_URL_BY_TYPE;
  public static Map DETAIL_URL_BY_TYPE;
  /**
   * Filled only by a loadUrls run that reaches the end of its parse. A value may be null when the
   * config lacked that key, and the getters then fall back to the template.
   */
  public static Map resolvedIndexUrls;
  public static Map resolvedDetailUrls;
  /**
   * Staging fields for loadUrls. Each first holds the raw config text, then that text with user
   * parameters appended, before being copied into the resolved maps.
   */
  private static String backgroundDetailUrl;
  private static String backgroundUrl;
  private static String bubbleDetailUrl;
  private static String bubbleUrl;
  private static String callDetailUrl;
  private static String callUrl;
  private static String cardDetailUrl;
  private static String cardUrl;
  private static String emojiDetailUrl;
  private static String emojiUrl;
  private static String fontDetailUrl;
  private static String fontUrl;
  private static String pendantDetailUrl;
  private static String pendantUrl;
  private static String redPacketDetailUrl;
  private static String redPacketUrl;
  private static String ringDetailUrl;
  private static String ringUrl;
  private static String suitDetailUrl;
  private static String suitUrl;
  private static String themeDetailUrl;
  private static String themeUrl;
  
  static
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    // Bubble detail differs from bubble index only by the trailing "&id=[id]". Most detail
    // templates below are built the same way, by appending "&id=[id]" to the index form.
    BUBBLE_INDEX_URL = "http://imgcache.example/club/themes/mobile/bubble/html/index.html" + "?uin=[uin]" + "&sid=[sid]" + "&client=androidQQ" + "&version=" + "6.3.3.2755" + "&platformId=2" + "&device=" + Build.DEVICE + "&system=" + Build.VERSION.RELEASE + "&_bid=122" + "&_wv=1027" + "&asyncMode=1";
    BUBBLE_DETAIL_URL = "http://imgcache.example/club/themes/mobile/bubble/html/index.html" + "?uin=[uin]" + "&sid=[sid]" + "&client=androidQQ" + "&version=" + "6.3.3.2755" + "&platformId=2" + "&device=" + Build.DEVICE + "&system=" + Build.VERSION.RELEASE + "&_bid=122" + "&_wv=1027" + "&asyncMode=1" + "&id=[id]";
    EMOJI_INDEX_URL = "http://imgcache.example/club/themes/mobile/bq/html/index.html" + "?uin=[uin]" + "&sid=[sid]" + "&client=androidQQ" + "&version=" + "6.3.3.2755" + "&platformId=2" + "&device=" + Build.DEVICE + "&system=" + Build.VERSION.RELEASE + "&_wv=1027" + "&_bid=102";
    EMOJI_DETAIL_URL = "http://imgcache.example/club/themes/mobile/bq/html/detail.html" + "?uin=[uin]" + "&sid=[sid]" + "&systemInt=" + Integer.toString(Build.VERSION.SDK_INT) + "&client=androidQQ" + "&version=" + "6.3.3.2755" + "&platformId=2" + "&device=" + Build.DEVICE + "&system=" + Build.VERSION.RELEASE + "&_wv=3" + "&_bid=102" + "&id=[id]" + "&type=view";
    // Has no [uin], [sid] or [density] placeholders. The replace calls in decodeMarketUrl leave it
    // unchanged, and only [id] and adTag change the result.
    PENDANT_INDEX_URL = "http://imgcache.example/club/themes/mobile/head_pendant/html/index.html" + "?client=androidQQ" + "&version=" + "6.3.3.2755" + "&system=" + Build.VERSION.RELEASE + "&device=" + Build.DEVICE + "&_bid=160" + "&_wv=3" + "&asyncMode=1";
    PENDANT_DETAIL_URL = PENDANT_INDEX_URL + "&id=[id]";
    FONT_INDEX_URL = "http://imgcache.example/club/themes/mobile/font/index.html" + "?client=androidQQ" + "&version=" + "6.3.3.2755" + "&system=" + Build.VERSION.RELEASE + "&device=" + Build.DEVICE + "&_bid=182" + "&_wv=1027" + "&asyncMode=1";
    FONT_DETAIL_URL = FONT_INDEX_URL + "&id=[id]";
    SUIT_INDEX_URL = "http://imgcache.example/club/themes/mobile/suit/index.html" + "?client=androidQQ" + "&uin=[uin]" + "&version=" + "6.3.3.2755" + "&system=" + Build.VERSION.RELEASE + "&device=" + Build.DEVICE + "&density=[density]" + "&platformId=2" + "&_bid=239" + "&_wv=5123";
    SUIT_DETAIL_URL = SUIT_INDEX_URL + "&id=[id]";
    // Carries only _bid and _wv, with no account or device parameters.
    RING_INDEX_URL = "http://imgcache.example/club/themes/mobile/color_ring/index.html" + "?_bid=293" + "&_wv=1027";
    RING_DETAIL_URL = RING_INDEX_URL + "&id=[id]";
    // Ends with an empty "from=" value. The detail form therefore reads "...&from=&id=[id]", and
    // any adtag is appended after that.
    RED_PACKET_INDEX_URL = "http://imgcache.example/club/platform/act/redpacket/index_v1.html?_wv=16778247&from=";
    RED_PACKET_DETAIL_URL = RED_PACKET_INDEX_URL + "&id=[id]";
    BACKGROUND_INDEX_URL = "http://imgcache.example/club/themes/mobile/chat_background/index.html" + "?client=androidQQ" + "&version=" + "6.3.3.2755" + "&system=" + Build.VERSION.RELEASE + "&device=" + Build.DEVICE + "&_bid=310" + "&_wv=1027";
    BACKGROUND_DETAIL_URL = BACKGROUND_INDEX_URL + "&id=[id]";
    EMOJI_AUTHOR_URL = "http://imgcache.example/club/themes/mobile/bq/html/author.html" + "?uin=[uin]" + "&sid=[sid]" + "&client=androidQQ" + "&version=" + "6.3.3.2755" + "&platformId=2" + "&device=" + Build.DEVICE + "&system=" + Build.VERSION.RELEASE + "&_wv=3" + "&_bid=102" + "&id=[id]" + "&type=view";
    CALL_INDEX_URL = "http://imgcache.example/club/client/funCall/release/html/index.html" + "?client=androidQQ" + "&uin=[uin]" + "&version=" + "6.3.3.2755" + "&system=" + Build.VERSION.RELEASE + "&device=" + Build.DEVICE + "&density=[density]" + "&platformId=2" + "&_bid=313" + "&_wv=5123" + "&src=[src]";
    CALL_DETAIL_URL = CALL_INDEX_URL + "&id=[id]";
    CARD_INDEX_URL = "http://imgcache.example/club/client/card/rel/mall_v54.html?" + "&_bid=238" + "&closeSpecialLogic=1" + "&sid=[sid]" + "&isCache=1" + "&entryId=2" + "&tabId=1" + "&_wv=5123";
    CARD_DETAIL_URL = CARD_INDEX_URL + "&id=[id]";
    // These entries repeat the _wv values already written into most templates, so addresses from
    // the config fall back to the same defaults the built-in templates use.
    WV_BY_TYPE = new HashMap();
    WV_BY_TYPE.put(Integer.valueOf(1), "1027");
    WV_BY_TYPE.put(Integer.valueOf(2), "3");
    WV_BY_TYPE.put(Integer.valueOf(3), "1027");
    WV_BY_TYPE.put(Integer.valueOf(4), "1027");
    WV_BY_TYPE.put(Integer.valueOf(5), "1027");
    WV_BY_TYPE.put(Integer.valueOf(6), "5123");
    WV_BY_TYPE.put(Integer.valueOf(7), "5123");
    WV_BY_TYPE.put(Integer.valueOf(8), "5123");
    WV_BY_TYPE.put(Integer.valueOf(9), "1027");
    WV_BY_TYPE.put(Integer.valueOf(10), "1027");
    WV_BY_TYPE.put(Integer.valueOf(11), "16778247");
    BID_BY_TYPE = new HashMap();
    BID_BY_TYPE.put(Integer.valueOf(1), "122");
    BID_BY_TYPE.put(Integer.valueOf(2), "160");
    BID_BY_TYPE.put(Integer.valueOf(3), "2034");
    BID_BY_TYPE.put(Integer.valueOf(4), "102");
    BID_BY_TYPE.put(Integer.valueOf(5), "182");
    BID_BY_TYPE.put(Integer.valueOf(6), "238");
    BID_BY_TYPE.put(Integer.valueOf(7), "239");
    BID_BY_TYPE.put(Integer.valueOf(8), "313");
    BID_BY_TYPE.put(Integer.valueOf(9), "310");
    BID_BY_TYPE.put(Integer.valueOf(10), "293");
    BID_BY_TYPE.put(Integer.valueOf(11), "-1");
    // A HashMap does not keep insertion order, so the order of these puts has no effect on
    // lookups.
    INDEX_URL_BY_TYPE = new HashMap();
    INDEX_URL_BY_TYPE.put(Integer.valueOf(1), BUBBLE_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(3), THEME_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(2), PENDANT_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(4), EMOJI_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(5), FONT_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(7), SUIT_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(9), BACKGROUND_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(10), RING_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(11), RED_PACKET_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(6), CARD_INDEX_URL);
    INDEX_URL_BY_TYPE.put(Integer.valueOf(8), CALL_INDEX_URL);
    DETAIL_URL_BY_TYPE = new HashMap();
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(1), BUBBLE_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(3), THEME_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(2), PENDANT_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(4), EMOJI_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(5), FONT_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(7), SUIT_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(9), BACKGROUND_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(10), RING_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(11), RED_PACKET_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(6), CARD_DETAIL_URL);
    DETAIL_URL_BY_TYPE.put(Integer.valueOf(8), CALL_DETAIL_URL);
    // The resolved maps start empty, so both getters use the templates until loadUrls fills these
    // maps.
    resolvedIndexUrls = new HashMap();
    resolvedDetailUrls = new HashMap();
  }
  
  // Adds the user and device parameters, plus the type's default _wv/_bid when the url lacks them.
  private static String appendUserParams(QQAppInterface app, String url, int type)
  {
    // A null result is stored as-is by loadUrls. The getters treat it like a missing entry and use
    // the template.
    if ((TextUtils.isEmpty(url)) || (app == null)) {
      return null;
    }
    // Both values are read from the incoming address first, so parameters the server already set
    // win over the type defaults appended below.
    String bid = Uri.parse(url).getQueryParameter("_bid");
    String wv = Uri.parse(url).getQueryParameter("_wv");
    StringBuilder builder = new StringBuilder(url);
    if (url.contains("?")) {
      builder.append("&uin=" + app.getCurrentAccountUin());
    } else {
      builder.append("?uin=" + app.getCurrentAccountUin());
    }
    // Unlike the templates, these values are concrete: the real sid and the actual theme density.
    // Later placeholder replacement in decodeMarketUrl therefore changes nothing, unless the
    // config text itself holds placeholders, and only the adtag is added.
    builder.append("&client=androidQQ").append("&version=6.3.3.2755").append("&sid=" + app.getSid()).append("&platformId=2").append("&device=" + Build.DEVICE).append("&system=" + Build.VERSION.RELEASE).append("&density=" + ThemeUtil.getThemeDensity(app.getApp()));
    // For example, a config address that already contains "_wv=3" keeps it and gets no second _wv.
    // A type 11 address without _bid gets "&_bid=-1".
    if (wv == null) {
      builder.append("&_wv=" + (String)WV_BY_TYPE.get(Integer.valueOf(type)));
    }
    if (bid == null) {
      builder.append("&_bid=" + (String)BID_BY_TYPE.get(Integer.valueOf(type)));
    }
    return builder.toString();
  }
  
  /**
   * Returns null when url or id is empty, or when decodeMarketUrl yields nothing. Otherwise, the
   * general placeholders are filled first and then every "[id]" occurrence.
   */
  private static String decodeMarketDetailUrl(Context context, String url, String id, String adTag)
  {
    String result = null;
    if ((!TextUtils.isEmpty(url)) && (!TextUtils.isEmpty(id))) {
      if (QLog.isColorLevel()) {
        QLog.i("IndividuationUrlUtils", 2, "decodeMarketDetailUrl:" + url + ";id = " + id);
      }
      String decoded = decodeMarketUrl(context, url, adTag);
      if (!TextUtils.isEmpty(decoded)) {
        // String.replace swaps every literal occurrence. An id of "42" turns "&id=[id]" into
        // "&id=42", and the adtag appended earlier stays at the end.
        result = decoded.replace("[id]", id);
      }
    }
    return result;
  }
  
  /**
   * Fills the general placeholders and appends "&adtag=" plus adTag, with no URL encoding, when
   * adTag is non-empty. Returns null for an empty url.
   */
  private static String decodeMarketUrl(Context context, String url, String adTag)
  {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    if (QLog.isColorLevel()) {
      QLog.i("IndividuationUrlUtils", 2, "decodeMarketUrl:" + url);
    }
    // The account comes from the global application runtime, not from context, and density comes
    // from context. [sid] is replaced with an empty string, so "uin=[uin]&sid=[sid]" with account
    // 10001 becomes "uin=10001&sid=".
    String result = url.replace("[uin]", BaseApplicationImpl.application.getRuntime().getAccount()).replace("[sid]", "").replace("[density]", ThemeUtil.getThemeDensity(context));
    if (!TextUtils.isEmpty(adTag)) {
      result = result + "&adtag=" + adTag;
    }
    return result;
  }
  
  /**
   * Uses the emoji author template. It passes an empty tag, so no adtag is appended whatever adTag
   * holds, and a null or empty id gives null.
   */
  public static String getAuthorUrl(Context context, String id, String adTag)
  {
    return decodeMarketDetailUrl(context, EMOJI_AUTHOR_URL, id, "");
  }
  
  /**
   * Resolved config address first, then the template, then placeholder filling through
   * decodeMarketDetailUrl.
   */
  public static String getDetailUrl(Context context, int type, String id, String adTag)
  {
    // The int type is autoboxed to an Integer, which matches the boxed keys loadUrls puts.
    String url = (String)resolvedDetailUrls.get(type);
    return decodeMarketDetailUrl(context, TextUtils.isEmpty(url) ? (String)DETAIL_URL_BY_TYPE.get(Integer.valueOf(type)) : url, id, adTag);
  }
  
  /**
   * Same lookup order as getDetailUrl, but without an id. Placeholders are filled by
   * decodeMarketUrl alone.
   */
  public static String getIndexUrl(Context context, int type, String adTag)
  {
    String url = (String)resolvedIndexUrls.get(type);
    return decodeMarketUrl(context, TextUtils.isEmpty(url) ? (String)INDEX_URL_BY_TYPE.get(Integer.valueOf(type)) : url, adTag);
  }
  
  /**
   * Needs a non-null app, because appendUserParams reads the account, sid and density from it.
   * Every missing level (no JSON, no data, no DressupAddress array or an empty one) just logs and
   * returns, leaving the resolved maps as they were.
   */
  public static void loadUrls(QQAppInterface app)
  {
    // Used as the fallback for redpacketDetail; holding null, it acts the same as the null
    // fallbacks on the other keys.
    String emptyUrl = null;
    if (app != null) {
      JSONObject json = ClubContentJsonTask.getJsonObject(app, ClubContentJsonTask.individuationUrlConfigTask, false);
      if (json == null) {
        if (QLog.isColorLevel()) {
          QLog.d("IndividuationUrlUtils", 2, "jsonStr null ");
        }
      } else {
        // A JSONException from any lookup, such as DressupAddress not being an array, stops the
        // parse. Some staging fields may already be reassigned by then, but the resolved maps
        // change only in the puts at the end.
        try {
          JSONObject data;
          if (json.has("data")) {
            data = json.getJSONObject("data");
          } else {
            data = null;
          }
          if (data == null) {
            if (QLog.isColorLevel()) {
              QLog.d("IndividuationUrlUtils", 2, "data null ");
            }
          } else {
            JSONArray addresses;
            if (data.has("DressupAddress")) {
              addresses = data.getJSONArray("DressupAddress");
            } else {
              addresses = null;
            }
            if (addresses != null && addresses.length() >= 1) {
              // Only the first element of DressupAddress is read; any further elements have no
              // effect.
              JSONObject address = addresses.getJSONObject(0);
              if (address == null) {
                if (QLog.isColorLevel()) {
                  QLog.d("IndividuationUrlUtils", 2, "json null ");
                }
              } else {
                // An absent key leaves the field null, which later maps to the template for that
                // type.
                bubbleUrl = address.has("bubble") ? address.getString("bubble") : null;
                pendantUrl = address.has("pendant") ? address.getString("pendant") : null;
                themeUrl = address.has("theme") ? address.getString("theme") : null;
                emojiUrl = address.has("emoji") ? address.getString("emoji") : null;
                fontUrl = address.has("font") ? address.getString("font") : null;
                cardUrl = address.has("card") ? address.getString("card") : null;
                suitUrl = address.has("suit") ? address.getString("suit") : null;
                callUrl = address.has("call") ? address.getString("call") : null;
                backgroundUrl = address.has("background") ? address.getString("background") : null;
                ringUrl = address.has("ring") ? address.getString("ring") : null;
                redPacketUrl = address.has("redpacket") ? address.getString("redpacket") : null;
                bubbleDetailUrl = address.has("bubbleDetail") ? address.getString("bubbleDetail") : null;
                pendantDetailUrl = address.has("pendantDetail") ? address.getString("pendantDetail") : null;
                themeDetailUrl = address.has("themeDetail") ? address.getString("themeDetail") : null;
                emojiDetailUrl = address.has("emojiDetail") ? address.getString("emojiDetail") : null;
                fontDetailUrl = address.has("fontDetail") ? address.getString("fontDetail") : null;
                cardDetailUrl = address.has("cardDetail") ? address.getString("cardDetail") : null;
                suitDetailUrl = address.has("suitDetail") ? address.getString("suitDetail") : null;
                callDetailUrl = address.has("callDetail") ? address.getString("callDetail") : null;
                backgroundDetailUrl = address.has("backgroundDetail") ? address.getString("backgroundDetail") : null;
                ringDetailUrl = address.has("ringDetail") ? address.getString("ringDetail") : null;
                redPacketDetailUrl = address.has("redpacketDetail") ? address.getString("redpacketDetail") : emptyUrl;
                // Each staged address gets user parameters with its own type's defaults. Null
                // stays null through appendUserParams' early return.
                bubbleUrl = appendUserParams(app, bubbleUrl, 1);
                pendantUrl = appendUserParams(app, pendantUrl, 2);
                themeUrl = appendUserParams(app, themeUrl, 3);
                emojiUrl = appendUserParams(app, emojiUrl, 4);
                fontUrl = appendUserParams(app, fontUrl, 5);
                cardUrl = appendUserParams(app, cardUrl, 6);
                suitUrl = appendUserParams(app, suitUrl, 7);
                callUrl = appendUserParams(app, callUrl, 8);
                backgroundUrl = appendUserParams(app, backgroundUrl, 9);
                ringUrl = appendUserParams(app, ringUrl, 10);
                redPacketUrl = appendUserParams(app, redPacketUrl, 11);
                bubbleDetailUrl = appendUserParams(app, bubbleDetailUrl, 1);
                pendantDetailUrl = appendUserParams(app, pendantDetailUrl, 2);
                themeDetailUrl = appendUserParams(app, themeDetailUrl, 3);
                emojiDetailUrl = appendUserParams(app, emojiDetailUrl, 4);
                fontDetailUrl = appendUserParams(app, fontDetailUrl, 5);
                cardDetailUrl = appendUserParams(app, cardDetailUrl, 6);
                suitDetailUrl = appendUserParams(app, suitDetailUrl, 7);
                callDetailUrl = appendUserParams(app, callDetailUrl, 8);
                backgroundDetailUrl = appendUserParams(app, backgroundDetailUrl, 9);
                ringDetailUrl = appendUserParams(app, ringDetailUrl, 10);
                redPacketDetailUrl = appendUserParams(app, redPacketDetailUrl, 11);
                // Every key is written on each successful pass. A type whose address was dropped
                // from the config is overwritten with null, which returns that type to its
                // template rather than keeping an older address.
                resolvedIndexUrls.put(1, bubbleUrl);
                resolvedIndexUrls.put(2, pendantUrl);
                resolvedIndexUrls.put(3, themeUrl);
                resolvedIndexUrls.put(4, emojiUrl);
                resolvedIndexUrls.put(5, fontUrl);
                resolvedIndexUrls.put(6, cardUrl);
                resolvedIndexUrls.put(7, suitUrl);
                resolvedIndexUrls.put(8, callUrl);
                resolvedIndexUrls.put(9, backgroundUrl);
                resolvedIndexUrls.put(10, ringUrl);
                resolvedIndexUrls.put(11, redPacketUrl);
                resolvedDetailUrls.put(1, bubbleDetailUrl);
                resolvedDetailUrls.put(2, pendantDetailUrl);
                resolvedDetailUrls.put(3, themeDetailUrl);
                resolvedDetailUrls.put(4, emojiDetailUrl);
                resolvedDetailUrls.put(5, fontDetailUrl);
                resolvedDetailUrls.put(6, cardDetailUrl);
                resolvedDetailUrls.put(7, suitDetailUrl);
                resolvedDetailUrls.put(8, callDetailUrl);
                resolvedDetailUrls.put(9, backgroundDetailUrl);
                resolvedDetailUrls.put(10, ringDetailUrl);
                resolvedDetailUrls.put(11, redPacketDetailUrl);
              }
            } else if (QLog.isColorLevel()) {
              QLog.d("IndividuationUrlUtils", 2, "DressupAddress null ");
            }
          }
        } catch (JSONException e) {
          // A parse failure is only logged, and getters keep serving whatever the maps held before
          // this call.
          e.printStackTrace();
          if (QLog.isColorLevel()) {
            QLog.d("IndividuationUrlUtils", 2, "json parse error : msg = " + e);
          }
        }
      }
    }
  }
}
