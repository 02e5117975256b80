/*
 * Inflates a footer layout whose single text reads "total_count" formatted with a number, shown as
 * zero until setCount is called.
 */
package com.taltevo.android.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The footer under a contact list that tells how many contacts it shows.
 */
public class ContactsListCountFooter {
    private final Context mContext;
    private final View mView;
    private final TextView mTvCount;

    public ContactsListCountFooter(Context context) {
        mContext = context;
        // With a null parent, the ListView supplies the layout params when the view is added as a
        // footer.
        mView = LayoutInflater.from(context).inflate(R.layout.list_footer_contacts_count, null);
        mTvCount = (TextView) mView.findViewById(R.id.contacts_count);
        setCount(0);
    }

    public View getView() {
        return mView;
    }

    public void setCount(int count) {
        // The count is the format argument of the total_count string.
        mTvCount.setText(mContext.getString(R.string.total_count, count));
    }
}
