/*
 * Single-list variant of the picker that reads and writes only ImageData.displayImageList, with
 * one cap of 10 for both album and camera picks. The album is scanned only when
 * ImageData.selectedImageList is empty; otherwise the earlier scan result is shown at once.
 * Confirm and camera capture both rebuild displayImageList and close the screen, the latter also
 * inserting the photo at the front of the album list.
 */
package com.common.mulitiPic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能:选择图片主页
 *
 */
public class SelectPicActivity2 extends BaseActivity {
	private Button btn_back, title_setting;
	private GridView mAlbumGridView;
	/**
	 * Working selection shared with PhotoAdapter2; its items are matched against
	 * ImageData.selectedImageList by contains and remove.
	 */
	private ArrayList<ImageItem> curretnSelect;
	private PhotoAdapter2 photoAdapter;
	/**
	 * Pending capture fields, set together by toCamera and read by onActivityResult.
	 */
	private String imageName;
	private String createPhotoFile;
	private File saveFile;
	private String photoPath;
	final int OPEN_CANMER = 2222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		SystemBarTintManager.setTranslucentStatus(this);
		ViewUtils.inject(this);
		initActivity(true);
		initView();
		initInstance();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		btn_back = (Button) findViewById(R.id.title_back);
		title_setting = (Button) findViewById(R.id.title_setting);
		mAlbumGridView = (GridView) findViewById(R.id.photo_gridview);
	}

	protected void initInstance() {
	}

	/**
	 * Add-photo tile pool; confirm appends tempList.get(0) each time, reusing the first tile.
	 */
	private ArrayList<ImageItem> tempList = new ArrayList<ImageItem>();

	@Override
	public void initData() {
		if (curretnSelect == null) {
			curretnSelect = new ArrayList<ImageItem>();
		}
		if (curretnSelect != null) {
			// Copies the shared list, then drops its last entry, the add tile appended on confirm.
			// Example: four photos plus the tile give a selection of four and a label of "(4)"
			// plus the Sure string.
			curretnSelect.addAll(ImageData.displayImageList);
			curretnSelect.remove(curretnSelect.size() - 1);
		}
		if (ImageData.displayImageList.size() - 1 > 0) {
			title_setting.setText("(" + (ImageData.displayImageList
					.size() - 1) + ")" + this.getResources().getString(R.string.Sure));

		}
		if (ImageData.displayImageList.size() - 1 == 0) {
			title_setting.setText(this.getResources().getString(R.string.Sure));
		}
		mAlbumGridView.setOnItemClickListener(new MyOnItemClickListener());
		photoAdapter = new PhotoAdapter2(this, curretnSelect, mAlbumGridView);
		// A non-empty selectedImageList from an earlier scan is reused without rescanning, so the
		// adapter is attached at once; otherwise it is attached in the scan callback.
		if(ImageData.selectedImageList.size()==0){
			LogUtils.d("--------获取相册数据-------->");
			getPhotoData();
		}else {
			mAlbumGridView.setAdapter(photoAdapter);
		}
	}

	public void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		title_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds the shared list from the selection, appending an add tile while fewer
				// than 10 items are selected; ten selected items leave no tile.
				ImageData.displayImageList.clear();
				if (curretnSelect.size() < 10) {
					ImageItem addPhoto = new ImageItem();
					addPhoto.setAddPhoto(R.drawable.moments_icon_addpic);
					tempList.add(addPhoto);
					curretnSelect.add(tempList.get(0));
					ImageData.displayImageList.addAll(curretnSelect);
				} else {
					ImageData.displayImageList.addAll(curretnSelect);
				}
				onBackPressed();
			}
		});
	}

	//GridView的点击事件
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		private RelativeLayout mBackLayout;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			mBackLayout = (RelativeLayout) view
					.findViewById(R.id.rl_publish_selectphoto);
			// Position 0 is the camera cell; album items are read from selectedImageList at the
			// tapped position.
			if (position == 0) {
				if (curretnSelect.size() < 10) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& ContextCompat.checkSelfPermission(SelectPicActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有权限
						ActivityCompat.requestPermissions(SelectPicActivity2.this,
								new String[]{Manifest.permission.CAMERA},
								OPEN_CANMER);
					} else {
						toCamera();
					}
				} else {
					ToastUtil.showToast(SelectPicActivity2.this, "您已经选择了九张图片，无法拍照获取");
				}
			} else {
				// Tapping a selected item removes it and hides its overlay; otherwise it is added
				// below the cap of 10, or a toast is shown and nothing changes.
				if (curretnSelect.contains(ImageData.selectedImageList.get(position))) {
					mBackLayout.setVisibility(View.GONE);
					curretnSelect.remove(ImageData.selectedImageList
							.get(position));
					if (curretnSelect.size() > 0) {
						title_setting.setText("(" + curretnSelect.size() + ")" + getResources().getString(R.string.Sure));
					}
					if (curretnSelect.size() == 0) {
						title_setting.setText(SelectPicActivity2.this
								.getResources().getString(R.string.Sure));
					}
				} else {
					if (curretnSelect.size() < 10) {
						mBackLayout.setVisibility(View.VISIBLE);
						curretnSelect
								.add(ImageData.selectedImageList.get(position));
						title_setting.setText("(" + curretnSelect.size()
								+ ")" + SelectPicActivity2.this.getResources().getString(R.string.Sure));
					} else {
						ToastUtil.showToast(mContext, "您最多可同时选择九张图片");
					}
				}
			}
		}
	}

	//异步加载数据
	private void getPhotoData() {
		AlbumScanner albumScanner = new AlbumScanner(SelectPicActivity2.this);
		albumScanner
				.setCallback(new AlbumScanner.ImageCallback() {
					@Override
					public void onComplete(List<ImageItem> imgLists) {
						// Replaces rather than appends the scan result, then attaches the adapter.
						if (ImageData.selectedImageList != null && ImageData.selectedImageList.size() > 0) {
							ImageData.selectedImageList.clear();
						}
						ImageData.selectedImageList.addAll(imgLists);
						mAlbumGridView.setAdapter(photoAdapter);
					}
				})
				.execute();
	}

	/**
	 * Month-to-millisecond timestamp used as the photo file name, e.g. "0305140709123" for 5 March
	 * at 14:07:09.123.
	 */
	private String getNowTime() {
		Date date=new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
		return dateFormat.format(date);
	}

	/**
	 * Points the camera app at saveFile through EXTRA_OUTPUT; request code 1 marks the result for
	 * onActivityResult.
	 */
	public void toCamera() {
		imageName = getNowTime() + ".jpg";
		createPhotoFile = MediaUtil.createPhotoFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		saveFile = new File(createPhotoFile, imageName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
		photoPath = createPhotoFile + "/" + imageName;
		startActivityForResult(intent, 1);
	}

	/**
	 * Keeps the pending capture fields across recreation while the camera app is in front.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("file", saveFile);
		outState.putString("photoPath", photoPath);
		outState.putString("imageName", imageName);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		saveFile = (File) savedInstanceState.getSerializable("file");
		photoPath = (String) savedInstanceState.getString("photoPath");
		imageName = (String) savedInstanceState.getString("imageName");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled captures and other request codes change nothing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			CompressImage.savePhoto(photoPath, photoPath);
			UpdateAlbume.updateAlbume(SelectPicActivity2.this,
					saveFile, imageName);
			if (!TextUtils.isEmpty(photoPath)) {
				ImageItem imageItem = new ImageItem();
				imageItem.setOriginalPath(photoPath);
				imageItem.setName(imageName);
				imageItem.setCameraPhoto(77);
				// Math.min puts the photo at index 1, just after the camera entry, or at index 0
				// when the album list is empty, where add(1, ...) would throw.
				ImageData.selectedImageList.add(Math.min(1, ImageData.selectedImageList.size()), imageItem);
				// Inserted before the trailing tile. Example: eight photos plus the tile become
				// nine photos with the tile at index 9; the size is then 10, so the tile is
				// removed.
				ImageData.displayImageList
						.add(ImageData.displayImageList.size() - 1,
								imageItem);
				if(ImageData.displayImageList.size() == 10){
					ImageData.displayImageList.remove(9);
				}
				onBackPressed();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case OPEN_CANMER:
				// The length check covers an interrupted prompt, which delivers an empty
				// grantResults.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请
					toCamera();
				} else {// 拒绝权限申请
					Toast.makeText(SelectPicActivity2.this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
