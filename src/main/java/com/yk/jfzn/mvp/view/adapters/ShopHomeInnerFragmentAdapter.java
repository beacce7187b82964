/*
 * Shows a shop's home page as a vertical list of sections, where each string in content_items is
 * the decimal text of a view type from 0 to 5. getItemViewType parses that string,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the section by
 * checking the holder's class. The filled sections are shop info, the floor carousel with floor
 * products, selected products, categories, online banners with video, and contact details. The
 * three nested list adapters are built on their section's first bind, kept in fields, and passed
 * to the hosting ShopHomeActivity through backAdapter. Several click paths cast ctx to
 * ShopHomeActivity, so those paths need that activity as the context.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.interface_java.IDownLoadCallBack;
import com.yk.jfzn.mvp.model.BannerObjModel;
import com.yk.jfzn.mvp.model.ShopCategoryModel;
import com.yk.jfzn.mvp.model.ShopInfoDataModel;
import com.yk.jfzn.mvp.model.ShopInfoFloorModel;
import com.yk.jfzn.mvp.model.ShopingProductModel;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;
import com.yk.jfzn.mvp.view.activitys.SearchProductInShopActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.mvp.view.viewholders.shophome.OnlineShopLayoutHolder;
import com.yk.jfzn.mvp.view.viewholders.shophome.ShopContactBuyersHolder;
import com.yk.jfzn.mvp.view.viewholders.shophome.ShopProductCatoryFragmentHolder;
import com.yk.jfzn.mvp.view.viewholders.shophome.ShopRecylerItemFirstHolder;
import com.yk.jfzn.mvp.view.viewholders.shophome.ShopRecylerItemFloorHolder;
import com.yk.jfzn.mvp.view.viewholders.shophome.ShopRecylerItemSecondHolder;
import com.yk.jfzn.plugs.CallBackFace;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.view.detailsHeadView.Banner;
import com.yk.jfzn.ui.view.detailsHeadView.GlideImageLoader;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.CountDownImage;
import com.yk.jfzn.widget.RecyclerItemDecoration;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener on every inflated section root; because onClick below has an
 * empty body, a tap on a section's background does nothing, and only the listeners set inside
 * onBindViewHolder react.
 */
