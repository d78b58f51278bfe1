// Stand-in for Firebase Authentication (not served here; sign-in is not rebuilt): accounts are kept
// in memory while the app runs, and every call answers with a completed Task.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Unlike Firebase Authentication, this stub returns an already-completed task and accepts
     * passwords of any length, where the real service refuses ones shorter than six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use"));
        }
        currentUser = new FirebaseUser(password);
        users.put(email, currentUser);
        return Tasks.forResult(new AuthResult());
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = users.get(email);
        if (user == null || !user.password.equals(password)) {
            return Tasks.forException(new Exception("The email or password is wrong"));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new Exception("There is no user with this email"));
        }
        return Tasks.forResult(null);
    }

    void remove(FirebaseUser user) {
        users.values().remove(user);
        if (currentUser == user) {
            currentUser = null;
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
