/*
 * Holds a printer's id, port type and Bluetooth address, mapped by the xUtils Table annotation to
 * a database table named PrintConnectBean; the package-private fields are read and written through
 * plain getters and setters.
 */
package com.common.GPPrint;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "PrintConnectBean")
public class PrintConnectBean {
    int printerId;
    int portType;
    String bluetoothAddr;

    public int getPrinterId() {
        return printerId;
    }

    public void setPrinterId(int printerId) {
        this.printerId = printerId;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }


    public String getBluetoothAddr() {
        return bluetoothAddr;
    }

    public void setBluetoothAddr(String bluetoothAddr) {
        this.bluetoothAddr = bluetoothAddr;
    }
}
