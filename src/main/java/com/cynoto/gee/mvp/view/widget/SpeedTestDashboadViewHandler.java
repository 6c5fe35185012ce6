/*
 * Turns traffic readings into needle angles on a 180-degree dial and animates the dashboard needle
 * toward them. refreshSpeed maps the KB speed through a piecewise-linear segment table, queues a
 * nine-step shake around the result, then asks for an animation to the exact angle. Only one 200
 * ms animation runs at a time, guarded by isAnimRunning. Each animation end takes the next queued
 * angle, so queued angles play in order. initSpeed clears the queue and, after 500 ms, sends the
 * needle back to 0.
 */
package com.cynoto.gee.mvp.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * 测速表盘View控制器, 负责控制表盘的显示时间并维护一个待显示角度的队列
 *
 */
public class SpeedTestDashboadViewHandler {

    /**
     * Set in onAnimationStart and cleared on end or cancel. While it is true, refreshDashboadView
     * starts nothing, and angles reach the needle only through the queue.
     */
    private boolean isAnimRunning = false;
    /**
     * The duration of one needle animation step.
     */
    private final int ANIMATOR_DURATION = 200;// 一个指针动画的事件间隔 200ms
    private final int HANDLER_DELAY = 500;// 测速表盘调用初始化延迟时间间隔 用于归0操作
    /**
     * Capacity 100 fits 11 full 9-step shake sequences; further offers are discarded. Entries are
     * consumed one per finished animation.
     */
    private BlockingQueue<SpeedDegree> speedQueue = new LinkedBlockingDeque<>(100); // 持有待显示的表盘秒速动画队列
    private SpeedTestDashboardView dashboardView;
    private ObjectAnimator animator;

    // 对应构造函数外部传入变量dashboadView
    public SpeedTestDashboadViewHandler(SpeedTestDashboardView dashboardView) {
        this.dashboardView = dashboardView;
    }

    /**
     * 刷新表盘指针转动画
     * <p/>
     * 表盘的新值传入后，抖动角度入队，让当前的动画执行完，再执行下一段动画。
     *
     * @param dashboardView 要刷新的表盘
     * @param traffic       新传入的网络数据 value 用来计算速度
     */
    public void refreshSpeed(SpeedTestDashboardView dashboardView, TrafficUtil.Traffic traffic) {
        // 计算转换速度
        int degree = exchangeSpeed2Degree(traffic);

        // 当前收到值，对应指针的抖动动画
        handShakeAnimation(degree);

        // 刷新表盘 数字及指针
        refreshDashboadView(dashboardView, degree);
    }

