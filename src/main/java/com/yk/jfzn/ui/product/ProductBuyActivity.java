/*
 * A purchase sheet for one product, passed in through the intent extra "data", that shows its
 * picture, name, price range and remaining stock and lets the user choose what to add to the cart.
 * In single mode ("one") the user picks a colour chip and a size chip, checkLast resolves the
 * matching child variant, and the +/- buttons adjust buynum within that variant's stock. In multi
 * mode ("some"), available only when the product has child variants, each list row keeps its own
 * buy_num and total_two accumulates the cost. Confirming serialises the chosen items as a JSON
 * array, validates them, and posts them through AddToCart; onSuccess then either shows a toast or
 * opens the cart page.
 */
package com.yk.jfzn.ui.product;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.adapter.BuyNumAdapter;
import com.yk.jfzn.adapter.OnCustomListener;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.CartObj;
import com.yk.jfzn.obj.ChildProductsObj;
import com.yk.jfzn.obj.MobileProductDetailObj;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PrefUtil;
import com.yk.jfzn.util.StrParseUtil;
import com.yk.jfzn.widget.CommonTitle;
import com.yk.jfzn.widget.FlowLayout;
import com.yk.jfzn.widget.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购买商品
 */
public class ProductBuyActivity extends BaseInteractActivity implements View.OnClickListener {

    /**
     * The product detail taken from the intent; refreshView and setList read it, so getData must
     * run before them.
     */
    private MobileProductDetailObj data;
    private String id;
    private ImageView iv_pic, iv_sub, iv_add;
    private TextView tv_buy_one, tv_buy_some, tv_ok, tv_num, tv_name, tv_price, tv_last_num, tv_type1_name;
    private TextView tv_type2_name, tv_need_pay;
    private View view_line_left, view_line_right;
    private LinearLayout ll_one,ll_some,ll_select;
    private FlowLayout fl_type_one, fl_type_two;
    private ArrayList<String> list_typeone, list_typetwo;
    private MyListView lv_num;
    private ArrayList<ChildProductsObj> list_num;
    private BuyNumAdapter numAdapter;

    /**
     * True when the product has a non-empty child variant list; it decides which panels are shown,
     * which validation tv_ok applies, and whether multi mode can be entered.
     */
    private boolean hasChild = false;
    /**
     * The colour and size currently chosen in the chips; an empty string means nothing is chosen
     * on that row.
     */
    private String check1 = "", check2 = "";
    /**
     * buynum is the single-mode quantity; last_num is the stock ceiling for the current selection;
     * all_num is the summed inventory of every child variant.
     */
    private int buynum = 0, last_num = 0, all_num = 0;
    /**
     * total_one is the single-mode amount due (item_price × buynum); total_two is the multi-mode
     * amount, changed by one row price per +/- click rather than recomputed.
     */
    private float total_one = 0, total_two = 0, item_price = 0;
    private boolean isSelect_one = false, isSelect_two = false;
    /**
     * type holds the active mode, "one" or "some"; child_id is the variant resolved by checkLast;
     * products is the JSON body sent by AddToCart.
     */
    private String type,child_id,products;

    public ProductBuyActivity() {
        super(R.layout.act_product_select);
    }

    @Override
    protected void getData() {
        data = (MobileProductDetailObj) getIntent().getSerializableExtra("data");
        id = data.getId();
    }

    /**
     * Posts the products JSON under the key "products" with the session cookie, tagged ADD_CART so
     * that onSuccess can recognise the reply.
     */
    private void AddToCart() {
        Type mType = UserObj.class;
        HashMap<String, String> map = new HashMap<>();
        map.put("products", products);
        new NetRequest<>().setmContext(this, null).setPostCookie().setInfCode(InterfaceFinals.ADD_CART).setmType(mType)
                .setCustomLoadingCircle().showLoadingCircle("稍等...").postM("api/add_to_cart/", map);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics session covers only the time this screen
        // is in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void findView() {
        iv_pic = findViewById(R.id.iv_pic);
        iv_sub = findViewById(R.id.iv_sub);
        iv_sub.setOnClickListener(this);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        tv_buy_one = findViewById(R.id.tv_buy_one);
        tv_buy_one.setOnClickListener(this);
        tv_buy_some = findViewById(R.id.tv_buy_some);
        tv_buy_some.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_num = findViewById(R.id.tv_num);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_last_num = findViewById(R.id.tv_last_num);
        tv_type1_name = findViewById(R.id.tv_type1_name);
        tv_type2_name = findViewById(R.id.tv_type2_name);
        tv_need_pay = findViewById(R.id.tv_need_pay);
        view_line_left = findViewById(R.id.view_line_left);
        view_line_right = findViewById(R.id.view_line_right);
        ll_one = findViewById(R.id.ll_one);
        ll_some = findViewById(R.id.ll_some);
        ll_select = findViewById(R.id.ll_select);
        fl_type_one = findViewById(R.id.fl_type_one);
        list_typeone = new ArrayList<>();
        fl_type_two = findViewById(R.id.fl_type_two);
        list_typetwo = new ArrayList<>();

        lv_num = findViewById(R.id.lv_num);
        list_num = new ArrayList<>();
        numAdapter = new BuyNumAdapter(this, list_num);
        lv_num.setAdapter(numAdapter);

        // Handles the +/- buttons inside each multi-mode row and keeps that row's buy_num between
        // 0 and the row's inventory.
        numAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position, int count) {
            }

