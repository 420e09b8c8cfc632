/*
 * Builds the image pipeline configuration for the app. The decoded-bitmap memory cache is sized to
 * a quarter of the maximum heap. The small-image disk cache sits under the app cache directory and
 * the main disk cache under external storage, and AddImageHeaderTools is plugged in as the network
 * fetcher. The method also creates its own trim registry: it turns the system's onTrimMemory
 * levels into pipeline trim types and passes them to each registered trimmable, one of which
 * clears the pipeline's memory caches on low-memory trims.
 */
package com.dalvavel.song.tools;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppImageConfigUtils {
    /**
     * 小图片设置的硬盘缓存大小
     */
    private static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 60 * 1024 * 1024;
    /**
     * The small-image cache is capped at 20 MB when disk space is very low, and at 60 MB when it
     * is only low.
     */
    private static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 20 * 1024 * 1024;
    //默认的磁盘缓存文件夹
    private static final String IMAGE_PIPELINE_CACHE_DIR = "ImagePipelineCacheDefault";
    //小图片磁盘缓存文件夹
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "ImagePipelineCacheSmall";
    /**
     * 最大硬盘缓存大小
     */
    private static final int MAX_DISK_CACHE_SIZE = 1000 * 1024 * 1024;
    /**
     * 磁盘空间不足时的硬盘缓存大小
     */
    private static final int MAX_DISK_CACHE_LOW_SIZE = 60 * 1024 * 1024;
    /**
    *  磁盘空间极低时的硬盘缓存大小
    */
    private static final int MAX_DISK_CACHE_VERYLOW_SIZE = 20 * 1024 * 1024;
    /**
     * 最大堆内存，内存缓存取其四分之一
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * For example, a 256 MB heap limit leaves 64 MB for decoded bitmaps.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    /**
     * Each call registers another memory callback on the application context, and each such
     * callback has its own list of trimmables.
     */
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {

        /**
         * 直接内存，也就是内存缓存中的设置
         */
        final MemoryCacheParams bitmapCackeParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,
                //内存缓存中图片的总数量
                Integer.MAX_VALUE,
                //内存缓存中准备清除但尚未被删除的图片的总大小
                MAX_MEMORY_CACHE_SIZE,
                //内存缓存中准备清楚的总数量的上线
                Integer.MAX_VALUE,
                //内存缓存中单个图片的最大大小
                Integer.MAX_VALUE);

        // Returns the same params object every time, so the cache limits never change after
        // start-up.
        Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCackeParams;
            }
        };

        //小图片磁盘缓存
        DiskCacheConfig smallImagaDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance()).build();

        // Stored at the root of external storage, not in the app's cache directory. It allows up
        // to 1000 MB, the same ceiling as the small-image cache, and drops to 60 MB or 20 MB as
        // free space shrinks. Because the registry is a no-op, system disk-trim requests never
        // reach either cache.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();

        // Keeps what registers for trimming, the pipeline's own caches and pools among them, and
        // passes the system's memory pressure on to each of them.
        final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();
        // Registrations go into the copy-on-write list, so onTrimMemory can iterate over it while
        // another thread adds or removes entries.
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.add(trimmable);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.remove(trimmable);
            }
        };
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Maps levels by threshold. 40 (TRIM_MEMORY_BACKGROUND) and above becomes
                // background low memory, and 20 (TRIM_MEMORY_UI_HIDDEN) up to 39 becomes app
                // backgrounded. Anything lower, such as 15 for TRIM_MEMORY_RUNNING_CRITICAL,
                // becomes foreground low memory.
                MemoryTrimType trimType = level >= TRIM_MEMORY_BACKGROUND
                        ? MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
                        : level >= TRIM_MEMORY_UI_HIDDEN ? MemoryTrimType.OnAppBackgrounded
                        : MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
                for (MemoryTrimmable trimmable : trimmables) {
                    trimmable.trim(trimType);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }
        });

        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel, so
        // transparency in images is lost.
        ImagePipelineConfig.Builder configBuilder=ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                .setSmallImageDiskCacheConfig(smallImagaDiskCacheConfig)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                //当内存紧缺的时候
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                //是否允许缩放或者旋转
                .setResizeAndRotateEnabledForNetwork(true);


        //内存紧缺级别达到阈值时清除内存缓存
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                // Compares ratios instead of enum values, so any type whose ratio equals one of
                // the three listed clears the caches. OnAppBackgrounded, the other type that
                // onTrimMemory produces, clears them only if its ratio matches one of those.
                final  double suggestedTrimRatio=trimType.getSuggestedTrimRatio();
                //回收当前释放可回收的内存
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio()==suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio()==suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio()==suggestedTrimRatio){
                    // Relies on the pipeline factory having been initialized, with this config,
                    // before any trim arrives.
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });

        /**
         * 设置图片加载使用的网络请求类
         */
        configBuilder.setNetworkFetcher(new AddImageHeaderTools());
        // These settings take effect only once the returned config is passed to the pipeline's
        // initialization.
        return configBuilder.build();
    }
}
