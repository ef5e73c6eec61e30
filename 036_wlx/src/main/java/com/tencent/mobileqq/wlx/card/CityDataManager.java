/*
 * Loads a per-user configuration file once, when the singleton is first created, and exposes it as
 * two public collections: setting options and a map from city name to its transit cards.
 * getInstance creates the object lazily, and the constructor reads the file on the calling thread
 * by calling loadConfig. loadConfig joins the file's lines, Base64-decodes them into JSON and
 * fills wlxSettings from "paycode_wlx_config" and cityCards from "paycode_city_config". No shown
 * code reloads the file, so later changes to it are not seen by this instance.
 */
package com.tencent.mobileqq.wlx.card;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.io.SettingsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDataManager {
    public String configVersion = "";
    /**
     * Keyed by each city's "city_name" value, not by its JSON key, and each value holds that
     * city's cards in file order; a city whose "ykt" array is missing or empty never gets an
     * entry.
     */
    public ConcurrentHashMap<String, ArrayList<CityInfo>> cityCards = new ConcurrentHashMap();
    private static CityDataManager instance = null;
    /**
     * Filled in array order from the "setting" array, with one CityOption per object; it stays
     * empty when the file or its "paycode_wlx_config" section is absent.
     */
    public ArrayList<CityOption> wlxSettings = new ArrayList();

    private CityDataManager() {
        loadConfig();
    }

    /**
     * The first caller pays for the file read and parse, since the constructor runs loadConfig
     * before instance is assigned; if loading throws an unchecked error, instance stays null and
     * the next call tries again.
     */
    public static synchronized CityDataManager getInstance() {
        CityDataManager cityDataManager;
        synchronized (CityDataManager.class) {
            if (instance == null) {
                instance = new CityDataManager();
            }
            cityDataManager = instance;
        }
        return cityDataManager;
    }

    private void loadConfig() {

            FileInputStream input = null;
            BufferedReader buffer = null;
            JSONObject cityConfig = null;
            JSONObject wlxConfig = null;
            String uin = SettingsManager.getInstance().getString("uin", 0);
            // The path depends on the stored "uin", so each account reads its own
            // hbThemeConfig.cfg under the app's files directory; when the file does not exist,
            // both collections simply stay empty.
            String path = WlxAppInterface.getInstance().getApplication().getApplicationContext().getFilesDir().getAbsolutePath() + "/QWallet/" + uin + "/hbThemeConfig.cfg";
            StringBuffer str = new StringBuffer("");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                try {
                    input = new FileInputStream(path);
                    buffer = new BufferedReader(new InputStreamReader(input, Charset.defaultCharset()));
                    // readLine drops line terminators, so a Base64 body wrapped over several lines
                    // is joined into one unbroken string before decoding.
                    while (true) {
                        String bufferLine = buffer.readLine();
                        if (bufferLine == null) {
                            break;
                        }
                        str.append(bufferLine);
                    }
                    if (!TextUtils.isEmpty(str.toString())) {
                        // 配置文件内容为Base64编码的JSON
                        String tempStr = new String(Base64.decode(str.toString(), 0), Charset.defaultCharset());
                        JSONObject jsonObj = new JSONObject(tempStr);
                        cityConfig = jsonObj.optJSONObject("paycode_city_config");
                        wlxConfig = jsonObj.optJSONObject("paycode_wlx_config");
                        if (wlxConfig != null) {
                            // Clearing happens only when the section exists, and it is the first
                            // and only load, so the list is empty here in any case.
                            wlxSettings.clear();
                            // optJSONArray returns null if "setting" is missing, so the list stays
                            // empty and the city cards below are still read.
                            JSONArray wlxArr = wlxConfig.optJSONArray("setting");
                            if (wlxArr != null && wlxArr.length() > 0) {
                                for (int i = 0; i < wlxArr.length(); i++) {
                                    // getJSONObject throws JSONException for a non-object element,
                                    // which aborts all remaining parsing; settings and cards
                                    // already added stay in place.
                                    JSONObject wlxObj = wlxArr.getJSONObject(i);
                                    if (wlxObj != null) {
                                        CityOption option = new CityOption();
                                        option.name = wlxObj.optString("name");
                                        option.url = wlxObj.optString("url");
                                        wlxSettings.add(option);
                                    }
                                }
                            }
                        }
                        if (cityConfig != null) {
                            cityCards.clear();
                            // A JSON object's key order is not guaranteed, so when two cities
                            // share a city_name, which entry wins depends on iteration order; the
                            // later one replaces the earlier.
                            Iterator<String> keys = cityConfig.keys();
                            if (keys != null) {
                                while (keys.hasNext()) {
                                    String cityCode = keys.next();
                                    if (!TextUtils.isEmpty(cityCode)) {
                                        JSONObject city = cityConfig.optJSONObject(cityCode);
                                        if (city != null) {
                                            // The code and name come from inside the city object,
                                            // with empty-string defaults; a city missing
                                            // "city_name" is stored under the key "".
                                            String city_code = city.optString("city_code", "");
                                            String city_name = city.optString("city_name", "");
                                            ArrayList<CityInfo> cityCardList = new ArrayList();
                                            JSONArray cards = city.optJSONArray("ykt");
                                            if (cards != null && cards.length() > 0) {
                                                for (int j = 0; j < cards.length(); j++) {
                                                    JSONObject card = cards.getJSONObject(j);
                                                    if (card != null) {
                                                        CityInfo cardInfo = new CityInfo();
                                                        cardInfo.yktId = card.optString("ykt_id", "");
                                                        cardInfo.cityName = city_name;
                                                        cardInfo.cityCode = city_code;
                                                        cardInfo.yktLogo = card.optString("ykt_logo", "");
                                                        // Both select_name and show_name fall back to the
                                                        // same default text when absent.
                                                        cardInfo.selectName = card.optString("select_name", "\u4e58\u8f66\u7801");
                                                        cardInfo.showName = card.optString("show_name", "\u4e58\u8f66\u7801");
                                                        // Only the value 1 gives true; 0, 2 or a missing
                                                        // field all give false.
                                                        cardInfo.pubAccDefaultFollow = 1 == card.optInt("pub_acc_default_follow", 0);
                                                        cardInfo.pubAccId = card.optString("pub_acc_id", "");
                                                        cardInfo.pubAccName = card.optString("pub_acc_name", "");
                                                        cardInfo.pubAccIcon = card.optString("pub_acc_icon", "");
                                                        cityCardList.add(cardInfo);
                                                        // Putting the same list once per card is repeated
                                                        // but harmless: the key maps to one list object that
                                                        // keeps growing, so after the loop it holds every
                                                        // card of this city.
                                                        cityCards.put(city_name, cityCardList);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when reading and parsing succeed; each catch below repeats the
                    // same close sequence, because no finally block is used.
                    if (buffer != null) {
                        try {
                            // Closing the reader also closes the wrapped FileInputStream, so the
                            // close on input that follows has no effect, as Closeable requires of
                            // a second close.
                            buffer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e1) {
                    // Rare, since existence was checked above, but the file can vanish or be
                    // unreadable between the check and the open.
                    e1.printStackTrace();
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e6) {
                            e6.printStackTrace();
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e7) {
                            e7.printStackTrace();
                        }
                    }
                } catch (JSONException e8) {
                    // A JSON error leaves whatever was parsed before it in the collections, so the
                    // data may be partial rather than empty.
                    e8.printStackTrace();
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e9) {
                            e9.printStackTrace();
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e10) {
                            e10.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e11) {
                            e11.printStackTrace();
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e12) {
                            e12.printStackTrace();
                        }
                    }
                    throw th;
                }
            }


    }

    @Override
    public String toString() {
        return "CityCardMap";
    }
}
