// Stand-in for Firestore's obfuscated protobuf messages com.google.firestore.proto.zzap.zzd and .zzb,
// as a lite message that keeps every field it reads (standin.protobuf.KeptFieldsMessage); only the
// accessors its callers name.
package com.google.firestore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import standin.protobuf.KeptFieldsMessage;

public final class zzap {
  private zzap() {}

  public static final class zzd extends KeptFieldsMessage<zzd, zzd.zza> {

    private static final zzd DEFAULT_INSTANCE = new zzd();

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    private zzd() {}

    public static final class zza extends GeneratedMessageLite.Builder<zzd, zza>
        implements MessageLiteOrBuilder {
      private zza() {
        super(DEFAULT_INSTANCE);
      }
    }

    public static zzd zzd() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<zzd> zze() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected zzd defaultMessage() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected zzd newMessage() {
      return new zzd();
    }

    @Override
    protected zza newMessageBuilder() {
      return new zza();
    }
  }

  public static final class zzb extends KeptFieldsMessage<zzb, zzb.zza> {

    private static final zzb DEFAULT_INSTANCE = new zzb();

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    private zzb() {}

    public static final class zza extends GeneratedMessageLite.Builder<zzb, zza>
        implements MessageLiteOrBuilder {
      private zza() {
        super(DEFAULT_INSTANCE);
      }
    }

    public static zzb zzc() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<zzb> zzd() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected zzb defaultMessage() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected zzb newMessage() {
      return new zzb();
    }

    @Override
    protected zza newMessageBuilder() {
      return new zza();
    }
  }
}
