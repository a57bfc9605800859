package com.huawei.hms.mlsdk.mlvision;

/**
 * Bridging to {@code StringBuilder}.
 */
public class a_2 {
    /**
     * @param hint Initial String
     * @return Initialized StringBuilder
     */
    public static StringBuilder a(String hint){
        // Pure delegation; this class adds no checks of its own.
        return androidx.activity.result.ScreenHelpers.builder(hint);
    }
}
