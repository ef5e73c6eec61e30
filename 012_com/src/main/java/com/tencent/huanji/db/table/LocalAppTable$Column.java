/*
 * Declares an empty public class: no fields, no methods, only the implicit constructor.
 */
package com.tencent.huanji.db.table;

public class LocalAppTable$Column {
}
