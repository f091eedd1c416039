/*
 * Builds receipt print jobs from order data and sends them to a printer through the bound
 * GpPrintService. The constructor binds that service and registers a receiver for real-time status
 * broadcasts. Binding finishes asynchronously, so mGpService stays null until onServiceConnected
 * runs, and goes back to null on disconnect. Both send methods build an EscCommand, Base64-encode
 * its bytes and pass them to sendEscCommand, showing a toast for any code other than SUCCESS.
 * unbindConnService undoes the constructor's binding and registration, and the static helpers
 * measure or clean strings with regexes.
 */
package com.common.GPPrint;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.service.GpPrintService;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GPPrintUtils {
    /**
     * Callback object passed to bindService; the same instance must be passed back to
     * unbindService.
     */
    private PrinterServiceConnection conn = null;
    /**
     * Written only by PrinterServiceConnection callbacks; callers must allow for null before the
     * service connects or after it disconnects.
     */
    public GpService mGpService = null;
    private Context context;
    /**
     * Printer slot that every send and the status toast use; nothing in this class changes it from
     * 0.
     */
    private int mPrinterIndex = 0;
    /**
     * Request code matched against the status broadcast, so the receiver only reacts to queries
     * tagged with this value.
     */
    private final static int MAIN_QUERY_PRINTER_STATUS = 0xfe;

    /**
     * Binds and registers at once, so each instance must later call unbindConnService to release
     * the binding and the receiver.
     */
    public GPPrintUtils(Context context) {
        this.context = context;
        initPrint();
    }

    private void initPrint() {
        connection();
        //注册实时状态查询广播
        try {
            // Registration sits in its own try, so a failure here is logged and the already
            // started binding remains.
            context.registerReceiver(mBroadcastReceiver, new IntentFilter("device.real.status"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定服务
     */
    private void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(context, GpPrintService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE); // bindService
    }

    /**
     * Builds a status text from the bit flags and toasts it. For example, status 3 sets bits 1 and
     * 2 and gives "打印机 脱机缺纸".
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("device.real.status")) {
                //业务逻辑的请求码，对应哪里查询做什么操作
                int requestCode = intent.getIntExtra("action.printer.request_code", -1);
                //判断请求码，是则进行状态值处理
                if (requestCode == MAIN_QUERY_PRINTER_STATUS) {
                    // A missing extra defaults to 16, which sets only the 0x10 bit and reports a
                    // query timeout.
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    String str;
                    if (status == 0) {
                        str = "打印机正常";
                    } else {
                        str = "打印机 ";
                        if ((byte) (status & 1) > 0) {
                            str += "脱机";
                        }
                        if ((byte) (status & 2) > 0) {
                            str += "缺纸";
                        }
                        if ((byte) (status & 4) > 0) {
                            str += "打印机开盖";
                        }
                        if ((byte) (status & 8) > 0) {
                            str += "打印机出错";
                        }
                        if ((byte) (status & 0x10) > 0) {
                            str += "查询超时";
                        }
                    }
                    Toast.makeText(GPPrintUtils.this.context, "打印机：" + mPrinterIndex + " 状态：" + str, Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    /**
     * 打印订单小票
     */
    public void sendReceiptOrder(PintInfoBean info) {
        if (info == null) {
            return;
        }
        try {
            // Any exception while building the command, including a null mGpService at send time,
            // is caught by the outer catch and only logged.
            EscCommand esc = new EscCommand();
            esc.addInitializePrinter();
            // Feeds three blank lines before the header, and four are fed after the body.
            esc.addPrintAndFeedLines((byte) 3);

            //说明订单
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(info.getOrderPreNo() + "\n");

            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(info.getTitle() + "\n");
            esc.addPrintAndLineFeed();
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addText(info.getBuyerRoomAddress() + "\n");
            esc.addPrintAndLineFeed();

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText("姓    名：" + info.getBuyer() + "\n");
            esc.addText("联系方式：" + info.getBuyerPhone() + "\n");
            esc.addText("订单时间：" + info.getOrderTime() + "\n");
            esc.addText("送达时间：" + info.getWantTime() + "\n");
            esc.addText("订 单 号：" + info.getOrderNo() + "\n");
            esc.addText("------------商品清单------------\n");
            if (info.getList() != null && info.getList().size() > 0) {
                for (int i = 0; i < info.getList().size(); i++) {
                    PintInfoBean.PintDetailBean bean = info.getList().get(i);
                    if (bean == null) {
                        continue;
                    } else {
                        int nameLen = 0;
                        int priceLen = 0;
                        if (!TextUtils.isEmpty(bean.getName())) {
                            nameLen = bean.getName().length();
                        }

                        if (!TextUtils.isEmpty(bean.getPrice())) {
                            priceLen = bean.getPrice().length();
                        }
                        // Names of 8 or more characters get their own line. The price then starts
                        // on the next line after 20 spaces, so long names never push the price
                        // column.
                        if (!TextUtils.isEmpty(bean.getName()) && nameLen >= 8) {
                            esc.addText(bean.getName() + "\n");
                            esc.addText("                    " + SharePreferenceMethodUtils.getCurrencyUnit() + bean.getPrice());
                            if (6 - priceLen > 0) {
                                // Pads the price to 6 characters before the quantity. For example,
                                // price "12.5" (length 4) gets 2 spaces, then "x" and the count.
                                esc.addText(String.format("%1$-" + (6 - priceLen) + "s", ""));
                            }
                            esc.addText("x" + bean.getNum());
                            esc.addText("\n");
                        } else {
                            esc.addText(bean.getName());
                            // Pads two spaces for each missing character, treating name characters
                            // as double width. For example, a 3-character name gets (8-3)*2 = 10
                            // spaces. An empty name gets 16.
                            esc.addText(String.format("%1$-" + (8 - nameLen) * 2 + "s", ""));
                            esc.addText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getPrice());
                            if (6 - priceLen > 0) {
                                esc.addText(String.format("%1$-" + (6 - priceLen) + "s", ""));
                            }
                            esc.addText("x" + bean.getNum());
                            esc.addText("\n");
                        }
                    }
                }
            }

            esc.addText("\n");
            if (info.getGamesList() != null && info.getGamesList().size() > 0) {
                // A single discount prints without a number, and several print numbered from 1.
                if (info.getGamesList().size() == 1) {
                    esc.addText("优    惠：" + info.getGamesList().get(0) + "\n");
                } else {
                    for (int i = 0; i < info.getGamesList().size(); i++) {
                        esc.addText("优   惠" + (i + 1) + "：" + info.getGamesList().get(i) + "\n");
                    }
                }
            }

            //费用信息
            esc.addText("\n");
            String moneyStr = "运    费：" + info.getDeliveryMoney();
            String awardStr = "优惠金额：" + info.getAwardMoney();
            int money = moneyStr.length();
            int award = awardStr.length();
            // Prints freight and discount on one line only when both strings are at most 11
            // characters. The freight label is 7 characters, so a value of 5 or more characters
            // splits the line, and the 5-character discount label splits at 7 or more.
            if (money > 11 || award > 11) {
                esc.addText(moneyStr + "\n");
                // The zero discount is hidden only in the split layout; the one-line layout always
                // prints it.
                if (!"0".equalsIgnoreCase(info.getAwardMoney()) && !"0.0".equalsIgnoreCase(info.getAwardMoney())) {
                    esc.addText(awardStr + "\n");
                }
            } else {
                esc.addText(moneyStr);
                if (8 - info.getDeliveryMoney().length() != 0) {
                    // Pads the freight value to 8 characters so the discount starts at a fixed
                    // column. For example, freight "5" gets 7 spaces.
                    esc.addText(String.format("%1$-" + (8 - info.getDeliveryMoney().length()) + "s", ""));
                }
                esc.addText(awardStr);
                esc.addText("\n");
            }

            moneyStr = "总计金额：" + info.getTotalMoney();
            awardStr = "支付金额：" + info.getPayMoney();
            money = moneyStr.length();
            award = awardStr.length();
            // Same rule as the freight pair: either string over 11 characters (a value over 6)
            // puts total and paid amounts on separate lines. For example, total "128.00" gives 11
            // characters, stays on one line and gets 2 spaces.
            if (money > 11 || award > 11) {
                esc.addText(moneyStr + "\n");
                esc.addText(awardStr + "\n");
            } else {
                esc.addText(moneyStr);
                if (8 - info.getTotalMoney().length() != 0) {
                    esc.addText(String.format("%1$-" + (8 - info.getTotalMoney().length()) + "s", ""));
                }
                esc.addText(awardStr);
                esc.addText("\n");
            }
            esc.addText("支付方式：" + info.getPayType() + "\n");
            if (!TextUtils.isEmpty(info.getNote())) {
                esc.addText("备    注：" + info.getNote() + "\n");
            }
            esc.addText("地    址：" + info.getBuyerAddress() + "\n");
            if (!TextUtils.isEmpty(info.getDescs())) {
                esc.addText("\n");
                esc.addText(info.getDescs());
            }
            esc.addPrintAndLineFeed();

            esc.addPrintAndFeedLines((byte) 4);//后四行
            Vector<Byte> datas = esc.getCommand();
            // The service receives the raw command bytes as a Base64 string, not as a byte array.
            String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
            try {
                int rel = mGpService.sendEscCommand(mPrinterIndex, str);
                // Maps the returned integer to an error code by its ordinal in ERROR_CODE.
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    ToastUtil.showToast(context, GpCom.getErrorText(r));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印测试小票
     */
    public void sendReceipt() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 3);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("云购订单\n");
        esc.addPrintAndLineFeed();

        /* 打印文字 */
        /* Print text */
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("3号楼 709\n");
        esc.addText("------------------------------------------");
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("0123456789012345678901234567890123456789\n");

        esc.addSetAbsolutePrintPosition((short) 10);
        esc.addText("\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\u7b2c\u56db\u884c\n");
        esc.addPrintAndLineFeed();

        Vector<Byte> datas = esc.getCommand();
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        // The command is built first, but nothing is sent and nothing is reported when the service
        // is not yet bound.
        if (mGpService == null) {
            return;
        }
        try {
            int rel = mGpService.sendEscCommand(mPrinterIndex, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                ToastUtil.showToast(context, GpCom.getErrorText(r));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回打印机的连接状态
     */
    public boolean[] getConnectState() {
        boolean[] state = new boolean[3];
        for (int i = 0; i < 3; i++) {
            state[i] = false;
        }
        if (mGpService == null) {
            return state;
        }
        for (int i = 0; i < 3; i++) {
            try {
                // 3 表示已连接
                if (mGpService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Both steps share one try, so an exception from unbindService skips unregistering the
     * receiver.
     */
    public void unbindConnService() {
        try {
            if (conn != null) {
                context.unbindService(conn); // unBindService
            }
            if (context != null) {
                context.unregisterReceiver(mBroadcastReceiver);//注销广播
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the binder as a GpService proxy on connect and clears it on disconnect. The send
     * methods read it on each call.
     */
    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    /**
     * 判断str中汉字的个数
     */
    public static int getHanLength(String str) {
        int count = 0;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // The first alternative's "." matches any character, so "1中2" is one 3-character match and
        // the Han character in it is not counted.
        String regEx = "\\d+.\\d+|\\w+|\\s+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find())
            count += m.group().length();
        return str.length() - count;
    }

    /**
     * 判断str中非汉字的个数
     */
    public static int getNotHanLength(String str) {
        int count = 0;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        String regEx = "\\d+.\\d+|\\w+|\\s+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find())
            count += m.group().length();
        return count;
    }

    /**
     * Estimates print width with matched characters as 1 column and all others as 2. For example,
     * "ab中文" gives 2 + 2*2 = 6. It writes each match to standard output.
     */
    private static int getStrPrintLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int count = 0;
        int hanlength = 0;
        int length = 0;
        String regEx = "\\d+.\\d+|\\w+|\\s+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            System.out.println("devx:" + m.group());
            count += m.group().length();
        }
        hanlength = str.length() - count;
        length = (count + hanlength * 2);
        return length;
    }

    /**
     * 去除字符串中的制表符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
