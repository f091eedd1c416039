// Stand-in for the GPrinter SDK (com.gprinter.aidl.GpService), not served: the interface of the printing
// service. Its Stub is the binder that GpPrintService.onBind hands out; asInterface turns it back into the service.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GpService extends IInterface {

    /** Opens the port of printer printerId to deviceName; answers a GpCom.ERROR_CODE ordinal. */
    int openPort(int printerId, int portType, String deviceName, int portNumber) throws RemoteException;

    void closePort(int printerId) throws RemoteException;

    /** 0 when the printer is not connected, 3 when it is. */
    int getPrinterConnectStatus(int printerId) throws RemoteException;

    /** Sends the Base64 of an ESC/POS byte stream to printer printerId; answers a GpCom.ERROR_CODE ordinal. */
    int sendEscCommand(int printerId, String b64) throws RemoteException;

    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of GpPrintService (the stand-in service runs in the app's own process). */
        public static GpService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof GpService) {
                return (GpService) iin;
            }
            // A binder from another process gives null here; generated AIDL code would wrap it in
            // a proxy.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
