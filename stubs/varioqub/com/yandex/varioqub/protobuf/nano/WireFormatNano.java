// Stand-in for the config service client's relocated nano-protobuf runtime: hands the wire-format
// helpers on to protobuf-javanano.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;

public final class WireFormatNano {
    private WireFormatNano() {
    }

    public static int getRepeatedFieldArrayLength(CodedInputByteBufferNano input, int tag) throws IOException {
        return com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input.input, tag);
    }

    public static boolean parseUnknownField(CodedInputByteBufferNano input, int tag) throws IOException {
        return com.google.protobuf.nano.WireFormatNano.parseUnknownField(input.input, tag);
    }
}
