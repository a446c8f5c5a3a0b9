/*
 * Registration screen that sets up a toolbar with an up arrow and its form fields in onCreate,
 * handles button clicks in onClick, and handles the up arrow in onOptionsItemSelected, which goes
 * back to LoginActivity.
 */
package int_.rimes.sesame.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.login.widget.LoginButton;

import int_.rimes.sesame.R;
import int_.rimes.sesame.login.LoginActivity;

/**
 * <b>RegisterActivity</b>
 *
 * <i>Registration screen; the home button goes back to the LoginActivity</i>
 */

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener{
    private Toolbar mToolbar;
    private Button mButtonRegister;
    private EditText mEditTextUserName, mEditTextPhoneNumber, mEditTextPassword, mEditTextConfirmPassword;
    private LoginButton mFacebookLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_register);
        // The null check lets the screen work with a layout that lacks the toolbar; once the
        // toolbar is installed as the support action bar, getSupportActionBar returns it for the
        // two calls below.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mEditTextUserName = (EditText)findViewById(R.id.edit_text_register_user_name);
        mEditTextPhoneNumber = (EditText)findViewById(R.id.edit_text_register_phone_number);
        mEditTextPassword = (EditText)findViewById(R.id.edit_text_register_password);
        mEditTextConfirmPassword = (EditText)findViewById(R.id.edit_text_register_confirm_password);
        mButtonRegister = (Button)findViewById(R.id.button_register);
        mButtonRegister.setOnClickListener(this);
        mFacebookLoginButton = (LoginButton) findViewById(R.id.button_register_with_facebook);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_register : {

                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home : {
                // Starting LoginActivity and finishing this one mirrors how the login screen opens
                // this one, so moving between the two screens does not pile them up on the back
                // stack.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                // Returning true marks the item as handled; every other item falls through to the
                // default handling.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
