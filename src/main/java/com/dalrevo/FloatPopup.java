/*
 * Shows a draggable floating icon over an Activity as a PopupWindow, and tapping it opens the
 * privacy policy dialog through DialogManager. The static show picks FloatPopupV2 when a marker
 * class can be loaded; otherwise it uses one shared instance from getInstance. getInstance fills
 * the static screen and popup sizes that the constructor and the touch handling read, so it has to
 * run before a popup is built. Touches drag the icon, snap it to the left or right edge on
 * release, or count as a tap. A delayed Handler message then halves the icon, and release cancels
 * that message and drops the shared instance.
 */
package com.dalrevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalrevo.v2.FloatPopupV2;

import java.io.IOException;
import java.io.InputStream;

public class FloatPopup extends PopupWindow {
    /**
     * The owning Activity: getInstance compares it to decide whether to reuse the popup, and
     * release sets it to null, which stops a pending show.
     */
    private Activity context;
    private ViewGroup rootView;
    private Handler handler;
    private Message message;
    private static boolean notSide = true; //是否一直显示在边上
    /**
     * The shared instance that getInstance returns and that most setters write through, whichever
     * object they are called on.
     */
    private static FloatPopup floatPopup;
    /**
     * Taken from the display metrics on every getInstance call and used for edge snapping and
     * top/bottom clamping.
     */
    private static int screenWidth, screenHeight;
    /**
     * Zero until getInstance sets it from the Activity's ViewConfiguration right after
     * construction.
     */
    private int touchSlop;

    //初始位置
    private float showX, showY;

    /**
     * True only when the class named in the static block can be loaded, which sends the static
     * show to FloatPopupV2.
     */
    public static boolean isV2Style;
    static {
        try {
            Class.forName("com.jfloattag.TagGz");
            isV2Style = true;
        } catch (ClassNotFoundException e) {
            isV2Style = false;
        }
    }

    // 启动图标的宽高
    private static int iconWidth = 50, iconHeight = 50;
    // 整个试图的布局宽高
    private static int width = 0, height = 0;
    /**
     * The delayed shrink message halves the icon only while this is false.
     */
    private boolean showMenu = false; //是否展开
    private float lastX, lastY;//上一次的X,Y位置
    private float curX, curY;//当前的X,Y位置
    private boolean showLeft = false;//是否在左边
    private CountDownTimer timer;
    /**
     * Length in seconds of the CountDownTimer started by setTimer.
     */
    private int initSideTime = 1;
    // 左右布局的图标的切换和按钮的左右间距
    private int itemMargin = 0;

    /**
     * Whether each touch release schedules a shrink, and after how many seconds (5 by default).
     */
    private static boolean autoSmall = true;
    private static int autoSmallSecond = 5;

    private static float textSize = 14;

    public static void show(Activity activity) {
        if (isV2Style) {
            FloatPopupV2.show(activity);
        } else {
            FloatPopup.getInstance(activity).show();
        }
    }

    private ImageView ivBg;

