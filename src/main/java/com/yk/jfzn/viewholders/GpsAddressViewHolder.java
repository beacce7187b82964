/*
 * Holds a row's address text view, looked up once so the recycler adapter can set its text without
 * searching again.
 */
package com.yk.jfzn.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

public class GpsAddressViewHolder extends RecyclerView.ViewHolder {

	public TextView address_gps_tv;  //定位到的地址


	public GpsAddressViewHolder(View itemView) {
		super(itemView);
		address_gps_tv = itemView.findViewById(R.id.address_gps_tv);
	}
}
