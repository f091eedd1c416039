/*
 * Connects to a Bluetooth receipt printer over an RFCOMM socket and writes ESC/POS receipts to it.
 * init checks the adapter and may ask an Activity to turn Bluetooth on. connect and every print
 * run on one single-threaded worker, so a print submitted right after connect is written only once
 * that connection attempt ends. The worker owns the socket, stream and address, where a non-null
 * stream means connected and closeSocket clears them all. The receipt builders assemble commands
 * with EscCommand, finish adds an optional QR code, feed and cut, and send writes the bytes.
 */
package com.common.BTPrint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.BTPrint.print.STATIC;
import com.common.GPPrint.PintInfoBean;
import com.common.sys.SysInterface;
import com.eltalin.kujiangshop.R;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpUtils;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * 蓝牙小票打印工具类
 * 通过蓝牙串口(SPP)连接打印机，把 ESC/POS 指令写入打印机
 */
public class BTPrintUtils {

    /** 蓝牙串口服务的 UUID */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** 58mm 小票一行可打印的字符列数(汉字占两列) */
    private static final int LINE_WIDTH = 32;

    /**
     * Created lazily by getInstance; the one shared instance keeps a single socket and worker for
     * every caller.
     */
    private static BTPrintUtils instance;

    /**
     * Application context set by init; until then showToast does nothing and
     * getmConnectedDeviceName returns an empty string.
     */
    private Context context;
    /**
     * Called on the main thread after each connection state change; only the two-argument init
     * sets it, and while it is null nothing is called.
     */
    private SysInterface sysInterface;
    /** 蓝牙已打开时为本机蓝牙适配器，未初始化或蓝牙未打开时为 null */
    private BluetoothAdapter mService;

    /** 连接和打印都在这一个线程里依次执行，连接之后提交的打印会在连接完成后再写出 */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Worker-thread code posts toasts and the sysInterface callback through this handler so they
     * run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Socket, stream and address are written only on the worker thread, by connect, send and
     * closeSocket; a non-null mOutputStream is what counts as connected.
     */
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;
    /**
     * Compared with the requested address in connect, so asking again for the printer already
     * connected does nothing.
     */
    private String mConnectedAddress;
    /**
     * Volatile because the worker writes it while the settings page reads it from the main thread
     * through getmConnectedDeviceName.
     */
    private volatile String mConnectedDeviceName;

    private BTPrintUtils() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized BTPrintUtils getInstance() {
        if (instance == null) {
            instance = new BTPrintUtils();
        }
        return instance;
    }

