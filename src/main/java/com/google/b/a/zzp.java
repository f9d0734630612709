/*
 * Defines a protobuf-lite message with a single repeated string field 1, kept in zza, and a
 * builder zzp.zza that appends strings through the static helper a. The shared default instance
 * zzb is frozen in the static initializer. Builders start from zzb and call copyOnWrite before
 * appending, and a() replaces a frozen list with a mutable copy first. dynamicMethod is the
 * runtime's dispatch hook for creating, freezing, merging and parsing instances and for building
 * the parser on first use. getSerializedSize and writeTo encode each string as its own field-1
 * entry.
 */
package com.google.b.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class zzp extends GeneratedMessageLite<zzp, zzp.zza> implements com.google.firebase.firestore.e.zzb {
  /**
   * Shared default instance. It is made immutable in the static block and is returned for
   * default-instance and parser requests.
   */
  public static final zzp zzb = new zzp();
  public static volatile Parser<zzp> zzc;
  /**
   * Starts as the shared empty list. Appending and parsing swap in a mutable copy whenever the
   * current list is not modifiable.
   */
  public Internal.ProtobufList<String> zza = GeneratedMessageLite.emptyProtobufList();

  /**
     * Builder for com.google.b.a.zzp.
     */
    public static final class zza extends GeneratedMessageLite.Builder<zzp, zza>
        implements com.google.firebase.firestore.e.zzb {
      public zza(byte b) {
        this();
      }

      // Construct using com.google.b.a.zzp.zzb()
      public zza() {
        super(zzb);
      }


      /**
       * Appends a value to the repeated string field 1.
       */
      public final zza zza(String value) {
        // Moves the builder onto a private copy before mutating, so messages already built from it
        // keep their contents.
        copyOnWrite();
        zzp.a(instance, value);
        return this;
      }
    }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new zzp();
      }
      case IS_INITIALIZED: {
        return zzb;
      }
      case MAKE_IMMUTABLE: {
        // Freezing the list alone is enough, since it is the only field.
        this.zza.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new zza((byte) 0);
      }
      case VISIT: {
        Visitor mergeVisitor = (Visitor) arg0;
        zzp other = (zzp) arg1;
        // Merging appends the other message's strings after this one's, so merging ["a"] with
        // ["b"] gives ["a", "b"].
        this.zza = mergeVisitor.visitList(this.zza, other.zza);
        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int did_read = input.readTag();
            if (did_read != 0) {
              // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
              if (did_read == 10) {
                String s = input.readStringRequireUtf8();
                if (!this.zza.isModifiable()) {
                  this.zza = GeneratedMessageLite.mutableCopy(this.zza);
                }
                this.zza.add(s);
                continue;
              }
              // Unknown fields are skipped. skipField returns false on an end-group tag, which
              // stops the loop just as tag 0 does.
              if (input.skipField(did_read)) {
                continue;
              }
            }
            done = true;
          } catch (InvalidProtocolBufferException e) {
            // Wraps parse errors in RuntimeException with the partly filled message attached,
            // because dynamicMethod cannot throw checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        return zzb;
      }
      case GET_DEFAULT_INSTANCE: {
        return zzb;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile field means the parser is built once, even when
        // callers arrive concurrently.
        if (zzc == null) {
          synchronized (zzp.class) {
            if (zzc == null) {
              zzc = new DefaultInstanceBasedParser<>(zzb);
            }
          }
        }
        return zzc;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    zzb.makeImmutable();
  }

  public static zza zzb() {
    return zzb.toBuilder();
  }

  @Override
  public final int getSerializedSize() {
    int i = this.memoizedSerializedSize;
    // -1 means the size has not been computed yet. After the first call the cached value is
    // returned, which assumes the message no longer changes.
    if (i != -1) {
      return i;
    }
    int dataSize = 0;
    for (int i2 = 0; i2 < this.zza.size(); i2++) {
      dataSize += CodedOutputStream.computeStringSizeNoTag(this.zza.get(i2));
    }
    // Each element costs one tag byte plus its length-prefixed UTF-8 bytes. For ["ab"] that is 1 +
    // (1 + 2) = 4.
    int dataSize2 = (dataSize + 0) + (this.zza.size() * 1);
    this.memoizedSerializedSize = dataSize2;
    return dataSize2;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    for (int i = 0; i < this.zza.size(); i++) {
      output.writeString(1, this.zza.get(i));
    }
  }

  public final int zza() {
    return this.zza.size();
  }

  public final String zza(int index) {
    return this.zza.get(index);
  }

  /**
   * Appends a non-null value to the repeated string field 1 of the given message.
   */
  public static void a(zzp message, String value) {
    // Null is rejected before the list is touched, so a failed call leaves the message unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    if (!message.zza.isModifiable()) {
      message.zza = GeneratedMessageLite.mutableCopy(message.zza);
    }
    message.zza.add(value);
  }

  public static zzp zzc() {
    return zzb;
  }

  public static Parser<zzp> zzd() {
    return zzb.getParserForType();
  }

  public static zzp zze() {
    return zzb;
  }
}