    /**
     * 初始化表盘，清空队列后在 HANDLER_DELAY 延迟后将表盘归0
     *
     */
    public void initSpeed() {
        // Only pending steps are dropped; an animation already running still finishes.
        clearQueue();
        // new Handler() binds to the calling thread's Looper, so initSpeed must be called on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null traffic maps to degree 0, which queues no shake and moves the needle to 0,
                // after the running animation if there is one.
                refreshSpeed(dashboardView, null);
            }
        }, HANDLER_DELAY);
    }

    /**
     * 因为外框的表盘是180度，从 0 -> 20480 的 MAX 速度分段线性变化
     *
     * @param sourceTraffic
     * @return
     */
    private int exchangeSpeed2Degree(TrafficUtil.Traffic sourceTraffic) {
        // Null traffic leaves the result at 0.
        int result = 0;
        int degree = 0;
        if (sourceTraffic != null) {
            TrafficUtil.Traffic traffic = sourceTraffic;
            if (traffic != null) {
                double speed = traffic.getData() ;  // KB单位

                // 速度为负数时按0处理
                if (speed < 0) {
                    // Negative speeds then fall into the first segment and give 0 degrees.
                    speed = 0;
                }

                SpeedEnum speedEnum = null;
                // 分段计算
                if (isSpeedFromMin2Max(speed, SpeedEnum.SPEED_0_256.getMinSpeed(), SpeedEnum.SPEED_0_256.getMaxSpeed())) {
                    // Segments are half-open [min, max), so exactly 256 KB belongs to the second
                    // segment: (256-256)/8.5 + 30 = 30.
                    speedEnum = SpeedEnum.SPEED_0_256;
                } else if (isSpeedFromMin2Max(speed, SpeedEnum.SPEED_256_512.getMinSpeed(), SpeedEnum.SPEED_256_512.getMaxSpeed())) {
                    speedEnum = SpeedEnum.SPEED_256_512;
                } else if (isSpeedFromMin2Max(speed, SpeedEnum.SPEED_512_1024.getMinSpeed(), SpeedEnum.SPEED_512_1024.getMaxSpeed())) {
                    speedEnum = SpeedEnum.SPEED_512_1024;
                } else if (isSpeedFromMin2Max(speed, SpeedEnum.SPEED_1024_1024X5.getMinSpeed(), SpeedEnum.SPEED_1024_1024X5.getMaxSpeed())) {
                    speedEnum = SpeedEnum.SPEED_1024_1024X5;
                } else if (isSpeedFromMin2Max(speed, SpeedEnum.SPEED_1024X5_1024X10.getMinSpeed(), SpeedEnum.SPEED_1024X5_1024X10.getMaxSpeed())) {
                    speedEnum = SpeedEnum.SPEED_1024X5_1024X10;
                } else if (isSpeedFromMin2Max(speed, SpeedEnum.SPEED_1024X10_1024X20.getMinSpeed(), SpeedEnum.SPEED_1024X10_1024X20.getMaxSpeed())) {
                    speedEnum = SpeedEnum.SPEED_1024X10_1024X20;
                } else {
                    // Speeds of 20480 KB and above skip interpolation and map straight to 180.
                    degree = SpeedEnum.SPEED_1024X20_ABOVE.getMinDegree();
                }

                if (speedEnum != null) {
                    // Linear interpolation inside the segment, truncated toward zero. For example,
                    // 3000 KB in 1024-5120 gives (3000-1024)/136.5 = 14.47, so 14 + 90 = 104
                    // degrees.
                    degree = (int) ((speed - speedEnum.getMinSpeed()) / speedEnum.getRate()) + speedEnum.getBaseDegree();
                    // Keeps the result inside the segment. With these rates the top of a segment
                    // lands on its maximum: 1023 KB gives (1023-512)/17 = 30.06, which truncates
                    // to 30, and 30 + 60 = 90.
                    degree = checkDegreeScope(degree, speedEnum.getMinDegree(), speedEnum.getMaxDegree());
                }

                LogUtil.logNormalError("=111===speed=" + speed + " , degree=" + degree);
                result = degree;
            }
        }
        return result;
    }

    /**
     * The lower bound is inclusive and the upper exclusive, so two adjacent segments never both
     * match.
     */
    private boolean isSpeedFromMin2Max(double speed, double min, double max) {
        return speed < max && speed >= min;
    }

    /**
     * 角度纠正
     *
     * @param degree
     * @param min
     * @param max
     * @return
     */
    private int checkDegreeScope(int degree, int min, int max) {
        if (degree < min) {
            degree = min;
        } else if (degree > max) {
            degree = max;
        }
        return degree;
    }

    /**
     * 测速表盘，对应角度入队列操作
     * <p/>
     * 主要用来控制表盘的显示时间
     *
     * @param speedDegree
     */
    private void addDegree2Queue(SpeedDegree speedDegree) {
        try {
            // Does not block the calling thread; when the queue is full the entry is dropped.
            speedQueue.offer(speedDegree, 0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空队列，防止在动画呈现过程中继续显示旧的数值
     */
    public void clearQueue() {
        if (speedQueue != null) {
            speedQueue.clear();
        }
    }

    /**
     * 取出队首的角度
     *
     * @return
     */
    private SpeedDegree getDegreeFromQueue() {
        // Returns null when the queue is empty, which ends the chain in onAnimationEnd.
        return  speedQueue.poll();
    }

    /**
     * 刷新测速表盘
     * <p/>
     * 角度限制在0-180度之间，动画结束后继续取出队列中的下一个角度刷新
     *
     * @param dashboardView
     * @param newVelocity
     */
    private void refreshDashboadView(final SpeedTestDashboardView dashboardView, int newVelocity) {

        // Shake steps can fall outside the dial, such as 180 + 5 or 3 - 5; these are clamped to
        // 180 and 0.
        if (newVelocity < 0) {
            newVelocity = 0;
        } else if (newVelocity > 180) {
            newVelocity = 180;
        }

        // A request that arrives during an animation is dropped here, not queued. refreshSpeed has
        // already queued shake steps ending on the same angle, so the needle still gets there.
        if (dashboardView != null && !isAnimRunning) {
            // Starting from the view's current velocity keeps consecutive steps continuous.
            final int oldVelocity = dashboardView.getVelocity();
            // 更新操作
            LogUtil.logNormalError("=111222===old=" + oldVelocity + ", new=" + newVelocity);
            // ObjectAnimator looks up a setter from this property name on the dashboard view. The
            // update listener below also pushes each value through setVelocity.
            animator = ObjectAnimator.ofInt(dashboardView, "mRealTimeValue", oldVelocity, newVelocity);
            animator.setDuration(ANIMATOR_DURATION).setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimRunning = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimRunning = false;
                    // Pulling the next entry here chains one 200 ms animation per queued angle
                    // until the queue is empty.
                    SpeedDegree speedDegree = getDegreeFromQueue();
                    if (speedDegree != null) {
                        refreshDashboadView(dashboardView, speedDegree.getDegree());
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling clears the flag without pulling the next entry, so queued angles
                    // wait until another refreshSpeed starts an animation.
                    isAnimRunning = false;
                }
            });

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    dashboardView.setVelocity(value);
                }
            });

            animator.start();

        }
    }

    /**
     * 传入角度值对应的指针抖动效果
     *
     * @param degree
     */
    private void handShakeAnimation(int degree) {
        // Degree 0 gets no shake; while an animation runs it is queued once so the needle still
        // reaches 0. Each non-zero reading plays 9 steps of 200ms, about 1.8s, and
        // ends on the exact degree.
        if (degree != 0) {
            // The offsets are not clamped here; refreshDashboadView clamps each one when it is
            // drawn.
            addDegree2Queue(new SpeedDegree(degree - 5));
            addDegree2Queue(new SpeedDegree(degree + 5));
            addDegree2Queue(new SpeedDegree(degree));
            addDegree2Queue(new SpeedDegree(degree - 5));
            addDegree2Queue(new SpeedDegree(degree + 5));
            addDegree2Queue(new SpeedDegree(degree));
            addDegree2Queue(new SpeedDegree(degree - 5));
            addDegree2Queue(new SpeedDegree(degree + 5));
            addDegree2Queue(new SpeedDegree(degree));
        } else if (isAnimRunning) {
            addDegree2Queue(new SpeedDegree(0));
        }
    }

    /**
     * 测速变化区间（Ps:区间速度单位：KB）
     * <p/>
     * 0-256：0-30度
     * 256-512：30-60度
     * 512-1024：60-90度
     * 1024-5120：90-120度
     * 5120-10240：120-150度
     * 10240-20480：150-180度
     * 20480以上：180度
     */
    private enum SpeedEnum {
        /**
         * 整个图片分为7段式的变化区间（Ps:区间速度单位：KB）
         */
        SPEED_0_256(0, 256, 8.5, 0, 30),
        SPEED_256_512(256, 512, 8.5, 30, 60),
        SPEED_512_1024(512, 1024, 17, 60, 90),
        SPEED_1024_1024X5(1024, 5120, 136.5, 90, 120),
        SPEED_1024X5_1024X10(5120, 10240, 170, 120, 150),
        SPEED_1024X10_1024X20(10240, 20480, 340, 150, 180),
        /**
         * Its bounds are equal, so isSpeedFromMin2Max never matches this entry. Only its minDegree
         * is used, by the fallback branch.
         */
        SPEED_1024X20_ABOVE(20480, 20480, 340, 180, 180);

        private int minSpeed;
        private int maxSpeed;
        /**
         * KB per degree, roughly (maxSpeed - minSpeed) / 30: 256/30 ≈ 8.5 and 4096/30 ≈ 136.5.
         */
        private double rate;
        private int minDegree;
        private int maxDegree;

        SpeedEnum(int minSpeed, int maxSpeed, double rate, int minDegree, int maxDegree) {
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            this.rate = rate;
            this.minDegree = minDegree;
            this.maxDegree = maxDegree;
        }

        public int getMinSpeed() {
            return minSpeed;
        }

        public int getMaxSpeed() {
            return maxSpeed;
        }

        public double getRate() {
            return rate;
        }

        /**
         * The base degree equals minDegree, and interpolation adds to it.
         */
        public int getBaseDegree() {
            return minDegree;
        }

        public int getMinDegree() {
            return minDegree;
        }

        public int getMaxDegree() {
            return maxDegree;
        }
    }

    /**
     * 表盘角度信息
     */
    private class SpeedDegree {
        int degree;

        SpeedDegree(int degree) {
            this.degree = degree;
        }

        public int getDegree() {
            return degree;
        }
    }


}
