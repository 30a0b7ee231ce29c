/*
 * Holds a configuration record as a protocol buffer message and converts it to and from the wire
 * format through the nano runtime's MessageNano contract. resetFields puts every field into its
 * empty state, and the constructor produces that same state. computeSerializedSize and writeTo
 * walk the fields in the same order with the same skip rules, so the size computed first matches
 * the bytes written afterwards. mergeFrom reads tagged fields until the input ends, overwriting
 * string fields and appending to the two repeated message arrays.
 */
package com.yandex.varioqub.config.impl;

import com.yandex.varioqub.protobuf.nano.CodedInputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.CodedOutputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.InternalNano;
import com.yandex.varioqub.protobuf.nano.MessageNano;
import com.yandex.varioqub.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field numbers 1 to 14 map to appVersion, environment, groups, flagName, flagValue, source,
 * variant, checksum, hashKey, parameters, namespace, region, timestamp and signature in that
 * order. The same numbering is used in all three serialization methods.
 */
public final class ConfigMessage extends MessageNano {
    /**
     * String fields are expected to be non-null, because computeSerializedSize and writeTo call
     * equals on each of them. An empty string counts as absent and is never written.
     */
    public String appVersion;
    public String checksum;
    public String environment;
    public String flagName;
    public String flagValue;
    /**
     * This is repeated field 3, and null elements are skipped both when sizing and when writing.
     */
    public ParamGroup[] groups;
    public String hashKey;
    public String namespace;
    public ParamValue[] parameters;
    public String region;
    public String signature;
    public String source;
    public String timestamp;
    public String variant;

    public ConfigMessage() {
        resetFields();
    }

