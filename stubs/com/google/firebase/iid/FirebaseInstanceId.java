// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): a random instance id
// and push token made once per app process (no Firebase server issues them).
package com.google.firebase.iid;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        SecureRandom random = new SecureRandom();
        id = randomString(random, 11);
        token = id + ":APA91b" + randomString(random, 134);
    }

    private static String randomString(SecureRandom random, int length) {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    @NonNull
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * The token is returned at once and is never null, unlike the library, whose getToken() can
     * give null while no token has been issued yet; this token is random text made in the process.
     */
    public String getToken() {
        return token;
    }

    @NonNull
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @NonNull
            @Override
            public String getId() {
                return id;
            }

            @NonNull
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
