// Stand-in for protobuf's well-known type google.protobuf.Timestamp in its lite build (Firebase's
// protolite-well-known-types, which no registry here serves): seconds (field 1) and nanos (field 2).
package com.google.protobuf;

import java.io.IOException;

public final class Timestamp extends GeneratedMessageLite<Timestamp, Timestamp.Builder>
    implements MessageLiteOrBuilder {

  /**
   * Only serialization, the VISIT merge and stream parsing touch these fields here; protobuf's
   * Timestamp has getSeconds and getNanos, and its Builder has setSeconds and setNanos, none of
   * which this stub offers.
   */
  private long seconds;
  private int nanos;

  private static final Timestamp DEFAULT_INSTANCE = new Timestamp();
  private static volatile Parser<Timestamp> PARSER;

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  private Timestamp() {}

  public static final class Builder extends GeneratedMessageLite.Builder<Timestamp, Builder>
      implements MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static Timestamp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Timestamp> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (seconds != 0L) {
      output.writeInt64(1, seconds);
    }
    if (nanos != 0) {
      output.writeInt32(2, nanos);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (seconds != 0L) {
      size += CodedOutputStream.computeInt64Size(1, seconds);
    }
    if (nanos != 0) {
      size += CodedOutputStream.computeInt32Size(2, nanos);
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Timestamp();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Timestamp other = (Timestamp) arg1;
        seconds = visitor.visitLong(seconds != 0L, seconds, other.seconds != 0L, other.seconds);
        nanos = visitor.visitInt(nanos != 0, nanos, other.nanos != 0, other.nanos);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                seconds = input.readInt64();
                break;
              case 16:
                nanos = input.readInt32();
                break;
              default:
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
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
          synchronized (Timestamp.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<Timestamp>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
