/*
 * Stand-in for the recommended-apps server (a server, not rebuilt), which describes an app by its
 * id or package name. No server answers here: every request fails.
 */
package com.eg.fuzedmod.recommendpage.helper;

import com.eg.fuzedmod.recommendpage.bean.RecommendAppDetail;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppInfo;

import java.io.IOException;

class RecommendServer {

    static RecommendAppInfo requestInfo(String packageName) throws IOException {
        throw new IOException("no recommended-apps server");
    }

    static RecommendAppDetail requestDetail(String appId) throws IOException {
        throw new IOException("no recommended-apps server");
    }
}
