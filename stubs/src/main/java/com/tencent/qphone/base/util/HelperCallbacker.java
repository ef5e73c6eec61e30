// Stands in for the messaging platform SDK's helper callback type (the maker's SDK, not part of
// this build).
package com.tencent.qphone.base.util;

/** The callback that an app's runtime gives the platform's kernel for its helpers. */
public interface HelperCallbacker {
}
