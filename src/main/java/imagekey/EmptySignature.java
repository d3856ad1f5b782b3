/*
 * A cache key that adds nothing to the digest, for images with no signature.
 */
package imagekey;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key
{
    /**
     * Single shared instance, so callers reuse it instead of constructing new ones.
     */
    public static final EmptySignature EMPTY = new EmptySignature();
    
    @Override
    public final void updateDiskCacheKey ( final MessageDigest digest )
    {

    }
    
    @Override
    public final String toString ()
    {
        return "EmptySignature";
    }
}
