/*
 * Generic host activity. The static launch methods build an intent that carries the fragment class
 * name with the caller's arguments as extras. onCreate instantiates that fragment into the content
 * area, with a copy of the extras as its arguments. Back presses go to the fragment first, and
 * home is routed through onBackPressed so the fragment gets the same chance.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * One activity that hosts any fragment, named by its class name; the fragment gets the bundle as
 * its arguments, and the "displayName" in it becomes the title.
 */
public class FragmentLaunch extends BaseFragmentActivity {

    public static final String KEY_FRAGMENT_NAME = "fragmentName";

    private Fragment mFragment;

    public static void launch(Context context, Class<? extends Fragment> clazz) {
        launch(context, clazz.getName(), null);
    }

    public static void launch(Context context, String fragmentName) {
        launch(context, fragmentName, null);
    }

    public static void launch(Context context, String fragmentName, Bundle args) {
        Intent intent = newIntent(context, fragmentName, args);
        // Starting an activity from a non-activity context, such as the application, needs the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, String fragmentName, Bundle args, int requestCode) {
        activity.startActivityForResult(newIntent(activity, fragmentName, args), requestCode);
    }

    public static void launchForResult(Fragment fragment, String fragmentName, Bundle args, int requestCode) {
        fragment.startActivityForResult(newIntent(fragment.getActivity(), fragmentName, args), requestCode);
    }

    private static Intent newIntent(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (args != null) {
            // the arguments are the screen's extras, where some fragments read them
            intent.putExtras(args);
        }
        // Put after the extras, so an args entry under the same key cannot replace the fragment
        // name.
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportHomeButtonFinish(false);
        // The copy gives the fragment its own arguments bundle, separate from the intent's, and a
        // missing one becomes empty.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String title = args.getString("displayName");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // On recreation the fragment manager restores the fragment itself, so it is looked up;
        // instantiating again would add a second copy.
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
            // Without a fragment name there is nothing to show, so the screen closes at once.
            if (TextUtils.isEmpty(fragmentName)) {
                finish();
                return;
            }
            mFragment = Fragment.instantiate(this, fragmentName, args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
        } else {
            mFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void onBackPressed() {
        // mFragment can be any Fragment; only a BaseFragment can consume the back press, and
        // otherwise the default back applies.
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
