/*
 * Shows a toast on the GLErrorThread's activity saying OpenGL ES 2.0 is unsupported; any exception
 * while showing it is swallowed, so the runnable never throws.
 */
package camera.best.libfacestickercamera.activity;

import com.calnovio.common.util.ToastUtils;

class GlToastRunnable implements Runnable {
    final GLErrorThread thread;

    GlToastRunnable(GLErrorThread thread) {
        this.thread = thread;
    }

    public void run() {
        try {
            ToastUtils.show(this.thread.activity, "Sorry,OpenGL ES 2.0 is not supported on this phone.", 1);
        } catch (Exception e) {
        }
    }
}
