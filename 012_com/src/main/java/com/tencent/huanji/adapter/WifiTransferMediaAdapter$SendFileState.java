/*
 * Holds one public int status, which starts at zero and is not range-checked.
 */
package com.tencent.huanji.adapter;

public class WifiTransferMediaAdapter$SendFileState {
   public int status;
}
