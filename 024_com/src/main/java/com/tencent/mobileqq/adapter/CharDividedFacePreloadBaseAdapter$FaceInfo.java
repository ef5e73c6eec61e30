package com.tencent.mobileqq.adapter;

/**
 * The face a row of a CharDividedFacePreloadBaseAdapter shows: the uin whose face it is (none for
 * a divider row).
 */
public class CharDividedFacePreloadBaseAdapter$FaceInfo
{
  public String uin;
  final CharDividedFacePreloadBaseAdapter owner;

  public CharDividedFacePreloadBaseAdapter$FaceInfo(CharDividedFacePreloadBaseAdapter owner)
  {
    this.owner = owner;
  }
}
