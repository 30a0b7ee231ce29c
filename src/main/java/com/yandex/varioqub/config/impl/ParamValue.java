/*
 * Holds one named parameter as two protobuf strings and converts it to and from the wire format.
 * computeSerializedSize and writeTo both skip a field whose value is empty and put field 1 before
 * field 2, so the size reported matches the bytes written. mergeFrom reads tags until the input
 * ends and overwrites only the fields it meets, so a reused message keeps old values for absent
 * tags unless resetFields runs first.
 */
package com.yandex.varioqub.config.impl;

import com.yandex.varioqub.protobuf.nano.CodedInputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.CodedOutputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.InternalNano;
import com.yandex.varioqub.protobuf.nano.MessageNano;
import com.yandex.varioqub.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message for one config parameter: its name (field 1) and its value as text
 * (field 2). Unknown fields are skipped.
 */
public final class ParamValue extends MessageNano {
    /**
     * Shared zero-length array, built once under the library's lazy-init lock; volatile so the
     * unlocked null check sees a fully built array.
     */
    private static volatile ParamValue[] _emptyArray;

    public String name;
    public String value;

    public static ParamValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ParamValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public ParamValue() {
        resetFields();
    }

    public final void resetFields() {
        this.name = "";
        this.value = "";
        // -1 marks the cached size as not yet computed.
        this.cachedSize = -1;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            // Example: a name of "ab" costs 4 bytes: one tag byte, one length byte and two
            // characters.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        return !this.value.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.value) : size;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the loop with the fields
                // read so far.
                case 0:
                    return this;
                // 10 is field 1 with the length-delimited wire type, (1 << 3) | 2; 18 is field 2
                // the same way.
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                default:
                    // Any other tag is skipped; when skipping reports false, parsing stops and
                    // returns what was read so far.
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
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }
}
