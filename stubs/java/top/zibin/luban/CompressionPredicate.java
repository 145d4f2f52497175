// Stand-in for Luban's (top.zibin.luban) filter: whether the image at the path is to be compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
