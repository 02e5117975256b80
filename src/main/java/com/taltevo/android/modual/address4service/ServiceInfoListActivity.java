/*
 * Lets the user pick a contact name, a phone and an address, and answers them to its caller. The
 * list joins the service addresses loaded from the server with company and family addresses from
 * ServiceAddressUtils. It is rebuilt when the screen opens and again each time a load answers, and
 * a successful claim screen starts a new load. Each rebuild keeps the checked row by its type and
 * id. Confirm checks the name, the phone and the choice before answering RESULT_OK.
 */
package com.taltevo.android.modual.address4service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address4service.rest.GetUserServiceAddressRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.GetUserServiceAddressRestResponse;
import com.taltevo.rest.address.ServiceAddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务地址：who to contact and where, for a service asked from a web page. The addresses are the
 * user's service addresses, companies and homes; a new service address can be added. The choice
 * returns as key_service_name, key_service_cellphone, service_address, service_address_id and
 * service_address_tag.
 */
public class ServiceInfoListActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_ADDRESS_ID = "address_id";
    /**
     * Request code of the claim screen; only a RESULT_OK answer under it reloads the list.
     */
    private static final int REQUEST_CODE_CLAIM = 1;
    /**
     * These tags are answered as service_address_tag and tell which group the chosen address came
     * from.
     */
    private static final String TAG_SERVICE = "service";
    private static final String TAG_COMPANY = "company";
    private static final String TAG_FAMILY = "family";

    private EditText mEtName;
    private EditText mEtCellphone;
    private ListView mListView;
    /**
     * Rows in list order. mTexts holds their texts at the same positions and is what mAdapter
     * shows, so the two lists must always change together.
     */
    private final List<IServiceAddressItem> mItems = new ArrayList<>();
    private final List<String> mTexts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * The row to check while nothing is chosen; it is matched on id alone.
     */
    private long mAddressId;

    /**
     * @param addressId the address to show chosen, 0 for none
     */
    public static Intent buildIntent(Context context, long addressId) {
        Intent intent = new Intent(context, ServiceInfoListActivity.class);
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info_list);
        setTitle(R.string.service_address_title);
        mAddressId = getIntent().getLongExtra(KEY_ADDRESS_ID, 0);

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtCellphone = (EditText) findViewById(R.id.et_cellphone);
        mEtName.setText(ServiceAddressUtils.getDefaultName(this));
        mEtCellphone.setText(ServiceAddressUtils.getDefaultPhone(this));

        mListView = (ListView) findViewById(R.id.list_view);
        // Single choice mode is what lets getCheckedItemPosition report the user's row to
        // chosenItem.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mTexts);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.tv_add).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ServiceAddressClaimActivity.actionForResult(ServiceInfoListActivity.this, REQUEST_CODE_CLAIM);
            }
        });

        // Building with no service addresses first shows the company and family rows before the
        // server answers.
        updateItems(new ArrayList<ServiceAddressDTO>());
        loadServiceAddresses();
    }

    private void loadServiceAddresses() {
        GetUserServiceAddressRequest request = new GetUserServiceAddressRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateItems(List<ServiceAddressDTO> serviceAddresses) {
        // The choice is read before mItems is cleared. Its old position means nothing in the new
        // list, so only its type and id can find the row again.
        IServiceAddressItem chosen = chosenItem();
        mItems.clear();
        String serviceTitle = getString(R.string.service_address_type_service);
        for (ServiceAddressDTO dto : serviceAddresses) {
            if (dto != null && !TextUtils.isEmpty(dto.getAddress())) {
                // Server addresses come first, with type 1, skipping null entries and empty
                // addresses; a null id becomes 0.
                mItems.add(new ServiceInfoItem(TAG_SERVICE, serviceTitle, dto.getAddress(), 1, dto.getId() == null ? 0 : dto.getId()));
            }
        }
        mItems.addAll(ServiceAddressUtils.getSceneCompanyAddress(this, TAG_COMPANY, getString(R.string.service_address_type_company)));
        mItems.addAll(ServiceAddressUtils.getSceneFamilyAddress(this, TAG_FAMILY, getString(R.string.service_address_type_family)));

        mTexts.clear();
        int checked = AdapterView.INVALID_POSITION;
        for (int i = 0; i < mItems.size(); i++) {
            IServiceAddressItem item = mItems.get(i);
            mTexts.add(item.getTitle() + "：" + item.getAddress());
            // With a choice, a row must match both its type and its id; without one, its id must
            // equal mAddressId. Only the first match is checked. Example: mAddressId 7, with a
            // service row id 7 at position 0 and a company row id 7 at position 3, checks position
            // 0. A chosen company id 7 stays checked even when new service rows push it down.
            boolean same = chosen != null ? chosen.getType() == item.getType() && chosen.getId() == item.getId() : item.getId() == mAddressId;
            if (same && checked == AdapterView.INVALID_POSITION) {
                checked = i;
            }
        }
        mAdapter.notifyDataSetChanged();
        // Old choices are cleared first, since the previous checked position may now point at
        // another row or past the end.
        mListView.clearChoices();
        if (checked != AdapterView.INVALID_POSITION) {
            mListView.setItemChecked(checked, true);
        }
    }

    private IServiceAddressItem chosenItem() {
        int position = mListView.getCheckedItemPosition();
        // An out-of-range position or INVALID_POSITION (-1) gives null, which means nothing is
        // chosen.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            confirm();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void confirm() {
        // Both fields are trimmed, so a name of only spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        String cellphone = mEtCellphone.getText().toString().trim();
        IServiceAddressItem chosen = chosenItem();
        if (TextUtils.isEmpty(name)) {
            ToastManager.showToastShort(this, R.string.add_addr_hint_name);
        } else if (!ValidatorUtil.isPhoneNumber(cellphone)) {
            ToastManager.showToastShort(this, R.string.add_addr_hint_cellphone);
        } else if (chosen == null) {
            ToastManager.showToastShort(this, R.string.service_address_choose_hint);
        } else {
            Intent data = new Intent();
            data.putExtra("key_service_name", name);
            data.putExtra("key_service_cellphone", cellphone);
            data.putExtra("service_address", chosen.getAddress());
            data.putExtra("service_address_id", chosen.getId());
            data.putExtra("service_address_tag", chosen.getTag());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CLAIM && resultCode == Activity.RESULT_OK) {
            // Other results, a cancelled claim included, go to the base handling with no reload.
            loadServiceAddresses();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null list counts as empty, so the company and family rows still show.
        List<ServiceAddressDTO> dtos = ((GetUserServiceAddressRestResponse) response).getResponse();
        updateItems(dtos == null ? new ArrayList<ServiceAddressDTO>() : dtos);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
