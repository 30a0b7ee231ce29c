// Stand-in for the config service client's relocated nano-protobuf runtime (the message base of
// ConfigMessage and its siblings); the wire work is handed on to protobuf-javanano.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;

/**
 * Parsing from bytes in this stub lets any IOException through, whereas protobuf-javanano throws
 * InvalidProtocolBufferNanoException and wraps other I/O failures in a RuntimeException; toString
 * here is also Object's, not a printout of the fields.
 */
public abstract class MessageNano {
    protected volatile int cachedSize = -1;

    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    public int getSerializedSize() {
        int size = computeSerializedSize();
        cachedSize = size;
        return size;
    }

    protected int computeSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    public abstract MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException;

    public static byte[] toByteArray(MessageNano msg) {
        byte[] result = new byte[msg.getSerializedSize()];
        try {
            CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(result);
            msg.writeTo(output);
            output.output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
        }
        return result;
    }

    public static <T extends MessageNano> T mergeFrom(T msg, byte[] data) throws IOException {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(data);
        msg.mergeFrom(input);
        input.input.checkLastTagWas(0);
        return msg;
    }
}
