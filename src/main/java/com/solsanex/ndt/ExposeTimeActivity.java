/*
 * Shows an exposure countdown whose length in milliseconds comes from the int extra time; the hint
 * label appears only when the boolean extra hint is true. The buttons drive the TimerView and
 * broadcast START, PAUSE or RESUME actions to ExposeTimeService, and onDestroy broadcasts STOP.
 */
package com.solsanex.ndt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.service.ExposeTimeService;
import com.solsanex.ndt.widget.TimerView;

import java.util.Locale;

/**
 * 暴露时间活动
 */

public class ExposeTimeActivity extends BaseActivity {

    @BindView(R.id.pause)
    Button mPause;
    @BindView(R.id.start)
    Button mStart;
    @BindView(R.id.sum)
    TextView mSum;
    @BindView(R.id.timer)
    TimerView mTimer;
    @BindView(R.id.hint)
    TextView mHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expose_time);
        ButterKnife.bind(this);
        mHint.setVisibility(getIntent().getBooleanExtra("hint", false) ? View.VISIBLE : View.GONE);
        int time = getIntent().getIntExtra("time", 0);
        mTimer.setTime(time);
        // Splits milliseconds into hours, minutes and seconds: 3725000 gives 1 hour, rest 125000,
        // then 2 minutes, rest 5000, then 5 seconds, shown as 1h2m5s.
        int hour = time / (60 * 60 * 1000);
        int rest = time - hour * 3600000;
        int minute = rest / (60 * 1000);
        rest = rest - minute * 60000;
        int second = rest / 1000;
        mSum.setText(String.format(Locale.getDefault(), "%dh%dm%ds", hour, minute, second));
        // Only 10000 ms or more starts the service, which gets whole seconds (3725000 becomes
        // 3725); a missing extra gives 0, so nothing starts.
        if (time >= 10000) {
            Intent intent = new Intent(this, ExposeTimeService.class);
            intent.putExtra("time", time / 1000);
            startService(intent);
        }
    }

    @OnClick({R.id.pause, R.id.start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // Resumes a paused timer or pauses a running one; in any other state the click
                // does nothing and sends no broadcast.
                if (mTimer.isPaused()) {
                    mTimer.resume();
                    mPause.setText("暂停");
                    broadcast(new Intent("com.solsanex.ndt.service.ExposeTimeService.RESUME"));
                } else if (mTimer.isRunning()) {
                    mTimer.pause();
                    mPause.setText("继续");
                    broadcast(new Intent("com.solsanex.ndt.service.ExposeTimeService.PAUSE"));
                }
                break;
            case R.id.start:
                long time = getIntent().getIntExtra("time", 0);
                if (mTimer.start(time)) {
                    // 开启通知
                    broadcast(new Intent("com.solsanex.ndt.service.ExposeTimeService.START"));
                } else {
                    // start returned false, so no START broadcast is sent and the user is told the
                    // countdown must finish before it can restart.
                    showMessage("倒计时完毕才能重新开始");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 停止通知
        broadcast(new Intent("com.solsanex.ndt.service.ExposeTimeService.STOP"));
        super.onDestroy();
    }
}
