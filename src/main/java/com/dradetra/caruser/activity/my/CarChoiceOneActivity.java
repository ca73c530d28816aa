/*
 * Lets the user pick a car brand: ten fixed popular brands are shown as logo tiles, and the full
 * brand list is fetched from the server, given pinyin and first letters, sorted and shown in a
 * ListView that a letter side bar can jump through. Tapping a tile or a row starts
 * CarChoiceTwoActivity for result with request code 666, carrying the brand id, logo URL, name and
 * the isFromVideo flag. When that screen returns, this one either simply closes or relays the
 * chosen car back to its own caller.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.my.CarChoiceOneAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.my.CarChoiceOneListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.Cn2Spell;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SideBar;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarChoiceOneActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	/**
	 * Logo images and clickable containers for the ten fixed brands; each index pairs one image
	 * with one layout, and onClick hard-codes the matching id, logo and name.
	 */
	private ImageView image_hot1, image_hot2, image_hot3, image_hot4, image_hot5, image_hot6, image_hot7, image_hot8, image_hot9, image_hot10;
	private LinearLayout layout_hot1, layout_hot2, layout_hot3, layout_hot4, layout_hot5,
			layout_hot6, layout_hot7, layout_hot8, layout_hot9, layout_hot10;
	private ListView listView;
	private SideBar sideBar;
	/**
	 * Read from the launching intent and passed unchanged to every CarChoiceTwoActivity start.
	 */
	private boolean isFromVideo;
	/**
	 * Brand rows from the last successful fetch, after pinyin and first letters are filled and the
	 * list is sorted; null until then. The side bar and the adapter click handler both index into
	 * it, so its order must match what the ListView shows.
	 */
	private List<CarChoiceOneListBean.JsCarBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_choice_one);
		context = this;
		fullScreen((Activity) context);
		intentPreviousPage = getIntent();
		pageTitle = intentPreviousPage.getStringExtra("pageTitle");
		pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
		((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
		findViewById(R.id.layout_title_return).setOnClickListener(this);//返回
		// initView runs first so listView and the side bar exist before getDataList is started.
		initView();
		initData();
	}

	private void initData() {
		isFromVideo = getIntent().getBooleanExtra("isFromVideo", false);

		getDataList();
	}

	private void initView() {
		setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
		listView = (ListView) findViewById(R.id.listView);
		sideBar = (SideBar) findViewById(R.id.side_bar);
		image_hot1 = (ImageView) findViewById(R.id.image_hot1);
		image_hot2 = (ImageView) findViewById(R.id.image_hot2);
		image_hot3 = (ImageView) findViewById(R.id.image_hot3);
		image_hot4 = (ImageView) findViewById(R.id.image_hot4);
		image_hot5 = (ImageView) findViewById(R.id.image_hot5);
		image_hot6 = (ImageView) findViewById(R.id.image_hot6);
		image_hot7 = (ImageView) findViewById(R.id.image_hot7);
		image_hot8 = (ImageView) findViewById(R.id.image_hot8);
		image_hot9 = (ImageView) findViewById(R.id.image_hot9);
		image_hot10 = (ImageView) findViewById(R.id.image_hot10);
		layout_hot1 = (LinearLayout) findViewById(R.id.layout_hot1);
		layout_hot2 = (LinearLayout) findViewById(R.id.layout_hot2);
		layout_hot3 = (LinearLayout) findViewById(R.id.layout_hot3);
		layout_hot4 = (LinearLayout) findViewById(R.id.layout_hot4);
		layout_hot5 = (LinearLayout) findViewById(R.id.layout_hot5);
		layout_hot6 = (LinearLayout) findViewById(R.id.layout_hot6);
		layout_hot7 = (LinearLayout) findViewById(R.id.layout_hot7);
		layout_hot8 = (LinearLayout) findViewById(R.id.layout_hot8);
		layout_hot9 = (LinearLayout) findViewById(R.id.layout_hot9);
		layout_hot10 = (LinearLayout) findViewById(R.id.layout_hot10);
		layout_hot1.setOnClickListener(this);
		layout_hot2.setOnClickListener(this);
		layout_hot3.setOnClickListener(this);
		layout_hot4.setOnClickListener(this);
		layout_hot5.setOnClickListener(this);
		layout_hot6.setOnClickListener(this);
		layout_hot7.setOnClickListener(this);
		layout_hot8.setOnClickListener(this);
		layout_hot9.setOnClickListener(this);
		layout_hot10.setOnClickListener(this);
		sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
			@Override
			public void onSelectStr(int index, String selectStr) {
				// list is not loaded yet
				if (list == null) {
					return;
				}
				// Scans the sorted list and jumps to the first row whose first letter matches the
				// tapped letter, ignoring case; for example tapping B selects the first brand
				// filed under B. A letter with no brands leaves the list where it is.
				for (int i = 0; i < list.size(); i++) {
					if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
						listView.setSelection(i); // 选择到首字母出现的位置
						return;
					}
				}

			}
		});
		// Logos for the ten fixed tiles; each image file number equals the carId that the matching
		// onClick case sends, such as 36 for the first tile.
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/36.png").into(image_hot1);//大众
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/9.png").into(image_hot2);//奔驰
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/10.png").into(image_hot3);//宝马
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/1.png").into(image_hot4);//奥迪
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/8.png").into(image_hot5);//别克
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/51.png").into(image_hot6);//本田
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/7.png").into(image_hot7);//丰田
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/52.png").into(image_hot8);//福特
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/187.png").into(image_hot9);//现代
		Glide.with(this).load("http://pic1.jisuapi.cn/car/static/images/logo/300/28.png").into(image_hot10);//长安
	}

	private void getDataList() {
		Map<String, Object> map = new HashMap<>();
		// The request carries only the user id and token added by Method.mapAddUserIdAndToken.
		map = Method.mapAddUserIdAndToken(map, getApplicationContext());
		NetApi.qtyc_QryJsCarListOne(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("获取车辆一级列表", result);
				CarChoiceOneListBean entity = new Gson().fromJson(result, CarChoiceOneListBean.class);
				// A missing list in the response is treated as empty, and an empty list leaves the
				// ListView without an adapter.
				list = entity.getJsCarList();
				if (list == null) {
					list = new ArrayList<>();
				}
				if (!list.isEmpty()) {
					for (int i = 0; i < list.size(); i++) {
						// Each brand gets its name's pinyin from Cn2Spell and an upper-case first
						// letter taken from that pinyin; any name containing 长 is forced under C
						// instead, whatever letter its pinyin starts with.
						list.get(i).setPinyin(Cn2Spell.getPinYin(list.get(i).getName()));
						if (list.get(i).getName().contains("长")) {
							list.get(i).setFirstLetter("C");
						} else {
							list.get(i).setFirstLetter(list.get(i).getPinyin().substring(0, 1).toUpperCase());
						}
					}
					// Every zhang in the stored pinyin is then rewritten to chang, so the pinyin
					// agrees with the C letter set above.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getPinyin().contains("zhang")) {
							list.get(i).setPinyin(list.get(i).getPinyin().replace("zhang", "chang"));
						}
					}
					// Sorts by the beans' own natural ordering; this must happen before the
					// adapter is built so that adapter positions, the side bar search and the
					// click handler all refer to the same order.
					Collections.sort(list);
					CarChoiceOneAdapter adapter = new CarChoiceOneAdapter(CarChoiceOneActivity.this, list);
					listView.setAdapter(adapter);
					adapter.setItemClickListener(new CarChoiceOneAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							// position indexes the sorted list field, so the tapped row is the
							// brand that is sent.
							intent = new Intent(context, CarChoiceTwoActivity.class);
							intent.putExtra("carId", list.get(position).getJsCarId());
							intent.putExtra("url", list.get(position).getLogo());
							intent.putExtra("carOne", list.get(position).getName());
							intent.putExtra("isFromVideo", isFromVideo);
							intent.putExtra("pageTitle", "选择车系");
							// Request code 666 is shared with the ten fixed tiles, so
							// onActivityResult handles both the same way.
							startActivityForResult(intent, 666);
						}
					});
				}
			}

			@Override
			public void onFault(String result) {
				LogUtils.print_e("获取车辆一级列表err", result);
				// On failure the server's message is shown as a toast and list is left unchanged,
				// so the side bar keeps ignoring taps while it is still null.
				ToastUtil.showShort(context, result);
			}
		}));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_return:
				finish();
				break;
			case R.id.layout_hot1:
				// Each fixed tile sends the same extras as a list row, with the id, logo and name
				// written out here instead of taken from the fetched list; the other nine cases
				// differ only in those three values.
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 36);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/36.png");
				intent.putExtra("carOne", "大众");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot2:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 9);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/9.png");
				intent.putExtra("carOne", "奔驰");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot3:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 10);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/10.png");
				intent.putExtra("carOne", "宝马");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot4:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 1);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/1.png");
				intent.putExtra("carOne", "奥迪");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot5:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 8);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/8.png");
				intent.putExtra("carOne", "别克");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot6:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 51);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/51.png");
				intent.putExtra("carOne", "本田");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot7:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 7);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/7.png");
				intent.putExtra("carOne", "丰田");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot8:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 52);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/52.png");
				intent.putExtra("carOne", "福特");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot9:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 187);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/187.png");
				intent.putExtra("carOne", "现代");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
			case R.id.layout_hot10:
				intent = new Intent(context, CarChoiceTwoActivity.class);
				intent.putExtra("carId", 28);
				intent.putExtra("url", "http://pic1.jisuapi.cn/car/static/images/logo/300/28.png");
				intent.putExtra("carOne", "长安");
				intent.putExtra("isFromVideo", isFromVideo);
				intent.putExtra("pageTitle", "选择车系");
				startActivityForResult(intent, 666);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the next screen closes this one without setting a result of its own.
		if (requestCode == 666 && resultCode == 1) {
			finish();
		} else if (requestCode == 666 && resultCode == 2 && data != null) {
			Intent intent = new Intent();
			intent.putExtra("carId", data.getIntExtra("carId", -1));
			intent.putExtra("groupName", data.getStringExtra("groupName"));
			intent.putExtra("carOne", data.getStringExtra("carOne"));
			setResult(2, intent);
			finish();
		}
	}
}
