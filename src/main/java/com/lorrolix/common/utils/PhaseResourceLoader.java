/*
 * Reads group definitions from resources.xml into a map from group name to a list of typed
 * resource entries, then queues a group's entries on the asset manager held by
 * LorroLix.resourceLoader. While queuing, it records each resource name's file path in
 * resourcePaths and adds the name to the dependencies set of its entry path. It uses the resource
 * loader's keyNames and groupNames sets to skip entry paths that are already queued or finished.
 * Callers get the singleton, call load with a group name, poll update until the manager reports
 * done, then call setLoaded2 with the same group name.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.LorroLix;

import app.font.FontResource;
import app.font.FreeListener;
import app.font.TextStyle;
import app.loader.AsyncDataLoader;
import app.loader.DataFontLoader;
import app.loader.ParticleEffectLoader2;
import app.loader.TextureAtlasDataLoader;
import app.loader.asset.ActionAsset;
import app.loader.asset.AnimationAsset;
import app.loader.asset.FreeSkeletonPoolAsset;
import app.loader.asset.ParticleEffectEx;
import app.loader.asset.SkeletonExAsset;
import app.loader.asset.TextureAtlasEx;
import app.loader.asset.UiAsset;
import app.media.LogUtil;
import app.media.PropertiesFileFilter;
import app.media.PropertiesFilter;
import app.media.ResourceLoader;
import app.media.StringUtils;
import app.media.UiUtils;
import app.model.FontConfig;
import app.model.FontMapping;
import app.model.KeyMapping;
import app.util.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 关卡加载类
 */
public class PhaseResourceLoader implements Disposable{
    /*************************************************************************************************
     * 实例区域
     *************************************************************************************************/
    //单例对象
    public static PhaseResourceLoader instance;

    /**
     * Creates the instance lazily and runs parseDefines once for each instance it creates. The
     * method is synchronized, so two threads cannot both see null and build two loaders. After
     * dispose clears the instance, the next call builds a fresh loader and reads resources.xml
     * again.
     */
    public static synchronized PhaseResourceLoader getInstance() {
        if (instance == null) {
            instance = new PhaseResourceLoader();
            instance.parseDefines();
        }
        return instance;
    }
    /*************************************************************************************************
     * 资源类型
     *************************************************************************************************/
    public enum ResourceType {
        /**
         * Each constant has a case in load and a type string of the same spelling in parseDefines,
         * so a new type needs an entry in all three places.
         */
        Texture,
        Sound,
        Music,
        BitmapFont,
        ParticleEffect,
        Spine,
        Action,
        Animation,
        UI,
        FreeSkeletonPool,
        I18N,
        FreeBitmapFont;
    }

    /**
     * One child element of a group in resources.xml. Because this is an inner, non-static class,
     * it needs an outer instance and is only created inside parseDefines. propMap holds all of the
     * element's attributes, including type, path and unload, so extra attributes such as encoding
     * reach load without further fields.
     */
    public class ResourceDefine {
        /**
         * 资源类型
         */
        public ResourceType type;
        /**
         * 资源路径
         */
        public String path;
        /**
         * 是否需要卸载
         */
        public boolean unload;
        /**
         * 属性值
         */
        public Map<String, String> propMap;

        @Override
        public String toString() {
            // Used for log output only; propMap prints through HashMap's own toString, so
            // attribute order is not fixed.
            StringBuilder sb = new StringBuilder("ResourceDefine{");
            sb.append("type=").append(type);
            sb.append(", path='").append(path).append('\'');
            sb.append(", unload=").append(unload);
            sb.append(", propMap=").append(propMap);
            sb.append('}');
            return sb.toString();
        }
    }

    //所有的资源定义
    public Map<String, List<ResourceDefine>> defines;

    /**
     * Only the empty map is built here. A loader made with new instead of getInstance has no
     * groups until parseDefines runs, and until then load returns false for every name.
     */
    public PhaseResourceLoader() {
        defines = new HashMap<String, List<ResourceDefine>>();
    }

