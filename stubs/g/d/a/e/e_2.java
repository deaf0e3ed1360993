// Stand-in for PhotoMovie's simple photo data: a photo file (the int is its kind, unused here).
package g.d.a.e;

import android.content.Context;

public class e_2 extends b {

    public e_2(Context context, String path, int kind) {
        super(path);
    }
}
