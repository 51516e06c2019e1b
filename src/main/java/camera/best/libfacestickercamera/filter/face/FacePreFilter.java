package camera.best.libfacestickercamera.filter.face;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * A face filter slot of the camera's filter chain; the camera adds it when it is set, and nothing
 * sets it.
 */
public class FacePreFilter extends GPUImageFilter {
}
