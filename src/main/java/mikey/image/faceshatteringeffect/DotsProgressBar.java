package mikey.image.faceshatteringeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dotsCount dots, with the one at currentDot drawn in the active color. animationRunnable
 * runs on handler.
 */
public class DotsProgressBar extends View {

    private float radius; // circles radius

    private int viewHeight;

    private int viewWidth;

    private int dotGap;

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Created without a looper argument, so it binds to the thread that constructs the view.
     */
    Handler handler = new Handler();

    /*
     * index of the highlighted dot
     * */
    int currentDot = 0;

    /*
     * number of dots shown in progress bar
     * */
    int dotsCount = 4;

    /*
     * step of the dot animation
     * */
    int animationStep = 1;

    /*
     * task for dot's animation
     * */
    Runnable animationRunnable = new DotAnimationTask(this);

    public DotsProgressBar(Context context) {
        super(context);

        initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);

    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }


    private void initPaints(Context context) {
        // Raw pixel count, while radius comes from a dimension resource.
        dotGap = 7;
        radius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        activePaint.setStyle(Paint.Style.FILL);

        activePaint.setColor(getResources().getColor(R.color.dot_color));
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#ffffff"));

        // The animation starts as soon as the view is constructed.
        startAnimation();
    }

    public void startAnimation() {
        // -1 matches no dot, so none is highlighted until the task first runs.
        currentDot = -1;
        // Removing first keeps repeated calls from queuing the task twice.
        handler.removeCallbacks(animationRunnable);
        handler.post(animationRunnable);
    }

    /**
     * Draws the row of dots centered in the view, highlighting the current one.
     *
     * @param canvas Canvas
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: width 300, radius 10, 4 dots and gap 7 give x = (300 - 80 - 21) / 2 = 99.5.
        // Each following dot moves 27 further.
        float x = (viewWidth - dotsCount * radius * 2 - (dotsCount - 1) *
                dotGap ) / 2;

        int y = viewHeight / 2;


        for (int i = 0; i < dotsCount; i++) {

            if (i == currentDot) {
                canvas.drawCircle(x, y, radius, activePaint);
            } else {
                canvas.drawCircle(x, y, radius, inactivePaint);
            }

            x += radius * 2 + dotGap;
        }
    }

    /**
     * Measures the view: the full width given by the spec and the height
     * of one dot plus vertical padding.
     *
     * @param widthMeasureSpec  int
     * @param heightMeasureSpec int
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width from the spec, height from the dot diameter with top and bottom padding
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        // radius is cast to int before doubling, so 7.5 gives 14. The height spec is ignored.
        viewHeight = (int) radius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setDotsCount(int dots) {
        // No redraw is requested here; the new count shows on the next draw.
        dotsCount = dots;
    }
}
