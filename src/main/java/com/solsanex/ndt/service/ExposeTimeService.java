/*
 * Runs a countdown controlled by broadcasts and plays a sound once the count reaches its last ten
 * seconds. The start intent supplies the length in seconds; START, PAUSE, RESUME and STOP
 * broadcasts then drive the CountUtil and the MediaPlayer together, and the start flag keeps the
 * sound from restarting on each tick of the final ten seconds.
 */
package com.solsanex.ndt.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.solsanex.lib.util.CountUtil;
import com.solsanex.ndt.R;

public class ExposeTimeService extends BaseService implements CountUtil.CountingListener {

    public static final String START = "com.solsanex.ndt.service.ExposeTimeService.START";
    public static final String PAUSE = "com.solsanex.ndt.service.ExposeTimeService.PAUSE";
    public static final String RESUME = "com.solsanex.ndt.service.ExposeTimeService.RESUME";
    public static final String STOP = "com.solsanex.ndt.service.ExposeTimeService.STOP";

    private CountUtil mCountUtil;

    /**
     * Count length from the start intent's time extra, 0 if absent; every START broadcast reuses
     * it.
     */
    private int seconds;

    private MediaPlayer mMediaPlayer;

    /**
     * True once the sound has begun for the current count; START and finishCounting reset it.
     */
    private boolean start;

    @Override
    public void onCreate() {
        super.onCreate();
        register(START, PAUSE, RESUME, STOP);
        mCountUtil = new CountUtil(this);
        start = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        seconds = intent.getIntExtra("time", 0);
        return START_NOT_STICKY;
    }

    @Override
    public void onReceive(Intent intent) {
        if (START.equals(intent.getAction())) {
            // Releases a sound left from an earlier count so a restarted count begins silent.
            stop();
            start = false;
            mCountUtil.startWithSeconds(seconds);
        } else if (PAUSE.equals(intent.getAction())) {
            mCountUtil.pause();
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        } else if (RESUME.equals(intent.getAction())) {
            mCountUtil.resume(true);
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } else if (STOP.equals(intent.getAction())) {
            System.out.println("stop expose service");
            mCountUtil.stop();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        mCountUtil.stop();
        stop();
        super.onDestroy();
        System.out.println("service stopped");
    }

    private void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void counting(int h, int m, int s) {
        System.out.println("counting");
        // With h=0, m=0, s=10 the sound starts and start is set, so the ticks at 9 down to 0 skip
        // this block.
        if (!start && s <= 10 && m == 0 && h == 0) {
            start = true;
            if (mMediaPlayer == null) {
                // Created lazily; stop() nulls it, so the next count builds a fresh player.
                mMediaPlayer = MediaPlayer.create(this, R.raw.expose);
                mMediaPlayer.setLooping(false);
            }
            mMediaPlayer.start();
        }
    }

    @Override
    public void finishCounting() {
        start = false;
    }
}
