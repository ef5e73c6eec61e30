/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.av.ui;

public class MoreSettingsToolbar$DataReport {}
