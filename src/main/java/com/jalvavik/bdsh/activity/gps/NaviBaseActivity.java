/*
 * Base Activity for AMap navigation screens. onCreate gets the shared AMapNavi instance and
 * registers this class as its listener. The lifecycle methods forward to mAMapNaviView, so a
 * subclass must assign it before onResume runs. A calculated route starts GPS navigation at once,
 * and cancelling navigation finishes the Activity.
 */
package com.jalvavik.bdsh.activity.gps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;

/**
 * 高德导航页面的基类：子类在 onCreate 里设置 mAMapNaviView，导航初始化成功后算路，算路成功后开始导航
 */
public class NaviBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained with the application context; onDestroy stops and destroys it along with the
        // view.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is destroyed before the navigation engine is stopped and destroyed.
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "导航初始化失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        Toast.makeText(this, "路线规划失败，错误码：" + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }
}
