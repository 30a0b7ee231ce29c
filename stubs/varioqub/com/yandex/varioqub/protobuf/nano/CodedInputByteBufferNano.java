// Stand-in for the config service client's relocated nano-protobuf runtime: reads the wire format
// through protobuf-javanano's reader, adding readMessage for this runtime's MessageNano.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;

public final class CodedInputByteBufferNano {
    final com.google.protobuf.nano.CodedInputByteBufferNano input;

    private CodedInputByteBufferNano(com.google.protobuf.nano.CodedInputByteBufferNano input) {
        this.input = input;
    }

    public static CodedInputByteBufferNano newInstance(byte[] buf) {
        return new CodedInputByteBufferNano(com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(buf));
    }

    public int readTag() throws IOException {
        return input.readTag();
    }

    public String readString() throws IOException {
        return input.readString();
    }

    /**
     * Unlike protobuf-javanano's readMessage, no nesting depth is counted, so nested messages meet
     * no recursion limit.
     */
    public void readMessage(MessageNano msg) throws IOException {
        int oldLimit = input.pushLimit(input.readRawVarint32());
        msg.mergeFrom(this);
        input.checkLastTagWas(0);
        input.popLimit(oldLimit);
    }
}
