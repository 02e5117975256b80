/*
 * Screen for entering a new licence plate. The caller passes the already registered vehicles as a
 * JSON list. The user picks a region prefix and a letter code from grid dialogs and types the
 * remaining characters. On confirm the three parts are joined and checked case-insensitively
 * against the registered plates. A duplicate shows an alert and keeps the screen open; otherwise
 * the plate is returned to the caller with RESULT_OK. The confirm button is enabled only while the
 * number field is enabled, focused and non-empty.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AddVehicleActivity extends BaseFragmentActivity implements TextWatcher{

    /**
     * Vehicles already registered, used only for the duplicate check on confirm. onCreate replaces
     * this empty list with the parsed intent data.
     */
    private List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();

    private TextView mTvCarAreaPrefix;
    private TextView mTvCarAreaCode;
    private EditText mEtCarNo;
    private SubmitTextView mBtnConfirm;
    private InputMethodManager mImm;
    /**
     * Holds the latest focus state reported by FocusChangeListenerImpl.
     */
    private boolean isHasFocus;

    /**
     * context must be an Activity, because the screen is started for a result with request code
     * 0x1. The caller reads the "plateNumber" extra from the returned intent.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra("json", json);
    ((Activity)context).startActivityForResult(intent, 0x1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        // The "json" extra is parsed as a list of ParkingCarVerificationDTO, as serialised by the
        // caller.
        mDTOs = GsonHelper.fromJson(getIntent().getStringExtra("json"), new TypeToken<List<ParkingCarVerificationDTO>>(){}.getType());

        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mTvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        mTvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);

        mEtCarNo = (EditText) findViewById(R.id.et_car_no);

        // AllCaps upper-cases typed letters, which keeps entered plates consistent in case.
        mEtCarNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mEtCarNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, such as an unspecified enter action, is handled here. It hides
                // the keyboard and consumes the event; any other action falls through to default
                // handling.
                if (actionId == EditorInfo.IME_NULL) {
                    if (mImm != null) {
                        mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }
                }
                return false;
            }

        });
        mEtCarNo.setOnFocusChangeListener(new FocusChangeListenerImpl());
        // Both listeners apply the same enabling rule, so confirm reflects edits as well as focus
        // changes.
        mEtCarNo.addTextChangedListener(this);

        mBtnConfirm = (SubmitTextView) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A blank or whitespace-only number is rejected with a toast.
                String carNo = mEtCarNo.getText().toString().trim();
                if (!Utils.isNullString(carNo)) {
                    // The plate is prefix, then code, then number, with no separators; for
                    // example, prefix "X", code "A" and input "12345" give "XA12345".
                    String plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + carNo;
                    for (final ParkingCarVerificationDTO dto:mDTOs){
                        // Compares the whole plate ignoring case against each registered plate.
                        // The first match shows the alert and returns without setting a result.
                        if (dto.getPlateNumber().equalsIgnoreCase(plateNumber)){
                            new AlertDialog.Builder(AddVehicleActivity.this)
                                    .setTitle(R.string.dialog_title_hint)
                                    .setMessage("该车牌已存在，请重新输入")
                                    .setPositiveButton("确定", null)
                                    .create()
                                    .show();
                            return;
                        }
                    }
                    Intent extra = new Intent();
                    extra.putExtra("plateNumber",plateNumber);
                    // The result carries only the composed plate string; nothing is saved here.
                    setResult(RESULT_OK,extra);

                    finish();
                } else {
                    ToastManager.showToastShort(AddVehicleActivity.this, R.string.car_no_input_tips);
                }
            }
        });

        mTvCarAreaPrefix.setOnClickListener(mMildClickListener);
        mTvCarAreaCode.setOnClickListener(mMildClickListener);
    }

    /**
     * Shared click listener for both selector views. Each view opens the grid dialog with its own
     * string array, and the chosen entry is written back into that view.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_car_area_prefix:
                    showDialog(mTvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
                    break;
                case R.id.tv_car_area_code:
                    showDialog(mTvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
                    break;
            }
        }
    };

    /**
     * Opens a bottom-anchored grid dialog with the given items. Tapping an item writes it into
     * textView and dismisses the dialog; tapping outside cancels it without changing anything.
     */
    private void showDialog(final TextView textView, final String[] items) {
        final Dialog dlg = new Dialog(this, R.style.DataSheet);
        GridView gridView = (GridView) LayoutInflater.from(this).inflate(R.layout.dialog_car_prefix, null);
        gridView.setMinimumWidth(10000);
        // Columns are one eighth of the screen width, so roughly eight items fit per row.
        gridView.setColumnWidth(getResources().getDisplayMetrics().widthPixels / 8);
        gridView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(items[position]);
                dlg.dismiss();
            }
        });
        gridView.setAdapter(new ArrayAdapter(this, R.layout.grid_item_car_prefix, items));
        Window win = dlg.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -1000;// 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(gridView);
        dlg.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button needs at least one character. Unlike the confirm handler, it does not trim
        // here, so a lone space still enables the button.
        boolean isEnableConfirm = true;
        if (mEtCarNo.getText().toString().length() < 1) {
            isEnableConfirm = false;
        }
        // A disabled or unfocused field always disables confirm, even when it contains text.
        if (!mEtCarNo.isEnabled() || !mEtCarNo.isFocused()) {
            mBtnConfirm.setEnabled(false);
        } else {
            mBtnConfirm.setEnabled(isEnableConfirm);
        }
    }

    private class FocusChangeListenerImpl implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            isHasFocus = hasFocus;
            // Losing focus disables confirm. Gaining focus restores it only if the field already
            // has text.
            if (!isHasFocus || !mEtCarNo.isEnabled()) {
                mBtnConfirm.setEnabled(false);
            } else {
                boolean isEnableConfirm = true;
                if (mEtCarNo.getText().toString().length() < 1) {
                    isEnableConfirm = false;
                }
                mBtnConfirm.setEnabled(isEnableConfirm);
            }
        }
    }
}
