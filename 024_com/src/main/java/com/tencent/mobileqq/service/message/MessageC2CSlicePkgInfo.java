/*
 * Gathers the numbered slices of one split C2C message. The constructor sizes one slot per
 * expected slice, and addSlice stores each arriving slice's records in its slot while counting
 * down the slices still missing. toString lists the indices of slots that are still empty.
 */
package com.tencent.mobileqq.service.message;

import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageC2CSlicePkgInfo {
  public long msgUid;

  public long peerUin;

  public long msgTime;

  public long msgRandom;

  public byte sliceId;

  public short pkgCount;

  /**
   * Starts at pkgCount and drops by one only when a slot is newly filled, so zero means every
   * slice has arrived.
   */
  public AtomicInteger waitingCount;

  public String sliceKey;

  public MessageC2CSlicePkgInfo$MessageC2CSliceRecords[] sliceRecords;

  private static final String TAG = "MessageC2CSlicePkgInfo";

  public int addSlice(byte b, ArrayList<MessageRecord> records) {
    // Masking reads the byte as unsigned, so byte -1 becomes index 255 instead of a negative
    // index.
    int index = b & 0xFF;
    // Out-of-range and duplicate slices leave the count unchanged and return its current value.
    if (index >= this.pkgCount || index >= this.sliceRecords.length) {
      QLog.w(TAG, 2, "----->decodeC2CSlicePkgInfo: rec package out of index, throw it away!!!");
      return this.waitingCount.get();
    }
    if (this.sliceRecords[index] != null) {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "----->decodeC2CSlicePkgInfo: duplicated package in the slice map, throw it away.");
      }
      return this.waitingCount.get();
    }
    this.sliceRecords[index] = new MessageC2CSlicePkgInfo$MessageC2CSliceRecords(this, b, records);
    // With pkgCount 3, the first stored slice returns 2 and the third returns 0.
    return this.waitingCount.decrementAndGet();
  }

  public MessageC2CSlicePkgInfo(long msgUid, long peerUin, long msgTime, long msgRandom,
                                byte sliceId, byte pkgCount) {
    this.msgUid = msgUid;
    this.peerUin = peerUin;

    this.sliceId = sliceId;
    // Unsigned as well: a count byte of 0x80 gives 128 slots.
    int count = pkgCount & 0xFF;
    this.pkgCount = ((short) count);
    this.msgTime = msgTime;
    this.msgRandom = msgRandom;

    this.waitingCount = new AtomicInteger(count);
    this.sliceRecords = new MessageC2CSlicePkgInfo$MessageC2CSliceRecords[count];
    // key: peer uin followed by the slice id in hex
    this.sliceKey = (String.valueOf(peerUin) + HexUtil.byte2HexStr(sliceId));
    for (int i = 0; i < count; i++) {
      this.sliceRecords[i] = null;
    }
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("------dump MessageC2CSlicePkgInfo-----");
    builder.append('\n');
    builder.append(",peerUin:").append(this.peerUin);
    builder.append(",cPkgNum:").append(this.pkgCount);
    // Received count is the expected count minus those still waiting, e.g. 3 - 1 = 2.
    builder.append(",rec pkgNum:").append(this.pkgCount - this.waitingCount.get());
    builder.append(",waiting for package:");
    for (int i = 0; i < this.sliceRecords.length; i++) {
      if (this.sliceRecords[i] == null) {
        builder.append(i).append(",");
      }
    }
    builder.append('\n');
    builder.append("------dump MessageC2CSlicePkgInfo end-----");
    return builder.toString();
  }
}
