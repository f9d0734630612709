/*
 * Holds one protobuf-lite message: an int32 at field 1, a Timestamp at field 2, bytes at field 3,
 * an int64 at field 4, and a oneof that carries either a zzap.zzd (field 5) or a zzap.zzb (field
 * 6). Builders of the nested class zza start from the immutable shared default zzg and copy it on
 * write. They pass each value to the static a(...) helpers, which also set the oneof case.
 * getSerializedSize and writeTo emit only non-default fields, in field order, and dynamicMethod
 * supplies the runtime hooks for merging, stream parsing and the lazily built parser.
 */
package com.google.firebase.firestore.e;

import com.google.firestore.proto.zzap;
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

public final class zzd extends GeneratedMessageLite<zzd, zzd.zza>
    implements zze {

  // Oneof value: a zzap.zzd when zza is 5, a zzap.zzb when zza is 6.
  public Object zzb_3;
  /**
   * Oneof case: 0 when unset, or 5 or 6 when zzb_3 holds the matching message. Getters and
   * serializers cast zzb_3 only after checking this number, so the two change together, as the
   * a(...) helpers do.
   */
  public int zza = 0;

  /**
   * Maps the oneof case number to a named constant; the numbers match field numbers 5 and 6, with
   * 0 for no value.
   */
  public enum zzb implements Internal.EnumLite {
    QUERY(5),
    DOCUMENTS(6),
    TARGETTYPE_NOT_SET(0);
    public final int zzd;

    private zzb(int value) {
      this.zzd = value;
    }

    @Override
    public final int getNumber() {
      return zzd;
    }

    /**
     * Any number other than 5, 6 or 0 yields null.
     */
    public static zzb zza(int value) {
      switch (value) {
        case 5:
          return QUERY;
        case 6:
          return DOCUMENTS;
        case 0:
          return TARGETTYPE_NOT_SET;
        default:
          return null;
      }
    }
  }

  /**
   * Field 1; zero is the default and is left out when written.
   */
  public int zzc;
  /**
   * Field 4, assigned directly by MERGE_FROM_STREAM; zero is not written.
   */
  public long zzf;
  /**
   * Field 2; null means unset, and the getter zzc() substitutes the default Timestamp instead of
   * returning null.
   */
  public Timestamp zzd_2;
  /**
   * Field 3; starts empty, and an empty value is not written.
   */
  public ByteString zze = ByteString.EMPTY;

  /**
   * Translates the raw case number to its constant; for example, 6 gives DOCUMENTS.
   */
  public final zzb zza() {
    return zzb.zza(zza);
  }

  /**
   * Each setter calls copyOnWrite before changing instance, so the shared default, or a message
   * already built from this builder, is not altered by later calls.
   */
  public static final class zza
      extends GeneratedMessageLite.Builder<zzd, zza> implements zze {

    /**
     * Delegates to the no-arg constructor; the byte value is ignored.
     */
    public zza(byte b) {
      this();
    }

    public zza() {
      super(zzg);
    }

    public final zza zza(int value) {
      copyOnWrite();
      zzd.a(instance, value);
      return this;
    }

    public final zza zza(Timestamp value) {
      copyOnWrite();
      zzd.a(instance, value);
      return this;
    }

    public final zza zza(ByteString value) {
      copyOnWrite();
      zzd.a(instance, value);
      return this;
    }

    /**
     * Setting either oneof member replaces whichever member was set before, since both share
     * zzb_3.
     */
    public final zza zza(zzap.zzd value) {
      copyOnWrite();
      zzd.a(instance, value);
      return this;
    }

    public final zza zza(zzap.zzb value) {
      copyOnWrite();
      zzd.a(instance, value);
      return this;
    }
  }

  public final int zzb() {
    return zzc;
  }

  public final Timestamp zzc() {
    return zzd_2 == null ? Timestamp.getDefaultInstance() : zzd_2;
  }

  public final ByteString zzd() {
    return zze;
  }

  /**
   * Returns the stored value only when the case is 5; otherwise it returns the default zzap.zzd
   * instance, not null.
   */
  public final zzap.zzd zze() {
    if (zza == 5) {
      return (zzap.zzd) zzb_3;
    }
    return zzap.zzd.zzd();
  }

  /**
   * Returns the stored value only when the case is 6; otherwise it returns the default zzap.zzb
   * instance.
   */
  public final zzap.zzb zzf() {
    if (zza == 6) {
      return (zzap.zzb) zzb_3;
    }
    return zzap.zzb.zzc();
  }

  @Override
  public final int getSerializedSize() {
    // -1 marks a size not yet computed. The cached value is reused on later calls, so it reflects
    // the fields as they were on the first call.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (zzc != 0) {
      size += CodedOutputStream.computeInt32Size(1, zzc);
    }
    if (zzd_2 != null) {
      // The test is on the raw field, so an unset Timestamp adds nothing, while a set but empty
      // one still costs its tag and length.
      size += CodedOutputStream.computeMessageSize(2, zzc());
    }
    if (!zze.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(3, zze);
    }
    if (zzf != 0) {
      size += CodedOutputStream.computeInt64Size(4, zzf);
    }
    // At most one of the two oneof branches adds bytes, since zza holds a single case.
    if (zza == 5) {
      size += CodedOutputStream.computeMessageSize(5, (zzap.zzd) zzb_3);
    }
    if (zza == 6) {
      size += CodedOutputStream.computeMessageSize(6, (zzap.zzb) zzb_3);
    }

    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if (zzc != 0) {
      output.writeInt32(1, zzc);
    }
    if (zzd_2 != null) {
      output.writeMessage(2, zzc());
    }
    if (!zze.isEmpty()) {
      output.writeBytes(3, zze);
    }
    if (zzf != 0) {
      output.writeInt64(4, zzf);
    }
    if (zza == 5) {
      output.writeMessage(5, (zzap.zzd) zzb_3);
    }
    if (zza == 6) {
      output.writeMessage(6, (zzap.zzb) zzb_3);
    }
  }

  /**
   * Parses a whole message from bytes, throwing InvalidProtocolBufferException on malformed input.
   */
  public static zzd zza(byte[] data) throws InvalidProtocolBufferException {
    return parseFrom(zzg, data);
  }

  /**
   * Returns a fresh builder seeded from the empty default.
   */
  public static zza zzg() {
    return zzg.toBuilder();
  }

  public static zzd zzh() {
    return zzg;
  }

  /**
   * Created on the first GET_PARSER request; it is volatile so the double-checked lock publishes
   * it fully to other threads.
   */
  public static volatile Parser<zzd> zzh;

  /**
   * Stores any int, including zero, which then counts as unset when serialized.
   */
  public static void a(zzd local, int value) {

    local.zzc = value;
  }

  /**
   * Rejects null, so the field stays null only if it is never set.
   */
  public static void a(zzd local, Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    local.zzd_2 = value;
  }

  public static void a(zzd local, ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    local.zze = value;
  }

  /**
   * Stores the member and marks case 5 in one step; the previous member of either type is dropped.
   */
  public static void a(zzd local, zzap.zzd value) {
    if (value == null) {
      throw new NullPointerException();
    }
    local.zzb_3 = value;
    local.zza = 5;
  }

  public static void a(zzd local, zzap.zzb value) {
    if (value == null) {
      throw new NullPointerException();
    }
    local.zzb_3 = value;
    local.zza = 6;
  }

  @Override
  public final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Dispatch point the protobuf-lite runtime calls for construction, merging, parsing and parser
    // lookup.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new zzd();
        }
      case NEW_BUILDER:
        {
          return new zza();
        }
      case IS_INITIALIZED:
        {

          return zzg;
        }
      case MAKE_IMMUTABLE:
        {
          // There are no repeated fields here, so there is nothing to freeze.
          return null;
        }
      case VISIT:
        {
          Visitor visitor = (Visitor) arg0;
          zzd other = (zzd) arg1;
          // Each scalar visit gets a flag meaning "differs from default" for both sides; under a
          // merge, a set field in other wins.
          zzc =
              visitor.visitInt(zzc != 0, zzc, other.zzc != 0, other.zzc);
          zzd_2 = (Timestamp) visitor.visitMessage(zzd_2, other.zzd_2);
          zze =
              visitor.visitByteString(zze != ByteString.EMPTY, zze,other.zze != ByteString.EMPTY, other.zze);
          zzf =
              visitor.visitLong(
                  zzf != 0,zzf,other.zzf != 0,other.zzf);
          // The oneof merge follows other's case. For example, if both sides hold case 5,
          // visitOneofMessage is told this side is set, so the two messages can be combined rather
          // than replaced.
          switch (zzb.zza(other.zza)) {
            case QUERY:
              {
                zzb_3 =
                    visitor.visitOneofMessage(zza == 5, zzb_3, other.zzb_3);
                break;
              }
            case DOCUMENTS:
              {
                zzb_3 =
                    visitor.visitOneofMessage(zza == 6, zzb_3, other.zzb_3);
                break;
              }
            case TARGETTYPE_NOT_SET:
              {
                visitor.visitOneofNotSet(zza != 0);
                break;
              }
          }
          // Only a real merge copies other's case number, so a set oneof in other switches this
          // message to that case.
          if (visitor == MergeFromVisitor.INSTANCE) {
            zzb otherFieldSet = zzb.zza(other.zza);
            if (other.zza != 0) {
              zza = otherFieldSet.getNumber();
            }
          }
          return this;
        }
      case MERGE_FROM_STREAM:
        {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads tags until tag 0 or a tag that skipField refuses. Each tag is the field number
          // shifted left three bits plus the wire type, so 8 is field 1 as a varint, 18 is field 2
          // length-delimited, 32 is field 4 as a varint and 50 is field 6 length-delimited.
          while (!done) {
            try {
              int tag = input.readTag();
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
                    Timestamp.Builder subBuilder = null;
                    // If a Timestamp was already read, the new one is merged over it, so repeated
                    // occurrences combine field by field instead of the last replacing the first.
                    if (zzd_2 != null) {
                      subBuilder = (Timestamp.Builder) zzd_2.toBuilder();
                    }
                    Timestamp readTime =
                        input.readMessage(
                            Timestamp.parser(), extensionRegistry);
                    a(this, readTime);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(this.zzd_2);
                      this.zzd_2 = subBuilder.buildPartial();
                    }

                    break;
                  }
                case 26:
                  {
                    ByteString resumeToken = input.readBytes();
                    a(this, resumeToken);
                    break;
                  }
                case 32:
                  {
                    long expectedCount = input.readInt64();
                    zzf = expectedCount;
                    break;
                  }
                case 42:
                  {
                    zzap.zzd.zza subBuilder = null;
                    // Merging into the existing member happens only when the case is already 5; a
                    // prior case-6 value is simply replaced.
                    if (zza == 5) {
                      subBuilder = (zzap.zzd.zza) ((zzap.zzd) zzb_3).toBuilder();
                    }
                    zzap.zzd query = input.readMessage(zzap.zzd.zze(), extensionRegistry);
                    a(this, query);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom((zzap.zzd) zzb_3);
                      zzb_3 = subBuilder.buildPartial();
                    }

                    break;
                  }
                case 50:
                  {
                    zzap.zzb.zza subBuilder = null;
                    if (zza == 6) {
                      subBuilder = (zzap.zzb.zza) ((zzap.zzb) zzb_3).toBuilder();
                    }
                    zzap.zzb documents = input.readMessage(zzap.zzb.zzd(), extensionRegistry);
                    a(this, documents);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom((zzap.zzb) zzb_3);
                      zzb_3 = subBuilder.buildPartial();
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
              // Errors leave with the partly filled message attached, wrapped in a
              // RuntimeException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }

        }
      // MERGE_FROM_STREAM has no return and falls into this case, so after parsing it returns the
      // default instance rather than this.
      case GET_DEFAULT_INSTANCE:
        {
          return zzg;
        }
      case GET_PARSER:
        {
          if (zzh == null) {
            synchronized (zzd.class) {
              if (zzh == null) {
                zzh = new DefaultInstanceBasedParser(zzg);
              }
            }
          }
          return zzh;
        }
      default:
        {
          throw new UnsupportedOperationException();
        }
    }
  }

  /**
   * Shared empty instance: it is made immutable at class load and used as the builder seed, the
   * parser prototype and the fallback return.
   */
  public static final zzd zzg = new zzd();

  static {
    zzg.makeImmutable();
  }

  public zzd() {}
}
