package jc.io.net.http.kitten.plugins;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.PageConfig;
import jc.io.net.http.kitten.pages.PagesManager;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.JcUArray;
import jc.lib.lang.JcUEnum;
import jc.lib.lang.JcUFile;
import jc.lib.lang.exception.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.reflect.JcUClass;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.string.JcUString;

public class PluginManager implements KittenPageIf {

    private static final String PLUGIN_CONFIG_FILENAME = "pluginconfig.txt";
    private enum Actions { list, activate, deactivate, reloadplugins }

    private final ArrayList<File> mPluginFiles = new ArrayList<>();
    private final ArrayList<Plugin> mPlugins = new ArrayList<>();
    private File mPluginConfigFile;

    @Override
    public String[] getHandledPages() {
        return new String[] { "/config" };
    }

    @Override
    public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
        // Runs before any action, so the first request of any kind loads the configured plugins.
        checkLoadPlugins(pKitten, pKitten.getPagesManager());
        JcHtmlBuilder html = new JcHtmlBuilder();
        final String actionString = JcUString.toValidString(pRequest.getParameters().getValue("action").toString());
        // Actions.list is passed as the fallback for an action string that names no constant.
        final Actions action = JcUEnum.resolve(Actions.class, actionString, Actions.list);
        html.addMetaTitle("JC HTTP Kitten - Plugin Manager");
        html.addBlue("Visiting action " + escapeHtml(actionString) + " aka " + action).addBR();
        html.addH1("Plugins");

