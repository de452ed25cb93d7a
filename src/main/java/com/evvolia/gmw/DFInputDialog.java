/*
 * Shows a full-width, untitled dialog anchored to the bottom of the screen, holding one text field
 * whose keyboard opens as soon as the field is focused. The constructor builds the layout through
 * createLayout, which assigns _editText, so the focus listener can only be attached after it.
 * Typed text reaches callers through added TextWatchers. Editor actions go to the supplied
 * listener first, and a Done or Next action then dismisses the dialog.
 */
package com.evvolia.gmw;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DFInputDialog extends Dialog {
	private Context _context = null;

	private OnEditorActionListener _listener;

	private EditText _editText;



	public DFInputDialog(Context context, OnEditorActionListener listener) {
		super(context);
		_context = context;
		_listener = listener;
		getWindow().setGravity(Gravity.BOTTOM);
		// Must come before setContentView below, because Android throws if a window feature is
		// requested after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(createLayout());
		// Applied after setContentView so the window spans the screen width while its height wraps
		// the field.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Clearing the dim flag leaves the content behind the dialog undimmed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		
		_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					
					//실행시 자동으로 키보드가 올라오게
					DFInputDialog.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}

	

	/**
	 * 키보드로 입력을 받음과 동시에 한번씩 불러주는 를
	 * @param watcher
	 */
	public void setTextWatcher(TextWatcher watcher) {
		_editText.addTextChangedListener(watcher);
	}
	

	/**
	 * 최대 글자수 제한
	 * @param maxLength
	 */
	public void setMaxLength(int maxLength) {
		// Replaces any earlier filter array with this single length cap.
		_editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
	}


	public void setText(String text) {
		_editText.setText(text);
		// Places the cursor after the last character of the new text.
		_editText.setSelection(text.length());
	}

	private View createLayout() {
		RelativeLayout main = new RelativeLayout(_context);
		main.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		main.setBackgroundColor(Color.WHITE);

		//입력 에디터
		_editText = new EditText(_context){
			// Shows the soft keyboard each time the field's window gains focus, alongside the
			// always-visible soft input mode set in the constructor.
			public final void onWindowFocusChanged(boolean hasWindowFocus) {
				   super.onWindowFocusChanged(hasWindowFocus);
				   if(hasWindowFocus){
				     InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
				     imm.showSoftInput(this, 0);
				   }
				 };
		};

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The two constants add into one options value: no fullscreen extract editor, and a Done
		// action key.
		_editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN + EditorInfo.IME_ACTION_DONE);
		_editText.setLayoutParams(lp);
		_editText.setTextColor(Color.parseColor("#CC000000"));
		_editText.setInputType(InputType.TYPE_CLASS_TEXT); 
		main.addView(_editText);
		_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// A hardware Enter key reports IME_NULL, so mapping it to DONE makes Enter behave
				// like the Done key, including dismissal.
				if (actionId == EditorInfo.IME_NULL) {
					actionId = EditorInfo.IME_ACTION_DONE;
				}

				// The listener sees the mapped action before the dialog is dismissed, and its
				// return value is ignored.
				if (_listener != null) {
					_listener.onEditorAction(v, actionId, event);
				}

				switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
					case EditorInfo.IME_ACTION_NEXT: {
						DFInputDialog.this.dismiss();
					}
				}
				
				
				// Returning false leaves the TextView's default handling of the action in place.
				return false;
			}

		});

		main.setPadding(16, 16, 16, 16);

		return main;
	}

	/**
	 * Callback with the same signature as TextView's editor-action listener, invoked from the
	 * field's handler.
	 */
	public interface OnEditorActionListener {
		boolean onEditorAction(TextView v, int actionId, KeyEvent event);
	}
}
