/*
 * Empty public class declaring no fields, constructors or methods.
 */
package com.tencent.huanji.datatransfer;

public class ResultDialog {

}
