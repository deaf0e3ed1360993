// Stand-in for PhotoMovie's movie listener (update h, and the play-state calls a, b, i, e); the stand-in player never calls it.
package g.d.a.k.a;

public interface a_2 {
    void h(int value);

    void a();

    void b();

    void i();

    void e();
}
