/*
 * Stand-in for com.google.firebase.messaging.ProtoEncoderDoNotUse (firebase-messaging), which no
 * registry here serves: the shared protobuf encoder (㗒) for messaging's metrics events.
 */
package com.google.firebase.messaging;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class ProtoEncoderDoNotUse {
    public static final ProtobufEncoder 㗒 = new ProtobufEncoder();

    private ProtoEncoderDoNotUse() {
    }
}
