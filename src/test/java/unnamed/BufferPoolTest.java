/*
 * Checks the shared BufferPool instance: a slot filled with a key and data is found by that key,
 * an unknown key finds nothing, and later slots push the first one out.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class BufferPoolTest {

    @Test
    void aSlotIsFoundByItsKeyUntilTheRoundComesBackToIt() {
        BufferPool pool = BufferPool.instance;
        CacheEntry slot = pool.nextSlot();
        slot.setKey("live");
        slot.setData(new byte[] { 1, 2, 3 });
        assertArrayEquals(new byte[] { 1, 2, 3 }, pool.findData("live"));
        assertNull(pool.findData("other"));

        // Fifteen more slots, each given a new key, are enough that "live" is no longer found;
        // this test counts on that number.
        for (int i = 0; i < 15; i++) {
            pool.nextSlot().setKey("slot" + i);
        }
        assertNull(pool.findData("live"));
    }
}
