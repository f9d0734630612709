/*
 * Holds a protobuf-lite message with an int32 at field 1, a repeated list of zzay messages at
 * field 2 and a Timestamp at field 3. Builders of the nested class zza copy the immutable default
 * zze on write and pass values to the static a(...) helpers. Adding to the list first swaps the
 * shared empty list for a mutable copy. getSerializedSize and writeTo emit set fields in field
 * order, one record per list element, and dynamicMethod handles merging, stream parsing, freezing
 * the list and the lazily built parser.
 */
package com.google.firebase.firestore.e;

import com.google.firestore.proto.zzay;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.IOException;

public final class zzf extends GeneratedMessageLite<zzf, zzf.zza>
    implements zzb {

  /**
   * Combined by bitwise OR from the other message when merging; it is not serialized.
   */
  public int zza;
  /**
   * Field 1; zero is the default and is not written.
   */
  public int zzb;
  /**
   * Field 2; starts as the library's shared empty list, which cannot be modified until it is
   * replaced by a mutable copy.
   */
  public Internal.ProtobufList<zzay> zzc =
          GeneratedMessageLite.emptyProtobufList();
  /**
   * Field 3; null means unset, and zzc() substitutes the default Timestamp.
   */
  public Timestamp zzd;

  public static final class zza
      extends GeneratedMessageLite.Builder<zzf, zza>
      implements zzb {

    public zza(byte b) {
      this();
    }

    public zza() {
      super(zze);
    }
    public final zza zza(int value) {
      copyOnWrite();
      zzf.a(instance, value);
      return this;
    }

    /**
     * Appends rather than replaces, so each call adds one more element to field 2.
     */
    public final zza zza(zzay value) {
      copyOnWrite();
      zzf.a(instance, value);
      return this;
    }

    public final zza zza(Timestamp value) {
      copyOnWrite();
      zzf.a(instance, value);
      return this;
    }
  }

  public final int zza() {
    return zzb;
  }

  /**
   * Element count of field 2; zza(int) reads one element by index, and an index outside 0 to size
   * minus one throws.
   */
  public final int zzb() {
    return zzc.size();
  }

  public final Timestamp zzc() {
    return zzd == null ? Timestamp.getDefaultInstance() : zzd;
  }

  public final zzay zza(int index) {
    return zzc.get(index);
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (zzb != 0) {
      size += CodedOutputStream.computeInt32Size(1, zzb);
    }
    // Each element is its own tag-and-length record, so three elements add three
    // computeMessageSize terms.
    for (int i = 0; i < zzc.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, zzc.get(i));
    }
    if (zzd != null) {
      size += CodedOutputStream.computeMessageSize(3, zzc());
    }

    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if (zzb != 0) {
      output.writeInt32(1, zzb);
    }
    for (int i = 0; i < zzc.size(); i++) {
      output.writeMessage(2, zzc.get(i));
    }
    // Same presence test as in getSerializedSize, keeping the written bytes equal to the computed
    // size.
    if (zzd != null) {
      output.writeMessage(3, zzc());
    }
  }

  public static zzf zza(byte[] data) throws InvalidProtocolBufferException {
    return parseFrom(zze, data);
  }

  public static zza zzd() {
    return zze.toBuilder();
  }

  public static zzf zze() {
    return zze;
  }

  public static volatile Parser<zzf> zzf_2;

  public static void a(zzf local, int value) {

    local.zzb = value;
  }

  /**
   * Copies an immutable list before adding, so a list shared with the default or with a built
   * message is never changed in place.
   */
  public static void a(zzf local, zzay value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (!local.zzc.isModifiable()) {
      local.zzc = GeneratedMessageLite.mutableCopy(local.zzc);
    }
    local.zzc.add(value);
  }

  public static void a(zzf local, Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    local.zzd = value;
  }

  @Override
  public final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new zzf();
        }
      case NEW_BUILDER:
        {
          return new zza();
        }
      case IS_INITIALIZED:
        {
          return zze;
        }
      case VISIT:
        {
          Visitor visitor = (Visitor) arg0;
          zzf other = (zzf) arg1;
          // Under a merge, a non-zero zzb in other replaces this one, and visitList joins both
          // lists with this message's elements first.
          zzb = visitor.visitInt(zzb != 0, zzb, other.zzb != 0, other.zzb);
          zzc = visitor.visitList(zzc, other.zzc);
          zzd = (Timestamp) visitor.visitMessage(zzd, other.zzd);
          if (visitor == MergeFromVisitor.INSTANCE) {
            zza |= other.zza;
          }
          return this;
        }
      case MERGE_FROM_STREAM:
        {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited
              // (field number times 8 plus wire type 2).
              switch (tag) {
                case 0:
                  {
                    done = true;
                    break;
                  }
                case 8:
                  {
                    int targetId = input.readInt32();
                    a(this, targetId);
                    break;
                  }
                case 18:
                  {
                    if (!zzc.isModifiable()) {
                      zzc = GeneratedMessageLite.mutableCopy(zzc);
                    }
                    // Each occurrence of tag 18 adds one element, in stream order.
                    zzay items =
                        input.readMessage(zzay.zzj(), extensionRegistry);
                    a(this, items);
                    break;
                  }
                case 26:
                  {
                    Timestamp.Builder subBuilder = null;
                    // If a Timestamp was already read, the new one is merged over it instead of
                    // replacing it outright.
                    if (zzd != null) {
                      subBuilder = (Timestamp.Builder) zzd.toBuilder();
                    }
                    Timestamp snapshotTime =
                        input.readMessage(
                            Timestamp.parser(), extensionRegistry);
                    a(this, snapshotTime);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(this.zzd);
                      this.zzd = subBuilder.buildPartial();
                    }

                    break;
                  }
                default:
                  {
                    // Unknown fields are skipped, not kept.
                    if (!input.skipField(tag)) {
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
          }

        }
      // MERGE_FROM_STREAM falls into this case, so parsing returns the default instance.
      case GET_DEFAULT_INSTANCE:
        {
          return zze;
        }
      case GET_PARSER:
        {
          if (zzf_2 == null) {
            synchronized (zzf.class) {
              if (zzf_2 == null) {
                zzf_2 = new DefaultInstanceBasedParser(zze);
              }
            }
          }
          return zzf_2;
        }
      // Freezes the repeated list once the message is built, so later add helpers must copy it
      // first.
      case MAKE_IMMUTABLE:
        {
          zzc.makeImmutable();
          return null;
        }
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Shared empty instance, made immutable at class load and used as the builder seed and parser
   * prototype.
   */
  public static final zzf zze = new zzf();

  static {
    zze.makeImmutable();
  }

  public zzf() {}
}
