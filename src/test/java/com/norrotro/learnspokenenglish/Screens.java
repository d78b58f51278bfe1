/*
 * Shared helpers for the tests. They set text, click and then run pending main-looper tasks, take
 * the next started intent, and read or write the database stub by slash-separated path.
 */
package com.norrotro.learnspokenenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do as a user or an administrator would: type, tap, read the database. */
final class Screens {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the callbacks the stubs post to the main looper, so a tap's results are in
        // place before the test checks them.
        ShadowLooper.idleMainLooper();
    }

    /** The class of the screen started last, or null when none was. */
    static String started() {
        // getNextStartedActivity removes the intent it returns, so each started screen is reported
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static Object read(String path) {
        // A one-element array lets the anonymous listener hand the value back. The stub posts the
        // snapshot to the main looper, so idling the looper fills the array before the method
        // returns.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return value[0];
    }

    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }
}
