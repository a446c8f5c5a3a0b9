/*
 * Login screen that wires its input fields and buttons in onCreate and routes clicks through one
 * onClick switch on the view id; tapping the sign-up text moves to RegisterActivity.
 */
package int_.rimes.sesame.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;

import int_.rimes.sesame.R;
import int_.rimes.sesame.register.RegisterActivity;

/**
 * <b>LoginActivity</b>
 *
 * <i>Login screen; the sign-up link opens the RegisterActivity</i>
 */

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Button mButtonLogin;
    private EditText mEditTextUserName, mEditTextPassword;
    private LoginButton mButtonLoginWithFacebook;
    private TextView mTextViewSignUpHere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        FacebookSdk.sdkInitialize(this); // Initialize the facebook SDK

        mEditTextUserName = (EditText)findViewById(R.id.edit_text_login_user_name);
        mEditTextPassword = (EditText)findViewById(R.id.edit_text_login_password);
        mButtonLogin = (Button)findViewById(R.id.button_login);
        // The activity itself is the click listener for both views, so onClick must tell them
        // apart by id.
        mButtonLogin.setOnClickListener(this);
        mTextViewSignUpHere = (TextView)findViewById(R.id.text_view_sign_up_here);
        mTextViewSignUpHere.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login : {

                break;
            }
            case R.id.text_view_sign_up_here : {
                // finish removes the login screen from the back stack, so Back on the register
                // screen does not return here; RegisterActivity's home button starts a fresh
                // LoginActivity instead.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            }
        }
    }
}
