/*
 * Holds a protobuf-lite message with UTF-8 strings in fields 1 and 2, repeated zzay messages in
 * field 3, bytes in field 4 and a string-to-string map in field 5, and carries it to and from the
 * wire format. The builder changes it only through copyOnWrite followed by the static setters, so
 * built and default instances stay untouched. Sizing and writing emit fields in ascending number
 * and skip empty scalars. Parsing, merging, freezing and parser lookup all run through
 * dynamicMethod, backed by one frozen default instance.
 */
package com.google.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Map;

public final class zzba extends GeneratedMessageLite<zzba, zzba.zza> implements com.google.firebase.firestore.e.zzb {

   public int zza;

   public String zzb_3 = "";
   public String zzc = "";

   public MapFieldLite<String, String> zzf = MapFieldLite.emptyMapField();
   /**
    * Field 3 starts as the shared immutable empty list, so every writer checks isModifiable and
    * copies the list before adding.
    */
   public Internal.ProtobufList<zzay>
       zzd = GeneratedMessageLite.emptyProtobufList();
   public ByteString zze = ByteString.EMPTY;

   public zzba() {}

   /** Default entry of the string-to-string map in field 5. */
   public static final class zzb {
     public static final MapEntryLite<String, String> a =
     MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    
   }

   /** Sets field 1. */
   public static void a(
       zzba message, String value) {
     // Null is rejected here, so the isEmpty tests in sizing and writing cannot fail; an empty
     // string keeps field 1 off the wire.
     if (value == null) {
       throw new NullPointerException();
     }
     
     message.zzb_3 = value;
   }

   /** Appends an entry to the repeated field 3. */
   public static void a(zzba message, zzay value) {
     if (value == null) {
       throw new NullPointerException();
     }
     // The list may be the shared empty one or a list frozen by MAKE_IMMUTABLE, so it is replaced
     // by a mutable copy with the same elements before the add.
     if (!message.zzd.isModifiable()) {
       message.zzd =
           GeneratedMessageLite.mutableCopy(message.zzd);
     }
     message.zzd.add(value);
   }

   /** Sets field 4. */
   public static void a(
       zzba message, ByteString value) {
     if (value == null) {
       throw new NullPointerException();
     }
     
     message.zze = value;
   }

   /**
    * The size is cached in memoizedSerializedSize, where -1 means not yet computed, so the message
    * must not change after the first call. As an example, field 1 set to "abc" adds one tag byte,
    * one length byte and three data bytes, 5 in all.
    */
   @Override
   public final int getSerializedSize() {
     int size = this.memoizedSerializedSize;
     if (size != -1) return size;

     size = 0;
     if (!zzb_3.isEmpty()) {
       size += CodedOutputStream
         .computeStringSize(1, zzb_3);
     }

     if (!zzc.isEmpty()) {
       size += CodedOutputStream.computeStringSize(2, zzc);
     }

     for (int i = 0; i < zzd.size(); i++) {
       size +=
       CodedOutputStream
         .computeMessageSize(3, zzd.get(i));
     }
     if (!zze.isEmpty()) {
       size += CodedOutputStream.computeBytesSize(4, zze);
     }

     for (Map.Entry<String, String> entry
         : zzf.entrySet()) {
       size += zzb.a.computeMessageSize(5,
           entry.getKey(), entry.getValue());
     }

     this.memoizedSerializedSize = size;
     return size;
   }

   /**
    * Uses the same field order and emptiness tests as getSerializedSize, so the bytes written
    * match the cached size that enclosing messages use as a length prefix.
    */
   @Override
   public final void writeTo(CodedOutputStream output)
                       throws java.io.IOException {
     if (!zzb_3.isEmpty()) {
       output.writeString(1, zzb_3);
     }

     if (!zzc.isEmpty()) {
       output.writeString(2, zzc);
     }

     for (int i = 0; i < zzd.size(); i++) {
       output.writeMessage(3, zzd.get(i));
     }
     if (!zze.isEmpty()) {
       output.writeBytes(4, zze);
     }

     for (Map.Entry<String, String> entry
         : zzf.entrySet()) {
       zzb.a.serializeTo(output, 5,
           entry.getKey(), entry.getValue());
     }

   }

