/*
 * Holds a protobuf-lite message with one zzm message (field 1) and two repeated int32 lists
 * (fields 5 and 6), and implements its parsing, merging, sizing and writing. dynamicMethod accepts
 * each list in unpacked form, with one tag per value, or in packed form, as one length-prefixed
 * run. writeTo always emits the unpacked form, and getSerializedSize counts exactly that form.
 * writeTo calls getSerializedSize first to fill the cached size. The default instance zze is
 * frozen at class load, and MAKE_IMMUTABLE freezes both lists.
 */
package com.google.b.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

public final class zzn extends GeneratedMessageLite<zzn, zzn.zza> implements com.google.firebase.firestore.e.zzb {
    /**
     * Shared default instance; the static method zze() returns the parser and zzf() returns this
     * instance.
     */
    public static final zzn zze = new zzn();
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked read sees a fully built parser.
     */
    public static volatile Parser<zzn> zzf;
    /**
     * Presence bits; only OR-ed together during a merge.
     */
    public int zza;
    /**
     * Field 1; null means absent, and zza() substitutes zzm's default instance.
     */
    public zzm zzb;
    /**
     * Field 6; starts as the shared frozen empty list, so parsing copies it before adding.
     */
    public Internal.IntList zzd = emptyIntList();
    /**
     * Field 5; the same copy-before-add rule applies.
     */
    public Internal.IntList zzc = emptyIntList();

    /**
     * Offers only the base builder operations, starting from the default instance that zzf()
     * returns.
     */
    public static final class zza extends com.google.protobuf.GeneratedMessageLite.Builder<zzn, zza> implements com.google.firebase.firestore.e.zzb {
        public zza(byte b) {
            this();
        }

        public zza() {
            super(zzn.zzf());
        }
    }

    static {
        // Runs after zze's initializer, so the instance is complete before it is frozen.
        zze.makeImmutable();
    }

    public static zzn zzd() {
        return zze;
    }

    /**
     * Returns the parser, although the field of the same name holds the default instance.
     */
    public static Parser<zzn> zze() {
        return zze.getParserForType();
    }

