/*
 * Subclass of RecordActivity that adds no members of its own.
 */
package com.tencent.mobileqq.activity.shortvideo;

public class MXAdapterActivity
  extends RecordActivity
{
}
