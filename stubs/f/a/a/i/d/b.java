// Stand-in for the image viewer library's toast helper: b() getInstance, a(context, text) a short toast.
package f.a.a.i.d;

import android.content.Context;
import android.widget.Toast;

public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
