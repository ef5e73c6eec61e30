/*
 * Turns the outcome of adding a shortcut into a boolean passed to the held AsyncResult; the
 * message text is not forwarded, and null goes in place of extra data.
 */
package com.tencent.qqmini.proxyimpl;

import com.tencent.qqmini.sdk.core.proxy.AsyncResult;

class MiniAppProxyImpl$9 implements ShortcutUtils$AddShortcutCallback {
    final MiniAppProxyImpl this$0;
    final AsyncResult val$result;
    
    MiniAppProxyImpl$9(final MiniAppProxyImpl this$0, final AsyncResult val$result) {
        this.this$0 = this$0;
        this.val$result = val$result;
    }
    
    @Override
    public void onAddResult(final int resultCode, final String msg) {
        // a result code of 0 means the shortcut was added
        if (resultCode == 0) {
            this.val$result.onReceiveResult(true, null);
        }
        else {
            // Any nonzero code, such as 1 or -1, reports failure.
            this.val$result.onReceiveResult(false, null);
        }
    }
}
