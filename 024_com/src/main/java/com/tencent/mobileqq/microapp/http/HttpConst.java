/*
 * Holds only a public no-argument constructor and one empty nested interface.
 */
package com.tencent.mobileqq.microapp.http;

public class HttpConst {

    public HttpConst() {
    }

    public interface MIME {
    }
}
