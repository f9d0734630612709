/*
 * Holds a protobuf-lite message with an optional Timestamp in field 1 and repeated zzaw messages
 * in field 2, and moves it to and from the wire format. Accessors give the timestamp, with the
 * default substituted when it is unset, plus the element count and the elements by index. The
 * static zzc() returns the parser that zzbb uses for its repeated field 3. That parser is built
 * lazily in dynamicMethod from the frozen default instance.
 */
package com.google.b.a;

import com.google.protobuf.GeneratedMessageLite;

public final class zzbc
    extends
      com.google.protobuf.GeneratedMessageLite<
          zzbc, zzbc.zza> implements com.google.firebase.firestore.e.zzb {
  public zzbc() {
    // zzc is declared without an initializer, so the constructor fills it with the shared
    // immutable empty list; writers copy the list before adding.
    zzc = emptyProtobufList();
  }
  public int zza;
  /**
   * Field 1; only null keeps it off the wire.
   */
  public com.google.protobuf.Timestamp zzb;

  /**
   * The size is cached in memoizedSerializedSize, where -1 means not yet computed. A set timestamp
   * is counted even when all its values are zero.
   */
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (zzb != null) {
      size +=
          com.google.protobuf.CodedOutputStream
            .computeMessageSize(1, zza());
    }

    for (int i = 0; i < zzc.size(); i++) {
      size +=
        com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, zzc.get(i));
    }

    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (zzb != null) {
      output.writeMessage(1, zza());
    }

    for (int i = 0; i < zzc.size(); i++) {
      output.writeMessage(2, zzc.get(i));
    }
  }

  /** Field 1, or the default timestamp when unset. */
  public final com.google.protobuf.Timestamp zza() {
    return zzb == null ? com.google.protobuf.Timestamp.getDefaultInstance() : zzb;
  }

  /**
   * Field 2. The static method zzc() returns a parser and is a separate member from this field;
   * Java keeps fields and methods apart.
   */
  public com.google.protobuf.Internal.ProtobufList<zzaw> zzc;
  public final int zzb() {
    return zzc.size();
  }

  public final zzaw zza(int index) {
    return zzc.get(index);
  }


  public static final class zza
      extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zzbc, zza> implements com.google.firebase.firestore.e.zzb {
    public zza(byte b) {
      this();
    }

    public zza() {
      super(zzbc.zzd());
    }

  }

  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
          return new zzbc();
        }
      case IS_INITIALIZED: {
          return zzd;
        }
      case MAKE_IMMUTABLE: {
          zzc.makeImmutable();
          return null;
        }
      case NEW_BUILDER: {
          return new zzbc.zza();
        }
      case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          zzbc other = (zzbc) arg1;
          // Under the merge visitor, a present timestamp from other is merged into ours field by
          // field, and other's list elements are appended to ours.
          zzb = visitor.visitMessage(zzb, other.zzb);
          zzc = visitor.visitList(zzc, other.zzc);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            zza |= other.zza;
          }
          return this;
        }
      case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // merge into an already present timestamp
                com.google.protobuf.Timestamp.Builder subBuilder = null;
                // A second field-1 record is merged over the first. For example, nanos 7 followed
                // by seconds 3 alone gives seconds 3 and nanos 7.
                if (zzb != null) {
                  subBuilder = zzb.toBuilder();
                }
                zzb =
                    input.readMessage(
                        com.google.protobuf.Timestamp.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(zzb);
                  zzb = subBuilder.buildPartial();
                }

                break;
              }
              case 18: {
                // The shared empty list is copied before the first add. Each tag 18, which is (2
                // << 3) | 2, appends one element read with zzaw.zzn().
                if (!zzc.isModifiable()) {
                  zzc =
                      GeneratedMessageLite.mutableCopy(
                          zzc);
                }
                zzc.add(
                    input.readMessage(zzaw.zzn(), extensionRegistry));
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The error carries the partly parsed message; I/O errors are wrapped the same way.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through: parsing answers with the default instance
      }
      case GET_DEFAULT_INSTANCE: {
          return zzd;
        }
      case GET_PARSER: {
          if (zze == null) {
            synchronized (zzbc.class) {
              if (zze == null) {
                zze = new GeneratedMessageLite.DefaultInstanceBasedParser(
                    zzd);
              }
            }
          }
          return zze;
        }
    }
    throw new UnsupportedOperationException();
  }

  public static final zzbc zzd;
  static {
    zzbc defaultInstance = new zzbc();
    defaultInstance.makeImmutable();
    zzd = defaultInstance;
  }

  public static zzbc zzd() {
    return zzd;
  }

  public static volatile com.google.protobuf.Parser<zzbc> zze;

  /**
   * Goes through the default instance's getParserForType, so the first call creates the parser
   * through GET_PARSER; zzbb reads its field 3 with it.
   */
  public static com.google.protobuf.Parser<zzbc> zzc() {
    return zzd.getParserForType();
  }
}
