package com.tencent.mobileqq.structmsg;

/**
 * The "image" element of a picture share's first item (QfavUtil.getImageItem takes it from a
 * StructMsgForImageShare). No file reads or shows one yet, so it stays abstract.
 */
public abstract class StructMsgItemImage extends AbsStructMsgElement {
}
