// Stand-in for the config service client's relocated nano-protobuf runtime: the lock guarding the
// messages' lazily created empty arrays, shared with protobuf-javanano.
package com.yandex.varioqub.protobuf.nano;

public final class InternalNano {
    public static final Object LAZY_INIT_LOCK = com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK;

    private InternalNano() {
    }
}
