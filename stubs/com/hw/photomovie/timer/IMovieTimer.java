// Stand-in for PhotoMovie's movie timer: only its listener (update, and the play-state calls); the stand-in player never calls it.
package com.hw.photomovie.timer;

public interface IMovieTimer {

    interface MovieListener {
        void onMovieUpdate(int elapsedTime);

        void onMovieEnd();

        void onMovieResumed();

        void onMoviePaused();

        void onMovieStarted();
    }
}
