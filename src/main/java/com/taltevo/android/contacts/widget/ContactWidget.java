/*
 * Builds a FrameLayout that holds a ListView plus a vertical letter bar overlaid at the end edge.
 * setData turns a sectioned map, or a flat list, into a row list that the adapter draws and the
 * click listeners read by position. The chosen contacts live in a map keyed by Contact.getKey. The
 * attach list and the self check decide which rows are locked. Every setter that changes what rows
 * look like calls notifyDataSetChanged, so the list redraws from this shared state.
 */
package com.taltevo.android.contacts.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.StaticUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A contact list, in sections by the first letter of the name with a letter bar on the right, or
 * flat (search results). The view type decides what a tap does; contacts in the attach list are
 * shown chosen and cannot be changed, and so is the user's own row unless self is checkable.
 */
public class ContactWidget {

    public interface OnItemListener {
        void onItemClick(int section, long position, Contact contact);

        void onItemLongClick(int section, long position, Contact contact);

        void onItemCheck(int section, Contact contact, boolean isChecked);
    }

    private final Context mContext;
    /**
     * Not final: setViewType can switch it later, and both the adapter and the click handling read
     * it on each use.
     */
    private ContactViewType mViewType;
    /**
     * When false, the row of the signed-in user is locked.
     */
    private final boolean mSelfCheckable;
    private final FrameLayout mView;
    private final ListView mListView;
    private final LinearLayout mIndexBar;

    /**
     * Holds one Row per contact and no separate title rows, so a list position is also an index
     * into this list. The footer sits past the end.
     */
    private final List<Row> mRows = new ArrayList<>();
    /**
     * Holds at most one entry when the view type is single, because checkContact clears the map
     * first.
     */
    private final HashMap<String, Contact> mChooseMap = new HashMap<>();
    private List<String> mAttachList = new ArrayList<>();
    private boolean mSectionHeaderEnable = true;
    /**
     * Keeps the requested visibility so that buildIndexBar can reapply it after replacing the
     * letters.
     */
    private boolean mIndexBarVisible;
    /**
     * When false, the check box of an unregistered contact is drawn disabled.
     */
    private boolean mCanChooseUnsignup = true;
    /**
     * Always equals mRows.size() after either setData.
     */
    private int mCount;
    private OnItemListener mOnItemListener;

    /** A row: a contact with its section and place in it, or a section's title. */
    private static class Row {
        /**
         * Null for rows built from a flat list, which therefore never show a section header.
         */
        String section;
        /**
         * Index in the sorted key list, counting sections that were skipped as empty. With keys A,
         * B and # and B empty, the rows under # get index 2.
         */
        int sectionIndex;
        /**
         * Index within the section, or within the whole list for flat data.
         */
        int position;
        Contact contact;
    }

    public ContactWidget(Context context, ContactViewType viewType) {
        // By default the user's own row can be checked like any other.
        this(context, viewType, true);
    }

