/*
 * Lists the forms the user can submit to apply for certification and opens the chosen one.
 * onCreate binds a ListView adapter and sends a single ListAuthFormsRequest with this activity as
 * its callback. onRestComplete adds the returned FormSourceDTOs to mSourceDto and refreshes the
 * adapter. Tapping a row routes to the form-creation path with that row's source and owner fields,
 * then closes this screen.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.adapter.ApplyCertifyAdapter;
import com.taltevo.android.modual.address.rest.ListAuthFormsRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.FormSourceDTO;
import com.taltevo.rest.ui.user.ListAuthFormsResponse;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApplyCertifyActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = ApplyCertifyActivity.class.getSimpleName();

    /**
     * List given to the adapter. It starts empty, and results are appended to it rather than
     * replacing earlier entries.
     */
    private List<FormSourceDTO> mSourceDto = new ArrayList<>();

    private ListView mListView;
    private ApplyCertifyAdapter mAdapter;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ApplyCertifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_certify);
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new ApplyCertifyAdapter(mSourceDto);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the adapter, so this cast holds only while
                // ApplyCertifyAdapter hands out FormSourceDTO items.
                FormSourceDTO formSourceDTO = (FormSourceDTO) parent.getItemAtPosition(position);
                // The source and owner ids and types tell the form screen which form to create;
                // displayName passes it a fixed title.
                Router.open(new Route.Builder(ApplyCertifyActivity.this).path("zl://form/create")
                        .withParam("sourceId", formSourceDTO.getSourceId())
                        .withParam("sourceType", formSourceDTO.getSourceType())
                        .withParam("ownerId", formSourceDTO.getOwnerId())
                        .withParam("ownerType", formSourceDTO.getOwnerType())
                        .withParam("displayName", "申请认证")
                        .withParam("metaObject", "")
                        .build());
                // Finishing here means that going back from the form screen skips this list.
                finish();
            }
        });


        listAuthForms();
    }

    private void listAuthForms() {
        // The second constructor argument is null; the result goes to the callback set on the next
        // line.
        ListAuthFormsRequest request = new ListAuthFormsRequest(this, null);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes that the listAuthForms request is the only one this callback serves.
        ListAuthFormsResponse restResponse = ((UserListAuthFormsRestResponse) response).getResponse();

        // An empty or missing form list leaves the screen unchanged, with no message shown.
        if (CollectionUtils.isNotEmpty(restResponse.getSourceDto())) {
            mSourceDto.addAll(restResponse.getSourceDto());
            mAdapter.notifyDataSetChanged();
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors are not reported to the user, so the list simply stays empty.
        return false;
    }
}
