/*
 * Callback pair for one translation request: a success with its language and result, or a failure
 * with its error, each with the request's id, source text and view holder.
 */
package com.renbevan.translate.type;

import com.tencent.mobileqq.activity.ViewHolder;

public interface TranslateCallback {
    void onTranslated(long id, String sourceText, Language language, String result, ViewHolder holder);

    void onTranslateFailed(long id, String sourceText, TranslateError error, ViewHolder holder);
}
