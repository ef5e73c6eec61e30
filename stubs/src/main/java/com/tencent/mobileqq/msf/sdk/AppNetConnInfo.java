// Stands in for the messaging platform runtime that is not part of this build.
package com.tencent.mobileqq.msf.sdk;

public class AppNetConnInfo {
}
