// Stand-in for PhotoMovie's player: keeps its renderer, movie (v) and music (z); prepare (p) reports at once through f_2
// that the movie is ready; start (C), pause (o) and stop (D) only set whether it plays (l).
package g.d.a;

import android.content.Context;

import com.hw.photomovie.render.b;

public class c {

    public interface f_2 {
        void a(c player, int prepared, int total);

        void b(c player);

        void c(c player, float progress);
    }

    private b renderer;
    private a<?> movie;
    private String music;
    private f_2 preparedListener;
    private boolean playing;

    public c(Context context) {
    }

    public void y(b renderer) {
        this.renderer = renderer;
    }

    public void x(g.d.a.k.a.a_2 listener) {
    }

    public void w(boolean loop) {
    }

    public void A(f_2 listener) {
        preparedListener = listener;
    }

    public void v(a<?> movie) {
        this.movie = movie;
        renderer.k(movie);
    }

    public void z(String music) {
        this.music = music;
    }

    public void p() {
        int total = movie.f().getPhotos().size();
        preparedListener.a(this, total, total);
    }

    public void C() {
        playing = true;
    }

    public void o() {
        playing = false;
    }

    public void D() {
        playing = false;
    }

    public boolean l() {
        return playing;
    }

    public a<?> getDataSource() {
        return movie;
    }

    public String getMusic() {
        return music;
    }
}
