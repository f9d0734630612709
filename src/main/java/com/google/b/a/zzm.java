/*
 * Holds a protobuf-lite message with a UTF-8 string (field 1), a map from string keys to zzaw
 * messages (field 2) and two Timestamp messages (fields 3 and 4), and implements its parsing,
 * merging, sizing and writing. The builder zza first calls copyOnWrite to get a private copy, then
 * calls the static a(...) helpers, which write the fields in place. The default instance zzf is
 * frozen at class load, and MAKE_IMMUTABLE locks the map. getSerializedSize and writeTo walk the
 * fields in number order with the same presence tests, so the counted size matches the bytes
 * written.
 */
package com.google.b.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class zzm extends GeneratedMessageLite<zzm, zzm.zza> implements com.google.firebase.firestore.e.zzb {
    /**
     * Shared frozen default instance, set in the static block; the static method zzf() returns the
     * parser and zzg() returns this instance, the reverse of the field names.
     */
    public static final zzm zzf;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked read sees a fully built parser.
     */
    public static volatile Parser<zzm> zzg;
    /**
     * Presence bits; only OR-ed together during a merge and never read here.
     */
    public int zza;
    /**
     * Field 3; null means absent, and zzh() substitutes the Timestamp default.
     */
    public Timestamp zzd;
    /**
     * Field 2; starts as the shared frozen empty map, so every write path makes a mutable copy
     * first.
     */
    public MapFieldLite<String, zzaw> zzc = MapFieldLite.emptyMapField();
    /**
     * Field 1; an empty string means absent, so it is neither counted nor written.
     */
    public String zzb_3 = "";
    /**
     * Field 4; null means absent, and zzc() substitutes the Timestamp default.
     */
    public Timestamp zze;

    public static final class zzb {
        /**
         * Describes one entry of field 2, with a string key defaulting to the empty string and a
         * message value; used to parse, size and write each entry as its own field-2 record.
         */
        public static final MapEntryLite<String, zzaw> a = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, zzaw.zzm());
    }

    /**
     * Each setter calls copyOnWrite before changing the instance, so the message the builder
     * started from is not altered.
     */
    public static final class zza extends com.google.protobuf.GeneratedMessageLite.Builder<zzm, zza> implements com.google.firebase.firestore.e.zzb {
        /**
         * The byte is ignored; delegates to the no-argument constructor.
         */
        public zza(byte b) {
            this();
        }

        public zza() {
            // Starts from the default instance that zzg() returns.
            super(zzm.zzg());
        }

        /**
         * Sets field 1; a null string throws NullPointerException inside a(zzm, String).
         */
        public final zza zza(String str) {
            copyOnWrite();
            zzm.a(this.instance, str);
            return this;
        }

        /**
         * Adds or replaces the entry for str; both nulls are rejected before copyOnWrite, so a
         * failed call changes nothing.
         */
        public final zza zza(String str, zzaw value) {
            if (str == null) {
                throw new NullPointerException();
            } else if (value != null) {
                copyOnWrite();
                // a(zzm) hands back the map after making it mutable, so put never reaches a frozen
                // map.
                zzm.a(this.instance).put(str, value);
                return this;
            } else {
                throw new NullPointerException();
            }
        }

        /**
         * Sets field 4 (zze), not field 3; this builder has no setter for zzd.
         */
        public final zza zza(Timestamp timestamp) {
            copyOnWrite();
            zzm.a(this.instance, timestamp);
            return this;
        }
    }

    /**
     * The builder is seeded from the default instance, so every field starts absent.
     */
    public static zza zzd() {
        return zzf.toBuilder();
    }

    private Timestamp zzh() {
        return this.zzd == null ? Timestamp.getDefaultInstance() : this.zzd;
    }

    public static zzm zze() {
        return zzf;
    }

    /**
     * Returns the parser, although the field of the same name holds the default instance.
     */
    public static Parser<zzm> zzf() {
        return zzf.getParserForType();
    }

    public static zzm zzg() {
        return zzf;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new zzm();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; no field here is required.
                return zzf;
            case MAKE_IMMUTABLE:
                // The map is the only field with a mutable container.
                this.zzc.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new zza((byte) 0);
            case VISIT:
                Visitor visitor = (Visitor) obj;
                zzm document = (zzm) obj2;
                // A string counts as present only when non-empty, so a merge with an empty string
                // in document keeps this value.
                this.zzb_3 = visitor.visitString(!this.zzb_3.isEmpty(), this.zzb_3, !document.zzb_3.isEmpty(), document.zzb_3);
                this.zzc = visitor.visitMap(this.zzc, document.zzc);
                this.zzd = visitor.visitMessage(this.zzd, document.zzd);
                this.zze = visitor.visitMessage(this.zze, document.zze);
                // Presence bits are combined only when merging; other visitors leave them
                // unchanged.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.zza |= document.zza;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                // Reads tagged fields until the end of input or an end-group tag.
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | wire type. For example, field 3 as a
                        // length-delimited record gives (3 << 3) | 2 = 26, and 10, 18 and 34 are
                        // fields 1, 2 and 4 in the same way. A tag of 0 marks the end of input.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            // Rejects bytes that are not valid UTF-8.
                            this.zzb_3 = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            // The map may be the shared empty map or a frozen one, so it is copied
                            // before inserting.
                            if (!this.zzc.isMutable()) {
                                this.zzc = this.zzc.mutableCopy();
                            }
                            // Reads one key/value record and puts it into the map; a repeated key
                            // replaces the earlier value.
                            zzb.a.parseInto(this.zzc, codedInputStream, extensionRegistryLite);
                        } else if (readTag == 26) {
                            // A second occurrence of field 3 is merged into the value already read
                            // instead of replacing it.
                            Timestamp.Builder builder2 = null;
                            if (this.zzd != null) {
                                builder2 = this.zzd.toBuilder();
                            }
                            this.zzd = codedInputStream.readMessage(Timestamp.parser(), extensionRegistryLite);
                            if (builder2 != null) {
                                builder2.mergeFrom(this.zzd);
                                this.zzd = builder2.buildPartial();
                            }
                        } else if (readTag == 34) {
                            Timestamp.Builder builder = null;
                            if (this.zze != null) {
                                builder = this.zze.toBuilder();
                            }
                            this.zze = codedInputStream.readMessage(Timestamp.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.zze);
                                this.zze = builder.buildPartial();
                            }
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so a parse error is
                        // wrapped in RuntimeException, carrying the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures become InvalidProtocolBufferException, so callers see
                        // one error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return zzf;
            case GET_DEFAULT_INSTANCE:
                return zzf;
            case GET_PARSER:
                // The unlocked check avoids taking the class lock once the parser exists.
                if (zzg == null) {
                    synchronized (zzm.class) {
                        if (zzg == null) {
                            zzg = new DefaultInstanceBasedParser<zzm>(zzf);
                        }
                    }
                }
                return zzg;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        // -1 means not yet computed; the cached value assumes the message is not changed
        // afterwards.
        if (i != -1) {
            return i;
        }
        // Example: zzb_3 = "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4.
        i = this.zzb_3.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, this.zzb_3) + 0;
        for (Map.Entry<String, zzaw> entry : this.zzc.entrySet()) {
            // Each entry is counted as its own field-2 record, so an empty map adds nothing.
            i += zzb.a.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        if (this.zzd != null) {
            i += CodedOutputStream.computeMessageSize(3, zzh());
        }
        if (this.zze != null) {
            // zzc() yields field 4 (zze), the second Timestamp.
            i += CodedOutputStream.computeMessageSize(4, zzc());
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Uses the same presence tests and field order as getSerializedSize, so the bytes written
        // match the cached size.
        if (!this.zzb_3.isEmpty()) {
            codedOutputStream.writeString(1, this.zzb_3);
        }
        for (Map.Entry<String, zzaw> entry : this.zzc.entrySet()) {
            // Writes one field-2 record per entry, in the map's iteration order.
            zzb.a.serializeTo(codedOutputStream, 2, entry.getKey(), entry.getValue());
        }
        if (this.zzd != null) {
            codedOutputStream.writeMessage(3, zzh());
        }
        if (this.zze != null) {
            codedOutputStream.writeMessage(4, zzc());
        }
    }

    public final String zza() {
        return this.zzb_3;
    }

    public final Map<String, zzaw> zzb() {
        // Read-only view; changes go through the builder.
        return Collections.unmodifiableMap(this.zzc);
    }

    /**
     * Returns field 4 (zze), not zzd; null becomes the Timestamp default.
     */
    public final Timestamp zzc() {
        return this.zze == null ? Timestamp.getDefaultInstance() : this.zze;
    }

    static {
        // Built and frozen once; the builder and the parser start from it.
        zzm document = new zzm();
        zzf = document;
        document.makeImmutable();
    }

    /**
     * Writes field 1 in place without copying; the builder calls it only after copyOnWrite.
     */
    public static void a(zzm document, String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        document.zzb_3 = str;
    }

    /**
     * Returns the live map for in-place edits, first replacing a frozen or shared empty map with a
     * mutable copy.
     */
    public static Map a(zzm document) {
        if (!document.zzc.isMutable()) {
            document.zzc = document.zzc.mutableCopy();
        }
        return document.zzc;
    }

    /**
     * Sets field 4; null throws before anything changes.
     */
    public static void a(zzm document, Timestamp timestamp) {
        if (timestamp == null) {
            throw new NullPointerException();
        }
        document.zze = timestamp;
    }
}
