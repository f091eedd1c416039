/*
 * Shows AMap turn-by-turn navigation for a riding route between two points passed as intent
 * extras. onCreate reads the coordinates first, then binds the inherited AMapNaviView, forwards
 * savedInstanceState to it and registers this activity as its listener. The route is only
 * requested once the navigation engine reports readiness in onInitNaviSuccess, which uses the
 * stored start and end coordinates. sList and eList receive the same two points as one-element
 * lists.
 */
package com.jalvavik.bdsh.activity.gps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends NaviBaseActivity {
    private TextView tv_main_title;
    private TextView tv_back;
    private double startlat;
    private double startlng;
    private double endlat;
    private double endlng;
    protected List<NaviLatLng> mWayPointList;
    protected List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> eList = new ArrayList<NaviLatLng>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        // The map view is bound after initData, so the coordinates are already stored when the
        // engine's callbacks begin.
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The view must receive the activity's lifecycle calls, starting with onCreate and the
        // saved state, to restore and draw correctly.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);

    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText("导航");
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        // A missing extra falls back to 0, so an intent without "endlat" gives an end latitude of
        // 0.0 rather than an error.
        startlat = getIntent().getDoubleExtra("startlat", 0);
        startlng = getIntent().getDoubleExtra("startlng", 0);
        endlat = getIntent().getDoubleExtra("endlat", 0);
        endlng = getIntent().getDoubleExtra("endlng", 0);
        NaviLatLng mStartLatlng = new NaviLatLng(startlat, startlng);
        NaviLatLng mEndLatlng = new NaviLatLng(endlat, endlng);
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        // Only asks for location to be switched on; the route request later does not wait for
        // this.
        if (!GPS.isOPen(this)) {
            GPS.openGPS(this);
        }
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // Calculates a riding route from new NaviLatLng objects built from the fields; sList and
        // eList are not passed to this call.
        mAMapNavi.calculateRideRoute(new NaviLatLng(startlat, startlng), new NaviLatLng(endlat, endlng));
    }
}
