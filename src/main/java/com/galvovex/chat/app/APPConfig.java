/*
 * Holds one package-private compile-time flag for test API selection.
 */
package com.galvovex.chat.app;

public class APPConfig {
    static final boolean IsTestAPI = true;

}
