/*
 * Extends FileProvider without adding or overriding any members.
 */
package com.galvovex.chat.app;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    /**
     * 文件权限处理
     */
}
