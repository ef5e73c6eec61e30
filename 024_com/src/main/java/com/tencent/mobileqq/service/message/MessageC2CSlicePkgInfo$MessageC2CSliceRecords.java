/*
 * Holds one received slice: its slice byte and the message records decoded from it, tied to the
 * MessageC2CSlicePkgInfo whose slot array stores it.
 */
package com.tencent.mobileqq.service.message;

import com.tencent.mobileqq.data.MessageRecord;

import java.util.ArrayList;

public class MessageC2CSlicePkgInfo$MessageC2CSliceRecords {
    final MessageC2CSlicePkgInfo owner;

    public byte sliceId;

    public ArrayList<MessageRecord> records;

    public MessageC2CSlicePkgInfo$MessageC2CSliceRecords(MessageC2CSlicePkgInfo owner, byte sliceId, ArrayList records) {
        this.owner = owner;
        this.sliceId = sliceId;
        this.records = records;
    }
}
