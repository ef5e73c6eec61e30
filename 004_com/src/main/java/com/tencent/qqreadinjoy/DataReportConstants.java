/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.qqreadinjoy;

public class DataReportConstants {
}
