package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Backend backend = new Backend();

    private final SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("authentication", Context.MODE_PRIVATE);

    private LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void emptyFieldShowsErrorAndSendsNothing() throws Exception {
        login("arif", " ");
        Thread.sleep(500);
        Backend.await(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Field can't be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginSavesSessionAndOpensHome() throws Exception {
        LoginActivity login = login("arif", "1234");
        assertEquals(HomeActivity.class.getName(), Backend.nextStarted().getComponent().getClassName());
        assertTrue(session.getBoolean("logged", false));
        assertEquals("1", session.getString("id", null));
        assertEquals("Arif Hossain", session.getString("name", null));
        assertEquals("arif", session.getString("username", null));
        assertEquals("1234", session.getString("password", null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndSavesNothing() throws Exception {
        login("arif", "4321");
        Backend.await(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(session.getAll().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
