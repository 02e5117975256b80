/*
 * Static helpers for the parking screens. replace returns a copy of a string with one character
 * substituted. showDialog opens a bottom-anchored grid dialog of choices; picking one writes it
 * into the given TextView and closes the dialog.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

/**
 * 停车模块工具方法
 */
public class ParkUtil {

    /**
     * Works on a char array copy, so content itself is never changed. For example, replace("ABC",
     * 1, '*') gives "A*C". An index outside 0..length-1 matches no position, so the text comes
     * back unchanged. A null content throws.
     */
    public static String replace(String content, int index, char replace) {
        char[] chars = content.toCharArray();
        for (int i = 0, size = chars.length; i < size; i++) {
            if (i == index) {
                chars[i] = replace;
            }
        }
        return String.valueOf(chars);
    }

    public static void showDialog(final Context context, final TextView textView, final String[] items) {
        final Dialog dlg = new Dialog(context, R.style.DataSheet);
        GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.dialog_car_prefix, null);
        gridView.setMinimumWidth(10000);
        // Each column is one eighth of the screen width; for example, a 1080-pixel-wide display
        // gives 135-pixel columns.
        gridView.setColumnWidth(context.getResources().getDisplayMetrics().widthPixels / 8);
        gridView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same items array given to the adapter below, so the chosen
                // text is exactly the tapped entry.
                textView.setText(items[position]);
                dlg.dismiss();
            }
        });
        gridView.setAdapter(new ArrayAdapter(context, R.layout.grid_item_car_prefix, items));
        Window win = dlg.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -1000;// 新位置Y坐标
        // Bottom gravity anchors the dialog to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(gridView);
        dlg.show();
    }
}
