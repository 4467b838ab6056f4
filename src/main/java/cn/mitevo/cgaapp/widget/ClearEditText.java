/*
 * Reads the right compound drawable once at construction and, acting as its own TextWatcher, shows
 * or removes it after every text change. A touch released on the right padding strip, which
 * includes that drawable, empties the field. Without a right drawable the view behaves like a
 * plain EditText.
 */
package cn.mitevo.cgaapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText whose right drawable (if the layout gives one) is a clear button: it shows only while
 * there is text, and a tap on it empties the field.
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getCompoundDrawables()[2];
        addTextChangedListener(this);
        // Runs once by hand so that a field starting empty hides the icon at once.
        afterTextChanged(getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight counts the drawable and its padding, so any ACTION_UP inside that
        // strip clears the text.
        if (clearIcon != null && length() > 0 && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearIcon != null) {
            Drawable[] d = getCompoundDrawables();
            // The left, top and bottom drawables are kept as they are.
            setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], s.length() > 0 ? clearIcon : null, d[3]);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
