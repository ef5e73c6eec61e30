/*
 * Singleton that sends a list of texts to Google for translation as one request. It chooses a
 * target language, then builds the key and target pairs and one q pair per text. It passes these
 * to GoogleRequest along with a GoogleResponseHandler, which carries the caller's callback and
 * statusId.
 */
package com.renbevan.translate.google;

import android.content.Context;
import android.util.Pair;

import com.renbevan.translate.Translator;
import com.renbevan.translate.type.Language;
import com.renbevan.translate.type.TranslateWithTimeCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.GoogleRequest;
import unnamed.GoogleResponseHandler;

public class GoogleTranslator extends Translator {
    private static final String TAG = "GoogleTranslator";
    private static GoogleTranslator translator;

    private GoogleTranslator() {

    }

    /**
     * Creates the shared instance on first use. The null check runs inside the class lock, so two
     * threads cannot both build one.
     */
    public static GoogleTranslator getInstance() {
        synchronized (GoogleTranslator.class) {
            if (translator == null) {
                translator = new GoogleTranslator();
            }
        }
        return translator;
    }

    public void requestTranslation(Context context, List textList, Language toLang, String apiKey, Long statusId, TranslateWithTimeCallback translateCallback) {

        String language;
        // A null target, or one whose string form is empty, falls back to simplified Chinese.
        if (toLang == null) {
            language = Language.CHINESE_SIMPLIFIED.toString();
        } else {
            language = toLang.toString();
            if (language == null || language.length() == 0) {
                language = Language.CHINESE_SIMPLIFIED.toString();
            }
        }

        List lstUrlVal = new ArrayList();
        lstUrlVal.add(new Pair("key", apiKey));
        lstUrlVal.add(new Pair("target", language));

        // Each text becomes its own repeated q parameter, so an empty list sends only key and
        // target.
        for (String text : (List<String>) textList) {
            lstUrlVal.add(new Pair("q", text));
        }

        GoogleRequest.sendRequest(context, null, lstUrlVal, new GoogleResponseHandler(this, translateCallback, statusId));
    }

}
