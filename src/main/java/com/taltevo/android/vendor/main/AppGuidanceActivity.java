package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionCallback;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.common.Vendor;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordForgottenActivity;
import com.taltevo.android.user.account.SignUpActivity;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.LogonCommand;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppGuidanceActivity extends BaseFragmentActivity implements RestCallback {

    public static final String ASSETS_GUIDANCE_DIR = "guidance";

    /**
     * Holds one drawable per file in the guidance folder, in the order AssetManager.list returns
     * them, or null when the folder is empty or unreadable. Its length sets the pager count and
     * decides whether the form shows at once.
     */
    private BitmapDrawable[] mIds;

    private ViewPager mPager;

    private ImageView imgLogo;

    private View layoutOptions;

    private SubmitButton mBtnSignIn;

    private TextView mTvRegionCode;

    private EditText mEtPhone;

    private SeePasswordToggleView mSeePasswordToggleView;

    private EditText mEtPassword;

    private ExplosionField explosionField;

    private MyPagerAdapter mAdapter;

    /**
     * Set from the ChoiceCountryAndRegionActivity result. It stays null until a pick returns, and
     * logon passes it to LoginUtils.getRegionCode in either case.
     */
    private RegionCodeDTO mCurrentRegion;

    private static final int REQUEST_CODE_REGION = 101;

    private int mShowPaintedEggshell;

    public static void actionActivity(Activity activity) {
        Intent intent = new Intent(activity,AppGuidanceActivity.class);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent logonEvent) {
        // Only events with state 3 close this screen, and the isFinishing check stops finish being
        // called when the activity is already finishing.
        if (null != logonEvent && logonEvent.state == 3) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android 4.4 及以上使导航栏透明
        if(Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_app_guidance);
        // The first-open flag is cleared before the asset check, so it is cleared even when the
        // guidance is skipped below.
        LocalPreferences.saveBoolean(this, "pref_key_first_time_open", false);
        loadDataFromAsserts();
        // With no images, initViews and initListeners never run, and every view field stays null
        // for the rest of this instance.
        if(mIds == null || mIds.length == 0) {
            // 缺少引导页文件夹，进入登陆
            LogonActivity.actionActivity(this);
            finish();
        } else {
            initViews();
            initListeners();
        }


    }

    @Override
    public void onBackPressed() {
        // The EXIT authorization code is posted before the default back handling runs.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
        super.onBackPressed();
    }

    /**
     * Set in onResume and consumed by the first global layout callback after it, so that one
     * callback skips the keyboard check.
     */
    private boolean resume = false;

    @Override
    protected void onResume() {
        super.onResume();
        // These null checks cover the path where onCreate finished early without looking up the
        // fields.
        if(mEtPhone != null) {
            mEtPhone.clearFocus();
        }
        if(mEtPassword != null) {
            mEtPassword.clearFocus();
        }

        resume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A region result with no data leaves the previous
        // region and its label unchanged.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REGION:
                    if(data != null) {
                        String regionJson = data.getStringExtra("region_json");
                        // The picker returns the region as JSON in the region_json extra, which is
                        // parsed back into a RegionCodeDTO here.
                        mCurrentRegion = GsonHelper.fromJson(regionJson, RegionCodeDTO.class);
                        mTvRegionCode.setText(mCurrentRegion.getRegionCode());
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Builds each page from pager_item_app_guidance, showing the preloaded bitmap for that
     * position and tagging the view with its drawable. The inflated view is itself the page key,
     * which is why isViewFromObject compares by identity and destroyItem removes it as a View.
     */
    class MyPagerAdapter extends PagerAdapter {
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mIds.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.pager_item_app_guidance, null);
            ImageView image = (ImageView) view.findViewById(R.id.pager_item);
            BitmapDrawable drawable = mIds[position];
            image.setImageBitmap(drawable.getBitmap());
            view.setTag(drawable);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void initViews() {
        mPager = (ViewPager) findViewById(R.id.pager);

        imgLogo = (ImageView) findViewById(R.id.img_logo);
        // Looked up by name, so a build without ic_account_launcher keeps the layout's default
        // logo.
        int logoIcon = getResources().getIdentifier("ic_account_launcher", "drawable", getPackageName());
        if (logoIcon != 0) {
            imgLogo.setImageResource(logoIcon);
        }
        layoutOptions = findViewById(R.id.layout_options);
        layoutOptions.setVisibility(View.GONE);
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mSeePasswordToggleView = (SeePasswordToggleView) findViewById(R.id.see_password_toggle_view);
        mSeePasswordToggleView.setEditText(mEtPassword);
        mBtnSignIn = (SubmitButton) findViewById(R.id.btn_sign_in);

        TextView tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        tvCopyright.setText(Vendor.copyright());

        TextView tvHangout = (TextView) findViewById(R.id.tv_hangout);
        // The visitor arrow is tinted to the logon text colour and given bounds from its minimum
        // size. setCompoundDrawables needs these bounds because, unlike the WithIntrinsicBounds
        // variant, it does not set them itself.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logon_visitor_next_white_botton);
        drawable = TintUtils.tintDrawable(drawable, getResources().getColor(R.color.logon_text_color));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHangout.setCompoundDrawables(null, null, drawable, null);

        // A single image is also the last page, so the form shows at once. With two or more
        // images, the form waits until onPageSelected reaches the last page.
        if (mIds.length > 1) {
            options(false);
        } else {
            options(true);
        }
        mAdapter = new MyPagerAdapter(this);
        mPager.setAdapter(mAdapter);

        explosionField = ExplosionField.attach2Window(this);

        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone));

        // Sets the button state for the initial fields before any text watcher fires.
        refreshSignUpButtonStatus();

    }

    private void initListeners() {

        setOnClickListener(R.id.img_logo);
        setOnClickListener(R.id.tv_region_code);
        setOnClickListener(R.id.btn_sign_in);
        setOnClickListener(R.id.tv_password_forgetten);
        setOnClickListener(R.id.tv_regist);
        setOnClickListener(R.id.tv_copyright);
        setOnClickListener(R.id.tv_hangout);

        mEtPhone.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                           @Override
                                           public void onPageScrolled(int arg0, float arg1, int arg2) {
                                           }

                                           @Override
                                           public void onPageSelected(int arg0) {
                                               // Example: with 3 images, selecting index 2 shows
                                               // the form and clears the translucent navigation
                                               // flag that onCreate added. Going back to index 0 or
                                               // 1 hides the form and adds the flag again.
                                               if(arg0 == mIds.length - 1) {
                                                   options(true);

                                                   if(Build.VERSION.SDK_INT >= 19) {
                                                       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                                                   }

                                               } else {
                                                   options(false);

                                                   if(Build.VERSION.SDK_INT >= 19) {
                                                       getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                                                   }
                                               }
                                           }

                                           @Override
                                           public void onPageScrollStateChanged(int arg0) {

                                           }
                                       }
        );

        initKeyBoardListener();

    }


    private void setOnClickListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.img_logo:
                case R.id.tv_copyright:
                    toDevOptions(v);
                    break;
                case R.id.tv_region_code:
                    ChoiceCountryAndRegionActivity.actionActivityForResult(AppGuidanceActivity.this, REQUEST_CODE_REGION);
                    break;
                case R.id.btn_sign_in:
                    // The keyboard is hidden only when validation passes and a focused view with a
                    // window token exists; logon then starts.
                    if(check()) {
                        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        logon();
                    }
                    break;
                case R.id.tv_regist:
                    SignUpActivity.actionActivity(AppGuidanceActivity.this);
                    break;
                case R.id.tv_password_forgetten:
                    PasswordForgottenActivity.actionActivity(AppGuidanceActivity.this);
                    break;
                case R.id.tv_hangout:

                    // The guest entry opens MainActivity without finishing this screen.
                    MainActivity.actionActivity(AppGuidanceActivity.this);

                    break;
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSignUpButtonStatus();
        }
    };

    private void refreshSignUpButtonStatus(){
        // Skipped in debuggable builds, where the button keeps whatever state it had. Otherwise
        // both fields must be non-blank by Utils.isNullString for state 1; for example, a filled
        // phone with an empty password gives state 0.
        if (!StaticUtils.isDebuggable()) {
            if(mEtPhone != null && !Utils.isNullString(mEtPhone.getText().toString()) && mEtPassword != null
                    && !Utils.isNullString(mEtPassword.getText().toString())){
                mBtnSignIn.updateState(1);
            }else{
                mBtnSignIn.updateState(0);
            }
        }

    }

    /**
     * 跳转进入到开发者选项界面
     */
    private void toDevOptions(View view) {
        // Same threshold as the about screen: the sixth counted tap passes 5, resets the count and
        // plays the explosion on the tapped view, and developer options open when it ends.
        mShowPaintedEggshell++;
        if (mShowPaintedEggshell > 5) {
            mShowPaintedEggshell = 0;
            explosionField.explode(view, new ExplosionCallback() {
                @Override
                public void onExplosionEnd() {
                    DeveloperOptionsActivity.action(AppGuidanceActivity.this);
                }
            });
        }
    }

    private void loadDataFromAsserts() {

        try {
            // A missing folder or an IOException leaves mIds null, which onCreate treats as having
            // no guidance.
            String[] imageNames = getAssets().list(ASSETS_GUIDANCE_DIR);
            if (imageNames != null && imageNames.length > 0) {
                mIds = new BitmapDrawable[imageNames.length];
                for (int i = 0; i < imageNames.length; i++) {
                    // Every file is decoded here in full, so all pages exist in memory before the
                    // pager is built.
                    mIds[i] = getDrawable(ASSETS_GUIDANCE_DIR + "/" + imageNames[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the asset, decodes it into a BitmapDrawable and closes the stream in finally whether
     * decoding works or not. Returns null when the asset cannot be opened.
     */
    private BitmapDrawable getDrawable(String fileName) {
        InputStream inputStream = null;
        try {
            // get input stream
            inputStream = getAssets().open(fileName);
            // load image as Drawable
            BitmapDrawable drawable = new BitmapDrawable(inputStream);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void options(boolean visible) {
        if (visible) {
            // Showing is delayed 300 ms and fades in, while hiding happens immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutOptions.setAnimation(AnimationUtils.loadAnimation(AppGuidanceActivity.this, R.anim.fade_in));
                    layoutOptions.setVisibility(View.VISIBLE);
                }
            }, 300);


        } else {
            layoutOptions.setVisibility(View.GONE);
        }
    }

    /**
     * 填充密码
     */
    private void fillinPassword(){
        if(StaticUtils.isDebuggable()
                && !Utils.isNullString(mEtPhone.getText().toString())
                && Utils.isNullString(mEtPassword.getText().toString())){
            mEtPassword.setText("123456");
        }
    }

    /**
     * Checks in order that a phone is present, that its format is valid for a China region and
     * that a password is present, stopping at the first failure. A China number that fails
     * LoginUtils.checkPhone returns false without a toast here. fillinPassword runs first, so in
     * debuggable builds an empty password may be filled before it is checked.
     */
    private boolean check() {
        boolean flag = false;
        // 调试时自动填充密码
        fillinPassword();

        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(AppGuidanceActivity.this, R.string.sign_up_no_phone);
        } else if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) && !LoginUtils.checkPhone(mEtPhone)) {

        } else if (TextUtils.isEmpty(mEtPassword.getText())) {
            ToastManager.showToastShort(AppGuidanceActivity.this, R.string.sign_in_no_password);
        } else {
            flag = true;
        }
        return flag;
    }

    private void logon() {

        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier(mEtPhone.getText().toString());
        // The password is sent as the digest from EncryptUtils.digestSHA256, not as the typed
        // text.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(999946);
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // On success the activity posts state 3 to subscribers, restores the button, opens
        // MainActivity through actionByLogon and closes this screen.
        EventBus.getDefault().post(new LogonEvent(3));
        mBtnSignIn.updateState(1);
        MainActivity.actionByLogon(this);

        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        LocalPreferences.offLine(this);
        // The button returns to state 1 so that another attempt can be made.
        mBtnSignIn.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Maps the request state to a button state: 2 while RUNNING, and 1 for IDEL, DONE and
        // QUIT. Any other state leaves the button unchanged.
        switch (state) {
            case IDEL:
                mBtnSignIn.updateState(1);
                break;
            case RUNNING:
                mBtnSignIn.updateState(2);
                break;
            case DONE:
            case QUIT:
                mBtnSignIn.updateState(1);
                break;
        }

    }

    private void initKeyBoardListener() {
        // Every later layout pass of the content view re-runs the keyboard check in
        // mOnGlobalLayoutListener.
        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 恢复后的首次布局回调不做处理，之后按软键盘显示与否切换 logo
            if(resume) {
                resume = false;
            } else {
                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);

                // The logo block is hidden while SmileyUtils reports the keyboard as shown and is
                // visible otherwise.
                boolean isShow = SmileyUtils.isKeyboardShown(rootView);
                findViewById(R.id.layout_image_logo).setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        }
    };
}
