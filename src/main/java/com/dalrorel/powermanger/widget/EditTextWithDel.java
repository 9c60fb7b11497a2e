/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has focus and text.
 * updateDelIcon re-checks this after every text change and every focus change. A touch released
 * over the right padding while the icon shows empties the field, which fires the watcher again and
 * removes the icon.
 */
package com.dalrorel.powermanger.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear (×) icon on the right, shown while it is focused and not empty. Tapping
 * the icon empties the text.
 */
public class EditTextWithDel extends EditText {
    private Drawable delIcon;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        delIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon's side is 1.2 times the text size in pixels, so 40 px text gives a 48 px icon.
        // setCompoundDrawables needs explicit bounds to draw the icon.
        int size = (int) (getTextSize() * 1.2f);
        delIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
            }
        });
        // Sets the starting state, because text applied by the super constructor came before this
        // watcher existed.
        updateDelIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    private void updateDelIcon() {
        if (delIcon == null) {
            return; // called from the super constructor before init
        }
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables stay as they are; only slot 2, the right one,
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], isFocused() && length() > 0 ? delIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
