// Stand-in for NewbieGuide's core.Builder (not served by any registry): shows its pages one after
// another over the activity, once per label (remembered in the "NewbieGuide" preferences); a tap
// moves on to the next page.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;

    public Builder(Activity activity) { this.activity = activity; }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", 0);
        if (prefs.getBoolean(label, false)) return;
        prefs.edit().putBoolean(label, true).apply();
        showPage(0);
    }

    private void showPage(final int index) {
        if (index >= pages.size()) return;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final View view = pages.get(index).createView(activity);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                decor.removeView(view);
                showPage(index + 1);
            }
        });
        decor.addView(view, -1, -1);
    }
}
