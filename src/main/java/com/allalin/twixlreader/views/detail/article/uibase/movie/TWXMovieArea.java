/*
 * Embeds one article movie in the page: startMovie either hands it to a fullscreen activity or
 * builds an inline container whose TextureView is sized to the video's aspect ratio, with an
 * optional controls bar and close button. Once the TextureView's surface is available, a
 * MediaPlayer is created and prepared, synchronously for local files and asynchronously for
 * http/https URLs, and then playback and the controls are started. The controls share mMediaPlayer
 * and a 5 second CountDownTimer that refreshes the time labels and seek bar, hides the bar and
 * restarts itself. Touches on the video show or hide the bar and restart that timer. stopMovie
 * releases the player, cancels the timer, removes the container and resets the flags, so the next
 * startMovie builds everything again.
 */
package com.allalin.twixlreader.views.detail.article.uibase.movie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUISound;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for the surface, touch, player and click callbacks. The SurfaceHolder
 * callbacks have empty bodies.
 */
public class TWXMovieArea extends RelativeLayout implements TextureView.SurfaceTextureListener, SurfaceHolder.Callback, View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {


    /**
     * Model supplying URL, frame size, delay, loop and control options.
     */
    private final TWXMovie         movie;
    private final MovieLayoutType  parentType;
    /**
     * Source of scale, screenDensity, articleFile and the hosting activity.
     */
    private final TWXDetailPageArticle mDetailPage;
    private       RelativeLayout   globalmoviecontainer;
    private       TextureView      videoview;
    private       RelativeLayout   videocontrols;
    /**
     * Set once the inline container is built, so a later startMovie toggles pause and resume
     * instead of building a second player. stopMovie clears it.
     */
    private       boolean          isMoviePlaying      = false;
    /**
     * Keeps clickFullscreen from launching the fullscreen activity twice. stopMovie resets it, and
     * goToFullscreenMovie calls stopMovie right after the launch.
     */
    private       boolean          isMovieFullscreen;
    private       MediaPlayer      mMediaPlayer;
    /**
     * Time in milliseconds of the last touch accepted by the 200 ms debounce in onTouch.
     */
    private       long             previous;
    /**
     * Stays null until initMovieControls runs, so every use outside the controls checks for null
     * first.
     */
    private       CountDownTimer   timer;
    /**
     * 40 density-independent units in pixels, e.g. a density of 2.0 gives an 80 px bar.
     */
    private final int              MOVIE_CONTROLS_HEIGHT;
    /**
     * Alpha 60 of 255, so the grey bar is about 24% opaque.
     */
    private final int              MOVIE_CONTROLS_BACKGROUND_COLOR = Color.argb(60, 163, 163, 163);

    /**
     * Layout IDs of the controls, filled in by setIds before the controls are inflated.
     */
    private int rtvProgressCurrent;
    private int rsbSeekbar;
    private int rtvProgressLeft;
    private int ribPlayPause;
    private int ribFullscreen;

    public TWXMovieArea(Context context, TWXMovie movie, MovieLayoutType parentType, TWXDetailPageArticle detailPage) {
        super(context);
        this.movie = movie;
        this.parentType = parentType;
        this.mDetailPage = detailPage;
        // The constructor only stores values and builds no views. Layout and playback wait for
        // startMovie.
        MOVIE_CONTROLS_HEIGHT = (int) (detailPage.screenDensity * 40.0);
    }

