/*
 * Binds each home-feed section record to one reusable list row that holds every section layout at
 * once: product grid, header image, five-picture block, menu row and hot notices. getView inflates
 * the row once and caches its views in a ViewHolder stored as the tag. On each bind it hides all
 * five sections, reveals the one chosen by the record's type, and then fills the title, header
 * image, pictures, menus and notices. Click handlers are rebound every time with the row's current
 * position and forwarded to the shared listener, so a recycled row never reports the position it
 * had before. Grid item taps add the tapped product index as a third argument.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.AppSession;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.Img5Obj;
import com.yk.jfzn.obj.MenusObj;
import com.yk.jfzn.obj.ShufflingObj;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.StrParseUtil;
import com.yk.jfzn.widget.AutoTextView;
import com.yk.jfzn.widget.MyGridView;

import java.util.ArrayList;

/**
 * 轮播和图文适配器
 */
public class ShufflingAdapter extends BaseListAdapter<ShufflingObj> {
    /**
     * Context used for Glide loads and for creating the nested ProductAdapter.
     */
    private Context mContext;
    /**
     * Holds the product adapter built in the most recent getView call; it is replaced on every
     * bind, so it only refers to the last row bound.
     */
    private ProductAdapter adapter;

    public ShufflingAdapter(Context context, ArrayList<ShufflingObj> list) {
        // The base class receives the list and the drawable ic_default_img; rows are read from its
        // mList and inflated with its mInflater.
        super(context, list, R.drawable.ic_default_img);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // saved as its tag, which is why every field below is set again on each bind rather than
        // only on first inflation.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_item_shuffling, null);

            viewHolder.ll_hot = convertView.findViewById(R.id.ll_hot);
            viewHolder.ll_img5 = convertView.findViewById(R.id.ll_img5);
            viewHolder.ll_img = convertView.findViewById(R.id.ll_img);
            viewHolder.ll_menu = convertView.findViewById(R.id.ll_menu);

            viewHolder.ll_product = convertView.findViewById(R.id.ll_product);

            viewHolder.ll_img5_1 = convertView.findViewById(R.id.ll_img5_1);
            viewHolder.ll_img5_2 = convertView.findViewById(R.id.ll_img5_2);
            viewHolder.ll_img5_3 = convertView.findViewById(R.id.ll_img5_3);
            viewHolder.ll_img5_4 = convertView.findViewById(R.id.ll_img5_4);
            viewHolder.ll_img5_5 = convertView.findViewById(R.id.ll_img5_5);

            viewHolder.ll_menu1 = convertView.findViewById(R.id.ll_menu1);
            viewHolder.ll_menu2 = convertView.findViewById(R.id.ll_menu2);
            viewHolder.ll_menu3 = convertView.findViewById(R.id.ll_menu3);
            viewHolder.ll_menu4 = convertView.findViewById(R.id.ll_menu4);
            viewHolder.ll_menu5 = convertView.findViewById(R.id.ll_menu5);

            viewHolder.tv_product_type_name = convertView.findViewById(R.id.tv_product_type_name);
            viewHolder.tv_more = convertView.findViewById(R.id.tv_more);
            viewHolder.tv_title1 = convertView.findViewById(R.id.tv_title1);
            viewHolder.tv_decription1 = convertView.findViewById(R.id.tv_decription1);
            viewHolder.tv_title2 = convertView.findViewById(R.id.tv_title2);
            viewHolder.tv_decription2 = convertView.findViewById(R.id.tv_decription2);
            viewHolder.tv_title3 = convertView.findViewById(R.id.tv_title3);
            viewHolder.tv_decription3 = convertView.findViewById(R.id.tv_decription3);
            viewHolder.tv_title4 = convertView.findViewById(R.id.tv_title4);
            viewHolder.tv_decription4 = convertView.findViewById(R.id.tv_decription4);
            viewHolder.tv_title5 = convertView.findViewById(R.id.tv_title5);
            viewHolder.tv_decription5 = convertView.findViewById(R.id.tv_decription5);

            viewHolder.tv_menu1 = convertView.findViewById(R.id.tv_menu1);
            viewHolder.tv_menu2 = convertView.findViewById(R.id.tv_menu2);
            viewHolder.tv_menu3 = convertView.findViewById(R.id.tv_menu3);
            viewHolder.tv_menu4 = convertView.findViewById(R.id.tv_menu4);
            viewHolder.tv_menu5 = convertView.findViewById(R.id.tv_menu5);

            viewHolder.atv_wheel = convertView.findViewById(R.id.atv_wheel);

            viewHolder.iv_img = convertView.findViewById(R.id.iv_img);
            viewHolder.iv_pic1 = convertView.findViewById(R.id.iv_pic1);
            viewHolder.iv_pic2 = convertView.findViewById(R.id.iv_pic2);
            viewHolder.iv_pic3 = convertView.findViewById(R.id.iv_pic3);
            viewHolder.iv_pic4 = convertView.findViewById(R.id.iv_pic4);
            viewHolder.iv_pic5 = convertView.findViewById(R.id.iv_pic5);

            viewHolder.iv_menu1 = convertView.findViewById(R.id.iv_menu1);
            viewHolder.iv_menu2 = convertView.findViewById(R.id.iv_menu2);
            viewHolder.iv_menu3 = convertView.findViewById(R.id.iv_menu3);
            viewHolder.iv_menu4 = convertView.findViewById(R.id.iv_menu4);
            viewHolder.iv_menu5 = convertView.findViewById(R.id.iv_menu5);

            viewHolder.gv_product = convertView.findViewById(R.id.gv_product);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Record for this row; position indexes mList directly, so it must lie within the list
        // size the base class reports.
        ShufflingObj mobj = mList.get(position);

        // All five sections are hidden first because a recycled row may still show the section of
        // the record it displayed before; the switch then makes at most one visible.
        viewHolder.ll_product.setVisibility(View.GONE);
        viewHolder.ll_img.setVisibility(View.GONE);
        viewHolder.ll_img5.setVisibility(View.GONE);
        viewHolder.ll_menu.setVisibility(View.GONE);
        viewHolder.ll_hot.setVisibility(View.GONE);
        // The type string is parsed as a float and truncated, so "3" and "3.0" both select case 3;
        // values outside 1 to 5 fall to default and leave the row with no section shown.
        switch ((int) StrParseUtil.parseFloat(mobj.getType())) {
            case 1:
                viewHolder.ll_product.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.ll_img.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Shown only with five pictures to fill its five slots (see below).
                if (mobj.getFive_images().size() >= 5) viewHolder.ll_img5.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.ll_menu.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewHolder.ll_hot.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.ll_product.setVisibility(View.GONE);
                viewHolder.ll_img.setVisibility(View.GONE);
                viewHolder.ll_img5.setVisibility(View.GONE);
                viewHolder.ll_menu.setVisibility(View.GONE);
                viewHolder.ll_hot.setVisibility(View.GONE);
                break;
        }

        // INVISIBLE rather than GONE keeps the more link's space in the layout when the record has
        // no more URL.
        if (TextUtils.isEmpty(mobj.getMore_url())) {
            viewHolder.tv_more.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_more.setVisibility(View.VISIBLE);
        }

        //商品适配器
        adapter = new ProductAdapter(mContext, mobj.getMobile_product_list());
        // A new ProductAdapter is made on every bind from this record's product list, so the grid
        // shows the current record's products even in a recycled row.
        viewHolder.gv_product.setAdapter(adapter);
        // Grid taps use the three-argument callback: the row position captured from getView plus
        // i, the index of the tapped product within this record's product list.
        viewHolder.gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onCustomerListener(view, position, i);
                }
            }
        });

        /**
         * 广告图高度
         */
        float hei = StrParseUtil.parseFloat(mobj.getImage_height());
        // The header image keeps the record's aspect ratio at the width AppSession.Wid: for an
        // image of 750 by 300 and a Wid of 1080, height = 1080 * 300 / 750 = 432.
        float wid = StrParseUtil.parseFloat(mobj.getImage_width());
        ViewGroup.LayoutParams params = viewHolder.iv_img.getLayoutParams();
        params.height = (int) (AppSession.Wid * hei / wid);
        viewHolder.iv_img.setLayoutParams(params);

        // The poster URL passes through Common.httpsTohttp before Glide loads it into the header
        // image.
        Glide.with(mContext).load(Common.httpsTohttp(mobj.getPoster_image())).into(viewHolder.iv_img);
        viewHolder.tv_product_type_name.setText(mobj.getTitle());
        String title_color = mobj.getTitle_color();
        // Only a 7-character value, the length of a #RRGGBB string, is used; null or any other
        // length falls back to the red #e81a24. A 7-character value goes to Color.parseColor
        // unchanged.
        if (title_color == null || title_color.length() != 7) {
            title_color = "#e81a24";
        }
        viewHolder.tv_product_type_name.setTextColor(Color.parseColor(title_color));
        // The five picture slots are filled from the first five images. With fewer the slots are
        // not rebound, and the section stays hidden (case 3 above).
        if (mobj.getFive_images().size() >= 5) {
            setImgFive(viewHolder.tv_title1, viewHolder.tv_decription1, viewHolder.iv_pic1, mobj.getFive_images().get(0));
            setImgFive(viewHolder.tv_title2, viewHolder.tv_decription2, viewHolder.iv_pic2, mobj.getFive_images().get(1));
            setImgFive(viewHolder.tv_title3, viewHolder.tv_decription3, viewHolder.iv_pic3, mobj.getFive_images().get(2));
            setImgFive(viewHolder.tv_title4, viewHolder.tv_decription4, viewHolder.iv_pic4, mobj.getFive_images().get(3));
            setImgFive(viewHolder.tv_title5, viewHolder.tv_decription5, viewHolder.iv_pic5, mobj.getFive_images().get(4));

            // Each of the five picture cells reports only the row position, not which cell was
            // tapped; the listener receives the clicked view as its first argument to tell them
            // apart.
            setOnclick(viewHolder.ll_img5_1, position);
            setOnclick(viewHolder.ll_img5_2, position);
            setOnclick(viewHolder.ll_img5_3, position);
            setOnclick(viewHolder.ll_img5_4, position);
            setOnclick(viewHolder.ll_img5_5, position);
        }

        // One slot is shown for each menu and the unused slots are set INVISIBLE. Above 5 menus,
        // the first five fill the five slots.
        switch (Math.min(mobj.getMenus().size(), 5)) {
            case 0:
                viewHolder.ll_menu1.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu2.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu3.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu4.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu5.setVisibility(View.INVISIBLE);
                break;
            // Only the visible slots are refilled and given click handlers bound to this row's
            // position.
            case 1:
                viewHolder.ll_menu1.setVisibility(View.VISIBLE);
                viewHolder.ll_menu2.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu3.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu4.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu5.setVisibility(View.INVISIBLE);
                setMenus(viewHolder.tv_menu1, viewHolder.iv_menu1, mobj.getMenus().get(0));

                setOnclick(viewHolder.ll_menu1, position);
                break;
            case 2:
                viewHolder.ll_menu1.setVisibility(View.VISIBLE);
                viewHolder.ll_menu2.setVisibility(View.VISIBLE);
                viewHolder.ll_menu3.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu4.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu5.setVisibility(View.INVISIBLE);
                setMenus(viewHolder.tv_menu1, viewHolder.iv_menu1, mobj.getMenus().get(0));
                setMenus(viewHolder.tv_menu2, viewHolder.iv_menu2, mobj.getMenus().get(1));

                setOnclick(viewHolder.ll_menu1, position);
                setOnclick(viewHolder.ll_menu2, position);
                break;
            case 3:
                viewHolder.ll_menu1.setVisibility(View.VISIBLE);
                viewHolder.ll_menu2.setVisibility(View.VISIBLE);
                viewHolder.ll_menu3.setVisibility(View.VISIBLE);
                viewHolder.ll_menu4.setVisibility(View.INVISIBLE);
                viewHolder.ll_menu5.setVisibility(View.INVISIBLE);
                setMenus(viewHolder.tv_menu1, viewHolder.iv_menu1, mobj.getMenus().get(0));
                setMenus(viewHolder.tv_menu2, viewHolder.iv_menu2, mobj.getMenus().get(1));
                setMenus(viewHolder.tv_menu3, viewHolder.iv_menu3, mobj.getMenus().get(2));

                setOnclick(viewHolder.ll_menu1, position);
                setOnclick(viewHolder.ll_menu2, position);
                setOnclick(viewHolder.ll_menu3, position);
                break;
            case 4:
                viewHolder.ll_menu1.setVisibility(View.VISIBLE);
                viewHolder.ll_menu2.setVisibility(View.VISIBLE);
                viewHolder.ll_menu3.setVisibility(View.VISIBLE);
                viewHolder.ll_menu4.setVisibility(View.VISIBLE);
                viewHolder.ll_menu5.setVisibility(View.INVISIBLE);
                setMenus(viewHolder.tv_menu1, viewHolder.iv_menu1, mobj.getMenus().get(0));
                setMenus(viewHolder.tv_menu2, viewHolder.iv_menu2, mobj.getMenus().get(1));
                setMenus(viewHolder.tv_menu3, viewHolder.iv_menu3, mobj.getMenus().get(2));
                setMenus(viewHolder.tv_menu4, viewHolder.iv_menu4, mobj.getMenus().get(3));

                setOnclick(viewHolder.ll_menu1, position);
                setOnclick(viewHolder.ll_menu2, position);
                setOnclick(viewHolder.ll_menu3, position);
                setOnclick(viewHolder.ll_menu4, position);
                break;
            case 5:
                viewHolder.ll_menu1.setVisibility(View.VISIBLE);
                viewHolder.ll_menu2.setVisibility(View.VISIBLE);
                viewHolder.ll_menu3.setVisibility(View.VISIBLE);
                viewHolder.ll_menu4.setVisibility(View.VISIBLE);
                viewHolder.ll_menu5.setVisibility(View.VISIBLE);
                setMenus(viewHolder.tv_menu1, viewHolder.iv_menu1, mobj.getMenus().get(0));
                setMenus(viewHolder.tv_menu2, viewHolder.iv_menu2, mobj.getMenus().get(1));
                setMenus(viewHolder.tv_menu3, viewHolder.iv_menu3, mobj.getMenus().get(2));
                setMenus(viewHolder.tv_menu4, viewHolder.iv_menu4, mobj.getMenus().get(3));
                setMenus(viewHolder.tv_menu5, viewHolder.iv_menu5, mobj.getMenus().get(4));

                setOnclick(viewHolder.ll_menu1, position);
                setOnclick(viewHolder.ll_menu2, position);
                setOnclick(viewHolder.ll_menu3, position);
                setOnclick(viewHolder.ll_menu4, position);
                setOnclick(viewHolder.ll_menu5, position);
                break;
        }

        // The notice wheel gets this record's notice list on every bind, whatever the section
        // type.
        viewHolder.atv_wheel.setTextList(mobj.getNotices());

        // The notice wheel, the more link and the header image all use the two-argument callback
        // with this row's position.
        setOnclick(viewHolder.atv_wheel, position);
        setOnclick(viewHolder.tv_more, position);
        setOnclick(viewHolder.iv_img, position);

        return convertView;
    }

    /**
     * Holds every view of the row, looked up once at inflation; the field comments give the type
     * number each section layout belongs to.
     */
    private class ViewHolder {
        private LinearLayout ll_product, ll_img, ll_img5, ll_menu, ll_hot;  //1 商品组合 2头图 3图文5组合 4菜单 5热点
        private LinearLayout ll_img5_1, ll_img5_2, ll_img5_3, ll_img5_4, ll_img5_5;
        private LinearLayout ll_menu1, ll_menu2, ll_menu3, ll_menu4, ll_menu5;
        private TextView tv_product_type_name, tv_more;  //标题 更多文字
        private TextView tv_title1, tv_decription1, tv_title2, tv_decription2, tv_title3, tv_decription3, tv_title4, tv_decription4, tv_title5, tv_decription5;
        private TextView tv_menu1, tv_menu2, tv_menu3, tv_menu4, tv_menu5; //菜单文字
        private AutoTextView atv_wheel;  //公告滚轮
        private ImageView iv_img;   //广告图
        private ImageView iv_pic1, iv_pic2, iv_pic3, iv_pic4, iv_pic5;  //图片文章
        private ImageView iv_menu1, iv_menu2, iv_menu3, iv_menu4, iv_menu5; //菜单图片
        private MyGridView gv_product;
    }

    /**
     * 图文
     */
    private void setImgFive(TextView tv_title, TextView tv_decription, ImageView iv_pic, Img5Obj mObj) {
        // Fills one picture cell with its title and description, and loads its image through Glide
        // after the URL passes Common.httpsTohttp.
        tv_title.setText(mObj.getImg_title());
        tv_decription.setText(mObj.getImg_desc());
        Glide.with(mContext).load(Common.httpsTohttp(mObj.getImg())).into(iv_pic);
    }

    /**
     * 设置菜单
     */
    private void setMenus(TextView tv_menu, ImageView iv_menu, MenusObj menusObj) {
        // Fills one menu slot with its title and loads its icon the same way as the picture cells.
        tv_menu.setText(menusObj.getTitle());
        Glide.with(mContext).load(Common.httpsTohttp(menusObj.getImg())).into(iv_menu);
    }

    /**
     * 设置点击监听
     */
    private void setOnclick(View view, final int position) {
        // The listener is read when the click happens, not when the handler is bound, so a
        // listener set after binding still receives clicks; position is fixed for each bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
    }
}
