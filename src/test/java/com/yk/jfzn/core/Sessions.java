package com.yk.jfzn.core;

import android.widget.EditText;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.Common;

import org.robolectric.Robolectric;

/** Logs a seed user in through the login screen, as a user does. */
final class Sessions {
    static final String USER = "13800000001";

    private Sessions() {
    }

    static LoginActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(USER);
        ((EditText) login.findViewById(R.id.et_pswd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        Wait.until("the login reply", () -> Common.getUserData(login) != null);
        return login;
    }
}
