// Stand-in for MMKV's log level (MMKV's served artifact needs an Android native library).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
