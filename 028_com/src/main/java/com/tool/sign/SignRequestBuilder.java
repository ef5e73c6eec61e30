/*
 * Chooses a signing scheme by an id string and wraps the result for sending. buildSignedData signs
 * txnInfo with RsaSigner for id "1" (hex output) or NativeKeySigner for id "2" (Base64 output),
 * then returns a one-entry map whose "data" value is a JSON object holding the signature and the
 * original text. verifySignature routes to the matching verifier. The static NativeKeySigner is
 * created when this class loads, which also reads its native keys.
 */
package com.tool.sign;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.sign.codec.NativeKeySigner;

import java.util.HashMap;
import java.util.Map;

public final class SignRequestBuilder {

    private static NativeKeySigner keySigner = new NativeKeySigner();
    private static RsaSigner rsaSigner = new RsaSigner();

    /**
     * 加签
     */
    public static Map<String, String> buildSignedData(String txnInfo, String signId) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        Map<String, String> body = new HashMap<String, String>();
        String signCode = "";
        // Any id other than "1" or "2" leaves signCode as the empty string, and the request is
        // still built.
        if("1".equals(signId)) {
            signCode = RsaSigner.sign(txnInfo);
        } else if("2".equals(signId)) {
            signCode = keySigner.sign(txnInfo);
        }
        body.put(String.format("signcode"), signCode);
        body.put(String.format("txninfo"), txnInfo);
        Map<String, String> requestData = new HashMap<String, String>();
        // Key order in the JSON follows HashMap iteration, not insertion order.
        String bodyString = gson.toJson(body);
        requestData.put(String.format("data"), bodyString);
        return requestData;
    }

    /**
     * 验签
     */
    public static boolean verifySignature(String txnInfo, String signCode, String signID) {
        if("1".equals(signID)) {
            // The two verifiers take their arguments in opposite order: RsaSigner wants the
            // signature first, NativeKeySigner the text first.
            return RsaSigner.verify(signCode, txnInfo);
        } else if("2".equals(signID)) {
            return keySigner.verify(txnInfo, signCode);
        } else {
            return false;
        }
    }

}
