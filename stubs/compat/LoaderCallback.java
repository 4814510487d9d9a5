// Stand-in for an androidx load-progress callback that CompatHelper implements.
package compat;

public interface LoaderCallback {
    void onLoadStart();

    void onLoadEnd();
}
