// Stand-in for Firestore's obfuscated protobuf message com.google.firestore.proto.zzay,
// as a lite message that keeps every field it reads as unknown fields and writes them back as read;
// only the accessors its callers name.
package com.google.firestore.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class zzay extends GeneratedMessageLite<zzay, zzay.zza>
    implements MessageLiteOrBuilder {

  private static final zzay DEFAULT_INSTANCE = new zzay();
  private static volatile Parser<zzay> PARSER;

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
  public void writeTo(CodedOutputStream output) throws IOException {
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new zzay();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new zza();
      case VISIT:
        // Every field is kept in unknownFields, which GeneratedMessageLite visits itself.
        return this;
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            if (tag == 0 || !parseUnknownField(tag, input)) {
              done = true;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (zzay.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<zzay>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
