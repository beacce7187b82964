/*
 * An image page of the pager that shows a colour, a caption with its page index and, when banner
 * data is set, a banner image; tapping the image opens a preview screen. The fluent setters only
 * store values, normally before the fragment is attached. show applies them once onViewCreated has
 * found the views, so each view is null-checked in case show runs earlier.
 */
package com.yk.jfzn.cvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.BannerObjModel;
import com.yk.jfzn.mvp.view.activitys.NewPerviewActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

public class ImageFragment extends Fragment {
    private LinearLayout main_curent_ll;
    private TextView txt_tv;
    private String background_color = "#ffffff";
    /**
     * The index of this page in the pager, also sent to the preview screen as the starting
     * position.
     */
    private int current_position;
    private ImageView image_banner_top;
    private ArrayList<String> imgs_list;
    BannerObjModel bannerObjModel;
    private ArrayList<Object> images_urls = null;

    public ImageFragment setData(BannerObjModel _data) {
        bannerObjModel = _data;
        return this;
    }

    public ImageFragment setbackground(String color) {
        background_color = color;
        return this;
    }

    public ImageFragment setCurrentPosition(int _position) {
        current_position = _position;
        return this;
    }

    public ImageFragment setImgs_list(ArrayList<String> _imgs_list) {
        imgs_list=_imgs_list;
        return this;
    }

    public void show() {
        if (main_curent_ll != null) {
            main_curent_ll.setBackgroundColor(Color.parseColor(background_color));
        }
        if (txt_tv != null) {
            txt_tv.setText("this is imagefragment " + current_position);
        }
        if(image_banner_top!=null&&bannerObjModel!=null){
            // The image URL goes through Common.httpsTohttp before Glide loads it into the banner
            // view, and only when banner data has been set.
            Glide.with(getActivity()).load(Common.httpsTohttp(bannerObjModel.getImg())).into(image_banner_top);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, and the returned view is attached by the fragment
        // machinery itself.
        View view = inflater.inflate(R.layout.imagefragment_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main_curent_ll = view.findViewById(R.id.main_curent_ll);
        txt_tv = view.findViewById(R.id.txt_tv);
        image_banner_top=view.findViewById(R.id.image_banner_top);
        image_banner_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewPerviewActivity.class);
                Gson gson = new Gson();
                // The image list is sent as a Gson JSON string under image_list, with this page's
                // index under position.
                intent.putExtra("image_list", gson.toJson(imgs_list));
                intent.putExtra("position", current_position);
                getActivity().startActivity(intent);
                Common.ovrr_animal(getActivity());
            }
        });
        show();
    }
}
