// Stand-in for OkGo's cache modes; the app only ever turns caching off.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
