/*
 * Lists the phone's paired Bluetooth devices and, when one is tapped, returns its address to the
 * calling screen under STATIC.EXTRA_DEVICE_ADDRESS with RESULT_OK. The back button closes the page
 * through onBackPressed, which leaves the default canceled result and no address. Only bonded
 * devices are read; no scan for new ones is started.
 */
package com.common.BTPrint.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 已配对的蓝牙设备列表，点选一台打印机后把它的地址返回给上一页
 */
public class DeviceListActivity extends Activity {

    private TextView tv_back;
    private TextView tv_main_title;
    private ListView lv_devices;
    private TextView tv_empty;

    /**
     * Kept parallel to the display strings, so a tapped position indexes the matching address.
     */
    private final List<String> addresses = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        lv_devices = findViewById(R.id.lv_devices);
        tv_empty = findViewById(R.id.tv_empty);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Select_printer));
        tv_empty.setText(getResources().getString(R.string.No_paired_devices));
        lv_devices.setEmptyView(tv_empty);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<String> items = new ArrayList<String>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the list stays empty and the empty view is shown.
        Set<BluetoothDevice> pairedDevices = adapter == null ? null : adapter.getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice device : pairedDevices) {
                String name = device.getName();
                // Each row shows the name above the address; a null name leaves the first line
                // blank.
                items.add((name == null ? "" : name) + "\n" + device.getAddress());
                addresses.add(device.getAddress());
            }
        }
        lv_devices.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        lv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(STATIC.EXTRA_DEVICE_ADDRESS, addresses.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
