/*
 * Shows one row per printer slot with its connected state and toggles each slot through the bound
 * GpPrintService. States start as three false entries, or come from the GPStatus.CONNECT_STATUS
 * boolean array in the launching intent, and that array's length sets how many rows appear.
 * Tapping an unconnected row stores it in pendingPrinter and starts DeviceListActivity. That
 * activity returns a device address, which onActivityResult hands to openPort. Each open or close
 * updates states and rebuilds the row text. The service binding is made in onCreate and released
 * in onDestroy.
 */
package com.common.GPPrint;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.BTPrint.print.DeviceListActivity;
import com.common.BTPrint.print.STATIC;
import com.eltalin.kujiangshop.R;
import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.service.GpPrintService;
import com.jalvavik.bdsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 佳博打印机连接页(对话框样式)
 * 列出打印服务的各个打印机端口及其连接状态；点击未连接的端口选择已配对的蓝牙打印机并打开端口，
 * 点击已连接的端口则断开
 */
public class PrinterConnectDialog extends Activity {

    /** 打印服务的端口类型：蓝牙 */
    private static final int PORT_BLUETOOTH = 4;
    /**
     * Request code that onActivityResult matches to recognise the device-pick result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;

    private TextView tv_main_title;
    private ListView lv_printers;

    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;

    /**
     * One flag per slot; the index is both the list position and the printer id passed to the
     * service.
     */
    private boolean[] states = new boolean[3];
    /**
     * Row waiting for a device pick, or -1 when none is pending.
     */
    private int pendingPrinter = -1;
    private final List<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_printer_connect);
        tv_main_title = findViewById(R.id.tv_main_title);
        lv_printers = findViewById(R.id.lv_printers);
        tv_main_title.setText(getResources().getString(R.string.Connect_printer));

        boolean[] connectStatus = getIntent().getBooleanArrayExtra(GPStatus.CONNECT_STATUS);
        if (connectStatus != null) {
            states = connectStatus;
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        lv_printers.setAdapter(adapter);
        refreshItems();
        lv_printers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The service binds asynchronously, so taps can arrive before onServiceConnected
                // has set it.
                if (mGpService == null) {
                    ToastUtil.showToast(PrinterConnectDialog.this, R.string.Printer_failure);
                    return;
                }
                if (states[position]) {
                    closePort(position);
                } else {
                    pendingPrinter = position;
                    startActivityForResult(new Intent(PrinterConnectDialog.this, DeviceListActivity.class),
                            REQUEST_CONNECT_DEVICE);
                }
            }
        });

        conn = new PrinterServiceConnection();
        bindService(new Intent(this, GpPrintService.class), conn, Context.BIND_AUTO_CREATE);
    }

    private void refreshItems() {
        items.clear();
        for (int i = 0; i < states.length; i++) {
            // The label shows the slot number counting from 1 plus its status. For example, index
            // 0 while connected gives Printer_n filled with 1, followed by the connected text.
            items.add(getResources().getString(R.string.Printer_n, i + 1) + "  "
                    + getResources().getString(states[i] ? R.string.Print_Status_Connected
                    : R.string.Print_Status_UnConnected));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开打印机端口，连接到所选的蓝牙打印机
     */
    private void openPort(int printerId, String address) {
        try {
            // The service returns an int used as an ordinal into ERROR_CODE values. An already
            // open device is treated the same as a fresh success.
            GpCom.ERROR_CODE result = GpCom.ERROR_CODE.values()[mGpService.openPort(printerId, PORT_BLUETOOTH, address, 0)];
            if (result == GpCom.ERROR_CODE.SUCCESS || result == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                states[printerId] = true;
                ToastUtil.showToast(this, R.string.Print_Status_Connected);
            } else {
                ToastUtil.showToast(this, GpCom.getErrorText(result));
            }
        } catch (RemoteException e) {
            // On a remote failure the state stays as it was, but the rows are still rebuilt below.
            e.printStackTrace();
        }
        refreshItems();
    }

    private void closePort(int printerId) {
        try {
            mGpService.closePort(printerId);
            // The flag is cleared only if closePort did not throw.
            states[printerId] = false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        refreshItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result that carries data, for a pending row, while the service is
        // still bound; a cancelled pick opens nothing.
        if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == RESULT_OK && data != null
                && pendingPrinter >= 0 && mGpService != null) {
            openPort(pendingPrinter, data.getStringExtra(STATIC.EXTRA_DEVICE_ADDRESS));
        }
        // Reset after every result, so a later result cannot open a port for a stale row.
        pendingPrinter = -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conn != null) {
            unbindService(conn);
        }
    }

    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, taps show the failure toast until the service connects again.
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }
}
