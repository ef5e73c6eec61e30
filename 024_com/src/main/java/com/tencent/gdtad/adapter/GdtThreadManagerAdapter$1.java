/*
 * HashMap of Integer to Integer whose three entries are put in the constructor; for example get(4)
 * returns 128, and a key not put, such as 6, returns null.
 */
package com.tencent.gdtad.adapter;

import java.util.HashMap;

import unnamed.GdtThreadManagerAdapter;

public class GdtThreadManagerAdapter$1
  extends HashMap<Integer, Integer>
{
  final GdtThreadManagerAdapter this$0;

  public GdtThreadManagerAdapter$1(GdtThreadManagerAdapter paramGdtThreadManagerAdapter)
  {
    this.this$0 = paramGdtThreadManagerAdapter;
    put(3, Integer.valueOf(16));
    put(4, Integer.valueOf(128));
    put(5, Integer.valueOf(64));
  }
}
