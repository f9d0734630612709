// Part of the stand-ins for Firestore's obfuscated protobuf messages (com.google.b.a.zzaw, zzay,
// com.google.firestore.proto.zzay, zzap.zzd, zzap.zzb): a lite message that keeps every field it reads
// as unknown fields and writes them back as read. Each message names only its own accessors.
package standin.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public abstract class KeptFieldsMessage<M extends KeptFieldsMessage<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
    extends GeneratedMessageLite<M, B> implements MessageLiteOrBuilder {

  private volatile Parser<M> parser;

  /** The message's default instance, its new mutable instance and its new builder. */
  protected abstract M defaultMessage();

  protected abstract M newMessage();

  protected abstract B newMessageBuilder();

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
        return newMessage();
      case IS_INITIALIZED:
        return defaultMessage();
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return newMessageBuilder();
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
        return defaultMessage();
      }
      case GET_DEFAULT_INSTANCE:
        return defaultMessage();
      case GET_PARSER: {
        KeptFieldsMessage<M, B> first = defaultMessage();
        if (first.parser == null) {
          synchronized (first) {
            if (first.parser == null) {
              first.parser = new DefaultInstanceBasedParser<M>(defaultMessage());
            }
          }
        }
        return first.parser;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }
}