            @Override
            public void onCustomerListener(View v, int position) {
                int num = list_num.get(position).getBuy_num();
                switch (v.getId()) {
                    case R.id.iv_add:
                        float total = StrParseUtil.parseFloat(list_num.get(position).getInventory());
                        // Inventory arrives as a string, is parsed as a float and then truncated,
                        // so "3.0" allows at most 3 units.
                        if ((int) total > num) {
                            list_num.get(position).setBuy_num(++num);
                            // Each step adds or removes exactly one unit price; for a price of
                            // 12.5, two adds make total_two 25.0.
                            total_two += StrParseUtil.parseFloat(list_num.get(position).getPrice());
                        }
                        break;
                    case R.id.iv_sub:
                        if (num > 0) {
                            list_num.get(position).setBuy_num(--num);
                            total_two -= StrParseUtil.parseFloat(list_num.get(position).getPrice());
                        }
                        break;
                }
                numAdapter.notifyDataSetChanged();
                tv_need_pay.setText("￥" + total_two);
            }
        });
    }

    @Override
    protected void refreshView() {
        CommonTitle title = new CommonTitle(this);
        title.setTitle(data.getTitle());
        String color = PrefUtil.getStringPreferences(this, "title_color");
        // Falls back to white when no title colour has been stored.
        if ("".equals(color)) color = "#ffffff";
        title.setTitleColor(color);
        // Opens in single mode; this runs before setList, so hasChild is still false here, and
        // setList then sets the panel visibility.
        onClick(tv_buy_one);
        Glide.with(this).load(Common.httpsTohttp(data.getCover_img())).into(iv_pic);
        tv_name.setText(data.getProduct_name());
        tv_price.setText(data.getPrice_range());
        // Must run before the chip loops, because it fills list_typeone and list_typetwo.
        setList();
        tv_num.setSelected(true);
        // Clears old chips so that each distinct value appears once as a chip.
        fl_type_one.removeAllViews();
        fl_type_two.removeAllViews();
        for (int i = 0; i < list_typeone.size(); i++) {
            addBuyType(fl_type_one, i, "one");
        }
        for (int i = 0; i < list_typetwo.size(); i++) {
            addBuyType(fl_type_two, i, "two");
        }
    }

    /**
     * Sets up stock, quantity and price from either the child variants or, when there are none,
     * the product itself.
     */
    private void setList() {
        ArrayList<ChildProductsObj> obj = data.getChildProducts();
        if (null != obj && !obj.isEmpty()) {
            hasChild = true;
            ll_one.setVisibility(View.VISIBLE);
            tv_type1_name.setText(data.getColor_exp());
            tv_type2_name.setText(data.getSize_exp());
            ArrayList<String> colors=new ArrayList<>();
            ArrayList<String> sizes=new ArrayList<>();
            for(int i=0;i<obj.size();i++){
                // Starts every variant at zero so multi mode begins with nothing chosen.
                obj.get(i).setBuy_num(0);
                colors.add(obj.get(i).getColor_val());
                sizes.add(obj.get(i).getSize_val());
            }
            // collect the distinct colour and size values, keeping first-seen order
            for(int i=0;i<colors.size();i++){
                // A value is kept only if no earlier index holds an equal value; for colours [red,
                // blue, red] this gives [red, blue].
                if(i>0){
                    int num=0;
                    for(int k=0;k<i;k++){
                        if(colors.get(i).equals(colors.get(k))) num++;
                    }
                    if(num==0) list_typeone.add(colors.get(i));
                }else list_typeone.add(colors.get(i));
            }
            for(int i=0;i<sizes.size();i++){
                if(i>0){
                    int num=0;
                    for(int k=0;k<i;k++){
                        if(sizes.get(i).equals(sizes.get(k))) num++;
                    }
                    if(num==0) list_typetwo.add(sizes.get(i));
                }else list_typetwo.add(sizes.get(i));
            }
            list_num.addAll(obj);
            numAdapter.notifyDataSetChanged();
            for (int i = 0; i < list_num.size(); i++) {
                // The compound += truncates the float sum back into the int; for inventories "2"
                // and "3.5", all_num becomes 2 and then 5.
                all_num += StrParseUtil.parseFloat(list_num.get(i).getInventory());
            }
            last_num = all_num;
            // Price stays 0 until both a colour and a size are chosen and checkLast finds a
            // variant.
            item_price = 0;
            if (last_num > 0) {
                tv_last_num.setText("剩余库存" + last_num + "件");
                tv_num.setText("1");
            } else {
                tv_last_num.setText("剩余库存0件");
                tv_num.setText("0");
            }
        } else {
            hasChild = false;
            ll_one.setVisibility(View.GONE);
            ll_some.setVisibility(View.GONE);
            // Without variants, stock comes from the product's own inventory and the quantity
            // defaults to 1 when any stock exists.
            last_num = (int) StrParseUtil.parseFloat(data.getInventory());
            if (last_num > 0) {
                tv_num.setText("1");
                buynum = 1;
            } else {
                tv_num.setText("0");
                buynum = 0;
            }
            item_price = StrParseUtil.parseFloat(data.getPrice());
            // For example, a price of 9.9 with buynum 1 shows ￥9.9.
            total_one = buynum * item_price;
            tv_need_pay.setText("￥" + total_one);
            tv_last_num.setText("剩余库存" + last_num + "件");
        }
    }

    /**
     * Inflates one chip for entry index of the colour list ("one") or the size list (any other
     * type); clicking it toggles the chip, at most one chip per row being selected.
     */
    private void addBuyType(FlowLayout layout, final int index , final String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.gv_item_buy_type, layout, false);
        final TextView tv_name = view.findViewById(R.id.tv_name);
        final ImageView iv_check = view.findViewById(R.id.iv_check);

        if("one".equals(type)){
            tv_name.setText(list_typeone.get(index));
        }else{
            tv_name.setText(list_typetwo.get(index));
        }
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.isSelected()) {
                    tv_name.setSelected(false);
                    iv_check.setVisibility(View.INVISIBLE);
                    if("one".equals(type)){
                        check1 = "";
                        isSelect_one = false;
                    }else{
                        check2 = "";
                        isSelect_two = false;
                    }
                } else {
                    // Clears every chip in the same row first, so that choosing a new value
                    // replaces the previous one.
                    reset(layout);
                    tv_name.setSelected(true);
                    iv_check.setVisibility(View.VISIBLE);
                    if("one".equals(type)){
                        check1 = list_typeone.get(index);
                        isSelect_one = true;
                    }else{
                        check2 = list_typetwo.get(index);
                        isSelect_two = true;
                    }
                }
                // Only a full colour and size pair can resolve a variant; otherwise the sheet
                // falls back to total stock, zero price and nothing to pay.
                if (isSelect_one && isSelect_two) {
                    checkLast();
                } else {
                    item_price = 0;
                    total_one = 0;
                    last_num = all_num;
                    if (all_num > 0) {
                        tv_last_num.setText("剩余库存" + all_num + "件");
                        tv_num.setText("1");
                        buynum = 1;
                    } else {
                        tv_last_num.setText("剩余库存0件");
                        tv_num.setText("0");
                        buynum = 0;
                    }
                    tv_need_pay.setText("￥" + total_one);
                }
            }
        });
        layout.addView(view);
    }

    /**
     * Finds the child variant whose colour and size both equal the selected chips; if several
     * match, the last one found is used.
     */
    private void checkLast() {
        int exist = 0;
        int nowChoose = 0;
        for (int i = 0; i < list_num.size(); i++) {
            if (check1.equals(list_num.get(i).getColor_val()) && check2.equals(list_num.get(i).getSize_val())) {
                exist++;
                nowChoose = i;
            }
        }
        // No variant has this pair, so stock, quantity and amount are zeroed, and tv_ok will then
        // refuse with the low-stock message.
        if (exist == 0) {
            last_num = 0;
            tv_last_num.setText("剩余库存0件");
            tv_num.setText("0");
            buynum = 0;
            total_one = 0;
            tv_need_pay.setText("￥" + total_one);
        } else {
            // Sets child_id only here, so single-mode cart entries carry a variant id only after a
            // successful match.
            child_id = list_num.get(nowChoose).getId();
            last_num = (int) StrParseUtil.parseFloat(list_num.get(nowChoose).getInventory());
            tv_last_num.setText("剩余库存" + last_num + "件");
            if (last_num > 0) {
                tv_num.setText("1");
                buynum = 1;
            } else {
                tv_num.setText("0");
                buynum = 0;
            }
            // Sets the amount to one unit's price, to match the default quantity set just above.
            total_one = item_price = StrParseUtil.parseFloat(list_num.get(nowChoose).getPrice());
            tv_need_pay.setText("￥" + total_one);
        }
    }

    /**
     * Deselects every chip in the given row and hides its check marks.
     */
    private void reset(FlowLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView tv = layout.getChildAt(i).findViewById(R.id.tv_name);
            ImageView im = layout.getChildAt(i).findViewById(R.id.iv_check);
            tv.setSelected(false);
            im.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        // Only the ADD_CART reply is handled; if the product title is the add-to-cart label, the
        // user stays here, otherwise the cart page opens.
        switch (res.getInfCode()) {
            case ADD_CART:
                if ("加入购物车".equals(data.getTitle())) {
                    showToast("添加成功，在购物车等亲～");
                } else {
                    // The cart path comes from the home reply (Common.shop_cart_url); nothing stores
                    // the "homedata" pref.
                    startActivity(WebActivity.class, OtherFinals.URL_HEAD + Common.shop_cart_url);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Quantity cannot exceed the current stock ceiling, and the amount is recomputed from
            // the unit price; with item_price 5, going from 2 to 3 shows ￥15.0.
            case R.id.iv_add:
                if (buynum < last_num) buynum++;
                tv_num.setText(buynum + "");
                total_one = item_price * buynum;
                tv_need_pay.setText("￥" + total_one);
                break;
            case R.id.iv_sub:
                // The lower bound is 1 while stock exists and 0 when there is none, so an in-stock
                // selection never drops to zero.
                int start = 0;
                if (last_num > 0) start = 1;
                if (buynum > start) buynum--;
                tv_num.setText(buynum + "");
                total_one=item_price*buynum;
                tv_need_pay.setText("￥" + total_one);
                break;
            // Switches to single mode and shows the single-mode amount again.
            case R.id.tv_buy_one:
                ll_select.setVisibility(View.VISIBLE);
                tv_buy_one.setSelected(true);
                tv_buy_some.setSelected(false);
                view_line_left.setVisibility(View.VISIBLE);
                view_line_right.setVisibility(View.INVISIBLE);
                if (hasChild) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_some.setVisibility(View.GONE);
                }
                type = "one";
                tv_need_pay.setText("￥" + total_one);
                break;
            // For a product without variants only the tab highlight changes; the early return
            // leaves type as "one", so tv_ok still builds a single entry.
            case R.id.tv_buy_some:
                if (hasChild) ll_select.setVisibility(View.GONE);
                else ll_select.setVisibility(View.VISIBLE);
                tv_buy_one.setSelected(false);
                tv_buy_some.setSelected(true);
                view_line_left.setVisibility(View.INVISIBLE);
                view_line_right.setVisibility(View.VISIBLE);
                if (hasChild) {
                    ll_one.setVisibility(View.GONE);
                    ll_some.setVisibility(View.VISIBLE);

                    type = "some";
                    tv_need_pay.setText("￥" + total_two);
                } else return;
                break;
            // Builds the cart entries and their JSON first, then validates; any failed check
            // returns before AddToCart is called.
            case R.id.tv_ok:
                ArrayList<CartObj> list=new ArrayList<>();
                // Single mode sends one entry with buynum; child_id stays null when no variant was
                // resolved, as for a product without variants.
                if("one".equals(type)){
                    CartObj obj=new CartObj();
                    obj.setProduct_id(id);
                    obj.setProduct_item_id(child_id);
                    obj.setNum(buynum+"");
                    list.add(obj);
                }else{
                    // Multi mode sends only the rows whose buy_num is above zero.
                    for(int i=0;i<list_num.size();i++){
                        CartObj obj=new CartObj();
                        ChildProductsObj childObj=list_num.get(i);
                        if(childObj.getBuy_num()>0){
                            obj.setProduct_id(id);
                            obj.setProduct_item_id(childObj.getId());
                            obj.setNum(childObj.getBuy_num()+"");
                            list.add(obj);
                        }
                    }
                }
                products="";
                Gson gson=new Gson();
                products=gson.toJson(list);
                if(hasChild){
                    if("one".equals(type)){
                        // With variants in single mode, both a colour and a size must be chosen
                        // before the stock check applies.
                        if(!isSelect_one||!isSelect_two){
                            showToast("请选择  "+data.getColor_exp()+" "+data.getSize_exp());
                            return;
                        }
                        // No variant for the chosen pair, or it is out of stock.
                        if(buynum<1){
                            showToast("库存不足");
                            return;
                        }
                    }else if(list.isEmpty()){
                        showToast("请选择采购数量");
                        return;
                    }
                }else{
                    // Without variants, the check is against the product's own inventory rather
                    // than against buynum.
                    int num=(int)StrParseUtil.parseFloat(data.getInventory());
                    if(num<1){
                        showToast("库存不足");
                        return;
                    }
                }
                AddToCart();
                break;
        }
    }
}
