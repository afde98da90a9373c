// Stand-in for the phone's GL context (a device; the real one needs native code). Its GL answers
// the version queries that libGDX makes when the surface is created and ignores every other call.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
    private static final GL GL = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
        (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);

    /**
     * Ignores the handle, which the real class keeps.
     */
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        return GL;
    }
}
