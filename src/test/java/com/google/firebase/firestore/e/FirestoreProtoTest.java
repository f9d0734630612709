package com.google.firebase.firestore.e;

import com.google.b.a.zzaw;
import com.google.b.a.zzm;
import com.google.b.a.zzn;
import com.google.firestore.proto.zzap;
import com.google.firestore.proto.zzay;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first commit's Firestore protobuf messages, written and read back as bytes. */
public class FirestoreProtoTest {

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static Timestamp time(long seconds) throws Exception {
        return Timestamp.parser().parseFrom(bytes(8, (int) seconds));
    }

    @Test
    public void targetRoundTripsAndKeepsOneBranchOfItsOneof() throws Exception {
        zzap.zzd query = zzap.zzd.zze().parseFrom(bytes(0x0a, 3, 'a', 'b', 'c'));
        zzap.zzb documents = zzap.zzb.zzd().parseFrom(bytes(0x12, 1, 'x'));
        zzd target = zzd.zzg().zza(7).zza(time(42)).zza(ByteString.copyFromUtf8("resume"))
                .zza(query).zza(documents).build();

        zzd read = zzd.zza(target.toByteArray());
        assertEquals(7, read.zzb());
        assertEquals(time(42), read.zzc());
        assertEquals("resume", read.zzd().toStringUtf8());
        // The later branch replaced the query: only the documents target is written.
        assertEquals(zzd.zzb.DOCUMENTS, read.zza());
        assertArrayEquals(documents.toByteArray(), read.zzf().toByteArray());
        assertEquals(zzap.zzd.zzd(), read.zze());
        // The shared default is untouched by the builder.
        assertEquals(0, zzd.zzh().zzb());
    }

    @Test
    public void repeatedTimestampFieldMergesInsteadOfReplacing() throws Exception {
        // Field 2 twice: {seconds 5} then {nanos 9}.
        zzd read = zzd.zza(bytes(0x12, 2, 8, 5, 0x12, 2, 16, 9));
        assertArrayEquals(bytes(8, 5, 16, 9), read.zzc().toByteArray());
    }

    @Test
    public void writeBatchKeepsItsWritesInOrder() throws Exception {
        zzay first = zzay.zzj().parseFrom(bytes(0x0a, 1, 'a'));
        zzay second = zzay.zzj().parseFrom(bytes(0x0a, 1, 'b'));
        zzf batch = zzf.zzd().zza(3).zza(first).zza(second).zza(time(100)).build();

        zzf read = zzf.zza(batch.toByteArray());
        assertEquals(3, read.zza());
        assertEquals(2, read.zzb());
        assertEquals(first, read.zza(0));
        assertEquals(second, read.zza(1));
        assertEquals(time(100), read.zzc());
        assertEquals(0, zzf.zze().zzb());
    }

    @Test
    public void documentMapAndPackedListsReadBack() throws Exception {
        zzaw value = zzaw.zzn().parseFrom(bytes(0x08, 1));
        zzm document = zzm.zzd().zza("projects/p/databases/d/documents/trips/1")
                .zza("status", value).zza(time(9)).build();
        zzm readDocument = zzm.zzf().parseFrom(document.toByteArray());
        assertEquals("projects/p/databases/d/documents/trips/1", readDocument.zza());
        assertEquals(value, readDocument.zzb().get("status"));
        assertEquals(time(9), readDocument.zzc());
        assertTrue(zzm.zze().zzb().isEmpty());

        // Field 1 the document, field 5 packed [1, 300], field 6 unpacked 4.
        byte[] change = document.toByteArray();
        byte[] wire = new byte[2 + change.length + 5 + 2];
        wire[0] = 0x0a;
        wire[1] = (byte) change.length;
        System.arraycopy(change, 0, wire, 2, change.length);
        System.arraycopy(bytes(0x2a, 3, 1, 0xac, 0x02, 0x30, 4), 0, wire, 2 + change.length, 7);
        zzn read = zzn.zze().parseFrom(wire);
        assertEquals(document, read.zza());
        assertEquals(java.util.Arrays.asList(1, 300), read.zzb());
        assertEquals(java.util.Arrays.asList(4), read.zzc());
        // Written back unpacked, one tag per value, and read the same.
        assertEquals(read, zzn.zze().parseFrom(read.toByteArray()));
    }
}
