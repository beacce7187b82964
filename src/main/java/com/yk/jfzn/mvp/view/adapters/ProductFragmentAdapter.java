/*
 * Builds a product detail page as RecyclerView sections, chosen by numeric codes held as strings:
 * 0 is the media banner, 1 the info block, 2 a grid of the shop's products and 3 an HTML
 * description. Each bind reads the current ShopProductDetailModel from the hosting
 * ProductDetailActivity, so ctx must be that activity or the casts throw. The nested color-photo
 * and product-grid adapters are created on the first bind and reused after that. The download
 * buttons build their image list or video URL through getBannerData and hand it to
 * Common.downloadFile, sharing one lazily created loading dialog.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.BannerObjModel;
import com.yk.jfzn.mvp.model.ColorValueItemModel;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.BannerProductDetailViewHolder;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.BannerViewPageViewHolder;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.ProductDetailAboutInfoViewHolder;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.ProductDetailFourViewHolder;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.ProductDetailWebviewViewHolder;
import com.yk.jfzn.plugs.CallBackFace;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Section codes such as ["0","1","2","3"]; getItemViewType parses each one into the view type
     * that onCreateViewHolder branches on.
     */
    ArrayList<String> itemlist =new ArrayList<>();
    FragmentActivity ctx;
    private BannerProductDetailViewHolder bannerProductDetailViewHolder;
    /**
     * These fields hold the holder from the most recent onCreateViewHolder call for each section
     * type.
     */
    private BannerViewPageViewHolder bannerViewPageViewHolder;
    private ProductDetailAboutInfoViewHolder productDetailAboutInfoViewHolder;

    private ProductDetailFourViewHolder productDetailFourViewHolder;
    private ProductDetailWebviewViewHolder productDetailWebviewViewHolder;

    private CustomLoadingCircle customLoadingCircle;

    /**
     * Returns null until a section with code 0 has been created.
     */
    public BannerViewPageViewHolder getBannerViewPageViewHolder() {
        return bannerViewPageViewHolder;
    }

    public ProductFragmentAdapter(FragmentActivity ctx){
        this.ctx =ctx;
    }

    /**
     * Replaces the section codes in place and rebuilds every section; a null argument makes addAll
     * throw.
     */
    public void updateData(ArrayList<String> itemlist) {
        if (this.itemlist !=null){
            this.itemlist.clear();
            this.itemlist.addAll(itemlist);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts an optional video entry first, then one entry per image. For example, a video URL plus
     * 3 images gives 4 entries with the video at index 0. Returns null when the activity has no
     * model yet.
     */
    private List<BannerObjModel> getBannerData(){
        ShopProductDetailModel spdm = ((ProductDetailActivity)this.ctx).getShopProductDetailModel();
        if (spdm !=null){
            List<BannerObjModel> bannerData = new ArrayList<>();
            if (spdm.getVideo_url() !=null && !"".equals(spdm.getVideo_url())){
                BannerObjModel banner_video_Model = new BannerObjModel();
                banner_video_Model.setVideo_img(spdm.getVideo_img());
                banner_video_Model.setVideo_url(spdm.getVideo_url());
                bannerData.add(banner_video_Model);
            }
            List<String> product_image_list =new ArrayList<>();
            List<String> product_imgs = spdm.getProduct_image_list();
            RequestService.commonLog("切换产品显示不同首图=",spdm.getCover_img());
            // A null or empty image list falls back to a single entry for the cover image.
            if (product_imgs ==null || product_imgs.size() ==0){
                product_image_list.add(spdm.getCover_img());
            }else {
                product_image_list.addAll(product_imgs);
            }
            for (String str_img:product_image_list){
                BannerObjModel bannerObjModel = new BannerObjModel();
                bannerObjModel.setImg(str_img);
                bannerData.add(bannerObjModel);
            }
            RequestService.commonLog("BannerViewPageViewHolder","BannerViewPageViewHolder");
            return bannerData;
        }
        return null;
    }

    /**
     * True when any banner entry has a non-empty video URL. It is only called after the bind has
     * found a non-null model, so getBannerData returns a list at that point.
     */
    private boolean isHasVideo() {
        List<BannerObjModel> bannerObjModelList = getBannerData();
        boolean ishasVideo = false;
        for (BannerObjModel bannerObjModel:bannerObjModelList){
            String video_url = bannerObjModel.getVideo_url();
            if (video_url != null && !"".equals(video_url)){
                ishasVideo =true;
                break;
            }
        }
        return ishasVideo;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = null;
            if (position ==0){
                view = LayoutInflater.from(ctx).inflate(R.layout.banner_viewpage_layout, parent, false);
                // The banner's data is built once, when the holder is created; binding this holder
                // type only calls getSectionVPAdapter on the activity.
                bannerViewPageViewHolder = new BannerViewPageViewHolder(view,ctx,getBannerData());
                return bannerViewPageViewHolder;
            }else if (position ==1){
                view = LayoutInflater.from(ctx).inflate(R.layout.product_detail_about_info, parent, false);
                view.setOnClickListener(this);
                productDetailAboutInfoViewHolder = new ProductDetailAboutInfoViewHolder(view);
                return productDetailAboutInfoViewHolder;
            }else if (position ==2){
                view = LayoutInflater.from(ctx).inflate(R.layout.product_detail_four, parent, false);
                view.setOnClickListener(this);
                productDetailFourViewHolder = new ProductDetailFourViewHolder(view);
                return productDetailFourViewHolder;
            }else if (position ==3){
                view = LayoutInflater.from(ctx).inflate(R.layout.product_detail_webview_layout, parent, false);
                view.setOnClickListener(this);
                productDetailWebviewViewHolder = new ProductDetailWebviewViewHolder(view,ctx);
                return productDetailWebviewViewHolder;
            }
        return null;
    }

    private FourAdapterProductAdapter fourAdapterProductAdapter;
    private ColorItemImgAdapter colorItemImgAdapter;
    /**
     * Owned here and passed once to colorItemImgAdapter, so it is refilled in place rather than
     * replaced, which keeps the nested adapter pointing at the same list.
     */
    private ArrayList<String> color_photo_list = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Read again on every bind, so each section shows whatever product the activity currently
        // holds.
        ShopProductDetailModel spdm = ((ProductDetailActivity)this.ctx).getShopProductDetailModel();
        // Builds an image-only banner with the cover fallback and no video entry.
        if (viewHolder instanceof BannerProductDetailViewHolder) {
            BannerProductDetailViewHolder vh = (BannerProductDetailViewHolder) viewHolder;
            if (spdm !=null){
                List<String> product_image_list =new ArrayList<>();
                List<String> product_imgs = spdm.getProduct_image_list();
                if (product_imgs ==null || product_imgs.size() ==0){
                    product_image_list.add(spdm.getCover_img());
                }else{
                    product_image_list.addAll(product_imgs);
                }

                List<BannerObjModel> bannerData = new ArrayList<>();

                for (String str_img:product_image_list){
                    BannerObjModel bannerObjModel = new BannerObjModel();
                    bannerObjModel.setImg(str_img);
                    bannerData.add(bannerObjModel);
                }

                vh.setBannerData(bannerData);
            }
        }else if (viewHolder instanceof BannerViewPageViewHolder) {
            RequestService.commonLog("详情页当前viewholder=","BannerViewPageViewHolder");
            if (ctx instanceof ProductDetailActivity){
                ((ProductDetailActivity)ctx).getSectionVPAdapter();
            }
        } else if (viewHolder instanceof ProductDetailAboutInfoViewHolder) {
            ProductDetailAboutInfoViewHolder vh = (ProductDetailAboutInfoViewHolder) viewHolder;
            if (spdm !=null){
                // For products with several specs, the count covers every color entry, while the
                // photos keep only the non-empty image URLs. For example, 5 colors of which 3 have
                // images gives "共5色可选" with 3 photos.
                if (spdm.getChild_enable()){
                    ArrayList<String> color_photos = new ArrayList<>();
                    List<ColorValueItemModel> color_item_list = spdm.getColor_value_list();
                    int color_num = 0;
                    if (spdm.getColor_value_list() !=null){
                         color_num =  spdm.getColor_value_list().size();
                        for (ColorValueItemModel item:color_item_list){
                            String url = item.getImage();
                            if (!"".equals(url)){
                                color_photos.add(url);
                            }
                        }
                    }
                    RequestService.commonLog("是否多规格", ""+ spdm.getChild_enable());
                    if (color_photos.size()>0){
                        vh.ll_color_photo.setVisibility(View.VISIBLE);
                        vh.tv_color_num.setText("共"+color_num+"色可选");
                        // Adapter, layout manager and decoration are set up only once, because
                        // each added decoration would add more spacing. Later binds refill the
                        // adapter's list with this product's photos and notify.
                        color_photo_list.clear();
                        color_photo_list.addAll(color_photos);
                        if (colorItemImgAdapter ==null){
                            colorItemImgAdapter = new ColorItemImgAdapter(this.ctx,color_photo_list);
                            colorItemImgAdapter.setHasStableIds(true);
                            vh.color_rv.setLayoutManager(new GridLayoutManager(this.ctx,4));
                            vh.color_rv.addItemDecoration(new RecyclerItemDecoration(5,4));
                            vh.color_rv.setAdapter(colorItemImgAdapter);
                        }
                        colorItemImgAdapter.notifyDataSetChanged();
                    }else{
                        vh.ll_color_photo.setVisibility(View.GONE);
                    }
                    // Products with several specs show a price range and the spec row; single
                    // products show one price and hide that row.
                    vh.txt_price_tv.setText(spdm.getPrice_range());
                    vh.size_color_rl.setVisibility(View.VISIBLE);
                }else{
                    vh.ll_color_photo.setVisibility(View.GONE);
                    vh.txt_price_tv.setText(spdm.getPrice());
                    vh.size_color_rl.setVisibility(View.GONE);
                }

                vh.txt_describe_tv.setText(spdm.getProduct_name());

                vh.shop_name_tvvv.setText(spdm.getShop_name());
                Glide.with(this.ctx).load(Common.httpsTohttp(spdm.getShop_logo())).into(vh.shop_head_im);

                String browse_volume = spdm.getBrowse_volume();
                // A null or empty volume is shown as 0. Any other value is parsed as a double and
                // truncated, so "12.7" shows 12; text that is not a number throws
                // NumberFormatException.
                if (browse_volume == null || "".equals(browse_volume)){
                    browse_volume = "0";
                }
                vh.txt_look_count_tv.setText(Double.valueOf(browse_volume).intValue()+"");

                String product_num = spdm.getOrder_product_num();
                if (product_num != null && "".equals(product_num)){
                }

                vh.txt_product_id_tv.setText(spdm.getProduct_id());

                vh.txt_uponline_time_tv.setText(spdm.getUpdate_time());

                // The parameters row appears only when the product has at least one attribute.
                if (spdm.getAttribute_list() !=null && spdm.getAttribute_list().size() !=0){
                    vh.params_rl.setVisibility(View.VISIBLE);
                }else{
                    vh.params_rl.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind, replacing the previous ones, so each one
                // acts on the product that was current at that bind.
                vh.ll_share_yj.setOnClickListener(v -> {
                    if (ctx instanceof ProductDetailActivity){
                        ((ProductDetailActivity)ctx).showBottomZhuanFaXP();
                    }
                });
                // The spec picker opens only for salable products. Otherwise these two listeners
                // are cleared.
                if (spdm.isIs_salable()){
                    vh.select_size_color_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ctx instanceof ProductDetailActivity){
                                ((ProductDetailActivity)ctx).showBottomSelect();
                            }
                        }
                    });
                    vh.ll_color_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ctx instanceof ProductDetailActivity){
                                ((ProductDetailActivity)ctx).showBottomSelect();
                            }
                        }
                    });
                }else{
                    // Drops the listeners a previously shown salable product left here.
                    vh.select_size_color_ll.setOnClickListener(null);
                    vh.ll_color_photo.setOnClickListener(null);
                }
                vh.select_params_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ctx instanceof ProductDetailActivity){
                            ((ProductDetailActivity)ctx).showBottomParamsSelect();
                        }

                    }
                });
                // Opens the shop home for the shop id that was captured from the model at bind
                // time.
                vh.right_img_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, ShopHomeActivity.class);
                        intent.putExtra(Common.shop_id,spdm.getShop_id());
                        intent.putExtra("select_current_age",Common.home_shop);
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                // Downloads every non-empty image URL from the banner. The video entry has no
                // image, so 1 video plus 3 images downloads 3 files.
                vh.download_imgs_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isVideo =false;
                        // One loading dialog is shared by both download buttons and is created on
                        // the first click of either.
                        if (customLoadingCircle == null){
                            customLoadingCircle = new CustomLoadingCircle(ctx, new CallBackFace() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            });
                        }
                        ArrayList<String> imgs_url = new ArrayList<>();
                        List<BannerObjModel> bannerObjModelList = getBannerData();
                        for (BannerObjModel bannerObjModel:bannerObjModelList){
                            if (bannerObjModel.getImg() !=null && !"".equals(bannerObjModel.getImg())){
                                imgs_url.add(bannerObjModel.getImg());
                            }
                        }
                        // Written to the static field, which every instance of this adapter
                        // shares.
                        countOfDownload = imgs_url.size();

                        String path = Common.getPath(isVideo);
                        Common.downloadFile(ctx,null,path,customLoadingCircle,isVideo,imgs_url,countOfDownload);
                    }
                });

                // The video download button and its divider are shown only when the banner holds a
                // video.
                if (isHasVideo()){
                    vh.ll_download_video.setVisibility(View.VISIBLE);
                    vh.video_right_line_iv.setVisibility(View.VISIBLE);
                }else{
                    vh.ll_download_video.setVisibility(View.GONE);
                    vh.video_right_line_iv.setVisibility(View.GONE);
                }

                vh.ll_download_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isVideo = true;
                        if (customLoadingCircle == null){
                            customLoadingCircle = new CustomLoadingCircle(ctx, new CallBackFace() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            });
                        }
                         // Only the first entry with a non-empty video URL is downloaded, as a
                         // single file.
                         List<BannerObjModel> bannerObjModelList = getBannerData();
                        for (BannerObjModel bannerObjModel:bannerObjModelList){
                            String video_url = bannerObjModel.getVideo_url();
                            if (video_url != null && !"".equals(video_url)){
                                countOfDownload = 1;
                                String path = Common.getPath(isVideo);
                                Common.downloadFile(ctx,video_url,path,customLoadingCircle,isVideo,null,countOfDownload);
                                break;
                            }

                        }
                    }
                });

                // The minimum order quantity is shown only when it is neither null nor empty;
                // equals returns false for null, so a null value reaches the second test and hides
                // the row.
                if (!"".equals(spdm.getMin_buy_num()) && spdm.getMin_buy_num() !=null){
                    vh.txt_min_buy_num.setVisibility(View.VISIBLE);
                    vh.txt_min_buy_num.setText("最低起批量≥"+spdm.getMin_buy_num());
                }else{
                    vh.txt_min_buy_num.setVisibility(View.GONE);
                }
            }
        } else if (viewHolder instanceof ProductDetailFourViewHolder) {
            ProductDetailFourViewHolder vh = (ProductDetailFourViewHolder) viewHolder;
           // On the first bind this only sets up a 4-column grid and hands the new adapter to the
           // activity through backAdapter; later binds push the shop's product list into it.
           if (fourAdapterProductAdapter ==null) {
                fourAdapterProductAdapter = new FourAdapterProductAdapter(this.ctx);
                fourAdapterProductAdapter.setHasStableIds(true);
                vh.product_fragment_four_recyclerview.setLayoutManager(new GridLayoutManager(this.ctx,4));
                vh.product_fragment_four_recyclerview.addItemDecoration(new RecyclerItemDecoration(2,4));
                vh.product_fragment_four_recyclerview.setAdapter(fourAdapterProductAdapter);
                ((ProductDetailActivity)this.ctx).backAdapter(fourAdapterProductAdapter);
           }else{
               if (spdm !=null){
                   fourAdapterProductAdapter.upDateData(spdm.getShop_product_list());
               }
           }
        }else if (viewHolder instanceof ProductDetailWebviewViewHolder) {
            ProductDetailWebviewViewHolder vh = (ProductDetailWebviewViewHolder) viewHolder;
            String description = "";
            if (spdm !=null){
                description = spdm.getDescription();
            }
            RequestService.commonLog("webview_description",description);
            // Renders the description as HTML with no base URL after Common.getNewContent
            // processes it; an empty string is used when there is no model.
            vh.webciew_pic_txt.loadDataWithBaseURL(null,Common.getNewContent(description),"text/html", "utf-8",null);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getItemCount() {
        // One section for each code in itemlist.
        return itemlist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A code that is not an integer throws NumberFormatException here.
        return Integer.valueOf(itemlist.get(position));
    }

    /**
     * Static, so the last download count is shared by every instance of this adapter.
     */
    private static int countOfDownload ;
}
