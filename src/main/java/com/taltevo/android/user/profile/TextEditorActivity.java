/*
 * A reusable single-field text editor screen: a caller builds the launch Intent with one of the
 * buildIntent overloads, starts it for a result, and reads the edited text from the "result" extra
 * when RESULT_OK comes back. onCreate copies the extras into fields through parseArgument before
 * initViews uses them, so that order must hold. Each text change refreshes the counter, recomputes
 * whether the text differs from the starting value, and invalidates the menu so
 * onPrepareOptionsMenu can enable Save. Save runs validator, and only a passing value is returned,
 * while the back key returns RESULT_CANCELED with no data.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;

public class TextEditorActivity extends BaseFragmentActivity {
    /**
     * Extra keys shared by buildIntent and parseArgument; both sides must use the same constant or
     * the value is read back as its default.
     */
    public static final String KEY_EDITOR_DEFAULT = "editor_default";
    public static final String KEY_EDITOR_KEY = "editor_key";
    public static final String KEY_EDITOR_TITLE = "editor_title";
    public static final String KEY_EDITOR_HINT = "editor_hint";
    public static final String KEY_EDITOR_ERROR = "editor_error";
    public static final String KEY_EDITOR_INPUT_TYPE = "editor_input_type";
    public static final String KEY_EDITOR_TXT_LIMIT = "editor_txt_limit";
    public static final String KEY_EDITOR_TXT_LINES = "editor_txt_lines";
    public static final String KEY_EMPTY_CHECK = "editor_empty_check_flag";
    public static final String KEY_EDITOR_IS_SHOW_TEXTNUM = "editor_is_show_textnum";
	public static final String KEY_EDITOR_IS_SHOW_ERROR = "editor_is_show_error";
    public static final int COUNT_LIMIT = 16; // 默认的输入的最大个数

    private EditText mEditor;
    private TextView showLeftNum;
    private TextView mEditorHint;
    private String etDefault;

    private int desc;
    /**
     * Stays -1 when the Intent has no KEY_EDITOR_KEY; that value makes setEditorConfig use the
     * generic hint and error and makes validator accept any text.
     */
    private int key;
    private int inputType;
    private int hintId;
    private int txtLimit = COUNT_LIMIT;
    private int errId;
    private int lines = 1;
	private boolean emptyCheck = false;
	private boolean isShowTextNum = false;
	/**
	 * True only while the current text differs from etDefault; together with a non-empty text it
	 * enables the Save item.
	 */
	private boolean isTextChanged = false;
	private boolean isShowError = true;
	
	/**
	 * Shortest overload: limit COUNT_LIMIT, one line, no counter, error shown. Each overload fills
	 * its missing arguments and delegates down to the eleven-argument version.
	 */
	public static Intent buildIntent(Context context, int key, int desc, int hint, int error, 
			String defaultValue, boolean emptyCheckFlag) {
	    return buildIntent(context, key, desc, hint, error, defaultValue, COUNT_LIMIT, emptyCheckFlag);
    }

    public static Intent buildIntent(Context context, int key, int desc, int hint, int error, 
            String defaultValue, int txtLimit, boolean emptyCheckFlag) {
        return buildIntent(context, key, desc, hint, error, defaultValue, txtLimit, 1, emptyCheckFlag, false);
    }
    
    public static Intent buildIntent(Context context, int key, int desc, int hint, int error, 
            String defaultValue, int txtLimit, boolean emptyCheckFlag, boolean isShowError) {
        return buildIntent(context, key, desc, hint, error, defaultValue, txtLimit, 1, emptyCheckFlag, false, isShowError);
    }
    
    public static Intent buildIntent(Context context, int key, int desc, int hint, int error, 
            String defaultValue, int txtLimit, int lines, boolean emptyCheckFlag, boolean isShowTextNum) {
        return buildIntent(context, key, desc, hint, error, defaultValue, txtLimit, lines, emptyCheckFlag, isShowTextNum, true);
    }

    public static Intent buildIntent(Context context, int key, int desc, int hint, int error,
             String defaultValue, int txtLimit, int lines, boolean emptyCheckFlag, boolean isShowTextNum, boolean isShowError) {
        Intent intent = new Intent();
        intent.putExtra(TextEditorActivity.KEY_EDITOR_KEY, key); // 用于判断当前编辑的是哪一项
        intent.putExtra(TextEditorActivity.KEY_EDITOR_TITLE, desc); // 显示的title名字
        intent.putExtra(TextEditorActivity.KEY_EDITOR_HINT, hint); // 显示的提示语
        intent.putExtra(TextEditorActivity.KEY_EDITOR_ERROR, error); // 显示的错误提示语
        intent.putExtra(TextEditorActivity.KEY_EDITOR_DEFAULT, defaultValue); // 默认的文本内容
        // None of the overloads accept an input type, so every Intent built here asks for plain
        // text.
        intent.putExtra(TextEditorActivity.KEY_EDITOR_INPUT_TYPE, InputType.TYPE_CLASS_TEXT); // 默认为文本输入

        intent.putExtra(TextEditorActivity.KEY_EDITOR_TXT_LIMIT, txtLimit); // 输入的最大个数
        intent.putExtra(TextEditorActivity.KEY_EDITOR_TXT_LINES, lines); // 输入的行数
        intent.putExtra(TextEditorActivity.KEY_EMPTY_CHECK, emptyCheckFlag); // 是否校验为空
        intent.putExtra(TextEditorActivity.KEY_EDITOR_IS_SHOW_TEXTNUM, isShowTextNum); // 是否显示输入的字的个数
        intent.putExtra(TextEditorActivity.KEY_EDITOR_IS_SHOW_ERROR, isShowError); // 是否显示错误提示
        intent.setClass(context, TextEditorActivity.class);
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_editor);
		// Must run before initViews, which reads every field set here.
		parseArgument(); // 解析参数
		initViews();
	}

	/**
	 * 解析传入的参数
	 */
	private void parseArgument() {
		Intent intent = getIntent();
		Bundle extra = intent.getExtras();

		key =  extra.getInt(KEY_EDITOR_KEY, -1);
		desc = extra.getInt(KEY_EDITOR_TITLE);
		inputType = extra.getInt(KEY_EDITOR_INPUT_TYPE);
		hintId = extra.getInt(KEY_EDITOR_HINT);
		errId = extra.getInt(KEY_EDITOR_ERROR);
		etDefault = extra.getString(KEY_EDITOR_DEFAULT);
		txtLimit = extra.getInt(KEY_EDITOR_TXT_LIMIT);
		lines = extra.getInt(KEY_EDITOR_TXT_LINES);
		// A missing flag means empty input is rejected, even though the field itself starts as
		// false.
		emptyCheck = extra.getBoolean(KEY_EMPTY_CHECK, true);
		isShowTextNum = extra.getBoolean(KEY_EDITOR_IS_SHOW_TEXTNUM, false);
		isShowError = extra.getBoolean(KEY_EDITOR_IS_SHOW_ERROR, true);

		// Null is turned into an empty string so later length() and equals() calls have a value to
		// work on.
		if (etDefault == null) {
			etDefault = "";
		}
		
		// The title extra is a string resource id, not text.
		getSupportActionBar().setTitle(desc);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		mEditor = (EditText) findViewById(R.id.editor_text);
		mEditor.setText(etDefault);
		showLeftNum = (TextView) findViewById(R.id.leftnum_text);

		mEditor.setInputType(inputType);

		if (etDefault != null) {
			// Puts the cursor after the prefilled text so typing appends to it.
			mEditor.setSelection(etDefault.length());
		}

		if (lines <= 1) {
			mEditor.setSingleLine(true);
			mEditor.setLines(1);
		} else {
			mEditor.setSingleLine(false);
			mEditor.setLines(lines);
			mEditor.setGravity(Gravity.LEFT | Gravity.TOP);
		}

		mEditor.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s!=null) {
					updateTextLimitHint(s.toString().length());
				}
				// With default "Tom", typing back to "Tom" gives false and "Tom2" gives true, so
				// Save only lights up for a real change.
				isTextChanged = !(etDefault == null || s == null || etDefault.equals(s.toString()));

				// Makes the framework call onPrepareOptionsMenu again with the new isTextChanged.
				invalidateOptionsMenu();
			}
		});

		if (isShowTextNum) {
			showLeftNum.setVisibility(View.VISIBLE);
			// Shows the starting count, e.g. default "Tom" with limit 16 formats "3" and "16" into
			// the counter text.
			updateTextLimitHint(etDefault==null?0: etDefault.length());
		} else {
			showLeftNum.setVisibility(View.GONE);
		}

		mEditorHint = (TextView) findViewById(R.id.editor_hint);
		setEditorConfig();
	}

	private void updateTextLimitHint(int length) {
		if (isShowTextNum) {
			// The format resource receives the current length and the limit, both as strings.
			showLeftNum.setText(getString(R.string.formater_text_limit, String.valueOf(length), String.valueOf(txtLimit)));
		}
	}

	/**
	 * 配置输入框的默认提示语和错误提示语
	 */
	private void setEditorConfig() {

		// Without a key, the generic hint and error are used; ValidatorUtil applies txtLimit to
		// the field and receives an empty message when isShowError is false.
		if (-1 == key) {
			mEditorHint.setText(R.string.info_editor_hint);
			ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEditor, txtLimit, isShowError? getString(R.string.info_editor_error): "");
		} else {
			mEditorHint.setText(hintId);
			// errId 0 means no custom error was supplied, so the generic message is used instead.
			ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEditor, txtLimit, isShowError? (errId==0? getString(R.string.info_editor_error):getString(errId)): "");
		}
	}

	/**
	 * Trace: emptyCheck false with "" passes; key -1 passes anything; key 4 with "abc" shows the
	 * email toast and fails; any other key with "" shows the no-empty toast and fails.
	 */
	private boolean validator(String text) {
		boolean result = true;
		if (!emptyCheck && Utils.isNullString(text)) {
			// 允许为空时为空,不校验数据
		} else if (-1 == key) {
			// 未指定编辑项时不校验
		} else if (key == 4 && !ValidatorUtil.isEmail(text)) {
			ToastManager.showToastShort(this, R.string.info_editor_email_error);
			result = false;
		}else if (Utils.isNullString(text)) {
				ToastManager.showToastShort(this, R.string.no_empty_please);
				result = false;
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the caller sees a cancel.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on every call because afterTextChanged invalidates the menu after each edit;
		// clearing first keeps the item from being added twice.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_save, menu);
		MenuItem itemSave = menu.findItem(R.id.menu_action_save);
		// Enabled only when the text differs from the default and is non-empty.
		itemSave.setEnabled(isTextChanged && !Utils.isNullString(mEditor.getText().toString()));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_action_save) {
			String result = mEditor.getText().toString();
			if (validator(result)) {
				Intent intent = new Intent();
	            // The caller reads the edited text from this "result" extra.
	            intent.putExtra("result", result);
	            setResult(RESULT_OK, intent);
	            finish();
			} else {
				// Returning false after the toast keeps the screen open for correction.
				return false;
			}
		} else {
			return super.onOptionsItemMildSelected(item);
		}
		return true;
	}

}
