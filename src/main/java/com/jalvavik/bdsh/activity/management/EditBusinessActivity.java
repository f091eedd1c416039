/*
 * Single-field editor screen: the caller chooses which business setting to edit through the type
 * extra and passes the current value in the money extra. onCreate binds the views first. initData
 * then reads both extras and sets the title, hint, button label, keyboard type and prefilled text
 * for that type. On confirm, doSave posts the entered text on the default EventBus as a
 * CommonEvent carrying a per-type integer code, and the screen closes. Results travel back only
 * through that event; no activity result is set.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

public class EditBusinessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private EditText et_info;
    private Button btn_do;

    /**
     * Value of the TYPE extra, expected to be one of the EXTRAS_TYPE constants. It selects both
     * the screen setup in initData and the event code in doSave.
     */
    private String type;
    private String startMoney = "";
    private String freigh = "";
    private String packetPrice = "";

    /**
     * Prefill for the input box whatever the type, including day counts and the discount. It stays
     * "" when the MONEY extra is missing or empty.
     */
    private String money = "";

    private String delivery_days = "";
    private String appointment_days = "";

    /**
     * Suffix label beside the input; only the ZQ_DISCOUNT branch makes it visible, showing "%".
     */
    private TextView tvEndflag;

    /**
     * Launch helper: passes the type and the current value under the EXTRAS keys, which initData
     * reads back. It uses plain startActivity, so nothing is returned to the caller as a result.
     */
    public static void startMe(Context mContext, String type, String money) {
        Intent it = new Intent(mContext, EditBusinessActivity.class);
        it.putExtra(EXTRAS.TYPE, type);
        it.putExtra(EXTRAS.MONEY, money);
        mContext.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run before initData, because initData writes to the views that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.basic_information);
        tvEndflag = findViewById(R.id.tv_endflag);

        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);

    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra(EXTRAS.TYPE);
        // Only a non-empty extra replaces the "" default, so a null extra never reaches setText.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRAS.MONEY))) {
            money = getIntent().getStringExtra(EXTRAS.MONEY);

        }
        // With an empty or null type the switch is skipped, and the screen keeps the generic title
        // set in initView. An unmatched type does the same.
        if (!TextUtils.isEmpty(type)) {
            // 不同的类型，显示不同的界面信息
            switch (type) {
                case EXTRAS_TYPE.STARTMONEY:
                    tv_main_title.setText(R.string.Modify_the_starting_amount);
                    et_info.setHint(R.string.Please_enter_amount);
                    btn_do.setText(R.string.SignBusiness_Ok);
                    et_info.setText(money);
                    et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    break;

                case EXTRAS_TYPE.FREIGH:
                    et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    tv_main_title.setText(R.string.Modify_freight);
                    et_info.setHint(R.string.Please_enter_freight);
                    btn_do.setText(R.string.SignBusiness_Ok);
                    et_info.setText(money);
                    break;

                case EXTRAS_TYPE.PACKETPRICE:
                    et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    tv_main_title.setText(getResources().getString(R.string.Modification_Of_Packing_Charge));
                    et_info.setHint(getResources().getString(R.string.Please_enter_packing_fee));
                    btn_do.setText(getResources().getString(R.string.Sure));
                    et_info.setText(money);
                    break;

                case EXTRAS_TYPE.DELIVERY_DAYS:
                    // Day counts get an integer-only keyboard, unlike the decimal keyboard of the
                    // three money cases above.
                    et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tv_main_title.setText(R.string.Delivery_days);
                    et_info.setHint(R.string.Please_enter_the_number_of_days);
                    btn_do.setText(R.string.SignBusiness_Ok);
                    et_info.setText(money);
                    break;
                case EXTRAS_TYPE.APPOINTMENT_DAYS:
                    et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tv_main_title.setText(R.string.Available_days);
                    et_info.setHint(R.string.Please_enter_the_number_of_days);
                    btn_do.setText(R.string.SignBusiness_Ok);
                    et_info.setText(money);
                    break;
                case EXTRAS_TYPE.ZQ_DISCOUNT:
                    et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tv_main_title.setText(R.string.ZQ_Discount);
                    et_info.setHint(R.string.Please_enter_ZQ_Discount);
                    btn_do.setText(R.string.SignBusiness_Ok);
                    et_info.setText(money);
                    et_info.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Clamps the discount to 0..100 as it is typed. Entering 150 parses to
                            // 150, which exceeds 100, so the text is replaced with "100". That
                            // setText fires this callback again with "100", which is in range, so
                            // it stops after one round. Text that does not parse as an int, such
                            // as a value beyond the int range, throws and is ignored, leaving the
                            // text as typed.
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    int doc = Integer.valueOf(s.toString());
                                    if (doc < 0) {
                                        doc = 0;
                                        et_info.setText(doc + "");
                                    }
                                    if (doc > 100) {
                                        doc = 100;
                                        et_info.setText(doc + "");
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    tvEndflag.setVisibility(View.VISIBLE);
                    tvEndflag.setText("%");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            // onBackPressed follows doSave in every case, so an empty entry shows the toast and
            // the screen still closes.
            case R.id.btn_do:
                doSave();
                onBackPressed();
                break;
        }

    }

    /**
     * Rejects empty input with a toast. Otherwise it posts the raw, untrimmed text in a
     * CommonEvent whose integer code depends on type. The text carries no field name, so the code
     * is what tells the six types apart, and each case uses a different one.
     */
    private void doSave() {
        String infoStr = et_info.getText().toString();
        if (TextUtils.isEmpty(infoStr)) {
            ToastUtil.showToast(mContext, "请填写正确的信息");
        } else {

            // These reads use the EXTRAS_TYPE strings as extra keys, separate from the TYPE and
            // MONEY keys set by startMe. The matching case below then overwrites the one field for
            // the current type.
            startMoney = getIntent().getStringExtra(EXTRAS_TYPE.STARTMONEY);
            freigh = getIntent().getStringExtra(EXTRAS_TYPE.FREIGH);
            packetPrice = getIntent().getStringExtra(EXTRAS_TYPE.PACKETPRICE);
            delivery_days = getIntent().getStringExtra(EXTRAS_TYPE.DELIVERY_DAYS);
            appointment_days = getIntent().getStringExtra(EXTRAS_TYPE.APPOINTMENT_DAYS);
            switch (type) {
                case EXTRAS_TYPE.STARTMONEY:
                    startMoney = infoStr;
                    EventBus.getDefault().post(new CommonEvent(23,infoStr));
                    break;
                case EXTRAS_TYPE.FREIGH:
                    freigh = infoStr;
                    EventBus.getDefault().post(new CommonEvent(22,infoStr));
                    break;
                case EXTRAS_TYPE.PACKETPRICE:
                    packetPrice = infoStr;
                    EventBus.getDefault().post(new CommonEvent(72,infoStr));
                    break;
                case EXTRAS_TYPE.DELIVERY_DAYS:
                    delivery_days = infoStr;
                    EventBus.getDefault().post(new CommonEvent(71,infoStr));
                    break;
                case EXTRAS_TYPE.APPOINTMENT_DAYS:
                    appointment_days = infoStr;
                    EventBus.getDefault().post(new CommonEvent(28,infoStr));
                    break;
                // The discount has no local field to update. For input that parses as an int, the
                // watcher in initData has already held it to 0..100.
                case EXTRAS_TYPE.ZQ_DISCOUNT:
                    EventBus.getDefault().post(new CommonEvent(113,infoStr));
                    break;

            }
        }
    }

    /**
     * Intent extra keys shared by startMe and initData.
     */
    public static class EXTRAS {
        public static final String TYPE = "type";
        public static final String MONEY = "money";
    }

    /**
     * Allowed values of the TYPE extra. Each matches a case in initData and doSave, and doSave
     * also uses them as extra keys.
     */
    public static class EXTRAS_TYPE {

        public static final String STARTMONEY = "startMoney";
        public static final String FREIGH = "freigh";
        public static final String PACKETPRICE = "packetPrice";
        public static final String DELIVERY_DAYS = "delivery_days";
        public static final String APPOINTMENT_DAYS = "appointment_days";
        public static final String ZQ_DISCOUNT = "ZQ_Discount";
    }
}
