/*
 * Edits a description in one full-screen EditText, prefilled from the "content" extra. Confirming
 * through the menu returns RESULT_OK with the edited text and the "attaches" extra passed through,
 * then finishes. Leaving any other way sets no result, so the caller sees no change.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.tools.StaticUtils;

/**
 * 活动详情：edits the description of an activity being created. Started for a result with the
 * extras "content" and "attaches"; confirming returns both, the content as edited.
 */
public class AddActivityDetailActivity extends BaseFragmentActivity {
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_detail_edit_title);
        mEtContent = new EditText(this);
        mEtContent.setGravity(Gravity.TOP);
        // 16 dp is converted to pixels, so the padding has the same physical size on every screen
        // density.
        int padding = StaticUtils.dpToPixel(16);
        mEtContent.setPadding(padding, padding, padding, padding);
        mEtContent.setHint(R.string.activity_detail_edit_hint);
        mEtContent.setText(getIntent().getStringExtra("content"));
        setContentView(mEtContent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            Intent data = new Intent();
            data.putExtra("content", mEtContent.getText().toString());
            // Attachments are not edited here; they are returned exactly as received, so the
            // caller's value survives the round trip even though this screen never shows them.
            data.putExtra("attaches", getIntent().getStringExtra("attaches"));
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
