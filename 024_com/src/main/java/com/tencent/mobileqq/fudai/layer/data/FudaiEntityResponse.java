/*
 * Wraps a FudaiEntity with a result code, -1 until set, and a result message that is empty by
 * default.
 */
package com.tencent.mobileqq.fudai.layer.data;

public class FudaiEntityResponse {
    public int resultCode = -1;
    public String resultMsg = "";
    public FudaiEntity fudaiEntity;
    @Override
    public String toString() {
        return "FudaiEntityResponse{" +
                "mFudaiEntity=" + fudaiEntity +
                ", mResultCode=" + resultCode +
                ", mResultMsg='" + resultMsg + '\'' +
                '}';
    }
}
