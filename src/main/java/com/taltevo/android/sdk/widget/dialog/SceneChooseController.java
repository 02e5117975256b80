/*
 * Shows a dialog that lists scenes with a single-choice check mark and, on confirm, passes the
 * checked scene to SceneHelper.update. getInstance returns one shared controller, and init must
 * run before showDialog because init stores the context, title and list, builds the dialog, and
 * binds the adapter. The controller, the adapter and every row holder share the same SceneCheck
 * list: row taps rewrite its check flags, and the confirm button reads them.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.model.SceneCheck;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class SceneChooseController {

    /**
     * Shared across callers, so each init call replaces the context, title, data and dialog held
     * here.
     */
    private static SceneChooseController instance;

    private Context mContext;
    private String mTitle;
    private List<SceneCheck> mData;

    private AlertDialog alertDialog;
    private ListView mListView;
    private SceneChooseAdapter mAdapter;

    private SceneChooseController() {

    }

    public static SceneChooseController getInstance() {
        if (instance == null) {
            instance = new SceneChooseController();
        }
        return instance;
    }


    /**
     * Returns the shared instance so a call such as init(ctx, title, list).showDialog() can be
     * chained; every call builds a fresh dialog.
     */
    public SceneChooseController init(Context context, String title, List<SceneCheck> data) {
        this.mContext = context;
        this.mTitle = title;
        this.mData = data;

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
                // Every entry whose flag is set is sent to SceneHelper.update, with a dismiss
                // after each; the row listener leaves one entry checked after a tap.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isCheck()) {
                        SceneHelper.update(mData.get(i).getSceneDTO());
                        alertDialog.dismiss();
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        // initData sets the adapter on this list, so initView has to run before initData.
        mListView = (ListView) view.findViewById(R.id.list);
    }

    private void initData() {
        mAdapter = new SceneChooseAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);

        // Cap the list height at four rows when there are more items
        if(mAdapter.getCount() > 4){
            // Measures the first row with unspecified size specs and uses that height for four
            // rows, e.g. a 48px row gives a 192px list that scrolls through the rest.
            View item = mAdapter.getView(0, null, mListView);
            item.measure(0, 0);
            int total = 4 * item.getMeasuredHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,total);
            mListView.setLayoutParams(params);
        }
    }


    public void showDialog() {
        // Shows only after init has supplied the data, context and dialog, and only when the
        // dialog is not already on screen.
        if (mData != null && mContext != null && null != alertDialog && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dismissDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    class SceneChooseAdapter extends BaseAdapter {

        private List<SceneCheck> dataSet = new ArrayList<>();
        private LayoutInflater mInflater;

        /**
         * Keeps the list reference it is given, so check changes made through mData in the holders
         * are the data this adapter reports.
         */
        public SceneChooseAdapter(Context context, List<SceneCheck> dataSet) {
            this.mInflater = LayoutInflater.from(context);
            this.dataSet = dataSet;
        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public SceneDTO getItem(int position) {
            return dataSet.get(position).getSceneDTO();
        }

        @Override
        public long getItemId(int position) {
            SceneDTO item = getItem(position);
            // Row ids come from the scene's hashCode, with 0 when the entry has no scene.
            return null == item ? 0 : item.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; new rows are inflated against the parent for layout params
            // but not attached to it.
            if (null == convertView)
                convertView = mInflater.inflate(R.layout.list_item_scene_switch_action, parent, false);

            SceneDTO item = getItem(position);
            Holder holder = getHolder(convertView);
            holder.bindView(position, item);

            return convertView;
        }

        /**
         * Caches the Holder in the view tag, so the child lookups run once per inflated row, not
         * on every bind.
         */
        public Holder getHolder(View view) {
            Holder holder = (Holder) view.getTag();
            if (null == holder) {
                holder = new Holder(view);
                view.setTag(holder);
            }
            return holder;
        }

        class Holder {
            public LinearLayout layoutType;
            public ImageView imgCheck;
            public TextView tvAddr;
            public TextView tvType;

            private LinearLayout layoutClick;
            public SceneDTO sceneDTO;

            public Holder(View view) {
                layoutType = (LinearLayout) view.findViewById(R.id.layout_type);
                imgCheck = (ImageView) view.findViewById(R.id.img_check);
                tvAddr = (TextView) view.findViewById(R.id.tv_addr);
                tvType = (TextView) view.findViewById(R.id.tv_type);
                layoutClick = (LinearLayout) view.findViewById(R.id.layout_click);
            }

            public void bindView(final int pos, final SceneDTO sceneDTO) {

                this.sceneDTO = sceneDTO;
                tvAddr.setText(this.sceneDTO.getName());

                // The type section is always hidden in this dialog.
                layoutType.setVisibility(View.GONE);
                if (mData.get(pos).isCheck()) {
                    imgCheck.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the check mark's space, so rows keep the
                    // same layout whether checked or not.
                    imgCheck.setVisibility(View.INVISIBLE);
                }

                layoutClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an unchecked row checks it and clears all others, e.g. flags
                        // false,true,false become true,false,false after tapping row 0; tapping
                        // the already checked row changes nothing.
                        if (!mData.get(pos).isCheck()) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (pos == i) {
                                    mData.get(pos).setCheck(true);
                                } else {
                                    mData.get(i).setCheck(false);
                                }
                            }
                        }

                        // Redraws all rows so every check mark matches the updated flags.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
