/*
 * Shows a share dialog with several share targets, a copy action and a cancel button, and hands
 * the tapped view back to the hosting activity. The host must be a BaseActivity that also
 * implements ShareListener. onAttach keeps it as mActivity, and onClick casts it to ShareListener,
 * passes it the tapped TextView and dismisses the dialog. Views are bound in findView and then
 * sized in refreshView, both run from onCreateView.
 */
package com.yk.jfzn.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.AppSession;
import com.yk.jfzn.BaseActivity;
import com.yk.jfzn.R;

public class ShareFragment extends DialogFragment implements View.OnClickListener {

    private BaseActivity mActivity;
    private TextView tv_wchat, tv_qzone, tv_sina, tv_copy, tv_cancle;
    private LinearLayout ll_share;
    private View view;
    /**
     * Label for the copy button; newInstance(String) replaces it before the view is built.
     */
    private String copy = "复制";

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    public static ShareFragment newInstance(String s) {
        ShareFragment frag = new ShareFragment();
        frag.copy = s;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and takes the look from R.style.DialogStyles.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dia_share, container, false);
        // findView must run before refreshView, which reads ll_share.
        findView();
        refreshView();
        return view;
    }

    public interface ShareListener {
        /**
         * Called with the tapped TextView itself.
         */
        void ReturnShare(View v);
    }

    private void findView() {
        tv_wchat = view.findViewById(R.id.tv_wchat);
        tv_wchat.setOnClickListener(this);
        tv_qzone = view.findViewById(R.id.tv_qzone);
        tv_qzone.setOnClickListener(this);
        tv_sina = view.findViewById(R.id.tv_sina);
        tv_sina.setOnClickListener(this);
        tv_copy = view.findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);
        tv_copy.setText(copy);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
        ll_share = view.findViewById(R.id.ll_share);
    }

    private void refreshView() {
        // Widens the share panel to AppSession.Wid.
        ViewGroup.LayoutParams lp = ll_share.getLayoutParams();
        lp.width = AppSession.Wid;
        ll_share.setLayoutParams(lp);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wchat:
                // Each share branch calls the host first and then closes the dialog; cancel only
                // closes it.
                ShareListener wchat = (ShareListener) mActivity;
                wchat.ReturnShare(tv_wchat);
                dismiss();
                break;
            case R.id.tv_copy:
                ShareListener copy = (ShareListener) mActivity;
                copy.ReturnShare(tv_copy);
                dismiss();
                break;
            case R.id.tv_qzone:
                ShareListener qzone = (ShareListener) mActivity;
                qzone.ReturnShare(tv_qzone);
                dismiss();
                break;
            case R.id.tv_sina:
                ShareListener sina = (ShareListener) mActivity;
                sina.ReturnShare(tv_sina);
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }
}
