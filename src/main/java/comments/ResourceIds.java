/*
 * Groups of resource identifiers as int arrays for lookup elsewhere. The arrays are final
 * references, but their elements can still be overwritten by any caller.
 */
package comments;

public abstract class ResourceIds
{
    /**
     * Order here sets the index each identifier is reached by, so reordering changes lookups.
     */
    public static final int[] viewIds = { 2130970240, 2130970241, 2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970254, 2130970255, 2130970256, 2130970258, 2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264, 2130970267, 2130970271, 2130970277 };
    public static final int[] menuIds = { 2130970249, 2130970250, 2130970270, 2130970278 };
    public static final int[] iconIds = { 2130970257, 2130970266, 2130970268, 2130970273 };
    public static final int[] badgeIds = { 2130970265 };
    public static final int[] labelIds = { 2130970253, 2130970269, 2130970272, 2130970276 };
    
}
