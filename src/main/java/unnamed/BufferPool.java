/*
 * Keeps one shared ring of 15 cache slots. findData looks a resource up by key, and nextSlot hands
 * out slots in turn, so each call returns the slot written longest ago for the caller to refill
 * with setKey and setData.
 */
package unnamed;

/**
 * Lóp là nơi lưu trữ tạm dữ liệu
 *
 */
public final class BufferPool

{
    private static final int CACHE_SIZE = 15;

    private CacheEntry[] slots = new CacheEntry[CACHE_SIZE];

    private int          index = 0;

    public static BufferPool   instance = new BufferPool();


    private BufferPool()

    {


        for (int i = 0; i < CACHE_SIZE; i++) {
            slots[i] = new CacheEntry(this, null, "");
        }
    }

    public final byte[] findData(
        String resName)
    {
        // resName must not be null because equals is called on it; if two slots hold the same key,
        // the lower slot index wins.
        for (int i = 0; i < CACHE_SIZE; i++) {
            CacheEntry cacheEntry = slots[i];
            if (resName.equals(cacheEntry.getKey())) {
                return cacheEntry.getData();
            }
        }
        return null;
    }

    public final CacheEntry nextSlot()
    {
        // The index is advanced before the read, so the first call returns slot 1, and slot 0
        // comes back only after slot 14.
        index++;
        if (index >= CACHE_SIZE) {
            index = 0;
        }
        return slots[index];
    }

}
