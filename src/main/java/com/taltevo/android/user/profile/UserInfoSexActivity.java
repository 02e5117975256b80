/*
 * Lets the user pick male, female or secret and returns the choice as a byte under KEY_SEX. On
 * open, the gender from UserCacheSupport decides which of the three select markers becomes
 * visible. A tap maps the tapped row to a Gender code and finishes with RESULT_OK only when it
 * differs from the cached value; tapping the current choice leaves the screen open, and the home
 * button returns RESULT_CANCELED.
 */
package com.taltevo.android.user.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildClickListener;

public class UserInfoSexActivity extends BaseFragmentActivity {

    public final static String KEY_SEX = "key-sex";

    /**
     * Values loadData compares with the cached gender.
     */
    public static final int KEY_SECRET = 0;
    public static final int KEY_MALE = 1;
    public static final int KEY_FEMALE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        initView();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void initView() {
        loadData();
        findViewById(R.id.sex_male).setOnClickListener(mMildClickListener);
        findViewById(R.id.sex_female).setOnClickListener(mMildClickListener);
        findViewById(R.id.sex_secret).setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        int id = R.id.sex_secret_select;
        // Any cached value other than KEY_MALE or KEY_FEMALE marks the secret row.
        switch (UserCacheSupport.get(this).getGender()) {
            case KEY_MALE:
                id = R.id.sex_male_select;
                break;
            case KEY_FEMALE:
                id = R.id.sex_female_select;
                break;
            default:
                id = R.id.sex_secret_select;
                break;
        }

        findViewById(id).setVisibility(View.VISIBLE);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            byte gender = Gender.MALE.getCode();
            if (v.getId() == R.id.sex_male) {
                gender = Gender.MALE.getCode();
            } else if (v.getId() == R.id.sex_female) {
                gender = Gender.FEMALE.getCode();
            } else {
                // Any other view with this listener, here the secret row, maps to SECRET.
                gender = Gender.SECRET.getCode();
            }

            // With cached 1 and a tap on male the codes match, so nothing happens and no result is
            // set.
            if (gender != UserCacheSupport.get(UserInfoSexActivity.this).getGender().byteValue()) {
                Intent intent = new Intent();
                intent.putExtra(KEY_SEX, gender);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

}
