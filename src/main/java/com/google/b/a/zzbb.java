/*
 * Holds a protobuf-lite message with a UTF-8 string in field 1, bytes in field 2, repeated zzbc
 * messages in field 3 and an optional Timestamp in field 4, and moves it to and from the wire
 * format. Read accessors expose the bytes, the repeated elements and the timestamp; the timestamp
 * getter substitutes the default value when the field is unset. Sizing, writing and parsing in
 * dynamicMethod follow the same field numbers. The frozen default instance backs the builder and
 * the lazily built parser.
 */
package com.google.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.IOException;

public final class zzbb extends GeneratedMessageLite<zzbb,
        zzbb.zza> implements com.google.firebase.firestore.e.zzb {

  public int zza;
  public String zzb = "";
  public ByteString zzc = ByteString.EMPTY;
  public Internal.ProtobufList<zzbc> zzd = GeneratedMessageLite.emptyProtobufList();
  /**
   * Unlike the scalar fields, field 4 uses null rather than an empty value to mean unset.
   */
  public Timestamp zze;

  public zzbb() {}

  /**
   * The size is cached in memoizedSerializedSize, where -1 means not computed. Field 4 is sized
   * through zzc(), which returns zze here because zze was just tested non-null.
   */
  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!zzb.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, zzb);
    }
    if (!zzc.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(2, zzc);
    }

    for (int i = 0; i < zzd.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, zzd.get(i));
    }
    // Presence is tested by null rather than by value, so a timestamp that was set to all zeros is
    // still counted and written.
    if (zze != null) {
      size +=
              CodedOutputStream.computeMessageSize(4, zzc());
    }

    this.memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if (!zzb.isEmpty()) {
      output.writeString(1, zzb);
    }

    if (!zzc.isEmpty()) {
      output.writeBytes(2, zzc);
    }

    for (int i = 0; i < zzd.size(); i++) {
      output.writeMessage(3, zzd.get(i));
    }
    if (zze != null) {
      output.writeMessage(4, zzc());
    }
  }

  public final ByteString zza() {
    return zzc;
  }

  public final int zzb() {
    return zzd.size();
  }

  /** Field 4, or the default timestamp when unset. */
  public final Timestamp zzc() {
    return zze == null ? Timestamp.getDefaultInstance() : zze;
  }

  /**
   * Throws IndexOutOfBoundsException when index falls outside 0 to zzb() - 1.
   */
  public final zzbc zza(int index) {
    return zzd.get(index);
  }

  public static final class zza extends
          GeneratedMessageLite.Builder<zzbb, zza>
          implements com.google.firebase.firestore.e.zzb {
    public zza(byte b) {
      this();
    }

    public zza() {
      super(zzbb.zze());
    }
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method,
                                    Object arg0,
                                    Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new zzbb();
      }
      case IS_INITIALIZED: {
        return zzf;
      }
      // Only the repeated list needs freezing; a built Timestamp is already immutable.
      case MAKE_IMMUTABLE: {
        zzd.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new zza();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        zzbb other = (zzbb) arg1;
        zzb = visitor
                .visitString(!zzb.isEmpty(), zzb, !other.zzb.isEmpty(), other.zzb);
        zzc = visitor.visitByteString(zzc != ByteString.EMPTY, zzc,
                other.zzc != ByteString.EMPTY, other.zzc);
        zzd = visitor.visitList(zzd, other.zzd);
        // Under the merge visitor, two present timestamps are merged field by field rather than
        // one replacing the other.
        zze = visitor.visitMessage(this.zze, other.zze);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          zza |= other.zza;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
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
                zzb = input.readStringRequireUtf8();
                break;
              }
              case 18: {
                zzc = input.readBytes();
                break;
              }
              case 26: {
                if (!zzd.isModifiable()) {
                  zzd = GeneratedMessageLite.mutableCopy(zzd);
                }
                // Each tag 26 appends one element, read with the parser returned by zzbc.zzc().
                zzd.add(input.readMessage(zzbc.zzc(), extensionRegistry));
                break;
              }
              case 34: {
                // merge into an already present timestamp
                Timestamp.Builder subBuilder = null;
                // When field 4 arrives twice, the second copy is merged over the first. For
                // example, seconds 10 with nanos 5, followed by seconds 20 with nanos unset, gives
                // seconds 20 and nanos 5, because unset proto3 scalars do not overwrite.
                if (zze != null) {
                  subBuilder = zze.toBuilder();
                }
                zze = input.readMessage(Timestamp.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(zze);
                  zze = subBuilder.buildPartial();
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures leave as a RuntimeException carrying the partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
          }
        }
        // fall through: parsing answers with the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return zzf;
      }
      case GET_PARSER: {
        // The volatile read skips the lock once the parser exists; the recheck inside the lock
        // stops a second parser from being built.
        if (zzg == null) {
          synchronized (zzbb.class) {
            if (zzg == null) {
              zzg = new GeneratedMessageLite.DefaultInstanceBasedParser(
                      zzf);
            }
          }
        }
        return zzg;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static zzbb zzd() {
    return zzf;
  }

  public static zzbb zze() {
    return zzf;
  }

  /**
   * Frozen in the static block, so its empty list cannot be changed through this shared instance.
   */
  public static final zzbb zzf;

  static {
    zzbb defaultInstance = new zzbb();
    defaultInstance.makeImmutable();
    zzf = defaultInstance;
  }

  public static volatile Parser<zzbb> zzg;
}
