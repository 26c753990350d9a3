// Stand-in server: loads a plug-in's own classes fresh (child first), the server's API from the parent.
package standin.server;

import java.net.URL;
import java.net.URLClassLoader;

final class PluginClassLoader extends URLClassLoader {

    PluginClassLoader(URL url, ClassLoader parent) {
        super(new URL[]{url}, parent);
    }

    /**
     * Child first, unlike URLClassLoader's parent-first default: the plug-in's own class wins over
     * the parent's.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null && findResource(name.replace('.', '/') + ".class") != null)
                loaded = findClass(name);
            if (loaded == null)
                return super.loadClass(name, resolve);
            if (resolve)
                resolveClass(loaded);
            return loaded;
        }
    }

    @Override
    public URL getResource(String name) {
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }
}
