package com.tencent.mobileqq.adapter;

public class FacePreloadBaseAdapter$FaceInfo
{
  public String uin;
  final FacePreloadBaseAdapter owner;
  public int status;
  /** The face kind of uin (4: a troop), for the decoder. */
  public int faceType;

  public FacePreloadBaseAdapter$FaceInfo(FacePreloadBaseAdapter paramFacePreloadBaseAdapter)
  {
    this.owner = paramFacePreloadBaseAdapter;
    // New entries start with status 1.
    this.status = 1;
  }
}
