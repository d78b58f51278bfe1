// Stand-in for Firebase Authentication's signed-in user: a password and a display name, in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    final String password;
    private String displayName;

    FirebaseUser(String password) {
        this.password = password;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().remove(this);
        return Tasks.forResult(null);
    }

    public String getDisplayName() {
        return displayName;
    }
}
