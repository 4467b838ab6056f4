package cn.mitevo.cgaapp.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by GuideView next to the highlighted target. Height and offsets are in dp.
 */
public interface GuideLayer {
    /** getGuideGravity(): place the view below the highlight (any other value: above it). */
    int BELOW = 4;

    View getGuideView(LayoutInflater layoutInflater);

    int getGuideHeight();

    int getGuideGravity();

    int getXOffset();

    int getYOffset();
}