    /**
     * 根据路径加载关卡资源
     */
    public boolean load(String path) {
        // Looks up the group by the name attribute it had in resources.xml, then only queues work
        // on the shared asset manager. Nothing is loaded before update is polled.
        List<ResourceDefine> listDefines = defines.get(path);
        // An unknown group name and a group with no child elements are both reported as false.
        // Nothing is marked or queued in either case.
        if (listDefines == null || listDefines.size() <= 0) {
            return false;
        }

        // Defines run in the order of their XML elements. Each define touches only its own path in
        // the shared sets and maps, so one skipped define does not stop the rest.
        for (ResourceDefine define : listDefines) {
            ResourceType type = define.type;
            String name = define.path;
            switch (type) {
                case Texture: {
                    // The group path names one atlas, not a directory, so exactly one file is
                    // queued for this case.
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadTextureAtlasEx() - path=" + name);
                    // The check looks only at the path string, not the type. If one path appears
                    // as both Music and Sound, only the first define queues anything.
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        // The group path is marked as loading before anything is queued. A second
                        // define with the same path, in this call or a later one, then falls
                        // through to the "is loading" log and queues nothing. It stays skipped
                        // until setLoaded2 moves it to groupNames, and after that it is still
                        // skipped, so a group path is queued at most once.
                        resourceLoader.keyNames.add(name);
                        // The resource name is the file path with its first six characters and its
                        // extension removed. For example, "ABCDEFmap/tiles.atlas" gives a subPath
                        // of "map/tiles.atlas" and a resName of "map/tiles".
                        String filePath = resourceLoader.concatPath(name, ".atlas");
                        String subPath = filePath.substring(6);
                        String resName = subPath.substring(0, subPath.lastIndexOf("."));
                        resourceLoader.resourcePaths.put(resName, filePath);
                        // dependencies maps the group path to the resource names it produced. It
                        // is created on first use and shared with every later define that uses the
                        // same path.
                        Set<String> names = resourceLoader.dependencies.get(name);
                        if (names == null) {
                            names = new HashSet<String>();
                            resourceLoader.dependencies.put(name, names);
                        }
                        names.add(resName);
                        TextureAtlasDataLoader.TextureAtlasDataLoaderParameters parameter = new TextureAtlasDataLoader.TextureAtlasDataLoaderParameters();
                        parameter.texturePath = "0123456789101112";
                        // isLoaded is true only for assets that have finished loading. An atlas
                        // that is still queued under another path is handed to assets.load again.
                        if (!resourceLoader.assets.isLoaded(filePath, TextureAtlasEx.class)) {
                            resourceLoader.assets.load(filePath, TextureAtlasEx.class, parameter);
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case BitmapFont: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    // This case and the next eight list a directory and queue one asset per
                    // matching file. They differ only in the suffix, the resource-name prefix, the
                    // asset class and the loader parameters.
                    LogUtil.info("loadFonts() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // FileHandle.list with a suffix returns the children whose names end with
                        // it. A missing or empty directory queues nothing, but the path stays in
                        // keyNames.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".fnt");
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                // The resource name carries the "fnt/" prefix, while the file path
                                // is built from the directory and the file name. Callers look up
                                // the resource name in resourcePaths to find the file.
                                String resName = resourceLoader.buildRelativePath(name, "fnt/", handle.name());
                                String filePath = resourceLoader.concatPath(name, handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                if (!resourceLoader.assets.isLoaded(filePath, BitmapFont.class)) {
                                    resourceLoader.assets.load(filePath, BitmapFont.class);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case Music: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadMusics() - path=" + name);
                    // A path already in keyNames or groupNames is skipped. That includes a path
                    // that is still queued and one that setLoaded2 has already marked as finished.
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // Music and Sound both scan for .mp3 files and differ only in their
                        // "music/" or "sound/" prefix and asset class, so the XML type decides how
                        // the same kind of file is loaded.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".mp3");
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                String resName = resourceLoader.buildRelativePath(name, "music/", handle.name());
                                String filePath = resourceLoader.concatPath(name, handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                if (!resourceLoader.assets.isLoaded(filePath, Music.class)) {
                                    resourceLoader.assets.load(filePath, Music.class);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouces is loading, path=" + name);
                    break;
                }
                case Sound: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadSounds() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // Sound files use the same .mp3 suffix as Music, and the resulting names
                        // go under "sound/".
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".mp3");
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                String resName = resourceLoader.buildRelativePath(name, "sound/", handle.name());
                                String filePath = resourceLoader.concatPath(name, handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                if (!resourceLoader.assets.isLoaded(filePath, Sound.class)) {
                                    resourceLoader.assets.load(filePath, Sound.class);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case ParticleEffect: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadParticlesEx() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // One parameter object is built before the loop and passed to every effect
                        // in the directory, so they all share the same atlasFile and imageDir
                        // values.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".p");
                        ParticleEffectLoader2.ParticleEffectLoaderParameters parameter = new ParticleEffectLoader2.ParticleEffectLoaderParameters();
                        // The atlas path comes from the fixed "particle/" directory, not from the
                        // group path, so every particle group points at the same atlas file.
                        parameter.atlasFile = resourceLoader.concatPath("particle/", "particle.atlas");
                        parameter.imageDir = "0123456789101112";
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                String resName = resourceLoader.buildRelativePath(name, "particle/", handle.name());
                                String filePath = resourceLoader.concatPath(name, handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                if (!resourceLoader.assets.isLoaded(filePath, ParticleEffectEx.class)) {
                                    resourceLoader.assets.load(filePath, ParticleEffectEx.class, parameter);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case Spine: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("innerLoadSpineExDatas() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // Each .json file is taken as a skeleton whose atlas sits beside it under
                        // the same base name.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".json");
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                // Spine groups get a trailing slash added before the name and path
                                // are built, which the other directory types do not. The group key
                                // in keyNames and dependencies stays without the slash.
                                String resName = resourceLoader.buildRelativePath(name + "/", "spine/", handle.name());
                                String filePath = resourceLoader.concatPath(name + "/", handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                // Unlike the particle case, a fresh parameter object is made for
                                // each skeleton, because skeletonFile and atlasFile differ per
                                // file.
                                DataFontLoader.DataFontLoaderParameters parameter = new DataFontLoader.DataFontLoaderParameters();
                                parameter.dataParams = "0123456789101112";
                                parameter.skeletonFile = filePath;
                                // String.replace changes every ".json" in the path. For example,
                                // "spine/hero.json" gives "spine/hero.atlas".
                                parameter.atlasFile = filePath.replace(".json", ".atlas");
                                if (!resourceLoader.assets.isLoaded(filePath, SkeletonExAsset.class)) {
                                    resourceLoader.assets.load(filePath, SkeletonExAsset.class, parameter);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case Action: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadActions() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // Action, Animation and UI all scan for .xml files, so the XML type alone
                        // decides which asset class reads them. One directory should not be listed
                        // under two of these types, because the path check queues only the first
                        // one.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".xml");
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                String resName = resourceLoader.buildRelativePath(name, "action/", handle.name());
                                String filePath = resourceLoader.concatPath(name, handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                if (!resourceLoader.assets.isLoaded(filePath, ActionAsset.class)) {
                                    resourceLoader.assets.load(filePath, ActionAsset.class);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case Animation: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadAnimations() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // Same listing as Action; files are queued as AnimationAsset under the
                        // "animation/" prefix.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".xml");
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                String resName = resourceLoader.buildRelativePath(name, "animation/", handle.name());
                                String filePath = resourceLoader.concatPath(name, handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                if (!resourceLoader.assets.isLoaded(filePath, AnimationAsset.class)) {
                                    resourceLoader.assets.load(filePath, AnimationAsset.class);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case UI: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadUIs() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // Same listing as Action; files are queued as UiAsset under the "ui/"
                        // prefix.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(".xml");
                        if (handles != null && handles.length > 0) {
                            for (FileHandle handle : handles) {
                                String resName = resourceLoader.buildRelativePath(name, "ui/", handle.name());
                                String filePath = resourceLoader.concatPath(name, handle.name());
                                resourceLoader.resourcePaths.put(resName, filePath);
                                Set<String> names = resourceLoader.dependencies.get(name);
                                if (names == null) {
                                    names = new HashSet<String>();
                                    resourceLoader.dependencies.put(name, names);
                                }
                                names.add(resName);
                                if (!resourceLoader.assets.isLoaded(filePath, UiAsset.class)) {
                                    resourceLoader.assets.load(filePath, UiAsset.class);
                                }
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case FreeSkeletonPool: {
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadFreeSkeletonPools() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // The path itself is the resource name, the file key and the single entry
                        // in its own dependency set. No directory is listed.
                        resourceLoader.resourcePaths.put(name, name);
                        Set<String> names = resourceLoader.dependencies.get(name);
                        if (names == null) {
                            names = new HashSet<String>();
                            resourceLoader.dependencies.put(name, names);
                        }
                        names.add(name);
                        if (!resourceLoader.assets.isLoaded(name, FreeSkeletonPoolAsset.class)) {
                            LogUtil.info("loadFreeSkeletonPools()");
                            // No parameters are passed, so the pool loader runs with its own
                            // defaults.
                            resourceLoader.assets.load(name, FreeSkeletonPoolAsset.class, null);
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case I18N: {
                    // The locale and the encoding attribute are read before the path check, so
                    // they are read even when the define is skipped. encoding comes from the
                    // define's propMap and is null when the XML element has no encoding attribute.
                    Locale locale = LorroLix.localization.getLocale();
                    String encoding = define.propMap.get("encoding");
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadI18nBundles() - path=" + name);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // Only files accepted by PropertiesFilter are queued. The result is
                        // iterated without a null check.
                        FileHandle[] handles = resourceLoader.toFileHandle(name).list(new PropertiesFilter(resourceLoader));
                        for (FileHandle handle : handles) {
                            // Resource names here are bare bundle base names with no group prefix.
                            // Two groups that each hold a bundle with the same base name overwrite
                            // each other's resourcePaths entry.
                            String bundleName = AnimationUtil.getBaseName(handle.file().getName());
                            // The asset key is the directory path joined with the base name, not
                            // the listed file's own path, so the bundle loader resolves the
                            // locale-specific file itself.
                            String filePath = resourceLoader.concatPath(name, bundleName);
                            resourceLoader.resourcePaths.put(bundleName, filePath);
                            Set<String> names = resourceLoader.dependencies.get(name);
                            if (names == null) {
                                names = new HashSet<String>();
                                resourceLoader.dependencies.put(name, names);
                            }
                            names.add(bundleName);
                            if (!resourceLoader.assets.isLoaded(filePath, I18NBundle.class)) {
                                LogUtil.info("loadI18nBundles() - filePath=" + filePath);
                                // Chooses the most specific bundle parameter available: locale
                                // plus encoding when both are set, locale alone when there is no
                                // encoding attribute, and the loader defaults when there is no
                                // locale.
                                I18NBundleLoader.I18NBundleParameter parameter = locale != null && encoding != null
                                        ? new I18NBundleLoader.I18NBundleParameter(locale, encoding)
                                        : locale != null ? new I18NBundleLoader.I18NBundleParameter(locale)
                                        : new I18NBundleLoader.I18NBundleParameter();
                                resourceLoader.assets.load(filePath, I18NBundle.class, parameter);
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
                case FreeBitmapFont: {
                    //加载免费矢量字体数据
                    Locale locale = LorroLix.localization.getLocale();
                    // Only the language code of the current locale is used to pick a font mapping,
                    // so the mapping's locale attribute must hold a bare language code to match.
                    String language = locale.getLanguage();
                    FreeListener source = LorroLix.freeListener;
                    ResourceLoader resourceLoader = LorroLix.resourceLoader;
                    LogUtil.info("loadFreeFonts() - path=" + name + ",language=" + language);
                    if (!resourceLoader.groupNames.contains(name) && !resourceLoader.keyNames.contains(name)) {
                        resourceLoader.keyNames.add(name);
                        // The path names a single XML font description, which is read whole and
                        // parsed synchronously here, before any font is queued.
                        String xml = resourceLoader.toFileHandle(name).readString();
                        Element root = new XmlReader().parse(xml);
                        // The root must contain Fonts, FontMappings and KeyMappings children,
                        // whose counts and children are read below without null checks.
                        Element fontsElement = root.getChildByName("Fonts");
                        Element fontMappingsElement = root.getChildByName("FontMappings");
                        Element keyMappingsElement = root.getChildByName("KeyMappings");
                        List<String> fontNames = new ArrayList<String>();
                        Map<String, FontConfig> fontConfigs = new HashMap<String, FontConfig>();
                        Map<String, FontMapping> fontMappings = new HashMap<String, FontMapping>();
                        Map<String, KeyMapping> keyMappings = new HashMap<String, KeyMapping>();
                        // Each child of Fonts becomes a FontConfig. Attributes left out keep
                        // FontConfig's defaults, because only non-empty strings are parsed into
                        // fields.
                        int fontCount = fontsElement.getChildCount();
                        for (int i = 0; i < fontCount; i++) {
                            Element fontElement = fontsElement.getChild(i);
                            String fontName = fontElement.getAttribute("name", null);
                            String color = fontElement.getAttribute("color", null);
                            String textSize = fontElement.getAttribute("textSize", null);
                            String isBold = fontElement.getAttribute("isBold", null);
                            String isLocalization = fontElement.getAttribute("isLocalization", null);
                            String useMappingTtf = fontElement.getAttribute("useMappingTtf", null);
                            String ttfFilePath = fontElement.getAttribute("ttfFilePath", null);
                            FontConfig config = new FontConfig();
                            config.name = fontName;
                            config.color = color;
                            if (StringUtils.isNotEmpty(textSize)) {
                                // A non-numeric textSize makes Integer.parseInt throw
                                // NumberFormatException out of load. By then the path is already
                                // in keyNames, so later calls skip it.
                                config.textSize = Integer.parseInt(textSize);
                            }
                            if (StringUtils.isNotEmpty(isBold)) {
                                // Boolean.parseBoolean gives true only for "true" in any letter
                                // case. Any other non-empty value, such as "yes", gives false.
                                config.bold = Boolean.parseBoolean(isBold);
                            }
                            if (StringUtils.isNotEmpty(isLocalization)) {
                                config.localization = Boolean.parseBoolean(isLocalization);
                            }
                            if (StringUtils.isNotEmpty(useMappingTtf)) {
                                config.useMappingTtf = Boolean.parseBoolean(useMappingTtf);
                            }
                            if (StringUtils.isNotEmpty(ttfFilePath)) {
                                config.ttfFilePath = ttfFilePath;
                            }
                            // A repeated font name replaces the earlier config, but the name is
                            // added to fontNames twice. Both passes of the loop below then use the
                            // last config.
                            fontConfigs.put(config.name, config);
                            fontNames.add(config.name);
                        }
                        int mappingCount = fontMappingsElement.getChildCount();
                        for (int i = 0; i < mappingCount; i++) {
                            Element mappingElement = fontMappingsElement.getChild(i);
                            String mappingLocale = mappingElement.getAttribute("locale", null);
                            String ttfFilePath = mappingElement.getAttribute("ttfFilePath", null);
                            // A mapping without a scale gets 1.0, which leaves the font size
                            // unchanged.
                            float scale = mappingElement.getFloatAttribute("scale", 1.0F);
                            FontMapping mapping = new FontMapping();
                            mapping.locale = mappingLocale;
                            mapping.ttfFilePath = ttfFilePath;
                            mapping.scale = scale;
                            // Mappings are keyed by their locale attribute; a repeated locale
                            // keeps the last one.
                            fontMappings.put(mappingLocale, mapping);
                        }
                        int keyMappingCount = keyMappingsElement.getChildCount();
                        for (int i = 0; i < keyMappingCount; i++) {
                            Element keyElement = keyMappingsElement.getChild(i);
                            String font = keyElement.getAttribute("font", null);
                            String keys = keyElement.getAttribute("keys", null);
                            KeyMapping keyMapping = new KeyMapping();
                            keyMapping.font = font;
                            keyMapping.keys = keys;
                            // Key mappings are keyed by font name; a repeated font keeps the last
                            // element's keys.
                            keyMappings.put(font, keyMapping);
                        }
                        // Fonts are queued in XML order. Each font name is its own resource name,
                        // file key and entry in the dependency set of this path.
                        for (String fontName : fontNames) {
                            resourceLoader.resourcePaths.put(fontName, fontName);
                            Set<String> names = resourceLoader.dependencies.get(name);
                            if (names == null) {
                                names = new HashSet<String>();
                                resourceLoader.dependencies.put(name, names);
                            }
                            names.add(fontName);
                            FontConfig config = fontConfigs.get(fontName);
                            TextStyle style = new TextStyle();
                            // Starts from the configured size, which is scaled below only for
                            // localized fonts whose mapping matches the current language.
                            int size = config.textSize;
                            if (StringUtils.isNotEmpty(config.color)) {
                                style.color = UiUtils.parseColor(config.color);
                            }
                            style.bold = config.bold;
                            // For localized fonts, the font's own ttfFilePath is ignored. A
                            // mapping's ttf replaces it only when useMappingTtf is set. Otherwise
                            // style.fontName is left as TextStyle sets it.
                            if (config.localization) {
                                FontMapping mapping = fontMappings.get(language);
                                if (config.useMappingTtf && mapping != null && StringUtils.isNotEmpty(mapping.ttfFilePath)) {
                                    style.fontName = mapping.ttfFilePath;
                                }
                                if (mapping != null) {
                                    float scale = mapping.scale;
                                    if (scale != 1.0F) {
                                        // The scaled size is truncated toward zero. For example,
                                        // size 20 with scale 1.5 gives 30, and size 22 with scale
                                        // 0.75 gives 16.
                                        size = (int) (size * scale);
                                    }
                                }
                            } else if (StringUtils.isNotEmpty(config.ttfFilePath)) {
                                style.fontName = config.ttfFilePath;
                            }
                            style.fontSize = size;
                            // A new parameter object is made for each font, so style and character
                            // text never leak between fonts.
                            AsyncDataLoader.AsyncDataLoaderParameters parameter = new AsyncDataLoader.AsyncDataLoaderParameters();
                            parameter.source = source;
                            parameter.config = style;
                            KeyMapping keyMapping = keyMappings.get(fontName);
                            Locale bundleLocale = LorroLix.localization.getLocale();
                            StringBuffer buffer = new StringBuffer();
                            String appendText = null;
                            // 有映射的键时，从多语言文件中收集字符；否则使用默认字符集
                            boolean useKeys = keyMapping != null && StringUtils.isNotEmpty(keyMapping.keys);
                            String[] keys = null;
                            if (useKeys) {
                                String keyText = keyMapping.keys;
                                if (keyText.contains(",")) {
                                    // Splitting drops trailing empty pieces. For example, "a,b,"
                                    // gives {"a", "b"}, and "," alone gives an empty array.
                                    keys = keyText.split(",");
                                } else {
                                    keys = new String[]{keyText};
                                }
                            }
                            // This block is passed over only when keys were given but split to
                            // nothing, as with ",". appendText then stays null, and the font is
                            // queued without text.
                            if (!useKeys || (keys != null && keys.length > 0)) {
                                if (useKeys) {
                                    Map<String, I18NBundle> bundles = new HashMap<String, I18NBundle>();
                                    // Every bundle under "values/" is built synchronously for the
                                    // current locale, and this is repeated for each font that has
                                    // keys. Bundles that fail to build are logged and left out, so
                                    // keys that point into them add no text.
                                    FileHandle[] handles = resourceLoader.toFileHandle("values/")
                                            .list(new PropertiesFileFilter(resourceLoader));
                                    for (FileHandle handle : handles) {
                                        String bundleName = AnimationUtil.getBaseName(handle.file().getName());
                                        FileHandle bundleHandle = resourceLoader.toFileHandle("values/" + bundleName);
                                        try {
                                            bundles.put(bundleName, I18NBundle.createBundle(bundleHandle, bundleLocale));
                                        } catch (Exception e) {
                                            LogUtil.error("getBundle() - getBundles, locale=" + bundleLocale);
                                            e.printStackTrace();
                                        }
                                    }
                                    // A key may name its bundle as "bundle/key", split at the
                                    // first slash. For example, "menu/title" looks up "title" in
                                    // bundle "menu", while a key without a slash uses the
                                    // "vstring" bundle.
                                    for (String key : keys) {
                                        try {
                                            String bundleName = "vstring";
                                            if (key.contains("/")) {
                                                int index = key.indexOf("/");
                                                bundleName = key.substring(0, index);
                                                key = key.substring(index + 1);
                                            }
                                            I18NBundle bundle = bundles.get(bundleName);
                                            if (bundle != null) {
                                                // A key missing from its bundle is caught by the
                                                // handler below and logged, and the remaining keys
                                                // are still read.
                                                String text = bundle.get(key);
                                                if (text != null) {
                                                    buffer.append(text);
                                                }
                                            }
                                        } catch (Exception e) {
                                            System.err.println("key is error, key=" + key);
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Fixed set of printable ASCII characters, from '!' through
                                    // '~', used when the font has no keys.
                                    buffer.append("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
                                }
                                // 去掉重复的字符
                                StringBuffer uniqueBuffer = new StringBuffer();
                                // Keeps the first occurrence of each UTF-16 char in original
                                // order. For example, "abca" becomes "abc".
                                Set<String> seen = new HashSet<String>();
                                for (char ch : buffer.toString().toCharArray()) {
                                    if (seen.add("" + ch)) {
                                        uniqueBuffer.append("" + ch);
                                    }
                                }
                                appendText = uniqueBuffer.toString();
                            }
                            // Empty or null text leaves parameter.path unset, so only the
                            // AsyncDataLoaderParameters default applies.
                            if (StringUtils.isNotEmpty(appendText)) {
                                parameter.path = appendText;
                                LogUtil.debug("loadFreeFonts() - font=" + fontName + ",appendText=" + appendText);
                            }
                            // The font name is the asset key, and FontResource's loader gets the
                            // style and character text through the parameter.
                            if (!resourceLoader.assets.isLoaded(fontName, FontResource.class)) {
                                resourceLoader.assets.load(fontName, FontResource.class, parameter);
                            }
                        }
                        break;
                    }
                    LogUtil.info("resouce is loading, path=" + name);
                    break;
                }
            }
        }

        // true means only that the group exists and has entries. It holds even when every define
        // was skipped as already loading or loaded.
        return true;
    }

    /**
     * Fills defines from resources.xml. Each root child is a group, and each of its children
     * becomes one ResourceDefine.
     */
    public final void parseDefines() {
        String xml = AnimationUtil.readFile("resources.xml");
        Element root;
        XmlReader reader;
        reader = new XmlReader();
        root = reader.parse(xml);

        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            Element ele = root.getChild(i);
            // getAttribute with no default throws when the attribute is missing, so every group
            // needs a name and every entry needs a type and a path.
            String path = ele.getAttribute("name");
            List<ResourceDefine> listDefines = new ArrayList<ResourceDefine>();
            int count2 = ele.getChildCount();
            for (int j = 0; j < count2; j++) {
                Element ele2 = ele.getChild(j);
                String type = ele2.getAttribute("type");
                ResourceType resType = null;
                // unload is read with a null default, so a missing attribute is told apart from an
                // empty one.
                String s = ele2.getAttribute("unload", null);
                String resPath = ele2.getAttribute("path");
                ResourceDefine define = new ResourceDefine();
                switch (type) {
                    case "Texture":
                        resType = ResourceType.Texture;
                        break;
                    case "Sound":
                        resType = ResourceType.Sound;
                        break;
                    case "Music":
                        resType = ResourceType.Music;
                        break;
                    case "BitmapFont":
                        resType = ResourceType.BitmapFont;
                        break;
                    case "ParticleEffect":
                        resType = ResourceType.ParticleEffect;
                        break;
                    case "Spine":
                        resType = ResourceType.Spine;
                        break;
                    case "Action":
                        resType = ResourceType.Action;
                        break;
                    case "Animation":
                        resType = ResourceType.Animation;
                        break;
                    case "UI":
                        resType = ResourceType.UI;
                        break;
                    case "FreeSkeletonPool":
                        resType = ResourceType.FreeSkeletonPool;
                        break;
                    case "I18N":
                        resType = ResourceType.I18N;
                        break;
                    case "FreeBitmapFont":
                        resType = ResourceType.FreeBitmapFont;
                        break;
                }
                // A type string that matches no case leaves type null.
                define.type = resType;
                // unload defaults to true when the attribute is missing. A present value is true
                // only for "true" in any letter case, so "yes" gives false.
                define.unload = (s != null ? Boolean.parseBoolean(s) : true);
                define.path = resPath;
                // Attributes are copied from libGDX's ObjectMap into a java.util.HashMap so
                // callers such as the I18N case can read them through a plain Map.
                ObjectMap<String, String> propMap = ele2.getAttributes();
                Map<String, String> map = new HashMap<String, String>();
                Iterator<String> keyIts = propMap.keys().iterator();
                while (keyIts.hasNext()) {
                    String key = keyIts.next();
                    map.put(key, propMap.get(key));
                }
                define.propMap = map;
                listDefines.add(define);
            }

            // A group name that appears twice in resources.xml keeps only the later group's
            // entries.
            defines.put(path, listDefines);
        }
    }

    /**
     * 更新加载的资源
     */
    public boolean update() {
        // Advances the shared asset manager by one step and returns true once everything queued on
        // it has finished. That includes assets queued outside this group or outside this class.
        return LorroLix.resourceLoader.assets.update();
    }

    @Override
    public void dispose() {
        // Clears only this object's references. Queued and loaded assets, resourcePaths,
        // dependencies, keyNames and groupNames stay in the resource loader, and the next
        // getInstance rebuilds from resources.xml.
        instance = null;
        defines = null;
    }

    /**
     * 将对应分组的资源设置为已经加载
     */
    public void setLoaded2(String path) {
        // Moves each define path of the group from keyNames to groupNames. Until this runs, a
        // path stays in keyNames and later load calls skip it. An unknown or empty group is
        // ignored.
        List<ResourceDefine> listDefines = defines.get(path);
        if (listDefines == null || listDefines.size() <= 0) {
            return;
        }
        for (ResourceDefine define : listDefines) {
            //设置资源已加载
            ResourceLoader resourceLoader = LorroLix.resourceLoader;
            String resPath = define.path;
            LogUtil.info("setLoaded() - path=" + resPath);
            // The asset manager is not checked here, so a call before update reports done still
            // marks the paths as loaded.
            resourceLoader.groupNames.add(resPath);
            resourceLoader.keyNames.remove(resPath);
        }
    }
}
