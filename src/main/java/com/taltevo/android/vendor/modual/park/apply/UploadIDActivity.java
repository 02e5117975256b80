package com.taltevo.android.vendor.modual.park.apply;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The identity card step of a monthly card application, before the vehicle licence step; the
 * later steps log under its name.
 */
public class UploadIDActivity extends BaseFragmentActivity {
}
