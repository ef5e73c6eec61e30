/*
 * Singleton that translates a list of texts with the Microsoft service using a client-credentials
 * access token. translate reuses the token cached in tokenStore until its expiry time. Once the
 * token has expired, translate requests a new one and gives a TokenResponseHandler everything
 * needed to carry on. translateWithToken adds the token as a Bearer header, sends the texts, and
 * reports any thrown failure to the callback with statusId. One documentBuilder is created in the
 * constructor and exposed publicly.
 */
package com.renbevan.translate.microsoft;

import android.content.Context;

import com.renbevan.asyncHttpClient.JsonHttpResponseHandler;
import com.renbevan.translate.Translator;
import com.renbevan.translate.google.GoogleTranslator;
import com.renbevan.translate.type.Language;
import com.renbevan.translate.type.TranslateError;
import com.renbevan.translate.type.TranslateWithTimeCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import unnamed.AccessTokenResponseHandler;
import unnamed.MicrosoftRequest;
import unnamed.TokenResponseHandler;
import unnamed.TokenStore;
import unnamed.TranslateResponseHandler;

public class MicrosoftTranslator extends Translator {

    private static MicrosoftTranslator translator;

    /**
     * Cache that translate reads: a token plus expiryTime in epoch milliseconds, compared against
     * System.currentTimeMillis.
     */
    public TokenStore tokenStore = new TokenStore(this, null);
    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    public DocumentBuilder documentBuilder;

    /**
     * If the parser cannot be configured, the stack trace is printed and documentBuilder stays
     * null.
     */
    private MicrosoftTranslator() {
        try {
            this.documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    public static MicrosoftTranslator getInstance() {
        synchronized (GoogleTranslator.class) {
            if (translator == null) {
                translator = new MicrosoftTranslator();
            }
        }
        return translator;
    }

    /**
     * statusId is passed unchanged to every handler and callback. On a stale token, the
     * TokenResponseHandler is given the context, texts, target language and callback so the
     * translation can continue after the token request.
     */
    public void translate(Context context, List textList, Language toLang, Long statusId, String clientId, String clientSecret, TranslateWithTimeCallback translateCallback) {
        // Reuse the cached access token while it has not expired
        if (System.currentTimeMillis() < tokenStore.expiryTime) {
            translateWithToken(context, textList, toLang, tokenStore.token, statusId, translateCallback);
        } else {
            requestAccessToken(context, clientId, clientSecret, statusId, new TokenResponseHandler(this, statusId, context, textList, toLang, translateCallback));
        }
    }

    public final void translateWithToken(Context context, List textList, Language toLang, String token, Long statusId, TranslateWithTimeCallback translateCallback) {
        String language;
        // A null or empty target falls back to MS_CHINESE_SIMPLIFIED, a separate constant from the
        // one GoogleTranslator uses.
        if (toLang == null) {
            language = Language.MS_CHINESE_SIMPLIFIED.toString();
        } else {
            language = toLang.toString();
            if (language == null || language.length() == 0) {
                language = Language.MS_CHINESE_SIMPLIFIED.toString();
            }
        }

        // The token is sent as the Authorization header in the form "Bearer " followed by the
        // token.
        Header[] headers = new Header[]{
                new BasicHeader("Authorization", "Bearer " + token)
        };

        // An encoding failure or any other exception thrown while building or sending the request
        // goes straight to the callback with the same statusId.
        try {
            MicrosoftRequest.sendTranslateRequest(context, headers, textList, language, new TranslateResponseHandler(this, textList, translateCallback, statusId));
        } catch (UnsupportedEncodingException e) {
            translateCallback.onFailure(new TranslateError(e), statusId);
        } catch (Exception e) {
            translateCallback.onFailure(new TranslateError(e), statusId);
        }
    }

    /**
     * Form fields for a client-credentials token grant. The AccessTokenResponseHandler is built
     * from this translator and the caller's handler.
     */
    private void requestAccessToken(Context context, String clientId, String clientSecret, Long statusId, JsonHttpResponseHandler responseHandler) {
        Map map = new HashMap();
        map.put("client_id", clientId);
        map.put("client_secret", clientSecret);
        map.put("scope", "http://api.microsofttranslator.com");
        map.put("grant_type", "client_credentials");

        try {
            MicrosoftRequest.sendTokenRequest(context, null, map, new AccessTokenResponseHandler(this, responseHandler));
        } catch (UnsupportedEncodingException e) {
            responseHandler.a(new TranslateError(e), "UnsupportedEncodingException");
        }
    }

}
