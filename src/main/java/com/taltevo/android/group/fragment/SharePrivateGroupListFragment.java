/*
 * Lets the user choose a group to share to and hands the choice back to the launching fragment as
 * an activity result. The list always starts with a made-up entry for the current entity's default
 * group, followed by the cached active private groups, and it is loaded once each time the view is
 * created, with no change listener. Tapping a row opens a confirmation dialog; confirming packs
 * the group ID into a single ShareContact, sets RESULT_OK on the host activity and finishes it.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.contacts.groups.adapter.NCListAdapter;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;

import java.io.Serializable;
import java.util.ArrayList;

public class SharePrivateGroupListFragment extends BaseFragment implements Serializable {

    private ListView mListview;
    private NCListAdapter mAdater;

    private ArrayList<GroupDTO> mNCList = new ArrayList<GroupDTO>();

    /**
     * Launches through FragmentLaunch with no extras; the caller receives the choice in
     * onActivityResult under the given request code.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode){
        FragmentLaunch.launchForResult(fragment, SharePrivateGroupListFragment.class.getName(), null, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nc_list, null);
        setTitle(R.string.contacts_choose_group);

        mListview = (ListView) view.findViewById(R.id.list_nc);
        mAdater = new NCListAdapter(getActivity(), mNCList);
        mListview.setFastScrollEnabled(true);

        mListview.setAdapter(mAdater);
        mListview.setOnItemClickListener(mOnItemSelectedListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private AdapterView.OnItemClickListener mOnItemSelectedListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Declared final so that the dialog's confirm listener can capture it.
            final GroupDTO group = mAdater.getItem(position);

            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.contacts_send_to)
                    .setMessage(group.getName())
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmShare(group);
                        }
                    }).show();
        }
    };

    private void loadData(){
        mNCList.clear();

        // This entry carries only a display name and the default group ID, and it always sits at
        // position 0, ahead of the cached groups.
        GroupDTO officialGroup = new GroupDTO();
        officialGroup.setName(EntityHelper.getEntityContextDisplay());
        officialGroup.setId(SceneHelper.getDefaultGroupId());
        mNCList.add(officialGroup);
        mNCList.addAll(GroupCacheSupport.getActiveGroup(getActivity(), GroupPrivacy.PRIVATE));

        mAdater.notifyDataSetChanged();
    }

    private void confirmShare(GroupDTO group) {
        ShareToContactsActivity.ShareContact sContact = new ShareToContactsActivity.ShareContact();
        sContact.id = group.getId();
        // Only the ID and the type are filled in; the result always holds exactly one recipient.
        sContact.type = 2;

        ArrayList<ShareToContactsActivity.ShareContact> shareTo = new ArrayList<>();
        shareTo.add(sContact);

        Intent resIntent = new Intent();
        // The list is stored under the ShareToContactsActivity class name, so the receiver must
        // read it back with that same key.
        resIntent.putExtra(ShareToContactsActivity.class.getName(), shareTo);
        getActivity().setResult(Activity.RESULT_OK, resIntent);
        getActivity().finish();
    }
}
