/*
 * Draws a horizontal strip of 25 rounded blocks whose colored count and color come from a crowding
 * value passed to doAnimation. doAnimation turns crowding into the block count, a quality text and
 * a color, then requests a redraw. onDraw paints from those fields with a Paint created on attach,
 * and the getters expose the last computed text and color.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;

import java.util.Timer;

/**
 * Draws a bar of 25 blocks. The first numToDraw blocks use the quality color and the rest use the
 * default color.
 */
public class ChannelBar extends View {
    // 最后一次滑动到的坐标
    private float toPos;
    private float duration = 1000;
    private int fps = 60;
    /**
     * Blocks to color; values above 25 color all blocks and zero or negative values color none.
     */
    private int numToDraw;
    private Timer timer = null;

    private Paint paint;

    /**
     * Holds a color value from getColor, not a resource id; onDraw hands it straight to
     * Paint.setColor, so setBlockColorResId must be given a color too.
     */
    private int blockColorResId;
    /**
     * Set only by the two-argument constructor and doAnimation; with the one-argument constructor
     * it stays null until doAnimation runs.
     */
    private String channelQualityDesc;

    public ChannelBar(Context context) {
        super(context);
        toPos = -1;
    }

    public ChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        toPos = -1;
        channelQualityDesc = getResources().getString(R.string.wifi_channel_state_recom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // onDraw uses this paint and resets it before each pass, so drawing relies on the view
        // having been attached.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    public String getChannelQualityDesc() {
        return channelQualityDesc;
    }

    public int getBlockColorResId() {
        return blockColorResId;
    }

    public void setBlockColorResId(int blockColorResId) {
        this.blockColorResId = blockColorResId;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (toPos < 0) {
            toPos = 10f;
        }
        paint.reset();
        paint.setColor(blockColorResId);
        paint.setStyle(Paint.Style.FILL);
        // One unit is 1% of the width and each block uses 4: two colored, two left as a gap. With
        // a width of 400 px the unit is 4 px, so block 3 covers x 48 to 56 and its gap 56 to 64;
        // 25 blocks fill the whole width.
        float colorWidthUnit = this.getWidth() / 100f;
        for (int offset = 0; offset < 25; offset++) {
            Path rectBg = new Path();
            // Blocks 0 through numToDraw - 1 are colored, so numToDraw blocks light up.
            if (offset < numToDraw) {
                paint.setColor(blockColorResId);
            } else {
                paint.setColor(getResources().getColor(R.color.channel_block_default));
            }
            rectBg.addRoundRect(
                    new RectF(offset * colorWidthUnit * 4, 0, (offset * colorWidthUnit * 4) + colorWidthUnit * 2, this.getHeight()),
                    5, 5, Path.Direction.CW);
            canvas.drawPath(rectBg, paint);

            paint.setColor(getResources().getColor(R.color.transparent));

            rectBg.addRoundRect(
                    new RectF((offset * colorWidthUnit * 4) + colorWidthUnit * 2, 0, (offset * colorWidthUnit * 4) + colorWidthUnit * 4, this.getHeight()),
                    5, 5, Path.Direction.CW);
            canvas.drawPath(rectBg, paint);
        }

    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }


    public void doAnimation(int channelId, float crowed) {
        // 每个块占百分之4
        float unCrowed = 1f - crowed;
        // Each block stands for 4%. For crowed 0.5, unCrowed 0.5 / 0.04 = 12.5 truncates to 12, so
        // blocks 0 to 11 are colored.
        numToDraw = (int) (unCrowed / 0.04f);
        // Thresholds are strict: unCrowed of exactly 0.9 falls into the good band, and 0.5 or
        // below gets the congestion text and bad color.
        if (unCrowed > 0.9) {
            channelQualityDesc = getResources().getString(R.string.wifi_channel_state_unblocked);
            blockColorResId = getResources().getColor(R.color.channel_excellent);
        } else if (unCrowed > 0.6) {
            channelQualityDesc = getResources().getString(R.string.wifi_channel_state_good);
            blockColorResId = getResources().getColor(R.color.channel_good);
        } else if (unCrowed > 0.5) {
            channelQualityDesc = getResources().getString(R.string.wifi_channel_state_general);
            blockColorResId = getResources().getColor(R.color.channel_normal);
        } else if (unCrowed > 0.3) {
            channelQualityDesc = getResources().getString(R.string.wifi_channel_state_congetion);
            blockColorResId = getResources().getColor(R.color.channel_bad);
        } else {
            channelQualityDesc = getResources().getString(R.string.wifi_channel_state_congetion);
            blockColorResId = getResources().getColor(R.color.channel_bad);
        }
        // Channel 0 overrides the band with the recommended text and color but keeps numToDraw
        // from the crowding value.
        if (channelId == 0) {
            channelQualityDesc = getResources().getString(R.string.wifi_channel_state_recom);
            blockColorResId = getResources().getColor(R.color.channel_recommend);
        }
        // postInvalidate only schedules onDraw, so this can be called from a thread other than the
        // UI thread.
        this.postInvalidate();
    }

}
