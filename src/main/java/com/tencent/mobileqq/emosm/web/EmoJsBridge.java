package com.tencent.mobileqq.emosm.web;

import com.tencent.mobileqq.jsbridge.JsBridge;

/**
 * The emoticon mall page's JsBridge: the mall screen makes one with its web view and drops all of
 * its handlers (unregisterHandler(null)) when the page goes away.
 */
public class EmoJsBridge extends JsBridge {
}
