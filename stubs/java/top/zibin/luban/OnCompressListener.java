package top.zibin.luban;

import java.io.File;

/**
 * Stand-in of Luban's listener (stubs/, README): called on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
