package app.ads.util2.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 目录里的 LRU 文件缓存：每个 key 有 valueCount 个文件 key.0、key.1…，写入先写 .tmp，commit 时改名；
 * 总大小超过 maxSize 时删最久没用的 key。打开时按文件修改时间恢复使用顺序。
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (name.endsWith(".tmp") || dot <= 0) {
                file.delete();
            } else {
                String key = name.substring(0, dot);
                Long old = cache.entries.get(key);
                cache.entries.put(key, (old == null ? 0 : old) + file.length());
                cache.size += file.length();
            }
        }
        return cache;
    }

    public synchronized Snapshot get(String key) {
        if (entries.get(key) == null) {
            return null;
        }
        for (int i = 0; i < valueCount; i++) {
            if (!getFile(key, i).exists()) {
                return null;
            }
        }
        getFile(key, 0).setLastModified(System.currentTimeMillis());
        return new Snapshot(key);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized void flush() {
        trimToSize();
    }

    private File getFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        for (OutputStream out : editor.streams) {
            out.close();
        }
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File tmp = new File(directory, editor.key + "." + i + ".tmp");
            if (!success) {
                tmp.delete();
                continue;
            }
            File file = getFile(editor.key, i);
            if (tmp.exists()) {
                file.delete();
                if (!tmp.renameTo(file)) {
                    throw new IOException("can't rename " + tmp);
                }
            }
            length += file.length();
        }
        if (success) {
            Long old = entries.put(editor.key, length);
            size += length - (old == null ? 0 : old);
            trimToSize();
        }
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            for (int i = 0; i < valueCount; i++) {
                getFile(eldest.getKey(), i).delete();
            }
            size -= eldest.getValue();
            it.remove();
        }
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        public File getFile(int index) {
            return DiskLruCache.this.getFile(key, index);
        }
    }

    public final class Editor {
        private final String key;
        private final List<OutputStream> streams = new ArrayList<>();

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            OutputStream out = new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
            streams.add(out);
            return out;
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }
}
