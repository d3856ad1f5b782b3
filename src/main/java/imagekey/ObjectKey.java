/*
 * Wraps any object as a cache key, deriving equality and hash from the object and the disk key
 * from its text form.
 */
package imagekey;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key
{
    public final Object object;
    
    
    public ObjectKey ( final Object o )
    {
        // Rejecting null up front lets equals, hashCode and the digest dereference the object
        // without checks.
        if ( o == null ) throw new NullPointerException( "Argument must not be null" );
        this.object = o;
    }
    
    @Override
    public final boolean equals ( final Object o )
    {
        if ( o instanceof ObjectKey )
        {
            final ObjectKey objectKey = (ObjectKey) o;

            // Equality and hash follow the wrapped object's own equals and hashCode.
            return this.object.equals( objectKey.object );
        }
        return false;
    }
    
    @Override
    public final int hashCode ()
    {
        return this.object.hashCode();
    }
    
    @Override
    public final String toString ()
    {
        return "ObjectKey{object=" + this.object + '}';
    }
    
    @Override
    public final void updateDiskCacheKey ( final MessageDigest messageDigest )
    {
        // Two objects with the same toString produce the same disk key even when equals says they
        // differ.
        messageDigest.update( this.object.toString().getBytes( Key.CHARSET ) );
    }
}
