/*
 * Builds a sample CardItem for testing, with fixed app metadata, three download URL entries and
 * one tag. Only the index-dependent fields vary between calls.
 */
package com.tencent.huanji.test;

import com.tencent.huanji.protocol.jce.ActionUrl;
import com.tencent.huanji.protocol.jce.ApkDownUrl;
import com.tencent.huanji.protocol.jce.CardItem;
import com.tencent.huanji.protocol.jce.CardItemTag;
import com.tencent.huanji.protocol.jce.RatingInfo;
import com.tencent.huanji.protocol.jce.SimpleAppInfo;

import java.util.ArrayList;

public class TestUtil
{
  /**
   * index keeps cards distinct: name, package, apkId and appId all change with it. For example,
   * index 3 gives apkId 21088114 and appId 11314357.
   */
  public static CardItem createTestCard(int index)
  {
    CardItem card = new CardItem();
    SimpleAppInfo appInfo = new SimpleAppInfo();
    appInfo.iconUrl = "http://pp.appstore.example/ma_icon/0/icon_11314354_21088111_1431569418/96";
    appInfo.fileSize = 124298275L;
    // The index is appended as text, so index 3 gives a package name ending in "xy3".
    appInfo.appName = ("最爱西游" + index);
    appInfo.packageName = ("com.example.tmgp.lqs.xy" + index);
    appInfo.versionName = "1.0.400";
    appInfo.versionCode = 1000400;
    // apkUrl and all three ApkDownUrl entries point to the same file path. The entries differ only
    // by host, and the three extra URLs add a "__k1__" parameter.
    appInfo.apkUrl = "http://dd.appstore.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk";
    appInfo.apkDownUrl = new ArrayList();
    ApkDownUrl firstUrl = new ApkDownUrl();
    firstUrl.urlList = new ArrayList();
    firstUrl.urlList.add("http://dd.appstore.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk&__k1__=y");
    ApkDownUrl secondUrl = new ApkDownUrl();
    secondUrl.urlList = new ArrayList();
    secondUrl.urlList.add("http://203.0.113.10/dd.appstore.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk&__k1__=y");
    ApkDownUrl mirrorUrl = new ApkDownUrl();
    mirrorUrl.urlList = new ArrayList();
    mirrorUrl.urlList.add("http://mirror.store.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk&__k1__=y");
    // Entries are added in the order first, second, mirror, so index 0 of apkDownUrl is firstUrl.
    appInfo.apkDownUrl.add(firstUrl);
    appInfo.apkDownUrl.add(secondUrl);
    appInfo.apkDownUrl.add(mirrorUrl);
    appInfo.apkId = (21088111 + index);
    appInfo.appId = (11314354 + index);
    appInfo.flag = 17493L;
    appInfo.minSdkVersion = 9;
    // Ratings and the video URL are left as freshly built, default objects.
    appInfo.appRating = new RatingInfo();
    appInfo.apkRating = new RatingInfo();
    appInfo.miniVideoSrcUrl = new ActionUrl();
    // Capacity 1 fits the single tag; the tag's third argument is an empty string.
    ArrayList tags = new ArrayList(1);
    tags.add(new CardItemTag("标签q", "http://www.baidu.com", ""));
    card.cardItemTagList = tags;
    card.app = appInfo;
    return card;
  }
}
