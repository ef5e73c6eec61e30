// Stands in for the messaging platform SDK (not part of this build): an empty type its callers name; members still to be added.
package com.tencent.qphone.base.util;

public class Cryptor {
}
