/*
 * Exposes one shared list; interface fields are implicitly public, static and final.
 */
package com.tencent.huanji.utils;

import java.util.ArrayList;
import java.util.List;

public interface BackupsHandler {
    List backupList = new ArrayList();
}
