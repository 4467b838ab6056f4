/*
 * Fluent setters store the guide's target, mask alpha, hole corner radius, hole padding, dismiss
 * behaviour, listener and layers in package-private fields that GuideView reads when it shows.
 * GuideView keeps this builder rather than a copy, so changes made after createGuide still apply
 * to a later show. Alpha defaults to 0, which is a transparent mask, while autoDismiss defaults to
 * true.
 */
package cn.mitevo.cgaapp.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a highlight guide; createGuide() makes the GuideView.
 */
public class GuideBuilder {

    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    /**
     * targetView must be set before show, which reads its size and location.
     */
    View targetView;
    int alpha;
    int corner;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    boolean autoDismiss = true;
    boolean overlayTarget;
    GuideListener listener;
    final List<GuideLayer> layers = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    // 遮罩透明度 0-255
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighlightCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /**
     * Paddings and the corner are in pixels; GuideView adds them to the target's bounds without
     * scaling.
     */
    public GuideBuilder setHighlightPaddingLeft(int padding) {
        this.paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighlightPaddingTop(int padding) {
        this.paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighlightPaddingRight(int padding) {
        this.paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighlightPaddingBottom(int padding) {
        this.paddingBottom = padding;
        return this;
    }

    // true: 点击遮罩任意处即关闭
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    // true: 遮罩也盖住目标(不挖空)
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Layers are added to the overlay in this order, so later ones draw on top.
     */
    public GuideBuilder addComponent(GuideLayer layer) {
        layers.add(layer);
        return this;
    }

    public GuideView createGuide() {
        return new GuideView(this);
    }
}
