/*
 * Shows a single-choice list of SceneDTO entries in an AlertDialog and reports the chosen entry
 * through OnChooseListener when the confirm button is pressed. One shared instance is reused, and
 * init must run before showDialog because it stores the context, title, data and listener, builds
 * a fresh dialog and binds the adapter. Row taps write mCheckedScene. The adapter reads that field
 * on every bind to place the check mark, and confirm hands the same field to the listener.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseChooseController {
    private Context mContext;
    private String mTitle;
    private List<SceneDTO> mData;
    private ListView mListView;
    private SceneChooseAdapter mAdapter;
    private AlertDialog alertDialog;
    private OnChooseListener mOnChooseListener;
    private SceneDTO mCheckedScene;

    /**
     * Lazily created shared instance. Every caller of getInstance gets the same object, so a later
     * init replaces the dialog, data and listener set by an earlier one.
     */
    private static EnterpriseChooseController instance;

    private EnterpriseChooseController() {
    }

    public static EnterpriseChooseController getInstance() {
        if (instance == null) {
            instance = new EnterpriseChooseController();
        }
        return instance;
    }

    /**
     * Returns the shared instance rather than this; reached through getInstance they are the same
     * object, so calls can chain as getInstance().init(...).showDialog().
     */
    public EnterpriseChooseController init(Context context, String title, List<SceneDTO> data,
                                  OnChooseListener listener) {
        mContext = context;
        mTitle = title;
        mData = data;
        mOnChooseListener = listener;
        // mCheckedScene is cleared here, so each new dialog starts with no scene checked until the
        // user taps a row.
        mCheckedScene = null;
        initView();
        initData();
        return instance;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scene_choosen, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setTitle(mTitle);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnChooseListener != null) {
                    // mCheckedScene is still null when the user confirms without tapping a row, so
                    // the listener must accept null.
                    mOnChooseListener.onChoose(mCheckedScene);
                }
                alertDialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        // The list comes from the inflated layout rather than the dialog, so it can be found
        // before the dialog is shown and initData can bind to it straight away.
        mListView = (ListView) view.findViewById(R.id.list);
    }

    private void initData() {
        mAdapter = new SceneChooseAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);
        // With more than four rows, the list height is capped at four rows and the rest scroll.
        // The first row is inflated and measured with an unspecified spec to get a row height, so
        // 6 rows of 120 px give a 480 px list. Four or fewer rows keep the layout's own height.
        if (mAdapter.getCount() > 4) {
            View view = mAdapter.getView(0, null, mListView);
            view.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight() * 4);
            mListView.setLayoutParams(params);
        }
    }

    public void showDialog() {
        // Does nothing before init has run or while the dialog is already on screen, so repeated
        // calls don't stack dialogs.
        if (mData == null || mContext == null || alertDialog == null || alertDialog.isShowing()) {
            return;
        }
        alertDialog.show();
    }

    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    class SceneChooseAdapter extends BaseAdapter {
        private List<SceneDTO> dataSet = new ArrayList<SceneDTO>();
        private LayoutInflater mInflater;

        public SceneChooseAdapter(Context context, List<SceneDTO> data) {
            mInflater = LayoutInflater.from(context);
            dataSet = data;
        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public SceneDTO getItem(int i) {
            return dataSet.get(i);
        }

        @Override
        public long getItemId(int i) {
            SceneDTO item = getItem(i);
            // Ids come from each item's hashCode, with 0 for a null entry.
            return item == null ? 0 : item.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_enterprise_choose, parent, false);
            }

            SceneDTO entity = getItem(position);
            // The holder is cached in the row's tag, so a recycled convertView keeps its looked-up
            // views and is only rebound.
            Holder viewHolder = getHolder(convertView);
            viewHolder.bindView(entity);
            return convertView;
        }

        public Holder getHolder(View view) {
            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                holder = new Holder(view);
                view.setTag(holder);
            }
            return holder;
        }

        class Holder {

            public Holder(View view) {
                this.root = view;
                imgCheck = (ImageView) view.findViewById(R.id.img_check);
                tvAddr = (TextView) view.findViewById(R.id.tv_addr);
            }

            public View root;
            public ImageView imgCheck;
            public TextView tvAddr;

            public void bindView(final SceneDTO entity) {
                if (entity != null) {
                    if (entity.getStatus() != null) {
                        ImageSpan imageSpan = null;
                        if (entity.getStatus() != null) {
                            // The status byte picks the tag icon: a pending icon for either
                            // waiting status, a joined icon for ACTIVE, and a third icon for code
                            // 5. Any other status leaves imageSpan null, and the plain name is
                            // shown.
                            if (entity.getStatus().byteValue() == OrganizationMemberStatus.WAITING_FOR_ACCEPTANCE.getCode()
                                    || entity.getStatus().byteValue() == OrganizationMemberStatus.WAITING_FOR_APPROVAL.getCode()) {
                                imageSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_pending_icon, ImageSpan.ALIGN_BOTTOM);
                            } else if (entity.getStatus().byteValue() == OrganizationMemberStatus.ACTIVE.getCode()) {
                                imageSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_joined_icon, ImageSpan.ALIGN_BOTTOM);
                            } else if (entity.getStatus().byteValue() == 5) {
                                //未认证标签
                                imageSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_example_icon, ImageSpan.ALIGN_BOTTOM);
                            }
                        }

                        if (imageSpan != null) {
                            // two blank space
                            SpannableString spannableString = new SpannableString(entity.getName() + "  ");
                            // The span covers only the last of the two appended spaces, which
                            // leaves one space between name and icon. For a 6-character name the
                            // string is 8 long, and the icon replaces index 7.
                            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvAddr.setText(spannableString);
                        } else {
                            tvAddr.setText(entity.getName());
                        }
                    } else {
                        tvAddr.setText(entity.getName());
                    }

                    // show check mark
                    if (mCheckedScene == entity) {
                        imgCheck.setVisibility(View.VISIBLE);
                    } else {
                        imgCheck.setVisibility(View.INVISIBLE);
                    }

                    root.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            mCheckedScene = entity;
                            // Rebinds every visible row so the mark moves from the old row to the
                            // tapped one.
                            notifyDataSetInvalidated();
                        }
                    });
                } else {
                    // A null entry clears the text and the click listener, so a recycled row can't
                    // keep an earlier entry's handler.
                    tvAddr.setText("");
                    root.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Receives the scene checked at confirm time, or null if no row was tapped.
     */
    public interface OnChooseListener {
        void onChoose(SceneDTO sceneDTO);
    }
}