   /**
    * Starts from the frozen default instance; each setter calls copyOnWrite before delegating, so
    * the shared instance is copied rather than changed.
    */
   public static final class zza
       extends GeneratedMessageLite.Builder<
         zzba, zza>
       implements com.google.firebase.firestore.e.zzb {
     public zza(byte b) {
       this();
     }

     public zza() {
       super(zzba.zzc());
     }


     public zza zza(
         String value) {
       copyOnWrite();
       zzba.a(instance, value);
       return this;
     }

     public zza zza(zzay value) {
       copyOnWrite();
       zzba.a(instance, value);
       return this;
     }

     public zza zza(ByteString value) {
       copyOnWrite();
       zzba.a(instance, value);
       return this;
     }

   }

   @Override
   public final Object dynamicMethod(
       GeneratedMessageLite.MethodToInvoke method,
       Object arg0, Object arg1) {
     switch (method) {
       case NEW_MUTABLE_INSTANCE: {
         return new zzba();
       }
       case IS_INITIALIZED: {
         return zzg;
       }
       case MAKE_IMMUTABLE: {
         // Only the list and the map need freezing, because strings and ByteString values are
         // immutable.
         zzd.makeImmutable();
         zzf.makeImmutable();
         return null;
       }
       case NEW_BUILDER: {
         return new zzba.zza();
       }
       case VISIT: {
         GeneratedMessageLite.Visitor visitor = 
             (GeneratedMessageLite.Visitor) arg0;
         zzba other = (zzba) arg1;
         // Presence is judged by emptiness, so under the merge visitor a non-empty value from
         // other replaces ours and an empty one leaves ours in place. Field 4 is compared by
         // reference to ByteString.EMPTY.
         zzb_3 = visitor.visitString(!zzb_3.isEmpty(), zzb_3,
             !other.zzb_3.isEmpty(), other.zzb_3);
         zzc = visitor.visitString(!zzc.isEmpty(), zzc,
             !other.zzc.isEmpty(), other.zzc);
         zzd= visitor.visitList(zzd, other.zzd);
         zze = visitor.visitByteString(zze != ByteString.EMPTY, zze,
             other.zze != ByteString.EMPTY, other.zze);
         zzf = visitor.visitMap(zzf,
             other.zzf);
         if (visitor == GeneratedMessageLite.MergeFromVisitor
             .INSTANCE) {
           this.zza |= other.zza;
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
             // Each tag is the field number shifted left three bits and OR'd with the wire type,
             // so 10 is (1 << 3) | 2, a length-delimited field 1. A tag of 0 marks the end of
             // input, and unknown tags are skipped.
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
                 String s = input.readStringRequireUtf8();

                 zzb_3 = s;
                 break;
               }
               case 18: {
                 String s = input.readStringRequireUtf8();

                 zzc = s;
                 break;
               }
               case 26: {
                 if (!zzd.isModifiable()) {
                   zzd =
                       GeneratedMessageLite.mutableCopy(
                           zzd);
                 }
                 zzd.add(
                     input.readMessage(zzay.zzj(), extensionRegistry));
                 break;
               }
               case 34: {

                 zze = input.readBytes();
                 break;
               }
               // Tag 42 is (5 << 3) | 2, one map entry. Each occurrence puts one key and value, so
               // a repeated key keeps the value parsed last.
               case 42: {
                 if (!zzf.isMutable()) {
                   zzf = 
                   zzf.mutableCopy();
                 }
                 zzb.a.parseInto(zzf, input, extensionRegistry);
                 break;
               }
             }
           } catch (com.google.protobuf.InvalidProtocolBufferException e) {
             // The error carries the partly parsed message. Plain I/O errors are first turned into
             // InvalidProtocolBufferException the same way.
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
         return zzg;
       }
       case GET_PARSER: {
         // Double-checked locking: the volatile read lets later callers skip the lock, and the
         // recheck keeps concurrent first calls from building two parsers.
         if (zzh == null) {
           synchronized (zzba.class) {
             if (zzh == null) {
               zzh = new GeneratedMessageLite.DefaultInstanceBasedParser(
                   zzg);
             }
           }
         }
         return zzh;
       }
     }
     throw new UnsupportedOperationException();
   }


   /**
    * Frozen before any caller can reach it, so the empty list and map it shares cannot be changed
    * through it.
    */
   public static final zzba zzg;
   static {
     zzba defaultInstance = new zzba();
     defaultInstance.makeImmutable();
     zzg = defaultInstance;
   }

   public static zzba zzb() {
     return zzg;
   }

   public static zzba zzc() {
     return zzg;
   }

   public static volatile Parser<zzba> zzh;

   public static zzba.zza zza() {
     return zzg.toBuilder();
   }

}
