/*
 * Integer codes for an order's status. The numbers follow neither declaration order nor a single
 * sequence and leave gaps such as 10 and 12. All 38 values are distinct, so a switch over them has
 * no clashing cases.
 */
package com.jalvavik.shop.data;

public class ORDER_STATUS {

    //1.待确认
    public static final int SUBMIT = 1;
    //2.已付款
    public static final int PAYED = 2;
    //3.取消
    public static final int CANCEL = 3;
    //线下下单
    public static final int UNDERLINE_SUBMIT = 11;
    //商家确认
    public static final int SHOP_SURE = 5;
    //商家拒绝
    public static final int SHOP_REFUSED = 6;

    //4.已支付取消
    public static final int PAYED_CANCEL = 4;
    //配送中
    public static final int PEISONG = 7;
    /**
     * 72 is declared beside 8 but is numerically far from it, so compare by constant rather than
     * by range.
     */
    public static final int POSTMAN_SURE_BEFORE_SHOP = 72;
    public static final int POSTMAN_SURE = 8;
    public static final int POSTMAN_DAODIAN = 21;
    //商户已就绪
    public static final int SHOP_READY = 23;
    //申请退款
    public static final int PAYED_APPLY_CANCEL = 71;
    //跑腿人员拒绝接单
    public static final int POSTMAN_REFUSED = 16;


    //接货，可以送货了
    public static final int POSTMAN_FINISH = 19;
    public static final int POSTMAN_ZHIDING = 13;
    public static final int POSTMAN_PICK_POINT = 55;
    public static final int POSTMAN_PULL_GOODS = 61;
    //维修完成
    public static final int REPAIR_DONE = 63;
    public static final int USER_SURED = 64;
    public static final int POSTMAN_CANT_FINISH = 33;
    //货到付款
    public static final int ARRIVE_PAY = 22;
    public static final int OVER = 9;
    //商家完成
    public static final int SHOP_FINISH = 29;
    //待维修
    public static final int WAIT_REPAIR = 48;
    //系统取消
    public static final int CANCEL_BY_SYSTEM = 41;
    public static final int SHOP_PUSH_GOODS = 51;

    public static final int WORKER_SURE = 54;


    //二次配送
    public static final int SECONDARY_POSTMAN_SURE_AFTER_P_SUER = 56;
    /**
     * The secondary group covers 56 to 60 contiguously, though 57 is declared after 60.
     */
    public static final int SECONDARY_POSTMAN_SURE_AFTER_P_DAODIAN = 58;
    public static final int SECONDARY_POSTMAN_SURE_AFTER_P_PULL = 59;
    public static final int SECONDARY_POSTMAN_SURE_AFTER_P_POINT = 60;
    public static final int SECONDARY_POSTMAN_PULL_GOODS = 57;

    public static final int SHOP_SELECT = 45;

    public static final int PAY_CONFIRM = 65;

    /**
     * Partial-cancel steps use consecutive codes 81, 82 and 83 for apply, pass and refund.
     */
    public static final int PAYED_APPLY_PART_CANCEL = 81;
    public static final int PAYED_PASS_PART_CANCEL = 82;
    public static final int PAYED_REFUND_PART_CANCEL = 83;
}
