/*
 * Turns a keyword typed into the search box into a TaskFragment list, combining it with the
 * filters this screen was started with. Each search rebuilds the arguments from the intent and
 * replaces the shown list.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;

/**
 * Searches the workflow cases by a keyword, among those of the "searchType" given (all when -1 or
 * none) and, when given, of one "module_id" and "organization_id" (the keys of the route
 * "workflow/search").
 */
public class SearchFlowCaseActivity extends BaseFragmentActivity {

    private EditText mEtKeyword;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchFlowCaseActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flow_case);
        mEtKeyword = (EditText) findViewById(R.id.et_keyword);
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the search. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        String keyword = mEtKeyword.getText().toString().trim();
        // A keyword that is blank after trimming does nothing, so the current list stays on
        // screen.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Intent intent = getIntent();
        Bundle args = new Bundle();
        // A missing searchType becomes -1, which TaskFragment sends as no type filter.
        args.putByte("searchType", intent.getByteExtra("searchType", (byte) -1));
        // The route keys module_id and organization_id are renamed to the fragment's moduleId and
        // organizationId. Each is put only when present, because TaskFragment treats a missing
        // key, not a 0, as no filter.
        if (intent.hasExtra("module_id")) {
            args.putLong("moduleId", intent.getLongExtra("module_id", 0L));
        }
        if (intent.hasExtra("organization_id")) {
            args.putLong("organizationId", intent.getLongExtra("organization_id", 0L));
        }
        args.putString("keyword", keyword);
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        // Each search replaces the previous result fragment in R.id.content, so only the latest
        // keyword's list stays.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
