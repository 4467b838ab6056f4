// Stand-in for the maker's dialog library com.mitevo.cus_dialog (not served by any registry; a
// published dialog library renamed). This is its one message dialog: the content text and a row of
// buttons; a tap on button i calls listener i (a button without one dismisses). The callers use
// three spellings of the same builder (short, long and setter names), all here. The button count
// is the largest of the count given and the numbers of texts and listeners, because the callers give
// counts two ways (btnNum(1) beside two listeners, buttonMode(0) beside one), so each listener has
// its button. No title is shown (style(1)); show animations grow the dialog in, dismiss animations
// are not played. The library's other dialog names are thin subclasses of this class.
package com.mitevo.cus_dialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevo.cus_dialog.animation.effect.DialogAnimation;
import com.mitevo.cus_dialog.dialog.listener.OnBtnClickListener;
import com.mitevo.cus_dialog.dialog.listener.OnButtonClickListener;

public class NormalDialog extends Dialog {
    private final LinearLayout root, buttons;
    private final TextView content;
    private final GradientDrawable background = new GradientDrawable();
    private String[] texts = {};
    private int[] colors = {};
    private float[] sizes = {};
    private int count;
    private Runnable[] actions = {};
    private DialogAnimation showAnimation;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        background.setColor(Color.WHITE);
        root.setBackground(background);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(0xff383838);
        content.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(content);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, -2);
        cornerRadius(5 * context.getResources().getDisplayMetrics().density);
        textSize(17);
    }

    public NormalDialog content(String text) {
        content.setText(text);
        return this;
    }

    public NormalDialog textSize(float size) {
        content.setTextSize(size);
        return this;
    }

    public NormalDialog cornerRadius(float radius) {
        background.setCornerRadius(radius);
        return this;
    }

    public NormalDialog btnText(String... texts) {
        this.texts = texts;
        return buttons();
    }

    public NormalDialog btnNum(int count) {
        this.count = count;
        return buttons();
    }

    public NormalDialog btnTextColor(int... colors) {
        this.colors = colors;
        return buttons();
    }

    public NormalDialog btnTextSize(float... sizes) {
        this.sizes = sizes;
        return buttons();
    }

    public NormalDialog style(int style) { return this; }

    public NormalDialog titleTextSize(float size) { return this; }

    public NormalDialog showAnim(DialogAnimation animation) {
        showAnimation = animation;
        return this;
    }

    public NormalDialog dismissAnim(DialogAnimation animation) { return this; }

    public void setOnBtnClickListener(OnBtnClickListener... listeners) {
        actions = new Runnable[listeners.length];
        for (int i = 0; i < listeners.length; i++) {
            final OnBtnClickListener l = listeners[i];
            actions[i] = new Runnable() {
                public void run() { l.onBtnClick(); }
            };
        }
        buttons();
    }

    public void setOnButtonClickListeners(OnButtonClickListener... listeners) {
        actions = new Runnable[listeners.length];
        for (int i = 0; i < listeners.length; i++) {
            final OnButtonClickListener l = listeners[i];
            actions[i] = new Runnable() {
                public void run() { l.onButtonClick(); }
            };
        }
        buttons();
    }

    public NormalDialog setContent(String text) { return content(text); }
    public NormalDialog setTextSize(float size) { return textSize(size); }
    public NormalDialog contentTextSize(float size) { return textSize(size); }
    public NormalDialog setContentTextSize(float size) { return textSize(size); }
    public NormalDialog setCornerRadius(float radius) { return cornerRadius(radius); }
    public NormalDialog buttonText(String... texts) { return btnText(texts); }
    public NormalDialog setButtonTexts(String... texts) { return btnText(texts); }
    public NormalDialog buttonNum(int count) { return btnNum(count); }
    public NormalDialog buttonMode(int count) { return btnNum(count); }
    public NormalDialog setButtonCount(int count) { return btnNum(count); }
    public NormalDialog buttonTextColor(int... colors) { return btnTextColor(colors); }
    public NormalDialog buttonTextColors(int... colors) { return btnTextColor(colors); }
    public NormalDialog setButtonTextColors(int... colors) { return btnTextColor(colors); }
    public NormalDialog buttonTextSize(float... sizes) { return btnTextSize(sizes); }
    public NormalDialog setStyle(int style) { return style(style); }
    public NormalDialog showAnimation(DialogAnimation animation) { return showAnim(animation); }
    public NormalDialog setShowAnimation(DialogAnimation animation) { return showAnim(animation); }
    public NormalDialog setDismissAnimation(DialogAnimation animation) { return dismissAnim(animation); }

    private NormalDialog buttons() {
        buttons.removeAllViews();
        int n = Math.max(count, Math.max(texts.length, actions.length));
        for (int i = 0; i < n; i++) {
            TextView button = new TextView(getContext());
            button.setText(i < texts.length ? texts[i] : i == n - 1 ? "确定" : "取消");
            button.setTextColor(i < colors.length ? colors[i] : 0xff888888);
            button.setTextSize(i < sizes.length ? sizes[i] : 15);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 30, 0, 30);
            final Runnable action = i < actions.length ? actions[i] : null;
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (action != null) action.run();
                    else dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showAnimation != null) showAnimation.animate(root);
    }
}
