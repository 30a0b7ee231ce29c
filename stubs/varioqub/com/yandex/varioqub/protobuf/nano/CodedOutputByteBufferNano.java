// Stand-in for the config service client's relocated nano-protobuf runtime: writes the wire format
// through protobuf-javanano's writer, adding the message calls for this runtime's MessageNano.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;

/**
 * Only string and embedded-message fields can be written or sized by this stub, unlike
 * protobuf-javanano's writer, which also covers numeric, boolean, bytes and other field types.
 */
public final class CodedOutputByteBufferNano {
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;

    final com.google.protobuf.nano.CodedOutputByteBufferNano output;

    private CodedOutputByteBufferNano(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
        this.output = output;
    }

    public static CodedOutputByteBufferNano newInstance(byte[] buf) {
        return new CodedOutputByteBufferNano(com.google.protobuf.nano.CodedOutputByteBufferNano.newInstance(buf));
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        output.writeString(fieldNumber, value);
    }

    public void writeMessage(int fieldNumber, MessageNano value) throws IOException {
        output.writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(fieldNumber, value);
    }

    public static int computeMessageSize(int fieldNumber, MessageNano value) {
        int size = value.getSerializedSize();
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeTagSize(fieldNumber)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }
}