public class ShopHomeInnerFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Used only to post the "saved" dialog after a QR download; a Handler built with no arguments
     * is bound to the looper of the thread that constructs the adapter, and the constructor
     * assigns a fresh one again.
     */
    Handler handler = new Handler();
    Context ctx;
    /**
     * Decides both how many rows exist and which section each row is; for example ["0","1","5"]
     * gives shop info, then selected products, then the floor section.
     */
    ArrayList<String> content_items;
    ArrayList<ShopingProductModel> well_product_data;//一些好产品
    ArrayList<ShopCategoryModel> shop_category_model_list;//所有分类
    ShopInfoDataModel shopInfoDataModel;

    /**
     * Indexed by the pos value from ShopHomeFloorItemAdapter callbacks, so its order must match
     * what that adapter shows.
     */
    ArrayList<ShopInfoFloorModel> shop_floor_data;//楼层数据
    /**
     * Read twice with one index: once to build the carousel image list and again in the banner
     * click, so image i and entry i must stay aligned.
     */
    ArrayList<ShopInfoDataModel.FloorCarouselModel> floor_carouse_data;
    /**
     * Created on the first QR save and reused on later saves, so one loading dialog instance
     * serves all downloads.
     */
    private CustomLoadingCircle customLoadingCircle;//正在保存
    /**
     * Handed to Common.downloadImages together with handler and countDownImage, and read back in
     * downLoadComplete to log each saved path.
     */
    ArrayList<Uri> imageUris;
    CountDownImage countDownImage;
    /**
     * The three nested adapters stay null until their section's first bind; the null checks make
     * later rebinds reuse the same instance and the same RecyclerView setup.
     */
    private ShopCategoryAdapter shopCategoryAdapter;
    private ShopHomeFloorItemAdapter shopHomeFloorItemAdapter;
    private ShopHomeSecondItemAdapter shopHomeSecondItemAdapter;
    /**
     * Holds the most recently created holder for view type 0; each new one replaces the last.
     */
    private ShopRecylerItemFirstHolder shopRecylerItemFirstHolder;
    /**
     * Stores the caller's list references as given, with no copying, so a later change to those
     * lists shows up on the next bind or notify.
     */
    public ShopHomeInnerFragmentAdapter(Context ctx, ArrayList<String> arr_list, ArrayList<ShopingProductModel> well_product_data,
                                        ArrayList<ShopCategoryModel> shop_category_model_list, ShopInfoDataModel shopInfoDataModel,
                                        ArrayList<ShopInfoFloorModel> shop_floor_data, ArrayList<ShopInfoDataModel.FloorCarouselModel> floor_carouse_data) {
        this.ctx = ctx;
        this.content_items = arr_list;
        this.well_product_data = well_product_data;
        this.shop_category_model_list = shop_category_model_list;
        this.shopInfoDataModel = shopInfoDataModel;
        this.shop_floor_data = shop_floor_data;
        this.floor_carouse_data = floor_carouse_data;
        this.imageUris = new ArrayList<Uri>();
        this.countDownImage = new CountDownImage();
        this.handler = new Handler();
    }

    /**
     * Only swaps the reference; no notify happens here, so visible sections keep their old text
     * until the caller notifies a change and they rebind.
     */
    public void setShopInfoDataModel(ShopInfoDataModel shopInfoDataModel) {
        this.shopInfoDataModel = shopInfoDataModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view types to layouts: 0 shop info, 1 selected products, 2 categories, 3 online
        // banners and video, 4 contact, 5 floors. Any other value falls through and returns null,
        // which RecyclerView cannot use as a holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.shop_recyler_item_first, parent, false);
            view.setOnClickListener(this);
            // Unlike the other types, this holder is also kept in a field before it is returned.
            shopRecylerItemFirstHolder = new ShopRecylerItemFirstHolder(view);
            return shopRecylerItemFirstHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.shop_recyler_item_second, parent, false);
            view.setOnClickListener(this);
            return new ShopRecylerItemSecondHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.shop_product_catory_fragment, parent, false);
            view.setOnClickListener(this);
            return new ShopProductCatoryFragmentHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.online_shop_layout, parent, false);
            view.setOnClickListener(this);
            return new OnlineShopLayoutHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.contact_buyers_layout, parent, false);
            view.setOnClickListener(this);
            return new ShopContactBuyersHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.shop_recyler_item_floor, parent, false);
            view.setOnClickListener(this);
            return new ShopRecylerItemFloorHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The branch is chosen by holder class rather than by position, so a section's place in
        // content_items does not change how it is filled.
        if (viewHolder instanceof ShopRecylerItemFirstHolder) {
            final ShopRecylerItemFirstHolder vh = (ShopRecylerItemFirstHolder) viewHolder;
            // With no shop model yet, the holder keeps whatever text it already had, including
            // text left over from an earlier bind.
            if (shopInfoDataModel != null) {
                vh.shop_address_tv.setText(shopInfoDataModel.getAddress());
                vh.buyer_bumber_tv.setText(shopInfoDataModel.getShop_no());
                vh.wechat_tv.setText(shopInfoDataModel.getWechat());
                vh.qq_tv.setText(shopInfoDataModel.getQq());
                vh.mobile_tv.setText(shopInfoDataModel.getHot_line());
                vh.business_scope_tv.setText(shopInfoDataModel.getMain_shop());
                vh.jyz_name_tv.setText("");
                // The listener reads shopInfoDataModel when clicked rather than when bound, so
                // coordinates set later through setShopInfoDataModel are used.
                vh.location_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestService.commonLog("vh_location_img", new Gson().toJson(shopInfoDataModel));
                        String shop_lat_str = shopInfoDataModel.getShop_lat();
                        String shop_lng_str = shopInfoDataModel.getShop_lng();

                        // The map opens only when both coordinates are non-null and non-empty. Each
                        // must then parse as a double, or Double.parseDouble throws on the click.
                        if (shop_lat_str != null && !("".equals(shop_lat_str.trim())) && shop_lng_str != null && !("".equals(shop_lng_str.trim()))) {
                            double shop_lat = Double.parseDouble(shop_lat_str);
                            double shop_lng = Double.parseDouble(shop_lng_str);
                            Common.openBaiduMap(shop_lat, shop_lng, shopInfoDataModel.getAddress(), ctx);
                        }
                    }
                });
                // A non-empty panorama URL shows banner_ll and makes the 360 image open
                // WebActivity with that URL; a null or empty one hides the whole block. This path
                // needs ctx to be an Activity for the cast.
                if (shopInfoDataModel.getPanorama_image_url() != null && !("".equals(shopInfoDataModel.getPanorama_image_url()))) {
                    vh.banner_ll.setVisibility(View.VISIBLE);
                    vh.all_360view_iv.setOnClickListener(v -> {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", shopInfoDataModel.getPanorama_image_url());
                        ((Activity) ctx).startActivity(intent);
                        Common.ovrr_animal(ctx);
                    });
                } else {
                    vh.banner_ll.setVisibility(View.GONE);
                }
            }
        } else if (viewHolder instanceof ShopRecylerItemFloorHolder) {
            // Each bind rebuilds the carousel from floor_carouse_data and restarts the banner,
            // while the floor list below is set up only once.
            RequestService.commonLog("ShopRecylerItemFloorHolder", "加载");
            final ShopRecylerItemFloorHolder vh = (ShopRecylerItemFloorHolder) viewHolder;
            ArrayList<String> image_list = new ArrayList<>();
            image_list.clear();
            // floor_carouse_data must not be null here; an empty list leads initBanner to hide the
            // banner.
            for (ShopInfoDataModel.FloorCarouselModel item : floor_carouse_data) {
                RequestService.commonLog("getPoster_image", item.getPoster_image());
                RequestService.commonLog("getType_code", item.getType_code());
                image_list.add(item.getPoster_image());
            }
            initBanner(vh.bannner, image_list);
            RequestService.commonLog("floor_carouse_data", "" + floor_carouse_data.size());

            // On later binds this whole block is skipped, so new floor data reaches the screen
            // only through the stored adapter, which the activity also receives through
            // backAdapter.
            if (shopHomeFloorItemAdapter == null) {
                RequestService.commonLog("shop_floor_data_size", "" + shop_floor_data.size());
                shopHomeFloorItemAdapter = new ShopHomeFloorItemAdapter(ctx, shop_floor_data, new ShopHomeFloorItemAdapter.OnItemClickLitener() {
                    @Override
                    public void onChildClick(int pos,int tag) {
                        // pos selects the floor and tag selects the product inside it; pos 1 and
                        // tag 2 mean the third product of the second floor. Prefixing "" turns the
                        // id into text whatever its type.
                        String product_id = "" + shop_floor_data.get(pos).getProduct_list().get(tag).getProduct_id();
                        RequestService.commonLog("floor_product_onclick", product_id);
                        ((ShopHomeActivity) ctx).getProductDetail(product_id);
                    }
                    @Override
                    public void onPosterClick(int pos) {
                        // The type code is asked of the nested adapter, but the URL or product id
                        // is read from shop_floor_data at the same index. "URL" opens the floor
                        // web page, "PRODUCT" opens product detail, and any other code is ignored.
                        String type_code = shopHomeFloorItemAdapter.getTypeCode(pos);
                        if ("URL".equals(type_code)) {
                            String web_url = shop_floor_data.get(pos).getUrl();
                            Intent intent = new Intent(ctx, FloorWebViewActivity.class);
                            intent.putExtra("web_url", web_url);
                            ctx.startActivity(intent);
                        } else if ("PRODUCT".equals(type_code)) {
                            String product_id = "" + shop_floor_data.get(pos).getProduct_id();
                            RequestService.commonLog("floor_poster_onclick", product_id);
                            ((ShopHomeActivity) ctx).getProductDetail(product_id);
                        }
                    }
                });
                // Called before setAdapter on purpose: RecyclerView refuses to change stable ids
                // once an adapter has observers, and attaching it registers one.
                shopHomeFloorItemAdapter.setHasStableIds(true);

                // Single column, so floors stack vertically; the decoration is added only inside
                // this first-bind block, so rebinds do not stack extra spacing.
                vh.rv_floor.setLayoutManager(new GridLayoutManager(ctx,1));
                vh.rv_floor.addItemDecoration(new RecyclerItemDecoration(10, 1));
                vh.rv_floor.setAdapter(shopHomeFloorItemAdapter);
                ((ShopHomeActivity) ctx).backAdapter(shopHomeFloorItemAdapter);
            }
        } else if (viewHolder instanceof ShopRecylerItemSecondHolder) {
            final ShopRecylerItemSecondHolder vh = (ShopRecylerItemSecondHolder) viewHolder;

            // Built once with the well_product_data reference, so changes to that list need a
            // notify on this nested adapter to appear.
            if (shopHomeSecondItemAdapter == null) {
                shopHomeSecondItemAdapter = new ShopHomeSecondItemAdapter(ctx, well_product_data);
                shopHomeSecondItemAdapter.setHasStableIds(true);

                // Two columns of selected products; stable ids are set before setAdapter for the
                // same observer reason as the floor list.
                vh.well_select_products_recyclerv.setLayoutManager(new GridLayoutManager(ctx, 2));
                vh.well_select_products_recyclerv.addItemDecoration(new RecyclerItemDecoration(10, 2));
                vh.well_select_products_recyclerv.setAdapter(shopHomeSecondItemAdapter);
                ((ShopHomeActivity) ctx).backAdapter(shopHomeSecondItemAdapter);
            }

        } else if (viewHolder instanceof ShopProductCatoryFragmentHolder) {
            final ShopProductCatoryFragmentHolder vh = (ShopProductCatoryFragmentHolder) viewHolder;

            // ShopCategoryAdapter gets only the context from here, not a category list, and is
            // then handed to the activity through backAdapter.
            if (shopCategoryAdapter == null) {
                shopCategoryAdapter = new ShopCategoryAdapter(ctx);
                vh.shop_category_fragment_recycler.setLayoutManager(new GridLayoutManager(ctx, 2));
                vh.shop_category_fragment_recycler.addItemDecoration(new RecyclerItemDecoration(20, 2));
                vh.shop_category_fragment_recycler.setAdapter(shopCategoryAdapter);

                vh.right_arrow_ll_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "see all" arrow opens the in-shop search with an empty keyword and
                        // an empty category id, passing only the shop id taken from the hosting
                        // ShopHomeActivity.
                        Intent intent = new Intent(ctx, SearchProductInShopActivity.class);
                        intent.putExtra(Common.keywords, "");
                        intent.putExtra(Common.shop_id, ((ShopHomeActivity) ctx).getShop_id());
                        intent.putExtra(Common.category_id, "");// 店铺分类Id
                        ctx.startActivity(intent);
                    }
                });
                ((ShopHomeActivity) ctx).backAdapter(shopCategoryAdapter);
            }
        } else if (viewHolder instanceof OnlineShopLayoutHolder) {
            final OnlineShopLayoutHolder vh = (OnlineShopLayoutHolder) viewHolder;

            // Banner models are rebuilt on every bind from the shop's module image list; if that
            // list is null, the banner block keeps its previous state and listener.
            if (shopInfoDataModel != null && shopInfoDataModel.getModule_image_list() != null) {
                List<BannerObjModel> banner_list = new ArrayList<>();
                for (ShopInfoDataModel.Module_image_list item : shopInfoDataModel.getModule_image_list()) {
                    BannerObjModel bannerObjModel = new BannerObjModel();
                    bannerObjModel.setImg(item.getImg());
                    bannerObjModel.setType(item.getType());
                    // Product ids may arrive as decimal text. Double then intValue turns "12.0"
                    // into "12", so later lookups get integer text. A banner without a product id
                    // keeps "", and its tap does nothing.
                    String product_id = item.getProduct_id();
                    bannerObjModel.setProduct_id(product_id == null || "".equals(product_id.trim()) ? "" : ""+Double.valueOf(product_id).intValue());
                    banner_list.add(bannerObjModel);
                }
                vh.setBannerData(banner_list);

                // An empty module list hides the online banner area instead of showing a blank
                // carousel.
                if (banner_list.isEmpty()) {
                    vh.online_banner_ll.setVisibility(View.GONE);
                } else {
                    vh.online_banner_ll.setVisibility(View.VISIBLE);
                }
                RequestService.commonLog("线上商城OnlineShopLayoutHolder", new Gson().toJson(banner_list));
                // The listener is replaced on each bind and parses the stored id again. Text such
                // as "" throws NumberFormatException, which is caught with no action. Unlike the
                // other click paths, this one checks ctx's type before casting.
                vh.banner_head.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        try {
                            String product_id = "" + (Double.valueOf(banner_list.get(position).getProduct_id())).intValue();
                            RequestService.commonLog("banner_list_onclick", product_id);
                            if(ctx instanceof ShopHomeActivity){
                                ((ShopHomeActivity) ctx).getProductDetail(product_id);
                            }
                        } catch (NumberFormatException e) {

                        }

                    }
                });
            }
            // Logs the video URL, or "null" when no shop model is present.
            RequestService.commonLog("线上商城OnlineShopLayoutHolder", "" + (shopInfoDataModel != null ? shopInfoDataModel.getVideo_url() : null));

            // Both branches set video_ll to GONE. Only a model whose video URL is not exactly ""
            // goes on to settingVideo with the URL, position and cover image; a null URL is not
            // equal to "" and takes that branch too.
            if (shopInfoDataModel == null || "".equals(shopInfoDataModel.getVideo_url())) {
                vh.video_ll.setVisibility(View.GONE);
            } else {
                vh.video_ll.setVisibility(View.GONE);
                vh.settingVideo(shopInfoDataModel.getVideo_url(), ctx, position,shopInfoDataModel.getVideo_img());
            }


        } else if (viewHolder instanceof ShopContactBuyersHolder) {
            final ShopContactBuyersHolder vh = (ShopContactBuyersHolder) viewHolder;
            // Hotline, order phone and shop name come straight from the model; the QR block is
            // shown only when a QR URL is present.
            if (shopInfoDataModel != null) {
                vh.hotline_tv.setText(shopInfoDataModel.getHot_line());
                vh.order_phone_tv.setText(shopInfoDataModel.getOrder_phone());
                String wechat_qrcode = shopInfoDataModel.getWechat_qrcode();
                if (wechat_qrcode != null && !("".equals(wechat_qrcode))) {
                    vh.ll_contain_ll.setVisibility(View.VISIBLE);
                    // Glide loads the address after Common.httpsTohttp has processed it, into the
                    // QR image view.
                    Glide.with(ctx).load(Common.httpsTohttp(wechat_qrcode)).into(vh.qrcode_image_iv);
                } else {
                    vh.ll_contain_ll.setVisibility(View.GONE);
                }
                vh.shop_name_contact_tv.setText(shopInfoDataModel.getShop_name() + "即刻改变");
                // A long press on the QR image asks for confirmation before saving. Returning
                // false at the end reports the long press as not consumed.
                vh.qrcode_image_iv.setOnLongClickListener(new View.OnLongClickListener() {
                                                              @Override
                                                              public boolean onLongClick(View v) {

                                                                  new AlertDialog.Builder(ctx)
                                                                          .setTitle("提示")
                                                                          .setMessage("保存二维码至相册吗?")
                                                                          .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(DialogInterface dialog, int which) {
                                                                                  dialog.dismiss();
                                                                              }
                                                                          })
                                                                          .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(DialogInterface dialog, int which) {
                                                                                  dialog.dismiss();
                                                                                  // The QR URL is read from the model at confirm time
                                                                                  // and wrapped in a one-item list, because
                                                                                  // Common.downloadImages takes a list.
                                                                                  List<String> imageUrlList = new ArrayList<>();
                                                                                  imageUrlList.add(shopInfoDataModel.getWechat_qrcode());
                                                                                  // The cancel callback has an empty body, so
                                                                                  // cancelling the loading dialog does not stop the
                                                                                  // download here.
                                                                                  if (customLoadingCircle == null) {
                                                                                      customLoadingCircle = new CustomLoadingCircle(ctx, new CallBackFace() {
                                                                                          @Override
                                                                                          public void onCancel(DialogInterface dialog) {
                                                                                          }
                                                                                      });
                                                                                  }

                                                                                  // ShowDialog is called only when the dialog is not
                                                                                  // already showing, so a second save started during a
                                                                                  // download does not open it twice.
                                                                                  if (customLoadingCircle != null && !customLoadingCircle.isShowing()) {
                                                                                      customLoadingCircle.ShowDialog("下载中...");
                                                                                  }

                                                                                  // The shared handler, countDownImage and imageUris
                                                                                  // are passed along with the loading dialog;
                                                                                  // downLoadComplete logs every collected URI, closes
                                                                                  // the dialog if it is open, then posts the result
                                                                                  // dialog.
                                                                                  Common.downloadImages(imageUrlList, customLoadingCircle, countDownImage, ctx, imageUris, handler, new IDownLoadCallBack() {
                                                                                      @Override
                                                                                      public void downLoadComplete() {
                                                                                          for (Uri uri_item : imageUris) {
                                                                                              RequestService.commonLog("downLoadComplete", uri_item.getPath());
                                                                                          }

                                                                                          if (customLoadingCircle != null && customLoadingCircle.isShowing()) {
                                                                                              customLoadingCircle.LoadingClose();
                                                                                          }

                                                                                          // Building and showing the "saved" dialog through
                                                                                          // handler.post keeps it on the handler's looper
                                                                                          // thread, whatever thread calls downLoadComplete.
                                                                                          handler.post(new Runnable() {
                                                                                              @Override
                                                                                              public void run() {
                                                                                                  AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                                                                                  builder.setTitle("提示").setMessage("图片已下载至相册");
                                                                                                  builder.setPositiveButton("确定", (dialog1, which1) -> dialog1.dismiss());

                                                                                                  AlertDialog alertDialog = builder.create();
                                                                                                  alertDialog.show();
                                                                                              }
                                                                                          });
                                                                                      }
                                                                                  });
                                                                              }
                                                                          }).create().show();
                                                                  return false;
                                                              }
                                                          }

                );
            } else

            {
                // With no shop model, the QR container is hidden and the contact texts keep their
                // previous values.
                vh.ll_contain_ll.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Sets up the floor carousel; setting the indicator style, loader, images, animation and
     * timing before start() lets start() use them.
     */
    private void initBanner(Banner bannner, ArrayList<String> image_list) {
        bannner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        bannner.setImageLoader(new GlideImageLoader());
        bannner.setImages(image_list);
        bannner.setBannerAnimation(Transformer.Default);
        bannner.isAutoPlay(true);
        // Delay in milliseconds, so autoplay moves to the next image every 6 seconds.
        bannner.setDelayTime(6000);
        bannner.start();
        RequestService.commonLog("初始化Banner", "" + image_list.size());
        // An empty image list hides the banner; the banner is still configured and started before
        // it is hidden.
        if (image_list.size() == 0) {
            bannner.setVisibility(View.GONE);
        } else {
            bannner.setVisibility(View.VISIBLE);
        }
        bannner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes floor_carouse_data directly, which works because image_list
                // was built from it in the same order.
                ShopInfoDataModel.FloorCarouselModel data = floor_carouse_data.get(position);
                String type_code = data.getType_code();
                RequestService.commonLog("typeCode", type_code);
                // The carousel uses "PRODUCT" and "HREF" codes, unlike the floor poster's "URL",
                // and other codes do nothing. Product detail goes through the ShopHomeActivity
                // cast, while web links open FloorWebViewActivity with the entry's url.
                if ("PRODUCT".equals(type_code)) {
                    String product_id = data.getProduct_id().toString();
                    RequestService.commonLog("product_id", product_id);
                    ((ShopHomeActivity) ctx).getProductDetail(product_id);
                } else if ("HREF".equals(type_code)) {
                    String web_url = data.getUrl();
                    Intent intent = new Intent(ctx, FloorWebViewActivity.class);
                    intent.putExtra("web_url", web_url);
                    ctx.startActivity(intent);
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // The id is just the row index, so for example row 3 always reports id 3 whatever section
        // it holds.
        return position;
    }

    @Override
    public int getItemCount() {
        // content_items must not be null; an empty list shows no sections.
        return content_items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the row's code each time it is called; "2" gives 2, the category layout, while
        // non-numeric text throws NumberFormatException.
        return Integer.parseInt(content_items.get(position));
    }

    @Override
    public void onClick(View v) {

    }

}
