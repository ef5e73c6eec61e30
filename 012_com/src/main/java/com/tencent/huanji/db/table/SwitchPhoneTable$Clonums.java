/*
 * Another empty public class; it holds nothing beyond the implicit no-argument constructor.
 */
package com.tencent.huanji.db.table;

public class SwitchPhoneTable$Clonums {
}
