// Stand-in for Firestore's obfuscated interface com.google.firebase.firestore.e.zzb, which its lite
// protobuf messages and their builders implement: read access to a message.
package com.google.firebase.firestore.e;

import com.google.protobuf.MessageLiteOrBuilder;

public interface zzb extends MessageLiteOrBuilder {
}
