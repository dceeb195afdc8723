/*
 * Keeps compiled regex Patterns keyed by their source string in a size-bounded LRU map, so
 * repeated compile calls with the same string reuse one Pattern. Lookup and insertion are separate
 * locked calls, so two threads may both compile the same string, and the later put replaces the
 * earlier entry.
 */
package io.michaelrocks.libphonenumber.android.p;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A cache for regular expression {@link Pattern}s.
 *
 */
public class PatternCache {

  private LruCache<String, Pattern> cache;

  public PatternCache(final int cacheSize) {
    cache = new LruCache<String, Pattern>(cacheSize);
  }

  public Pattern compile(String pattern) {
    Pattern value = cache.get(pattern);
    if (value == null) {
      value = Pattern.compile(pattern);
      cache.put(pattern, value);
    }
    return value;
  }

  /**
   * <p>An LRU cache, based on <code>LinkedHashMap</code>.</p>
   *
   * Thread-safe.
   * Delegates to LinkedHashMap.
   */
  private static class LruCache<K,V> {
    private LinkedHashMap<K,V> map;
    private int maxSize;
    public LruCache(int maxSize) {
      this.maxSize = maxSize;
      // Access order (true) moves an entry to the end on each get, so the eldest entry is the
      // least recently used one. The initial capacity lets maxSize entries fit under the 0.75 load
      // factor: for 100, 100*4/3+1 = 134, and 134*0.75 is about 100.
      this.map = new LinkedHashMap<K,V>(maxSize*4/3+1, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
          // Checked after each put: inserting the 101st entry into a cache of size 100 drops the
          // least recently used entry, so the size stays at 100.
          return size() > LruCache.this.maxSize;
        }
      };
    }
    public synchronized V get(K key) {
      return this.map.get(key);
    }
    public synchronized void put(K key, V val) {
      this.map.put(key, val);
    }
  }
}