    /**
     * When the movie plays fullscreen and skipFullscreen is true, neither branch matches and
     * nothing happens apart from stopping the sound.
     */
    public void startMovie(boolean skipFullscreen) {

        // Any running sound effect is stopped before video audio starts.
        TWXUISound.stopSound();

        if (movie.isPlayFullscreen() && !skipFullscreen) {
            clickFullscreen();
        } else if (!movie.isPlayFullscreen()) {

            // A repeated start on a running movie only toggles pause and resume, and only when
            // controls are shown. Without controls it is ignored.
            if (isMoviePlaying) {
                if (movie.isShowControls()) {
                    if ((mMediaPlayer != null) && (mMediaPlayer.isPlaying())) {
                        this.pauseMovie();
                    } else {
                        resumeMovie();
                    }
                }
            } else {
                isMoviePlaying = true;
                setIds();

                // The X offset is computed from the whole page and the Y offset from the scale
                // alone. The frame size is the model size times the page scale.
                int movieX = Math.round(movie.getScaledX(mDetailPage));
                int movieY = Math.round(movie.getScaledY(mDetailPage.scale));
                int movieWidth = (int) Math.round(mDetailPage.scale * movie.getW());
                int movieHeight = (int) Math.round(mDetailPage.scale * movie.getH());
                // Fallback aspect ratio taken from the model size. It is kept for remote URLs or
                // when the file metadata can't be read.
                double movieRealHeight = movie.getH() * mDetailPage.screenDensity;
                double movieRealWidth = movie.getW() * mDetailPage.screenDensity;

                // Try to get movie dimensions via MediaMetaDataRetriever
                if ((movie.getUrl().startsWith("http://")) || (this.movie.getUrl().startsWith("https://"))) {
                    // noop
                } else {
                    MediaMetadataRetriever mmr = null;
                    try {
                        mmr = new MediaMetadataRetriever();
                        // If a metadata value is missing, Double.valueOf throws and the error is
                        // logged. A width read before that failure is kept together with the
                        // fallback height.
                        mmr.setDataSource(TWXFileLocator.getPathForUrl(this.movie.getUrl(), mDetailPage.articleFile).toString()); // file
                        movieRealWidth = Double.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        movieRealHeight = Double.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                    } catch (Exception e) {
                        TWXLogger.error(e);
                    } finally {
                        if (mmr != null) {
                            try {
                                mmr.release();
                            } catch (Exception e) {
                                TWXLogger.error(e);
                            }
                        }
                    }
                }


                double movieHeightScaled = 0;
                double movieWidthScaled = 0;

                // Fits the video into the frame: one side is pinned to the frame and the other
                // follows the real aspect ratio. A 400x300 frame with a 1080x1920 video takes the
                // last branch: width 400 and height 400*1920/1080 ≈ 711.
                if (movieWidth > movieHeight) {
                    if (movieRealWidth > movieRealHeight) {
                        movieHeightScaled = movieHeight;
                        movieWidthScaled = (movieHeightScaled * movieRealWidth) / movieRealHeight;
                    } else {
                        movieWidthScaled = movieWidth;
                        movieHeightScaled = (movieWidthScaled * movieRealHeight) / movieRealWidth;
                    }
                } else {

                    if (movieRealWidth > movieRealHeight) {
                        movieWidthScaled = movieWidth;
                        movieHeightScaled = (movieWidthScaled * movieRealHeight) / movieRealWidth;
                    } else {
                        movieHeightScaled = movieHeight;
                        movieWidthScaled = (movieHeightScaled * movieRealWidth) / movieRealHeight;
                    }

                }

                // Keep the scaled movie inside the available area
                if (movieWidthScaled > movieWidth) {
                    // The branch above can overshoot, so the overflowing side is pinned and the
                    // other side recomputed. For a 400x300 frame and a 1920x1080 video, 300 tall
                    // gives 533 wide, which becomes 400x225. In the 711 case the height becomes
                    // 300 and the width 168.75.
                    movieWidthScaled = movieWidth;
                    movieHeightScaled = (movieWidthScaled * movieRealHeight) / movieRealWidth;
                } else if (movieHeightScaled > movieHeight) {
                    movieHeightScaled = movieHeight;
                    movieWidthScaled = (movieHeightScaled * movieRealWidth) / movieRealHeight;
                }

                // The container fills the whole frame at the page position, and the video is
                // centred inside it. The black background set when controls are shown fills the
                // bars left by the fitting.
                globalmoviecontainer = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams movieParams = new RelativeLayout.LayoutParams(movieWidth, movieHeight);
                movieParams.setMargins(movieX, movieY, 0, 0);

                // Multistate and scrollable parents never start in fullscreen
                if ((parentType == MovieLayoutType.MULTISTATE) || (parentType == MovieLayoutType.SCROLLABLE)) {
                    this.isMovieFullscreen = false;
                }

                videoview = new TextureView(getContext());
                videoview.setTag(movie.getId());

                isMoviePlaying = true;
                // Player setup waits for onSurfaceTextureAvailable, which fires once this
                // TextureView is attached and its surface exists.
                videoview.setSurfaceTextureListener(this);

                // The int casts drop fractions, e.g. 168.75 becomes 168.
                RelativeLayout.LayoutParams videoviewParams = new RelativeLayout.LayoutParams((int) movieWidthScaled, (int) movieHeightScaled);
                videoviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                videoviewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                globalmoviecontainer.addView(videoview, videoviewParams);

                if (movie.isShowControls()) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent, so videoControlParams below decide its size and
                    // position.
                    videocontrols = (RelativeLayout) inflater.inflate(R.layout.layout_video, null);

                    videocontrols.setBackgroundColor(MOVIE_CONTROLS_BACKGROUND_COLOR);

                    videocontrols.setTag("videocontrols");
                    videocontrols.setVisibility(VISIBLE);

                    RelativeLayout.LayoutParams videoControlParams = new RelativeLayout.LayoutParams(movieWidth, MOVIE_CONTROLS_HEIGHT);
                    // The top margin puts the bar on the bottom edge, e.g. a 300 px frame with an
                    // 80 px bar gives a 220 px margin.
                    videoControlParams.setMargins(0, movieHeight - MOVIE_CONTROLS_HEIGHT, 0, 0);

                    // Seeding the debounce means a touch within 200 ms of building the view is
                    // ignored.
                    previous = System.currentTimeMillis();
                    videoview.setOnTouchListener(this);

                    globalmoviecontainer.addView(videocontrols, videoControlParams);
                    globalmoviecontainer.setBackgroundColor(Color.BLACK);

                    // With return to poster frame, onCompletion removes the player, so no close
                    // button is added.
                    if (!movie.isReturnToPosterFrame()) {
                        addCloseButton();
                    }
                }

                globalmoviecontainer.setLayoutParams(movieParams);
                this.addView(globalmoviecontainer);
            }
        }
    }

    /**
     * Does nothing before the surface has created the player or after stopMovie.
     */
    public void pauseMovie() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * The timer is cancelled first so its ticks stop reading the player that is released next.
     */
    public void stopMovie() {
        if (timer != null) {
            timer.cancel();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        isMoviePlaying = false;
        isMovieFullscreen = false;
        // The container is removed, so the next startMovie builds a new one along with a new
        // surface and player.
        if ((videoview != null) && (globalmoviecontainer != null)) {
            try {
                videoview.setVisibility(View.INVISIBLE);
                globalmoviecontainer.setVisibility(View.INVISIBLE);
                this.removeView(globalmoviecontainer);
            } catch (Exception e) {
                TWXLogger.error("Failed to remove view", e);
            }
        }
    }

    public void resumeMovie() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * A positive delay runs the start on a java.util.Timer background thread. bringToFront is
     * posted to the UI thread because views must be changed there. Zero or a negative value starts
     * at once.
     */
    public void playMovie(int delayInSeconds) {

        if (delayInSeconds > 0) {
            new Timer().schedule(new TimerTask() {
                @Override public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }

                    if (videocontrols != null) {
                        mDetailPage.getActivity().runOnUiThread(new Runnable() {
                            @Override public void run() {
                                videocontrols.bringToFront();
                            }
                        });
                    }
                }
            }, (delayInSeconds * 1000));
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }
    }

    /**
     * For files prepare() is synchronous, so the player is ready before playMovie and
     * initMovieControls read its state and duration. Remote URLs are prepared asynchronously and
     * those calls run in onPrepared.
     */
    @Override public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Wraps the texture in a Surface that the MediaPlayer can render into.
        Surface surface = new Surface(surfaceTexture);

        try {
            mMediaPlayer = new MediaPlayer();
            // Same http/https test as in startMovie and onPrepared. It decides between a network
            // source and a path resolved against the article file.
            final boolean remote = (this.movie.getUrl().startsWith("http://")) || (this.movie.getUrl().startsWith("https://"));
            if (remote) {
                mMediaPlayer.setDataSource(movie.getUrl()); // online
            } else {
                mMediaPlayer.setDataSource(TWXFileLocator.getPathForUrl(movie.getUrl(), this.mDetailPage.articleFile).toString()); // file
            }

            mMediaPlayer.setSurface(surface);
            if (!remote) {
                mMediaPlayer.prepare();
            }
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Looping is set here and again in onPrepared.
            mMediaPlayer.setLooping(movie.isLoop());

            if (!remote) {
                // The delay is truncated to whole seconds by the cast.
                playMovie((int) movie.getDelay());

                if (movie.isShowControls()) {
                    initMovieControls();
                }
            }

            mMediaPlayer.setOnCompletionListener(this);
            // Returning false lets MediaPlayer go on to call the completion listener after an
            // error. With return to poster frame, an error therefore also tears the player down.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            if (remote) {
                // Called last, so the prepared, completion and error listeners are registered
                // before preparation can finish.
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // On failure the error is logged and the container stays with an empty video view.
            TWXLogger.error(e);
        }
        surface.release();
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Resolves the resource IDs of the movie control views
     */
    private void setIds() {
        rsbSeekbar = R.id.sbSeekbar;
        rtvProgressCurrent = R.id.tvProgressCurrent;
        rtvProgressLeft = R.id.tvProgressLeft;
        ribPlayPause = R.id.ibPlayPause;
        ribFullscreen = R.id.ibFullscreen;
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches less than 200 ms after the last accepted one are ignored, e.g. touches at 0 ms
        // and 150 ms toggle the bar once.
        if (System.currentTimeMillis() - this.previous > 200) {
            this.previous = System.currentTimeMillis();
            if (videocontrols != null) {
                if (videocontrols.getVisibility() == View.VISIBLE) {
                    videocontrols.setVisibility(View.INVISIBLE);
                } else {
                    videocontrols.setVisibility(View.VISIBLE);
                }
            }

            // Restarting gives a full 5 seconds before the bar hides again.
            if (timer != null) {
                timer.cancel();
                timer.start();
            }
            // Both paths return false, so the touch is never consumed.
            return false;
        } else {
            return false;
        }
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        // Return to the poster frame once playback has completed
        if ((movie != null) && (movie.isReturnToPosterFrame())) {
            this.stopMovie();
        }
    }

    /**
     * For remote URLs this is where playback starts and the controls are wired. The timer then
     * starts the refresh and hide cycle for whichever path created it.
     */
    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(movie.isLoop());
        if ((this.movie.getUrl().startsWith("http://")) || (this.movie.getUrl().startsWith("https://"))) {
            playMovie((int) movie.getDelay());

            if (movie.isShowControls()) {
                initMovieControls();
            }
        }
        if (movie.isShowControls()) {
            if (timer != null) {
                timer.start();
            }
        }
    }

    /**
     * Adds a 30 density-independent unit close icon in the container's top left corner. Clicks
     * reach onClick, which matches the "closeview" tag.
     */
    private void addCloseButton() {
        Drawable close = getContext().getResources().getDrawable(R.mipmap.webpopupclose);
        ImageView closeview = new ImageView(getContext());
        closeview.setImageDrawable(close);
        closeview.setTag("closeview");
        RelativeLayout.LayoutParams closeDimensions = new RelativeLayout.LayoutParams((int) (30.0 * this.mDetailPage.screenDensity), (int) (30.0 * mDetailPage.screenDensity));
        // The 5 px margins are raw pixels and are not scaled by density.
        closeDimensions.setMargins(5, 5, 0, 0);
        closeview.setOnClickListener(this);
        globalmoviecontainer.addView(closeview, closeDimensions);
    }

    /**
     * Only the close view is matched, by its tag. Other clicks are ignored.
     */
    @Override public void onClick(View view) {
        if ((view.getTag() != null) && (view.getTag().equals("closeview"))) {
            this.stopMovie();
        }
    }

    private void addMovieControlsToContainer(RelativeLayout globalmoviecontainer, RelativeLayout videocontrols, TWXMovie movie, RelativeLayout.LayoutParams videoControlParams) {
    }

    /**
     * Needs videocontrols inflated and setIds already run. Both happen in startMovie when controls
     * are shown, and that is the only case in which this method is called.
     */
    private void initMovieControls() {

        final TextView tvProgressCurrent = (TextView) videocontrols.findViewById(rtvProgressCurrent);
        final TextView tvProgressLeft = (TextView) videocontrols.findViewById(rtvProgressLeft);
        final ImageButton ibPlayPause = (ImageButton) videocontrols.findViewById(ribPlayPause);

        // The icon shows the next action. Pausing also cancels the timer, which stops both
        // progress updates and auto-hide until playback resumes.
        ibPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mMediaPlayer.isPlaying()) {
                    ibPlayPause.setImageResource(R.drawable.media_play);
                    pauseMovie();
                    timer.cancel();
                } else {
                    ibPlayPause.setImageResource(R.drawable.media_pause);
                    playMovie(0);
                    timer.start();
                }
            }
        });

        final SeekBar seekbar = (SeekBar) videocontrols.findViewById(rsbSeekbar);
        if (mMediaPlayer != null) {
            // The seek bar works in milliseconds. If the duration isn't known yet, the timer tick
            // sets the maximum later.
            seekbar.setMax(mMediaPlayer.getDuration());
        }

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Cancelling the timer stops ticks from moving the thumb while it is being
                    // dragged. onStopTrackingTouch restarts it only if the player is still
                    // playing.
                    timer.cancel();
                    mMediaPlayer.seekTo(progress);

                    // For a position of 75400 ms this gives 75 seconds and the label 1:15. With a
                    // 200 second duration, 125 seconds are left and the label shows -2:05.
                    int currentProgressCurrent = mMediaPlayer.getCurrentPosition() / 1000;
                    double progressSecondsCurrent = ((double) currentProgressCurrent) % 60;
                    int progressMinutesCurrent = (int) (currentProgressCurrent / 60.0);
                    int progressLeftCurrent = (int) progressSecondsCurrent;
                    tvProgressCurrent.setText(progressMinutesCurrent + (progressLeftCurrent < 10 ? ":0" : ":") + progressLeftCurrent);

                    int duration = mMediaPlayer.getDuration() / 1000;
                    double leftDouble = (double) duration - currentProgressCurrent;
                    int progressLeftSeconds = ((int) leftDouble) % 60;
                    int progressLeftMinutes = (int) (leftDouble / 60.0);
                    tvProgressLeft.setText("-" + progressLeftMinutes + (progressLeftSeconds < 10 ? ":0" : ":") + progressLeftSeconds);
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayer.isPlaying()) {
                    timer.start();
                }
            }
        });

        final ImageButton ibFullscreen = (ImageButton) videocontrols.findViewById(ribFullscreen);
        // The fullscreen button is enabled here whatever the fullscreen option is. clickFullscreen
        // guards against a second launch.
        ibFullscreen.setEnabled(true);
        ibFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clickFullscreen();
            }
        });

        // Setup a timer for updating the progress and automatically hiding the controls
        timer = new CountDownTimer(5000, 300L) {
            @Override public void onTick(long arg0) {
                int currentProgressCurrent = 0;
                int progressMinutesCurrent = 0;
                int progressLeftCurrent = 0;
                double progressSecondsCurrent = 0;

                // Each player read or view update sits in its own try. A failure logs and skips
                // the rest of that tick.
                try {
                    currentProgressCurrent = mMediaPlayer.getCurrentPosition() / 1000;
                    progressSecondsCurrent = ((double) currentProgressCurrent) % 60;
                } catch (Exception e) {
                    TWXLogger.error(e);
                    return;
                }

                progressMinutesCurrent = (int) (currentProgressCurrent / 60.0);
                progressLeftCurrent = (int) progressSecondsCurrent;

                try {
                    tvProgressCurrent.setText(progressMinutesCurrent + (progressLeftCurrent < 10 ? ":0" : ":") + progressLeftCurrent);
                } catch (Exception e) {
                    TWXLogger.error(e);
                    return;
                }

                int duration = 0;
                try {
                    duration = mMediaPlayer.getDuration() / 1000;
                } catch (Exception e) {
                    TWXLogger.error(e);
                    return;
                }
                double leftDouble = (double) duration - currentProgressCurrent;
                int progressLeftSeconds = ((int) leftDouble) % 60;
                int progressLeftMinutes = (int) (leftDouble / 60.0);
                try {
                    tvProgressLeft.setText("-" + progressLeftMinutes + (progressLeftSeconds < 10 ? ":0" : ":") + progressLeftSeconds);

                    // A maximum below 1 means the duration was unknown when the controls were set
                    // up, so this tick stores it and the later ticks move the thumb.
                    if (seekbar.getMax() < 1) {
                        seekbar.setMax(mMediaPlayer.getDuration());
                    } else {
                        seekbar.setProgress(mMediaPlayer.getCurrentPosition());
                    }

                    // The play/pause icon is only kept in sync while the bar is visible.
                    if (videocontrols.getVisibility() == View.VISIBLE) {
                        if (mMediaPlayer.isPlaying()) {
                            ibPlayPause.setImageResource(R.drawable.media_pause);
                        } else {
                            ibPlayPause.setImageResource(R.drawable.media_play);
                        }
                    }
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }

            @Override public void onFinish() {
                if (videocontrols.getVisibility() == View.VISIBLE) {
                    videocontrols.setVisibility(View.INVISIBLE);
                }
                // Cancel followed by start begins a new 5 second cycle, so the timer never stops
                // by itself.
                timer.cancel();
                timer.start();
            }
        };
    }

    private void startControlsTimer() {
    }

    private void clickFullscreen() {
        // A second click during a launch is ignored. The flag clears when goToFullscreenMovie
        // calls stopMovie.
        if (!isMovieFullscreen) {
            isMovieFullscreen = true;
            goToFullscreenMovie();
        }

    }

    private void goToFullscreenMovie() {
        // The activity gets the movie, density, article file and a start position of 0.
        Intent intent = new Intent(getContext(), TWXFullScreenMovie.class);
        intent.putExtra("Movie", movie);
        intent.putExtra("density", mDetailPage.screenDensity);
        intent.putExtra("articleFile", mDetailPage.articleFile);
        intent.putExtra("position", 0);
        TWXDetailCollectionActivity parentActivity = (TWXDetailCollectionActivity) mDetailPage.getActivity();
        // The static flag on the activity class is set before the launch.
        TWXDetailCollectionActivity.fromFullScreen = true;
        mDetailPage.getActivity().startActivity(intent);
        // The inline player is torn down once the fullscreen activity is started.
        stopMovie();
    }

    /**
     * MULTISTATE and SCROLLABLE make startMovie clear isMovieFullscreen. VANILLA leaves it
     * unchanged.
     */
    public enum MovieLayoutType {
        VANILLA, MULTISTATE, SCROLLABLE
    }

}
