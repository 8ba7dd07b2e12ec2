/*
 * Pairs a string key with a byte array for use as a BufferPool slot; both can be replaced later
 * through the setters.
 */
package unnamed;

public class CacheEntry {

    
   private byte[]  data = null;
    
    private String key;

    public CacheEntry(
        BufferPool  ownerPool,
        byte[]   data,
        String  key)
    {
        super();
        // data is not stored here; it is assigned later through setData
        this.key = key;
    }

    /**
     * Leaves both key and data null, unlike the three-argument constructor, which sets the key.
     */
    public CacheEntry()
    {
    }

    
    public final byte[] getData()
    {
        return data;
    }
    
    public final String getKey()
    {
        return key;
    }
    
    public final void setKey(String key)
    {
    	this.key=key;
    }
    
    public final void setData(byte data[])
    {
    	this.data=data;
    }
    
}
