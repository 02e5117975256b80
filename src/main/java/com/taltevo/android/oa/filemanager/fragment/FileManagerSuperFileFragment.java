/*
 * Shows a local file in a SuperFileView, with the path read from the "path" argument. init sets
 * the title when the file exists, then registers a callback through which the view requests the
 * file to display. Layout listeners keep long-press disabled and, on every layout pass, walk the
 * view tree to hide two reader views matched by class name and make backgrounds transparent.
 * onDestroyView stops the display.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.filemanager.widget.SuperFileView;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.io.File;

/**
 * 用QQ X5内核打开
 */
public class FileManagerSuperFileFragment extends BaseFragment {
	private static final String TAG = FileManagerSuperFileFragment.class.getSimpleName();

	private String filePath;
	private SuperFileView mSuperFileView;

	/**
	 * The only supported way to build the fragment, since onViewCreated reads the "path" key from
	 * the arguments.
	 */
	public static FileManagerSuperFileFragment newInstance(String filePath) {
		Bundle bundle = new Bundle();
		bundle.putString("path", filePath);
		FileManagerSuperFileFragment superFileFragment = new FileManagerSuperFileFragment();
		superFileFragment.setArguments(bundle);
		return superFileFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_filemanager_super_file, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		filePath = getArguments().getString("path");
		init();
	}

	public void init() {

		File file = new File(filePath);
		// The title is set only when the path names an existing regular file; otherwise the
		// current title stays.
		if (file.exists() && file.isFile())
			setTitle(file.getName());

		mSuperFileView = (SuperFileView)findViewById(R.id.filemanager_sfv_superfileview);

		// Display is driven by SuperFileView: it calls back with itself when it wants a file, and
		// only then is filePath loaded into it.
		mSuperFileView.setOnGetFilePathListener(new SuperFileView.OnGetFilePathListener() {
			@Override
			public void onGetFilePath(SuperFileView mSuperFileView2) {
				getFilePathAndShowFile(mSuperFileView2);
			}
		});
		// Both layout listeners are never removed, so they run again on every layout pass and
		// re-apply their settings to views created later. The long-click listener returns true,
		// which consumes the event.
		mSuperFileView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mSuperFileView.setLongClickable(false);
				mSuperFileView.setOnLongClickListener(mOnLongClickListener);
			}
		});
		mSuperFileView.show();
		mSuperFileView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				controlView(mSuperFileView);
			}
		});
	}

	private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	};

	/**
	 * 控制View
	 * @param vg SuperFileView或者子层级单view
	 */
	private void controlView(ViewGroup vg) {
		// Depth-first walk: a child ViewGroup is processed before the child itself is checked.
		// Class names must match exactly, so subclasses are not hidden. Every visited descendant,
		// but not vg itself, gets a transparent background.
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = vg.getChildAt(i);
			if (view instanceof ViewGroup)
				controlView((ViewGroup)view);
			if ("com.tencent.mtt.external.reader.internal.menuConfig.MenuView".equals(view.getClass().getName())) { // MenuView
				view.setVisibility(View.GONE);
			}
			if ("com.tencent.mtt.external.reader.internal.QBSelectView".equals(view.getClass().getName())) {
				view.setVisibility(View.GONE);
			}
			view.setBackgroundResource(R.color.bg_transparent);
		}
	}

	/**
	 * 在SuperFileView中显示filePath指定的文件
	 * @param mSuperFileView2 用来显示文件的SuperFileView
	 */
	private void getFilePathAndShowFile(final SuperFileView mSuperFileView2) {
		// Always shows the file from the fragment's own filePath, whatever the view asking for it.
		mSuperFileView2.displayFile(new File(filePath));
	}

	@Override
	public void onDestroyView() {
		RestRequestManager.cancelAll(toString());
		super.onDestroyView();
		// Guarded because mSuperFileView is assigned only in init, which does not run if the view
		// was never created.
		if (mSuperFileView != null) {
			mSuperFileView.onStopDisplay();
		}
	}
}
