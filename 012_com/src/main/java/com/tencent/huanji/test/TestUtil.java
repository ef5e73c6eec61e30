/*
 * Builds a sample CardItem holding fixed app data. The app name, package name and both ids are
 * offset by the given number, so cards made with different numbers differ. The app entry gets
 * three alternative download entries, newly built rating and video objects, and one tag.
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
  public static CardItem createTestCard(int paramInt)
  {
    CardItem localCardItem = new CardItem();
    SimpleAppInfo localSimpleAppInfo = new SimpleAppInfo();
    localSimpleAppInfo.iconUrl = "http://pp.appstore.example/ma_icon/0/icon_11314354_21088111_1431569418/96";
    localSimpleAppInfo.fileSize = 124298275L;
    // For paramInt 3, the name gets a trailing 3 and the package name ends in xy3.
    localSimpleAppInfo.appName = ("最爱西游" + paramInt);
    localSimpleAppInfo.packageName = ("com.example.tmgp.lqs.xy" + paramInt);
    localSimpleAppInfo.versionName = "1.0.400";
    localSimpleAppInfo.versionCode = 1000400;
    localSimpleAppInfo.apkUrl = "http://dd.appstore.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk";
    // Three download entries are added, each holding a single URL, in this order: the main host, a
    // host given by IP address, then a mirror host.
    localSimpleAppInfo.apkDownUrl = new ArrayList();
    ApkDownUrl localApkDownUrl1 = new ApkDownUrl();
    localApkDownUrl1.urlList = new ArrayList();
    localApkDownUrl1.urlList.add("http://dd.appstore.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk&__k1__=y");
    ApkDownUrl localApkDownUrl2 = new ApkDownUrl();
    localApkDownUrl2.urlList = new ArrayList();
    localApkDownUrl2.urlList.add("http://203.0.113.10/dd.appstore.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk&__k1__=y");
    ApkDownUrl localApkDownUrl = new ApkDownUrl();
    localApkDownUrl.urlList = new ArrayList();
    localApkDownUrl.urlList.add("http://mirror.store.example/16891/58D327D09437660FC1BBD10298EA5427.apk?fsname=com.example.tmgp.lqs.xy_1.0.400_1000400.apk&__k1__=y");
    localSimpleAppInfo.apkDownUrl.add(localApkDownUrl1);
    localSimpleAppInfo.apkDownUrl.add(localApkDownUrl2);
    localSimpleAppInfo.apkDownUrl.add(localApkDownUrl);
    // Both ids are offset by paramInt, so for 3 the apkId becomes 21088114 and the appId 11314357.
    localSimpleAppInfo.apkId = (21088111 + paramInt);
    localSimpleAppInfo.appId = (11314354 + paramInt);
    localSimpleAppInfo.flag = 17493L;
    localSimpleAppInfo.minSdkVersion = 9;
    // The rating and video fields get newly constructed objects rather than being left null.
    localSimpleAppInfo.appRating = new RatingInfo();
    localSimpleAppInfo.apkRating = new RatingInfo();
    localSimpleAppInfo.miniVideoSrcUrl = new ActionUrl();
    // The list is sized for the single tag it holds.
    ArrayList localTagList = new ArrayList(1);
    localTagList.add(new CardItemTag("标签q", "http://www.baidu.com", ""));
    localCardItem.cardItemTagList = localTagList;
    localCardItem.app = localSimpleAppInfo;
    return localCardItem;
  }
}
