/*
 * Binds store records to list rows that show the logo, the name, the province and city,
 * certification badges and a row of star images. The label codes are read in two passes. The first
 * pass sets badge images and level text; a later certification code overrides an earlier one. The
 * second pass counts the codes to decide which badges are shown, and falls back to the text 自营
 * when no certification code is present. The star row is cleared and rebuilt with addStar on every
 * bind.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.StoreObj;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.StrParseUtil;

import java.util.ArrayList;

/**
 * 门店
 */
public class StoreAdapter extends BaseListAdapter<StoreObj> {
    /**
     * Used by Glide and to build the star images and read their margin.
     */
    private Context mContext;

    public StoreAdapter(Context context, ArrayList<StoreObj> list) {
        super(context, list, R.drawable.ic_default_img);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Views are looked up only for a newly inflated row; recycled rows reuse the holder
            // from the tag.
            convertView = mInflater.inflate(R.layout.lv_item_store, null);
            viewHolder.tv_store = convertView.findViewById(R.id.tv_store);
            viewHolder.tv_level = convertView.findViewById(R.id.tv_level);
            viewHolder.tv_address = convertView.findViewById(R.id.tv_address);

            viewHolder.iv_pic = convertView.findViewById(R.id.iv_pic);
            viewHolder.iv_money = convertView.findViewById(R.id.iv_money);
            viewHolder.iv_person = convertView.findViewById(R.id.iv_person);
            viewHolder.iv_exchange = convertView.findViewById(R.id.iv_exchange);
            viewHolder.ll_star = convertView.findViewById(R.id.ll_star);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StoreObj mobj = mList.get(position);

        Glide.with(mContext).load(Common.httpsTohttp(mobj.getLogo())).into(viewHolder.iv_pic);

        viewHolder.tv_store.setText(mobj.getName());
        // The address is the province and the city joined by one space.
        viewHolder.tv_address.setText(mobj.getProvince() + " " + mobj.getCity());
        ArrayList<String> lab = mobj.getLabels();
        // Codes are parsed as a float and truncated, so "2" and "2.0" both give 2; when several
        // certification codes appear, the last one sets the icon and text, and unknown codes
        // change nothing.
        for (int i = 0; i < lab.size(); i++) {
            switch ((int) StrParseUtil.parseFloat(lab.get(i))) {
                case 1:
                    viewHolder.iv_person.setImageResource(R.drawable.ic_store_know);
                    viewHolder.tv_level.setText("实名认证");
                    break;
                case 2:
                    viewHolder.iv_person.setImageResource(R.drawable.ic_store_silver);
                    viewHolder.tv_level.setText("银牌认证");
                    break;
                case 3:
                    viewHolder.iv_person.setImageResource(R.drawable.ic_store_gold);
                    viewHolder.tv_level.setText("金牌认证");
                    break;
                case 4:
                    viewHolder.iv_money.setImageResource(R.drawable.ic_3);
                    break;
                case 5:
                    viewHolder.iv_exchange.setImageResource(R.drawable.ic_1);
                    break;
            }
        }

        if(!lab.isEmpty()&&lab!=null){
            // The second pass counts codes by exact string match: labels ["3", "4"] show the gold
            // certification and the money icon and hide the exchange icon.
            int certify_num=0;
            int money_num=0;
            int exchange_num=0;
            for (int i = 0; i < lab.size(); i++) {
                if("1".equals(lab.get(i))||"2".equals(lab.get(i))||"3".equals(lab.get(i))){
                    certify_num+=1;
                }
                if("4".equals(lab.get(i))){
                    money_num+=1;
                }
                if("5".equals(lab.get(i))){
                    exchange_num+=1;
                }
            }
            if(certify_num>0){
                viewHolder.iv_person.setVisibility(View.VISIBLE);
                viewHolder.tv_level.setVisibility(View.VISIBLE);
            }else{
                // With no certification code the level text stays visible but reads 自营, while the
                // person icon is hidden.
                viewHolder.iv_person.setVisibility(View.GONE);
                viewHolder.tv_level.setVisibility(View.VISIBLE);
                viewHolder.tv_level.setText("自营");
            }
            if(money_num>0){
                viewHolder.iv_money.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_money.setVisibility(View.GONE);
            }
            if(exchange_num>0){
                viewHolder.iv_exchange.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_exchange.setVisibility(View.GONE);
            }
        }else{
            // With no labels the three icons are hidden and the level text is empty, as in a new
            // row.
            viewHolder.tv_level.setText("");
            viewHolder.iv_person.setVisibility(View.GONE);
            viewHolder.iv_money.setVisibility(View.GONE);
            viewHolder.iv_exchange.setVisibility(View.GONE);
        }

        // Stars are added as new views, so the ones left in a recycled row are removed first.
        viewHolder.ll_star.removeAllViews();
         int cnt=0;

         float scroe=4.5f;

         // One full star per whole point: with a score of 4.5, i runs from 0 to 3, so four full
         // stars are added and cnt ends at 4.
         for(int i=0;i<(int)scroe;i++){
            viewHolder.ll_star.addView(addStar(false,false));
            cnt=i+1;

         }
         // 4.5 - 4 = 0.5 leaves a fraction, so a visible half star follows; a whole score such as
         // 4 would add an INVISIBLE half star instead, which still takes up its space.
         if(scroe-cnt>0){
             viewHolder.ll_star.addView(addStar(true,false));
         }else{
             viewHolder.ll_star.addView(addStar(true,true));
         }

        return convertView;
    }

    /**
     * Builds one star with a dim7 left margin; isHalf picks the half-star drawable over the full
     * star, and isHide makes it INVISIBLE so it still occupies layout space.
     */
    private ImageView addStar(boolean isHalf,boolean isHide){
        ImageView img=new ImageView(mContext);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) mContext.getResources().getDimension(R.dimen.dim7), 0, 0, 0);
        img.setLayoutParams(params);
        if(!isHalf){
            img.setImageResource(R.drawable.ic_star_on);
        }else{
            img.setImageResource(R.drawable.ic_star_half);
        }
        if(isHide){
            img.setVisibility(View.INVISIBLE);
        }else{
            img.setVisibility(View.VISIBLE);
        }
        return img;
    }

    private class ViewHolder {
        private TextView tv_store, tv_level, tv_address;
        private ImageView iv_pic, iv_money,iv_person, iv_exchange;
        /**
         * Star container, emptied and refilled on each bind.
         */
        LinearLayout ll_star;
    }
}
