// Stand-in for PhotoMovie's movie factory (c) and its transition types (b_2).
package g.d.a;

import g.d.a.e.d_2;

public class b {

    public enum b_2 { HORIZONTAL_TRANS, VERTICAL_TRANS, SCALE_TRANS, WINDOW, GRADIENT, SCALE, THAW }

    public static a<Object> c(d_2 source, b_2 type) {
        return new a<>(source, type);
    }
}
