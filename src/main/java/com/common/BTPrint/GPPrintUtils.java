/*
 * Builds ESC/POS receipts for delivery orders and sends them to a thermal printer through a bound
 * printer service. The constructor binds the service and registers a receiver for printer status
 * broadcasts. The binder arrives asynchronously in the inner connection class, which stores it in
 * mGpService for the send and status methods. sendReceiptOrder lays out a PintInfoBean with fixed
 * column padding, using getWordCount so characters outside Latin-1 take two columns, while
 * sendReceipt prints a fixed sample layout. Both senders Base64-encode the command bytes and show
 * a toast for any non-success result; unbindConnService undoes the binding and the receiver
 * registration.
 */
package com.common.BTPrint;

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

import com.common.GPPrint.PintInfoBean;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.service.GpPrintService;
import com.jalvavik.bdsh.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GPPrintUtils {

    /**
     * Used to bind and unbind the service, register and unregister the receiver, and show toasts,
     * so it must outlive this object's use.
     */
    private Context context;

    /**
     * Binding is asynchronous, so mGpService stays null after construction until
     * onServiceConnected runs.
     */
    public GPPrintUtils(Context context) {
        this.context = context;
        initPrint();
    }

    /**
     * Kept so unbindConnService can pass the same connection object that was bound.
     */
    private PrinterServiceConnection conn = null;
    /**
     * Null until the service connects and reset to null on disconnect; every remote call goes
     * through it.
     */
    public  GpService mGpService                    = null;
    /**
     * Request code that the status receiver reacts to; broadcasts carrying any other code are
     * ignored.
     */
    private static final int   MAIN_QUERY_PRINTER_STATUS         = 0xfe;
    /**
     * Always 0 here, so every command and status toast targets the first printer slot.
     */
    private                int mPrinterIndex = 0;

    private void initPrint() {

        connection();
        context.registerReceiver(mBroadcastReceiver, new IntentFilter("device.real.status"));
    }

    /**
     * Builds a status message from a bit field: bit 0 offline, bit 1 out of paper, bit 2 cover
     * open, bit 3 error, bit 4 query timeout. For example, status 3 appends offline then out of
     * paper. A missing status extra defaults to 16, which reports a timeout.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("device.real.status")) {
                int requestCode = intent.getIntExtra("action.printer.request_code", -1);
                if (requestCode == MAIN_QUERY_PRINTER_STATUS) {
                    String str;
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    // Zero means no bits set, so the normal message replaces the bit checks.
                    if (status == 0) {
                        str = "打印机正常";
                    } else {
                        str = "打印机 ";
                        // 判断打印机是否脱机
                        if ((byte) (status & 1) > 0) {
                            str += "脱机";
                        }

                        // 判断打印机是否缺纸
                        if ((byte) (status & 2) > 0) {
                            str += "缺纸";
                        }

                        // 判断打印机是否开盖
                        if ((byte) (status & 4) > 0) {
                            str += "打印机开盖";
                        }

                        // 判断打印机是否出错
                        if ((byte) (status & 8) > 0) {
                            str += "打印机出错";
                        }

                        // 判断查询是否超时
                        if ((byte) (status & 0x10) > 0) {
                            str += "查询超时";
                        }

                    }
                    Toast.makeText(GPPrintUtils.this.context, "打印机：" + (mPrinterIndex) + " 状态：" + str, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * BIND_AUTO_CREATE starts the printer service if it is not already running.
     */
    private void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(context, GpPrintService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE); // bindService
    }


    /**
     * A null bean prints nothing. Any exception while building or sending, including an unparsable
     * order time from isBook, is caught by the outer catch and only logged, so no partial receipt
     * is sent. The mGpService null check that sendReceipt performs is absent here, so a call made
     * before binding completes ends in that same catch.
     */
    public void sendReceiptOrder(PintInfoBean infoBean) {
        if (infoBean != null) {
            try {

                EscCommand esc = new EscCommand();
                esc.addInitializePrinter();

                esc.addPrintAndFeedLines((byte) 0);

                // 居左打印订单序号
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
                esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍宽
                esc.addText(infoBean.getOrderPreNo() + "\n"); // 打印文字

                // 打印居中的标题字样
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
                esc.addText(infoBean.getTitle() + "\n"); // 打印文字
                esc.addPrintAndLineFeed();

                // 打印买家房间地址
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF,
                        EscCommand.ENABLE.OFF);// 设置为倍高
                esc.addText(infoBean.getBuyerRoomAddress() + "\n"); // 打印文字
                esc.addPrintAndLineFeed();

                // Decides between the scheduled-delivery notice with the wanted time and the
                // immediate-delivery text.
                boolean isBook = isBook(infoBean.getOrderTime(), infoBean.getWantTime());

                String wantTime = "";

                if (isBook) {
                    // Printed before the print mode is reset, so it still uses the centered
                    // double-height mode set for the room address.
                    esc.addText("请按指定时间送达\n"); // 打印文字
                    wantTime = infoBean.getWantTime();
                } else {
                    wantTime = "立即送达";
                }

                // 打印单子内容
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                        EscCommand.ENABLE.OFF);// 取消倍高倍宽
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
                esc.addText("姓    名：" + infoBean.getBuyer() + "\n");
                esc.addText("联系方式：" + infoBean.getBuyerPhone() + "\n");
                esc.addText("订单时间：" + infoBean.getOrderTime() + "\n");
                esc.addText("送达时间：" + wantTime + "\n");
                esc.addText("订 单 号：" + infoBean.getOrderNo() + "\n");

                // 打印间隔
                esc.addText("------------商品清单------------\n");

                // 打印每个商品名
                if (infoBean.getList() != null && infoBean.getList().size() > 0) {

                    for (int i = 0; i < infoBean.getList().size(); i++) {

                        PintInfoBean.PintDetailBean bean = infoBean.getList().get(i);

                        if (bean != null) {

                            // Both widths stay 0 for an empty name or price, which yields the full
                            // 20-column name pad and 6-column price pad.
                            int nameLength = 0;
                            int priceLength = 0;

                            if (!TextUtils.isEmpty(bean.getName())) {
                                nameLength = getWordCount(bean.getName());
                            }

                            if (!TextUtils.isEmpty(bean.getPrice())) {
                                priceLength = bean.getPrice().length();
                            }

                            // 如果商品名过长换行
                            if (!TextUtils.isEmpty(bean.getName()) && nameLength>=20) {

                                esc.addText(bean.getName() + "\n");

                                // 在下一行整齐打印价格、数量
                                esc.addText("                    ￥" + bean.getPrice());

                                // 设置价格的占位
                                if (6 - priceLength > 0) {

                                    // Pads the price to 6 columns before the quantity. For
                                    // example, price "12.5" has length 4, so 2 spaces follow it
                                    // and then "x3". The guard skips the format when the price
                                    // already fills 6 or more columns.
                                    esc.addText(String.format("%-" +(6 - priceLength)+ "s", ""));
                                }

                                esc.addText("x" + bean.getNum());

                                // 换行
                                esc.addText("\n");
                            } else {

                                esc.addText(bean.getName());

                                // 用空格把商品名补齐到 20 列
                                esc.addText(String.format("%-" + (20 - nameLength) + "s", ""));

                                esc.addText("￥" + bean.getPrice());


                                // 设置价格的占位
                                if (6 - priceLength > 0) {

                                    esc.addText(String.format("%-" + (6 - priceLength) + "s", ""));
                                }

                                esc.addText("x" + bean.getNum());

                                esc.addText("\n");
                            }
                        }
                    }
                }

                // 打印结束 加个空行
                esc.addText("\n");

                // 打印优惠项
                if (infoBean.getGamesList() != null && infoBean.getGamesList().size() > 0) {

                    // A single discount prints in normal size without a number. Two or more are
                    // each numbered from 1 in double height and width, and normal mode is restored
                    // after each so the next line starts plain.
                    if (infoBean.getGamesList().size() == 1) {

                        esc.addText("优    惠：" + infoBean.getGamesList().get(0) + "\n");

                    } else {

                        for (int i = 0; i < infoBean.getGamesList().size(); i++) {

                            // 设置加宽，加高
                            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                                    EscCommand.ENABLE.OFF);// 设置为倍高倍宽
                            esc.addText("优   惠" + (i + 1) + "：" + infoBean.getGamesList().get(i) + "\n");

                            // 取消加粗，加宽，加高
                            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                                    EscCommand.ENABLE.OFF);
                        }
                    }
                }

                // 换行
                esc.addText("\n");

                // 打印运费和优惠金额
                String deliveryMoneyText = "运    费：" + infoBean.getDeliveryMoney();
                String awardMoneyText = "优惠金额：" + infoBean.getAwardMoney();

                // "运    费：" is 7 characters and "优惠金额：" is 5. Two-column layout is therefore used
                // only when the freight amount has at most 4 characters and the discount amount at
                // most 6.
                int deliveryMoneyTextLength = deliveryMoneyText.length();
                int awardMoneyTextLength = awardMoneyText.length();

                if (deliveryMoneyTextLength <= 11 && awardMoneyTextLength <= 11) {
                    // 直接一行打印完毕
                    esc.addText(deliveryMoneyText);

                    if (8 - infoBean.getDeliveryMoney().length() != 0) {
                        // Pads after the freight to a column 8 wide. For example, freight "5.0"
                        // gets 5 spaces. Because the freight has at most 4 characters in this
                        // branch, the width is always positive.
                        esc.addText(String.format("%1$-" +(8 -infoBean.getDeliveryMoney().length())+ "s", ""));
                    }
                    
                    esc.addText(awardMoneyText);
                    esc.addText("\n");


                } else {
                    // 一行打印1个内容
                    esc.addText(deliveryMoneyText + "\n");

                    // A discount of "0" or "0.0" is left out only in the two-line layout. The
                    // one-line layout above always prints it.
                    if ("0".equalsIgnoreCase(infoBean.getAwardMoney()) || "0.0".equalsIgnoreCase(infoBean.getAwardMoney())) {

                    } else {

                        esc.addText(awardMoneyText + "\n");
                    }

                }

                String totalMoneyText = "总计金额：" + infoBean.getTotalMoney();
                String payMoneyText = "支付金额：" + infoBean.getPayMoney();

                int totalMoneyTextLength = totalMoneyText.length();
                int payMoneyTextLength = payMoneyText.length();

                // "总计金额：" and "支付金额：" are 5 characters each, so both amounts must have at most 6
                // characters to share one line.
                if (totalMoneyTextLength <= 11 && payMoneyTextLength <= 11) {

                    // 直接一行打印完毕
                    esc.addText(totalMoneyText);

                    if (8 - infoBean.getTotalMoney().length() != 0) {
                        // Pads the total to 8 columns. For example, "12.50" gets 3 spaces before
                        // the pay amount; in this branch the width is at least 2.
                        esc.addText(String.format("%1$-" + (8 -infoBean.getTotalMoney().length())+ "s", ""));

                    }

                    esc.addText(payMoneyText);
                    esc.addText("\n");

                } else {
                    // 换行打印
                    esc.addText(totalMoneyText + "\n");

                    esc.addText(payMoneyText + "\n");
                }


                // 打印支付方式
                esc.addText("支付方式：" + infoBean.getPayType() + "\n");


                // 打印备注
                if (!TextUtils.isEmpty(infoBean.getNote())) {

                    esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                            EscCommand.ENABLE.OFF);// 设置为倍高倍宽
                    esc.addText("备注：" + infoBean.getNote() + "\n");

                    esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                            EscCommand.ENABLE.OFF);
                }

                // 打印地址
                esc.addText("地    址：" + infoBean.getBuyerAddress() + "\n"); // 打印文字

                // 打印附加描述
                if (!TextUtils.isEmpty(infoBean.getDescs())) {

                    esc.addText("\n");
                    esc.addText(infoBean.getDescs());
                }


                esc.addPrintAndLineFeed();

                /* 走纸 走4行*/
                esc.addPrintAndFeedLines((byte) 4);

                // 切纸
                esc.addCutPaper();

                // The service takes a string, so the byte vector is flattened to an array and
                // Base64-encoded.
                Vector<Byte> datas = esc.getCommand(); // 获取指令数据

                String base64Command = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);

                try {
                    int rs = mGpService.sendEscCommand(mPrinterIndex, base64Command);
                    // The returned int is used as an ordinal into the error-code enum.
                    GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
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
    }

    /**
     * Returns true when the wanted time is more than 20 minutes after the order time. For example,
     * 12:00 and 12:30 give 30 minutes, so true, while 12:00 and 12:20 give exactly 20 and return
     * false. Both strings must match "yyyy-MM-dd HH:mm", or parsing throws to the caller.
     */
    private boolean isBook(String orderTime, String wantTime) throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        Date orderTime1 = simpleDateFormat.parse(orderTime);

        Date wantTime1 = simpleDateFormat.parse(wantTime);

        return (wantTime1.getTime() - orderTime1.getTime()) > 20 * 60 * 1000;
    }


    /**
     * 获取字符串的长度，Latin-1 以外的字符（如中文）每个计为2位字符
     *
     * @param value 指定的字符串
     * @return 字符串的长度
     */
    public static int getWordCount(String value) {
        // Counts per char index with a codepoint lookup. For example, "ab中" gives 1 + 1 + 2 = 4.
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            int ascii = Character.codePointAt(value, i);
            if (ascii >= 0 && ascii <= 255)
                length++;
            else
                length += 2;

        }
        return length;

    }

    /**
     * Prints fixed sample text rather than order data. Unlike sendReceiptOrder, it builds the
     * command first and silently returns if the service is not bound yet.
     */
    public void sendReceipt() {

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 3);

        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        // 设置为倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

        // 打印文字
        esc.addText("云购订单\n");
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印居右
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF);// 设置为倍高

        esc.addText("3号楼 709\n");// 打印文字

        esc.addText("------------------------------------------");// 打印文字
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF);// 取消倍高倍宽

        esc.addText("0123456789012345678901234567890123456789\n");// 打印文字

        // Moves the print head to absolute position 10 before the long wrapped line.
        esc.addSetAbsolutePrintPosition((short) 10);

        esc.addText("第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行第四行\n");// 打印文字

        esc.addPrintAndLineFeed();

        Vector<Byte> datas = esc.getCommand(); // 获取指令数据

        String base64Command = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);

        if (mGpService == null) {
            return;
        }

        try {
            int rs = mGpService.sendEscCommand(mPrinterIndex, base64Command);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                ToastUtil.showToast(context, GpCom.getErrorText(r));
            }

        } catch (RemoteException e) {

            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread when binding completes or drops, making mGpService available or null
     * for later calls.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(
                ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    /**
     * Checks printer slots 0 to 2. A slot stays false when the service is unbound or its remote
     * query throws, and the remaining slots are still queried.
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

    //解除绑定服务
    public void unbindConnService() {
        // The receiver is unregistered only together with the unbind, so both are tied to the
        // connection created in the constructor.
        if (conn != null) {
            context.unbindService(conn);
            context.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Gets the number of hanzi
     */
    public static int getHanLength(String str) {
        if (TextUtils.isEmpty(str))
            return 0;

        // Matches digit runs joined by any single character (the dot is unescaped), runs of ASCII
        // word characters, and whitespace runs. Java's \w does not match Chinese, so Chinese
        // characters and punctuation fall outside the matches.
        String reg = "\\d+.\\d+|\\w+|\\s+"; // 对应表达式
        Pattern p = Pattern.compile(reg);
        Matcher ma = p.matcher(str);
        int mCount = 0;
        while (ma.find()) {
            mCount += ma.group().length();
        }

        // Characters not covered by any match. For example, "ab 中文" has 3 matched characters out
        // of 5, so the result is 2.
        return str.length() - mCount;
    }

    /**
     * Get the number of non-Chinese characters
     */
    public static int getNotHanLength(String str) {
        if (TextUtils.isEmpty(str))
            return 0;

        String reg = "\\d+.\\d+|\\w+|\\s+"; // 对应表达式
        Pattern p = Pattern.compile(reg);
        Matcher ma = p.matcher(str);
        int mCount = 0;
        while (ma.find()) {
            mCount += ma.group().length();
        }

        // For "ab 中文" this returns 3: two word characters and one space.
        return mCount;

    }

    private static int getStrPrintLength(String str) {
        if (TextUtils.isEmpty(str))
            return 0;

        int mCount = 0;
        String reg = "\\d+.\\d+|\\w+|\\s+"; // 对应表达式
        Pattern p = Pattern.compile(reg);
        Matcher ma = p.matcher(str);
        while (ma.find()) {
            mCount += ma.group().length();
        }

        // Unmatched characters count double. For example, "ab 中文" gives (5 - 3) * 2 + 3 = 7
        // columns.
        return (str.length() - mCount) * 2 + mCount;
    }

    /**
     * Removes only tab characters, keeping spaces and newlines; null input yields an empty string.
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
