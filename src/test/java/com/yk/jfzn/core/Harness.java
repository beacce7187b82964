package com.yk.jfzn.core;

import android.widget.EditText;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.Common;

import org.robolectric.Robolectric;

/** A user logged in through the login screen, as the core's tests need one. */
final class Harness {
    private Harness() {
    }

    /** Logs the seed user in as a user does (the agreement box starts ticked). */
    static LoginActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(Phone.USER);
        ((EditText) login.findViewById(R.id.et_pswd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        Wait.until("the login reply", () -> Common.getUserData(login) != null);
        return login;
    }
}
