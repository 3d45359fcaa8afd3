/*
 * Builds and shows a balloon tooltip tied to an anchor view. ViewToolTip is a fluent builder whose
 * setters write straight into one TooltipView; show() picks the container and posts attach() to
 * the anchor. attach() pads the balloon to leave room for the arrow and shadow, adds it to the
 * container and registers a global layout listener that calls place() on each layout pass to set
 * it beside the anchor. onDraw() paints the bubble and arrow as one shape, and close() fades it
 * out, removes it and then calls the hide listener.
 */
package com.garritec.customcontrol.tooltips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A balloon shown next to an anchor view, with an arrow pointing at it. It holds a custom view (or
 * a text), is drawn in color with rounded corners and an optional shadow, and is added on top of
 * the window (or of decorView). It hides on a tap (clickToHide), after a delay (autoHide), or via
 * TooltipView.close(), and fades in and out with the given animation.
 */
public class ViewToolTip {

    /**
     * The side of the anchor the balloon sits on; the arrow is drawn on the opposite side of the
     * bubble, pointing back at the anchor.
     */
    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    /**
     * Horizontal alignment against the anchor, used only for the TOP and BOTTOM positions (see
     * alignedX).
     */
    public enum ALIGN { START, CENTER, END }

    /**
     * Called after the exit animation has ended and the balloon has been removed.
     */
    public interface ListenerHide {
        void onHide(View view);
    }

    /**
     * Implementations should run onEnd when they finish: for animateExit that callback removes the
     * balloon and calls the hide listener, so skipping it leaves the balloon on screen.
     */
    public interface TooltipAnimation {
        void animateEnter(View view, Runnable onEnd);

        void animateExit(View view, Runnable onEnd);
    }

    /** Fades the balloon in and out over duration milliseconds. */
    public static class FadeTooltipAnimation implements TooltipAnimation {
        private final long duration;

        public FadeTooltipAnimation(long duration) {
            this.duration = duration;
        }

        @Override
        public void animateEnter(View view, Runnable onEnd) {
            // Starts from transparent, because a newly added view is fully opaque.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).withEndAction(onEnd);
        }

        @Override
        public void animateExit(View view, Runnable onEnd) {
            // Fades from whatever alpha the view has now, so a close during the entry fade starts
            // from that point.
            view.animate().alpha(0f).setDuration(duration).withEndAction(onEnd);
        }
    }

    private final View anchor;
    private final TooltipView tooltipView;
    /**
     * The container chosen through decorView(); when it is null, show() uses the activity window's
     * decor view.
     */
    private ViewGroup decorView;

    /**
     * The TooltipView is made at once so every builder call can store its setting in it before
     * show().
     */
    private ViewToolTip(View anchor) {
        this.anchor = anchor;
        this.tooltipView = new TooltipView(anchor.getContext());
    }

    public static ViewToolTip on(View view) {
        return new ViewToolTip(view);
    }

    public ViewToolTip position(Position position) {
        tooltipView.position = position;
        return this;
    }

    /**
     * Replaces any earlier content, including a text view made by text().
     */
    public ViewToolTip customView(View view) {
        tooltipView.setContent(view);
        return this;
    }

    /**
     * The first call makes a white text view the balloon's content, replacing any custom view set
     * before it.
     */
    public ViewToolTip text(String text) {
        tooltipView.getTextView().setText(text);
        return this;
    }

    public ViewToolTip textColor(int textColor) {
        tooltipView.getTextView().setTextColor(textColor);
        return this;
    }

    /**
     * Fill colour of the bubble and arrow; the constructor of TooltipView sets the default.
     */
    public ViewToolTip color(int color) {
        tooltipView.bubblePaint.setColor(color);
        return this;
    }

    /**
     * Corner radius in px; half of it also goes into the inner padding, and arrowCenter keeps the
     * arrow this far plus ARROW from each corner.
     */
    public ViewToolTip corner(int corner) {
        tooltipView.corner = corner;
        return this;
    }

