// Stand-in for PhotoMovie's player: keeps its renderer, movie and music; prepare reports at once through the
// OnPreparedListener that the movie is ready; start, pause and stop only set whether it plays (isPlaying).
package com.hw.photomovie;

import android.content.Context;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

public class PhotoMoviePlayer {

    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int prepared, int total);

        void onError(PhotoMoviePlayer player);

        void onPreparing(PhotoMoviePlayer player, float progress);
    }

    private GLSurfaceMovieRenderer renderer;
    private PhotoMovie<?> movie;
    private String music;
    private OnPreparedListener preparedListener;
    private boolean playing;

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener listener) {
    }

    public void setLoop(boolean loop) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDataSource(PhotoMovie<?> movie) {
        this.movie = movie;
        renderer.setPhotoMovie(movie);
    }

    public void setMusic(String music) {
        this.music = music;
    }

    /**
     * All photos are reported ready before this returns, and onPreparing and onError are never
     * called. The PhotoMovie library loads the photos first.
     */
    public void prepare() {
        int total = movie.getPhotoSource().getPhotos().size();
        preparedListener.onPrepared(this, total, total);
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public PhotoMovie<?> getDataSource() {
        return movie;
    }

    public String getMusic() {
        return music;
    }
}
