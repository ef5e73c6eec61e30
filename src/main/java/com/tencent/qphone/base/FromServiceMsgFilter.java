package com.tencent.qphone.base;

/**
 * A filter that looks at the answers of a service before the listener of their request does; a
 * sub-service gives its own to the filtering listeners that have none.
 */
public interface FromServiceMsgFilter {
}
