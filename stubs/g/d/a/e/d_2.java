// Stand-in for PhotoMovie's photo source: a copy of the photos it is made from.
package g.d.a.e;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<b> photos;

    public d_2(List<b> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public List<b> getPhotos() {
        return photos;
    }
}
