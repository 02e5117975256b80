package com.taltevo.android.vendor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.rest.user.AppAgreementsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionCallback;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.support.common.Vendor;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetAppAgreementCommand;

public class AboutUsActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Counts image taps toward opening developer options and goes back to 0 each time the
     * threshold is passed.
     */
    private int mShowPaintedEggshell;
    private ExplosionField mExplosionField;
    private TextView tvProtocol;

    public static void action(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    /**
     * One listener serves both clickable views and dispatches on the view id; clicks from any
     * other id do nothing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {

                case R.id.img_about_us:
                    toDevOptions(view);
                    break;
                case R.id.tv_protocol:
                    getAgreements();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        initListeners();
    }

    public void initViews() {
        // The image is looked up by name at runtime. A build without an ic_about drawable gets 0,
        // and the view is then hidden rather than left showing an empty image.
        int res = getResources().getIdentifier("ic_about", "drawable", getPackageName());
        ImageView imgAboutUs = (ImageView) findViewById(R.id.img_about_us);
        if (res == 0) {
            imgAboutUs.setVisibility(View.GONE);
        } else {
            imgAboutUs.setVisibility(View.VISIBLE);
            imgAboutUs.setImageResource(res);
        }

        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The label string is joined directly to the version name; no separator is added here.
        tvVersion.setText(getString(R.string.app_about_us_version) + StaticUtils.getVersionName());

        TextView tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        tvCopyright.setText(Vendor.copyright());

        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        tvProtocol.setText(getString(R.string.app_protocol, getString(R.string.flavor_vi)));
        // Attached once here, because toDevOptions uses this field on the first qualifying tap.
        mExplosionField = ExplosionField.attach2Window(this);
    }

    private void initListeners() {
        tvProtocol.setOnClickListener(mMildClickListener);
        findViewById(R.id.img_about_us).setOnClickListener(mMildClickListener);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so any item counts as handled even when it is not home.
        return true;
    }

    private void getAgreements() {
        GetAppAgreementCommand command = new GetAppAgreementCommand();
        command.setNamespaceId(999946);
        // This activity is passed as the callback, so onRestComplete below receives this request's
        // result.
        AppAgreementsRequest request = new AppAgreementsRequest(this,command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because getAgreements is the only place this activity registers itself as
        // a callback. The URL is read from the request object rather than from response.
        String url = ((AppAgreementsRequest)request).getUrl();
        UrlHandler.redirect(this,url);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * 跳转进入到开发者选项界面
     */
    private void toDevOptions(View view) {
        // Example: taps 1 to 5 only raise the counter. The sixth tap makes it 6, which exceeds 5,
        // so the counter resets to 0 and the explosion starts; developer options open only when
        // the animation ends.
        mShowPaintedEggshell++;
        if (mShowPaintedEggshell > 5) {
            mShowPaintedEggshell = 0;
            mExplosionField.explode(view, new ExplosionCallback() {
                @Override
                public void onExplosionEnd() {
                    DeveloperOptionsActivity.action(AboutUsActivity.this);
                }
            });
        }
    }

}
