/*
 * Draws a speed-test line chart with evenly spaced vertical lines, a polyline through one speed
 * value per line, and a rounded label with a pointer above the highest value. The constructor
 * reads styling from XML attributes, and init turns it into four paints. setSpeedDataList stores
 * new data and resets the maximum. Each onDraw first runs buildMaxMinSpeed to find the maximum and
 * fit the array to POINT_COUNT columns, then draws the chart column by column on a translated
 * canvas.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.Random;

/**
 * 测速折线报告
 */
public class SpeedTestReportChart extends View {
    /**
     * 坐标系中的点。
     */
    public static final int POINT_COUNT = 10;
    private Paint verticalLinePaint;
    private Paint speedBrokenLinePaint;
    private Paint topSpeedPaint;
    private Paint topSpeedBgPaint;
    private int speedTestReportColor;
    /**
     * 竖线颜色    下边折线颜色
     */
    private int verticalLineColor;
    private int brokenLineColor;
    private int[] speedDataList;
    /**
     * Largest value found by buildMaxMinSpeed. It sets the vertical scale, so this value reaches
     * the top of the chart area, and it is the speed printed in the label.
     */
    private int maxSpeed = 0;
    private int minSpeed = 0;
    /**
     * Column under which the maximum label is drawn. On ties the first column wins, because the
     * scan uses a strict greater-than.
     */
    private int maxIndex = 0;
    private int minIndex = 0;
    private int topSpeedTitleColor;
    private int topSpeedTitleBgColor;
    /**
     * 竖线，折线宽度，插值元素顶部高度，插值文字大小
     */
    private float verticalLineWidth;
    private float brokenLineWidth;
    private float topSpeedTitleHeight;
    private float topSpeedTitleSize;

