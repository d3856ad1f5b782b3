/*
 * Cache key made of an int combined with another key, for equality, hashing and the disk digest.
 */
package imagekey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

public final class IntPairKey implements Key
{
    public final int value;
    public final Key signature;
    
    public IntPairKey ( final int value, final Key signature )
    {
        this.value = value;
        this.signature = signature;
    }
    
    @Override
    public final boolean equals ( final Object o )
    {
        if ( o instanceof IntPairKey )
        {
            final IntPairKey intPairKey = (IntPairKey) o;
            // Both parts must match; a null signature throws NullPointerException here.
            return this.value == intPairKey.value && this.signature.equals( intPairKey.signature );
        }
        return false;
    }
    
    @Override
    public final int hashCode ()
    {
        // Hash combines signature and value, keeping it consistent with equals.
        return Util.hashCode( this.signature, this.value );
    }
    
    @Override
    public final void updateDiskCacheKey ( final MessageDigest digest )
    {
        this.signature.updateDiskCacheKey( digest );
        // The signature's bytes go into the digest first, then the value as four big-endian bytes;
        // value 1 adds 00 00 00 01.
        digest.update( ByteBuffer.allocate( 4 ).putInt( this.value ).array() );
    }
}
