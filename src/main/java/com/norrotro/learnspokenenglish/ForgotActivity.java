/*
 * Lets a user ask Firebase Authentication to email a password reset link to the address typed into
 * one field. A button click checks that the field is not empty, sends the request, and reports the
 * result in a toast once the task completes. Back does not simply pop this screen: it starts the
 * login screen again and closes this one.
 */
package com.norrotro.learnspokenenglish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.valdesekamdem.library.mdtoast.MDToast;

public class ForgotActivity extends AppCompatActivity
{

    FirebaseAuth auth;
    private Button forgot;
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        auth=FirebaseAuth.getInstance();
        forgot=findViewById(R.id.btnchangepassword);
        email=findViewById(R.id.etforgot);

        forgot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // TextUtils.isEmpty only catches an empty string, so text made only of spaces
                // passes this check and is sent. The error toast for it then comes from the failed
                // task.
                if(TextUtils.isEmpty(email.getText().toString()))
                {
                    MDToast.makeText(getApplicationContext(), "Please write email",
                            MDToast.LENGTH_SHORT).show();
                }else{
                    // The field is read again rather than reused. The listener runs on the main
                    // thread after the request completes, so it can show toasts directly.
                    auth.sendPasswordResetEmail(email.getText().toString())
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // A failed request, such as an unknown or badly formed
                                    // address, is reported as well.
                                    if(task.isSuccessful())
                                    {
                                        MDToast.makeText(getApplicationContext(), "Password reset sended . Please Check your Email Inbox",
                                                MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
                                    }else{
                                        MDToast.makeText(getApplicationContext(), "Password reset failed . Please Check your Email address",
                                                MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The login screen finished itself when it opened this one, so back has to start it again
        // here; without this, back would leave the app's screens entirely.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
