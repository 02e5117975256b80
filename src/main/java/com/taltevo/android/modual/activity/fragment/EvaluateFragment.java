/*
 * Keeps the evaluations in memory only. Each non-empty ActivityDetailInputEvent adds its text to
 * mEvaluations, the list adapter is refreshed, and an UpdateCommentCountEvent with the new list
 * size is posted. The list belongs to this fragment instance and starts empty.
 */
package com.taltevo.android.modual.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The evaluations of an activity. What is typed in the detail's input bar is added here, and the
 * detail is told the new count.
 */
public class EvaluateFragment extends EventBusFragment {

    /**
     * Shared by reference with the adapter, so adding here and then notifying is enough to show a
     * new row.
     */
    private List<String> mEvaluations = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evaluate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mEvaluations);
        ((ListView) findViewById(R.id.list_evaluate)).setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDetailInputEvent(ActivityDetailInputEvent event) {
        // Text arriving before onViewCreated has made the adapter is dropped, not queued. As a
        // result, the posted count only covers text that was actually added to the list.
        if (event == null || TextUtils.isEmpty(event.getContent()) || mAdapter == null) {
            return;
        }
        mEvaluations.add(event.getContent());
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UpdateCommentCountEvent(mEvaluations.size()));
    }
}