    /**
     * Returns the message to the state of a newly built one. The shared empty arrays can be handed
     * out because mergeFrom always allocates a new array instead of writing into the current one.
     */
    public final void resetFields() {
        this.appVersion = "";
        this.environment = "";
        // Shared empty array, created lazily once.
        if (ParamGroup.emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ParamGroup.emptyArray == null) {
                    ParamGroup.emptyArray = new ParamGroup[0];
                }
            }
        }
        this.groups = ParamGroup.emptyArray;
        this.flagName = "";
        this.flagValue = "";
        this.source = "";
        this.variant = "";
        this.checksum = "";
        this.hashKey = "";
        this.parameters = ParamValue.emptyArray();
        this.namespace = "";
        this.region = "";
        this.timestamp = "";
        this.signature = "";
        // Minus one marks the cached serialized size as not yet computed, so a size from earlier
        // contents is not reused after a reset.
        this.cachedSize = -1;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final int computeSerializedSize() {
        // Starts from whatever the base class counts, to match writeTo, which ends by calling the
        // base writeTo.
        int size = super.computeSerializedSize();
        // Each string field adds its tag, length prefix and encoded bytes, but only when it is
        // non-empty, mirroring the checks in writeTo.
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.appVersion);
        }
        if (!this.environment.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.environment);
        }
        // A null or empty array adds nothing, and each non-null element adds its own tag, length
        // prefix and nested message size.
        if (this.groups != null && this.groups.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.groups.length) {
                    break;
                }
                ParamGroup paramGroup = this.groups[i];
                if (paramGroup != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, paramGroup);
                }
                i++;
            }
        }
        if (!this.flagName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.flagName);
        }
        if (!this.flagValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.flagValue);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.source);
        }
        if (!this.variant.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.variant);
        }
        if (!this.checksum.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.checksum);
        }
        if (!this.hashKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.hashKey);
        }
        if (this.parameters != null && this.parameters.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.parameters.length) {
                    break;
                }
                ParamValue paramValue = this.parameters[i];
                if (paramValue != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, paramValue);
                }
                i++;
            }
        }
        if (!this.namespace.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.namespace);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.region);
        }
        if (!this.timestamp.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.timestamp);
        }
        return !this.signature.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(14, this.signature) : size;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by three bits, combined with wire type 2
            // for length-delimited data. For example, field 3 gives 3 * 8 + 2 = 26 and field 14
            // gives 114.
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted, so parsing ends normally.
                case 0:
                    return this;
                // When a string field appears more than once, the last value read is kept.
                case 10:
                    this.appVersion = input.readString();
                    break;
                case 18:
                    this.environment = input.readString();
                    break;
                case 26:
                    // Counts how many consecutive entries with tag 26 follow, so the array grows
                    // once for the whole run rather than once per element.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int length = this.groups == null ? 0 : this.groups.length;
                    // Existing elements are kept and the new ones appended. For example, two
                    // stored groups followed by three consecutive tag-26 entries give an array of
                    // five, with indices 2 to 4 filled here.
                    ParamGroup[] newGroups = new ParamGroup[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.groups, 0, newGroups, 0, length);
                    }
                    // After every element except the last, the next tag is read, and it is known
                    // to be 26 again. The last element is read without taking a tag, so the outer
                    // loop reads whichever tag comes next.
                    while (length < newGroups.length - 1) {
                        newGroups[length] = new ParamGroup();
                        input.readMessage(newGroups[length]);
                        input.readTag();
                        length++;
                    }
                    newGroups[length] = new ParamGroup();
                    input.readMessage(newGroups[length]);
                    this.groups = newGroups;
                    break;
                case 34:
                    this.flagName = input.readString();
                    break;
                case 42:
                    this.flagValue = input.readString();
                    break;
                case 50:
                    this.source = input.readString();
                    break;
                case 58:
                    this.variant = input.readString();
                    break;
                case 66:
                    this.checksum = input.readString();
                    break;
                case 74:
                    this.hashKey = input.readString();
                    break;
                case 82:
                    // Applies the same append logic as for groups to field 10.
                    int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int length2 = this.parameters == null ? 0 : this.parameters.length;
                    ParamValue[] newParameters = new ParamValue[(repeatedFieldArrayLength2 + length2)];
                    if (length2 != 0) {
                        System.arraycopy(this.parameters, 0, newParameters, 0, length2);
                    }
                    while (length2 < newParameters.length - 1) {
                        newParameters[length2] = new ParamValue();
                        input.readMessage(newParameters[length2]);
                        input.readTag();
                        length2++;
                    }
                    newParameters[length2] = new ParamValue();
                    input.readMessage(newParameters[length2]);
                    this.parameters = newParameters;
                    break;
                case 90:
                    this.namespace = input.readString();
                    break;
                case 98:
                    this.region = input.readString();
                    break;
                case 106:
                    this.timestamp = input.readString();
                    break;
                case 114:
                    this.signature = input.readString();
                    break;
                // Unknown tags are skipped, so messages with extra fields still parse. When
                // skipping returns false, parsing stops and the message read so far is returned.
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
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes the fields in ascending field number, using the same empty and null checks as
        // computeSerializedSize. Changing one without the other makes the precomputed size
        // disagree with the written bytes.
        if (!this.appVersion.equals("")) {
            output.writeString(1, this.appVersion);
        }
        if (!this.environment.equals("")) {
            output.writeString(2, this.environment);
        }
        if (this.groups != null && this.groups.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.groups.length) {
                    break;
                }
                ParamGroup paramGroup = this.groups[i];
                if (paramGroup != null) {
                    output.writeMessage(3, paramGroup);
                }
                i++;
            }
        }
        if (!this.flagName.equals("")) {
            output.writeString(4, this.flagName);
        }
        if (!this.flagValue.equals("")) {
            output.writeString(5, this.flagValue);
        }
        if (!this.source.equals("")) {
            output.writeString(6, this.source);
        }
        if (!this.variant.equals("")) {
            output.writeString(7, this.variant);
        }
        if (!this.checksum.equals("")) {
            output.writeString(8, this.checksum);
        }
        if (!this.hashKey.equals("")) {
            output.writeString(9, this.hashKey);
        }
        if (this.parameters != null && this.parameters.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.parameters.length) {
                    break;
                }
                ParamValue paramValue = this.parameters[i];
                if (paramValue != null) {
                    output.writeMessage(10, paramValue);
                }
                i++;
            }
        }
        if (!this.namespace.equals("")) {
            output.writeString(11, this.namespace);
        }
        if (!this.region.equals("")) {
            output.writeString(12, this.region);
        }
        if (!this.timestamp.equals("")) {
            output.writeString(13, this.timestamp);
        }
        if (!this.signature.equals("")) {
            output.writeString(14, this.signature);
        }
        // The base class output is written last, after all the known fields.
        super.writeTo(output);
    }
}
