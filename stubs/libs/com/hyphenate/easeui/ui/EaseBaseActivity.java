/*
 * Stand-in for EaseUI (com.hyphenate.easeui.ui), the chat UI kit of the Hyphenate chat SDK, which
 * no registry serves on the support libraries: a plain stand-in. The base of the chat screens is a plain
 * support FragmentActivity, so that they can host EaseChatFragment.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