    public static zzn zzf() {
        return zze;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new zzn();
            case IS_INITIALIZED:
                return zze;
            case MAKE_IMMUTABLE:
                // Both int lists are frozen; zzb is a separate message and is left to its own
                // freezing.
                this.zzc.makeImmutable();
                this.zzd.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new zza((byte) 0);
            case VISIT:
                Visitor visitor = (Visitor) obj;
                zzn documentChange2 = (zzn) obj2;
                this.zzb = visitor.visitMessage(this.zzb, documentChange2.zzb);
                // When merging, document's values are appended after this instance's values.
                this.zzc = visitor.visitIntList(this.zzc, documentChange2.zzc);
                this.zzd = visitor.visitIntList(this.zzd, documentChange2.zzd);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.zza |= documentChange2.zza;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                // Reads tagged fields until the end of input or an end-group tag;
                // the int lists accept both unpacked and packed encodings.
                while (!done) {
                    try {
                        // 10 is field 1 as a message. 40 and 48 are fields 5 and 6 as single
                        // varints, for example (5 << 3) | 0 = 40. 42 and 50 are the same fields as
                        // packed runs, for example (5 << 3) | 2 = 42.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            // A second occurrence of field 1 is merged into the value already read
                            // instead of replacing it.
                            zzm.zza builder = null;
                            if (this.zzb != null) {
                                builder = this.zzb.toBuilder();
                            }
                            // zzm.zzf() returns zzm's parser.
                            this.zzb = codedInputStream.readMessage(zzm.zzf(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.zzb);
                                this.zzb = builder.buildPartial();
                            }
                        } else if (readTag == 40) {
                            if (!this.zzc.isModifiable()) {
                                this.zzc = GeneratedMessageLite.mutableCopy(this.zzc);
                            }
                            this.zzc.addInt(codedInputStream.readInt32());
                        } else if (readTag == 42) {
                            // For a packed run, the varint length bounds reading through
                            // pushLimit, and popLimit restores the outer limit. Example: bytes 2A
                            // 02 01 02 give length 2, then the values 1 and 2.
                            int limit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                            // An empty run copies nothing, so a frozen empty list stays shared.
                            if (!this.zzc.isModifiable() && codedInputStream.getBytesUntilLimit() > 0) {
                                this.zzc = GeneratedMessageLite.mutableCopy(this.zzc);
                            }
                            // Values are appended after any read earlier, including unpacked ones
                            // for the same field.
                            while (codedInputStream.getBytesUntilLimit() > 0) {
                                this.zzc.addInt(codedInputStream.readInt32());
                            }
                            codedInputStream.popLimit(limit);
                        } else if (readTag == 48) {
                            if (!this.zzd.isModifiable()) {
                                this.zzd = GeneratedMessageLite.mutableCopy(this.zzd);
                            }
                            this.zzd.addInt(codedInputStream.readInt32());
                        } else if (readTag == 50) {
                            int limit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                            if (!this.zzd.isModifiable() && codedInputStream.getBytesUntilLimit() > 0) {
                                this.zzd = GeneratedMessageLite.mutableCopy(this.zzd);
                            }
                            while (codedInputStream.getBytesUntilLimit() > 0) {
                                this.zzd.addInt(codedInputStream.readInt32());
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
                    synchronized (zzn.class) {
                        if (zzf == null) {
                            zzf = new DefaultInstanceBasedParser<zzn>(zze);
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
        int i = 0;
        int i2 = this.memoizedSerializedSize;
        // -1 means not yet computed.
        if (i2 != -1) {
            return i2;
        }
        if (this.zzb != null) {
            // Counts the tag, the length prefix and zzm's own size; zza() is used only when zzb is
            // known to be set.
            i2 = 0 + CodedOutputStream.computeMessageSize(1, zza());
        } else {
            i2 = 0;
        }
        int i3 = 0;
        for (i = 0; i < this.zzc.size(); i++) {
            // Counts value bytes only: 1 byte for 0 to 127, and 10 bytes for any negative value.
            i3 += CodedOutputStream.computeInt32SizeNoTag(this.zzc.getInt(i));
        }
        // Adds one tag byte per element, because writeTo emits the list unpacked and the tags for
        // fields 5 and 6 fit in one byte. Example: zzc = [1, 300] gives 1 + 2 value bytes + 2 tag
        // bytes = 5.
        i2 = (i2 + i3) + (this.zzc.size() * 1);
        i3 = 0;
        i = 0;
        while (i < this.zzd.size()) {
            i3 += CodedOutputStream.computeInt32SizeNoTag(this.zzd.getInt(i));
            i++;
        }
        // Field 6 is counted in the same way as field 5.
        i2 = (i2 + i3) + (this.zzd.size() * 1);
        this.memoizedSerializedSize = i2;
        return i2;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int i = 0;
        // The result is discarded; the call only fills the cached size.
        getSerializedSize();
        if (this.zzb != null) {
            codedOutputStream.writeMessage(1, zza());
        }
        while (true) {
            int i2 = i;
            if (i2 >= this.zzc.size()) {
                break;
            }
            // Field 5 is written unpacked, one tag per value, matching the size computation.
            codedOutputStream.writeInt32(5, this.zzc.getInt(i2));
            i = i2 + 1;
        }
        i = 0;
        while (true) {
            int i2 = i;
            if (i2 < this.zzd.size()) {
                // Field 6 is written last, so the fields stay in number order.
                codedOutputStream.writeInt32(6, this.zzd.getInt(i2));
                i = i2 + 1;
            } else {
                return;
            }
        }
    }

    public final zzm zza() {
        return this.zzb == null ? zzm.zze() : this.zzb;
    }

    /**
     * Returns the field-5 list object (zzc) itself rather than a copy.
     */
    public final List<Integer> zzb() {
        return this.zzc;
    }

    /**
     * Returns the field-6 list object (zzd) itself rather than a copy.
     */
    public final List<Integer> zzc() {
        return this.zzd;
    }
}
