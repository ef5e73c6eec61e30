package com.tencent.mobileqq.armap.config;

import android.util.Pair;

import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;

/** Makes sure a star's picture (ARMapConfig.StarInfo.starResInfo) is on the phone. */
public class StarConfigCheckHander extends BaseCheckHandler
{
  final QQAppInterface app;

  public StarConfigCheckHander(QQAppInterface app)
  {
    this.app = app;
  }

  /** Whether the picture is already kept, with where it is (or will be) kept. */
  public static Pair<Boolean, ItemConfig> checkConfig(ARMapConfig.ResInfo res)
  {
    ItemConfig item = new ItemConfig();
    item.url = res.url;
    item.md5 = res.md5;
    item.localPath = new File(getResDir(), "star_" + res.md5).getAbsolutePath();
    return new Pair<Boolean, ItemConfig>(new File(item.localPath).exists(), item);
  }

  /** Downloads the picture; the callback hears when it is there or failed. */
  public void startCheck(ARMapConfig.ResInfo res)
  {
    download(checkConfig(res).second);
  }
}
