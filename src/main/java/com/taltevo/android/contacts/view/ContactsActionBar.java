/*
 * Puts a custom layout into a support ActionBar, holding a clickable title and a keyword field. It
 * passes title clicks and every text-change callback on to listeners that are set later. The
 * title's right-hand drawable is an arrow that is swapped, or removed, through three methods.
 * Hosts configure the bar with the setters and then react to the two listener interfaces.
 */
package com.taltevo.android.contacts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The contacts screens' action bar: a title that can open the department list (its arrow shows
 * whether that list is shut, open or absent) and a search field.
 */
public class ContactsActionBar {

    /**
     * The click handler ignores the returned boolean, so its value has no effect here.
     */
    public interface OnTitleClickListener {
        boolean onTitleClick();
    }

    /**
     * Mirrors TextWatcher one to one, with the same arguments in the same order.
     */
    public interface OnKeywordChangeListener {
        void beforeKeywordChanged(CharSequence s, int start, int count, int after);

        void onKeywordChanged(CharSequence s, int start, int before, int count);

        void afterKeywordChanged(Editable s);
    }

    private final Context mContext;
    private final ActionBar mActionBar;
    private final TextView mTvTitle;
    private final EditText mEtKeyword;
    /**
     * Both listeners may stay null; events that arrive while a listener is unset are dropped.
     */
    private OnTitleClickListener mOnTitleClickListener;
    private OnKeywordChangeListener mOnKeywordChangeListener;

    public ContactsActionBar(Context context, ActionBar actionBar) {
        mContext = context;
        mActionBar = actionBar;
        // The built-in title is hidden so that only the custom layout's title shows.
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.contacts_index_toolbar);

        // getCustomView returns the view inflated by setCustomView, so that call has to come
        // first.
        View customView = mActionBar.getCustomView();
        mTvTitle = (TextView) customView.findViewById(R.id.title);
        mTvTitle.setText(R.string.contacts_title);
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onTitleClick();
                }
            }
        });
        mEtKeyword = (EditText) customView.findViewById(R.id.et_keyword);
        // Only one watcher is ever added, here in the constructor. Replacing the listener through
        // the setter redirects events without stacking watchers.
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.beforeKeywordChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.onKeywordChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.afterKeywordChanged(s);
                }
            }
        });
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public void setOnKeywordChangeLisetener(OnKeywordChangeListener listener) {
        mOnKeywordChangeListener = listener;
    }

    /**
     * GONE, rather than INVISIBLE, also gives the field's space back to the layout.
     */
    public void setSearchable(boolean searchable) {
        mEtKeyword.setVisibility(searchable ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setQueryHint(String hint) {
        mEtKeyword.setHint(hint);
    }

    public void setKeyword(String keyword) {
        // setText runs the TextWatcher, so the keyword listener receives this change as if it had
        // been typed.
        mEtKeyword.setText(keyword);
    }

    /** The department list is shut: the arrow points down. */
    public void downwardArrow() {
        setArrow(R.drawable.ic_fold_grey);
    }

    /** The department list is open: the arrow points up. */
    public void upwardArrow() {
        setArrow(R.drawable.ic_unfold_grey);
    }

    /** There is no department list: no arrow. */
    public void nonewardArrow() {
        // Clears all four compound drawables, not just the right one.
        mTvTitle.setCompoundDrawables(null, null, null, null);
    }

    private void setArrow(int resId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        // setCompoundDrawables draws a drawable within its bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The right slot places the arrow after the title text.
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }
}
