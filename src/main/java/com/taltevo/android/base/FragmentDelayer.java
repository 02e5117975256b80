/*
 * Lazy page holder for a pager. newInstance stores the real fragment's class name and arguments,
 * and onCreateView returns an empty FrameLayout. The real fragment is instantiated into that
 * layout as a child only once the page is visible, either when the view is created or on a later
 * setUserVisibleHint(true). After that, visibility hints are passed through to the child.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;

/**
 * Stands in a pager for a fragment that is made only when its page is first shown; until then
 * getFragment returns null.
 */
public class FragmentDelayer extends Fragment {

    private static final String KEY_CLASS_NAME = "delayer_class_name";
    private static final String KEY_ARGS = "delayer_args";

    private Fragment mFragment;
    private FrameLayout mContainer;

    public static FragmentDelayer newInstance(String className, Bundle args) {
        FragmentDelayer delayer = new FragmentDelayer();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS_NAME, className);
        bundle.putBundle(KEY_ARGS, args);
        delayer.setArguments(bundle);
        return delayer;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = new FrameLayout(inflater.getContext());
        // A fixed id lets the child transaction target this container and lets the restored child
        // be found again in it.
        mContainer.setId(R.id.fragment_delayer_container);
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFragment == null) {
            // After recreation the child manager has already restored the child under its tag, so
            // it is picked up rather than made a second time.
            mFragment = getChildFragmentManager().findFragmentByTag(KEY_CLASS_NAME);
        }
        if (getUserVisibleHint()) {
            createFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; mContainer is then null, and creation waits for
        // onViewCreated.
        if (isVisibleToUser && mContainer != null) {
            createFragment();
        }
        if (mFragment != null) {
            mFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void createFragment() {
        // Makes at most one child per delayer, and only while attached, since getActivity and the
        // child manager need an attached fragment.
        if (mFragment != null || !isAdded()) {
            return;
        }
        Bundle args = getArguments();
        mFragment = Fragment.instantiate(getActivity(), args.getString(KEY_CLASS_NAME), args.getBundle(KEY_ARGS));
        // commitAllowingStateLoss means a visibility hint that arrives after state was saved does
        // not throw.
        getChildFragmentManager().beginTransaction().replace(mContainer.getId(), mFragment, KEY_CLASS_NAME).commitAllowingStateLoss();
    }
}
