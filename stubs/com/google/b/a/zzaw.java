// Stand-in for Firestore's obfuscated protobuf message com.google.b.a.zzaw (not in the first commit),
// as a lite message that keeps every field it reads (standin.protobuf.KeptFieldsMessage); only the
// accessors its callers name.
package com.google.b.a;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import standin.protobuf.KeptFieldsMessage;

public final class zzaw extends KeptFieldsMessage<zzaw, zzaw.zza> {

  private static final zzaw DEFAULT_INSTANCE = new zzaw();

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  private zzaw() {}

  public static final class zza extends GeneratedMessageLite.Builder<zzaw, zza>
      implements MessageLiteOrBuilder {
    private zza() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static zzaw zzm() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<zzaw> zzn() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected zzaw defaultMessage() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected zzaw newMessage() {
    return new zzaw();
  }

  @Override
  protected zza newMessageBuilder() {
    return new zza();
  }
}
