/*
 * Upload event codes; 0 to 3 match IRequestMsg's values, but 4 here is EVT_VERIFY_OK, not a slice
 * code.
 */
package com.tencent.component.filetransfer.util;

public class UploadConst
{
  public static final int EVT_COMPLETE = 0;
  public static final int EVT_FILE_EXIST = -6102;
  public static final int EVT_INVALID = -1;
  public static final int EVT_REQUIRE_VERIFY = 2;
  public static final int EVT_SLICE = 1;
  public static final int EVT_VERIFY_FAILED = 3;
  public static final int EVT_VERIFY_OK = 4;
}