    public ContactWidget(Context context, ContactViewType viewType, boolean selfCheckable) {
        mContext = context;
        mViewType = viewType;
        mSelfCheckable = selfCheckable;

        mView = new FrameLayout(context);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mView.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        mIndexBar.setVisibility(View.GONE);
        mIndexBar.setOnTouchListener(mOnIndexTouchListener);
        // The bar is 24dp wide, spans the full height, and is aligned to the end edge on top of
        // the list.
        mView.addView(mIndexBar, new FrameLayout.LayoutParams(StaticUtils.dpToPixel(24), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        // The adapter and the listeners are initialized at their declarations, which run before
        // this constructor body, so they are non-null here.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnItemLongClickListener(mOnItemLongClickListener);
    }

    public View getView() {
        return mView;
    }

    public void setViewType(ContactViewType viewType) {
        mViewType = viewType;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void addFooter(View footer) {
        // A footer added as not selectable does not take clicks. The position guards in the
        // listeners also keep it out of mRows.
        mListView.addFooterView(footer, null, false);
    }

    public void setSectionHeaderEnable(boolean enable) {
        mSectionHeaderEnable = enable;
        mAdapter.notifyDataSetChanged();
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        // The bar is shown only when it was requested and holds letters. A flat list leaves it
        // empty, so it stays hidden even when visibility is requested.
        mIndexBar.setVisibility(visible && mIndexBar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Ids (contact id, user id or phone) of contacts that are chosen already and stay so.
     */
    public void setAttachList(List<String> attachList) {
        // Null becomes an empty list, so isAttached never has to check for null.
        mAttachList = attachList == null ? new ArrayList<String>() : attachList;
        mAdapter.notifyDataSetChanged();
    }

    public void setChooseList(List<Contact> chooseList) {
        // Replaces the whole choice. A later contact with the same key overwrites an earlier one.
        mChooseMap.clear();
        if (chooseList != null) {
            for (Contact contact : chooseList) {
                if (contact != null) {
                    mChooseMap.put(contact.getKey(), contact);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setCanChooseUnsignup(boolean canChooseUnsignup) {
        mCanChooseUnsignup = canChooseUnsignup;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The chosen contacts by phone (by id for those without one).
     */
    public Map<String, Contact> getChooseMap() {
        // Returns the live map, so changes the caller makes alter which rows are drawn as checked.
        return mChooseMap;
    }

    public void checkContact(Contact contact) {
        if (contact == null) {
            return;
        }
        // For single types the previous pick is dropped before the new one is stored.
        if (mViewType.isSingle()) {
            mChooseMap.clear();
        }
        mChooseMap.put(contact.getKey(), contact);
        mAdapter.notifyDataSetChanged();
    }

    public void unCheckContact(Contact contact) {
        if (contact == null) {
            return;
        }
        mChooseMap.remove(contact.getKey());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The number of contacts shown.
     */
    public int getCount() {
        return mCount;
    }

    /**
     * Sections in letter order, "#" last.
     */
    public void setData(Map<String, List<Contact>> map) {
        mRows.clear();
        mCount = 0;
        List<String> sections = new ArrayList<>();
        if (map != null) {
            sections.addAll(map.keySet());
        }
        // "#" sorts after every other key, and other keys keep String order: B, #, A becomes A, B,
        // #.
        Collections.sort(sections, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                boolean aOther = "#".equals(a), bOther = "#".equals(b);
                return aOther == bOther ? a.compareTo(b) : (aOther ? 1 : -1);
            }
        });
        for (int i = 0; i < sections.size(); i++) {
            // A null map leaves the sections empty, so this loop never runs and map is not
            // dereferenced.
            List<Contact> contacts = map.get(sections.get(i));
            // Empty sections add no rows but still get a letter in the index bar. Touching that
            // letter finds no row and does not scroll.
            if (contacts == null || contacts.isEmpty()) {
                continue;
            }
            for (int j = 0; j < contacts.size(); j++) {
                Row row = new Row();
                row.section = sections.get(i);
                row.sectionIndex = i;
                row.position = j;
                row.contact = contacts.get(j);
                mRows.add(row);
                mCount++;
            }
        }
        // Gets every key, including empty sections, in sorted order.
        buildIndexBar(sections);
        mAdapter.notifyDataSetChanged();
    }

    public void setData(List<Contact> contacts) {
        mRows.clear();
        mCount = 0;
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                Row row = new Row();
                // section stays null and sectionIndex stays 0 for flat rows.
                row.position = i;
                row.contact = contacts.get(i);
                mRows.add(row);
                mCount++;
            }
        }
        // An empty section list clears the letters, which hides the bar.
        buildIndexBar(new ArrayList<String>());
        mAdapter.notifyDataSetChanged();
    }

    private void buildIndexBar(List<String> sections) {
        mIndexBar.removeAllViews();
        for (String section : sections) {
            TextView letter = new TextView(mContext);
            letter.setText(section);
            letter.setTextSize(11);
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            mIndexBar.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Reapplies the remembered visibility, since the bar may have gained or lost all its
        // letters.
        setIndexBarVisibility(mIndexBarVisible);
    }

    private boolean isAttached(Contact contact) {
        // Matches by string, so a contact with id 12, user id 34 or phone 555 is attached if the
        // list holds "12", "34" or "555".
        return mAttachList.contains(String.valueOf(contact.getId()))
                || (contact.getUserId() != null && mAttachList.contains(String.valueOf(contact.getUserId())))
                || (contact.getPhone() != null && mAttachList.contains(contact.getPhone()));
    }

    private boolean isSelf(Contact contact) {
        // A contact with a null user id is never taken for the signed-in user.
        return contact.getUserId() != null && contact.getUserId() == LocalPreferences.getUid(mContext);
    }

    private boolean isRegistered(Contact contact) {
        // An unregistered contact has a null user id or one at or below zero.
        return contact.getUserId() != null && contact.getUserId() > 0;
    }

    /**
     * Rows that a tap cannot change: fixed members, and the user's own row unless self is
     * checkable.
     */
    private boolean isLocked(Contact contact) {
        return isAttached(contact) || (!mSelfCheckable && isSelf(contact));
    }

    private final View.OnTouchListener mOnIndexTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int count = mIndexBar.getChildCount();
            if (count == 0 || mIndexBar.getHeight() == 0) {
                return false;
            }
            // Maps the touch height proportionally onto the letters. With 26 letters in a 260px
            // bar, y=55 gives 55*26/260=5, the sixth letter. Clamping keeps drags that leave the
            // bar on the first or last letter.
            int index = Math.max(0, Math.min(count - 1, (int) (event.getY() * count / mIndexBar.getHeight())));
            String section = ((TextView) mIndexBar.getChildAt(index)).getText().toString();
            // Scrolls to the first row of that section. This works because row indexes and list
            // positions coincide.
            for (int i = 0; i < mRows.size(); i++) {
                if (section.equals(mRows.get(i).section)) {
                    mListView.setSelection(i);
                    break;
                }
            }
            // Returning true keeps the bar receiving the rest of the gesture, so dragging along it
            // keeps scrolling.
            return true;
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Also drops taps while no listener is set, so in CONTACTS_SINGLECHOOSE the choice
            // does not change either.
            if (position < 0 || position >= mRows.size() || mOnItemListener == null) {
                return;
            }
            Row row = mRows.get(position);
            if (mViewType.isCheckable()) {
                // Locked rows take no tap at all: no state change and no callback.
                if (isLocked(row.contact)) {
                    return;
                }
                // isChecked is the state the tap asks for: the opposite of whether the key is
                // chosen now.
                boolean isChecked = !mChooseMap.containsKey(row.contact.getKey());
                // A single pick made here is kept here; the other types are checked by their
                // host, which may refuse the contact.
                if (mViewType == ContactViewType.CONTACTS_SINGLECHOOSE) {
                    if (isChecked) {
                        checkContact(row.contact);
                    } else {
                        unCheckContact(row.contact);
                    }
                }
                // Reports the section index, not the row's place in it.
                mOnItemListener.onItemCheck(row.sectionIndex, row.contact, isChecked);
            } else if (mViewType == ContactViewType.TRANSFER_SUPER_ADMIN) {
                // The user's own row is skipped here even when self is checkable. A valid tap
                // always reports true and leaves the choose map untouched.
                if (!isLocked(row.contact) && !isSelf(row.contact)) {
                    mOnItemListener.onItemCheck(row.sectionIndex, row.contact, true);
                }
            } else {
                // Plain views report the row's place within its section.
                mOnItemListener.onItemClick(row.sectionIndex, row.position, row.contact);
            }
        }
    };

    private final AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < 0 || position >= mRows.size() || mOnItemListener == null) {
                return false;
            }
            Row row = mRows.get(position);
            mOnItemListener.onItemLongClick(row.sectionIndex, row.position, row.contact);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Contact getItem(int position) {
            return mRows.get(position).contact;
        }

        @Override
        public long getItemId(int position) {
            // Uses the contact id, the same value Contact.equals compares.
            return mRows.get(position).contact.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view state below is set on each call, in both branches.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_widget, parent, false);
            }
            Row row = mRows.get(position);
            Contact contact = row.contact;

            TextView tvSection = (TextView) convertView.findViewById(R.id.tv_section);
            // A row shows its section header only if it is the first row, or if the row before it
            // belongs to another section.
            boolean first = position == 0 || row.section == null || !row.section.equals(mRows.get(position - 1).section);
            if (mSectionHeaderEnable && row.section != null && first) {
                tvSection.setText(row.section);
                tvSection.setVisibility(View.VISIBLE);
            } else {
                tvSection.setVisibility(View.GONE);
            }

            CircleImageView ivAvatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            RequestManager.applyPortrait(ivAvatar, R.drawable.default_avatar_person, contact.getAvatar());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(contact.getDisplayName());
            convertView.findViewById(R.id.tv_unregistered).setVisibility(isRegistered(contact) ? View.GONE : View.VISIBLE);

            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            if (mViewType.isCheckable()) {
                boolean locked = isLocked(contact);
                checkBox.setVisibility(View.VISIBLE);
                // Attached contacts are shown checked even when they are not in the choose map.
                checkBox.setChecked(isAttached(contact) || mChooseMap.containsKey(contact.getKey()));
                // Disabled when the row is locked, or when the contact is unregistered and
                // unsignup choosing is off.
                checkBox.setEnabled(!locked && (mCanChooseUnsignup || isRegistered(contact)));
            } else {
                checkBox.setVisibility(View.GONE);
            }
            return convertView;
        }
    };
}
