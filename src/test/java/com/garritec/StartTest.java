/*
 * Tests, under the backend runner, that the launcher opens the login activity with its username,
 * password and sign-in views shown, and that signing in with only a password raises an alert
 * carrying the app's missing-credentials message.
 */
package com.garritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.garritec.ui.activity.LoginActivityKotlin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import stubstart.BackendRunner;

/** The program's start: the manifest's launcher shows the login screen, which checks its fields. */
@RunWith(BackendRunner.class)
public class StartTest {

    /**
     * Asserts that the package's launch intent names the login activity before building it, so a
     * changed manifest launcher fails here; setup() takes the activity through create, start and
     * resume.
     */
    private Activity launch() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivityKotlin.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivityKotlin.class, intent).setup().get();
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Activity login = launch();
        EditText user = login.findViewById(R.id.usernameET);
        EditText password = login.findViewById(R.id.passwordET);
        TextView signIn = login.findViewById(R.id.loginBtn);
        assertTrue(user.isShown() && password.isShown() && signIn.isShown());
    }

    @Test
    public void signingInWithoutUserNameShowsTheAppsMessage() throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.passwordET)).setText("secret");
        com.garritec.login.Screens.INSTANCE.tap(login.findViewById(R.id.loginBtn));
        // Returns null when no alert was shown, which the next assertion catches.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.missing_username_password_msg), message.getText().toString());
    }
}
