/*
 * Lets the user pick an address, either from points of interest near the map centre or from
 * typed-in search suggestions, and hands the choice back through an EventBus CommonEvent before
 * closing. onCreate wires views and listeners, then starts a one-shot location request whose
 * callback fills lat, lng and city and only then builds the map, so the map, its camera listener
 * and the once-a-second polling runnable exist only after location answers. Camera moves,
 * radio-button changes, polling and load-more all call doSearchQuery, which feeds showLocationInfo
 * to replace or extend myPoiItems. Typed searches use input tips plus a reverse geocode to fill
 * city, province and county.
 */
package com.jalvavik.bdsh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.LocationAdapter;
import com.jalvavik.bdsh.adapter.SelectAddressPopAdapter;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.SiteBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.PullToRefreshListView;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerActivity extends BaseActivity implements AMap.OnCameraChangeListener {

	/**
	 * Values for the "selectType" intent extra; initData falls back to ADDRESS_SELECT when the
	 * extra is absent or empty.
	 */
	public static final String ADDRESS_ADD = "address_add";
	public static final String ADDRESS_SELECT = "address_select";

	private MapView mapView;
	private AMap aMap;
	private TextView tv_back,tv_search;
	private RadioGroup rg_location;
	private PullToRefreshListView myListView;
	private LocationAdapter locationAdapter;
	private RelativeLayout mContainerLayout;
	private EditText et_search;
	private LinearLayout ll_content;
	private ListView lv_city;
	private LinearLayout.LayoutParams mParams;
	private AMapLocation myamapLocation;
    private PoiResult poiResult; // poi返回的结果
	private int currentPage = 0;// 当前页面，从0开始计数
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	/**
	 * Pipe-separated POI type names passed as the category filter of every POI query in
	 * doSearchQuery.
	 */
	private String ipoStr = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅" +
			"|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
	private List<PoiItem> poiItems;// poi数据
	private Bundle savedInstanceState2;
	private LatLng target;
	/**
	 * Centre of the nearby search; stays 0,0 until the location callback or a camera move writes
	 * it, so a failed first fix centres the map at 0,0.
	 */
	private double lat = 0;
	private double lng = 0;
	/**
	 * City used as the POI search area and, with a suffix added by tipsQuery, as the input-tip
	 * city limit; replaced by the located city on a successful fix.
	 */
	private String city = "北京";
	private SharePreferenceUtils sharePreferenceUtils;
	private List<PoiItem> myPoiItems;
	/**
	 * Built lazily by initInputTipsListener the first time text is typed or search is tapped; null
	 * means the tip adapter and its click handler are not set up yet.
	 */
	private Inputtips.InputtipsListener inputTipsListener = null;
	private String selectType = "";
	/**
	 * Backing list of the suggestion adapter; it is cleared and refilled in place on each
	 * successful tip response, so the adapter keeps the same reference.
	 */
	private List<SiteBean> siteBeanList = new ArrayList<>();
	private SelectAddressPopAdapter selectAddressPopAdapter = null;
	private AMapLocationClient mLocationClient = null;
	private AMapLocation myAMapLocation;
	/**
	 * Callback the map hands over through LocationSource.activate; the polling runnable pushes the
	 * application's location into it to draw the location marker, and it is null while the source
	 * is deactivated.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	// 声明mLocationOption对象
	private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept because the map is created later, inside the asynchronous location callback, which
		// still needs this bundle for MapView.onCreate.
		savedInstanceState2=savedInstanceState;
		setContentView(R.layout.activity_map_marker);
		SystemBarTintManager.setTranslucentStatus(this);
		initActivity(false);
		initView();
		initData();
		initListener();// 设置各种监听
		// Must run last: the location callback calls setMap, which needs mContainerLayout from
		// initView, and the searches the map then triggers rely on the listeners set just before.
		initLocation();
	}

	/**
	 * Creates the MapView in code so the first camera position can use lat/lng known only after
	 * the location callback; zoom 10, no tilt or bearing.
	 */
	private void setMap(Bundle savedInstanceState){
		AMapOptions aOptions=new AMapOptions();
		LatLng latLng = new LatLng(lat, lng);
		aOptions.camera(new CameraPosition(latLng,10,0,0));

		mapView = new MapView(this,aOptions);
		mapView.onCreate(savedInstanceState);
		mParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mContainerLayout.addView(mapView, mParams);
		// Guard keeps setUpMap and its polling runnable from being started a second time on this
		// activity's map.
		if (aMap == null) {

			aMap = mapView.getMap();
			setUpMap();
			aMap.setOnCameraChangeListener(this);
		}

	}
	/**
	 * 初始化View控件
	 */
	@Override
	public void initView() {
		myListView = (PullToRefreshListView) findViewById(R.id.list);
		rg_location = (RadioGroup) findViewById(R.id.rg_location);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_search= (TextView) findViewById(R.id.tv_search);
		et_search= (EditText) findViewById(R.id.et_search);
		lv_city= (ListView) findViewById(R.id.lv_city);
		ll_content= (LinearLayout) findViewById(R.id.ll_content);
		// Pull-to-refresh is off and only load-more at the bottom is used; see onLoadMore for
		// paging.
		myListView.setPullRefreshEnable(false);
		myListView.setPullLoadEnable(true);
		mContainerLayout = (RelativeLayout) findViewById(R.id.activity_location);
	}

	/**
	 * Requests a single high-accuracy fix with address data so getCity is filled; the result only
	 * seeds lat, lng and city before the map is built.
	 */
	private void initLocation() {
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		AMapLocationListener mLocationListener = new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				if (amapLocation != null) {
					// Error code 0 is treated as success; on any other code the earlier values
					// stay and the map still opens.
					if (amapLocation.getErrorCode() == 0) {
						lat=amapLocation.getLatitude();
						lng=amapLocation.getLongitude();
						city=amapLocation.getCity();
					} else {
						Log.e("AmapError", "location Error, ErrCode:"
								+ amapLocation.getErrorCode() + ", errInfo:"
								+ amapLocation.getErrorInfo());
					}
					// Stopped inside the null check, but setMap below runs even when the callback
					// gets null, so the map is built whenever the callback fires.
					mLocationClient.stopLocation();
				}
				setMap(savedInstanceState2);
			}
		};
		mLocationClient.setLocationListener(mLocationListener);
		//设置定位模式为Hight_Accuracy高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置为true，表示只定位一次
		mLocationOption.setOnceLocation(true);
		mLocationOption.setNeedAddress(true);
		//设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}
	/**
	 * 初始化部分数据
	 */
	@Override
	public void initData() {

		sharePreferenceUtils=new SharePreferenceUtils(this);
		// getStringExtra gives null when the extra is missing, which the isEmpty check below turns
		// into ADDRESS_SELECT; the catch covers an exception from reading the intent.
		try{
			selectType=getIntent().getStringExtra("selectType");
		}catch (Exception e){
			selectType=ADDRESS_SELECT;
		}

		if(TextUtils.isEmpty(selectType)){
			selectType=ADDRESS_SELECT;
		}

	}

	/**
	 * 搜索框监听
	 */
	private void initSearchListener(){
		if(et_search!=null){
			et_search.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
					// Reads the whole field rather than the changed range: empty shows the normal
					// content and hides suggestions, anything else swaps them. Text of only spaces
					// hides the content but sends no query, because the trimmed text is empty.
					if(TextUtils.isEmpty(et_search.getText().toString())){
						ll_content.setVisibility(View.VISIBLE);
						lv_city.setVisibility(View.GONE);
					}else {
						ll_content.setVisibility(View.GONE);
						lv_city.setVisibility(View.VISIBLE);
						if(inputTipsListener==null)initInputTipsListener();
						String newText = charSequence.toString().trim();
						if(!StringUtils.isEmpty(newText)){
							tipsQuery(city, newText);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

	}
	/**
	 * 输入提示listener定义
	 */
	private void initInputTipsListener() {
		// Adapter and click handler are set up only once, even though this method can run again
		// when inputTipsListener is rebuilt.
		if(selectAddressPopAdapter==null){
			selectAddressPopAdapter=new SelectAddressPopAdapter(MapMarkerActivity.this,siteBeanList);
			lv_city.setAdapter(selectAddressPopAdapter);
			lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					if(siteBeanList.get(position)==null){
					}

					final SiteBean bean=siteBeanList.get(position);
					// Tips without a point leave lat/lng unset, so clicking one does nothing;
					// others are reverse geocoded before the choice is returned.
					if(bean!=null&&bean.getLat()!=null&&bean.getLng()!=null){
						GeocodeSearch geocoderSearch = new GeocodeSearch(MapMarkerActivity.this);
						GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
							@Override
							public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
								// 1000 is the success code checked throughout this class; on
								// failure or an empty address nothing is saved and the screen
								// stays open.
								if (rCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
									return;
								}
								String c=regeocodeResult.getRegeocodeAddress().getCity();
								if(!TextUtils.isEmpty(c)){
									// True only when the suffix is the last character: for a
									// three-character name ending in it, lastIndexOf gives 2 and
									// length-1 is 2, so the difference is 0 and one character is
									// cut; without the suffix lastIndexOf is -1 and nothing
									// changes.
									if(c.lastIndexOf("市")-(c.length()-1)==0){
										c=c.substring(0, c.length() -1);
									}
								}else {
									// When the geocoder gives no city, the province with its
									// trailing province suffix removed stands in as the city.
									c=regeocodeResult.getRegeocodeAddress().getProvince();
									if(!TextUtils.isEmpty(c)){
										if(c.lastIndexOf("省")-(c.length()-1)==0){
											c=c.substring(0, c.length() -1);
										}
									}
								}
								bean.setCity(c);
								try{
									String p=regeocodeResult.getRegeocodeAddress().getProvince();
									if(!TextUtils.isEmpty(p)){
										if(p.lastIndexOf("省")-(p.length()-1)==0){
											p=p.substring(0, p.length() -1);
										}
									}
									bean.setProvince(p);
									bean.setCounty(regeocodeResult.getRegeocodeAddress().getDistrict());
								}catch (Exception e){

								}
								// Unlike the nearby-list path, this one also stores the choice
								// through the preference helper before posting the event and
								// closing.
								setUserSelectedAddress(bean.getLat() + "", bean.getLng() + "", c, bean.getName());
								CommonEvent commonEvent = new CommonEvent(50, bean.getLat() + "", bean.getLng() + "");
								commonEvent.setObj(bean);
								EventBus.getDefault().post(commonEvent);
								onBackPressed();
							}

							@Override
							public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

							}
						};
						geocoderSearch.setOnGeocodeSearchListener(geocodeListener);
						LatLonPoint lp=new LatLonPoint(bean.getLat(), bean.getLng());
						// Reverse geocode within a 500 m radius, using AMap coordinates like the
						// points the tips returned.
						RegeocodeQuery query=new RegeocodeQuery(lp, 500, GeocodeSearch.AMAP);
						geocoderSearch.getFromLocationAsyn(query);
					}
				}
			});
		}

		inputTipsListener = new  Inputtips.InputtipsListener() {

			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Only a success code replaces the suggestions; on failure the previous list stays
				// visible.
				if (rCode == 1000) {
					if (siteBeanList != null && siteBeanList.size() > 0) {
						siteBeanList.clear();
					}
					if (tipList != null && tipList.size() > 0) {
						for (int i = 0; i < tipList.size(); i++) {
							SiteBean bean = new SiteBean();
							bean.setName(tipList.get(i).getName());
							// The tip's district text goes into city here; the click handler
							// overwrites it with the reverse-geocoded city.
							bean.setCity(tipList.get(i).getDistrict());
							if (tipList.get(i).getPoint() != null) {
								bean.setLat(tipList.get(i).getPoint().getLatitude());
								bean.setLng(tipList.get(i).getPoint().getLongitude());
							}
							bean.setAdress(tipList.get(i).getAddress());
							siteBeanList.add(bean);
						}
						selectAddressPopAdapter.notifyDataSetChanged();
					} else {
						selectAddressPopAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	}
	/**
	 * 按城市查询输入提示
	 * @param newText
	 */
	private void tipsQuery(String city, String newText) {
		// Adds the city suffix unless present, e.g. "北京" becomes "北京市", while a located city
		// already ending in it passes unchanged; setCityLimit keeps tips inside that city.
		InputtipsQuery inputquery = new InputtipsQuery(newText, city != null && city.endsWith("市") ? city : city+"市");
		inputquery.setCityLimit(true);
		Inputtips inputTips = new Inputtips(MapMarkerActivity.this, inputquery);
		inputTips.setInputtipsListener(inputTipsListener);
		inputTips.requestInputtipsAsyn();
	}

	/**
	 * 初始化监听
	 */
	public void initListener() {

		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search button reuses the tip query with the trimmed field text, so it shows
				// suggestions rather than running a POI search.
				if(inputTipsListener==null)initInputTipsListener();
				String newText = et_search.getText().toString().trim();
				if(!StringUtils.isEmpty(newText)){
					tipsQuery(city, newText);
				}

			}
		});

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The bean is posted even if filling it fails, because the catch swallows any
				// exception, such as an index out of range, and leaves the bean partly filled.
				SiteBean bean=new SiteBean();
				try{
					// The clicked list position is shifted down by one to index myPoiItems, so
					// position 1 maps to the first POI.
					String c=myPoiItems.get(position-1).getCityName();
					if(!TextUtils.isEmpty(c)){
						if(c.lastIndexOf("市")-(c.length()-1)==0){
							c=c.substring(0, c.length() -1);
						}
					}else {
						c=myPoiItems.get(position-1).getProvinceName();
						if(!TextUtils.isEmpty(c)){
							if(c.lastIndexOf("省")-(c.length()-1)==0){
								c=c.substring(0, c.length() -1);
							}
						}
					}

					bean.setLng(myPoiItems.get(position-1).getLatLonPoint().getLongitude());
					bean.setLat(myPoiItems.get(position-1).getLatLonPoint().getLatitude());
					bean.setAdress(myPoiItems.get(position-1).getTitle());
					bean.setCity(c);
					bean.setSnippet(myPoiItems.get(position-1).getSnippet());
					bean.setName(myPoiItems.get(position-1).getTitle());
					String p=myPoiItems.get(position-1).getProvinceName();
					if(!TextUtils.isEmpty(p)){
						if(p.lastIndexOf("省")-(p.length()-1)==0){
							p=p.substring(0, p.length() -1);
						}
					}
					bean.setProvince(p);
					bean.setCounty(myPoiItems.get(position-1).getAdName());
				}catch (Exception e){

				}

				// Same event code and payload shape as the suggestion path, so subscribers handle
				// both sources alike.
				CommonEvent commonEvent = new CommonEvent(50, bean.getLat() + "", bean.getLng() + "");
				commonEvent.setObj(bean);
				EventBus.getDefault().post(commonEvent);

				onBackPressed();
			}
		});



		myListView.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Only ends the refresh state; pull-to-refresh is disabled in initView.
				myListView.onLoad();

			}

			@Override
			public void onLoadMore() {
				// Advances the shared page counter before querying with the checked button's
				// keyword; with a page size of 20, going from page 0 to 1 asks for POIs 21 to 40.
				// Type 2 makes showLocationInfo append instead of replace.
				currentPage++;
				if (rg_location.getCheckedRadioButtonId() == R.id.rb_all) {
					doSearchQuery("", currentPage, 2);
				} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xzl) {
					doSearchQuery("写字楼", currentPage, 2);
				} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xq) {
					doSearchQuery("小区", currentPage, 2);
				} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_school) {
					doSearchQuery("学校", currentPage, 2);
				}
			}
		});

		rg_location
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

						// Switching category resets paging to page 0 and runs a replacing search
						// (type 1) for that button's keyword; the empty keyword belongs to the
						// all-categories button.
						if (checkedId == R.id.rb_all) {
							currentPage = 0;
							doSearchQuery("", currentPage, 1);

						} else if (checkedId == R.id.rb_xzl) {
							currentPage = 0;
							doSearchQuery("写字楼", currentPage, 1);

						} else if (checkedId == R.id.rb_xq) {
							currentPage = 0;
							doSearchQuery("小区", currentPage, 1);

						} else if (checkedId == R.id.rb_school) {
							currentPage = 0;
							doSearchQuery("学校", currentPage, 1);
						}

					}
				});

		initSearchListener();
	}
	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_pressed));
		// Fully transparent stroke and fill hide the accuracy circle so only the icon shows.
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.strokeWidth(0.2f);
		aMap.setMyLocationStyle(myLocationStyle);

		// This source never starts locating itself; it only keeps the listener so the polling
		// runnable can feed it positions.
		aMap.setLocationSource(new LocationSource() {
			@Override
			public void deactivate() {
				mListener = null;
			}

			@Override
			public void activate(OnLocationChangedListener onLocationChangedListener) {
				mListener=onLocationChangedListener;
			}
		});



		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// 每秒检查一次全局定位，位置变化时重新搜索
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Every 1000 ms this runnable compares the application's shared location with the
				// last one seen: the first run always searches, later runs search again from page
				// 0 only when latitude or longitude changed. It reposts itself and stops only when
				// onDestroy clears the handler.
				if(myAMapLocation==null){
					currentPage = 0;
					myAMapLocation=((MyApplication) getApplication()).myAMapLocation;
					if (rg_location.getCheckedRadioButtonId() == R.id.rb_all) {
						doSearchQuery("", currentPage, 1);
					} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xzl) {
						doSearchQuery("写字楼", currentPage, 1);
					} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xq) {
						doSearchQuery("小区", currentPage, 1);
					} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_school) {
						doSearchQuery("学校", currentPage, 1);
					}
				}else{
					if(myAMapLocation.getLatitude()!=((MyApplication) getApplication()).myAMapLocation.getLatitude()||
							myAMapLocation.getLongitude()!=((MyApplication) getApplication()).myAMapLocation.getLongitude()) {
						myAMapLocation=((MyApplication) getApplication()).myAMapLocation;
						currentPage = 0;
						if (rg_location.getCheckedRadioButtonId() == R.id.rb_all) {
							doSearchQuery("", currentPage, 1);
						} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xzl) {
							doSearchQuery("写字楼", currentPage, 1);
						} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xq) {
							doSearchQuery("小区", currentPage, 1);
						} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_school) {
							doSearchQuery("学校", currentPage, 1);
						}
					}

				}


				if (mListener != null) {
					mListener.onLocationChanged(((MyApplication) getApplication()).myAMapLocation);// 显示系统箭头
				}
				myHandler.postDelayed(this, 1000);
			}
		}, 1000);
	}
	/**
	 * Bound to the looper of the thread that builds the activity; list loading state is ended
	 * through the 10051 message that showLocationInfo sends after new rows arrive.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 10051:
					myListView.onLoad();
					break;

				default:
					break;
			}
		}
	};
	/**
	 * Stores the chosen city, coordinates and place name through the preference helper;
	 * coordinates arrive as strings.
	 */
	private void setUserSelectedAddress(String lat, String lng, String city, String address){
		SharePreferenceMethodUtils.putUserSelectCity(city);
		SharePreferenceMethodUtils.putUserSelectedLat(lat);
		SharePreferenceMethodUtils.putUserSelectedLng(lng);
		SharePreferenceMethodUtils.putUserSelectedAddress(address);

	}
	/**
	 * 开始进行poi搜索
	 *
	 * @param type        1为定位后搜索，2为上拉加载更多
	 */
	private void doSearchQuery(String keyword, int currentPage, int type) {

		// The query field is overwritten on every call, so the result check below drops responses
		// from older searches that a newer one has replaced.
		query = new PoiSearch.Query(keyword, ipoStr, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查询页码
		if (new LatLonPoint(lat, lng) != null) {
			poiSearch = new PoiSearch(MapMarkerActivity.this, query);
			poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

				@Override
				public void onPoiSearched(PoiResult result, int rcode) {
					// For load-more, a failed or empty page still ends the loading footer so the
					// list is not left loading; type 1 needs no such reset.
					if (type == 2 && (rcode != 1000 || result == null || result.getPois() == null || result.getPois().size() == 0)) {
						myListView.onLoad();
					}
					if (rcode == 1000) {
						if (result != null && result.getQuery() != null) {// 搜索poi的结果
							// Compares against the field, not this call's own request, which is
							// what discards stale responses.
							if (result.getQuery().equals(query)) {// 是否是同一条

								poiResult = result;
								poiItems = poiResult.getPois();// 取得当前页的poiitem数据
								List<SuggestionCity> suggestionCities = poiResult
										.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

								if (poiItems != null && poiItems.size() > 0) {
									showLocationInfo(type, poiItems);
								} else if (suggestionCities != null
										&& suggestionCities.size() > 0) {

								}
							}
						} else {
							ToastUtil.showToast(mContext, "附近无数据");
						}
					}
				}

				@Override
				public void onPoiItemSearched(PoiItem poiItem, int rCode) {

				}

			});
			// Results are limited to a 5000 m circle around the current lat/lng.
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng),
					5000, true));
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	/**
	 * 更新下方附件位置信息
	 *
	 * @param type 1为定位后搜索，2为上拉加载更多
	 */
	private void showLocationInfo(int type, List<PoiItem> poiItems) {
		// A replacing search, or a load-more with no list yet, copies the page into a new list and
		// adapter; otherwise the page is appended and the existing adapter notified. Example: page
		// 0 with 20 items, then page 1 with 20, gives 40 rows.
		if (type == 1 || myPoiItems == null) {
			myPoiItems = new ArrayList<PoiItem>();
			for (PoiItem poiItem : poiItems) {
				myPoiItems.add(poiItem);
			}
			locationAdapter = new LocationAdapter(mContext,
					myPoiItems);
			myListView.setAdapter(locationAdapter);
			if (type == 2) {
				myHandler.obtainMessage(10051).sendToTarget();
			}

		} else {
			for (PoiItem poiItem : poiItems) {
				myPoiItems.add(poiItem);
			}
			locationAdapter.notifyDataSetChanged();
			myHandler.obtainMessage(10051).sendToTarget();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the self-reposting polling runnable along with any pending 10051 message, so
		// neither runs after destruction.
		myHandler.removeCallbacksAndMessages(null);
		if (null != mapView)
			mapView.onDestroy();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Each camera change moves the search centre and starts a fresh replacing search from page
		// 0 with the empty keyword, whichever category button is checked.
		target=cameraPosition.target;
		lat=target.latitude;
		lng=target.longitude;
		currentPage = 0;
		doSearchQuery("", currentPage, 1);
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {

	}
}
