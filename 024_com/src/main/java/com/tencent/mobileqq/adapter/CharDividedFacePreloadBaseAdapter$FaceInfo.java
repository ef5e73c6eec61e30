package com.tencent.mobileqq.adapter;

/**
 * The face a row of a CharDividedFacePreloadBaseAdapter shows: the uin whose face it is (none for
 * a divider row).
 */
public class CharDividedFacePreloadBaseAdapter$FaceInfo
{
  public String uin;
  /** The member's face kind, as its row keeps it. */
  public int faceType;
  final CharDividedFacePreloadBaseAdapter owner;

  public CharDividedFacePreloadBaseAdapter$FaceInfo(CharDividedFacePreloadBaseAdapter owner)
  {
    this.owner = owner;
  }
}
