package com.yk.jfzn.widget;

import android.view.View;

import com.xander.panel.XanderPanel;

/**
 * Pairs a view with a panel so both can be passed as one value; each setter returns this for
 * chained calls.
 */
public class CommonConponent {
	private View view;
	private XanderPanel xanderPanel;
	
	public View getView() {
		return view;
	}
	public CommonConponent setView(View view) {
		this.view = view;
		return this;
	}
	public XanderPanel getXanderPanel() {
		return xanderPanel;
	}
	public CommonConponent setXanderPanel(XanderPanel xanderPanel) {
		this.xanderPanel = xanderPanel;
		return this;
	}
}
