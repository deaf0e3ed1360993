// Stand-in for PhotoMovie's renderer on a GLTextureView: the plain renderer.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {

    public GLTextureMovieRender(GLTextureView view) {
    }
}
