/*
 * Checks the navigation loop between the sign-in and registration screens under Robolectric.
 * Clicking the sign-up link must start the registration activity and finish the login one.
 * Pressing the up button on registration must start login again and finish registration.
 */
package int_.rimes.sesame.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import int_.rimes.sesame.R;
import int_.rimes.sesame.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signUpLinkOpensRegisterWhoseUpButtonReturns() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.text_view_sign_up_here).performClick();

        // getNextStartedActivity hands back the intent the shadow recorded from the click; if the
        // click started nothing it is null and the next line fails.
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The captured intent is fed back in, so registration is built with whatever extras login
        // sent.
        RegisterActivity registerActivity =
                Robolectric.buildActivity(RegisterActivity.class, register).setup().get();

        // Clicking android.R.id.home stands in for the toolbar's up arrow; the call reports
        // whether the activity handled the item.
        assertTrue(shadowOf(registerActivity).clickMenuItem(android.R.id.home));

        assertEquals(LoginActivity.class.getName(),
                shadowOf(registerActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(registerActivity.isFinishing());
    }
}
