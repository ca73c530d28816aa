package top.zibin.luban;

/**
 * Stand-in of Luban's filter (stubs/, README): whether a path is to be compressed.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
