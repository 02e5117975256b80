/*
 * Grid adapter over a caller-owned Contact list with one extra cell at the end. Contact cells show
 * an avatar and a name and remove themselves from the list on tap. The final cell calls
 * OnAddContactsClickListener so the caller can add receivers and hand the list back through
 * setContactList.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;

import java.util.List;

/**
 * The receivers of a work report in a grid, each with its avatar and name; a tap on one takes it
 * out. The last cell adds receivers.
 */
public class WorkReportReciverChooseListAdapter extends BaseAdapter {

    private List<Contact> mContactList;
    private OnAddContactsClickListener mOnAddContactsClickListener;

    public void setContactList(List<Contact> contactList) {
        // Keeps the caller's list itself, so taps remove from that same list. No refresh is
        // triggered here, so callers call notifyDataSetChanged after setting it.
        mContactList = contactList;
    }

    public void setOnAddContactsClickListener(OnAddContactsClickListener listener) {
        mOnAddContactsClickListener = listener;
    }

    private int getContactCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public int getCount() {
        // One more than the number of contacts, for the add cell. Three contacts give four cells:
        // positions 0 to 2 are contacts and 3 is the add cell. A null list gives the add cell
        // alone.
        return getContactCount() + 1;
    }

    @Override
    public Contact getItem(int position) {
        // Null marks the add cell, and getView uses it to pick its layout branch.
        return position < getContactCount() ? mContactList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_reciver_choose, parent, false);
        }
        CircleImageView ivAvatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        final Contact contact = getItem(position);
        if (contact == null) {
            ivAvatar.setDefaultImageResId(R.drawable.workreport_add_receiver_icon);
            // Clears any portrait left on a recycled contact cell so the default add icon shows.
            ivAvatar.setImageUrl(null, null);
            tvName.setText("添加");
            // The listener is set on every bind, because a recycled view may switch between an add
            // cell and a contact cell.
            convertView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnAddContactsClickListener != null) {
                        mOnAddContactsClickListener.onAddContactsClick();
                    }
                }
            });
        } else {
            RequestManager.applyPortrait(ivAvatar, R.drawable.default_avatar_person, contact.getAvatar());
            tvName.setText(contact.getDisplayName());
            convertView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // remove(Object) takes out the first element equal to contact, then the grid
                    // redraws with one cell fewer.
                    mContactList.remove(contact);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public interface OnAddContactsClickListener {
        void onAddContactsClick();
    }
}
