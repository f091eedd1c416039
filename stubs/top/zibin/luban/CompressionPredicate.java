// Stand-in for Luban's CompressionPredicate (top.zibin.luban), not served: decides which paths get compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    /** True if the image at this path is to be compressed; false passes it through unchanged. */
    boolean apply(String path);
}
