/*
 * Declares four constant keys, VRPATTERN, GYPSENSOR, ANTIDIS and EYECTRL, with no fields or
 * behaviour.
 */
package com.tencent.qqlive.mediaplayer.renderview;

public enum IRenderMgr$VRCONFIG
{
  VRPATTERN,
  GYPSENSOR,
  ANTIDIS,
  EYECTRL
}
