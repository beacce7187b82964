/*
 * An activity for editing a search filter: the caller passes a FilterDataObj under the "data"
 * extra, and the user picks an area, a category (possibly from a second child list), any set of
 * discount types and a number. getData reads the extra and requests the available conditions.
 * onSuccess fills the option arrays and restores the labels and ids already stored in the object.
 * onClick opens dialogs that change the selection fields, and the OK button writes them back and
 * returns the object with RESULT_OK. The area, category and discount dialogs read arrays that only
 * onSuccess fills.
 */
package com.yk.jfzn.ui.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.FilterChildObj;
import com.yk.jfzn.obj.FilterDataObj;
import com.yk.jfzn.obj.FilterObj;
import com.yk.jfzn.widget.CommonTitle;

import java.lang.reflect.Type;
import java.util.HashMap;

public class FilterActivity extends BaseInteractActivity implements View.OnClickListener {
	private LinearLayout ll_area, ll_type, ll_discount;
	private TextView tv_area, tv_type, tv_discount;
	private TextView tv_clear, tv_ok;
	private EditText et_num;

	/**
	 * Current selections, later copied into the filter object; an empty string means no
	 * restriction ("不限"), and each stays null until it is chosen, cleared or restored from the
	 * incoming object.
	 */
	protected String area_id;
	protected String type_child_id;
	protected String discount_ids;
	protected String nums;

	private FilterObj data;

	/**
	 * area and type hold a "不限" placeholder at index 0, so entry i maps to list item i-1. discount
	 * and discount_select line up one-to-one with the discount types, and discount_select is the
	 * check state the multi-choice dialog reads and writes.
	 */
	private String[] area;
	private String[] type;
	private String[] type_child;
	private String[] discount;
	private boolean[] discount_select;

	private FilterDataObj filter_data;

	public FilterActivity() {
		super(R.layout.act_filter);
	}

	@Override
	protected void getData() {
		// The caller must supply this object, since refreshView and the OK button call methods on
		// it.
		filter_data = (FilterDataObj) getIntent().getSerializableExtra("data");

		getFilter();
	}

	@Override
	protected void findView() {
		ll_area = findViewById(R.id.ll_area);
		ll_area.setOnClickListener(this);
		ll_type = findViewById(R.id.ll_type);
		ll_type.setOnClickListener(this);
		ll_discount = findViewById(R.id.ll_discount);
		ll_discount.setOnClickListener(this);

		tv_area = findViewById(R.id.tv_area);
		tv_type = findViewById(R.id.tv_type);
		tv_discount = findViewById(R.id.tv_discount);

		tv_clear = findViewById(R.id.tv_clear);
		tv_clear.setOnClickListener(this);
		tv_ok = findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);

