package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent startSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Backend.nextStarted();
    }

    @Test
    public void withoutSessionLeadsToLoginScreen() throws Exception {
        Intent next = startSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.et_username));
        assertNotNull(login.findViewById(R.id.et_password));
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void savedSessionLeadsToHome() throws Exception {
        Backend.logIn();
        assertEquals(HomeActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void noConnectionLeadsToInternetCheckWhoseTryAgainStartsSplash() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(InternetCheckActivity.class.getName(), startSplash().getComponent().getClassName());

        InternetCheckActivity check = Robolectric.buildActivity(InternetCheckActivity.class).setup().get();
        check.findViewById(R.id.tryagain).performClick();
        assertEquals(SplashActivity.class.getName(), Backend.nextStarted().getComponent().getClassName());
    }
}
