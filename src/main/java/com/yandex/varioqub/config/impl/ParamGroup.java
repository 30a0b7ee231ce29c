/*
 * Reads and writes one config parameter group in the protobuf wire format using the nano runtime.
 * resetFields sets the defaults. mergeFrom fills the fields from coded input and appends to
 * parameters instead of replacing them. computeSerializedSize and writeTo must agree field by
 * field: both skip a default name and null entries, in the same order.
 */
package com.yandex.varioqub.config.impl;

import com.yandex.varioqub.protobuf.nano.CodedInputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.CodedOutputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.MessageNano;
import com.yandex.varioqub.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message for a named group of config parameters: its name (field 1) and its
 * parameters (field 2, repeated). Unknown fields are skipped.
 */
public final class ParamGroup extends MessageNano {
    // Created lazily by ConfigMessage under InternalNano.LAZY_INIT_LOCK.
    public static volatile ParamGroup[] emptyArray;

    public String name;
    public ParamValue[] parameters;

    public ParamGroup() {
        resetFields();
    }

    public final void resetFields() {
        this.name = "";
        this.parameters = ParamValue.emptyArray();
        // The value -1 marks the size as not yet computed, so the runtime recomputes it after a
        // reset.
        this.cachedSize = -1;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A name left at its reset value takes no bytes, mirroring writeTo.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.parameters != null) {
            for (ParamValue paramValue : this.parameters) {
                // Null entries take no bytes and are never written, so they do not survive a round
                // trip.
                if (paramValue != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, paramValue);
                }
            }
        }
        return size;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, and the message is then complete.
                case 0:
                    return this;
                // 10 is field 1 with the length-delimited wire type, (1 << 3) | 2. A later name
                // overwrites an earlier one.
                case 10:
                    this.name = input.readString();
                    break;
                // 18 is field 2, length-delimited, (2 << 3) | 2.
                case 18:
                    // Same append scheme as ConfigMessage's repeated fields.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Existing entries are kept, so merging twice appends.
                    int length = this.parameters == null ? 0 : this.parameters.length;
                    // Worked example: two existing entries plus three consecutive field-2 entries
                    // on the wire give an array of five, with the old two copied to the front.
                    ParamValue[] newParameters = new ParamValue[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.parameters, 0, newParameters, 0, length);
                    }
                    // Each element except the last is followed by a readTag that consumes the next
                    // field-2 tag already counted above.
                    while (length < newParameters.length - 1) {
                        newParameters[length] = new ParamValue();
                        input.readMessage(newParameters[length]);
                        input.readTag();
                        length++;
                    }
                    // The last element is read without consuming a tag, so the outer loop reads
                    // whatever follows.
                    newParameters[length] = new ParamValue();
                    input.readMessage(newParameters[length]);
                    this.parameters = newParameters;
                    break;
                default:
                    // parseUnknownField skips the field; it returns false for an end-group tag,
                    // which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.parameters != null) {
            for (ParamValue paramValue : this.parameters) {
                if (paramValue != null) {
                    output.writeMessage(2, paramValue);
                }
            }
        }
        // Base-class output follows the known fields.
        super.writeTo(output);
    }
}