    public SpeedTestReportChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SpeedTestReportChart);
            speedTestReportColor = a.getColor(R.styleable.SpeedTestReportChart_speedTestReportChartSpeedTestReportColor, 0xa7ff);
            verticalLineWidth = a.getDimension(R.styleable.SpeedTestReportChart_speedTestReportChartVerticalLineWidth, 1);
            verticalLineColor = a.getColor(R.styleable.SpeedTestReportChart_speedTestReportChartVerticalLineColor, 0xb9ff);
            brokenLineWidth = a.getDimension(R.styleable.SpeedTestReportChart_speedTestReportChartBrokenLineWidth, 5);
            brokenLineColor = a.getColor(R.styleable.SpeedTestReportChart_speedTestReportChartBrokenLineColor, 0x63d5ff);

            topSpeedTitleHeight = a.getDimension(R.styleable.SpeedTestReportChart_speedTestReportChartTopSpeedTitleHeight, 22);
            topSpeedTitleSize = a.getDimension(R.styleable.SpeedTestReportChart_speedTestReportChartTopSpeedTitleSize, 10);

            topSpeedTitleBgColor = a.getColor(R.styleable.SpeedTestReportChart_speedTestReportChartTopSpeedTitleBgColor, 0xf6f6f6);
            topSpeedTitleColor = a.getColor(R.styleable.SpeedTestReportChart_speedTestReportChartTopSpeedTitleColor, 0xa7ff);
            a.recycle();
            init();
        }
    }

    /**
     * 初始化画笔参数
     */
    private void init() {
        setBackgroundColor(speedTestReportColor);
        verticalLinePaint = new Paint();
        speedBrokenLinePaint = new Paint();
        topSpeedPaint = new Paint();
        topSpeedBgPaint = new Paint();

        verticalLinePaint.setAntiAlias(true);
        verticalLinePaint.setColor(verticalLineColor);
        verticalLinePaint.setStrokeWidth(verticalLineWidth);
        verticalLinePaint.setStyle(Paint.Style.STROKE);

        speedBrokenLinePaint.setAntiAlias(true);
        speedBrokenLinePaint.setColor(brokenLineColor);
        speedBrokenLinePaint.setStrokeWidth(brokenLineWidth);
        speedBrokenLinePaint.setStyle(Paint.Style.STROKE);

        topSpeedPaint.setAntiAlias(true);
        topSpeedPaint.setColor(topSpeedTitleColor);
        topSpeedPaint.setTextSize(topSpeedTitleSize);
        topSpeedPaint.setTextAlign(Paint.Align.CENTER);

        topSpeedBgPaint.setStyle(Paint.Style.FILL);
        topSpeedBgPaint.setAntiAlias(true);
        topSpeedBgPaint.setColor(topSpeedTitleBgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildMaxMinSpeed();
        /**
         * 边距
         */
        int leftAndRightPadding = 78;
        int topPadding = 100;
        int bottomPadding = 10;
        /**
         * 水平间隔均分
         */
        int avgWidth = (getWidth() - leftAndRightPadding * 2) / (POINT_COUNT - 1);
        // For example, a 1056×510 view gives avgWidth = (1056 - 156) / 9 = 100 and chartHeight =
        // 510 - 110 = 400. The 100 px top padding holds the maximum label.
        int chartHeight = getHeight() - topPadding - bottomPadding;
        /**
         * 垂直间隔均分
         */
        double avgHeightPadding = 0;
        // Pixels per speed unit. With chartHeight 400 and maxSpeed 800 it is 0.5, so a speed of
        // 400 lands at y = 400 - 200 = 200. When maxSpeed is 0 the factor stays 0 and every point
        // sits on the bottom edge.
        if (maxSpeed > 0) {
            avgHeightPadding = (double) chartHeight / (double) maxSpeed;
        }

        int xStart = leftAndRightPadding;
        // A lastStartX of 0 means no earlier point exists, so the first column draws no segment.
        int lastStartX = 0;
        int lastStartY = chartHeight;
        /**
         * POINT_COUNT个点，POINT_COUNT条竖线
         */
        for (int i = 0; i < POINT_COUNT; i++) {
            // The origin moves to the top of this column's line, so x = 0 is the line and y runs
            // from 0 to chartHeight. restore at the end of the loop undoes the shift.
            canvas.save();
            canvas.translate(xStart, topPadding);
            canvas.drawLine(0, 0, 0, chartHeight, verticalLinePaint);
            int speedPoint = getSpeedPoint(i);
            if (speedPoint > -1) {
                int pointY = (int) (chartHeight - ((double) speedPoint * avgHeightPadding));
                if (lastStartX != 0) {
                    canvas.drawLine(lastStartX, lastStartY, 0, pointY, speedBrokenLinePaint);
                }
                lastStartY = pointY;
                // 下一列平移后，上一个点位于 -avgWidth 处
                lastStartX = -avgWidth;
            }
            /**
             * 顶部速率
             */
            if (maxIndex == i) {
                // The label is drawn only in the maxIndex column. maxSpeed is formatted by
                // TrafficUtil as KB and inserted into the speed_test_max_notice string.
                TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(maxSpeed, TrafficUtil.TrafficUnit.UnitKB);
                String maxSpeedStr = String.format(getContext().getString(R.string.speed_test_max_notice), traffic.getSpeedDataWithUnitDesc());
                Rect textMaxSpeedRect = new Rect();
                topSpeedPaint.getTextBounds(maxSpeedStr, 0, maxSpeedStr.length(), textMaxSpeedRect);
                Paint.FontMetricsInt fm = topSpeedPaint.getFontMetricsInt();
                // The bubble spans the measured text width plus 20 px on each side around x = 0,
                // and it sits above the chart top around the text baseline at y = -30.
                RectF ovalRectBg = new RectF(textMaxSpeedRect.left - textMaxSpeedRect.width() / 2 - 20, fm.top - 35, textMaxSpeedRect.width() - textMaxSpeedRect.width() / 2 + 20, fm.bottom - 25);
                int moveX = 0;
                // For columns 0–2 the label shifts right by half the text width, and for columns
                // 7–9 it shifts left. Near the edges the bubble therefore extends inward instead
                // of being centred on the line.
                if (maxIndex < 3) {
                    moveX = textMaxSpeedRect.width() / 2;
                } else if (maxIndex > 6) {
                    moveX = -(textMaxSpeedRect.width() / 2);
                }
                ovalRectBg.left = ovalRectBg.left + moveX;
                ovalRectBg.right = ovalRectBg.right + moveX;

                canvas.drawRoundRect(ovalRectBg, 5, 5, topSpeedBgPaint);
                canvas.drawText(maxSpeedStr, moveX, -30, topSpeedPaint);
                Path trianglePath = new Path();
                // lastStartY was set to the maximum point in this iteration. The pointer runs from
                // 3 px above that point up to a 12 px wide base at y = -15, under the bubble.
                trianglePath.moveTo(0, lastStartY - 3);
                trianglePath.lineTo(-6, -15);
                trianglePath.lineTo(6, -15);
                trianglePath.close();
                canvas.drawPath(trianglePath, topSpeedBgPaint);
            }
            xStart = xStart + avgWidth;
            canvas.restore();
        }
    }

    /**
     * 获取速率值
     *
     * @param columnIdx
     * @return
     */
    private int getSpeedPoint(int columnIdx) {
        // Returns -1 when no array is set or the column is past its end, and onDraw then draws no
        // point for that column.
        int point = -1;
        if (null != speedDataList && columnIdx < speedDataList.length) {
            point = speedDataList[columnIdx];
        }
        return point;
    }

    /**
     * 获取最大值最小值索引及数值
     */
    private void buildMaxMinSpeed() {
        // With no data the chart gets POINT_COUNT zeros and maxSpeed and maxIndex stay 0. A flat
        // line is drawn along the bottom, and the label shows 0 above the first column.
        if (null == speedDataList || speedDataList.length == 0) {
            speedDataList = new int[POINT_COUNT];
            for (int i = 0; i < speedDataList.length; i++) {
                speedDataList[i] = 0;
            }
        } else {
            // The maximum is taken over the whole array before it is fitted, so values beyond the
            // visible columns still set the scale.
            for (int i = 0; i < speedDataList.length; i++) {
                int speedTemp = speedDataList[i];
                if (speedTemp > maxSpeed) {
                    maxSpeed = speedTemp;
                    maxIndex = i;
                } else if (speedTemp < minSpeed) {
                    minSpeed = speedTemp;
                    minIndex = i;
                }
            }
            // A short array is padded by repeating randomly chosen existing values. For example,
            // [5, 8, 3] keeps columns 0–2 and fills columns 3–9 from those three. The result
            // replaces the field, so later draws keep the same padding.
            if (speedDataList.length < POINT_COUNT) {
                int[] pointList = new int[POINT_COUNT];
                for (int i = 0; i < speedDataList.length; i++) {
                    pointList[i] = speedDataList[i];
                }
                for (int i = speedDataList.length; i < POINT_COUNT; i++) {
                    pointList[i] = speedDataList[new Random().nextInt(speedDataList.length)];
                }
                speedDataList = pointList;
            } else if (speedDataList.length > POINT_COUNT) {
                // Only the first POINT_COUNT values are drawn. A maximum lying beyond them is
                // written into a copy at a random visible column, and maxIndex moves there so the
                // label marks a drawn point.
                if (maxIndex >= POINT_COUNT) {
                    speedDataList = speedDataList.clone();
                    int randomIndex = new Random().nextInt(POINT_COUNT);
                    speedDataList[randomIndex] = maxSpeed;
                    maxIndex = randomIndex;
                }
            }
        }
    }

    /**
     * Resets the maximum so the next draw finds it anew. Nothing is invalidated here, so the new
     * data shows on the next redraw.
     */
    public void setSpeedDataList(int[] speedDataList) {
        this.speedDataList = speedDataList;
        maxSpeed = 0;
        maxIndex = 0;
    }
}