		et_num = findViewById(R.id.et_num);
	}

	@Override
	protected void refreshView() {
		CommonTitle ct = new CommonTitle(this);
		ct.setTitle("筛选");

		// A null or empty stored count is shown and kept as "0".
		if (TextUtils.isEmpty(filter_data.getNums())) {
			nums = "0";
			et_num.setText("0");
		} else {
			nums = filter_data.getNums();
			et_num.setText(nums);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_area:
			new AlertDialog.Builder(this).setTitle("选择地区")
					.setItems(area, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Row 0 is the placeholder and clears the area; otherwise the area
							// string itself is the stored value.
							if (which == 0) {
								area_id = "";
							} else {
								area_id = area[which];
							}
							tv_area.setText(area[which]);
						}
					}).show();
			break;
		case R.id.ll_type:
			new AlertDialog.Builder(this).setTitle("选择类目")
					.setItems(type, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, final int which) {
							// Shifted by one because of the placeholder: picking row 3 means
							// category index 2.
							final int index = which - 1;
							if (which == 0) {
								if (which == 0) {
									type_child_id = "";
								}
								tv_type.setText(type[which]);
							} else if (data.getCategories().get(index)
									.getChildren().isEmpty()) {
								// A category with no children is selected directly by its own id.
								type_child_id = data.getCategories().get(index)
										.getId();
								tv_type.setText(type[which]);
							} else {
								// Rebuilt for each chosen category; the nested listener reads this
								// array and the captured index to map its row back to a child id.
								type_child = null;
								type_child = new String[data.getCategories()
										.get(index).getChildren().size()];
								for (int i = 0; i < data.getCategories()
										.get(index).getChildren().size(); i++) {
									type_child[i] = data.getCategories()
											.get(index).getChildren().get(i)
											.getName();
								}
								new AlertDialog.Builder(FilterActivity.this)
										.setTitle("选择类目")
										.setItems(
												type_child,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														tv_type.setText(type_child[which]);
														type_child_id = data
																.getCategories()
																.get(index)
																.getChildren()
																.get(which)
																.getId();
													}
												}).show();
							}
						}
					}).show();
			break;
		case R.id.ll_discount:
			new AlertDialog.Builder(this).setTitle("优惠类型")
					.setMultiChoiceItems(discount, discount_select, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							if (isChecked) {
								discount_select[which] = true;
							} else {
								discount_select[which] = false;
							}
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Joins the checked names and ids with commas in discount-type order;
							// for example, ticks at 0 and 2 give "id0,id2". The empty check on
							// sb_id keeps a comma off the first entry.
							StringBuffer sb_name = new StringBuffer(100);
							StringBuffer sb_id = new StringBuffer(100);
							for (int i = 0; i < discount_select.length; i ++) {
								if (discount_select[i]) {
									if (TextUtils.isEmpty(sb_id.toString())) {
										sb_name.append(discount[i]);
										sb_id.append(data.getDiscount_types().get(i).getId());
									} else {
										sb_name.append("," + discount[i]);
										sb_id.append("," + data.getDiscount_types().get(i).getId());
									}
								}
							}
							// With nothing ticked, the ids are cleared and the label reverts to
							// "不限".
							if (TextUtils.isEmpty(sb_id.toString())) {
								discount_ids = "";
								tv_discount.setText("不限");
							} else {
								discount_ids = sb_id.toString();
								tv_discount.setText(sb_name.toString());
							}
						}
					}).setNegativeButton("取消", null).show();
			break;
		// Resets every selection, the labels and the dialog ticks, so the next discount dialog
		// opens with all boxes unticked.
		case R.id.tv_clear:
			area_id = "";
			tv_area.setText("不限");
			type_child_id = "";
			tv_type.setText("不限");
			discount_ids = "";
			tv_discount.setText("不限");
			for (int i = 0; i < discount_select.length; i ++) {
				discount_select[i] = false;
			}
			nums = "0";
			et_num.setText("0");
			break;
		case R.id.tv_ok:
			// The text is taken as typed, without a numeric check; only empty input becomes "0".
			nums = et_num.getText().toString();
			if (TextUtils.isEmpty(nums)) {
				nums = "0";
			}
			
			// Fields that were never chosen or restored are written as null.
			filter_data.setArea(area_id);
			filter_data.setGlobal_category_id(type_child_id);
			filter_data.setDiscount_ids(discount_ids);
			filter_data.setNums(nums);

			// The result goes back under the same "data" key the activity was started with.
			Intent it = new Intent();
			it.putExtra("data", filter_data);
			setResult(RESULT_OK, it);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case FILTER_LIST:
			data = (FilterObj) res.getDatas();
			// One extra slot for the placeholder. If the stored area appears in the list, its
			// label and area_id are restored.
			area = new String[data.getAreas().size() + 1];
			area[0] = "不限";
			for (int i = 1; i < data.getAreas().size() + 1; i++) {
				area[i] = data.getAreas().get(i - 1);
				
				if (data.getAreas().get(i - 1).equals(filter_data.getArea())) {
					tv_area.setText(filter_data.getArea());
					area_id = data.getAreas().get(i - 1);
				}
			}
			type = new String[data.getCategories().size() + 1];
			type[0] = "不限";
			for (int i = 1; i < data.getCategories().size() + 1; i++) {
				type[i] = data.getCategories().get(i - 1).getName();
				// Restores the category label by searching every category and every child of it
				// for the stored id.
				if (data.getCategories().get(i - 1).getId().equals(filter_data.getGlobal_category_id())) {
					tv_type.setText(type[i]);
					type_child_id = data.getCategories().get(i - 1).getId();
				}
				// Child ids are checked after the parent, so a matching child sets both the label
				// and the id.
				for (int j = 0; j < data.getCategories().get(i - 1)
						.getChildren().size(); j++) {
					if (data.getCategories().get(i - 1).getChildren().get(j)
							.getId().equals(filter_data.getGlobal_category_id())) {
						tv_type.setText(data.getCategories().get(i - 1)
								.getChildren().get(j).getName());
						type_child_id = data.getCategories().get(i - 1)
								.getChildren().get(j).getId();
					}
				}
			}
			// Rebuilt on every response with all boxes unticked before the stored ids are applied.
			discount = new String[data.getDiscount_types().size()];
			discount_select = new boolean[data.getDiscount_types().size()];
			for (int i = 0; i < data.getDiscount_types().size(); i ++) {
				discount[i] = data.getDiscount_types().get(i).getName();
				discount_select[i] = false;
			}
			
			// 优惠
			if (filter_data.getDiscount_ids() != null) {
				// Each stored id that matches a discount type is ticked and added to the label, in
				// stored-id order. Ids that match nothing are dropped: for "a,b" where only b
				// exists, discount_ids becomes "b". An empty stored string splits into one empty
				// element, matches nothing and yields "不限".
				String[] dis = filter_data.getDiscount_ids().split(",");
				if (dis.length > 0) {
					StringBuffer sb_name = new StringBuffer(100);
					StringBuffer sb_id = new StringBuffer(100);
					for (int i = 0; i < dis.length; i ++) {
						for (int j = 0; j < data.getDiscount_types().size(); j ++) {
							if (dis[i].equals(data.getDiscount_types().get(j).getId())) {
								discount_select[j] = true;
								
								if (TextUtils.isEmpty(sb_id.toString())) {
									sb_name.append(data.getDiscount_types().get(j).getName());
									sb_id.append(data.getDiscount_types().get(j).getId());
								} else {
									sb_name.append("," + data.getDiscount_types().get(j).getName());
									sb_id.append("," + data.getDiscount_types().get(j).getId());
								}
							}
						}
					}
					if (TextUtils.isEmpty(sb_id.toString())) {
						discount_ids = "";
						tv_discount.setText("不限");
					} else {
						discount_ids = sb_id.toString();
						tv_discount.setText(sb_name.toString());
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a GET to "api/get_product_conditions/" with no parameters, sending the cookie and
	 * showing a loading circle. The response is parsed as FilterObj and reaches onSuccess tagged
	 * FILTER_LIST.
	 */
	private void getFilter() {
		Type t = FilterObj.class;
		HashMap<String, String> params = new HashMap<String, String>();
		NetRequest<FilterObj> nr = new NetRequest<>();
		nr.setmContext(this, null).setPostCookie()
				.setInfCode(InterfaceFinals.FILTER_LIST).setmType(t)
				.setCustomLoadingCircle().showLoadingCircle("请稍等...")
				.getM("api/get_product_conditions/", params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics page session; the matching onPause call ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
