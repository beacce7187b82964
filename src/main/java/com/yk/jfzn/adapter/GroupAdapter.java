/*
 * Renders a feed of shop posts: a logo, shop name, relative time, summary, an optional promotion
 * tag, and a picture area whose layout depends on how many pictures the post has. Picture taps are
 * handled here by opening PicPreviewActivity with the tapped index and the full path list. Taps on
 * the shop name, summary, logo and share icon are forwarded to the inherited listener with the row
 * position. The preview launch casts the context to HomeActivity, so the adapter must be created
 * from that activity.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.GroupObj;
import com.yk.jfzn.obj.PicShowObj;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.product.PicPreviewActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DateUtil;
import com.yk.jfzn.widget.MyGridView;

import java.util.ArrayList;

public class GroupAdapter extends BaseListAdapter<GroupObj> {

    private Context mContext;
    /**
     * Reassigned whenever a row falls into the grid case, so it refers only to the grid adapter of
     * the most recently bound such row.
     */
    private GroupChildAdapter adapter;

    public GroupAdapter(Context ctx, ArrayList<GroupObj> list) {
        super(ctx, list, R.drawable.ic_defualt_my, 1000);
        this.mContext = ctx;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_item_group, null);
            viewHolder.tv_store = convertView.findViewById(R.id.tv_store);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
            viewHolder.tv_push = convertView.findViewById(R.id.tv_push);
            viewHolder.iv_pic = convertView.findViewById(R.id.iv_pic);
            viewHolder.iv_share = convertView.findViewById(R.id.iv_share);
            viewHolder.iv_big_img = convertView.findViewById(R.id.iv_big_img);
            viewHolder.iv_img1 = convertView.findViewById(R.id.iv_img1);
            viewHolder.iv_img2 = convertView.findViewById(R.id.iv_img2);
            viewHolder.iv_img3 = convertView.findViewById(R.id.iv_img3);
            viewHolder.iv_img4 = convertView.findViewById(R.id.iv_img4);
            viewHolder.tl_img_4 = convertView.findViewById(R.id.tl_img_4);
            viewHolder.gv_pics = convertView.findViewById(R.id.gv_pics);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GroupObj list = mList.get(position);
        Glide.with(mContext).load(Common.httpsTohttp(list.getShop_logo())).into(viewHolder.iv_pic);
        viewHolder.tv_store.setText(list.getShop_name());
        viewHolder.tv_time.setText(DateUtil.getTimerule(list.getCreate_time()));
        viewHolder.tv_content.setText(list.getSummary());
        // Visibility is set in both branches so a recycled row does not keep the tag from its
        // previous post.
        if (list.is_popularise()) {
            viewHolder.tv_push.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_push.setVisibility(View.GONE);
        }

        final ArrayList<String> imgs = list.getImgs();
        int img_size = imgs.size();
        // All three picture layouts are hidden first and the switch then shows just one, so a
        // reused row never keeps a layout from an earlier post.
        viewHolder.iv_big_img.setVisibility(View.GONE);
        viewHolder.tl_img_4.setVisibility(View.GONE);
        viewHolder.gv_pics.setVisibility(View.GONE);
        // One picture shows large, exactly four fill the four-image table, and any other count (0,
        // 2, 3 or 9, for example) goes to the grid. With 0, the grid gets an empty list.
        switch (img_size) {
            case 1:
                viewHolder.iv_big_img.setVisibility(View.VISIBLE);
                // Each image gets its own click that opens the preview at that image's index in
                // the same list.
                setImg(viewHolder.iv_big_img, imgs.get(0));
                setOnclick(viewHolder.iv_big_img, 0, imgs);
                break;
            case 4:
                viewHolder.tl_img_4.setVisibility(View.VISIBLE);
                setImg(viewHolder.iv_img1, imgs.get(0));
                setOnclick(viewHolder.iv_img1, 0, imgs);
                setImg(viewHolder.iv_img2, imgs.get(1));
                setOnclick(viewHolder.iv_img2, 1, imgs);
                setImg(viewHolder.iv_img3, imgs.get(2));
                setOnclick(viewHolder.iv_img3, 2, imgs);
                setImg(viewHolder.iv_img4, imgs.get(3));
                setOnclick(viewHolder.iv_img4, 3, imgs);
                break;
            default:
                viewHolder.gv_pics.setVisibility(View.VISIBLE);
                // A new child adapter is built on every bind of a grid row, since the recycled
                // grid may still hold another post's pictures.
                adapter = new GroupChildAdapter(mContext, imgs);
                viewHolder.gv_pics.setAdapter(adapter);
                viewHolder.gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final PicShowObj obj = new PicShowObj();
                        obj.setIndex(position);
                        obj.setPathlist(imgs);
                        PicPreview(obj);
                    }
                });
                break;
        }


        // All four forwards send the same row position, so the listener must tell them apart by
        // the view.
        viewHolder.tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
        viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
        viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_store, tv_time, tv_content, tv_push;
        ImageView iv_pic, iv_share, iv_big_img, iv_img1, iv_img2, iv_img3, iv_img4;
        TableLayout tl_img_4;
        MyGridView gv_pics;
    }

    /**
     * Loads the path through Common.httpsTohttp into the view with Glide.
     */
    private void setImg(ImageView iv, String path) {
        Glide.with(mContext).load(Common.httpsTohttp(path)).into(iv);
    }

    /**
     * The index and list are captured as finals, so a tap opens the preview at that picture's
     * place among all of the post's pictures; for example, the third of four gives index 2.
     */
    private void setOnclick(ImageView iv, final int index, final ArrayList<String> list) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicShowObj obj = new PicShowObj();
                obj.setIndex(index);
                obj.setPathlist(list);
                PicPreview(obj);
            }
        });

    }

    // 图片预览
    private void PicPreview(PicShowObj obj) {
        // The PicShowObj goes in as the "data" extra only when it is non-null, and the slide
        // transition is applied right after startActivity through the HomeActivity cast.
        Intent intent = new Intent(mContext, PicPreviewActivity.class);
        if (obj != null) {
            intent.putExtra("data", obj);
        }
        mContext.startActivity(intent);
        ((HomeActivity) mContext).overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);

    }


}