    /**
     * Reads the static screenWidth, screenHeight, width and height, so these must already be set,
     * as getInstance does before calling it.
     */
    @SuppressLint("HandlerLeak")
    public FloatPopup(final Activity context) {
        this.context = context;

        onClickListener = new OnClickListener() {
            @Override
            public void onClick() {
                DialogManager.getInstance(context).showPolicyDialog();
            }
        };

        // Integer division runs first: a 1920-pixel-high screen gives 1920/4*3 = 1440, so the icon
        // starts three quarters down, at the right edge.
        showY = screenHeight/4*3;
        showX = screenWidth;

        // Each message carries the x and y to shrink at in arg1 and arg2; the no-argument Handler
        // uses the constructing thread's Looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!showMenu) {
                    toSmallIcon(msg.arg1, msg.arg2);
                }
            }
        };
        message = handler.obtainMessage();
        message.what = 0;

        // 初始化代码
        rootView = new RelativeLayout(context);

        // The touch listener below captures this local view, not the field of the same name.
        ImageView ivBg = new ImageView(context);
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        // If the asset cannot be opened, the stack trace is printed and the popup is built with an
        // empty image.
        try (InputStream icon = context.getResources().getAssets().open("btnPrivacy.png")) {
            ivBg.setImageBitmap(BitmapFactory.decodeStream(icon));
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(ivBg, layoutParams);

        setContentView(rootView);
        // The popup window takes the static size, 40dp square when the default getInstance is
        // used.
        setWidth(width);
        setHeight(height);

        // 设置popup的其他属性
        setFocusable(false);
        // Non-focusable and not outside-touchable, so key input and touches outside the icon stay
        // with the Activity.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);

        //初始页，显示七秒
        this.message = handler.obtainMessage();
        this.message.what = 0;
        this.message.arg1 = (int) showX;
        this.message.arg2 = (int) showY;
        this.handler.sendMessageDelayed(message, 7000);
        // Every event is consumed (true is returned), so the icon's views never get their own
        // touch callbacks.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen coordinates, which match the offsets given to update.
                curX = event.getRawX();
                curY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: //移动
                        float spaceX = lastX - curX;
                        float spaceY = lastY - curY;
                        // Moves smaller than touchSlop on both axes are ignored, so a move that
                        // passes the slop on either axis drags.
                        if (Math.abs(spaceX) < touchSlop && Math.abs(spaceY) < touchSlop) {
                            return true;
                        }
                        // Within half the popup height of the top or bottom edge, y is pinned to
                        // that edge; for example, with height 120 a finger at y 50 gives showY 0,
                        // and x always centers the popup under the finger.
                        if(curY < height/2){
                            //靠顶
                            showX = event.getRawX() - width / 2;
                            showY = 0;
                            update((int)showX, (int)showY);
                        }else if(curY > screenHeight - height/2){
                            //靠底
                            showX = event.getRawX() - width / 2;
                            showY = screenHeight - height;
                            update((int)showX, (int)showY);
                        }else{
                            showX = event.getRawX() - width / 2;
                            showY = event.getRawY() - height / 2;
                            update((int)showX, (int)showY);
                        }
                        break;
                    // The press point is the reference for both slop tests; toRecoverStatus resets
                    // itemMargin to 0, which the tap test at release depends on.
                    case MotionEvent.ACTION_DOWN: //按下
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        toRecoverStatus();
                        break;
                    case MotionEvent.ACTION_UP: //按起
                        spaceX = lastX - curX;
                        spaceY = lastY - curY;
                        // A drag snaps to the nearest side: on a 1080-wide screen, a release at x
                        // 700 gives showX 1080, while y stays centered on the finger.
                        if (Math.abs(spaceX) > touchSlop || Math.abs(spaceY) > touchSlop) {
                            //判断展示在左侧还是右侧,只能左右固定，纵向支持自由滑动
                            if (curX < screenWidth / 2) {
                                showX = 0;
                                showY = event.getRawY() - height / 2;
                            } else {
                                showX = screenWidth;
                                showY = event.getRawY() - height / 2;
                            }
                            update((int)showX, (int)showY);
                        }
                        spaceX = lastX - curX;
                        spaceY = lastY - curY;
                        // A tap needs both axes under the slop; a move of exactly touchSlop on one
                        // axis, with the other not above it, matches neither this nor the drag
                        // branch.
                        if (Math.abs(spaceX) < touchSlop && Math.abs(spaceY) < touchSlop) {
                            // 判断是左边还是右边
                            int[] location = new int[2];
                            ivBg.getLocationOnScreen(location);
                            int menuBtnLeft = location[0];
                            // On the left, a tap counts when curX is at most iconWidth minus
                            // itemMargin (50 by default); on the right, when it is at or past the
                            // icon's left screen edge, for example icon at 1000 and tap at 1010.
                            boolean clickMainBtn = showLeft ? curX <= iconWidth - itemMargin : curX >= menuBtnLeft;

                            if (onClickListener != null && clickMainBtn) {
                                onClickListener.onClick();
                            }

                            update((int)showX, (int)showY);

                        }

                        // Cancels any pending shrink, including the initial 7-second one, so each
                        // release restarts the countdown; with autoSmall off the icon stays full
                        // size.
                        handler.removeMessages(0);
                        if (autoSmall) {
                            message = handler.obtainMessage();
                            message.what = 0;
                            message.arg1 = (int) showX;
                            message.arg2 = (int) showY;
                            // 启动消息
                            FloatPopup.this.handler.sendMessageDelayed(message, autoSmallSecond * 1000);
                        }

                        break;
                }
                return true;
            }

        });

    }


    /**
     * 获取单例，默认方式
     *
     * @param context某个页面
     * @return
     */
    public static FloatPopup getInstance(Activity context) {
        // Resets the static size to 40dp square on every call, overriding any size given earlier.
        width = ViewUtil.dp2px(context, 40);
        height = ViewUtil.dp2px(context, 40);
        return getInstance(context, width, height);
    }

    /**
     * 获取单例，可以设置整体大小，如不设置使用默认大小
     *
     * @param context某个页面
     * @param width  宽度
     * @param height 高度
     * @return
     */
    public static FloatPopup getInstance(Activity context, int width, int height) {
        // Size and screen metrics are updated on every call, including when an existing popup is
        // reused.
        FloatPopup.width = width;
        FloatPopup.height = height;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // A new popup is built when none exists or the Activity changed, so the popup never
        // outlives its owning Activity's window; the earlier Activity's popup is released first.
        if (floatPopup == null || context != floatPopup.context) {
            if (floatPopup != null) floatPopup.release();
            floatPopup = new FloatPopup(context);
        }

        floatPopup.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        return floatPopup;
    }

    /**
     * 图标启动后自动缩小的开关
     */
    public FloatPopup setAutoSmall(boolean autoSmall) {
        // Writes the static field, so the change applies to every instance; the return value is
        // the shared instance, not this.
        this.autoSmall = autoSmall;
        return floatPopup;
    }

    /**
     * 图标启动后自动缩小的开关及缩小延时
     */
    public FloatPopup setAutoSmall(boolean autoSmall, int autoSmallSecond) {
        this.autoSmall = autoSmall;
        // The new delay is used from the next touch release; an already scheduled shrink keeps its
        // old timing.
        this.autoSmallSecond = autoSmallSecond;
        return floatPopup;
    }
    /**
     * 设置icon的大小
     *
     * @param iconWidth
     * @param iconHeight
     * @return
     */
    public FloatPopup setIconSize(int iconWidth, int iconHeight) {
        // The stored width feeds the left-side tap test and toSideStatus; the popup's own size is
        // not changed.
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        if (rootView == null) {
            return floatPopup;
        }
        return floatPopup;
    }

    public FloatPopup setBackgroundResId(int imgResId) {
        if (rootView == null) {
            return floatPopup;
        }
        return floatPopup;
    }

    public FloatPopup setText(CharSequence text) {
        if (rootView == null) {
            return floatPopup;
        }
        return floatPopup;
    }

    /**
     * 切换可见性
     *
     * @param visibility true可见/false不可见
     */
    public void setVisibility(boolean visibility) {
        if (rootView == null) {
            return;
        }
        // GONE hides only the content; the popup window stays shown and keeps consuming touches at
        // its position.
        rootView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化位置在屏幕某个位置
     *
     * @param x 与屏幕左上角的位置
     * @param y 与屏幕左上角的位置
     * @return
     */
    public FloatPopup setShowLocation(float x, float y) {

        // Writes to the shared instance, which must exist; the new position is used by the next
        // show or update and does not move a popup that is already shown.
        floatPopup.showX = x;
        floatPopup.showY = y;

        return floatPopup;
    }

    /**
     * 设置在左右不边侧停留
     *
     * @param notSide
     * @return
     */
    public FloatPopup setNotSide(boolean notSide) {
        FloatPopup.notSide = notSide;
        return floatPopup;
    }
    public float getShowX() {
        return floatPopup.showX;
    }

    public float getShowY() {
        return floatPopup.showY;
    }

    /**
     * 显示在指定位置
     */
    public void show() {
        // Waits 2 seconds on the main looper, then shows the shared popup at showX and showY. When
        // the decor view is not VISIBLE, show is called again, so it retries every 2 seconds until
        // the view is visible or release clears context.
        Log.d("tool","float show "+this.context.getClass().getSimpleName());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A popup released before the delay is over shows nothing.
                if (context == null) return;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        View decorView = context.getWindow().getDecorView();
                        if(decorView.getVisibility() != View.VISIBLE){
                            Log.d("tool", "float show 未在前台");
                            show();
                            return;
                        }

                        // Picks the side from the start x; a touch later recomputes it in update.
                        if ((int) showX < screenWidth / 2) {
                            showLeft = true;
                        } else {
                            showLeft = false;
                        }

                        try {
                            // A popup that is already shown is left as it is, so repeated show
                            // calls add no second window.
                            if (floatPopup.isShowing()) {
                                return;
                            }
                            Log.d("tool", "float floatPopup.showAtLocation "+context.getClass().getSimpleName());
                            floatPopup.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int)showX, (int)showY);
                            // Attaches this object's listener to the shared popup, which by
                            // default opens the policy dialog.
                            floatPopup.setOnClickListener(onClickListener);

                            SharedPreferences firstShowPrivacy = context.getSharedPreferences("firstShowPrivacy", Context.MODE_PRIVATE);
                            if(firstShowPrivacy.getBoolean("First", true)){
                                // commit writes synchronously, so after the first show the flag is
                                // false and later shows skip the forced policy dialog.
                                firstShowPrivacy.edit().putBoolean("First", false).commit();
                                DialogManager.getInstance(context).showPolicyDialog(true);
                            }
                        } catch (Exception e) {
                            Log.e("tool", "float show failed", e);
                        }
                    }
                });
            }
        }, 2000);
    }

    public void toSmallStatus() {
        toSmallIcon((int) showX, (int) showY);
    }
    /**
     * 缩小图标
     *
     * @param x
     * @param y
     */
    private void toSmallIcon(int x, int y) {
        if (showLeft) {
            update(x, y, width / 2, height / 2);
        } else {
            update(x + width / 2, y, width / 2, height / 2);
        }

    }

    public void toSideStatus() {
        // Sets the margin to half the icon width (25 for the default 50); the timer puts it back
        // to 0 after initSideTime seconds.
        itemMargin = iconWidth * 2 / 4;

        setTimer();

    }

    /**
     * 设置定时器
     */
    private void setTimer() {
        // Cancels the previous timer so only one countdown runs at a time.
        if (timer != null) {
            timer.cancel();
        }
        // 计算倒计时时间
        timer = new CountDownTimer(initSideTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                toRecoverStatus();
                timer.cancel();
            }
        };
        timer.start();
    }

    /**
     * 恢复状态
     */
    public void toRecoverStatus() {
        if (rootView == null) {
            return;
        }
        itemMargin = 0;
    }
    // 强制刷新
    @Override
    public void update() {
        // Restores full size at the stored position, undoing a shrink.
        update((int) showX, (int) showY, width, height);
    }

    @Override
    public void update(int x, int y) {
        if (rootView == null) {
            return;
        }
        update(x, y, width, height);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        if (rootView == null) {
            return;
        }
        // The side comes from the last touch's curX, not from x, so a call made without a new
        // touch keeps the side of the last touch.
        if (curX < screenWidth / 2) {
            showLeft = true;
        } else {
            showLeft = false;
        }

        try {
            // Any exception from the window update is caught and ignored.
            super.update(x, y, width, height);
        } catch (Exception e) {
        }
    }

    /**
     * 清楚消息，防止内存泄漏
     */
    public void release() {
        // A popup already released by getInstance for a newer Activity is left as it is.
        if (handler == null) return;
        // Cancels the pending shrink; after handler is set to null, later release calls return at
        // the null check.
        handler.removeMessages(0);
        message = null;
        handler = null;
        // From API 17 on, dismiss runs only while the Activity is not destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context != null && !context.isDestroyed()) {
                dismiss();
                Log.d("tool", "float release1");
            }
            Log.d("tool", "float release2");
        } else {
            dismiss();
            Log.d("tool", "float release3");
        }
        // A delayed show sees the null context and does nothing, and the next getInstance builds a
        // new popup.
        context = null;
        floatPopup = null;
    }



    public interface OnClickListener {
        void onClick();
    }

    /**
     * Set in the constructor to open the policy dialog; setOnClickListener or show can replace it.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * A rounded rectangle with a 50-pixel corner radius, filled with a fixed color.
     */
    private Drawable getRadiusBg() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(50f);
        gradientDrawable.setColor(Color.parseColor("#0099ff"));

        return gradientDrawable;
    }
}
