/*
 * Shows a non-cancelable loading dialog with a frame animation, an optional message and an
 * optional timeout. showWithTimeout shows the dialog and schedules a TimerTask on a
 * java.util.Timer. When the task fires, it emits once through RxJava onto the main thread and
 * calls the OnTimeOutListener. As a LifecycleEventObserver it cancels the pending task on ON_STOP,
 * schedules a fresh full-length one on ON_RESUME after a pause, and releases the timer on
 * ON_DESTROY. dismissWithLifecycle unregisters it, stops the animation and cancels the timer
 * before dismissing.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.raltara.loglibs.RaltaraLogUtils;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.basic.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog extends BaseDialog implements LifecycleEventObserver {

    private TextView messageView;
    private ImageView loadingIcon;
    private String message;
    private Context context;
    private AnimationDrawable animation;
    private OnTimeOutListener timeOutListener;
    /**
     * Defaults to 8000 ms; 0 or less means scheduleTimeout never queues the task.
     */
    private int timeoutMillis = 8 * 1000;
    private TimerTask timeoutTask;
    private Timer timer;
    private boolean paused = false;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.context = context;
        // A null or empty message leaves the field null, so initView keeps the layout's text.
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        initView();
    }

    private void scheduleTimeout() {
        // A new TimerTask is built on every call because Timer rejects a task that was already
        // scheduled or cancelled.
        timeoutTask = new TimerTask() {
            @SuppressLint("CheckResult")
            @Override
            public void run() {
                RaltaraLogUtils.i("LoadingDialog", "TimerTask");
                // run() executes on the Timer's background thread. The emission is observed on the
                // main thread before the listener is called.
                Observable.<String>create(e -> e.onNext(""))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                RaltaraLogUtils.i("LoadingDialog", "executeTimeOutTask : onSubscribe");
                            }

                            @Override
                            public void onNext(String result) {
                                if (timeOutListener == null) {
                                    return;
                                }
                                timeOutListener.onTimeOut(LoadingDialog.this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                RaltaraLogUtils.i("LoadingDialog", "executeTimeOutTask : onError = " + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        };
        // Recreated here after ON_DESTROY or dismissWithLifecycle has dropped the timer.
        if (timer == null) {
            timer = new Timer();
        }
        // The task is queued only if a positive timeout and a listener are both set at this
        // moment; a listener set later doesn't start it.
        if (timeoutMillis > 0 && timeOutListener != null) {
            timer.schedule(timeoutTask, timeoutMillis);
        }
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        setContentView(contentView);

        messageView = contentView.findViewById(R.id.tv_message);
        loadingIcon = contentView.findViewById(R.id.loading_icon);
        // The loading icon's background must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) loadingIcon.getBackground();
        animation.start();

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        timer = new Timer();
    }


    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * 设置定时任务的时间
     *
     * @param millis
     */
    public void setTimeoutMillis(int millis) {
        // Read only by scheduleTimeout, so a change takes effect from the next show or resume.
        this.timeoutMillis = millis;
    }

    /**
     * 暂停定时任务。
     */
    public void pauseTimeout() {
        if (timeoutTask != null) {
            // Cancelling stops the task; purge then removes cancelled tasks from the timer's
            // queue.
            timeoutTask.cancel();
        }
        if (timer != null) {
            timer.purge();
        }
        // Set even when nothing was scheduled, so the next ON_RESUME schedules a timeout.
        paused = true;
    }

    /**
     * restart timer and timertask
     */
    public void resumeTimeout() {
        // Only a prior pause restarts the timer, so ON_RESUME without ON_STOP adds no second task.
        // The restart uses the full timeoutMillis: pausing 5 s into an 8 s timeout still waits 8 s
        // after resume.
        if (!paused) {
            return;
        }
        paused = false;
        scheduleTimeout();
    }


    /**
     * show loading and restart timer
     */
    public void showWithTimeout() {
        super.show();
        scheduleTimeout();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                this.resumeTimeout();
                break;
            case ON_STOP:
                this.pauseTimeout();
                break;
            case ON_DESTROY:
                // Timer.cancel ends its thread, and both references are dropped so a later
                // scheduleTimeout starts over.
                if (timer != null) {
                    timer.cancel();
                }
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                }
                timer = null;
                timeoutTask = null;
                break;
        }
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        this.timeOutListener = listener;
    }

    public interface OnTimeOutListener {
        void onTimeOut(LoadingDialog dialog);
    }

    /**
     * 该方法必须调用，否则将出现timer task依然在继续执行。
     */
    public void dismissWithLifecycle(Lifecycle lifecycle) {
        // A dialog that isn't showing returns here without removing the observer or cancelling the
        // timer.
        if (!isShowing()) {
            return;
        }
        lifecycle.removeObserver(this);
        animation.stop();
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        paused = false;
        super.dismiss();
    }

    /**
     * 设置文字显示
     *
     * @param msg
     */
    public void setMessage(String msg) {
        // Null or empty keeps the current text.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        messageView.setText(msg);
    }

}
