package com.tencent.component.app.common;

/**
 * Marks a class whose @NeedParcel fields are carried in a Parcel when it travels between processes.
 */
public interface SmartParcelable {
}
