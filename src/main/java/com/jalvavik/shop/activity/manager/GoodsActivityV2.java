/*
 * Shows a shop's goods sorted by category: a list of top-level categories on one side, an optional
 * strip of second-level tabs, and a scrolling list of goods. onCreate builds the views, then asks
 * the server for categories; that response picks a category and either fills the tab strip or
 * loads that category's goods. The fields categoryId, baseCategoryId, categoryName and
 * secondCategoryName hold the current selection; every goods request and every jump to the edit
 * screen reads them. Row actions call the server and, on success, either patch the cached goods
 * list in place or fetch it again. EventBus events 6 and 69 start a reload.
 */
package com.jalvavik.shop.activity.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.GoodsCategoryAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.GoodsCategoryScrollView;
import com.jalvavik.shop.adapter.goods.CategoryGoodsAdapterV2;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */
public class GoodsActivityV2 extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/*----------------------------Variate----------------------------*/
	private TextView tv_back;
	private TextView tv_main_title;// 商品管理
	private TextView tv_main_right;// 发布商品

	private ListView listview;//类目
	private RecyclerView recyclerView;//商品
	private LinearLayoutManager mManager;
	private GoodsCategoryScrollView goodsCategoryView;
	private GoodsCategoryAdapter goodsCategoryAdapter;//类目适配器
	/**
	 * Read from preferences in initData and sent with both the category request and the goods
	 * request.
	 */
	private String shopId = "";// 店铺Id
	/**
	 * Only the exact value "1" turns on the second-level tab strip; any other value loads goods
	 * straight from the top-level category.
	 */
	private String hasSecondaryClass = "";// 有无子类
	/**
	 * The id sent with the goods request; it holds either a top-level id or the id of the chosen
	 * second-level tab.
	 */
	private String categoryId = "";// 店铺分类Id
	/**
	 * Always a top-level id; isHaveSecondCategory looks for a parent row with this id.
	 */
	private String baseCategoryId = "";//记录最初的categoryId
	private String categoryName = "";// 分类名称
	private String secondCategoryName ="";//二级类目
	private SharePreferenceUtils sharePreferenceUtils;
	/**
	 * Replaced as a whole by each successful category response; its rows' sub-lists may also gain
	 * a leading All tab from setHClassData.
	 */
	private List<ChooseReleaseBean.DataBean> dataBean = new ArrayList<ChooseReleaseBean.DataBean>();
	
	/**
	 * The same list instance is handed to the adapter each time, so getGoodsList clears and
	 * refills it instead of replacing it.
	 */
	private List<GoodsListBean.DataBean> goodsListBean = new ArrayList<>();
	private CategoryGoodsAdapterV2 categoryGoodsAdapter;//商品适配器

	/**
	 * Index of the last tapped top-level row; getGoodsCategoryList uses it to restore the
	 * selection when it is given a non-empty id.
	 */
	private int currentTem = 0;// item 标识

	/**
	 * Taken from the intent, defaulting to TYPE_SHOP (0); it is sent with both list requests and
	 * with every jump to the add or edit screen.
	 */
	private int orderType = 0;// 订单类型

	/*----------------------------Main----------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_v2);
		SystemBarTintManager.setTranslucentStatus(this);
		// Paired with the unregister in onDestroy; events arrive in onEventMainThread.
		EventBus.getDefault().register(this);

		initView();
		initData();
		setOnclick();

		// An empty id makes the first category the selection, and no adapter highlight is
		// restored.
		getGoodsCategoryList("");
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any finger-up anywhere on the screen hides the row menu the adapter opened last, before
		// the touch is passed on as usual, so a tap outside the menu closes it.
		if (MotionEvent.ACTION_UP == ev.getAction() && null != categoryGoodsAdapter &&
				null != categoryGoodsAdapter.getOldMenu()) {
			categoryGoodsAdapter.getOldMenu().setVisibility(View.GONE);
		}
		return super.dispatchTouchEvent(ev);
	}
	/*----------------------------Init----------------------------*/
	@Override
	public void initView() {

		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		goodsCategoryView = (GoodsCategoryScrollView) findViewById(R.id.goodsCategoryView);

		listview = (ListView) findViewById(R.id.listview);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		tv_back.setVisibility(View.VISIBLE);
		tv_main_title.setText(getResources().getString(R.string.Management));
		tv_main_right.setText(getResources().getString(R.string.Release_Goods));

		tv_back.setOnClickListener(this);
		listview.setOnItemClickListener(this);

		// Read here because getGoodsCategoryList runs later in onCreate and sends this value.
		orderType = getIntent().getIntExtra(EXTRA_CODE.I_ORDER_TYPE,
				EXTRA_CODE_VALUE.TYPE_SHOP);
	}

	@Override
	public void initData() {
		mManager = new LinearLayoutManager(mContext);
		sharePreferenceUtils = new SharePreferenceUtils(this);
		shopId = SharePreferenceMethodUtils.getShareShopID();
		hasSecondaryClass = SharePreferenceMethodUtils.getHasSecondaryClass();
		categoryGoodsAdapter = new CategoryGoodsAdapterV2(this,new CategoryGoodsAdapterV2.CategoryGoodsListener() {
			@Override
			public void onSelected(int position, GoodsListBean.DataBean data) {

			}

			@Override
			public void delete(int position, GoodsListBean.DataBean data) {
				String shopHasGoodsEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
				// Deletion goes ahead unless the stored edit flag is present and equals "0"; a
				// missing flag allows it.
				if (!ValidateUtil.isNotNull(shopHasGoodsEdit) || !"0".equalsIgnoreCase(shopHasGoodsEdit)) {
					deleteGoods(data.getId());
				}
			}

			@Override
			public void edit(int position,GoodsListBean.DataBean data) {
				String shopHasGoodsEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
				if (!ValidateUtil.isNotNull(shopHasGoodsEdit) || !"0".equalsIgnoreCase(shopHasGoodsEdit)) {
					// With secondary classes on and no tab name chosen, the tab name is looked up
					// from the goods' own category id under the current top-level category before
					// navigating.
					if ("1".equals(hasSecondaryClass) && ValidateUtil.isNull(secondCategoryName)) {
						isHaveSecondCategory(data.getCategoryId());
					}

					GoodsUtils.gotoAddEditGoods(GoodsActivityV2.this, "", "modify","" + data.getShopId(),
							"" + data.getCategoryId(), categoryName, "" + data.getId(), orderType,secondCategoryName,baseCategoryId);

					// Cleared after each navigation, so the next edit works the name out again
					// instead of reusing this one.
					secondCategoryName = "";
				}
			}
		});
		 String shopHasGoodsEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
		// A flag of "0" hides the publish button; INVISIBLE keeps its space in the title bar.
		if (ValidateUtil.isNotNull(shopHasGoodsEdit) && "0".equalsIgnoreCase(shopHasGoodsEdit)) {
			tv_main_right.setVisibility(View.INVISIBLE);
		} else {
			tv_main_right.setVisibility(View.VISIBLE);

		}

		//设置线性LayoutManager
		recyclerView.setLayoutManager(mManager);
		recyclerView.setAdapter(categoryGoodsAdapter);

		// A tap on a goods row follows the same permission check and edit navigation as the
		// adapter's edit callback.
		categoryGoodsAdapter.setOnItemClickListener(new CategoryGoodsAdapterV2.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, GoodsListBean.DataBean data, int position) {
				String shopHasGoodsEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
				if (!ValidateUtil.isNotNull(shopHasGoodsEdit) || !"0".equalsIgnoreCase(shopHasGoodsEdit)) {
					if ("1".equals(hasSecondaryClass) && ValidateUtil.isNull(secondCategoryName)) {
						isHaveSecondCategory(data.getCategoryId());
					}

					GoodsUtils.gotoAddEditGoods(GoodsActivityV2.this, "", "modify","" + data.getShopId(),
							"" + data.getCategoryId(), categoryName, "" + data.getId(), orderType,secondCategoryName,baseCategoryId);

					secondCategoryName = "";
				}
			}

			@Override
			public void onShelfClick(int isShelf,int position, Long id) {

				goodsSelling(isShelf, position, id);
			}

			@Override
			public void onFreeClick(int isFree, GoodsListBean.DataBean data, int position) {
				goodsFree(isFree,position,data.getId());
			}

			@Override
			public void onCompanyClick(int goodsType, GoodsListBean.DataBean data, int position) {
				goodsCompany(goodsType, position,data.getId());
			}
		});

	}

	/**
	 * Sends the goods id and type as strings; on status 1 it sets the type on the cached item at
	 * the tapped position and pushes the list to the adapter again, without asking the server for
	 * it.
	 */
	private void goodsCompany(int goodsType, int position, Long id) {
		ApiManagementActions.goodsCompany(id+"", goodsType+"", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson=new Gson();
				CommonRequestResultBean object = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
				// Status 1 is success; any other status shows the server's error text.
				if(1 == object.getStatus()){
					ToastUtil.showToast(mContext, getResources().getString(R.string.SignBusiness_OperaSuccess));

					goodsListBean.get(position).setCloudGoodType(goodsType);
					categoryGoodsAdapter.setData(goodsListBean);
				}else{
					ToastUtil.showToast(mContext, object.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
			}
		});
	}

	//设置商品是否免费
	private void goodsFree(int isFree,int position,Long id){
		// Same success path as goodsCompany, but it updates the free flag on the item at the given
		// position.
		ApiManagementActions.goodsFree(id+"", isFree+"", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson=new Gson();
				CommonRequestResultBean object = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
				if(1 == object.getStatus()){
					ToastUtil.showToast(mContext, getResources().getString(R.string.SignBusiness_OperaSuccess));

					goodsListBean.get(position).setIsFreeGood(isFree);
					categoryGoodsAdapter.setData(goodsListBean);
				}else{
					ToastUtil.showToast(mContext, object.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
			}
		});
	}

	//判断是否有二级类目
	private void isHaveSecondCategory(int categoryId) {
		// Finds the top-level row whose id, as text, equals baseCategoryId, then scans its
		// sub-list for an id equal to categoryId. For example, with baseCategoryId "12" and
		// categoryId 35, the sub-entry 35 under row 12 supplies the name. The outer loop stops
		// after the first matching parent even when no child matches, which leaves the name
		// unchanged.
		if (ValidateUtil.isAbsList(dataBean)) {
			for (int i = 0; i < dataBean.size(); i++) {
				if (baseCategoryId.equals(""+ dataBean.get(i).getId())) {
					List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean> goodsCategoryVOList = dataBean.get(i).getGoodsCategoryVOList();
					if (ValidateUtil.isAbsList(goodsCategoryVOList)) {
						for (int n = 0; n < goodsCategoryVOList.size(); n++) {
							ChooseReleaseBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean = goodsCategoryVOList.get(n);
							Long id = goodsCategoryVOListBean.getId();
							if (ValidateUtil.isAbsLong(id)) {
								// Subtracting unboxes the Long, so the ids are compared as
								// numbers, not as object references.
								if (id - categoryId == 0) {
									secondCategoryName = goodsCategoryVOListBean.getName();
									break;
								}
							}
						}
					}
					break;
				}
			}

		}
	}

	//处理二级类目
	private void setHClassData(ChooseReleaseBean.DataBean dataBean) {
		// A category with sub-entries gets a leading All tab carrying the parent's own id, so
		// picking it asks for goods of the whole top-level category. The tab is inserted into the
		// list that dataBean itself holds.
		List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean> list = dataBean.getGoodsCategoryVOList();
		if (list != null && list.size() > 0) {
			if (list.get(0).getId() != dataBean.getId()) {
				ChooseReleaseBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean = new ChooseReleaseBean.DataBean.GoodsCategoryVOListBean();
				goodsCategoryVOListBean.setName(getResources().getString(R.string.All));
				goodsCategoryVOListBean.setId(dataBean.getId());
				list.add(0, goodsCategoryVOListBean);
			}
			initHTab(list);
			goodsCategoryView.setVisibility(View.VISIBLE);
		} else {
			goodsCategoryView.setVisibility(View.GONE);
			// With no sub-entries, the strip is hidden and the top-level id becomes both the query
			// id and the base id.
			categoryId = dataBean.getId() + "";
			baseCategoryId = dataBean.getId()+"";
			getGoodsList();
		}
	}

	//初始化二级类目导航栏
	private void initHTab(List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean> tabData) {
		goodsCategoryView.setClassData(tabData);
		// The first tab, normally All, becomes the query and loads at once; each call replaces the
		// strip's selection listener.
		categoryId = "" + tabData.get(0).getId();
		getGoodsList();
		goodsCategoryView.setOnItemSelected(new GoodsCategoryScrollView.OnItemSelected() {
			@Override
			public void onItemSelected(ChooseReleaseBean.DataBean.GoodsCategoryVOListBean data, int position) {
				categoryId = "" + data.getId();
				getResources().getString(R.string.All);
				String name = data.getName();
				if(ValidateUtil.isNotNull(name)){
					String language = SharePreferenceMethodUtils.getSysSameLanguage();
					// Only "en" switches the tab name to getNameLang; every other language, even
					// an empty one, uses getName.
					if(!TextUtils.isEmpty(language)&&language.equals("en")){
						secondCategoryName = data.getNameLang();
					}else{
						secondCategoryName = data.getName();
					}
				}else{
					secondCategoryName ="";
				}
				getGoodsList();
			}
		});
	}

	// 监听
	private void setOnclick() {
		tv_main_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 发布商品
				GoodsUtils.gotoAddEditGoods(GoodsActivityV2.this, "", "add", null, null, "", null, orderType);
			}
		});
	}

	//上下架的操作
	private void goodsSelling(int selling,int posin,Long id){
		// A selling value of 1 shows the listed toast and any other value shows the removed toast;
		// on success the cached item's selling state is patched in place.
		ApiManagementActions.goodsSelling(id + "", selling + "",new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				com.jalvavik.bdsh.bean.CommonRequestResultBean object = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
				if (1 == object.getStatus()) {
					if (1 == selling) {
						ToastUtil.showToast(mContext, getResources().getString(R.string.Listed_successfully));
					} else {
						ToastUtil.showToast(mContext, getResources().getString(R.string.Removed_successfully));
					}
					goodsListBean.get(posin).setIsSelling(selling);
					categoryGoodsAdapter.setData(goodsListBean);
				} else {
					ToastUtil.showToast(mContext, object.getError());
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
			}
		});
	}

	//删除商品
	private void deleteGoods(Long goodId){
		// On success the goods list is fetched again for the current categoryId rather than
		// dropping the row locally; no success toast is shown.
		ApiManagementActions.getGoodsDelete(goodId+"", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Gson gson=new Gson();
				CommonRequestResultBean object = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
				if(1 == object.getStatus()){
					getGoodsList();
				}else{
					ToastUtil.showToast(mContext, object.getError());
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
			}
		}
				);
	}

	//商品类目列表
	private void getGoodsCategoryList(final String id) {
		// A non-empty id means restore: the row at currentTem is used if it is still in range,
		// otherwise row 0, and the id then overrides the query id. For example, with currentTem 3,
		// five categories and id "42", the names come from row 3 and the query uses 42.
		ApiManagementActions.getGoodsCategoryList(shopId,orderType, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				ChooseReleaseBean categoryBean = gson.fromJson(responseInfo.result,
						ChooseReleaseBean.class);
				if (1 == categoryBean.getStatus()) {
					dataBean = categoryBean.getData();
					// A new adapter is built for each response, which clears the highlight; it is
					// set again below only when an id was given.
					goodsCategoryAdapter = new GoodsCategoryAdapter(mContext, dataBean);
					listview.setAdapter(goodsCategoryAdapter);
					if (dataBean != null && dataBean.size() > 0) {
						int sel = !TextUtils.isEmpty(id) && currentTem < dataBean.size() ? currentTem : 0;
						categoryId = dataBean.get(sel).getId() + "";
						baseCategoryId= dataBean.get(sel).getId()+"";

						String language = SharePreferenceMethodUtils.getSysSameLanguage();
						// Top-level names use the language field for any language other than "cn",
						// unlike the tabs, which check for "en".
						if(!TextUtils.isEmpty(language)&&!language.equals("cn")){
							categoryName = LanguageUtils.getGsonString(dataBean.
									get(sel).getNameLang());
						}else{
							categoryName = dataBean.get(sel).getName();
						}
						secondCategoryName = "";
						if (!TextUtils.isEmpty(id)) {
							categoryId = id;
							baseCategoryId = id;
						}
						// In this branch setHClassData sets categoryId again, to the first tab's
						// id or the row's id, so the restored id above only survives in
						// baseCategoryId when tabs are shown.
						if ("1".equals(hasSecondaryClass)) {//有二级类目
							goodsCategoryView.setVisibility(View.VISIBLE);
							setHClassData(dataBean.get(sel));
						}  else{//没有二级类目
							getGoodsList();
						}
					}
					if (!TextUtils.isEmpty(id)){
						goodsCategoryAdapter.setSelectItem(currentTem);
					}
					goodsCategoryAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(mContext, categoryBean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil
						.showToast(mContext, getResources().getString(R.string.Network_connection_error));
			}
		});
	}

	// 商品列表详情
	private void getGoodsList() {
		// Reads shopId, categoryId and orderType at the moment of the call, so callers must set
		// categoryId first.
		ApiManagementActions.getGoodsList(shopId, categoryId, orderType,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						GoodsListBean goodsListResult = gson.fromJson(
								responseInfo.result, GoodsListBean.class);
						if (1 == goodsListResult.getStatus()) {
							goodsListBean.clear();
							// Null or empty data leaves the list empty, and the adapter shows no
							// goods.
							if (goodsListResult.getData()!=null && goodsListResult.getData().size() > 0) {
								goodsListBean.addAll(goodsListResult.getData());
							}
							categoryGoodsAdapter.setData(goodsListBean);
						} else {
							ToastUtil.showToast(mContext, goodsListResult.getError());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil
								.showToast(mContext,getResources().getString(R.string.Network_connection_error));
					}
				});
	}


	/**
	 * Key 6 reloads only the goods once categories are loaded, and otherwise reloads the
	 * categories. Key 69 always reloads the categories, passing categoryId so the selection at
	 * currentTem is restored.
	 */
	public void onEventMainThread( CommonEvent event) {
		switch (event.getKey()) {
			case 6:
				if (ValidateUtil.isAbsList(dataBean)) {
					getGoodsList();
				} else {
					getGoodsCategoryList(categoryId);
				}
				break;
			case 69:
				getGoodsCategoryList(categoryId);
				break;
		}
	}


	/**
	 * Intent extra key under which the caller passes the order type read in initView.
	 */
	public static class EXTRA_CODE{
		public static String I_ORDER_TYPE = "orderType";
	}
	/**
	 * Values for that extra; TYPE_SHOP is also the default when the extra is missing.
	 */
	public static class EXTRA_CODE_VALUE{
		public static int TYPE_SHOP = 0;
		public static int TYPE_GROUP =1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Requires the tapped position to be within dataBean, which matches the adapter built from
		// that same list.
		if (null != dataBean) {
			currentTem = position;
			// 一级类目点击事件
			goodsCategoryAdapter.setSelectItem(position);
			goodsCategoryAdapter.notifyDataSetChanged();
			// A top-level tap resets both ids to that row; setHClassData may then move categoryId
			// to the first tab.
			categoryId = (dataBean.get(position).getId()) + "";
			baseCategoryId=  (dataBean.get(position).getId()) + "";
			String language = SharePreferenceMethodUtils.getSysSameLanguage();
			if(!TextUtils.isEmpty(language)&&!language.equals("cn")){
				categoryName = LanguageUtils.getGsonString(dataBean.
						get(position).getNameLang());
			}else{
				categoryName = dataBean.get(position).getName();
			}
			// Cleared so a name from the previous top-level category is not carried into an edit.
			secondCategoryName = "";
			if ("1".equals(hasSecondaryClass)) {
				goodsCategoryView.setVisibility(View.VISIBLE);
				setHClassData(dataBean.get(position));
			} else {
				getGoodsList();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate, so events do not reach a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
