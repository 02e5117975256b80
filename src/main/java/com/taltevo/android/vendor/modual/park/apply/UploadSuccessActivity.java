package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The last step of a monthly card application: the application has been handed in for the plate
 * given in the extras of the earlier steps.
 */
public class UploadSuccessActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, UploadSuccessActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_success);
        ((TextView) findViewById(R.id.tv_plate_number)).setText(getIntent().getStringExtra("plateNumber"));
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }
}
