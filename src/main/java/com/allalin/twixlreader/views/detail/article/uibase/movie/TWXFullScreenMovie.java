/*
 * Plays one movie full screen in an Activity, drawing video on a TextureView and overlaying a bar
 * with play/pause, a seek bar, elapsed and remaining time, and a button to leave. onCreate reads
 * the movie, start position, density and article file from the launching Intent, then builds the
 * views. The MediaPlayer is created only once the TextureView's surface exists, in
 * onSurfaceTextureAvailable. From then on, a repeating CountDownTimer refreshes the controls and
 * hides them. The current position is kept in startPos so a recreated activity resumes there.
 * Every exit path goes through cleanupActivity, which stops the timer and releases the player.
 */
package com.allalin.twixlreader.views.detail.article.uibase.movie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;

public class TWXFullScreenMovie extends Activity implements TextureView.SurfaceTextureListener,
                                                                            android.media.MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Semi-transparent grey (alpha 60 of 255) so the video stays visible behind the control bar.
     */
    private final int MOVIE_CONTROLS_BACKGROUND_COLOR = Color.argb(60, 163, 163, 163);
    /**
     * Set in onCreate to 40 density units, for example 80 px at density 2.0; it is both the bar's
     * height and the offset from the bottom edge.
     */
    public int MOVIE_CONTROLS_HEIGHT;
    public MediaPlayer mMediaPlayer;
    protected CountDownTimer timer;
    private TextureView mTextureView;
    private RelativeLayout movieRelLayout;
    private Activity mActivity;
    private int screenWidth;
    private int screenHeight;
    private double density;
    private File articleFile;
    private RelativeLayout videocontrols;
    private SeekBar seekbar;
    /**
     * Playback position in milliseconds; seeded from the Intent or saved state, updated on each
     * timer tick and used as the seek target whenever the player is prepared.
     */
    private int startPos = 0;
    private TWXMovie mMovie;
    private Surface mSurface;

    /**
     * Resource ids of the control views, filled by setIds; they must be set before
     * initMovieControls looks the views up.
     */
    private int rsbSeekbar;
    private int rtvProgressCurrent;
    private int rtvProgressLeft;
    private int ribPlayPause;
    private int ribFullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_movie_fullscreen);

        Intent intent = this.getIntent();
        // The Intent must carry a TWXMovie under "Movie"; a missing extra leaves mMovie null and
        // the later mMovie calls would throw.
        mMovie = (TWXMovie) intent.getSerializableExtra("Movie");

        // A fresh launch takes the position from the Intent; a recreation (for example after
        // rotation) takes the last position saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            startPos = intent.getIntExtra("position", 0);
        } else {
            startPos = savedInstanceState.getInt("startPos");
        }

        RelativeLayout relLayout;
        RelativeLayout.LayoutParams params;

        screenWidth = TWXDeviceKit.getScreenWidth(this);
        // The status bar height is subtracted so the video area and the bottom-aligned controls
        // fit the visible space.
        screenHeight = TWXDeviceKit.getScreenHeight(this) - TWXPixelKit.scaledPixel(TWXDeviceKit.getStatusBarHeight(this), this);
        density = intent.getDoubleExtra("density", 1.0);
        articleFile = (File) intent.getSerializableExtra("articleFile");
        MOVIE_CONTROLS_HEIGHT = (int) (40 * density);
        // Must run before initMovieControls, which finds the control views by these ids.
        setIds();

        // Assigned before addCloseButton, which reads resources and creates its view through
        // mActivity.
        mActivity = this;

        relLayout = (RelativeLayout) findViewById(R.id.relLayout);

        movieRelLayout = (RelativeLayout) findViewById(R.id.videoRelLayout);
        params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        params.setMargins(0, 0, 0, 0);
        movieRelLayout.setLayoutParams(params);

        mTextureView = new TextureView(this);
        // The listener callbacks drive playback: the player is only set up once this view's
        // surface becomes available after layout.
        mTextureView.setSurfaceTextureListener(this);

        movieRelLayout.addView(mTextureView);

        initMovieControls(relLayout);

        // Movies that return to their poster frame finish on completion instead, so only the
        // others get a separate close button.
        if (!mMovie.isReturnToPosterFrame()) {
            addCloseButton(relLayout);
        }

        // Toggle the movie controls when the movie is clicked.
        movieRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMovieControls();
            }
        });
    }

    private void addCloseButton(RelativeLayout relLayout) {
        Drawable buttonImage;
        ImageView closeButton;
        RelativeLayout.LayoutParams params;

        buttonImage = mActivity.getResources().getDrawable(R.mipmap.webpopupclose);

        closeButton = new ImageView(mActivity);
        closeButton.setImageDrawable(buttonImage);
        closeButton.setTag("closeview");
        // A 30-density-unit square in the top-left corner; the 5 px margins are raw pixels, not
        // scaled by density.
        params = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
        params.setMargins(5, 5, 0, 0);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanupActivity();
                finish();
            }
        });

        relLayout.addView(closeButton, params);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // startPos is refreshed on every timer tick, so this stores the position at most one tick
        // (300 ms) old.
        savedInstanceState.putInt("startPos", startPos);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        cleanupActivity();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        cleanupActivity();
        super.onDestroy();
    }

    /**
     * Safe to call more than once, since the timer is only cancelled and the player only released
     * when present, and the field is nulled afterwards. The timer is cancelled first so no tick
     * runs against a released player; any exception from release is swallowed.
     */
    private void cleanupActivity() {
        if (timer != null) {
            timer.cancel();
        }

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Inflates the control bar, places it along the bottom of the screen area and wires its
     * buttons, seek bar and refresh timer. When called from onCreate, mMediaPlayer has not been
     * created yet, so the seek bar's maximum is set later.
     */
    public void initMovieControls(RelativeLayout relLayout) {
        RelativeLayout.LayoutParams params;
        LayoutInflater controlinflater;

        controlinflater = LayoutInflater.from(this);
        videocontrols = (RelativeLayout) controlinflater.inflate(R.layout.layout_video, relLayout, false);
        params = new RelativeLayout.LayoutParams(screenWidth, MOVIE_CONTROLS_HEIGHT);
        params.setMargins(0, screenHeight - MOVIE_CONTROLS_HEIGHT, 0, 0);
        videocontrols.setLayoutParams(params);

        videocontrols.setBackgroundColor(MOVIE_CONTROLS_BACKGROUND_COLOR);
        videocontrols.setTag("videoControls");

        final TextView tvProgressCurrent;
        final TextView tvProgressLeft;
        final ImageButton ibPlayPause;

        tvProgressCurrent = (TextView) videocontrols.findViewById(this.rtvProgressCurrent);
        tvProgressLeft = (TextView) videocontrols.findViewById(this.rtvProgressLeft);
        ibPlayPause = (ImageButton) videocontrols.findViewById(this.ribPlayPause);

        // The listener reads timer at click time, and the timer is assigned further down in this
        // method, before any click can arrive.
        ibPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp;
                mp = mMediaPlayer;
                if (mp == null) return;
                if (!mp.isPlaying()) {
                    ibPlayPause.setImageResource(R.drawable.media_pause);
                    mp.start();
                    timer.start();
                } else {
                    ibPlayPause.setImageResource(R.drawable.media_play);
                    mp.pause();
                    timer.cancel();
                }
            }
        });

        seekbar = (SeekBar) videocontrols.findViewById(this.rsbSeekbar);
        if (mMediaPlayer != null) {
            seekbar.setMax(mMediaPlayer.getDuration());
        }
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the timer is cancelled so its ticks do not move the thumb
                // back during the drag, and onStopTrackingTouch restarts it while playing.
                if (fromUser) {
                    timer.cancel();
                    if (mMediaPlayer == null) return;
                    mMediaPlayer.seekTo(progress);

                    // Integer division drops the milliseconds before the value becomes a double;
                    // for example 125400 ms gives 125 s, shown as 2 minutes and 5 seconds, "2:05".
                    double mSecs = mMediaPlayer.getCurrentPosition() / 1000;
                    int iSecs = (int) (mSecs % 60);
                    tvProgressCurrent.setText((int) (mSecs / 60) + ((iSecs < 10) ? ":0" : ":") + iSecs);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        timer.start();
                    }
                }
            }
        });

        // Trigger update progress timer
        timer = new CountDownTimer(5000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                startPos = mMediaPlayer.getCurrentPosition();
                double mSecs = mMediaPlayer.getCurrentPosition() / 1000;
                int iSecs = (int) (mSecs % 60);
                tvProgressCurrent.setText((int) (mSecs / 60) + ((iSecs < 10) ? ":0" : ":") + iSecs);

                // Remaining time in whole seconds; with a 200000 ms duration and 125 s elapsed, 75
                // s remain, shown as "-1:15".
                double dur = mMediaPlayer.getDuration() / 1000;

                // calculate secs and minutes left
                dur = dur - mSecs;
                int dSecs = (int) (dur % 60);
                tvProgressLeft.setText("-" + (int) (dur / 60) + ((dSecs < 10) ? ":0" : ":") + dSecs);

                // A maximum below 1 means the duration was not yet known when the bar was set up,
                // so this tick sets it instead of the progress.
                if (seekbar.getMax() < 1) {
                    seekbar.setMax(mMediaPlayer.getDuration());
                } else {
                    seekbar.setProgress(mMediaPlayer.getCurrentPosition());
                }

                // The play/pause icon follows the real player state, which can change without a
                // click, for example when a non-looping movie ends.
                if (videocontrols.getVisibility() == View.VISIBLE) {
                    if (mMediaPlayer.isPlaying()) {
                        ibPlayPause.setImageResource(R.drawable.media_pause);
                    } else {
                        ibPlayPause.setImageResource(R.drawable.media_play);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Controls shown by a tap therefore disappear again when the current 5-second
                // countdown ends, which may be sooner than 5 seconds after the tap.
                if (videocontrols.getVisibility() == View.VISIBLE) {
                    videocontrols.setVisibility(View.INVISIBLE);
                }
                // Restarting from onFinish keeps the per-tick refresh going for as long as the
                // activity plays.
                timer.cancel();
                timer.start();
            }
        };


        final ImageButton fullscreenButton = (ImageButton) videocontrols.findViewById(this.ribFullscreen);

        fullscreenButton.setTag("fullscreen");
        fullscreenButton.setImageResource(R.drawable.media_fullscreen_back);
        fullscreenButton.setEnabled(true);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanupActivity();
                finish();
            }
        });
        relLayout.addView(videocontrols);
    }


    /**
     * Called by taps on the video area; this only flips visibility, and the timer hides the bar
     * again when its countdown ends.
     */
    private void toggleMovieControls() {
        if (videocontrols.getVisibility() == View.VISIBLE) {
            videocontrols.setVisibility(View.INVISIBLE);
        } else {
            videocontrols.setVisibility(View.VISIBLE);
        }
    }

    private void setIds() {
        rsbSeekbar = R.id.sbSeekbar;
        rtvProgressCurrent = R.id.tvProgressCurrent;
        rtvProgressLeft = R.id.tvProgressLeft;
        ribPlayPause = R.id.ibPlayPause;
        ribFullscreen = R.id.ibFullscreen;
    }

    @Override
    protected void onPause() {
        // The player is only paused here; it is released in cleanupActivity.
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
        super.onPause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                            int width, int height) {
        Surface s = new Surface(surface);
        mSurface = s;
        try {
            // A new surface after an earlier one was destroyed reuses the existing player, which
            // must be reset before a new data source can be set.
            if (mMediaPlayer == null)
                mMediaPlayer = new MediaPlayer();
            else
                mMediaPlayer.reset();

            // Remote URLs are streamed directly and prepared asynchronously; they start in
            // onPrepared. Any other URL is resolved to a local file relative to articleFile.
            final boolean remote = mMovie.getUrl().startsWith("http://") || mMovie.getUrl().startsWith("https://");
            if (remote) {
                mMediaPlayer.setDataSource(mMovie.getUrl());
            } else {
                // The URL is resolved to a file path relative to articleFile, and that file is
                // played.
                mMediaPlayer.setDataSource(TWXFileLocator.getPathForUrl(mMovie.getUrl(), articleFile).toString());
            }
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setSurface(s);
            if (!remote) {
                // Local files are prepared synchronously, so they can seek and start right away
                // further down in this method.
                mMediaPlayer.prepare();
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Remote streams start only here, after prepareAsync finishes, seeking first
                    // to the saved position and taking the now-known duration for the seek bar.
                    if (remote) {
                        mp.seekTo(startPos);
                        mp.start();
                        seekbar.setMax(mp.getDuration());
                    }
                    if(timer != null) timer.start();
                }
            });
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(mMovie.isLoop());
            if (!remote) {
                mMediaPlayer.seekTo(startPos);
                mMediaPlayer.start();
            }
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Re-applies the movie's loop flag on each completion.
                    mp.setLooping(mMovie.isLoop());
                    if (mMovie.isReturnToPosterFrame()) {
                        // return to the poster
                        cleanupActivity();
                        finish();
                    }
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    // Returning false marks the error unhandled, which in MediaPlayer leads to the
                    // completion listener being called, so return-to-poster movies also close on a
                    // playback error.
                    return false;
                }
            });

            if (remote) {
                // Called last, once the listeners, surface, stream type and looping are
                // configured.
                mMediaPlayer.prepareAsync();
            } else if (seekbar != null && mMediaPlayer != null) {
                seekbar.setMax(mMediaPlayer.getDuration());
            }

        } catch (Exception e) {
            // Any failure while setting up the player is only logged; the activity stays open
            // without playback.
            TWXLogger.error(e.toString());
        }


    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release its SurfaceTexture; the Surface wrapper made
        // from it is released here and rebuilt in onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                  int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
        // no video track (e.g. audio only): there is nothing to scale
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        RelativeLayout.LayoutParams params;

        // The outer layout is reset to the full screen area; the texture view gets its own fitted
        // size, centred inside it.
        params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        params.setMargins(0, 0, 0, 0);

        double width;
        double height;

        // if view is landscape
        if (screenWidth > screenHeight) {
            // case 1:   video is landscape
            if (videoWidth > videoHeight) {
                height = screenHeight;
                // These products and quotients are computed in int before being stored as double,
                // so fractions are dropped; on a 1920x1000 screen, a 1920x1080 video gets 1000 x
                // 1777.
                width = screenHeight * videoWidth / videoHeight;
            }
            // case 2:   video is portrait
            else {
                width = screenWidth;
                height = screenWidth * videoHeight / videoWidth;
            }
        }
        // if view is portrait
        else {
            // case 1:   video is landscape
            if (videoWidth > videoHeight) {
                width = screenWidth;
                // On a 1080x1920 portrait screen, a 1920x1080 video becomes 1080 wide and
                // 1080*1080/1920 = 607 high.
                height = screenWidth * videoHeight / videoWidth;
            }
            // case 2:   video is portrait
            else {
                height = screenHeight;
                width = screenHeight * videoWidth / videoHeight;
            }
        }

        // check if video width is larger than view width – if so, fit it to the view width
        if (width > screenWidth) {
            width = screenWidth;
            height = videoHeight * screenWidth / videoWidth;
        }
        // check if video height is larger than view height – if so, fit it to the view height
        else if (height > screenHeight) {
            height = screenHeight;
            width = videoWidth * screenHeight / videoHeight;
        }

        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        // Centring leaves equal bars on the axis the video does not fill.
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mTextureView.setLayoutParams(videoParams);
        movieRelLayout.setLayoutParams(params);

    }

}
