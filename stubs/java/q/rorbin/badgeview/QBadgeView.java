// Stand-in for QBadgeView 1.1.x (q.rorbin.badgeview, not served by any registry): draws a round
// badge with the number over the bound view (in its overlay, at the gravity and offset); 0 hides it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Draws the badge in the bound view's overlay and leaves the view tree as it is, while the library
 * moves the target into a container in its parent. A negative number shows its digits here, where
 * the library draws a plain dot.
 */
public class QBadgeView extends View {
    private View target;
    private int number, gravity = Gravity.END | Gravity.TOP, color = Color.RED;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badge = new Drawable() {
        public void draw(Canvas canvas) {
            if (number == 0) return;
            String text = number > 99 ? "99+" : String.valueOf(number);
            float density = getResources().getDisplayMetrics().density, h = 16 * density;
            paint.setTextSize(10 * density);
            Rect r = new Rect();
            Gravity.apply(gravity, (int) Math.max(h, paint.measureText(text) + 8 * density), (int) h,
                    new Rect(0, 0, target.getWidth(), target.getHeight()), (int) offset, (int) offset, r, LAYOUT_DIRECTION_LTR);
            paint.setColor(color);
            canvas.drawRoundRect(new RectF(r), h / 2, h / 2, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
        public void setAlpha(int alpha) {}
        public void setColorFilter(ColorFilter colorFilter) {}
        public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    };

    public QBadgeView(Context context) { super(context); }

    public QBadgeView bindTarget(View target) {
        if (this.target != null) this.target.getOverlay().remove(badge);
        this.target = target;
        target.getOverlay().add(badge);
        return update();
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return update();
    }

    public QBadgeView setGravityOffset(float offset, boolean isDpValue) {
        this.offset = isDpValue ? offset * getResources().getDisplayMetrics().density : offset;
        return update();
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        this.color = color;
        return update();
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        return update();
    }

    private QBadgeView update() {
        if (target != null) target.invalidate();
        return this;
    }
}
