package com.syteria.commoncode.module.livevideo.model;

/**
 * A member of the AV room, as the room control lists them. The list is kept (and cleared when the
 * room is left) but nothing reads a member's fields, so it has none yet.
 */
public class LiveVideoMemberInfo {
}
