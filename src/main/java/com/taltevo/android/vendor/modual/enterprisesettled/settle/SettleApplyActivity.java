/*
 * Starts the renewal form with the apply type, source, category and an optional contract as intent
 * extras, and on creation shows the chosen contract's name and number, decoded from its JSON.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contract.ContractDTO;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;

/**
 * 续租申请: the application to settle again, for the contract chosen (none when the organization
 * has no contract).
 */
public class SettleApplyActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, ApplyEntryApplyType applyType, ApplyEntrySourceType sourceType,
                                      Long sourceId, Long categoryId) {
        // Delegates with no contract JSON.
        actionActivity(context, applyType, sourceType, sourceId, categoryId, null);
    }

    public static void actionActivity(Context context, ApplyEntryApplyType applyType, ApplyEntrySourceType sourceType,
                                      Long sourceId, Long categoryId, String contractJson) {
        Intent intent = new Intent(context, SettleApplyActivity.class);
        intent.putExtra("applyType", applyType);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("categoryId", categoryId);
        // The contract travels as a JSON string, and onCreate decodes it back into a ContractDTO.
        intent.putExtra("contract", contractJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("续租申请");
        setContentView(R.layout.activity_settle_apply);
        // A contract named "Lease A" with number "C-12" reads "Lease A C-12"; a null name leaves
        // just the number, a null number just "Lease A ", and a null contract shows 无合同.
        ContractDTO contract = GsonHelper.fromJson(getIntent().getStringExtra("contract"), ContractDTO.class);
        ((TextView) findViewById(R.id.tv_contract)).setText(contract == null ? "无合同"
                : (contract.getName() == null ? "" : contract.getName() + " ") + (contract.getContractNumber() == null ? "" : contract.getContractNumber()));
    }
}
