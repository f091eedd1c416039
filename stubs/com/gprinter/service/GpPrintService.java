// Stand-in for the GPrinter SDK (com.gprinter.service.GpPrintService), not served: the service the app binds
// to. There is no printer on these machines: behind it stands a device that keeps which printer ports are
// open and records every ESC/POS byte stream it is sent in sentCommands, where a test can read them.
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpPrintService extends Service {

    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTED = 3;

    /** The bytes sent to the printers, one entry per sendEscCommand, in order. */
    public static final List<byte[]> sentCommands = Collections.synchronizedList(new ArrayList<byte[]>());

    /** printer id -> the device name (Bluetooth address) its port is open to. */
    private static final Map<Integer, String> openPorts = new HashMap<Integer, String>();

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String deviceName, int portNumber) {
            synchronized (openPorts) {
                if (openPorts.containsKey(printerId)) {
                    return GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN.ordinal();
                }
                if (printerId < 0 || TextUtils.isEmpty(deviceName)) {
                    return GpCom.ERROR_CODE.INVALID_DEVICE_PARAMETERS.ordinal();
                }
                openPorts.put(printerId, deviceName);
                return GpCom.ERROR_CODE.SUCCESS.ordinal();
            }
        }

        @Override
        public void closePort(int printerId) {
            synchronized (openPorts) {
                openPorts.remove(printerId);
            }
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            synchronized (openPorts) {
                return openPorts.containsKey(printerId) ? STATE_CONNECTED : STATE_NONE;
            }
        }

        @Override
        public int sendEscCommand(int printerId, String b64) {
            synchronized (openPorts) {
                if (!openPorts.containsKey(printerId)) {
                    return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
                }
            }
            byte[] data;
            try {
                data = Base64.decode(b64, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return GpCom.ERROR_CODE.FAILED.ordinal();
            }
            sentCommands.add(data);
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
