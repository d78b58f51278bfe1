/*
 * Signs a user in with email and password through Firebase Authentication. On success it opens the
 * session screen and closes itself. Each login click shows a progress dialog, which is dismissed
 * on every path: at once when a field is empty, or when the sign-in task completes. The reset and
 * sign-up links also finish this screen, so getting back here depends on those screens, as the
 * reset screen's back handler does.
 */
package com.norrotro.learnspokenenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.valdesekamdem.library.mdtoast.MDToast;

public class LoginActivity extends AppCompatActivity {

    private EditText email,password;
    private ProgressDialog progressDialog;

    Button loginbtn;
    TextView signup,forgot;

    FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        auth=FirebaseAuth.getInstance();

         email=findViewById(R.id.etCreMobile);
         password=findViewById(R.id.etCrePass);
         loginbtn=findViewById(R.id.btnLogin);
         signup=findViewById(R.id.tvSignup);
         forgot=findViewById(R.id.tvforgot);

        // One dialog is created here and reused by every login click.
        progressDialog = new ProgressDialog(this);

        forgot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishing removes this screen from the back stack; the reset screen's back
                // handler starts it again.
                startActivity(new Intent(getApplicationContext(),ForgotActivity.class));
                finish();
            }
        });


        signup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The sign-up screen opens the same way, and this screen finishes too.
                startActivity(new Intent(getApplicationContext(),SignInActivity.class));
                finish();
            }
        });

        loginbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The dialog goes up before any field is checked, so the empty-field branch below
                // has to dismiss it.
                progressDialog.setTitle(getString(R.string.app_name));
                progressDialog.setMessage("Loading...");
                progressDialog.show();



                // Each empty field gets its own short toast; with both empty, three toasts queue:
                // these two and the combined one below.
                if(TextUtils.isEmpty(email.getText().toString()))
                {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Login Email",
                            MDToast.LENGTH_SHORT).show();
                }

                if(TextUtils.isEmpty(password.getText().toString()))
                {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Login Password",
                            MDToast.LENGTH_SHORT).show();
                }

                // Firebase rejects an empty email or password, so stop here if either is missing
                if(TextUtils.isEmpty(email.getText().toString()) || TextUtils.isEmpty(password.getText().toString())){
                    if(TextUtils.isEmpty(email.getText().toString()) && TextUtils.isEmpty(password.getText().toString())){
                        MDToast.makeText(getApplicationContext(), "Please Enter your Login Email and Password",
                                MDToast.LENGTH_SHORT).show();
                    }
                    // Dismissed here because no request is made, so no listener will close it.
                    progressDialog.dismiss();
                }else
                {


                    // The fields are read again here. The listener runs on the main thread when
                    // the task completes, and the dialog stays up until then.
                    auth.signInWithEmailAndPassword(email.getText().toString(),password.getText().toString())
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>()
                            {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task)
                                {
                                    if (task.isSuccessful())
                                    {
                                        Log.i("123321","Login success");
                                        // The session screen starts before this one finishes, and
                                        // the dialog is dismissed last, while this activity still
                                        // owns it.
                                        startActivity(new Intent(getApplicationContext(),SessionActivity.class));
                                        finish();
                                        progressDialog.dismiss();

                                    }else
                                    {
                                        Log.i("123321","Login Fail");
                                        progressDialog.dismiss();

                                        // Every failed task gets this message whatever the cause,
                                        // since the task's exception is never read.
                                        MDToast.makeText(getApplicationContext(), "Email and Password Not Matched",
                                                MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                                    }
                                }
                            });


                }

            }
        });

    }





}
