// Stand-in for PhotoMovie's photo data: one photo by its path.
package g.d.a.e;

public class b {
    private final String path;

    public b(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
