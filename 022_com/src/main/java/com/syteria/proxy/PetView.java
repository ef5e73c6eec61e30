/*
 * An ImageView subclass whose three constructors match the standard view constructors. Only the
 * single-Context one, used when the view is built in code, also asks the widget interface to
 * pre-download a zip. Its callback ignores the plain result and logs on the native-request result.
 */
package com.syteria.proxy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syteria.component.util.QZLog;
import com.tencent.component.media.annotation.Public;

import cooperation.qzone.webviewplugin.QzoneZipCacheHelperCallBack;
import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

public class PetView extends ImageView {
    @Public
    public PetView(Context context) {
        super(context);
        // The constructors that take an AttributeSet, such as those used for XML inflation, only
        // call super and never start this request.
        QzoneWidgetAIInterface.handlePreDownloadZip("fewfewf", "fewfewf", new QzoneZipCacheHelperCallBack() {
            @Override
            public void onResult(boolean result) {

            }

            @Override
            public void onResultOfNativeRequest(boolean result, String url, String localPath) {
                // Logs an error for every native result, whether result is true or false, and
                // ignores url and localPath.
                QZLog.e("petviewtest", "resulrt of native error");
            }
        });

    }

    @Public
    public PetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Public
    public PetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
