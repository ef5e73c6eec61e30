package com.tencent.mobileqq.adapter;

public class FacePreloadBaseAdapter$FaceInfo
{
  public String uin;
  final FacePreloadBaseAdapter owner;
  public int status;

  public FacePreloadBaseAdapter$FaceInfo(FacePreloadBaseAdapter paramFacePreloadBaseAdapter)
  {
    this.owner = paramFacePreloadBaseAdapter;
    // New entries start with status 1.
    this.status = 1;
  }
}
