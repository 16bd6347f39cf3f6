// Stand-in for the device's OpenGL ES driver (a renderer is not rebuilt): a GL10 that records
// each call it gets, draws nothing and hands out texture names from a counter.
package com.gardanix.androidgames.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RecordingGL implements InvocationHandler {
    /** One call: the GL10 method's name and its arguments as given. */
    public static class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }
    }

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, this);
    private final List<Call> calls = new ArrayList<>();
    private int textureNames = 0;

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return "RecordingGL";
            }
        }
        calls.add(new Call(method.getName(), args));
        if (method.getName().equals("glGenTextures")) {
            int[] names = (int[]) args[1];
            int offset = (Integer) args[2];
            for (int i = 0; i < (Integer) args[0]; i++)
                names[offset + i] = ++textureNames;
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        return null;
    }

    /** The calls of that name so far, oldest first. */
    public synchronized List<Call> calls(String name) {
        List<Call> named = new ArrayList<>();
        for (Call call : calls)
            if (call.name.equals(name))
                named.add(call);
        return named;
    }

    public synchronized void clear() {
        calls.clear();
    }
}
