/*
 * Supplies a guide overlay layer built from the layer_frends layout, with fixed height, gravity
 * and offset values for the guide library to place it. Taps on the tv_know text are reported
 * through KnowListener.
 */
package cn.mitevo.cgaapp.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.guideview.GuideLayer;

public class GuideLayerImpl implements GuideLayer {
    public TextView knowTextView;
    public KnowListener listener;

    public interface KnowListener {
        void onKnowClick();
    }

    public void setListener(KnowListener listener) {
        this.listener = listener;
    }

    @Override
    public View getGuideView(LayoutInflater layoutInflater) {
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.layer_frends, null);
        knowTextView = (TextView) layout.findViewById(R.id.tv_know);
        // Setting even an empty listener makes the layout clickable, so taps on the layer are
        // consumed instead of reaching views beneath.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        knowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before this text is tapped.
                listener.onKnowClick();
            }
        });
        return layout;
    }

    @Override
    public int getGuideHeight() {
        return 48;
    }

    @Override
    public int getGuideGravity() {
        return 4;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
