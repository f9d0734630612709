/*
 * Holds a protobuf-lite message with a UTF-8 string (field 1), a Timestamp (field 4) and a
 * repeated int32 list (field 6), and implements its parsing, merging, sizing and writing.
 * dynamicMethod reads the list in either unpacked or packed form and merges a repeated Timestamp
 * into the one already read. getSerializedSize and writeTo both treat the list as unpacked, with
 * one tag byte per value, and the fields go out in number order. The default instance zze is
 * frozen at class load, and MAKE_IMMUTABLE freezes the list, the only mutable container.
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

public final class zzo extends GeneratedMessageLite<zzo, zzo.zza> implements com.google.firebase.firestore.e.zzb {
    /**
     * Shared default instance; the static method zze() returns the parser and zzf() returns this
     * instance.
     */
    public static final zzo zze = new zzo();
    public static volatile Parser<zzo> zzf;
    /**
     * Presence bits; only OR-ed together during a merge.
     */
    public int zza;
    /**
     * Field 1; an empty string means absent, so it is neither counted nor written.
     */
    public String zzb = "";
    /**
     * Field 6; starts as the shared frozen empty list, so parsing copies it before adding.
     */
    public Internal.IntList zzc = emptyIntList();
    /**
     * Field 4; null means absent, and zzc() substitutes the Timestamp default.
     */
    public Timestamp zzd;

    /**
     * Offers only the base builder operations, starting from the default instance that zzf()
     * returns.
     */
    public static final class zza extends com.google.protobuf.GeneratedMessageLite.Builder<zzo, zza> implements com.google.firebase.firestore.e.zzb {
        public zza(byte b) {
            this();
        }

        public zza() {
            super(zzo.zzf());
        }
    }

    static {
        zze.makeImmutable();
    }

    public static zzo zzd() {
        return zze;
    }

    public static Parser<zzo> zze() {
        return zze.getParserForType();
    }

    public static zzo zzf() {
        return zze;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new zzo();
            case IS_INITIALIZED:
                return zze;
            case MAKE_IMMUTABLE:
                this.zzc.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new zza((byte) 0);
            case VISIT:
                Visitor visitor = (Visitor) obj;
                zzo documentDelete = (zzo) obj2;
                // A string counts as present only when non-empty, so a merge with an empty string
                // in documentDelete keeps this value.
                this.zzb = visitor.visitString(!this.zzb.isEmpty(), this.zzb, !documentDelete.zzb.isEmpty(), documentDelete.zzb);
                // When merging, the other list's values are appended after this instance's values.
                this.zzc = visitor.visitIntList(this.zzc, documentDelete.zzc);
                this.zzd = visitor.visitMessage(this.zzd, documentDelete.zzd);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.zza |= documentDelete.zza;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                // Reads tagged fields until the end of input or an end-group tag;
                // the int list accepts both unpacked and packed encodings.
                while (!done) {
                    try {
                        // 10 is field 1 and 34 is field 4 as a message, (4 << 3) | 2. 48 is field
                        // 6 as one varint, and 50 is field 6 as a packed run. Any other tag goes
                        // to skipField.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            this.zzb = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 34) {
                            // A second occurrence of field 4 is merged into the value already read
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
                        } else if (readTag == 48) {
                            // The list may be the shared frozen empty one, so it is copied before
                            // adding.
                            if (!this.zzc.isModifiable()) {
                                this.zzc = GeneratedMessageLite.mutableCopy(this.zzc);
                            }
                            this.zzc.addInt(codedInputStream.readInt32());
                        } else if (readTag == 50) {
                            // The varint length bounds the packed run through pushLimit, and
                            // popLimit restores the outer limit.
                            int limit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                            // An empty run copies nothing, so a frozen empty list stays shared.
                            if (!this.zzc.isModifiable() && codedInputStream.getBytesUntilLimit() > 0) {
                                this.zzc = GeneratedMessageLite.mutableCopy(this.zzc);
                            }
                            while (codedInputStream.getBytesUntilLimit() > 0) {
                                this.zzc.addInt(codedInputStream.readInt32());
                            }
                            codedInputStream.popLimit(limit);
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so a parse error is
                        // wrapped in RuntimeException, carrying the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return zze;
            case GET_DEFAULT_INSTANCE:
                return zze;
            case GET_PARSER:
                // The unlocked check avoids taking the class lock once the parser exists.
                if (zzf == null) {
                    synchronized (zzo.class) {
                        if (zzf == null) {
                            zzf = new DefaultInstanceBasedParser<zzo>(zze);
                        }
                    }
                }
                return zzf;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSerializedSize() {
        int i2 = this.memoizedSerializedSize;
        // -1 means not yet computed.
        if (i2 != -1) {
            return i2;
        }
        int computeStringSize;
        if (this.zzb.isEmpty()) {
            computeStringSize = 0;
        } else {
            // Example: zzb = "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4.
            computeStringSize = CodedOutputStream.computeStringSize(1, this.zzb) + 0;
        }
        if (this.zzd != null) {
            // zzc() yields the Timestamp held in zzd, not the int list.
            computeStringSize += CodedOutputStream.computeMessageSize(4, zzc());
        }
        int i3 = 0;
        for (i2 = 0; i2 < this.zzc.size(); i2++) {
            i3 += CodedOutputStream.computeInt32SizeNoTag(this.zzc.getInt(i2));
        }
        // Adds one tag byte per value, because the list is written unpacked. Example: zzc = [-1]
        // costs 10 value bytes + 1 tag byte = 11.
        i2 = (computeStringSize + i3) + (this.zzc.size() * 1);
        this.memoizedSerializedSize = i2;
        return i2;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The result is discarded; the call only fills the cached size.
        getSerializedSize();
        // Fields are written in number order (1, 4, 6) with the same presence tests as the size.
        if (!this.zzb.isEmpty()) {
            codedOutputStream.writeString(1, this.zzb);
        }
        if (this.zzd != null) {
            codedOutputStream.writeMessage(4, zzc());
        }
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 < this.zzc.size()) {
                // Field 6 is written unpacked, one tag per value.
                codedOutputStream.writeInt32(6, this.zzc.getInt(i2));
                i = i2 + 1;
            } else {
                return;
            }
        }
    }

    public final String zza() {
        return this.zzb;
    }

    /**
     * Returns the int list held in field zzc itself rather than a copy.
     */
    public final List<Integer> zzb() {
        return this.zzc;
    }

    /**
     * Returns the Timestamp held in zzd; null becomes the Timestamp default.
     */
    public final Timestamp zzc() {
        return this.zzd == null ? Timestamp.getDefaultInstance() : this.zzd;
    }
}
