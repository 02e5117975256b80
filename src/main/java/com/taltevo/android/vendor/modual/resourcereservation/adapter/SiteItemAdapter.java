/*
 * Lists site items in a ListView, each row showing a name, a price and a stepper. The chosen
 * quantities are kept apart from the DTOs, in an identity map keyed by the item object. Each
 * item's counts field serves as its stock. getView builds rows through Holder and enables each
 * side of the stepper only when a step stays between 0 and the stock. change checks a step, stores
 * it, redraws every row and reports three things to the OnChangeListener: the price difference,
 * the new quantity and the position. getUserSelectedSiteItems reads the map back into new DTOs for
 * the items with a positive quantity.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The items that can be added to a reservation: name, price and a quantity from 0 up to the stock.
 * Each change of a quantity is told to the listener with the change of the total price.
 */
public class SiteItemAdapter extends BaseAdapter {

    /**
     * Prints up to two decimals with no trailing zeros: 12.50 shows as 12.5, 12.0 as 12, and 3.456
     * rounds to 3.46 under DecimalFormat's default HALF_EVEN rounding.
     */
    private static final DecimalFormat sDecimalFormat = new DecimalFormat("#.##");

    private Context mContext;
    private List<SiteItemDTO> mSiteItemDTOs;
    private OnChangeListener mListener;
    /**
     * Keyed by object identity, not equals, so two equal DTOs keep separate counts. Counts do not
     * carry over to new objects if the list is refilled. An item missing from the map counts as 0.
     */
    private final Map<SiteItemDTO, Integer> mSelectedCounts = new IdentityHashMap<>();

    public SiteItemAdapter(Context context, List<SiteItemDTO> siteItemDTOs) {
        mContext = context;
        mSiteItemDTOs = siteItemDTOs;
    }

    public void setListener(OnChangeListener listener) {
        mListener = listener;
    }

    /**
     * The items with a quantity above 0, each a copy whose counts is the chosen quantity.
     */
    public List<SiteItemDTO> getUserSelectedSiteItems() {
        // The listed DTOs are left untouched, so their counts field keeps meaning stock. The
        // result follows list order and is empty when nothing is chosen.
        List<SiteItemDTO> selected = new ArrayList<>();
        for (SiteItemDTO dto : mSiteItemDTOs) {
            int count = getSelectedCount(dto);
            if (count > 0) {
                SiteItemDTO item = new SiteItemDTO();
                item.setId(dto.getId());
                item.setItemName(dto.getItemName());
                item.setItemPrice(dto.getItemPrice());
                item.setCounts(count);
                selected.add(item);
            }
        }
        return selected;
    }

    private int getSelectedCount(SiteItemDTO dto) {
        Integer count = mSelectedCounts.get(dto);
        return count == null ? 0 : count;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem, getView and getUserSelectedSiteItems still need a
        // non-null list.
        return mSiteItemDTOs == null ? 0 : mSiteItemDTOs.size();
    }

    @Override
    public SiteItemDTO getItem(int position) {
        return mSiteItemDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The row and its Holder are recycled through the view tag, so create runs only for new
        // rows.
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.create();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final SiteItemDTO dto = getItem(position);
        holder.name.setText(dto.getItemName());
        // A null or zero price shows the free text; any other price fills the price string with
        // the formatted number, so 8.50 appears as 8.5.
        holder.price.setText(dto.getItemPrice() == null || dto.getItemPrice().doubleValue() == 0
                ? mContext.getString(R.string.resource_reservation_free)
                : mContext.getString(R.string.price, sDecimalFormat.format(dto.getItemPrice())));
        // count and stock are captured for the click listeners below. The listeners are replaced
        // on every bind, so they always hold the values of the latest bind.
        final int count = getSelectedCount(dto);
        final int stock = dto.getCounts() == null ? 0 : dto.getCounts();
        holder.count.setText(String.valueOf(count));
        // At either end the button is disabled and dimmed to 0.3 alpha. With stock 2 and count 2
        // only decrease works; with stock 0 both buttons are off.
        holder.decrease.setEnabled(count > 0);
        holder.decrease.setAlpha(count > 0 ? 1f : 0.3f);
        holder.increase.setEnabled(count < stock);
        holder.increase.setAlpha(count < stock ? 1f : 0.3f);
        holder.decrease.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Steps from the bound count; change checks the range again against the stored
                // count.
                change(dto, position, count - 1);
            }
        });
        holder.increase.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                change(dto, position, count + 1);
            }
        });
        return convertView;
    }

    private void change(SiteItemDTO dto, int position, int count) {
        int stock = dto.getCounts() == null ? 0 : dto.getCounts();
        int old = getSelectedCount(dto);
        // Rejects steps below 0, steps above stock and steps that change nothing, so the listener
        // hears only real changes. For example, with stock 3, old 3 and count 4 the method returns
        // here.
        if (count < 0 || count > stock || count == old) {
            return;
        }
        mSelectedCounts.put(dto, count);
        // Redraws every row, so the enabled state of both buttons and the counts the listeners
        // capture follow the new value.
        notifyDataSetChanged();
        if (mListener != null) {
            // Reports the change in the total, not the total itself. Price 12.5 going from 1 to 3
            // gives 25.0, and a step down gives a negative amount. A null price counts as 0.
            double price = dto.getItemPrice() == null ? 0 : dto.getItemPrice().doubleValue();
            mListener.onChange(price * (count - old), count, position);
        }
    }

    /**
     * Holds the row's views. create builds the row in code and fills these fields, so it must run
     * before they are used.
     */
    private class Holder {
        TextView name;
        TextView price;
        TextView count;
        TextView decrease;
        TextView increase;

        View create() {
            int padding = WidgetUtils.dp2px(mContext, 16);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Vertical padding is half the horizontal: 16 dp on the sides and 8 dp at top and
            // bottom, by integer division of the pixel value.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(mContext);
            name.setTextSize(15);
            price = new TextView(mContext);
            price.setTextSize(13);
            texts.addView(name);
            texts.addView(price);
            // Width 0 with weight 1 gives the name and price column all the width the fixed-size
            // stepper leaves over.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            decrease = stepButton("－");
            count = new TextView(mContext);
            count.setGravity(Gravity.CENTER);
            count.setMinWidth(WidgetUtils.dp2px(mContext, 32));
            increase = stepButton("＋");
            row.addView(decrease);
            row.addView(count);
            row.addView(increase);
            return row;
        }

        private TextView stepButton(String text) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextSize(18);
            button.setGravity(Gravity.CENTER);
            // 32 dp square, the same as the count's minimum width, so the stepper keeps a steady
            // width.
            int size = WidgetUtils.dp2px(mContext, 32);
            button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // The step buttons take the taps, the rest of the row opens the item's details.
            button.setClickable(true);
            return button;
        }
    }
}
