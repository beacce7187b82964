package com.yk.jfzn.mvp.view.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the mvp fragments: a fragment binds its views in findView, attaches its listeners in
 * action and redraws its data in upDateUI.
 */
public abstract class BaseFragment extends Fragment {

    abstract void action();

    abstract void findView(View view);

    abstract void upDateUI();
}
