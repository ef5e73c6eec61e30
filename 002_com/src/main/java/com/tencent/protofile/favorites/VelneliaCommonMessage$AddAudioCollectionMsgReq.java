/*
 * Serializes and parses a protobuf-micro request made of up to three nested messages: a
 * CollectCommonInfo in field 1, an AudioSummary in field 2 and an AudioContent in field 3. Each
 * field carries a public has-flag that setField raises. writeTo and getSerializedSize consult only
 * those flags, so a field assigned directly without its flag is neither counted nor written.
 * readFrom, reached through mergeFrom, walks the tags, builds a fresh nested message for each
 * known one and hands it to setField.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddAudioCollectionMsgReq extends MessageMicro {
    /**
     * writeTo, getSerializedSize, readFrom and setField use the literals 1, 2 and 3 rather than
     * these constants, so editing a constant alone leaves the wire format as it is.
     */
    public static final int F_COMM_INFO = 1;
    public static final int F_CONTENT = 3;
    public static final int F_SUMMARY = 2;
    public boolean hasCommInfo;
    public boolean hasAudioSummary;
    public boolean hasAudioContent;
    public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
    public VelneliaCommonMessage$AudioSummary audioSummary = null;
    public VelneliaCommonMessage$AudioContent audioContent = null;
    /**
     * Starts at -1 so the first getCachedSize call computes the size; afterwards it holds whatever
     * the last getSerializedSize call produced.
     */
    private int cachedSize = -1;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasCommInfo) {
            output.writeMessage(1, this.commInfo);
        }
        if (this.hasAudioSummary) {
            output.writeMessage(2, this.audioSummary);
        }
        if (this.hasAudioContent) {
            output.writeMessage(3, this.audioContent);
        }
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (this.hasCommInfo) {
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
        }
        if (this.hasAudioSummary) {
            // Each nested field costs 1 tag byte, a varint length and the nested bytes: a 20-byte
            // AudioSummary adds 1 + 1 + 20 = 22, a 200-byte one adds 1 + 2 + 200 = 203.
            size += CodedOutputStreamMicro.computeMessageSize(2, this.audioSummary);
        }
        if (this.hasAudioContent) {
            size += CodedOutputStreamMicro.computeMessageSize(3, this.audioContent);
        }
        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$AddAudioCollectionMsgReq readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // A tag is (fieldNumber << 3) | wireType, so 10, 18 and 26 are fields 1, 2 and 3 with
            // wire type 2 (length-delimited), while 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    VelneliaCommonMessage$CollectCommonInfo collectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
                    input.readMessage(collectCommonInfo);
                    setField(1, collectCommonInfo);
                    continue;
                case 18:
                    VelneliaCommonMessage$AudioSummary audioSummary = new VelneliaCommonMessage$AudioSummary();
                    input.readMessage(audioSummary);
                    setField(2, audioSummary);
                    continue;
                case 26:
                    VelneliaCommonMessage$AudioContent audioContent = new VelneliaCommonMessage$AudioContent();
                    input.readMessage(audioContent);
                    setField(3, audioContent);
                    continue;
                default:
                    // When parseUnknownField returns false, parsing ends and returns the fields
                    // read so far; otherwise break leaves the switch and the loop reads the next
                    // tag.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public VelneliaCommonMessage$AddAudioCollectionMsgReq setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                this.hasCommInfo = true;
                this.commInfo = (VelneliaCommonMessage$CollectCommonInfo) value;
                break;
            case 2:
                this.hasAudioSummary = true;
                this.audioSummary = (VelneliaCommonMessage$AudioSummary) value;
                break;
            case 3:
                this.hasAudioContent = true;
                this.audioContent = (VelneliaCommonMessage$AudioContent) value;
                break;
        }
        return this;
    }
}