    public ViewToolTip withShadow(boolean withShadow) {
        tooltipView.withShadow = withShadow;
        return this;
    }

    /**
     * The larger of the two values is the shadow's blur radius and the margin kept free on every
     * side; half of each is the shadow's offset.
     */
    public ViewToolTip shadowDetails(int shadowX, int shadowY) {
        tooltipView.shadowX = shadowX;
        tooltipView.shadowY = shadowY;
        return this;
    }

    public ViewToolTip clickToHide(boolean clickToHide) {
        tooltipView.clickToHide = clickToHide;
        return this;
    }

    /**
     * When on, the balloon closes duration ms after it is attached; by default it is on with 4000
     * ms.
     */
    public ViewToolTip autoHide(boolean autoHide, long duration) {
        tooltipView.autoHide = autoHide;
        tooltipView.autoHideDuration = duration;
        return this;
    }

    public ViewToolTip animation(TooltipAnimation animation) {
        tooltipView.animation = animation;
        return this;
    }

    /**
     * Fixed width in px; 0 or less lets the balloon wrap its content.
     */
    public ViewToolTip toolTipWidth(int width) {
        tooltipView.tooltipWidth = width;
        return this;
    }

    public ViewToolTip onHide(ListenerHide listenerHide) {
        tooltipView.listenerHide = listenerHide;
        return this;
    }

    /**
     * The container the balloon is added to; place() computes positions relative to it.
     */
    public ViewToolTip decorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /** Extra space around the balloon (left, top, right, bottom in px). */
    public ViewToolTip offset(Rect offset) {
        // Only the side facing the anchor is used: offset.bottom for TOP, offset.top for BOTTOM,
        // offset.right for LEFT and offset.left for RIGHT.
        tooltipView.offset.set(offset);
        return this;
    }

