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
        this.cachedSize = -1;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        ParamValue[] paramValueArr = this.parameters;
        if (paramValueArr != null) {
            for (ParamValue paramValue : paramValueArr) {
                if (paramValue != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, paramValue);
                }
            }
        }
        return computeSerializedSize;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    // Same append scheme as ConfigMessage's repeated fields.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    ParamValue[] paramValueArr = this.parameters;
                    int length = paramValueArr == null ? 0 : paramValueArr.length;
                    ParamValue[] paramValueArr2 = new ParamValue[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(paramValueArr, 0, paramValueArr2, 0, length);
                    }
                    while (length < paramValueArr2.length - 1) {
                        paramValueArr2[length] = new ParamValue();
                        input.readMessage(paramValueArr2[length]);
                        input.readTag();
                        length++;
                    }
                    paramValueArr2[length] = new ParamValue();
                    input.readMessage(paramValueArr2[length]);
                    this.parameters = paramValueArr2;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        if (!this.name.equals("")) {
            nano.writeString(1, this.name);
        }
        ParamValue[] paramValueArr = this.parameters;
        if (paramValueArr != null) {
            for (ParamValue paramValue : paramValueArr) {
                if (paramValue != null) {
                    nano.writeMessage(2, paramValue);
                }
            }
        }
        super.writeTo(nano);
    }
}
