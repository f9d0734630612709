// Stand-in for Firestore's obfuscated protobuf message com.google.b.a.zzay (not in the first commit),
// as a lite message that keeps every field it reads (standin.protobuf.KeptFieldsMessage); only the
// accessors its callers name.
package com.google.b.a;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import standin.protobuf.KeptFieldsMessage;

public final class zzay extends KeptFieldsMessage<zzay, zzay.zza> {

  private static final zzay DEFAULT_INSTANCE = new zzay();

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  private zzay() {}

  public static final class zza extends GeneratedMessageLite.Builder<zzay, zza>
      implements MessageLiteOrBuilder {
    private zza() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static Parser<zzay> zzj() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected zzay defaultMessage() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected zzay newMessage() {
    return new zzay();
  }

  @Override
  protected zza newMessageBuilder() {
    return new zza();
  }
}
