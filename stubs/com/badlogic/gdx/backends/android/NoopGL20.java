// Stand-in renderer for Gdx.gl (no GL under Robolectric): draws nothing, hands out ids, and reports
// every shader compiled and every program linked, so that batches, fonts and textures construct.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

final class NoopGL20 implements InvocationHandler {
    private int nextId = 1;

    static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new NoopGL20());
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if ((name.startsWith("glGen") && !name.equals("glGenerateMipmap")) || name.startsWith("glCreate")) {
            if (type == int.class) return nextId++;
            IntBuffer ids = (IntBuffer) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, nextId++);
            return null;
        }
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
            ((IntBuffer) args[2]).put(0, status ? GL20.GL_TRUE : 0);
            return null;
        }
        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
        if (type == String.class) return "";
        // glGetError and every other int query answer 0, which is GL_NO_ERROR, so error checks
        // always pass.
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        return null;
    }
}
