/*
 * Form screen that either creates a new corridor or edits an existing one, chosen by the int extra
 * under Extra.TYPE, with the corridor to edit passed as a serializable CorridorBean.DataBean under
 * Extra.DATA. initData fills the form and the location fields from that bean; tapping the address
 * or city view opens the map picker, whose result comes back as an EventBus CommonEvent with key
 * 50 and overwrites lat, lng, province, city and country. The submit button sends those shared
 * fields with the typed name and address through modify() or submit(), and the screen closes only
 * when the server answers with status 1.
 */
package com.jalvavik.shop.activity.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.SiteBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.shop.bean.CorridorBean;
import com.jalvavik.shop.utils.JumpActivityUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class AddCorridorActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values for the Extra.TYPE intent extra; any value other than TYPE_EDIT is handled as an add.
	 */
	public class Type {
		// 新增
		public static final int TYPE_ADD = 0;
		// 修改
		public static final int TYPE_EDIT = 1;
	}

	public class Extra {
		public static final String TYPE = "type";
		public static final String DATA = "data";
	}

	private TextView tv_back,tv_main_title,tv_main_right;
	private EditText etName;
	private TextView etAddress, tvCity;
	private Button btnDo;

	/**
	 * Read once in initData and used by the submit button to choose between modify() and submit().
	 */
	private int type;
	private CorridorBean.DataBean modifyDataBean;
	/**
	 * Coordinates are kept as strings and stay empty until an edited bean or a map pick supplies
	 * them, so an add with no map pick sends empty lat and lng.
	 */
	private String lng = "";
	private String lat = "";

	/**
	 * Stay null until set from the edited bean or a map pick, and are sent as they are to the
	 * server calls.
	 */
	private String province;
	private String city;
	private String country;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_corridor);
		// Registration must happen before the map picker can be opened, or its result event would
		// be missed; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		SystemBarTintManager.setTranslucentStatus(this);
		initView();
		initData();
	}

	@Override
	public void initView() {
		tv_back = (TextView)findViewById(R.id.tv_back);
		tv_main_title = (TextView)findViewById(R.id.tv_main_title);
		tv_main_right = (TextView)findViewById(R.id.tv_main_right);

		tv_back.setVisibility(View.VISIBLE);
		tv_main_right.setVisibility(View.GONE);

		tv_back.setOnClickListener(this);

		etName = (EditText) findViewById(R.id.et_name);
		etAddress = (TextView) findViewById(R.id.et_address);
		btnDo = (Button) findViewById(R.id.btn_do);
		tvCity = (TextView) findViewById(R.id.et_city);

		btnDo.setOnClickListener(this);
		etAddress.setOnClickListener(this);
		tvCity.setOnClickListener(this);
	}

	@Override
	public void initData() {
		type = getIntent().getIntExtra(Extra.TYPE, Type.TYPE_ADD);
		if (type == Type.TYPE_EDIT) {
			tv_main_title.setText(getResources().getString(R.string.Edit_Corridor));
		} else {
			tv_main_title.setText(getResources().getString(R.string.Add_Corridor));
		}



		try {
			// In add mode there is normally no DATA extra, so the first getter call throws on a
			// null bean and the catch below leaves every field at its default.
			modifyDataBean = (CorridorBean.DataBean) getIntent().getSerializableExtra(Extra.DATA);
			if (ValidateUtil.isNotNull(modifyDataBean.getAddress())) {
				etAddress.setText(modifyDataBean.getAddress());
			}
			if (ValidateUtil.isNotNull(modifyDataBean.getName())) {
				etName.setText(modifyDataBean.getName());
			}

			if (modifyDataBean.getLat() != null) {
				lat = "" +  modifyDataBean.getLat();
			}
			if (modifyDataBean.getLng() != null) {
				lng = "" + modifyDataBean.getLng();
			}


			// Joins the non-empty region parts with a trailing space each, e.g. province "A", no
			// city, county "C" gives "A C ".
			String cityaddress = "";
			if(ValidateUtil.isNotNull(modifyDataBean.getProvince())) {
				province = modifyDataBean.getProvince();
				cityaddress = cityaddress + modifyDataBean.getProvince() + " ";
			}
			if(ValidateUtil.isNotNull(modifyDataBean.getCity())) {
				city = modifyDataBean.getCity();
				cityaddress = cityaddress + modifyDataBean.getCity() + " ";
			}
			if(ValidateUtil.isNotNull(modifyDataBean.getCounty())) {
				country = modifyDataBean.getCounty();
				cityaddress = cityaddress + modifyDataBean.getCounty() + " ";
			}
			tvCity.setText(cityaddress);
		} catch (Exception e) {

		}
	}

	/**
	 * EventBus delivers events to this method on the main thread because of its name, so views can
	 * be updated directly.
	 */
	public void onEventMainThread (CommonEvent commonEvent) {
		switch (commonEvent.getKey()) {
			// 地图选点返回
			case 50:
				// Only a SiteBean payload is used; key 50 with any other object is ignored.
				if(commonEvent.getObj() != null && commonEvent.getObj() instanceof SiteBean) {

					SiteBean siteBean = (SiteBean)commonEvent.getObj();

					etAddress.setText(siteBean.getName());
					if (siteBean.getLat() != null) {
						lat = "" + siteBean.getLat();
					}
					if (siteBean.getLng() != null) {
						lng = "" + siteBean.getLng();
					}

					String cityaddress = "";
					if(ValidateUtil.isNotNull(siteBean.getProvince())) {
						// Province and city names pass through both sysCommon converters before
						// being stored and shown; the county is stored unchanged.
						province = sysCommon.convertSHI(sysCommon.convertSHENG(siteBean.getProvince()));
						cityaddress = cityaddress + province + " ";
					}
					if(ValidateUtil.isNotNull(siteBean.getCity())) {
						city = sysCommon.convertSHI(sysCommon.convertSHENG(siteBean.getCity()));
						cityaddress = cityaddress + city + " ";
					}
					if(ValidateUtil.isNotNull(siteBean.getCounty())) {
						country = siteBean.getCounty();
						cityaddress = cityaddress + country + " ";
					}
					// Unlike initData, the city text is only replaced when the picked site has at
					// least one region part, so an earlier value stays visible otherwise.
					if(ValidateUtil.isNotNull(cityaddress)) {
						tvCity.setText(cityaddress);
					}



				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_back:
				onBackPressed();
				break;

				case R.id.et_address:
					JumpActivityUtil.gotoMapAddress(this);
					break;

				// Both the address and the city view open the same map picker, because one pick
				// sets the address, coordinates and region together.
				case R.id.et_city:
					JumpActivityUtil.gotoMapAddress(this);
					break;

			case R.id.btn_do:
				if (type == Type.TYPE_EDIT) {
					modify();
				} else {
					submit();
				}
				break;
			default:
				break;
		}
	}

	// 修改廊道
	private void modify(){
		// Without an id there is nothing to update, so the request is skipped without any message.
		if (modifyDataBean == null || modifyDataBean.getId() == null) {
			return;
		}

		String name = etName.getText().toString().trim();
		String address = etAddress.getText().toString().trim();

		if (ValidateUtil.isNull(name)) {
			ToastUtils.showShort(R.string.Please_enter_the_building_number);
			return;
		}
		if (ValidateUtil.isNull(address)) {
			ToastUtils.showShort(R.string.Please_enter_the_building_address);
			return;
		}

		// Sends the shared location fields as they currently stand, whether from the edited bean
		// or from a later map pick.
		ApiManagementActions.modifyCorridor(""+modifyDataBean.getId(), name, address, lat, lng, province, city, country, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					CommonRequestResultBean result = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

					if (result == null) {
						return;
					}

					// Subtracting 1 from the unboxed status is the same as checking that it equals
					// 1; any other status leaves the screen open with no message.
					if (result.getStatus() != null && result.getStatus() - 1 == 0)  { // 成功时候
						ToastUtils.showShort(R.string.Successfully_modified);
						finish();
					}

				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	// 添加廊道
	private void submit() {
		String name = etName.getText().toString().trim();
		String address = etAddress.getText().toString().trim();

		if (ValidateUtil.isNull(name)) {
			ToastUtils.showShort(R.string.Please_enter_the_building_number);
			return;
		}

		if (ValidateUtil.isNull(address)) {
			ToastUtils.showShort(R.string.Please_enter_the_building_address);
			return;
		}

		// A new corridor is tied to the shop id kept in shared preferences, whereas an edit is
		// keyed by the bean's own id.
		String shopId = SharePreferenceMethodUtils.getShareShopID();
		ApiManagementActions.addCorridor(shopId, name, address, lat, lng, province, city, country, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					CommonRequestResultBean result = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

					if (result == null) {
						return;
					}

					if (result.getStatus() != null && result.getStatus() - 1 == 0)  { // 成功时候
						ToastUtils.showShort(R.string.added_successfully);
						finish();
					}

				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate so the destroyed activity no longer receives
		// map-pick events.
		EventBus.getDefault().unregister(this);
	}
}