        switch (action) {
        case activate:
            return handleActivate(pKitten, pRequest, pResponse, pVhost, html);
        case deactivate:
            return handleDeactivate(pKitten, pRequest, pResponse, pVhost, html);
        case list:
            return handleList(pKitten, pRequest, pResponse, pVhost, html);
        case reloadplugins:
            return handleReloadplugins(pKitten, pRequest, pResponse, pVhost, html);
        default:
            throw new JcXNotImplementedCaseException(action);
        }
    }

    // escapes user-supplied text before it is echoed into the page
    private static String escapeHtml(final String pText) {
        // A null text is returned unchanged.
        if (pText == null) {
            return pText;
        }
        // "&" is replaced first so the entities added by the later replacements are not escaped
        // again.
        return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** Reads the active jars from the plugin folder's config file, once, and loads them into pPagesManager. */
    public void checkLoadPlugins(JcHttpKitten pKitten, PagesManager pPagesManager) throws UnsupportedEncodingException, FileNotFoundException, IOException, InstantiationException, IllegalAccessException {
        // The field is set before the file is read, so this runs at most once per instance even
        // when reading fails or the file is empty, and checkSavePlugins only writes after this
        // point.
        if (mPluginConfigFile != null) {
            return;
        }

        final File pluginFolder = new File(pKitten.getConfigFile().mPluginFolder);
        mPluginConfigFile = new File(pluginFolder, PLUGIN_CONFIG_FILENAME);
        final String[] lines = JcUFile.readLines(mPluginConfigFile);
        mPluginFiles.clear();
        if (!JcUArray.isValid(lines)) {
            return;
        }

        for (String line : lines) {
            if (JcUString.isInvalid(line)) {
                continue;
            }
            // Lines are names relative to the plugin folder. Missing files and folders are skipped
            // silently, and unreadable files are logged.
            File test = new File(pluginFolder, line);
            if (!test.exists()) {
                continue;
            }
            if (test.isDirectory()) {
                continue;
            }
            if (!test.canRead()) {
                System.err.println("Cannot read file " + test + ": no read permission!");
                continue;
            }

            mPluginFiles.add(test);
        }
        reloadAllPlugins(pPagesManager);

    }

    private void checkSavePlugins() throws UnsupportedEncodingException, FileNotFoundException, IOException {
        if (mPluginConfigFile == null) {
            return;
        }
        final JcStringBuilder sb = new JcStringBuilder("\n");
        for (File p : mPluginFiles) {
            // Only names are written, and checkLoadPlugins resolves each line against the plugin
            // folder again.
            sb.appendItem(p.getName());
        }
        JcUFile.writeString(mPluginConfigFile, sb.toString());
    }

    private boolean handleList(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost, JcHtmlBuilder html) throws IOException {
        final String folder = pKitten.getConfigFile().mPluginFolder;
        if (JcUString.isInvalid(folder)) {
            KittenPageIf.throwErr(pResponse, "Plugin Folder not set!");
        }
        final File plugins = new File(folder);
        if (!plugins.exists()) { throw new FileNotFoundException(plugins.toString()); }
        if (!plugins.isDirectory()) { throw new FileNotFoundException(plugins.toString() + " must be a folder!"); }

        html.addAnchor("?action="+Actions.reloadplugins, "Reload plugins");

        html.addH2("Active");
        html.addTableStart("border='1'");
        html.addTableHeader("Index", "File", "Status", "Action");
        for (int i = 0; i < mPluginFiles.size(); i++) {
            File f = mPluginFiles.get(i);
            html.addTableRow(i+"", f.getName(), "<font color='green'>RUNNING</font>", "<font color='red'><a href='?action="+Actions.deactivate+"&filename="+f.getName()+"'><font color='red'>STOP</font></a></font>");
        }
        html.addTableEnd();

        html.addH2("Disabled");
        html.addTableStart("border='1'");
        html.addTableHeader("File", "Status", "Action");
        for (File f : plugins.listFiles()) {
            // The config file lives in the same folder and is not a plugin candidate.
            if (PLUGIN_CONFIG_FILENAME.equals(f.getName())) {
                continue;
            }
            if (!f.getName().endsWith(".jar")) {
                html.addTableRow(f.getName(), "INVALID", "");
                continue;
            }
            // Works because listFiles and the stored entries both build paths as folder plus name,
            // so equal names give equal File objects.
            if (mPluginFiles.contains(f)) {
                continue;
            }
            html.addTableRow(f.getName(), "<font color='blue'>IDLE</font>", "<a href='?action="+Actions.activate+"&filename="+f.getName()+"'><font color='green'>START</font></a>");
        }
        html.addTableEnd();

        pResponse.write_setOk_setHtml(html.toString());
        return true;
    }

    private boolean handleActivate(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost, JcHtmlBuilder pHtml) throws IOException, InstantiationException, IllegalAccessException {
        return changePluginStatus(pKitten, pRequest, pResponse, pHtml, true);
    }

    private boolean handleDeactivate(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost, JcHtmlBuilder pHtml) throws IOException, InstantiationException, IllegalAccessException {
        return changePluginStatus(pKitten, pRequest, pResponse, pHtml, false);
    }

    private boolean changePluginStatus(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, JcHtmlBuilder pHtml, boolean pActivate) throws IOException,
        InstantiationException,
        IllegalAccessException {
        final String fileName = pRequest.getParameters().getValue("filename").toString();
        final File file = new File(pKitten.getConfigFile().mPluginFolder, fileName);
        if (pActivate && !isInsideFolder(pKitten.getConfigFile().mPluginFolder, file)) {
            pResponse.setReplyCodeRedirectTo("?action="+Actions.list);
            return false;
        }
        // A file is listed once, and only one that is there, as at start.
        final boolean done = pActivate ? file.isFile() && !mPluginFiles.contains(file) && mPluginFiles.add(file) : mPluginFiles.remove(file);
        // Set before the early return, so both a change and a no-op send the browser back to the
        // list.
        pResponse.setReplyCodeRedirectTo("?action="+Actions.list);
        if (!done) {
            return false;
        }
        // Save and reload only when the list actually changed.
        checkSavePlugins();
        reloadAllPlugins(pKitten.getPagesManager());
        return true;
    }

    private static boolean isInsideFolder(final String pFolder, final File pFile) throws IOException {
        final File base = new File(pFolder == null ? "" : pFolder).getCanonicalFile();
        final File target = pFile.getCanonicalFile();
        // Canonical paths resolve ".." and links, and Path.startsWith compares whole name
        // elements. With folder "/srv/plugins", "../x.jar" becomes "/srv/x.jar" and is refused,
        // "/srv/plugins2/x.jar" is refused, and the folder itself is excluded.
        return !target.equals(base) && target.toPath().startsWith(base.toPath());
    }

    private boolean handleReloadplugins(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost, JcHtmlBuilder pHtml) throws InstantiationException,
        IllegalAccessException {
        reloadAllPlugins(pKitten.getPagesManager());
        pResponse.setReplyCodeRedirectTo("?action="+Actions.list);
        return true;
    }

    private void reloadAllPlugins(PagesManager pPagesManager) {
        final HashMap<String, PageConfig> address2page = pPagesManager.getAddress2PluginMap();
        // Each old plugin's addresses are removed before its loader is closed, so the map never
        // keeps a page whose classes came from a closed loader.
        for (Plugin p : mPlugins) {
            address2page.values().removeIf(c -> p.mPages.contains(c.getPlugin()));
            p.unload();
        }
        mPlugins.clear();

        // Jars load in list order, and a later plugin's page replaces an earlier one registered at
        // the same address.
        for (File file : mPluginFiles) {
            try {
                reloadJar(file);
            } catch (ZipException e) {
                System.err.println("File corrupt: " + file);
            } catch (IOException | InstantiationException | IllegalAccessException e) {
                // this jar stays unloaded, the jars after it still load
                e.printStackTrace();
            }
        }

        for (Plugin p : mPlugins) {
            for (KittenPageIf page : p.mPages) {
                // All addresses of one page share one config.
                final PageConfig config = new PageConfig(p.getFile(), null);
                config.updateStats(page);
                for (String address : page.getHandledPages()) {
                    address2page.put(address, config);
                }
            }
        }
    }

    private void reloadJar(File pJarFile) throws InstantiationException, IllegalAccessException, MalformedURLException, IOException {
        // The loader stays open while the plugin is kept, for the classes and resources that its
        // pages load later; Plugin.unload closes it.
        final URLClassLoader classLoader = new URLClassLoader(new URL[] { pJarFile.toURI().toURL() });
        final Plugin plugin = new Plugin(pJarFile, classLoader);
        try (JarFile file = new JarFile(pJarFile);) {

            final Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                final JarEntry jarEntry = entries.nextElement();
                if (!isClassFile(jarEntry)) {
                    plugin.addNonClassfile(jarEntry);
                    continue;
                }

                try {
                    final String className = getClassName(jarEntry);
                    final Class<?> cls = classLoader.loadClass(className);

                    if (JcUClass.isSubclassOf(cls, KittenPluginIf.class)) {
                        final KittenPluginIf inst = (KittenPluginIf) cls.newInstance();
                        plugin.setPlugin(inst);
                        continue;
                    }

                    if (JcUClass.isSubclassOf(cls, KittenPageIf.class)) {
                        final KittenPageIf inst = (KittenPageIf) cls.newInstance();
                        plugin.addPage(inst);
                        continue;
                    }

                    plugin.addUtilityClass(jarEntry);

                } catch (ClassNotFoundException ex) {
                    // The entry is recorded and the scan continues with the remaining entries.
                    plugin.addClassNotFoundEntry(jarEntry);
                }
            }

            if (plugin.isValid()) {
                mPlugins.add(plugin);
            }
        } finally {
            // A plugin that was not kept, being invalid or because scanning threw, has its loader
            // closed here. A kept plugin's loader stays open until the next reload.
            if (!mPlugins.contains(plugin)) plugin.unload();
        }
    }

    private static boolean isClassFile(final ZipEntry entry) {
        // Directory entries may end in any name and are never loaded as classes.
        if (entry.isDirectory()) {
            return false;
        }
        if (!entry.getName().endsWith(".class")) {
            return false;
        }
        return true;
    }

    private static String getClassName(final ZipEntry entry) {
        String className = entry.getName().replace('/', '.'); // including ".class"
        // "a/b/C.class" gives "a.b.C", and a nested "a/b/C$D.class" gives the binary name
        // "a.b.C$D" that loadClass expects.
        return className.substring(0, className.length() - ".class".length());
    }

}
