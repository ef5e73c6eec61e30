package com.tencent.mobileqq.troop.data;

/**
 * What the decoding of a troop's messages found worth jumping to (the navigate info of the troop
 * chat): the kind of message (type, 0 for none), its sequence number and a summary. The troop info
 * manager keeps one per troop and merges the ones each decode fills in.
 */
public class MessageInfo {
	public int type;
	public long msgseq;
	public String summary;

	public MessageInfo() {
	}

	public MessageInfo(MessageInfo other) {
		if (other != null) {
			type = other.type;
			msgseq = other.msgseq;
			summary = other.summary;
		}
	}

	/** True once decoding found a message to point at. */
	public boolean isValid() {
		return type != 0 && msgseq > 0;
	}

	/** Takes other's message when it is valid and not older than the one held. */
	public void mergeFrom(MessageInfo other) {
		if (other == null || !other.isValid()) {
			return;
		}
		if (!isValid() || other.msgseq >= msgseq) {
			type = other.type;
			msgseq = other.msgseq;
			summary = other.summary;
		}
	}

	/** Same as mergeFrom (the other manager version's name). */
	public void merge(MessageInfo other) {
		mergeFrom(other);
	}
}
