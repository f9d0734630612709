// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.OnFailureListener): called with a Task's exception.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
