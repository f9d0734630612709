/*
 * Defines a protobuf-lite message with a string in field 1 (zzb), repeated int32 values in field 2
 * (zzc) and an optional Timestamp in field 4 (zzd). It also holds an int zza that is only combined
 * during merges. writeTo and getSerializedSize emit only fields that differ from their defaults.
 * dynamicMethod handles instance creation, freezing, merging, stream parsing and building the
 * parser on first use. The frozen default zze backs the builder and the parser, and the static
 * accessors zzc() and zze() both return it.
 */
package com.google.b.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.util.List;

public  final class zzq extends
    GeneratedMessageLite<
        zzq, zzq.zza> implements
    com.google.firebase.firestore.e.zzb {

  public int zza;
  /**
   * The empty string is the default and counts as unset: it is neither written nor included in the
   * size.
   */
  public String zzb = "";
  /**
   * <code>string = 1;</code>
   */
  public final String zza() {
    return zzb;
  }

  /**
   * Starts as the shared empty int list. Parsing replaces a frozen list with a mutable copy before
   * adding values.
   */
  public Internal.IntList zzc = GeneratedMessageLite.emptyIntList();
  /**
   * <code>repeated int32 = 2;</code>
   */
  public final List<Integer>
      zzb() {
    return zzc;
  }

  /**
   * Null means field 4 is absent. The writer and the size code test for null rather than comparing
   * against the default Timestamp.
   */
  public Timestamp zzd;
  /**
   * <code>.google.protobuf.Timestamp = 4;</code>, or the default instance when unset.
   */
  private Timestamp zzf() {
    return zzd == null ? Timestamp.getDefaultInstance()
                              : zzd;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Computes and caches the serialized size before any bytes are written.
    int unused = getSerializedSize();
    if (!zzb.isEmpty()) {
      output.writeString(1, zzb);
    }
    for (int i = 0; i < zzc.size(); i++) {
      // Writes each value as its own tagged entry (tag 16) rather than packed, which matches the
      // one tag byte per element counted in getSerializedSize.
      output.writeInt32(2, zzc.getInt(i));
    }
    if (zzd != null) {
      output.writeMessage(4, zzf());
    }

  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed. Once computed, the cached value is reused on every later
    // call.
    if (size != -1) return size;

    size = 0;
    if (!zzb.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, zzb);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < zzc.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(zzc.getInt(i));
      }
      size += dataSize;
      // Adds one tag byte per element because values are written unpacked. For [1, 300] the size
      // is (1 + 2) + 2 = 5.
      size += 1 * zzc.size();
    }
    if (zzd != null) {
      size += CodedOutputStream.computeMessageSize(4, zzf());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Builder for com.google.b.a.zzq.
   */
  public  static final class zza extends
          GeneratedMessageLite.Builder<zzq, zza> implements
          com.google.firebase.firestore.e.zzb {
    public zza(byte b) {
      this();
    }

    public zza() {
      super(zze);
    }

  }
  @Override
  @SuppressWarnings("fallthrough")
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {

    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new zzq();
      case IS_INITIALIZED:
        return zze;
      case MAKE_IMMUTABLE:
        // Only the int list needs freezing. The string is immutable, and the Timestamp is a
        // separate message.
        zzc.makeImmutable();
        return null;
      case NEW_BUILDER:
        return new zza((byte) 0);
      case VISIT: {
        GeneratedMessageLite.Visitor
            visitor = (GeneratedMessageLite.Visitor) arg0;
        zzq other = (zzq) arg1;
        // During a merge, a non-empty string from the other message replaces this one, while an
        // empty one keeps the current value.
        zzb = visitor.visitString(!zzb.isEmpty(), zzb,
            !other.zzb.isEmpty(), other.zzb);
        zzc = visitor.visitIntList(zzc, other.zzc);
        // When both messages have a Timestamp, the merge combines them field by field.
        zzd = visitor.visitMessage(zzd, other.zzd);
        // zza is OR-combined only during a real merge, not for other visitors.
        if (visitor ==
                GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
          zza |= other.zza;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 marks the end of the input.
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. skipField returns false on an end-group tag, which
                // ends parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                String s = input.readStringRequireUtf8();

                // If field 1 occurs more than once, the last value read wins.
                zzb = s;
                break;
              }
              // Tag 16 is field 2 unpacked (wire type 0): one varint follows each tag.
              case 16: {
                if (!zzc.isModifiable()) {
                  zzc =
                      GeneratedMessageLite.mutableCopy(zzc);
                }
                zzc.addInt(input.readInt32());
                break;
              }
              // Tag 18 is field 2 packed (wire type 2): a byte length, then varints read until
              // that length is used up. Both forms append to the same list.
              case 18: {
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                // Skipping the copy for an empty packed run keeps a frozen empty list shared.
                if (!zzc.isModifiable() && input.getBytesUntilLimit() > 0) {
                  zzc =
                      GeneratedMessageLite.mutableCopy(zzc);
                }
                while (input.getBytesUntilLimit() > 0) {
                  zzc.addInt(input.readInt32());
                }
                // Restores the outer limit so reading resumes after the packed block.
                input.popLimit(limit);
                break;
              }
              // Tag 34 is field 4, an embedded message with a length prefix.
              case 34: {
                Timestamp.Builder subBuilder = null;
                if (zzd != null) {
                  subBuilder = zzd.toBuilder();
                }
                zzd = input.readMessage(Timestamp.parser(), extensionRegistry);
                // If field 4 was already set, the new Timestamp is merged into the old one instead
                // of replacing it, so repeated occurrences combine field by field.
                if (subBuilder != null) {
                  subBuilder.mergeFrom(zzd);
                  zzd = subBuilder.buildPartial();
                }

                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wraps parse errors in RuntimeException with the partly filled message attached,
            // because dynamicMethod cannot throw checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM has no return of its own and falls through to this case once its loop
      // ends, so parsing returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return zze;
      }
      case GET_PARSER: {
        // Reads the volatile field once into a local, then rechecks it under the class lock so
        // that only one parser is created.
        Parser<zzq> parser = zzf;
        if (parser == null) {
          synchronized (zzq.class) {
            parser = zzf;
            if (parser == null){
              zzf = parser =
                  new DefaultInstanceBasedParser<zzq>(
                      zze);
            }
          }
        }
        return parser;
      }
    }
    // Reached by any method kind that the switch does not handle.
    throw new UnsupportedOperationException();
  }

  /**
   * Frozen default instance, used as the builder's starting point and as the parser's prototype.
   */
  public static final zzq zze;
  static {
    zze = new zzq();
    zze.makeImmutable();
  }

  public static zzq zzc() {
    return zze;
  }

  public static volatile Parser<zzq> zzf;

  public static Parser<zzq> zzd() {
    return zze.getParserForType();
  }

  public static zzq zze() {
    return zze;
  }

}
