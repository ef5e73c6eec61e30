/*
 * Empty class that declares no fields, constants or methods.
 */
package com.tencent.biz.qqstory.playvideo.playerwidget;

public class WidgetSubViewConstants
{
}
