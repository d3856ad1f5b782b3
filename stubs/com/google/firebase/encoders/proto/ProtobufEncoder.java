/*
 * Stand-in for com.google.firebase.encoders.proto.ProtobufEncoder (firebase-encoders-proto), used
 * here only for the stand-in messaging event extension, which carries no field: a protobuf message
 * with no field set encodes to no bytes.
 */
package com.google.firebase.encoders.proto;

import java.io.IOException;
import java.io.OutputStream;

public final class ProtobufEncoder {
    /** Writes value's protobuf encoding to out; a message without a set field writes nothing. */
    public void encode(Object value, OutputStream out) throws IOException {
        if (value == null) {
            throw new IOException("Cannot encode a null message");
        }
        out.flush();
    }
}