    public void init(Context context) {
        // Stored before the adapter checks so the toasts below can already be shown.
        this.context = context.getApplicationContext();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            // No adapter means the device has no Bluetooth; mService keeps whatever value it had.
            showToast(R.string.Bluetooth_not_turned_on);
            return;
        }
        // The Activity check uses the parameter, not this.context, which is already the
        // application context; a non-Activity caller with Bluetooth off gets no prompt and no
        // service.
        if (!adapter.isEnabled()) {
            // 请求打开蓝牙，打开后由页面的 onActivityResult 调用 initService()
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        STATIC.REQUEST_ENABLE_BT);
            }
            return;
        }
        initService();
    }

    public void init(Context context, SysInterface sysInterface) {
        this.sysInterface = sysInterface;
        init(context);
    }

    /**
     * 蓝牙已打开，准备好打印服务
     */
    public void initService() {
        // Until this runs, getmService returns null.
        mService = BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothAdapter getmService() {
        return mService;
    }

    /**
     * 已连接打印机的名称，未连接时为"未连接打印机"
     */
    public String getmConnectedDeviceName() {
        if (mConnectedDeviceName != null) {
            return mConnectedDeviceName;
        }
        // The empty string covers a call made before init, when no resource can be loaded.
        return context == null ? "" : context.getString(R.string.No_printer_connected);
    }

    /**
     * 在后台连接指定地址的蓝牙打印机
     */
    public void connect(final String address) {
        // Checked on the calling thread so a bad address gets an immediate toast and never reaches
        // the worker; checkBluetoothAddress expects the upper-case colon form such as
        // 00:11:22:AA:BB:CC.
        if (TextUtils.isEmpty(address) || !BluetoothAdapter.checkBluetoothAddress(address)) {
            showToast(R.string.Please_connect_printer_first);
            return;
        }
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            showToast(R.string.Bluetooth_not_turned_on);
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Runs after any earlier connect or print in the queue; an open stream to the same
                // address means there is nothing to do, and no state change is announced.
                if (mOutputStream != null && address.equals(mConnectedAddress)) {
                    return;
                }
                // The previous printer is dropped first, so a failed attempt leaves the utility
                // disconnected rather than still on the old printer.
                closeSocket();
                BluetoothSocket socket = null;
                try {
                    BluetoothDevice device = adapter.getRemoteDevice(address);
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Discovery is cancelled before connecting because an ongoing scan slows or
                    // breaks the connection.
                    adapter.cancelDiscovery();
                    // Blocks the worker until the link is up or fails; prints queued meanwhile
                    // wait behind it.
                    socket.connect();
                    // Fields are set only after connect succeeds, so a failure never records a
                    // half-open socket.
                    mSocket = socket;
                    mOutputStream = socket.getOutputStream();
                    mConnectedAddress = address;
                    // Falls back to the address when the device reports no name.
                    mConnectedDeviceName = TextUtils.isEmpty(device.getName()) ? address : device.getName();
                    // Stores that a printer is connected; the failure branch here and a write
                    // error in send store false.
                    SharePreferenceMethodUtils.putIsBlueTooth(true);
                    showToast(R.string.Print_Status_Connected);
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    SharePreferenceMethodUtils.putIsBlueTooth(false);
                    showToast(R.string.Printer_failure);
                }
                // Sent after both success and failure so listeners refresh the shown printer name
                // either way.
                notifyStateChanged();
            }
        });
    }

    /**
     * 打印测试小票
     */
    public void Print_Ex() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("打印测试\n");
        esc.addPrintAndLineFeed();

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        // When nothing is connected this prints the placeholder name, but send then refuses to
        // print at all.
        esc.addText("打 印 机：" + getmConnectedDeviceName() + "\n");
        esc.addText("打印时间：" + now + "\n");
        esc.addText(line('-'));
        // A 32-digit ruler and 16 two-column characters each fill exactly one LINE_WIDTH line, so
        // an unexpected wrap shows a width mismatch.
        esc.addText("01234567890123456789012345678901\n");
        esc.addText("中文测试中文测试中文测试中文测试\n");
        esc.addText(line('-'));
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("打印机连接正常\n");
        esc.addPrintAndFeedLines((byte) 4);
        esc.addCutPaper();

        // Queued like every print; with no printer connected the worker only shows a toast.
        send(GpUtils.ByteTo_byte(esc.getCommand()));
    }

    /**
     * 通用格式打印订单小票
     *
     * @param info   订单打印信息
     * @param qrCode 是否在小票底部打印订单号二维码
     */
    public void Print_Ex(PintInfoBean info, boolean qrCode) {
        // A null order prints nothing and shows no message.
        if (info == null) {
            return;
        }
        // Fetched once so every price line uses the same symbol.
        String unit = currencyUnit();
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();

        // 订单序号
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        // text() turns missing values into empty strings so the word null never reaches the paper.
        esc.addText("#" + text(info.getOrderPreNo()) + "\n");

        // 店铺名称
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(text(info.getTitle()) + "\n");
        // Back to the plain mode so the phone and later lines are not enlarged.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        if (!TextUtils.isEmpty(info.getShopPhone())) {
            esc.addText("商家电话：" + info.getShopPhone() + "\n");
        }
        esc.addPrintAndLineFeed();

        // 买家房间地址
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        if (!TextUtils.isEmpty(info.getBuyerRoomAddress())) {
            esc.addText(info.getBuyerRoomAddress() + "\n");
        }
        addOrderFlags(esc, info);

        // 订单信息
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("姓    名：" + text(info.getBuyer()) + "\n");
        esc.addText("联系方式：" + buyerPhone(info) + "\n");
        esc.addText("订单时间：" + text(info.getOrderTime()) + "\n");
        // isOne treats null as not self-pickup, so a missing flag prints the delivery label.
        esc.addText((isOne(info.getIsZiQu()) ? "自取时间：" : "送达时间：") + text(info.getWantTime()) + "\n");
        esc.addText("订 单 号：" + text(info.getOrderNo()) + "\n");

        // 商品清单
        esc.addText("------------商品清单------------\n");
        if (info.getList() != null) {
            for (PintInfoBean.PintDetailBean bean : info.getList()) {
                if (bean == null) {
                    continue;
                }
                String name = text(bean.getName());
                String price = unit + text(bean.getPrice());
                // Items use three columns: name padded to 20, price padded to 8, then the
                // quantity. A 12-column name gets 8 spaces; a name of 20 or more gets its own
                // line, and the next line starts with 20 spaces so price and quantity stay in
                // their columns.
                if (GPPrintUtils.getWordCount(name) >= 20) {
                    // 商品名过长，价格和数量另起一行
                    esc.addText(name + "\n");
                    esc.addText(spaces(20));
                } else {
                    esc.addText(name + spaces(20 - GPPrintUtils.getWordCount(name)));
                }
                // A price measuring 6 columns is followed by 2 spaces, putting the x at column 28;
                // a price of 8 or more gets no padding, because spaces() returns an empty string
                // for zero or negative counts.
                esc.addText(price + spaces(8 - GPPrintUtils.getWordCount(price)) + "x" + text(bean.getNum()) + "\n");
                String specs = specsOf(bean);
                if (!TextUtils.isEmpty(specs)) {
                    // Printed only when specsOf found specs or attribute values.
                    esc.addText("  (" + specs + ")\n");
                }
            }
        }
        esc.addText(line('-'));

        // 优惠
        if (info.getGamesList() != null) {
            for (int i = 0; i < info.getGamesList().size(); i++) {
                // One discount gets an unnumbered label; with several, each is numbered from 1
                // upward.
                String label = info.getGamesList().size() == 1 ? "优    惠：" : "优  惠" + (i + 1) + "：";
                esc.addText(label + info.getGamesList().get(i) + "\n");
            }
        }

        // 费用
        if (info.getCanJuCount() != null && info.getCanJuCount() > 0) {
            String canJu = "餐    具：" + info.getCanJuCount() + "份";
            if (info.getCanJuPrice() != null && info.getCanJuPrice() > 0) {
                canJu += " " + unit + info.getCanJuPrice();
            }
            esc.addText(canJu + "\n");
        }
        if (info.getPacketPrice() != null && info.getPacketPrice() > 0) {
            esc.addText("打 包 费：" + unit + info.getPacketPrice() + "\n");
        }
        // addPair puts each pair on one line when their widths sum to less than 32, otherwise on
        // two.
        addPair(esc, "运    费：" + unit + text(info.getDeliveryMoney()),
                "优惠金额：" + unit + text(info.getAwardMoney()));
        addPair(esc, "总计金额：" + unit + text(info.getTotalMoney()),
                "支付金额：" + unit + text(info.getPayMoney()));
        esc.addText("支付方式：" + text(info.getPayType()) + "\n");

        // 备注
        if (!TextUtils.isEmpty(info.getNote())) {
            // The note is printed in a different mode to stand out, and the plain mode is restored
            // right after so the address line is not affected.
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText("备注：" + info.getNote() + "\n");
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        }

        // 地址
        esc.addText("地    址：" + text(info.getBuyerAddress()) + "\n");

        // 打印留言
        if (!TextUtils.isEmpty(info.getDescs())) {
            // The separator is printed only with a message, so an empty message leaves no dangling
            // rule.
            esc.addText(line('-'));
            esc.addText(info.getDescs() + "\n");
        }
        esc.addPrintAndLineFeed();

        // Without qrCode, null is passed and finish adds only feed and cut; an empty order number
        // also skips the code.
        send(finish(esc, qrCode ? info.getOrderNo() : null));
    }

    /**
     * 大字体格式打印订单小票：序号、地址、商品、备注和金额放大打印
     *
     * @param info   订单打印信息
     * @param qrCode 是否在小票底部打印订单号二维码
     */
    public void Print_ExV2(PintInfoBean info, boolean qrCode) {
        if (info == null) {
            return;
        }
        String unit = currencyUnit();
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();

        // 订单序号和店铺名称
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        // Order number and shop name share one enlarged line here instead of two.
        esc.addText("#" + text(info.getOrderPreNo()) + " " + text(info.getTitle()) + "\n");
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        if (!TextUtils.isEmpty(info.getShopPhone())) {
            esc.addText("商家电话：" + info.getShopPhone() + "\n");
        }
        // The flags print centered, because alignment switches to left only after them.
        addOrderFlags(esc, info);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText(line('='));

        // 收货信息
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // Room and street address are joined with a space; a missing part leaves only a stray
        // space.
        esc.addText(text(info.getBuyerRoomAddress()) + " " + text(info.getBuyerAddress()) + "\n");
        esc.addText(text(info.getBuyer()) + " " + buyerPhone(info) + "\n");
        esc.addText((isOne(info.getIsZiQu()) ? "自取：" : "送达：") + text(info.getWantTime()) + "\n");
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText(line('='));

        // 商品清单：商品名和数量放大
        if (info.getList() != null) {
            for (PintInfoBean.PintDetailBean bean : info.getList()) {
                if (bean == null) {
                    continue;
                }
                // The mode is switched for each item so only name and quantity are enlarged, while
                // specs and price use the plain mode.
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                        EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                esc.addText(text(bean.getName()) + " x" + text(bean.getNum()) + "\n");
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                        EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                String specs = specsOf(bean);
                if (!TextUtils.isEmpty(specs)) {
                    esc.addText("  (" + specs + ")\n");
                }
                // The unit price goes on its own indented line instead of a padded column, so long
                // names need no wrapping logic.
                esc.addText("  " + unit + text(bean.getPrice()) + "\n");
            }
        }
        esc.addText(line('-'));

        // 优惠和费用
        if (info.getGamesList() != null) {
            // Unlike Print_Ex, discounts here are not numbered.
            for (String game : info.getGamesList()) {
                esc.addText("优惠：" + game + "\n");
            }
        }
        if (info.getCanJuCount() != null && info.getCanJuCount() > 0) {
            // Only the count is printed; the tableware price is left out in this layout.
            esc.addText("餐具：" + info.getCanJuCount() + "份\n");
        }
        if (info.getPacketPrice() != null && info.getPacketPrice() > 0) {
            esc.addText("打包费：" + unit + info.getPacketPrice() + "\n");
        }
        esc.addText("运费：" + unit + text(info.getDeliveryMoney()) + "\n");
        esc.addText("优惠金额：" + unit + text(info.getAwardMoney()) + "\n");
        esc.addText("总计金额：" + unit + text(info.getTotalMoney()) + "\n");
        // The paid amount is enlarged; that mode continues into the note when there is one.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("实付：" + unit + text(info.getPayMoney()) + " " + text(info.getPayType()) + "\n");

        // 备注
        if (!TextUtils.isEmpty(info.getNote())) {
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText("备注：" + info.getNote() + "\n");
        }
        // Outside the note branch, so the plain mode comes back whether or not a note was printed,
        // also ending the enlarged paid line.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText(line('-'));
        esc.addText("订 单 号：" + text(info.getOrderNo()) + "\n");
        esc.addText("订单时间：" + text(info.getOrderTime()) + "\n");

        // 打印留言
        if (!TextUtils.isEmpty(info.getDescs())) {
            esc.addText(line('-'));
            esc.addText(info.getDescs() + "\n");
        }
        esc.addPrintAndLineFeed();

        send(finish(esc, qrCode ? info.getOrderNo() : null));
    }

    /**
     * 小票结尾：可选的二维码，走纸后切纸
     */
    private byte[] finish(EscCommand esc, String qrText) {
        // ByteArrayOutputStream.write(byte[], int, int) declares no IOException, so assembling the
        // bytes needs no try block.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] body = GpUtils.ByteTo_byte(esc.getCommand());
        out.write(body, 0, body.length);
        if (!TextUtils.isEmpty(qrText)) {
            // The QR bytes are raw rather than built by EscCommand, so centering goes out as its
            // own command just before them; both receipt bodies end in left alignment, which would
            // otherwise put the code at the margin.
            EscCommand center = new EscCommand();
            center.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            byte[] align = GpUtils.ByteTo_byte(center.getCommand());
            out.write(align, 0, align.length);
            byte[] qr = qrCode(qrText);
            out.write(qr, 0, qr.length);
        }
        // Feed and cut always come last, so a QR code, when present, lies above the cut.
        EscCommand end = new EscCommand();
        end.addPrintAndFeedLines((byte) 4);
        end.addCutPaper();
        byte[] tail = GpUtils.ByteTo_byte(end.getCommand());
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    /**
     * ESC/POS 的 QR 码指令(GS ( k)：模型2，模块大小6，纠错等级M，存入数据后打印
     */
    private static byte[] qrCode(String content) {
        // GBK matches the printer's Chinese code page; an ASCII order number comes out as one byte
        // per character.
        byte[] data = content.getBytes(Charset.forName("GBK"));
        // The stored length counts the three bytes after the length field plus the data: an
        // 18-byte order number gives 21, sent low byte first as 21 and then 0.
        int len = data.length + 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] model = {0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00};
        byte[] size = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, 0x06};
        byte[] level = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, 0x31};
        byte[] store = {0x1D, 0x28, 0x6B, (byte) (len & 0xFF), (byte) ((len >> 8) & 0xFF), 0x31, 0x50, 0x30};
        byte[] print = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30, 0x0A};
        // Model, size and error level are set before the data is stored, and the print command
        // comes last, once the data is in place.
        out.write(model, 0, model.length);
        out.write(size, 0, size.length);
        out.write(level, 0, level.length);
        out.write(store, 0, store.length);
        out.write(data, 0, data.length);
        out.write(print, 0, print.length);
        return out.toByteArray();
    }

    /**
     * 把小票写给已连接的打印机
     */
    private void send(final byte[] data) {
        // Runs on the same worker as connect, so it sees the stream connect left behind and writes
        // receipts in the order they were submitted.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // When not connected, the receipt is dropped after a toast rather than kept for
                // later.
                if (mOutputStream == null) {
                    showToast(R.string.Please_connect_printer_first);
                    return;
                }
                try {
                    // flush pushes the bytes out at once, so a dead link surfaces here as an
                    // IOException.
                    mOutputStream.write(data);
                    mOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // 打印机已断开
                    closeSocket();
                    SharePreferenceMethodUtils.putIsBlueTooth(false);
                    showToast(R.string.Printer_failure);
                    notifyStateChanged();
                }
            }
        });
    }

    /**
     * Called on the worker before each new connection and after a write error; the fields are
     * cleared even when close throws, so connect and send then see a disconnected state.
     */
    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mSocket = null;
        mOutputStream = null;
        mConnectedAddress = null;
        mConnectedDeviceName = null;
    }

    /**
     * 连接状态变化：通知设置页刷新打印机名称
     */
    private void notifyStateChanged() {
        // The event is posted from the worker thread, while the sysInterface callback below is
        // moved onto the main thread.
        EventBus.getDefault().post(new CommonEvent(156));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sysInterface != null) {
                    sysInterface.doSomething();
                }
            }
        });
    }

    /**
     * Called from both the main and the worker thread; posting to mainHandler lets either show a
     * toast, and before init nothing is shown.
     */
    private void showToast(final int resId) {
        if (context == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(context, resId);
            }
        });
    }

    /**
     * 自取或预约、退款申请的提示行
     */
    private static void addOrderFlags(EscCommand esc, PintInfoBean info) {
        // Self-pickup wins over appointment and a refund request over a partial cancel, so at most
        // two lines are printed.
        if (isOne(info.getIsZiQu())) {
            esc.addText("到店自取\n");
        } else if (isOne(info.getIsAppointment())) {
            esc.addText("预约单，请按指定时间送达\n");
        }
        if (isOne(info.getIsRefundApply())) {
            esc.addText("用户已申请退款\n");
        } else if (isOne(info.getIsPartCancelApply())) {
            esc.addText("部分退款后小票\n");
        }
    }

    /**
     * 两项费用一行放得下就并排打印，否则各占一行
     */
    private static void addPair(EscCommand esc, String left, String right) {
        int leftWidth = GPPrintUtils.getWordCount(left);
        int rightWidth = GPPrintUtils.getWordCount(right);
        // Strictly less: widths 14 and 16 get 2 spaces between them on one line, while 16 and 16
        // split into two lines.
        if (leftWidth + rightWidth < LINE_WIDTH) {
            esc.addText(left + spaces(LINE_WIDTH - leftWidth - rightWidth) + right + "\n");
        } else {
            esc.addText(left + "\n");
            esc.addText(right + "\n");
        }
    }

    /**
     * Joins specs and attribute values with one space; either part may be missing, and an empty
     * result tells the caller to print no specs line.
     */
    private static String specsOf(PintInfoBean.PintDetailBean bean) {
        StringBuilder specs = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getSpecs())) {
            specs.append(bean.getSpecs());
        }
        if (!TextUtils.isEmpty(bean.getAttrVals())) {
            if (specs.length() > 0) {
                specs.append(" ");
            }
            specs.append(bean.getAttrVals());
        }
        return specs.toString();
    }

    /** 打印机的中文代码页(GBK)里没有半角的 ¥，用全角的 ￥ */
    private static String currencyUnit() {
        return SharePreferenceMethodUtils.getCurrencyUnit().replace("¥", "￥");
    }

    private static boolean isOne(Integer value) {
        // Null counts as not set; the comparison with 1 unboxes only after the null check.
        return value != null && value == 1;
    }

    private static String text(String value) {
        // Keeps string concatenation from printing the word null.
        return value == null ? "" : value;
    }

    /** The buyer's phone; while "hide part of the phone number" is on, its middle digits are hidden (150****0001). */
    private static String buyerPhone(PintInfoBean info) {
        String phone = text(info.getBuyerPhone());
        // The greedy middle group leaves exactly four trailing digits: 12345678901 becomes
        // 123****8901. A run of fewer than eight digits does not match and stays as it is, and
        // each longer digit run in the value is masked.
        return SharePreferenceMethodUtils.getHidePartNumber()
                ? phone.replaceAll("(\\d{3})\\d+(\\d{4})", "$1****$2") : phone;
    }

    /**
     * Zero or negative counts give an empty string, which the column padding relies on when text
     * is already too wide.
     */
    private static String spaces(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }

    private static String line(char c) {
        // 32 spaces each replaced by c, plus a newline, make one full-width rule.
        return spaces(LINE_WIDTH).replace(' ', c) + "\n";
    }
}