    /**
     * Returns null, showing nothing, when no container was given and the anchor's context leads to
     * no Activity. Otherwise the returned view is not attached yet, so isShowing() stays false
     * until the posted attach runs.
     */
    public TooltipView show() {
        ViewGroup parent = decorView;
        if (parent == null) {
            Activity activity = findActivity(anchor.getContext());
            if (activity == null) {
                return null;
            }
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        final ViewGroup container = parent;
        anchor.post(() -> tooltipView.attach(container, anchor));
        return tooltipView;
    }

    /**
     * Does nothing while the balloon is not showing, including before the posted attach has run.
     */
    public void close() {
        tooltipView.close();
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until an
     * Activity turns up; an application context ends the loop and gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The balloon itself. */
    public static class TooltipView extends FrameLayout {

        /**
         * Arrow size in px: its length out from the bubble and half its base width; the view is
         * padded this much on the side facing the anchor.
         */
        private static final int ARROW = 24;

        private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect offset = new Rect();
        /**
         * Kept in a field so close() removes the very listener instance that attach() added.
         */
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::place;
        private Position position = Position.BOTTOM;
        private ALIGN align = ALIGN.CENTER;
        private View content;
        private TextView textView;
        private int corner = 30;
        private boolean withShadow = true;
        private int shadowX;
        private int shadowY;
        private boolean clickToHide;
        private boolean autoHide = true;
        private long autoHideDuration = 4000;
        private TooltipAnimation animation = new FadeTooltipAnimation(400);
        private int tooltipWidth;
        private ListenerHide listenerHide;
        private View anchor;
        private ViewGroup container;
        private boolean showing;

        TooltipView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this the bubble would not be painted.
            setWillNotDraw(false);
            bubblePaint.setColor(Color.parseColor("#1F7C82"));
            // Drawing in software lets the shadow layer set on bubblePaint show around shapes,
            // which hardware rendering ignores on older Android versions.
            setLayerType(LAYER_TYPE_SOFTWARE, bubblePaint);
        }

        TextView getTextView() {
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setTextColor(Color.WHITE);
                setContent(textView);
            }
            return textView;
        }

        void setContent(View view) {
            removeAllViews();
            content = view;
            // A view that still has a parent cannot be added again, so it is detached from its old
            // parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void setAlign(ALIGN align) {
            this.align = align;
            // Repositions at once when already shown; otherwise the next place() call applies the
            // new alignment.
            if (showing) {
                place();
            }
        }

        public boolean isShowing() {
            return showing;
        }

        void attach(ViewGroup container, View anchor) {
            this.container = container;
            this.anchor = anchor;
            int shadow = withShadow ? Math.max(shadowX, shadowY) : 0;
            int padding = corner / 2 + shadow;
            // For example corner 30 with a shadow of 10 gives 25 px on each side plus ARROW (24)
            // on the side facing the anchor, the top for BOTTOM, so the content sits inside the
            // bubble that onDraw paints.
            setPadding(padding + (position == Position.RIGHT ? ARROW : 0),
                    padding + (position == Position.BOTTOM ? ARROW : 0),
                    padding + (position == Position.LEFT ? ARROW : 0),
                    padding + (position == Position.TOP ? ARROW : 0));
            if (withShadow) {
                bubblePaint.setShadowLayer(shadow, shadowX / 2f, shadowY / 2f, Color.argb(60, 0, 0, 0));
            }
            int width = tooltipWidth > 0 ? tooltipWidth : LayoutParams.WRAP_CONTENT;
            // The balloon is added at the container's origin; place() moves it once it has been
            // measured.
            container.addView(this, new ViewGroup.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            showing = true;
            if (clickToHide) {
                setOnClickListener(v -> close());
            }
            // place() runs on every layout pass until close() removes the listener, so the balloon
            // follows the anchor when it moves.
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            animation.animateEnter(this, () -> { });
            if (autoHide) {
                // If the balloon was already closed by then, close() returns at once.
                postDelayed(this::close, autoHideDuration);
            }
        }

        private void place() {
            // Nothing can be placed before attach or before the first measure; the layout listener
            // calls this again once the width is known.
            if (anchor == null || container == null || getWidth() == 0) {
                return;
            }
            int[] anchorLocation = new int[2];
            int[] containerLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);
            container.getLocationInWindow(containerLocation);
            // Anchor coordinates relative to the container, the frame that setX and setY use.
            float anchorX = anchorLocation[0] - containerLocation[0];
            float anchorY = anchorLocation[1] - containerLocation[1];
            float x;
            float y;
            switch (position) {
                case TOP:
                    // For example an anchor top of 500, a balloon height of 120 and offset.bottom
                    // of 8 give y = 372.
                    y = anchorY - getHeight() - offset.bottom;
                    x = alignedX(anchorX);
                    break;
                case LEFT:
                    x = anchorX - getWidth() - offset.right;
                    y = anchorY + (anchor.getHeight() - getHeight()) / 2f;
                    break;
                case RIGHT:
                    x = anchorX + anchor.getWidth() + offset.left;
                    y = anchorY + (anchor.getHeight() - getHeight()) / 2f;
                    break;
                default:
                    y = anchorY + anchor.getHeight() + offset.top;
                    x = alignedX(anchorX);
                    break;
            }
            // Only x is clamped, to keep the balloon within the container's width: an x of -20
            // becomes 0, and a balloon wider than the container also ends at 0.
            x = Math.max(0, Math.min(x, container.getWidth() - getWidth()));
            // The check avoids moving and redrawing on layout passes where nothing changed;
            // invalidate redraws the arrow, whose position depends on where the balloon now sits.
            if (getX() != x || getY() != y) {
                setX(x);
                setY(y);
                invalidate();
            }
        }

        private float alignedX(float anchorX) {
            switch (align) {
                case START:
                    return anchorX;
                case END:
                    // For example an anchor 100 px wide at x 200 with a balloon 300 px wide gives
                    // 0 for END, 200 for START and 100 for CENTER.
                    return anchorX + anchor.getWidth() - getWidth();
                default:
                    return anchorX + (anchor.getWidth() - getWidth()) / 2f;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int shadow = withShadow ? Math.max(shadowX, shadowY) : 0;
            // The bubble is inset by the shadow margin on every side and by ARROW on the side
            // facing the anchor, matching the padding set in attach().
            RectF bubble = new RectF(shadow + (position == Position.RIGHT ? ARROW : 0),
                    shadow + (position == Position.BOTTOM ? ARROW : 0),
                    getWidth() - shadow - (position == Position.LEFT ? ARROW : 0),
                    getHeight() - shadow - (position == Position.TOP ? ARROW : 0));
            Path path = new Path();
            path.addRoundRect(bubble, corner, corner, Path.Direction.CW);
            float arrowCenter = arrowCenter(bubble);
            Path arrow = new Path();
            switch (position) {
                case TOP:
                    arrow.moveTo(arrowCenter - ARROW, bubble.bottom);
                    arrow.lineTo(arrowCenter, bubble.bottom + ARROW);
                    arrow.lineTo(arrowCenter + ARROW, bubble.bottom);
                    break;
                case BOTTOM:
                    arrow.moveTo(arrowCenter - ARROW, bubble.top);
                    arrow.lineTo(arrowCenter, bubble.top - ARROW);
                    arrow.lineTo(arrowCenter + ARROW, bubble.top);
                    break;
                case LEFT:
                    arrow.moveTo(bubble.right, arrowCenter - ARROW);
                    arrow.lineTo(bubble.right + ARROW, arrowCenter);
                    arrow.lineTo(bubble.right, arrowCenter + ARROW);
                    break;
                default:
                    arrow.moveTo(bubble.left, arrowCenter - ARROW);
                    arrow.lineTo(bubble.left - ARROW, arrowCenter);
                    arrow.lineTo(bubble.left, arrowCenter + ARROW);
                    break;
            }
            arrow.close();
            // The union makes the arrow and bubble one outline, filled and shadowed as a single
            // shape.
            path.op(arrow, Path.Op.UNION);
            canvas.drawPath(path, bubblePaint);
            // The bubble is painted first; the children are drawn over it afterwards.
            super.onDraw(canvas);
        }

        /** Where the arrow meets the bubble: opposite the anchor's center, kept inside the corners. */
        private float arrowCenter(RectF bubble) {
            // Before attach there is no anchor, so the arrow sits in the middle of its side.
            if (anchor == null) {
                return position == Position.LEFT || position == Position.RIGHT ? bubble.centerY() : bubble.centerX();
            }
            float center;
            float min;
            float max;
            int[] anchorLocation = new int[2];
            int[] ownLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);
            getLocationInWindow(ownLocation);
            if (position == Position.LEFT || position == Position.RIGHT) {
                center = anchorLocation[1] + anchor.getHeight() / 2f - ownLocation[1];
                min = bubble.top + corner + ARROW;
                max = bubble.bottom - corner - ARROW;
            } else {
                center = anchorLocation[0] + anchor.getWidth() / 2f - ownLocation[0];
                min = bubble.left + corner + ARROW;
                max = bubble.right - corner - ARROW;
            }
            // When the side is too short for both corners and the arrow, min exceeds max and their
            // midpoint is used; otherwise the anchor's centre is clamped, e.g. left 0, right 300,
            // corner 30 gives a range of 54 to 246, so a centre at 20 becomes 54.
            return min > max ? (min + max) / 2f : Math.max(min, Math.min(center, max));
        }

        public void close() {
            if (!showing) {
                return;
            }
            // Clearing the flag first makes later calls from a tap, the auto-hide timer or the
            // builder return early.
            showing = false;
            // Stops repositioning while the exit fade runs.
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Removal and the hide callback wait for the exit animation's end action; the parent
            // check skips removal when the view already has no parent.
            animation.animateExit(this, () -> {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                if (listenerHide != null) {
                    listenerHide.onHide(this);
                }
            });
        }
    }
}
